/*
 * Assembles an AssignLeafScreen.AssignLeafPresenter from seven collaborators: a Context, the Leaf
 * being assigned, a LeafInitializer, a BluetoothPermissionManager, a LeafWebService, a LeafService
 * and a VibrationTimer. Each collaborator arrives as a Provider and is resolved only when get
 * runs. The factory can therefore be built before any of them exist, and every get produces a
 * fresh presenter.
 */
package app.addleaf;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.util.BluetoothPermissionManager;
import com.fenrolor.cacao.web.service.LeafWebService;

import melrarix.LeafInitializer;

public final class LeafAssigningScreenFactory implements javax.inject.Provider<AssignLeafScreen.AssignLeafPresenter> {

    private final javax.inject.Provider<Context> contextProvider;

    /**
     * LeafAssignLeafFactory is one Provider of this type; it reads the leaf from
     * AssignLeafScreen.Args.
     */
    private final javax.inject.Provider<Leaf> leafProvider;

    private final javax.inject.Provider<LeafInitializer> initializerProvider;

    /**
     * Named syncer but typed as BluetoothPermissionManager; LeafAssigningWorkflowFactory is one
     * Provider of this type, reading getSyncer from the Args.
     */
    private final javax.inject.Provider<BluetoothPermissionManager> syncerProvider;

    private final javax.inject.Provider<LeafWebService> leafWebServiceProvider;

    private final javax.inject.Provider<LeafService> leafServiceProvider;

    /**
     * VibrationTimer holds a VibrationState with a resettable start time;
     * LeafAssigningTimerFactory is one Provider of this type, taking it from the Args'
     * getCallbacks.
     */
    private final javax.inject.Provider<LeafVibrationScanner.VibrationTimer> timerProvider;

    public LeafAssigningScreenFactory(javax.inject.Provider<Context> contextProvider,
            javax.inject.Provider<Leaf> leafProvider, javax.inject.Provider<LeafInitializer> initializerProvider,
            javax.inject.Provider<BluetoothPermissionManager> syncerProvider,
            javax.inject.Provider<LeafWebService> leafWebServiceProvider,
            javax.inject.Provider<LeafService> leafServiceProvider,
            javax.inject.Provider<LeafVibrationScanner.VibrationTimer> timerProvider) {
        this.contextProvider = contextProvider;
        this.leafProvider = leafProvider;
        this.initializerProvider = initializerProvider;
        this.syncerProvider = syncerProvider;
        this.leafWebServiceProvider = leafWebServiceProvider;
        this.leafServiceProvider = leafServiceProvider;
        this.timerProvider = timerProvider;
    }

    public static app.addleaf.AssignLeafScreen.AssignLeafPresenter newLeafAssigningScreen(
            android.content.Context context, com.fenrolor.cacao.model.Leaf leaf,
            melrarix.LeafInitializer initializer, com.fenrolor.cacao.util.BluetoothPermissionManager syncer,
            com.fenrolor.cacao.web.service.LeafWebService leafWebService,
            com.fenrolor.cacao.leaf.LeafService leafService,
            app.addleaf.LeafVibrationScanner.VibrationTimer timer) {
        // Argument order must match the AssignLeafPresenter constructor; syncer fills its
        // BluetoothPermissionManager slot.
        return new AssignLeafScreen.AssignLeafPresenter(context, leaf, initializer, syncer, leafWebService, leafService, timer);
    }

    public static LeafAssigningScreenFactory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<Leaf> leafProvider, javax.inject.Provider<LeafInitializer> initializerProvider, javax.inject.Provider<BluetoothPermissionManager> syncerProvider, javax.inject.Provider<LeafWebService> leafWebServiceProvider, javax.inject.Provider<LeafService> leafServiceProvider, javax.inject.Provider<LeafVibrationScanner.VibrationTimer> timerProvider) {
        return new LeafAssigningScreenFactory(contextProvider, leafProvider, initializerProvider, syncerProvider, leafWebServiceProvider, leafServiceProvider, timerProvider);
    }

    @Override
    public AssignLeafScreen.AssignLeafPresenter get() {
        // Providers are resolved left to right in constructor-argument order; an exception from
        // any of them aborts the call before the presenter is created.
        return newLeafAssigningScreen(contextProvider.get(), leafProvider.get(), initializerProvider.get(), syncerProvider.get(), leafWebServiceProvider.get(), leafServiceProvider.get(), timerProvider.get());
    }
}
