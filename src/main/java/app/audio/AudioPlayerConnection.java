/*
 * Wraps a bound connection to AudioPlayerService in a shared RxJava Observable that emits the
 * service's binder as an AudioPlayerControl. The first subscriber triggers bindService.
 * replay(1).refCount() gives later subscribers the last emitted control without binding again.
 * When the last subscriber leaves, doOnUnsubscribe unbinds.
 */
package app.audio;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.fenrolor.audioplayer.AudioPlayerService;

import rx.Observable;
import rx.Subscriber;

public class AudioPlayerConnection {

    private final Context context;
    private final Observable<AudioPlayerControl> playerObservable;

    private ServiceConnection serviceConnection;

    public AudioPlayerConnection(Context context) {
        this.context = context;

        this.playerObservable = Observable.create(new Observable.OnSubscribe<AudioPlayerControl>() {
            @Override
            public void call(Subscriber<? super AudioPlayerControl> subscriber) {

                // Each upstream subscription replaces this field, and unbindService later passes
                // whatever it holds at that time.
                serviceConnection = new ServiceConnection() {

                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        // The cast throws ClassCastException if the bound service's binder does
                        // not implement AudioPlayerControl.
                        subscriber.onNext((AudioPlayerControl) service);

                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        // A disconnect completes the stream instead of erroring, so subscribers
                        // see a normal end.
                        subscriber.onCompleted();
                    }
                };

                Intent service = new Intent(AudioPlayerConnection.this.context, AudioPlayerService.class);
                // A false return from bindService means no callback will ever arrive, so the
                // failure is reported as an error on the stream.
                if (!AudioPlayerConnection.this.context.bindService(service, serviceConnection, Context.BIND_AUTO_CREATE)) {
                    subscriber.onError(new RuntimeException("Can't bind to service"));
                }
            }
        }).doOnUnsubscribe(() -> AudioPlayerConnection.this.unbindService())
            .replay(1).refCount();
    }

    /**
     * Runs only through doOnUnsubscribe, once refCount has dropped to zero subscribers.
     */
    private void unbindService() {
        AudioPlayerConnection.this.context.unbindService(serviceConnection);

    }

    public Observable<AudioPlayerControl> getPlayerObservable() {
        return playerObservable;
    }
}
