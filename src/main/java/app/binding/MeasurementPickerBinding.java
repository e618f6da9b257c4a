/*
 * Binds the views of the measurement_picker layout to typed fields. inflate builds the tree and
 * hands the root to bind. bind looks up five children by id in a fixed order and casts the root.
 * It either returns the binding or throws, naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.diary.noteentry.MeasurementNumberPicker;

public final class MeasurementPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the view found under R.id.caption.
   */
  @NonNull
  public final TextView label;

  /**
   * Holds the view found under R.id.continue_button.
   */
  @NonNull
  public final Button submitButton;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The same object as rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Holds the view found under R.id.skip_label.
   */
  @NonNull
  public final TextView title;

  /**
   * Holds the view found under R.id.weight_picker.
   */
  @NonNull
  public final MeasurementNumberPicker picker;

  private MeasurementPickerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView label,
      @NonNull Button submitButton, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout container, @NonNull TextView title,
      @NonNull MeasurementNumberPicker picker) {
    this.rootView = rootView;
    this.label = label;
    this.submitButton = submitButton;
    this.progressBar = progressBar;
    this.container = container;
    this.title = title;
    this.picker = picker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeasurementPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the root is added to parent at most once, by the step below.
    View root = inflater.inflate(R.layout.measurement_picker, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeasurementPickerBinding bind(@NonNull View rootView) {
    // Breaks out with id holding the first required view that is missing.
    int id;
    missingId: {
      id = R.id.caption;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.continue_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast, not searched for. A root that is not a ConstraintLayout throws
      // ClassCastException here, but only after caption, continue_button and progress have all
      // been found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.skip_label;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.weight_picker;
      MeasurementNumberPicker picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      // container fills both the rootView and the container slots.
      return new MeasurementPickerBinding(container, label, submitButton, progressBar, container,
          title, picker);
    }
    // The id left by the last assignment before the break names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
