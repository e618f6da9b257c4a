/*
 * Gives typed access to the four child views of one inflated item. inflate builds the view tree
 * and passes it to bind. bind finds icon, iconBackground, iconForeground and iconName in that
 * order, and either returns a binding or throws, naming the first view that is missing.
 */
package databinding;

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
import com.fenrolor.noteemoticons.R;

/**
 * Holds the icon, its background and foreground and its name of item_emoticon.
 */
public final class ItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconBackground;

  @NonNull
  public final ImageView iconForeground;

  @NonNull
  public final TextView iconName;

  /**
   * Private, so instances come only from bind, once all four views have been found.
   */
  private ItemViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon, @NonNull ImageView iconBackground, @NonNull ImageView iconForeground, @NonNull TextView iconName) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconBackground = iconBackground;
    this.iconForeground = iconForeground;
    this.iconName = iconName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false lets parent supply the layout params without attaching the view; it is added
    // below only when asked, and true with a null parent throws.
    View root = inflater.inflate(R.layout.item_emoticon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out of this block with id still naming that view; the views
    // after it are not looked up.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iconBackground;
      ImageView iconBackground = ViewBindings.findChildViewById(rootView, id);
      if (iconBackground == null) {
        break missingId;
      }

      id = R.id.iconForeground;
      ImageView iconForeground = ViewBindings.findChildViewById(rootView, id);
      if (iconForeground == null) {
        break missingId;
      }

      id = R.id.iconName;
      TextView iconName = ViewBindings.findChildViewById(rootView, id);
      if (iconName == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemViewBinding((ConstraintLayout) rootView, icon, iconBackground, iconForeground, iconName);
    }
    // Only a break reaches this point, and the message carries the resource name of the missing
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
