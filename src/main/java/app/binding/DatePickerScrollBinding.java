/*
 * Wraps an inflated date_picker_scroll layout whose root is a NestedScrollView and exposes seven
 * required children as final fields. inflate builds the view tree and passes its root to bind;
 * callers that already have the root can call bind directly. bind resolves the children in a fixed
 * ID order. It creates the instance only if every lookup succeeds, and otherwise throws a
 * NullPointerException naming the first ID that was not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolor.cacao.R;
import com.fenrolor.customvaluepicker.ExpandableDatePicker;

public final class DatePickerScrollBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Holds the Button found under ID delete_period.
   */
  @NonNull
  public final Button confirmButton;

  /**
   * Holds the picker found under ID end_date_picker.
   */
  @NonNull
  public final ExpandableDatePicker startPicker;

  /**
   * Holds the TextView found under ID period_dates_caption.
   */
  @NonNull
  public final TextView summary;

  @NonNull
  public final CardView card;

  /**
   * Holds the TextView found under ID period_validation_message.
   */
  @NonNull
  public final TextView label;

  /**
   * Holds the Button found under ID save_period.
   */
  @NonNull
  public final Button cancelButton;

  /**
   * Holds the picker found under ID start_date_picker.
   */
  @NonNull
  public final ExpandableDatePicker endPicker;

  private DatePickerScrollBinding(@NonNull NestedScrollView rootView,
      @NonNull Button confirmButton, @NonNull ExpandableDatePicker startPicker,
      @NonNull TextView summary, @NonNull CardView card, @NonNull TextView label,
      @NonNull Button cancelButton, @NonNull ExpandableDatePicker endPicker) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.startPicker = startPicker;
    this.summary = summary;
    this.card = card;
    this.label = label;
    this.cancelButton = cancelButton;
    this.endPicker = endPicker;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind needs for its
    // cast. Attaching is then done explicitly, only on request.
    View root = inflater.inflate(R.layout.date_picker_scroll, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerScrollBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the first missing ID is reported.
    int id;
    // id records the ID being tried, so a break leaves it pointing at the first missing child.
    // Example: if period_dates_caption is absent, the lookups stop there and id equals
    // R.id.period_dates_caption.
    missingId: {
      id = R.id.delete_period;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.end_date_picker;
      ExpandableDatePicker startPicker = ViewBindings.findChildViewById(rootView, id);
      if (startPicker == null) {
        break missingId;
      }

      id = R.id.period_dates_caption;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.period_dates_container;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.period_validation_message;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.save_period;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.start_date_picker;
      ExpandableDatePicker endPicker = ViewBindings.findChildViewById(rootView, id);
      if (endPicker == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a NestedScrollView.
      return new DatePickerScrollBinding((NestedScrollView) rootView, confirmButton, startPicker,
          summary, card, label, cancelButton, endPicker);
    }
    // The numeric ID is converted to its resource name so that the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
