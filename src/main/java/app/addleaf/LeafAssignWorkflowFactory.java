/*
 * Builds a new ActivateLeafState.ActivateLeafPresenter on each get call. It combines a Context
 * with a BluetoothPermissionManager, both taken from their providers at that moment.
 */
package app.addleaf;

import android.content.Context;

import com.fenrolor.cacao.util.BluetoothPermissionManager;

public final class LeafAssignWorkflowFactory implements javax.inject.Provider<ActivateLeafState.ActivateLeafPresenter> {

    private final javax.inject.Provider<Context> contextProvider;

    private final javax.inject.Provider<BluetoothPermissionManager> permissionManagerProvider;

    public LeafAssignWorkflowFactory(javax.inject.Provider<Context> contextProvider,
            javax.inject.Provider<BluetoothPermissionManager> permissionManagerProvider) {
        this.contextProvider = contextProvider;
        this.permissionManagerProvider = permissionManagerProvider;
    }

    public static app.addleaf.ActivateLeafState.ActivateLeafPresenter newLeafAssignWorkflow(
            android.content.Context context, com.fenrolor.cacao.util.BluetoothPermissionManager permissionManager) {
        // Static so the presenter can be built straight from concrete values, with no factory
        // instance or providers.
        return new ActivateLeafState.ActivateLeafPresenter(context, permissionManager);
    }

    public static LeafAssignWorkflowFactory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<BluetoothPermissionManager> permissionManagerProvider) {
        return new LeafAssignWorkflowFactory(contextProvider, permissionManagerProvider);
    }

    @Override
    public ActivateLeafState.ActivateLeafPresenter get() {
        // Both providers are queried in argument order, context first, on every call; nothing is
        // cached, so two calls give two distinct presenters.
        return newLeafAssignWorkflow(contextProvider.get(), permissionManagerProvider.get());
    }
}
