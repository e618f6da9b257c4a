/*
 * Makes the permission manager stored in ActivateTimeModule available as a dependency.
 * Provider<BluetoothPermissionManager> is the type ActivateTimePresenterFactory asks for.
 */
package app.onboarding;

import com.fenrolor.cacao.util.BluetoothPermissionManager;

import app.onboarding.ActivateTimeScreen.ActivateTimeModule;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the BluetoothPermissionManager that ActivateTimeModule was built with. getNavigator returns that
 * same field on every get().
 */
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class NavigatorFactory implements Provider<BluetoothPermissionManager> {
    private final ActivateTimeModule module;

    public NavigatorFactory(ActivateTimeModule module) {
        this.module = module;
    }

    public static NavigatorFactory create(ActivateTimeModule module) {
        return new NavigatorFactory(module);
    }

    public static BluetoothPermissionManager provideNavigator(ActivateTimeModule module) {
        // If the module was built with a null manager, this throws NullPointerException here
        // instead of later when the presenter subscribes.
        return Preconditions.checkNotNullFromProvides(module.getNavigator());
    }

    @Override
    public BluetoothPermissionManager get() {
        return provideNavigator(module);
    }
}
