/*
 * Binds the card_image layout: inflate creates the views and hands the root to bind, which finds
 * the edit icon and the title text by id. Either view missing makes bind throw, so a returned
 * binding always holds both.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fenrolor.cacao.R;

/**
 * Holds the diary home note card, card_image.
 */
public final class CardImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView editNote;

  @NonNull
  public final TextView titleText;

  private CardImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView editNote, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.editNote = editNote;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters here; with attachToParent true, addView below
    // adds the root and throws if parent is null.
    View root = inflater.inflate(R.layout.card_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardImageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, so when both views are absent the error names editNote, the
    // first one checked.
    missingId: {
      id = R.id.editNote;
      ImageView editNote = ViewBindings.findChildViewById(rootView, id);
      if (editNote == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // This cast comes last, so a wrong root type shows up as ClassCastException only once both
      // child views were found.
      return new CardImageBinding((LinearLayout) rootView, editNote, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
