/*
 * Binds a layout holding a next button, an OptionPicker and a title under a ConstraintLayout root.
 * inflate inflates and passes the result to bind, which requires all three children and throws
 * otherwise, so each field of a returned binding refers to a view that exists.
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

import com.fenrolor.customvaluepicker.OptionPicker;
import com.fenrolor.pdcore.R;
import com.google.android.material.button.MaterialButton;

public final class PregnancyStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final OptionPicker pregnancyPicker;

  @NonNull
  public final TextView title;

  private PregnancyStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton nextButton, @NonNull OptionPicker pregnancyPicker,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.pregnancyPicker = pregnancyPicker;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PregnancyStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new view for bind; attaching is done here
    // by hand only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_pregnancy_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PregnancyStartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_next;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The field is named pregnancyPicker but is found by the start_pregnancy_picker id, which is
      // the name an error would report.
      id = R.id.start_pregnancy_picker;
      OptionPicker pregnancyPicker = ViewBindings.findChildViewById(rootView, id);
      if (pregnancyPicker == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PregnancyStartBinding((ConstraintLayout) rootView, nextButton, pregnancyPicker,
          title);
    }
    // Runs only after a break; getResourceName turns the stored int id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
