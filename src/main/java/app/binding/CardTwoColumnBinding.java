/*
 * Binds the card_two_column layout, whose root and both child containers are LinearLayouts:
 * inflate creates the views and hands the root to bind, which finds the note container and the
 * symptoms and moods container by id. The first one missing makes bind throw, so a returned
 * binding always holds both.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fenrolor.cacao.R;

/**
 * Holds the two empty-state prompts of the diary home, note and symptoms and moods, card_two_column.
 */
public final class CardTwoColumnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerNote;

  @NonNull
  public final LinearLayout containerSymptomsAndMoods;

  private CardTwoColumnBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout containerNote, @NonNull LinearLayout containerSymptomsAndMoods) {
    this.rootView = rootView;
    this.containerNote = containerNote;
    this.containerSymptomsAndMoods = containerSymptomsAndMoods;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTwoColumnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Not attaching during inflation lets the parent supply layout parameters while inflate still
    // returns the new root; attaching is done separately below.
    View root = inflater.inflate(R.layout.card_two_column, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTwoColumnBinding bind(@NonNull View rootView) {
    int id;
    // With both containers absent, the break at the first lookup leaves id as R.id.containerNote,
    // so the error names that view and never reaches the second one.
    missingId: {
      id = R.id.containerNote;
      LinearLayout containerNote = ViewBindings.findChildViewById(rootView, id);
      if (containerNote == null) {
        break missingId;
      }

      id = R.id.containerSymptomsAndMoods;
      LinearLayout containerSymptomsAndMoods = ViewBindings.findChildViewById(rootView, id);
      if (containerSymptomsAndMoods == null) {
        break missingId;
      }

      // The root itself must also be a LinearLayout; otherwise this cast throws ClassCastException
      // after both children were found.
      return new CardTwoColumnBinding((LinearLayout) rootView, containerNote, containerSymptomsAndMoods);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
