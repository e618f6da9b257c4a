/*
 * Supplies ActivateTimePresenter instances from an injected Context and
 * BluetoothPermissionManager. get() resolves both providers and passes them to the static
 * provideActivateTimePresenter, which calls the package-private constructor.
 */
package app.onboarding;

import android.content.Context;

import com.fenrolor.cacao.util.BluetoothPermissionManager;

import app.onboarding.ActivateTimeScreen.ActivateTimePresenter;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ActivateTimePresenterFactory implements Provider<ActivateTimePresenter> {
    private final Provider<Context> contextProvider;

    private final Provider<BluetoothPermissionManager> bleLocationStatusProvider;

    public ActivateTimePresenterFactory(Provider<Context> contextProvider, Provider<BluetoothPermissionManager> bleLocationStatusProvider) {
        this.contextProvider = contextProvider;
        this.bleLocationStatusProvider = bleLocationStatusProvider;
    }

    public static ActivateTimePresenterFactory create(Provider<Context> contextProvider, Provider<BluetoothPermissionManager> bleLocationStatusProvider) {
        return new ActivateTimePresenterFactory(contextProvider, bleLocationStatusProvider);
    }

    public static ActivateTimePresenter provideActivateTimePresenter(Context context, BluetoothPermissionManager bleLocationStatus) {
        // No null check is applied because the result comes straight from a constructor.
        return new ActivateTimePresenter(context, bleLocationStatus);
    }

    @Override
    public ActivateTimePresenter get() {
        // A new presenter is built on every get(), so each caller gets its own subscription field
        // and its own onDestroy cleanup.
        return provideActivateTimePresenter(contextProvider.get(), bleLocationStatusProvider.get());
    }
}
