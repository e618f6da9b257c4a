/*
 * Binds the item_cycle_phase_loading layout, whose root is a FrameLayout holding a single
 * ProgressBar. inflate creates the layout and passes its root to bind, which requires the
 * progressBar child and otherwise throws a NullPointerException with that ID's resource name.
 */
package app.cycle.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolor.cyclephase.R;

public final class CycleLoadingBinding implements ViewBinding {
  /**
   * The root view.
   */
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final ProgressBar progressBar;

  private CycleLoadingBinding(@NonNull FrameLayout rootLayout, @NonNull ProgressBar progressBar) {
    this.rootLayout = rootLayout;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CycleLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the inflated FrameLayout and not parent is the view handed to bind.
    View root = inflater.inflate(R.layout.item_cycle_phase_loading, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CycleLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block when the child view is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new CycleLoadingBinding((FrameLayout) rootView, progressBar);
    }
    // id can only be progressBar here, the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
