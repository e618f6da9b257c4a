/*
 * Gives typed access to the three child views of one inflated layout. inflate builds the tree, and
 * bind looks up the views in order. bind returns a binding only when every view exists and
 * otherwise throws with the missing id's resource name. Nothing here sets the RecyclerView's
 * adapter or layout manager.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fenrolor.noteemoticons.R;

/**
 * Holds the caption, the emoticon list and its scroll indicator of view_selection.
 */
public final class SelectionViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView caption;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View scrollIndicator;

  private SelectionViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView caption, @NonNull RecyclerView recyclerView, @NonNull View scrollIndicator) {
    this.rootView = rootView;
    this.caption = caption;
    this.recyclerView = recyclerView;
    this.scrollIndicator = scrollIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectionViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false applies parent's layout params without adding the view; it is added below only
    // on request, and true with a null parent throws.
    View root = inflater.inflate(R.layout.view_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectionViewBinding bind(@NonNull View rootView) {
    int id;
    // The first missing view breaks out of this block, leaving its id in id; caption is checked
    // first, then recyclerView, then scrollIndicator.
    missingId: {
      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scrollIndicator;
      View scrollIndicator = ViewBindings.findChildViewById(rootView, id);
      if (scrollIndicator == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new SelectionViewBinding((ConstraintLayout) rootView, caption, recyclerView, scrollIndicator);
    }
    // Reached only through a break, and names the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
