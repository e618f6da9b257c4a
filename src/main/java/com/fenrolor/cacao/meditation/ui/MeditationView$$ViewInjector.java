/*
 * Binds the eight annotated view fields of MeditationView to views looked up by id in the given
 * source object, and clears them again. inject uses findRequiredView, so each lookup is required,
 * and castView converts each found View to the field's type, using the field-name string in its
 * messages. reset sets every bound field back to null so the view no longer holds those
 * references.
 */
package com.fenrolor.cacao.meditation.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.fenrolor.cacao.ui.home.view.MyCalendarView;
import com.fenrolor.cacao.R;

public class MeditationView$$ViewInjector<T extends MeditationView> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T t, Object obj) {
        t.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(obj, 2131363899, "field 'toolbar'"), 2131363899, "field 'toolbar'");
        t.calendar = (MyCalendarView) finder.castView((View) finder.findRequiredView(obj, 2131362134, "field 'calendar'"), 2131362134, "field 'calendar'");
        t.list = (ListView) finder.castView((View) finder.findRequiredView(obj, 2131362962, "field 'list'"), 2131362962, "field 'list'");
        t.bubbleBackground = (ImageView) finder.castView((View) finder.findRequiredView(obj, 2131362097, "field 'bubbleBackground'"), 2131362097, "field 'bubbleBackground'");
        t.bubble = (RelativeLayout) finder.castView((View) finder.findRequiredView(obj, 2131362096, "field 'bubble'"), 2131362096, "field 'bubble'");
        // bubbleTime is the only lookup here whose id is given through the R.id constant rather
        // than a literal; both forms pass one id to the lookup and the cast.
        t.bubbleTime = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.time, "field 'bubbleTime'"), R.id.time, "field 'bubbleTime'");
        t.bubbleSessions = (TextView) finder.castView((View) finder.findRequiredView(obj, 2131363554, "field 'bubbleSessions'"), 2131363554, "field 'bubbleSessions'");
        t.bubbleDuration = (TextView) finder.castView((View) finder.findRequiredView(obj, 2131362445, "field 'bubbleDuration'"), 2131362445, "field 'bubbleDuration'");
    }

    @Override
    public void reset(T t) {
        t.toolbar = null;
        t.calendar = null;
        t.list = null;
        t.bubbleBackground = null;
        t.bubble = null;
        t.bubbleTime = null;
        t.bubbleSessions = null;
        t.bubbleDuration = null;
    }
}
