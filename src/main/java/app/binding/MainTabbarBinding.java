/*
 * Binds the main_tabbar layout, whose root is a ConstraintLayout, to four required children: a
 * background ImageView, the FragmentContainerView, a Tabbar and a Toolbar. Either inflate overload
 * inflates the layout and then passes the root to bind; a root inflated elsewhere can go to bind
 * directly. bind checks the four IDs in order, creates the binding once all are present, and
 * otherwise throws a NullPointerException naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.ui.widget.Tabbar;
import com.fenrolor.cacao.ui.widget.Toolbar;

public final class MainTabbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the ImageView found under ID fenrolor_logo_background.
   */
  @NonNull
  public final ImageView image;

  /**
   * Holds the container found under ID nav_host_fragment.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final Tabbar tabbar;

  @NonNull
  public final Toolbar toolbar;

  private MainTabbarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull FragmentContainerView fragmentContainer, @NonNull Tabbar tabbar,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.image = image;
    this.fragmentContainer = fragmentContainer;
    this.tabbar = tabbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTabbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller places the returned root, for example as
    // an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTabbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root, not the parent, comes back for bind.
    View root = inflater.inflate(R.layout.main_tabbar, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTabbarBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the first missing ID is reported.
    int id;
    // Each failed lookup breaks out with id still set to the ID just tried. Example: with the logo
    // and fragment container present but no tabbar, the exception names R.id.tabbar, and toolbar
    // is never looked up.
    missingId: {
      id = R.id.fenrolor_logo_background;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.tabbar;
      Tabbar tabbar = ViewBindings.findChildViewById(rootView, id);
      if (tabbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new MainTabbarBinding((ConstraintLayout) rootView, image, fragmentContainer, tabbar,
          toolbar);
    }
    // The integer ID is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
