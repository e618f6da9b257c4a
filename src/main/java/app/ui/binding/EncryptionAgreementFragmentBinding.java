/*
 * Gives typed access to the views of the encryption agreement fragment layout, whose root is a
 * NestedScrollView. inflate inflates the layout and hands the root to bind. bind checks eight
 * required children one after another and builds the binding only when all are present. Otherwise
 * it throws a NullPointerException naming the first missing id. The private constructor is reached
 * only from bind, so every public field refers to a found view.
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

public final class EncryptionAgreementFragmentBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView here, so getRoot returns that type rather than a ConstraintLayout.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout buttonContainer;

  @NonNull
  public final TextView caption;

  /**
   * explanation1 to explanation3 come from the ids explanation_1 to explanation_3 and are looked
   * up in that order.
   */
  @NonNull
  public final TextView explanation1;

  @NonNull
  public final TextView explanation2;

  @NonNull
  public final TextView explanation3;

  @NonNull
  public final MaterialButton goBackButton;

  @NonNull
  public final MaterialButton startEncryptionButton;

  @NonNull
  public final ConstraintLayout textContainer;

  private EncryptionAgreementFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout buttonContainer, @NonNull TextView caption,
      @NonNull TextView explanation1, @NonNull TextView explanation2,
      @NonNull TextView explanation3, @NonNull MaterialButton goBackButton,
      @NonNull MaterialButton startEncryptionButton,
      @NonNull ConstraintLayout textContainer) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.caption = caption;
    this.explanation1 = explanation1;
    this.explanation2 = explanation2;
    this.explanation3 = explanation3;
    this.goBackButton = goBackButton;
    this.startEncryptionButton = startEncryptionButton;
    this.textContainer = textContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated unattached so bind receives its root and not parent. It is added
   * afterwards only when attachToParent is true, and in that case parent must be non-null.
   */
  @NonNull
  public static EncryptionAgreementFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_encryption_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EncryptionAgreementFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A null from any lookup jumps past the return to the throw. The first missing id in the order
    // below is the one reported, even when later ones are also missing.
    missingId: {
      id = R.id.button_container;
      ConstraintLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.explanation_1;
      TextView explanation1 = ViewBindings.findChildViewById(rootView, id);
      if (explanation1 == null) {
        break missingId;
      }

      id = R.id.explanation_2;
      TextView explanation2 = ViewBindings.findChildViewById(rootView, id);
      if (explanation2 == null) {
        break missingId;
      }

      id = R.id.explanation_3;
      TextView explanation3 = ViewBindings.findChildViewById(rootView, id);
      if (explanation3 == null) {
        break missingId;
      }

      id = R.id.go_back_button;
      MaterialButton goBackButton = ViewBindings.findChildViewById(rootView, id);
      if (goBackButton == null) {
        break missingId;
      }

      id = R.id.start_encryption_button;
      MaterialButton startEncryptionButton = ViewBindings.findChildViewById(rootView, id);
      if (startEncryptionButton == null) {
        break missingId;
      }

      id = R.id.text_container;
      ConstraintLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      // Requires the root view to be a NestedScrollView. Any other type throws ClassCastException
      // here.
      return new EncryptionAgreementFragmentBinding((NestedScrollView) rootView, buttonContainer,
          caption, explanation1, explanation2, explanation3, goBackButton, startEncryptionButton,
          textContainer);
    }
    // Resolves the failed id to its resource name so the exception message names the view, not
    // just a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
