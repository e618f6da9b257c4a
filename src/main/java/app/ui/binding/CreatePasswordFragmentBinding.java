/*
 * Gives typed access to the views of the create-password fragment layout. Callers get an instance
 * in one of two ways: from inflate, which inflates the layout and passes its root to bind, or from
 * bind directly on an already inflated view. bind looks up ten required children by id in a fixed
 * order. It then either builds the binding, with every field set once in the constructor, or
 * throws an exception naming the first id it could not find. Every field is final, so one binding
 * always refers to the same view objects.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolor.pdcore.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class CreatePasswordFragmentBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which is the one method the ViewBinding interface
   * requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView caption;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView explanation;

  @NonNull
  public final TextView importantExplanation;

  @NonNull
  public final MaterialButton okButton;

  /**
   * Each password field is found as two separate lookups, the outer layout and the edit text.
   * Neither reference is derived from the other.
   */
  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextInputEditText passwordView;

  @NonNull
  public final TextInputLayout repeatedPasswordLayout;

  @NonNull
  public final TextInputEditText repeatedPasswordView;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so none of the public
   * fields can hold null.
   */
  private CreatePasswordFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView caption, @NonNull ConstraintLayout container,
      @NonNull TextView explanation, @NonNull TextView importantExplanation,
      @NonNull MaterialButton okButton, @NonNull TextInputLayout passwordLayout,
      @NonNull TextInputEditText passwordView, @NonNull TextInputLayout repeatedPasswordLayout,
      @NonNull TextInputEditText repeatedPasswordView, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.caption = caption;
    this.container = container;
    this.explanation = explanation;
    this.importantExplanation = importantExplanation;
    this.okButton = okButton;
    this.passwordLayout = passwordLayout;
    this.passwordView = passwordView;
    this.repeatedPasswordLayout = repeatedPasswordLayout;
    this.repeatedPasswordView = repeatedPasswordView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot forced to false so the call returns the layout's own root rather
   * than parent, which is what bind needs. parent is still passed so the root can take layout
   * params generated by it. If attachToParent is true, parent must not be null, because addView is
   * then called on it.
   */
  @NonNull
  public static CreatePasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_encryption_create_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatePasswordFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block to the throw below, so reaching the return means
    // all ten views were found. The lookup order decides which id is reported when several are
    // missing. For example, with both caption and scroll_view absent, only caption is named.
    missingId: {
      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.explanation;
      TextView explanation = ViewBindings.findChildViewById(rootView, id);
      if (explanation == null) {
        break missingId;
      }

      id = R.id.important_explanation;
      TextView importantExplanation = ViewBindings.findChildViewById(rootView, id);
      if (importantExplanation == null) {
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

      id = R.id.repeatedPasswordLayout;
      TextInputLayout repeatedPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (repeatedPasswordLayout == null) {
        break missingId;
      }

      id = R.id.repeatedPasswordView;
      TextInputEditText repeatedPasswordView = ViewBindings.findChildViewById(rootView, id);
      if (repeatedPasswordView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast fails with ClassCastException
      // even after every child was found.
      return new CreatePasswordFragmentBinding((ConstraintLayout) rootView, caption, container,
          explanation, importantExplanation, okButton, passwordLayout, passwordView,
          repeatedPasswordLayout, repeatedPasswordView, scrollView);
    }
    // id still holds the lookup that failed, and getResourceName turns it into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
