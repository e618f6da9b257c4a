/*
 * Binds a layout with delete and save buttons, a caption and a DatePicker under a ConstraintLayout
 * root. inflate inflates the layout and calls bind; bind finds the four children in declared order
 * and throws NullPointerException naming the first absent id, so every public field of a returned
 * instance is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolor.customvaluepicker.DatePicker;
import com.fenrolor.pdcore.R;
import com.google.android.material.button.MaterialButton;

public final class PregnancyRemoveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final TextView caption;

  @NonNull
  public final DatePicker endDatePicker;

  private PregnancyRemoveBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton deleteButton, @NonNull MaterialButton saveButton,
      @NonNull TextView caption, @NonNull DatePicker endDatePicker) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.saveButton = saveButton;
    this.caption = caption;
    this.endDatePicker = endDatePicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PregnancyRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the new root instead of parent, so bind
    // searches the right tree; attaching is done by hand when attachToParent is true and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pregnancy_remove, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PregnancyRemoveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_delete_pregnancy;
      MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.button_save;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // The view found here is assigned to the DatePicker type, so a view of another type under
      // this id fails with ClassCastException rather than returning null.
      id = R.id.end_pregnancy_date_picker;
      DatePicker endDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (endDatePicker == null) {
        break missingId;
      }

      // Reached only once all four children were found; the root cast assumes the layout's top
      // view is a ConstraintLayout.
      return new PregnancyRemoveBinding((ConstraintLayout) rootView, deleteButton, saveButton,
          caption, endDatePicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
