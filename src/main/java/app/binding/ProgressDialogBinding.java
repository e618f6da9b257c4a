/*
 * Binds the progress_dialog layout to typed references: a caption, two buttons, a second text view
 * and a progress bar, plus the root ConstraintLayout under two names. inflate creates the tree and
 * passes it to bind, which looks up the five children in alphabetical order of their id names. The
 * holder is built only once all five are found. A missing child raises a NullPointerException
 * naming its resource, and later ids are not checked.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fenrolor.cacao.R;

public final class ProgressDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind sets it to the root itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final TextView progressBarMessage;

  @NonNull
  public final ProgressBar progressMe;

  private ProgressDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull TextView message,
      @NonNull Button negativeButton, @NonNull Button positiveButton,
      @NonNull TextView progressBarMessage, @NonNull ProgressBar progressMe) {
    this.rootView = rootView;
    this.layout = layout;
    this.message = message;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.progressBarMessage = progressBarMessage;
    this.progressMe = progressMe;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout parameters only; adding the view to it happens below, and only on
    // request.
    View root = inflater.inflate(R.layout.progress_dialog, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Breaking out keeps the failed id in id and skips straight to the throw.
    missingId: {
      id = R.id.caption;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // negativeButton is filled from continue_button and positiveButton from edit_period_button,
      // so match the fields by these lookups rather than by name.
      id = R.id.continue_button;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.edit_period_button;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.last_period_date;
      TextView progressBarMessage = ViewBindings.findChildViewById(rootView, id);
      if (progressBarMessage == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progressMe = ViewBindings.findChildViewById(rootView, id);
      if (progressMe == null) {
        break missingId;
      }

      // This cast runs only after all five lookups succeed, so a root that is not a
      // ConstraintLayout shows up as a ClassCastException, not as a missing view.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // layout and the private root field receive the same view.
      return new ProgressDialogBinding((ConstraintLayout) rootView, layout, message, negativeButton,
          positiveButton, progressBarMessage, progressMe);
    }
    // getResourceName turns the last id tried into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
