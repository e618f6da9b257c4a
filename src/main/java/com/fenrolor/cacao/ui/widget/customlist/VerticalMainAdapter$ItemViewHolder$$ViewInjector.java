/*
 * Binds the seven ItemViewHolder fields to the views of an item row in declaration order, and
 * reset clears the same seven. Every lookup goes through findRequiredView, so the row layout must
 * contain each id, including both lock views. That holds even though the holder marks those two
 * fields nullable.
 */
package com.fenrolor.cacao.ui.widget.customlist;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenrolor.cacao.R;

public class VerticalMainAdapter$ItemViewHolder$$ViewInjector<T extends VerticalMainAdapter.ItemViewHolder>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder,
            final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.root, "field 'root'");
        target.root = finder.castView(view, R.id.root,
                "field 'root'");
        view = finder.findRequiredView(source, R.id.decoratedStartText, "field 'decoratedStartText'");
        target.decoratedStartText = finder.castView(view, R.id.decoratedStartText,
                "field 'decoratedStartText'");
        view = finder.findRequiredView(source, com.facebook.R.id.title, "field 'title'");
        target.title = finder.castView(view, com.facebook.R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.iconContainer, "field 'iconContainer'");
        target.iconContainer = finder.castView(view, R.id.iconContainer,
                "field 'iconContainer'");
        view = finder.findRequiredView(source, com.facebook.R.id.icon, "field 'icon'");
        target.icon = finder.castView(view, com.facebook.R.id.icon, "field 'icon'");
        view = finder.findRequiredView(source, R.id.iconLockedContainer, "field 'iconLockedContainer'");
        target.iconLockedContainer = finder.castView(view, R.id.iconLockedContainer,
                "field 'iconLockedContainer'");
        view = finder.findRequiredView(source, R.id.iconLocked, "field 'iconLocked'");
        target.iconLocked = finder.castView(view, R.id.iconLocked,
                "field 'iconLocked'");
    }

    /**
     * Drops all view references held by the target. After this, any binding that touches these
     * fields would fail on null.
     */
    @Override
    public void reset(T target) {
        target.root = null;
        target.decoratedStartText = null;
        target.title = null;
        target.iconContainer = null;
        target.icon = null;
        target.iconLockedContainer = null;
        target.iconLocked = null;
    }
}
