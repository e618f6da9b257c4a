package location;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.api.g_2;
import com.google.android.gms.common.api.k_2;

import locationapi.LocationApis;
import locationapi.LocationQuery;
import locationapi.LocationQueryResult;

import pl.charmas.android.reactivelocation.observables.b_2;
import pl.charmas.android.reactivelocation.observables.c_2;
import pl.charmas.android.reactivelocation.observables.d;

import rx.Observable;
import rx.functions.Func1;

/**
 * Runs location queries as Observables. Each query is built from the client that connectApis
 * emits, not from a client made up front.
 */
public class LocationProvider {

    private final c_2 observableContext;

    public LocationProvider(Context context) {
        // Delegates with a null Handler, which goes unchanged into the observable context.
        this(context, null);
    }

    public static <T extends k_2> Observable<T> fromApiClient(g_2<T> apiClient) {
        return Observable.y(new d<>(apiClient));
    }

    public Observable<LocationQueryResult> requestLocation(final LocationQuery request) {
        return connectApis(LocationApis.LOCATION_API).X(
                new Func1<com.google.android.gms.common.api.d, Observable<LocationQueryResult>>() {
            @Override
            public Observable<LocationQueryResult> call(com.google.android.gms.common.api.d googleApiClient) {
                return fromApiClient(LocationApis.QUERY_API.query(googleApiClient, request));
            }
        });
    }

    /**
     * Every API passed in is handed to the same observable context, so all of them share one
     * Context and Handler.
     */
    public Observable<com.google.android.gms.common.api.d> connectApis(a_2... apis) {
        return b_2.e(observableContext, apis);
    }

    public LocationProvider(Context context, Handler handler) {
        observableContext = new c_2(context, handler);
    }
}
