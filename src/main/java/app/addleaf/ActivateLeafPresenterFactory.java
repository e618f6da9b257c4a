/*
 * Supplies a BluetoothPermissionManager for injection by asking the held ActivateLeafModule for
 * its state each time get is called. The static provide method does the lookup and rejects a null
 * result; create, the constructor and get only pass the module through to it.
 */
package app.addleaf;

import com.fenrolor.cacao.util.BluetoothPermissionManager;

import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class ActivateLeafPresenterFactory implements javax.inject.Provider<BluetoothPermissionManager> {

    private final ActivateLeafState.ActivateLeafModule module;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public ActivateLeafPresenterFactory(ActivateLeafState.ActivateLeafModule module) {
        this.module = module;
    }

    public static com.fenrolor.cacao.util.BluetoothPermissionManager provideActivateLeafWorkflow(
            ActivateLeafState.ActivateLeafModule instance) {
        BluetoothPermissionManager result = instance.getState();
        // checkNotNullFromProvides throws if getState returned null, so a consumer receives a
        // manager or an exception, never null.
        return Preconditions.checkNotNullFromProvides(result);
    }

    public static ActivateLeafPresenterFactory create(ActivateLeafState.ActivateLeafModule module) {
        return new ActivateLeafPresenterFactory(module);
    }

    @Override
    public BluetoothPermissionManager get() {
        return provideActivateLeafWorkflow(module);
    }
}
