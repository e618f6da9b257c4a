/*
 * Keeps at most one view on a presenter, calling onLoad when a new view is taken and onDestroy
 * when it is dropped. When takeView switches views it drops the old one first. Subclasses
 * therefore see onDestroy for the old view before onLoad for the new one.
 */
package com.fenrolor.cacao.util.view;

public abstract class BasePresenter<V> implements Presenter<V> {

    private boolean loaded;
    private V view = null;

    public BasePresenter() {
    }

    @Override
    public void dropView(V droppedView) {
        if (droppedView == null) {
            throw new NullPointerException("dropped view must not be null");
        }

        // A view other than the current one is ignored, so a late drop from a replaced view does
        // not clear its successor.
        if (droppedView == view) {
            loaded = false;
            // Runs while getView still returns the departing view, so subclasses can still reach
            // it.
            onDestroy();
            view = null;
        }
    }

    protected void onDestroy() {
    }

    protected void onLoad() {
    }

    protected final V getView() {
        return view;
    }

    protected final boolean hasView() {
        return view != null;
    }

    @Override
    public final void takeView(V newView) {
        if (newView == null) {
            throw new NullPointerException("new view must not be null");
        }

        // Taking the same view twice does nothing and does not call onLoad again.
        if (view != newView) {
            if (view != null) {
                dropView(view);
            }
            view = newView;
            onLoad();
        }
    }

}
