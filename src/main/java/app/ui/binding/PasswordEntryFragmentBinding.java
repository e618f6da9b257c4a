/*
 * Gives typed access to the five views of the encryption password entry fragment layout. inflate
 * inflates the layout and passes the root to bind. bind looks up caption, explanation, ok_button,
 * passwordLayout and passwordView in that order. It returns a binding holding all five only when
 * every lookup succeeds, and otherwise throws naming the first missing id.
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

import com.fenrolor.pdcore.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class PasswordEntryFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView caption;

  @NonNull
  public final TextView explanation;

  @NonNull
  public final MaterialButton okButton;

  /**
   * The ids passwordLayout and passwordView are also used by the create-password layout. Each bind
   * searches only its own root view, so the shared ids do not collide.
   */
  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextInputEditText passwordView;

  /**
   * Only reached from bind once every child is known to be non-null.
   */
  private PasswordEntryFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView caption, @NonNull TextView explanation, @NonNull MaterialButton okButton,
      @NonNull TextInputLayout passwordLayout, @NonNull TextInputEditText passwordView) {
    this.rootView = rootView;
    this.caption = caption;
    this.explanation = explanation;
    this.okButton = okButton;
    this.passwordLayout = passwordLayout;
    this.passwordView = passwordView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true needs a non-null parent, because the inflated root is added to it here
   * instead of during inflation, which keeps the layout root as the value given to bind.
   */
  @NonNull
  public static PasswordEntryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_encryption_password_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordEntryFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A null lookup breaks to the throw after the block. Lookups after the first failure are never
    // attempted.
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

      id = R.id.passwordLayout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.passwordView;
      TextInputEditText passwordView = ViewBindings.findChildViewById(rootView, id);
      if (passwordView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new PasswordEntryFragmentBinding((ConstraintLayout) rootView, caption, explanation,
          okButton, passwordLayout, passwordView);
    }
    // Converts the failed id into its resource name so the exception identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
