/*
 * Binds the views of the date_picker layout to typed fields so callers can use them without their
 * own lookups. inflate builds the view tree and passes its root to bind. bind searches for each
 * required child by id in a fixed order. It either returns a binding that holds all of them or
 * throws, naming the first id it could not find. The root must be a ConstraintLayout, and it is
 * stored both as the value of getRoot and as the public container field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolor.cacao.R;
import com.fenrolor.customvaluepicker.DatePicker;

/**
 * The constructor is private and is called only from bind, so a binding exists only after every
 * lookup has succeeded.
 */
public final class DatePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the view found under R.id.bottom_caption.
   */
  @NonNull
  public final TextView monthLabel;

  @NonNull
  public final ConstraintLayout pickerContainer;

  @NonNull
  public final DatePicker datePicker;

  /**
   * Holds the view found under R.id.delete_label.
   */
  @NonNull
  public final TextView endText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Holds the view found under R.id.save_button.
   */
  @NonNull
  public final Button confirmButton;

  /**
   * Holds the view found under R.id.sub_caption.
   */
  @NonNull
  public final TextView startText;

  /**
   * Holds the view found under R.id.top_caption.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RadioButton firstRadio;

  @NonNull
  public final RadioButton secondRadio;

  /**
   * Only stores the references; every null check has already been done in bind.
   */
  private DatePickerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView monthLabel,
      @NonNull ConstraintLayout pickerContainer, @NonNull DatePicker datePicker,
      @NonNull TextView endText, @NonNull ImageView icon, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout container, @NonNull Button confirmButton,
      @NonNull TextView startText, @NonNull TextView title, @NonNull ConstraintLayout contentLayout,
      @NonNull RadioButton firstRadio, @NonNull RadioButton secondRadio) {
    this.rootView = rootView;
    this.monthLabel = monthLabel;
    this.pickerContainer = pickerContainer;
    this.datePicker = datePicker;
    this.endText = endText;
    this.icon = icon;
    this.progressBar = progressBar;
    this.container = container;
    this.confirmButton = confirmButton;
    this.startText = startText;
    this.title = title;
    this.contentLayout = contentLayout;
    this.firstRadio = firstRadio;
    this.secondRadio = secondRadio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params suited to
    // parent, while leaving the attaching to the next step so the root is added at most once.
    View root = inflater.inflate(R.layout.date_picker, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every child view is required; the first one missing is the one reported.
   */
  @NonNull
  public static DatePickerBinding bind(@NonNull View rootView) {
    // Breaks out with id holding the first required view that is missing.
    int id;
    // id is set before each lookup, so a break leaves it on the view that just failed. For
    // example, if both progress and save_button are absent, checking stops at progress and that id
    // is reported.
    missingId: {
      id = R.id.bottom_caption;
      TextView monthLabel = ViewBindings.findChildViewById(rootView, id);
      if (monthLabel == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      ConstraintLayout pickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pickerContainer == null) {
        break missingId;
      }

      id = R.id.date_picker;
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.delete_label;
      TextView endText = ViewBindings.findChildViewById(rootView, id);
      if (endText == null) {
        break missingId;
      }

      id = R.id.illustration;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root itself is cast, not looked up, and the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout. Because the cast comes after six lookups, a missing
      // earlier child is reported before a wrong root type.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.save_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.sub_caption;
      TextView startText = ViewBindings.findChildViewById(rootView, id);
      if (startText == null) {
        break missingId;
      }

      id = R.id.top_caption;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.firstRadio;
      RadioButton firstRadio = ViewBindings.findChildViewById(rootView, id);
      if (firstRadio == null) {
        break missingId;
      }

      id = R.id.secondRadio;
      RadioButton secondRadio = ViewBindings.findChildViewById(rootView, id);
      if (secondRadio == null) {
        break missingId;
      }

      // The first and eighth arguments are the same cast root, which fills both rootView and
      // container.
      return new DatePickerBinding(container, monthLabel, pickerContainer, datePicker, endText,
          icon, progressBar, container, confirmButton, startText, title, contentLayout, firstRadio,
          secondRadio);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // This line is reached only through a break, so any null lookup ends in this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
