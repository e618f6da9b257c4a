/*
 * Gives typed access to the seven views of the pregnancy activity layout, among them a
 * FragmentContainerView and a toolbar with its own back icon and headline. The one-argument
 * inflate delegates to the three-argument form with no parent. That form inflates the layout and
 * calls bind on the root. bind checks each child id in order and either builds the binding or
 * throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolor.pdcore.R;

public final class PregnancyActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * background_shape is bound here as an ImageView, so the view with that id in this layout must
   * be an ImageView for bind to succeed.
   */
  @NonNull
  public final ImageView backgroundShape;

  @NonNull
  public final Guideline horizontalGuideline30;

  /**
   * The container view itself is bound. Whatever fragments it hosts are not reached through this
   * binding.
   */
  @NonNull
  public final FragmentContainerView pregnancyNav;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarBackIcon;

  @NonNull
  public final TextView toolbarHeadline;

  /**
   * Called only from bind after all seven lookups returned non-null.
   */
  private PregnancyActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundShape, @NonNull Guideline horizontalGuideline30,
      @NonNull FragmentContainerView pregnancyNav, @NonNull ProgressBar progressBar,
      @NonNull Toolbar toolbar, @NonNull ImageView toolbarBackIcon,
      @NonNull TextView toolbarHeadline) {
    this.rootView = rootView;
    this.backgroundShape = backgroundShape;
    this.horizontalGuideline30 = horizontalGuideline30;
    this.pregnancyNav = pregnancyNav;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.toolbarBackIcon = toolbarBackIcon;
    this.toolbarHeadline = toolbarHeadline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is not attached and gets no layout params
   * from a parent.
   */
  @NonNull
  public static PregnancyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so bind always receives the layout's root. When attachToParent is true,
   * parent must be non-null because addView is called on it.
   */
  @NonNull
  public static PregnancyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pregnancy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PregnancyActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup's result is cast to its declared type, and a null result jumps to the throw. For
    // example, if progress_bar and toolbar_headline are both missing, only progress_bar is named,
    // because it is checked first.
    missingId: {
      id = R.id.background_shape;
      ImageView backgroundShape = ViewBindings.findChildViewById(rootView, id);
      if (backgroundShape == null) {
        break missingId;
      }

      id = R.id.horizontal_guideline_30;
      Guideline horizontalGuideline30 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuideline30 == null) {
        break missingId;
      }

      id = R.id.pregnancy_nav;
      FragmentContainerView pregnancyNav = ViewBindings.findChildViewById(rootView, id);
      if (pregnancyNav == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back_icon;
      ImageView toolbarBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_headline;
      TextView toolbarHeadline = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeadline == null) {
        break missingId;
      }

      // Casting requires the root view to be a ConstraintLayout.
      return new PregnancyActivityBinding((ConstraintLayout) rootView, backgroundShape,
          horizontalGuideline30, pregnancyNav, progressBar, toolbar, toolbarBackIcon,
          toolbarHeadline);
    }
    // Uses the id of the failed lookup to produce a readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
