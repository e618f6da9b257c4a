package app.onboarding;

import com.fenrolor.cacao.util.BleLocationStatus;

import app.onboarding.ActivateTimeScreen.ActivateTimeModule;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the BleLocationStatus that ActivateTimeModule was built with. getNavigator returns that
 * same field on every get().
 */
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class NavigatorFactory implements Provider<BleLocationStatus> {
    private final ActivateTimeModule module;

    public NavigatorFactory(ActivateTimeModule module) {
        this.module = module;
    }

    public static NavigatorFactory create(ActivateTimeModule module) {
        return new NavigatorFactory(module);
    }

    public static BleLocationStatus provideNavigator(ActivateTimeModule module) {
        return Preconditions.checkNotNullFromProvides(module.getNavigator());
    }

    @Override
    public BleLocationStatus get() {
        return provideNavigator(module);
    }
}
