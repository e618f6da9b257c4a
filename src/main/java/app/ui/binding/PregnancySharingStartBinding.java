/*
 * Binds a layout with a caption, a continue button, an illustration, three message text views and
 * a decline label, all under a ConstraintLayout root that is also exposed as container. inflate
 * inflates and delegates to bind, which checks seven children in order and throws on the first
 * missing one; otherwise it returns an object holding all of them.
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

public final class PregnancySharingStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView caption;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final ImageView illustration;

  @NonNull
  public final TextView messagePart1;

  @NonNull
  public final TextView messagePart2;

  @NonNull
  public final TextView messagePart3;

  @NonNull
  public final TextView noThanksLabel;

  /**
   * Same object as rootView; bind assigns the root here rather than looking up a child with its
   * own id.
   */
  @NonNull
  public final ConstraintLayout container;

  private PregnancySharingStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView caption, @NonNull MaterialButton continueButton,
      @NonNull ImageView illustration, @NonNull TextView messagePart1,
      @NonNull TextView messagePart2, @NonNull TextView messagePart3,
      @NonNull TextView noThanksLabel, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.caption = caption;
    this.continueButton = continueButton;
    this.illustration = illustration;
    this.messagePart1 = messagePart1;
    this.messagePart2 = messagePart2;
    this.messagePart3 = messagePart3;
    this.noThanksLabel = noThanksLabel;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PregnancySharingStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the new root instead of parent; when
    // attachToParent is true the root is added afterward, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pregnancy_sharing_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PregnancySharingStartBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup so that, when one returns null, the break leaves it
    // naming that view.
    int id;
    missingId: {
      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.continue_button;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.illustration;
      ImageView illustration = ViewBindings.findChildViewById(rootView, id);
      if (illustration == null) {
        break missingId;
      }

      // The three message parts are separate ids, each checked on its own; for example, if
      // message_part_2 is absent, message_part_1 has been found and the method stops before
      // message_part_3 is looked for.
      id = R.id.message_part_1;
      TextView messagePart1 = ViewBindings.findChildViewById(rootView, id);
      if (messagePart1 == null) {
        break missingId;
      }

      id = R.id.message_part_2;
      TextView messagePart2 = ViewBindings.findChildViewById(rootView, id);
      if (messagePart2 == null) {
        break missingId;
      }

      id = R.id.message_part_3;
      TextView messagePart3 = ViewBindings.findChildViewById(rootView, id);
      if (messagePart3 == null) {
        break missingId;
      }

      id = R.id.no_thanks_label;
      TextView noThanksLabel = ViewBindings.findChildViewById(rootView, id);
      if (noThanksLabel == null) {
        break missingId;
      }

      // This cast and the one in the constructor call both fail with ClassCastException if the
      // root is another view type.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new PregnancySharingStartBinding((ConstraintLayout) rootView, caption, continueButton,
          illustration, messagePart1, messagePart2, messagePart3, noThanksLabel, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
