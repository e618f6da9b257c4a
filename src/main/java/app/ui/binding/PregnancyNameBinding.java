/*
 * Binds a layout with a next button, a caption, an EditText and a skip label under a
 * ConstraintLayout root. inflate builds the tree and defers to bind, which checks the four
 * children in a fixed order and fails on the first one missing, so callers get either a complete
 * binding or an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolor.pdcore.R;
import com.google.android.material.button.MaterialButton;

public final class PregnancyNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final TextView caption;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final TextView skipLabel;

  private PregnancyNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton nextButton, @NonNull TextView caption, @NonNull EditText nameInput,
      @NonNull TextView skipLabel) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.caption = caption;
    this.nameInput = nameInput;
    this.skipLabel = skipLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PregnancyNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching and makes it return the new root; with
    // attachToParent true the view is added to parent afterward, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_pregnancy_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PregnancyNameBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup jumps past this labeled block with id still set to the view that was not
    // found.
    missingId: {
      id = R.id.button_next;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.name_input;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.skip_label;
      TextView skipLabel = ViewBindings.findChildViewById(rootView, id);
      if (skipLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout, even
      // when all four children were found.
      return new PregnancyNameBinding((ConstraintLayout) rootView, nextButton, caption, nameInput,
          skipLabel);
    }
    // For example, if only skip_label is absent, the first three lookups succeed, id ends as
    // R.id.skip_label, and the message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
