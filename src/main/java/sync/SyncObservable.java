/*
 * Wraps a sync request in a Single that succeeds or fails with the outcome of one sync type. A
 * SyncListener is registered on the mainSecondary dispatcher before the request is made. It
 * filters finished and error events by type and unregisters itself on the first match.
 * first().toSingle() turns that single emission into the Single's value.
 */
package sync;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.fenrolor.cacao.datasync.provider.sync.SyncType;
import com.fenrolor.cacao.util.CacaoUtils;

import com.squareup.otto.Subscribe;

import app.dispatch.MainThreadDispatchers;

import events.SyncFinishedEvent;
import events.SyncErrorEvent;

import rx.Emitter;
import rx.Observable;
import rx.Single;

public class SyncObservable {
    // Requests a sync of the given type and emits that type once the sync finishes, or its error if it fails.
    public static Single<SyncType> sync(final Context context, final SyncType syncType, @Nullable final Bundle extras) {
        return Observable.<SyncType>create((emitter) -> {
            final SyncListener syncListener = new SyncListener(emitter, syncType);
            MainThreadDispatchers.mainSecondary.register(syncListener);

            CacaoUtils.requestSync(context, syncType, extras);
            // A subscriber that unsubscribes early takes the listener off the dispatcher through
            // this.
            emitter.setCancellation(() -> unsubscribe(syncListener));
        }, Emitter.BackpressureMode.BUFFER).first().toSingle();
    }

    private static void unsubscribe(SyncListener l) throws Exception {
        MainThreadDispatchers.mainSecondary.unregister(l);
    }

    private static class SyncListener {
        private final Emitter<? super SyncType> emitter;
        private final SyncType syncType;

        SyncListener(final Emitter<? super SyncType> emitter, final SyncType syncType) {
            this.emitter = emitter;
            this.syncType = syncType;
        }

        @Subscribe
        public void onSyncError(final SyncErrorEvent event) {
            // Error events carry a pair of sync type and exception. Events for any other type are
            // ignored.
            final SyncType errorSyncType = event.getData().first;
            if (!syncType.equals(errorSyncType)) {
                return;
            }

            MainThreadDispatchers.mainSecondary.unregister(this);
            emitter.onError(event.getData().second);
        }

        @Subscribe
        public void onSyncFinished(final SyncFinishedEvent event) {
            if (!syncType.equals(event.getData())) {
                return;
            }

            MainThreadDispatchers.mainSecondary.unregister(this);
            emitter.onNext(event.getData());
        }
    }

}
