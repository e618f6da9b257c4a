/*
 * Supplies the BluetoothPermissionManager that AssignLeafScreen.Args returns from getSyncer to
 * whatever needs one.
 */
package app.addleaf;

import com.fenrolor.cacao.util.BluetoothPermissionManager;

import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class LeafAssigningWorkflowFactory implements javax.inject.Provider<BluetoothPermissionManager> {

    private final AssignLeafScreen.Args module;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public LeafAssigningWorkflowFactory(AssignLeafScreen.Args module) {
        this.module = module;
    }

    public static com.fenrolor.cacao.util.BluetoothPermissionManager provideLeafAssigningWorkflow(
            app.addleaf.AssignLeafScreen.Args instance) {
        BluetoothPermissionManager result = instance.getSyncer();
        // A null result from getSyncer throws here; the same Args instance is consulted again on
        // every get.
        return Preconditions.checkNotNullFromProvides(result);
    }

    public static LeafAssigningWorkflowFactory create(AssignLeafScreen.Args module) {
        return new LeafAssigningWorkflowFactory(module);
    }

    @Override
    public BluetoothPermissionManager get() {
        return provideLeafAssigningWorkflow(module);
    }
}
