/*
 * Binds the single-value picker layout, a NumberPicker and an overlay view inside a
 * ConstraintLayout root. bind looks up the overlay and then the picker by ID and reports the first
 * one missing; the container field needs no lookup.
 */
package app.picker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolor.customvaluepicker.R;
import com.shawnlin.numberpicker.NumberPicker;

public final class SingleValuePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View overlay;

  @NonNull
  public final NumberPicker picker;

  /**
   * This is the same object as the root returned by getRoot, exposed under a second name. It is
   * never looked up by ID, so it cannot cause the missing-view exception.
   */
  @NonNull
  public final ConstraintLayout container;

  private SingleValuePickerBinding(@NonNull ConstraintLayout rootView, @NonNull View overlay,
      @NonNull NumberPicker picker, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.overlay = overlay;
    this.picker = picker;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleValuePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters here; the addView below does the attaching.
    View root = inflater.inflate(R.layout.picker_single_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleValuePickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.picker;
      NumberPicker picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      // The root is cast twice, once for rootView and once for container, so both fields refer to
      // the same layout.
      return new SingleValuePickerBinding((ConstraintLayout) rootView, overlay, picker,
          (ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
