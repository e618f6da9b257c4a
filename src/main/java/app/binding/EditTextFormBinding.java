/*
 * Binds the edit_text_form layout to its save button and note field: inflate creates the views and
 * passes the root to bind, which looks up the button and then the note by id. Either view missing
 * makes bind throw, so a returned binding always has both set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fenrolor.cacao.R;

/**
 * Holds the note editor: the note text and its save button, edit_text_form.
 */
public final class EditTextFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final EditText note;

  private EditTextFormBinding(@NonNull LinearLayout rootView, @NonNull Button button, @NonNull EditText note) {
    this.rootView = rootView;
    this.button = button;
    this.note = note;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // False keeps the inflated root as the return value, with the parent only lending layout
    // parameters; attaching is done below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.edit_text_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTextFormBinding bind(@NonNull View rootView) {
    int id;
    // A missing view ends the block with id still set to it, and that id becomes a resource name
    // in the exception below.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Checked only after the button was found, so a layout missing both views reports the
      // button.
      id = R.id.note;
      EditText note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a LinearLayout raises ClassCastException
      // only after both lookups succeed.
      return new EditTextFormBinding((LinearLayout) rootView, button, note);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
