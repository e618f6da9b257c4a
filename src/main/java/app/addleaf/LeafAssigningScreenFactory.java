package app.addleaf;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.util.BluetoothPermissionManager;
import com.fenrolor.cacao.web.service.LeafWebService;

import melrarix.LeafInitializer;

/**
 * Creates a new AssignLeafPresenter on every get() from seven providers, none of which is cached
 * here.
 */
public final class LeafAssigningScreenFactory implements we.a_2<AssignLeafScreen.AssignLeafPresenter> {

    private final we.a_2<Context> contextProvider;

    private final we.a_2<Leaf> leafProvider;

    private final we.a_2<LeafInitializer> initializerProvider;

    private final we.a_2<BluetoothPermissionManager> syncerProvider;

    private final we.a_2<LeafWebService> leafWebServiceProvider;

    private final we.a_2<LeafService> leafServiceProvider;

    private final we.a_2<LeafVibrationScanner.VibrationTimer> timerProvider;

    public LeafAssigningScreenFactory(we.a_2<Context> contextProvider,
            we.a_2<Leaf> leafProvider, we.a_2<LeafInitializer> initializerProvider,
            we.a_2<BluetoothPermissionManager> syncerProvider,
            we.a_2<LeafWebService> leafWebServiceProvider,
            we.a_2<LeafService> leafServiceProvider,
            we.a_2<LeafVibrationScanner.VibrationTimer> timerProvider) {
        this.contextProvider = contextProvider;
        this.leafProvider = leafProvider;
        this.initializerProvider = initializerProvider;
        this.syncerProvider = syncerProvider;
        this.leafWebServiceProvider = leafWebServiceProvider;
        this.leafServiceProvider = leafServiceProvider;
        this.timerProvider = timerProvider;
    }

    /**
     * Arguments go straight to the AssignLeafPresenter constructor in the same order. Adding a
     * dependency means changing the fields, the constructor, create, this method and get()
     * together.
     */
    public static app.addleaf.AssignLeafScreen.AssignLeafPresenter newLeafAssigningScreen(
            android.content.Context context, com.fenrolor.cacao.model.Leaf leaf,
            melrarix.LeafInitializer initializer, com.fenrolor.cacao.util.BluetoothPermissionManager syncer,
            com.fenrolor.cacao.web.service.LeafWebService leafWebService,
            com.fenrolor.cacao.leaf.LeafService leafService,
            app.addleaf.LeafVibrationScanner.VibrationTimer timer) {
        return new AssignLeafScreen.AssignLeafPresenter(context, leaf, initializer, syncer, leafWebService, leafService, timer);
    }

    public static LeafAssigningScreenFactory create(we.a_2<Context> contextProvider, we.a_2<Leaf> leafProvider, we.a_2<LeafInitializer> initializerProvider, we.a_2<BluetoothPermissionManager> syncerProvider, we.a_2<LeafWebService> leafWebServiceProvider, we.a_2<LeafService> leafServiceProvider, we.a_2<LeafVibrationScanner.VibrationTimer> timerProvider) {
        return new LeafAssigningScreenFactory(contextProvider, leafProvider, initializerProvider, syncerProvider, leafWebServiceProvider, leafServiceProvider, timerProvider);
    }

    @Override
    public AssignLeafScreen.AssignLeafPresenter get() {
        // All seven are resolved left to right before the presenter is built, so a provider that
        // throws leaves no partly built presenter.
        return newLeafAssigningScreen(contextProvider.get(), leafProvider.get(), initializerProvider.get(), syncerProvider.get(), leafWebServiceProvider.get(), leafServiceProvider.get(), timerProvider.get());
    }
}
