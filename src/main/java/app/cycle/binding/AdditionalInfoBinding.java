/*
 * Holds typed references to the views of the view_additional_info layout: a root ConstraintLayout
 * with a main group and a fertility group, each made of a container, an icon, a caption and a
 * value. inflate builds the layout and hands its root to bind. bind looks up all eight children by
 * ID in a fixed order and passes them to the private constructor, so an instance exists only when
 * every child was found. A child that cannot be found ends binding with a NullPointerException
 * naming its ID, so no field is ever left null.
 */
package app.cycle.binding;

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

import com.fenrolor.cyclephase.R;

/**
 * bind is the only path to the private constructor, so every instance has all of its fields
 * filled.
 */
public final class AdditionalInfoBinding implements ViewBinding {
  /**
   * The root view.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView fertilityCaptionView;

  @NonNull
  public final ConstraintLayout fertilityContainer;

  @NonNull
  public final ImageView fertilityIconView;

  @NonNull
  public final TextView fertilityValueView;

  @NonNull
  public final TextView mainCaptionView;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final ImageView mainIconView;

  @NonNull
  public final TextView mainValueView;

  private AdditionalInfoBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView fertilityCaptionView, @NonNull ConstraintLayout fertilityContainer,
      @NonNull ImageView fertilityIconView, @NonNull TextView fertilityValueView,
      @NonNull TextView mainCaptionView, @NonNull ConstraintLayout mainContainer,
      @NonNull ImageView mainIconView, @NonNull TextView mainValueView) {
    this.rootLayout = rootLayout;
    this.fertilityCaptionView = fertilityCaptionView;
    this.fertilityContainer = fertilityContainer;
    this.fertilityIconView = fertilityIconView;
    this.fertilityValueView = fertilityValueView;
    this.mainCaptionView = mainCaptionView;
    this.mainContainer = mainContainer;
    this.mainIconView = mainIconView;
    this.mainValueView = mainValueView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AdditionalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so parent only supplies layout parameters and the call
    // returns the inflated view itself rather than parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.view_additional_info, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdditionalInfoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.fertility_caption;
      TextView fertilityCaptionView = ViewBindings.findChildViewById(rootView, id);
      if (fertilityCaptionView == null) {
        break missingId;
      }

      id = R.id.fertility_container;
      ConstraintLayout fertilityContainer = ViewBindings.findChildViewById(rootView, id);
      if (fertilityContainer == null) {
        break missingId;
      }

      id = R.id.fertility_icon;
      ImageView fertilityIconView = ViewBindings.findChildViewById(rootView, id);
      if (fertilityIconView == null) {
        break missingId;
      }

      id = R.id.fertility_value;
      TextView fertilityValueView = ViewBindings.findChildViewById(rootView, id);
      if (fertilityValueView == null) {
        break missingId;
      }

      id = R.id.main_caption;
      TextView mainCaptionView = ViewBindings.findChildViewById(rootView, id);
      if (mainCaptionView == null) {
        break missingId;
      }

      id = R.id.main_container;
      ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.main_icon;
      ImageView mainIconView = ViewBindings.findChildViewById(rootView, id);
      if (mainIconView == null) {
        break missingId;
      }

      id = R.id.main_value;
      TextView mainValueView = ViewBindings.findChildViewById(rootView, id);
      if (mainValueView == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so a root of any other type throws
      // ClassCastException here, after all children were found.
      return new AdditionalInfoBinding((ConstraintLayout) rootView, fertilityCaptionView,
          fertilityContainer, fertilityIconView, fertilityValueView, mainCaptionView,
          mainContainer, mainIconView, mainValueView);
    }
    // id still holds the ID of the lookup that failed, because each step sets it just before
    // searching. For example, if fertility_icon is absent, the first two lookups succeed and the
    // message names fertility_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
