/*
 * Supplies LeafInitializer instances for dependency injection. It holds six providers, and each
 * get reads all of them and builds a new initializer.
 */
package melrarix;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.web.service.LeafWebService;

import app.firmware.FirmwareChecker;
import app.leaf.connect.LeafConnection;

import javax.inject.Provider;

public final class LeafInitializerFactory implements Provider {

    private final Provider<Context> context;
    private final Provider<LeafWebService> webService;
    private final Provider<LeafService> leafService;
    private final Provider<LeafRepository> leafRepository;
    private final Provider<FirmwareChecker> firmwareChecker;
    /**
     * This is the app.leaf.connect type that LeafInitializer's constructor takes, not the
     * connection.LeafConnection it uses inside.
     */
    private final Provider<LeafConnection> connection;

    public LeafInitializerFactory(Provider<Context> context, Provider<LeafWebService> webService,
                                  Provider<LeafService> leafService, Provider<LeafRepository> leafRepository,
                                  Provider<FirmwareChecker> firmwareChecker, Provider<LeafConnection> connection) {
        this.context = context;
        this.webService = webService;
        this.leafService = leafService;
        this.leafRepository = leafRepository;
        this.firmwareChecker = firmwareChecker;
        this.connection = connection;
    }

    public static LeafInitializerFactory create(Provider<Context> context, Provider<LeafWebService> webService,
                                                Provider<LeafService> leafService, Provider<LeafRepository> leafRepository,
                                                Provider<FirmwareChecker> firmwareChecker, Provider<LeafConnection> connection) {
        return new LeafInitializerFactory(context, webService, leafService, leafRepository, firmwareChecker, connection);
    }

    public static LeafInitializer newInstance(Context context, LeafWebService webService, LeafService leafService,
                                              LeafRepository leafRepository, FirmwareChecker firmwareChecker,
                                              LeafConnection connection) {
        // Builds from ready objects; get delegates here, so both paths construct alike.
        return new LeafInitializer(context, webService, leafService, leafRepository, firmwareChecker, connection);
    }

    @Override
    public LeafInitializer get() {
        // Argument order must match the LeafInitializer constructor. That constructor reads the
        // sync task and the connection binder once, so each initializer keeps the values current
        // at this get.
        return newInstance(context.get(), webService.get(), leafService.get(),
                leafRepository.get(), firmwareChecker.get(), connection.get());
    }


}
