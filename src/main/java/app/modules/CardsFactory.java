/*
 * Supplies PregnancyCardFactory instances for dependency injection. Each get() call pulls a
 * Context, a CardGenerator and a StateStore from their providers at that moment and passes them to
 * newCards, which builds a new PregnancyCardFactory. The static create method only wraps the three
 * providers without resolving them, so nothing is built until get() runs.
 */
package app.modules;

import android.content.Context;

import com.fenrolor.cacao.util.cards.CardGenerator;
import com.fenrolor.cacao.util.cards.PregnancyCardFactory;

import app.state.StateStore;

import javax.inject.Provider;

public final class CardsFactory implements Provider {
  private final Provider<Context> contextProvider;

  private final Provider<CardGenerator> cardGeneratorProvider;

  private final Provider<StateStore> dataProvider;

  public CardsFactory(Provider<Context> contextProvider, Provider<CardGenerator> cardGeneratorProvider,
      Provider<StateStore> dataProvider) {
    this.contextProvider = contextProvider;
    this.cardGeneratorProvider = cardGeneratorProvider;
    this.dataProvider = dataProvider;
  }

  @Override
    public PregnancyCardFactory get() {
    return newCards(contextProvider.get(), cardGeneratorProvider.get(), dataProvider.get());
  }

  public static CardsFactory create(Provider<Context> contextProvider, Provider<CardGenerator> cardGeneratorProvider,
      Provider<StateStore> dataProvider) {
    return new CardsFactory(contextProvider, cardGeneratorProvider, dataProvider);
  }

  public static PregnancyCardFactory newCards(Context context, CardGenerator cardGenerator,
      StateStore data) {
    return new PregnancyCardFactory(context, cardGenerator, data);
  }
}
