/*
 * Binds the seven child views of a GoalSelectionView by resource id, using findRequiredView so
 * that a missing view fails during inject, and casts each view to its field's type. The locked
 * overlay also gets a click listener that calls the target's onLockedOverlayClick. reset clears
 * every field again.
 */
package com.fenrolor.cacao.settings.goals;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class GoalSelectionView$$ViewInjector<T extends GoalSelectionView>
     implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131364099, "field 'value'");
    target.value = finder.castView(view, 2131364099, "field 'value'");
    view = finder.findRequiredView(source, 2131362634, "field 'seekBar'");
    target.seekBar = finder.castView(view, 2131362634, "field 'seekBar'");
    view = finder.findRequiredView(source, 2131362379, "field 'description'");
    target.description = finder.castView(view, 2131362379, "field 'description'");
    view = finder.findRequiredView(source, 2131363003, "field 'lockedOverlay' and method 'onLockedOverlayClick'");
    target.lockedOverlay = finder.castView(view, 2131363003, "field 'lockedOverlay'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on the overlay
    // runs the locked action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLockedOverlayClick();
      }
    });
    view = finder.findRequiredView(source, 2131363002, "field 'lockedIcon'");
    target.lockedIcon = finder.castView(view, 2131363002, "field 'lockedIcon'");
    view = finder.findRequiredView(source, 2131363004, "field 'lockedTitle'");
    target.lockedTitle = finder.castView(view, 2131363004, "field 'lockedTitle'");
    view = finder.findRequiredView(source, 2131363001, "field 'lockedDescription'");
    target.lockedDescription = finder.castView(view, 2131363001, "field 'lockedDescription'");
  }

  /**
   * Nulls each field set in inject so the target no longer holds references to its child views.
   */
  @Override public void reset(T target) {
    target.value = null;
    target.seekBar = null;
    target.description = null;
    target.lockedOverlay = null;
    target.lockedIcon = null;
    target.lockedTitle = null;
    target.lockedDescription = null;
  }
}
