/*
 * Supplies CardGenerator instances for dependency injection: each get() call takes a fresh Context
 * from the injected provider and builds a new CardGenerator from it, while the static create and
 * newCardGenerator helpers build the factory and the generator directly.
 */
package app.modules;

import android.content.Context;

import com.fenrolor.cacao.util.cards.CardGenerator;

import javax.inject.Provider;

public final class CardGeneratorFactory implements Provider {
  private final Provider<Context> contextProvider;

  public CardGeneratorFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
    public CardGenerator get() {
    return newCardGenerator(contextProvider.get());
  }

  public static CardGeneratorFactory create(Provider<Context> contextProvider) {
    return new CardGeneratorFactory(contextProvider);
  }

  public static CardGenerator newCardGenerator(Context context) {
    return new CardGenerator(context);
  }
}
