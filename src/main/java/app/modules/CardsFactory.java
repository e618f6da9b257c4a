package app.modules;

import android.content.Context;

import com.fenrolor.cacao.util.cards.CardGenerator;
import com.fenrolor.cacao.util.cards.PregnancyCardFactory;

import app.state.DiaryComponent;

import we.a_2;

/**
 * Each get builds a new PregnancyCardFactory from whatever context, card generator and diary data
 * the three providers give at that moment. Nothing is cached, so repeated calls never share an
 * instance.
 */
public final class CardsFactory implements a_2 {
  private final a_2<Context> contextProvider;

  private final a_2<CardGenerator> cardGeneratorProvider;

  private final a_2<DiaryComponent> dataProvider;

  public CardsFactory(a_2<Context> contextProvider, a_2<CardGenerator> cardGeneratorProvider,
      a_2<DiaryComponent> dataProvider) {
    this.contextProvider = contextProvider;
    this.cardGeneratorProvider = cardGeneratorProvider;
    this.dataProvider = dataProvider;
  }

  @Override
    public PregnancyCardFactory get() {
    return newCards(contextProvider.get(), cardGeneratorProvider.get(), dataProvider.get());
  }

  public static CardsFactory create(a_2<Context> contextProvider, a_2<CardGenerator> cardGeneratorProvider,
      a_2<DiaryComponent> dataProvider) {
    return new CardsFactory(contextProvider, cardGeneratorProvider, dataProvider);
  }

  public static PregnancyCardFactory newCards(Context context, CardGenerator cardGenerator,
      DiaryComponent data) {
    return new PregnancyCardFactory(context, cardGenerator, data);
  }
}
