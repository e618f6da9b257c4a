package com.fenrolor.cacao.util.view;

import android.view.View;

/**
 * ViewSupplier that hands out the view of a ViewAttachLifecycle holder, keeping the holder
 * available to subclasses through getHolder.
 */
public abstract class ViewBinder<T extends ViewAttachLifecycle> implements ViewSupplier {

    private final T holder;
    public ViewBinder(T holder) {
        this.holder = holder;
    }

    @Override
    public View getView() {
        // Delegates to the holder, so the supplied view is the one whose attach events the holder
        // tracks.
        return holder.getView();
    }

    protected T getHolder() {
        return holder;
    }
}
