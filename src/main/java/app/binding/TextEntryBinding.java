/*
 * Binds the views of the text_entry layout to typed fields. inflate builds the tree and hands the
 * root to bind. bind finds five children by id in a fixed order and casts the root. It either
 * returns the binding or throws, naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fenrolor.cacao.R;

public final class TextEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the view found under R.id.caption.
   */
  @NonNull
  public final TextView hint;

  /**
   * Holds the view found under R.id.continue_button.
   */
  @NonNull
  public final Button submitButton;

  /**
   * Holds the EditText found under R.id.name_input.
   */
  @NonNull
  public final EditText input;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The same object as rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Holds the view found under R.id.skip_label.
   */
  @NonNull
  public final TextView title;

  private TextEntryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView hint,
      @NonNull Button submitButton, @NonNull EditText input, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout container, @NonNull TextView title) {
    this.rootView = rootView;
    this.hint = hint;
    this.submitButton = submitButton;
    this.input = input;
    this.progressBar = progressBar;
    this.container = container;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens below, and only if requested.
    View root = inflater.inflate(R.layout.text_entry, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextEntryBinding bind(@NonNull View rootView) {
    // Breaks out with id holding the first required view that is missing.
    int id;
    // The first null lookup ends the search; later ids are not checked.
    missingId: {
      id = R.id.caption;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.continue_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.name_input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast comes after four lookups, so a missing caption, continue_button, name_input or
      // progress is reported before a wrong root type.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.skip_label;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new TextEntryBinding(container, hint, submitButton, input, progressBar, container,
          title);
    }
    // The int id left by the failing step is turned into its readable resource name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
