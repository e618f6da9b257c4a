/*
 * Wraps an inflated date_picker_detail layout whose root is a NestedScrollView and exposes ten
 * required child views as final fields. Callers either use inflate, which inflates the layout and
 * then hands the root to bind, or pass an already inflated root straight to bind. bind looks up
 * each child by ID in a fixed order and calls the private constructor only after all ten are
 * found. The first absent ID stops the lookup with a NullPointerException that names it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolor.cacao.R;
import com.fenrolor.customvaluepicker.ExpandableDatePicker;

public final class DatePickerDetailBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Holds the Button found under ID delete_period.
   */
  @NonNull
  public final Button button;

  @NonNull
  public final View divider;

  /**
   * Holds the ExpandableDatePicker found under ID due_date_picker.
   */
  @NonNull
  public final ExpandableDatePicker startPicker;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView hint;

  /**
   * Holds the Button found under ID save_changes.
   */
  @NonNull
  public final Button cancelButton;

  /**
   * Holds the TextView found under ID start_date_caption.
   */
  @NonNull
  public final TextView amountText;

  @NonNull
  public final ConstraintLayout panel;

  /**
   * Holds the TextView found under ID start_date_value.
   */
  @NonNull
  public final TextView footerText;

  private DatePickerDetailBinding(@NonNull NestedScrollView rootView, @NonNull Button button,
      @NonNull View divider, @NonNull ExpandableDatePicker startPicker, @NonNull CardView card,
      @NonNull TextView label, @NonNull TextView hint, @NonNull Button cancelButton,
      @NonNull TextView amountText, @NonNull ConstraintLayout panel, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.button = button;
    this.divider = divider;
    this.startPicker = startPicker;
    this.card = card;
    this.label = label;
    this.hint = hint;
    this.cancelButton = cancelButton;
    this.amountText = amountText;
    this.panel = panel;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so that inflate returns the layout's own root and not the
    // parent. bind then receives and casts the right view. Attaching is done separately below.
    View root = inflater.inflate(R.layout.date_picker_detail, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerDetailBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the first missing ID is reported.
    int id;
    // A break out of this labeled block skips the constructor call. id is set just before each
    // lookup, so after a break it still holds the ID that failed. Example: if divider is found but
    // due_date_picker is not, id equals R.id.due_date_picker when the break runs.
    missingId: {
      id = R.id.delete_period;
      // ViewBindings.findChildViewById searches the descendants of rootView and returns null when
      // no view has the ID.
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.due_date_picker;
      ExpandableDatePicker startPicker = ViewBindings.findChildViewById(rootView, id);
      if (startPicker == null) {
        break missingId;
      }

      id = R.id.period_dates_container;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.pregnancy_dates_caption;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.pregnancy_validation_message;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.save_changes;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.start_date_caption;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.start_date_container;
      ConstraintLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = R.id.start_date_value;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedScrollView. Any other root type throws
      // ClassCastException here, even after every child was found.
      return new DatePickerDetailBinding((NestedScrollView) rootView, button, divider, startPicker,
          card, label, hint, cancelButton, amountText, panel, footerText);
    }
    // getResourceName turns the integer ID into its package:type/entry name, so the message is
    // readable instead of numeric.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
