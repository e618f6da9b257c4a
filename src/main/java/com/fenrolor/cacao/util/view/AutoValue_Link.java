/*
 * Immutable pair of a presenter and its view, returned by the Link factories. Both are required,
 * and equality and hashing use both.
 */
package com.fenrolor.cacao.util.view;

import android.view.View;

final class AutoValue_Link<P extends Presenter<V>, V extends View & HasPresenter<P>>
    extends Link<P, V> {

  private final P presenter;
  private final V view;

  AutoValue_Link(
      P presenter,
      V view) {
    // These checks run in the constructor, so getPresenter and getView never return null.
    if (presenter == null) {
      throw new NullPointerException("Null presenter");
    }
    this.presenter = presenter;
    if (view == null) {
      throw new NullPointerException("Null view");
    }
    this.view = view;
  }

  @Override
  public P getPresenter() {
    return presenter;
  }

  @Override
  public V getView() {
    return view;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any Link with an equal presenter and an equal view counts as equal, whichever class
    // implements it.
    if (o instanceof Link) {
      Link<?, ?> that = (Link<?, ?>) o;
      return (this.presenter.equals(that.getPresenter()))
           && (this.view.equals(that.getView()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= presenter.hashCode();
    h *= 1000003;
    h ^= view.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "Link{"
        + "presenter=" + presenter + ", "
        + "view=" + view
        + "}";
  }

}
