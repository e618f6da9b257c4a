/*
 * Binds the date_picker_form layout, whose root must be a NestedScrollView, to typed fields for a
 * caption, a close image, a date picker, a title, a button and a message. bind resolves each child
 * by id and returns a binding only when all six are found. inflate builds the layout and passes
 * its root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolor.customvaluepicker.DatePicker;
import com.fenrolor.cacao.R;

public final class DatePickerFormBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final DatePicker picker;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView message;

  private DatePickerFormBinding(@NonNull NestedScrollView rootView, @NonNull TextView textView,
      @NonNull ImageView imageView, @NonNull DatePicker picker, @NonNull TextView title,
      @NonNull Button nextButton, @NonNull TextView message) {
    this.rootView = rootView;
    this.textView = textView;
    this.imageView = imageView;
    this.picker = picker;
    this.title = title;
    this.nextButton = nextButton;
    this.message = message;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerFormBinding bind(@NonNull View v) {
    int id;
    // Lookups stop at the first missing view, and id then names that view for the exception below.
    missingId: {
      id = R.id.caption;
      TextView textView = ViewBindings.findChildViewById(v, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView imageView = ViewBindings.findChildViewById(v, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.date_picker;
      DatePicker picker = ViewBindings.findChildViewById(v, id);
      if (picker == null) {
        break missingId;
      }

      // Field names differ from the ids they are read from: title holds the delete_label view, and
      // nextButton holds the end_pregnancy_button view.
      id = R.id.delete_label;
      TextView title = ViewBindings.findChildViewById(v, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.end_pregnancy_button;
      Button nextButton = ViewBindings.findChildViewById(v, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(v, id);
      if (message == null) {
        break missingId;
      }

      // The root cast is unchecked, so a root of another type throws ClassCastException here.
      return new DatePickerFormBinding((NestedScrollView) v, textView, imageView, picker, title,
          nextButton, message);
    }
    String missingId = v.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DatePickerFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached and added separately, so bind gets the layout root even
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.date_picker_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
