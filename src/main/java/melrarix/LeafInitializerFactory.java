package melrarix;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.web.service.LeafWebService;

import app.firmware.FirmwareChecker;
import leafsync.LeafConnectionSource;

import we.a_2;

/**
 * Creates LeafInitializer instances from the six held dependencies.
 */
public final class LeafInitializerFactory implements a_2 {

    private final a_2<Context> context;
    private final a_2<LeafWebService> webService;
    private final a_2<LeafService> leafService;
    private final a_2<LeafRepository> leafRepository;
    private final a_2<FirmwareChecker> leafSyncer;
    private final a_2<LeafConnectionSource> connection;

    public LeafInitializerFactory(a_2<Context> context, a_2<LeafWebService> webService,
                                  a_2<LeafService> leafService, a_2<LeafRepository> leafRepository,
                                  a_2<FirmwareChecker> leafSyncer, a_2<LeafConnectionSource> connection) {
        this.context = context;
        this.webService = webService;
        this.leafService = leafService;
        this.leafRepository = leafRepository;
        this.leafSyncer = leafSyncer;
        this.connection = connection;
    }

    public static LeafInitializerFactory create(a_2<Context> context, a_2<LeafWebService> webService,
                                                a_2<LeafService> leafService, a_2<LeafRepository> leafRepository,
                                                a_2<FirmwareChecker> leafSyncer, a_2<LeafConnectionSource> connection) {
        return new LeafInitializerFactory(context, webService, leafService, leafRepository, leafSyncer, connection);
    }

    /**
     * Builds an instance directly from given values, without the held objects.
     */
    public static LeafInitializer newInstance(Context context, LeafWebService webService, LeafService leafService,
                                              LeafRepository leafRepository, FirmwareChecker leafSyncer,
                                              LeafConnectionSource connection) {
        return new LeafInitializer(context, webService, leafService, leafRepository, leafSyncer, connection);
    }

    /**
     * Each call builds a new LeafInitializer and fetches every dependency again at that moment.
     * The constructor then reads the leaf session and the connection source once.
     */
    @Override
    public LeafInitializer get() {
        return newInstance(context.get(), webService.get(), leafService.get(),
                leafRepository.get(), leafSyncer.get(), connection.get());
    }


}
