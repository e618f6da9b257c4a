/*
 * Binds DeviceConnectionView's six view fields by looking each one up by numeric id in the given
 * source, and attaches click handlers to three of them. inject must run after the views exist.
 * reset clears the same fields so the target no longer holds the views.
 */
package com.fenrolor.cacao.leaf.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DeviceConnectionView$$ViewInjector<T extends DeviceConnectionView>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws with the quoted field description if the id is absent, and castView
    // checks the type, so a mismatched layout fails at inject time.
    target.textViewSyncHead =
        finder.castView(finder.findRequiredView(source, 2131363850, "field 'textViewSyncHead'"),
            2131363850, "field 'textViewSyncHead'");
    target.textViewSyncBody =
        finder.castView(finder.findRequiredView(source, 2131363848, "field 'textViewSyncBody'"),
            2131363848, "field 'textViewSyncBody'");
    target.imageViewSync =
        finder.castView(finder.findRequiredView(source, 2131362808, "field 'imageViewSync'"),
            2131362808, "field 'imageViewSync'");
    // For each of the three clickable views, one lookup serves both the field assignment and the
    // click listener.
    View view;
    view = finder.findRequiredView(source, 2131363849,
        "field 'textViewSyncCancel' and method 'onClickSyncCancel'");
    target.textViewSyncCancel =
        finder.castView(view, 2131363849, "field 'textViewSyncCancel'");
    // DebouncingOnClickListener suppresses rapid repeat taps, so the target's handler is not
    // triggered several times by a single burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSyncCancel();
      }
    });
    view =
        finder.findRequiredView(source, 2131363851, "field 'textViewSyncTryAgain' and method 'onClickSyncTryAgain'");
    target.textViewSyncTryAgain =
        finder.castView(view, 2131363851, "field 'textViewSyncTryAgain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSyncTryAgain();
      }
    });
    view =
        finder.findRequiredView(source, 2131363828, "field 'textViewAddNewLeaf' and method 'onClickAddNewLeaf'");
    target.textViewAddNewLeaf =
        finder.castView(view, 2131363828, "field 'textViewAddNewLeaf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickAddNewLeaf();
      }
    });
  }

  /**
   * Only the target's references are cleared; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.textViewSyncHead = null;
    target.textViewSyncBody = null;
    target.imageViewSync = null;
    target.textViewSyncCancel = null;
    target.textViewSyncTryAgain = null;
    target.textViewAddNewLeaf = null;
  }
}
