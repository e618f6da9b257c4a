package googlefit;

import a9.b_2;

import android.content.Context;

import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.UserConfig;
import com.fenrolor.cacao.model.UserData;
import com.fenrolor.cacao.model.repository.UserConfigRepository;
import com.fenrolor.cacao.util.JsonMapper;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataType;
import com.google.auto.value.AutoValue;

import java.util.Map;

import rx.e_2;
import rx.i_2;

import googleapi.ActivityScopeHelper;

public class FitSyncService {

    private final Context context;
    private final UserConfigRepository userConfigRepository;

    public FitSyncService(Context context, UserConfigRepository userConfigRepository) {
        this.context = context;
        this.userConfigRepository = userConfigRepository;
    }

    /**
     * The source is bound to the session, so writes carry the session built for the same device.
     */
    static a9.a_2 buildDataSource(Context context, b_2 session) {
        return new a9.a_2.a_3()
                .b(context)
                .f("LEAF by Northwind")
                .e(session)
                .d(DataType.f)
                .g(0)
                .a();
    }

    /**
     * The caller passes the device's Bluetooth address as the session id, so all writes from one
     * device share an id.
     */
    static b_2 buildSession(String sessionId) {
        return new b_2("Northwind",
                "LEAF",
                sessionId,
                100);
    }

    /**
     * A missing key means disabled. A present key with a null value fails on unboxing, and a
     * non-Boolean value throws ClassCastException.
     */
    private boolean isGoogleFitEnabled(UserConfig config) {
        Map<String, Object> metadata = config.getMetadata();
        return metadata.containsKey("googleFitEnabled") && ((Boolean) metadata.get("googleFitEnabled"));
    }

    private boolean hasStepSegments(UserData.Payload payload) {
        return payload != null && payload.getStepSegments() != null && !payload.getStepSegments().isEmpty();
    }

    /**
     * The checks run in order, so a disabled setting reports 400 even when there is also no data
     * (401).
     */
    private e_2 syncIfEnabled(UserData.Payload payload, Leaf leaf, UserConfig config) {
        if (!isGoogleFitEnabled(config)) {
            return e_2.l0(InsertStatus.create(400, "Google fit not enabled"));
        }

        if (!hasStepSegments(payload)) {
            return e_2.l0(InsertStatus.create(401, "No data to insert in Google fit"));
        }
        return insertSegments(leaf, payload)
                .C();
    }

    /**
     * Only 0 and -1 map to 200. Every other status becomes 402 carrying the status text.
     */
    private static InsertStatus toInsertStatus(Status status) {
        //this code corresponds to success
        if (status.W() == 0 || status.W() == -1) {
            return InsertStatus.create(200, "Ok");
        }
        return InsertStatus.create(402, status.toString());
    }

    private i_2<InsertStatus> insertSegments(Leaf leaf, UserData.Payload payload) {

        b_2 session = buildSession(leaf.getBtDeviceAddress());
        a9.a_2 dataSource = buildDataSource(context, session);

        ActivityScopeHelper.FitPreferenceStore fitPref = new ActivityScopeHelper.FitPreferenceStore(context);
        return new FitStepWriter(
                    fitPref
                )
                .writeSteps(payload.getStepSegments(), dataSource)
                .W0(3L)
                .W()
                .o0(FitSyncService::toInsertStatus)
                .M1();
    }

    public i_2<InsertStatus> sync(Leaf leaf, UserData data) {
        // A null or empty payload is tolerated here and reported as 401 later by hasStepSegments.
        UserData.Payload payload = JsonMapper.convert(data.getData(), UserData.Payload.class);
        // The sync uses only the newest stored configuration.
        return userConfigRepository.get(UserConfigRepository.newest())
                .W()
                .X((config) -> syncIfEnabled(payload, leaf, config))
                .M1();
    }

    @AutoValue
    public static abstract class InsertStatus {
        public static InsertStatus create(int code, String msg) {
            return new InsertStatusValue(code, msg);
        }
        public abstract int getCode();
        public abstract String getMessage();
    }

}
