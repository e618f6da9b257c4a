/*
 * Binds the number_picker layout, whose root is a ConstraintLayout, to three NumberPicker children
 * and one plain View. inflate creates the layout and passes its root to bind, which finds each
 * child by ID in a fixed order. bind builds the binding only when every child exists, and
 * otherwise throws a NullPointerException naming the first ID not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolor.cacao.R;
import com.shawnlin.numberpicker.NumberPicker;

public final class NumberPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the NumberPicker found under ID decimal_picker.
   */
  @NonNull
  public final NumberPicker hourPicker;

  /**
   * Holds the View found under ID overlay.
   */
  @NonNull
  public final View divider;

  /**
   * Holds the NumberPicker found under ID unit_picker.
   */
  @NonNull
  public final NumberPicker minutePicker;

  /**
   * Holds the NumberPicker found under ID whole_number_picker.
   */
  @NonNull
  public final NumberPicker secondPicker;

  private NumberPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull NumberPicker hourPicker, @NonNull View divider, @NonNull NumberPicker minutePicker,
      @NonNull NumberPicker secondPicker) {
    this.rootView = rootView;
    this.hourPicker = hourPicker;
    this.divider = divider;
    this.minutePicker = minutePicker;
    this.secondPicker = secondPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root, which bind casts. Attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.number_picker, parent, false);
    // A null parent combined with attachToParent true throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumberPickerBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the first missing ID is reported.
    int id;
    // id is overwritten before each lookup, so after a break it names the failed child. Example:
    // if overlay is missing, the lookup of decimal_picker has already succeeded, id equals
    // R.id.overlay, and unit_picker is not searched.
    missingId: {
      id = R.id.decimal_picker;
      NumberPicker hourPicker = ViewBindings.findChildViewById(rootView, id);
      if (hourPicker == null) {
        break missingId;
      }

      id = R.id.overlay;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.unit_picker;
      NumberPicker minutePicker = ViewBindings.findChildViewById(rootView, id);
      if (minutePicker == null) {
        break missingId;
      }

      id = R.id.whole_number_picker;
      NumberPicker secondPicker = ViewBindings.findChildViewById(rootView, id);
      if (secondPicker == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a ConstraintLayout.
      return new NumberPickerBinding((ConstraintLayout) rootView, hourPicker, divider, minutePicker,
          secondPicker);
    }
    // The ID is converted to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
