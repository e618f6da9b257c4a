/*
 * Binds the text_frame_value layout, whose root is a ConstraintLayout, to two TextViews and a
 * FrameLayout. inflate creates the layout and hands the root to bind. bind looks up the three IDs
 * in order and returns the binding once all are found, and otherwise throws a NullPointerException
 * naming the first one that was not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fenrolor.cacao.R;

public final class TextFrameValueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the TextView found under ID date.
   */
  @NonNull
  public final TextView title;

  /**
   * Holds the FrameLayout found under ID delete_button.
   */
  @NonNull
  public final FrameLayout frame;

  /**
   * Holds the TextView found under ID value.
   */
  @NonNull
  public final TextView value;

  private TextFrameValueBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title,
      @NonNull FrameLayout frame, @NonNull TextView value) {
    this.rootView = rootView;
    this.title = title;
    this.frame = frame;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextFrameValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument makes inflate return the layout root, which bind needs, rather than the
    // parent.
    View root = inflater.inflate(R.layout.text_frame_value, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextFrameValueBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the first missing ID is reported.
    int id;
    // id is set before each lookup, so a break leaves it on the failing ID. Example: without
    // delete_button, id equals R.id.delete_button and value is never searched.
    missingId: {
      id = R.id.date;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.delete_button;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new TextFrameValueBinding((ConstraintLayout) rootView, title, frame, value);
    }
    // The integer ID becomes its resource name so the exception message can be read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
