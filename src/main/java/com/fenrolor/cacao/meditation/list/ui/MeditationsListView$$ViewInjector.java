/*
 * Binds the toolbar and list fields of MeditationsListView by view id, failing if either view is
 * missing or has the wrong type. reset clears both fields.
 */
package com.fenrolor.cacao.meditation.list.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.fenrolor.cacao.R;

public class MeditationsListView$$ViewInjector<T extends MeditationsListView> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // Binding needs a toolbar and a list with these ids in the inflated layout; the message
        // names the field that failed.
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.list = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'list'"), R.id.list, "field 'list'");
    }

    @Override
    public void reset(T target) {
        target.toolbar = null;
        target.list = null;
    }
}
