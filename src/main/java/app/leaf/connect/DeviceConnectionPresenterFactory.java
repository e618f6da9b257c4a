/*
 * Builds DeviceConnectionPresenter instances by combining per-screen arguments (context, leaf,
 * permission manager, view) with dependencies taken from injected providers. Each create call asks
 * every provider again. Whether the repository, service and connection are shared between
 * presenters therefore depends on how those providers are bound.
 */
package app.leaf.connect;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.leaf.ui.DeviceConnectionView;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.util.BluetoothPermissionManager;

import javax.inject.Provider;

public final class DeviceConnectionPresenterFactory {
    private final Provider<LeafRepository> repositoryProvider;

    private final Provider<LeafService> leafServiceProvider;

    private final Provider<LeafConnection> leafConnectionProvider;

    public DeviceConnectionPresenterFactory(
            Provider<LeafRepository> repositoryProvider,
            Provider<LeafService> leafServiceProvider,
            Provider<LeafConnection> leafConnectionProvider) {
        this.repositoryProvider = repositoryProvider;
        this.leafServiceProvider = leafServiceProvider;
        this.leafConnectionProvider = leafConnectionProvider;
    }

    /**
     * leaf may be null; the presenter then shows the add-new-leaf prompt when tryConnect runs.
     */
    public DeviceConnectionPresenter create(
            Context context,
            Leaf leaf,
            BluetoothPermissionManager bluetoothPermissionManager,
            DeviceConnectionView view
    ) {
        return new DeviceConnectionPresenter(
                context,
                leaf, bluetoothPermissionManager,
                view,
                repositoryProvider.get(),
                leafServiceProvider.get(),
                leafConnectionProvider.get());
    }
}
