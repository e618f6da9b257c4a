package app.modules;

import android.content.Context;

import com.fenrolor.cacao.util.cards.CardGenerator;

import we.a_2;

public final class CardGeneratorFactory implements a_2 {
  private final a_2<Context> contextProvider;

  public CardGeneratorFactory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
    public CardGenerator get() {
    // Each call builds a new CardGenerator from the context the provider gives at that moment; no
    // instance is kept between calls.
    return newCardGenerator(contextProvider.get());
  }

  public static CardGeneratorFactory create(a_2<Context> contextProvider) {
    return new CardGeneratorFactory(contextProvider);
  }

  public static CardGenerator newCardGenerator(Context context) {
    return new CardGenerator(context);
  }
}
