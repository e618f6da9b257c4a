/*
 * Gives typed access to the five views of the encryption-in-progress fragment layout. inflate
 * builds the view tree and delegates to bind. bind fetches each child by id in order and
 * constructs the binding only when none is missing. Otherwise it throws with the missing view's
 * resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolor.pdcore.R;
import com.google.android.material.button.MaterialButton;

public final class EncryptionInProgressFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView caption;

  @NonNull
  public final TextView explanation;

  @NonNull
  public final MaterialButton okButton;

  /**
   * Held as an ImageView, so only ImageView methods are available on it without a cast.
   */
  @NonNull
  public final ImageView progress;

  /**
   * Bound as a plain TextView, not a button type. Anything button-like must be set up on the
   * TextView itself.
   */
  @NonNull
  public final TextView skipButton;

  private EncryptionInProgressFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView caption, @NonNull TextView explanation, @NonNull MaterialButton okButton,
      @NonNull ImageView progress, @NonNull TextView skipButton) {
    this.rootView = rootView;
    this.caption = caption;
    this.explanation = explanation;
    this.okButton = okButton;
    this.progress = progress;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent is used only for layout params during inflation. It is touched directly only when
   * attachToParent is true, and must then be non-null.
   */
  @NonNull
  public static EncryptionInProgressFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_encryption_in_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EncryptionInProgressFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run caption, explanation, ok_button, progress, skip_button. The first that returns
    // null ends the block and determines the reported id.
    missingId: {
      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.explanation;
      TextView explanation = ViewBindings.findChildViewById(rootView, id);
      if (explanation == null) {
        break missingId;
      }

      id = R.id.ok_button;
      MaterialButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.progress;
      ImageView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.skip_button;
      TextView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws.
      return new EncryptionInProgressFragmentBinding((ConstraintLayout) rootView, caption,
          explanation, okButton, progress, skipButton);
    }
    // Turns the failed id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
