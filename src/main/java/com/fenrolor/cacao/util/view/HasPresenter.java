/*
 * Lets a view receive the presenter that Link pairs it with, before that presenter takes the view.
 */
package com.fenrolor.cacao.util.view;

public interface HasPresenter<P extends Presenter<?>> {
  void setPresenter(P presenter);
}
