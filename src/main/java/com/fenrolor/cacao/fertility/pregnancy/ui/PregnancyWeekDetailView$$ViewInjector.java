/*
 * Binds the week detail view's widget fields. inject finds each required view by id in the source
 * and casts it to the field's type, and reset clears every bound field. A required view that
 * cannot be found makes the lookup fail with a message naming the field, so a layout without any
 * of the five views cannot be bound.
 */
package com.fenrolor.cacao.fertility.pregnancy.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.fenrolor.cacao.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class PregnancyWeekDetailView$$ViewInjector<T extends PregnancyWeekDetailView> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        target.toolbar = finder.castView((View) finder.findRequiredView(source, 2131363899, "field 'toolbar'"), 2131363899, "field 'toolbar'");
        target.picture = finder.castView((View) finder.findRequiredView(source, 2131363296, "field 'picture'"), 2131363296, "field 'picture'");
        target.text = finder.castView((View) finder.findRequiredView(source, R.id.text, "field 'text'"), R.id.text, "field 'text'");
        // The app bar is looked up first into a local and then cast, which gives the same result
        // as the inline lookups.
        view = (View) finder.findRequiredView(source, 2131361958, "field 'appBar'");
        target.appBar = finder.castView(view, 2131361958, "field 'appBar'");
        target.collapsingToolbarLayout = finder.castView((View) finder.findRequiredView(source, 2131362219, "field 'collapsingToolbarLayout'"), 2131362219, "field 'collapsingToolbarLayout'");
    }

    /**
     * Clears all five bound fields so the target no longer holds its widgets.
     */
    @Override public void reset(T target) {
        target.toolbar = null;
        target.picture = null;
        target.text = null;
        target.appBar = null;
        target.collapsingToolbarLayout = null;
    }
}
