package app.leaf.connect;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.leaf.ui.DeviceConnectionView;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.util.BluetoothPermissionManager;

import we.a_2;

/**
 * Builds one presenter per call. Context, Leaf, permission manager and view come from the caller.
 * The repository, service and connection are taken from their providers at each create call, so
 * each presenter gets whatever those providers hand out at that moment.
 */
public final class DeviceConnectionPresenterFactory {
    private final a_2<LeafRepository> repositoryProvider;

    private final a_2<LeafService> leafServiceProvider;

    private final a_2<LeafConnection> leafConnectionProvider;

    public DeviceConnectionPresenterFactory(
            a_2<LeafRepository> repositoryProvider,
            a_2<LeafService> leafServiceProvider,
            a_2<LeafConnection> leafConnectionProvider) {
        this.repositoryProvider = repositoryProvider;
        this.leafServiceProvider = leafServiceProvider;
        this.leafConnectionProvider = leafConnectionProvider;
    }

    public DeviceConnectionPresenter create(
            Context context,
            Leaf leaf,
            BluetoothPermissionManager deviceFlow,
            DeviceConnectionView view
    ) {
        return new DeviceConnectionPresenter(
                context,
                leaf, deviceFlow,
                view,
                repositoryProvider.get(),
                leafServiceProvider.get(),
                leafConnectionProvider.get());
    }
}
