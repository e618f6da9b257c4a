package bindings;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import rx.Observable;
import rx.android.MainThreadSubscription;

/**
 * Click streams of an AppCompat {@link Toolbar}: navigation-icon clicks and menu-item clicks. Each
 * subscription sets the toolbar's listener and clears it again on unsubscribe.
 */
public final class RxToolbarBinding {

    private RxToolbarBinding() {
    }

    public static Observable<Void> navigationClicks(Toolbar toolbar) {
        return Observable.create(subscriber -> {
            MainThreadSubscription.verifyMainThread();
            toolbar.setNavigationOnClickListener(v -> {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(null);
                }
            });
            subscriber.add(new MainThreadSubscription() {
                @Override
                protected void onUnsubscribe() {
                    toolbar.setNavigationOnClickListener(null);
                }
            });
        });
    }

    public static Observable<MenuItem> itemClicks(Toolbar toolbar) {
        return Observable.create(subscriber -> {
            MainThreadSubscription.verifyMainThread();
            toolbar.setOnMenuItemClickListener(item -> {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(item);
                }
                return true;
            });
            subscriber.add(new MainThreadSubscription() {
                @Override
                protected void onUnsubscribe() {
                    toolbar.setOnMenuItemClickListener(null);
                }
            });
        });
    }
}
