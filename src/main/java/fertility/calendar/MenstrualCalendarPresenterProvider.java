/*
 * A javax.inject Provider that builds a new MenstrualCyclePresenterCreator on every get(). It
 * hands the creator the FertilityManager provider itself, not a resolved manager.
 */
package fertility.calendar;

import com.fenrolor.cacao.fertility.menstrualcycle.ui.MenstrualCyclePresenterCreator;

import app.fertility.FertilityManager;

import javax.inject.Provider;

public final class MenstrualCalendarPresenterProvider implements Provider {
    private final Provider<FertilityManager> provider;

    public MenstrualCalendarPresenterProvider(Provider<FertilityManager> provider) {
        this.provider = provider;
    }

    public static MenstrualCalendarPresenterProvider create(Provider<FertilityManager> provider) {
        return new MenstrualCalendarPresenterProvider(provider);
    }

    /**
     * Static entry point, so a creator can be built without first making a provider instance.
     */
    public static MenstrualCyclePresenterCreator createPresenter(Provider<FertilityManager> provider) {
        return new MenstrualCyclePresenterCreator(provider);
    }

    @Override
    public MenstrualCyclePresenterCreator get() {
        return createPresenter(this.provider);
    }
}
