package com.fenrolor.cacao.util.view;

/**
 * Implemented by presenters that Link hands views to on attach and takes them back from on detach.
 */
public interface Presenter<V> {

    /**
     * Drop the given {@code View}.
     */
    void dropView(V view);

    /**
     * Take the given {@code View} for use.
     */
    void takeView(V view);
}
