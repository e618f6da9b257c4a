/*
 * Binds the card_emoticons layout to typed fields: inflate builds the view tree and passes its
 * root to bind, which looks up the edit icon and the emoticons view by id. A missing view makes
 * bind throw at once, so a returned binding always has both fields set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fenrolor.cacao.R;
import com.fenrolor.noteemoticons.views.NonSelectableNoteEmoticonsView;

/**
 * Holds the diary home symptoms and moods card, card_emoticons.
 */
public final class CardEmoticonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView editSymptomsAndMoods;

  @NonNull
  public final NonSelectableNoteEmoticonsView emoticonsView;

  private CardEmoticonsBinding(@NonNull LinearLayout rootView, @NonNull ImageView editSymptomsAndMoods, @NonNull NonSelectableNoteEmoticonsView emoticonsView) {
    this.rootView = rootView;
    this.editSymptomsAndMoods = editSymptomsAndMoods;
    this.emoticonsView = emoticonsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardEmoticonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // False makes inflate return the new root instead of the parent, while a non-null parent still
    // lends its layout parameters; attaching is done by hand, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.card_emoticons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardEmoticonsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves the block with id still naming that view: with the icon found but
    // emoticonsView absent, id is R.id.emoticonsView and the message below ends with its resource
    // name.
    missingId: {
      id = R.id.editSymptomsAndMoods;
      ImageView editSymptomsAndMoods = ViewBindings.findChildViewById(rootView, id);
      if (editSymptomsAndMoods == null) {
        break missingId;
      }

      id = R.id.emoticonsView;
      NonSelectableNoteEmoticonsView emoticonsView = ViewBindings.findChildViewById(rootView, id);
      if (emoticonsView == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root that is not a LinearLayout
      // raises ClassCastException, not the missing-view error.
      return new CardEmoticonsBinding((LinearLayout) rootView, editSymptomsAndMoods, emoticonsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
