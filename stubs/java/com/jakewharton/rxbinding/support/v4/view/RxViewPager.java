// Stand-in for RxBinding 1.0.1's rxbinding-support-v4 RxViewPager, whose served build takes the old
// support library's ViewPager: the page selections of an AndroidX ViewPager as an Observable.
package com.jakewharton.rxbinding.support.v4.view;

import androidx.viewpager.widget.ViewPager;

import rx.Emitter;
import rx.Observable;

public final class RxViewPager {

    private RxViewPager() {
    }

    /** Emits the current page at once, then each newly selected page; unsubscribing removes the listener. */
    public static Observable<Integer> pageSelections(ViewPager view) {
        return Observable.create(emitter -> {
            ViewPager.OnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    emitter.onNext(position);
                }
            };
            view.addOnPageChangeListener(listener);
            emitter.setCancellation(() -> view.removeOnPageChangeListener(listener));
            emitter.onNext(view.getCurrentItem());
        }, Emitter.BackpressureMode.LATEST);
    }
}
