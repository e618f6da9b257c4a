// Stand-in for RxBinding 1.0.1's rxbinding-appcompat-v7 RxToolbar, whose served build takes the
// old support library's Toolbar: the navigation clicks of an AndroidX Toolbar as an Observable.
package com.jakewharton.rxbinding.support.v7.widget;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import rx.Emitter;
import rx.Observable;

public final class RxToolbar {

    private RxToolbar() {
    }

    /** Emits on each navigation click; unsubscribing removes the click listener. */
    public static Observable<Void> navigationClicks(Toolbar view) {
        return Observable.create(emitter -> {
            view.setNavigationOnClickListener(v -> emitter.onNext(null));
            emitter.setCancellation(() -> view.setNavigationOnClickListener(null));
        }, Emitter.BackpressureMode.LATEST);
    }

    /** Emits each clicked menu item; unsubscribing removes the menu item click listener. */
    public static Observable<MenuItem> itemClicks(Toolbar view) {
        return Observable.create(emitter -> {
            view.setOnMenuItemClickListener(item -> {
                emitter.onNext(item);
                return true;
            });
            emitter.setCancellation(() -> view.setOnMenuItemClickListener(null));
        }, Emitter.BackpressureMode.LATEST);
    }
}
