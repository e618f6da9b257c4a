/*
 * Gives typed access to the fifteen child views of one inflated card, so callers need no lookups
 * of their own. inflate creates the view tree and hands it to bind. bind looks up every view by id
 * and either builds the binding through the private constructor or throws, naming the first id it
 * could not find. The fields are final and set once, so a binding always matches the tree it was
 * made from; another tree needs another bind call.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fenrolor.cyclephase.R;
import com.fenrolor.cyclephase.pregnancy.DayInWeekIndicator;

/**
 * Holds the views of one pregnancy week card, component_phase_view_pregnancy.
 */
public final class ComponentPhaseViewPregnancyBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns it typed as the layout's root
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View cycleLogView;

  @NonNull
  public final TextView daysText;

  @NonNull
  public final ImageView ellipseImage;

  @NonNull
  public final DayInWeekIndicator indicators;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final Button laborButtonLate;

  @NonNull
  public final Button laborButtonMid;

  @NonNull
  public final TextView laborNotice;

  @NonNull
  public final LinearLayout laborSection;

  @NonNull
  public final TextView lengthText;

  /**
   * A ConstraintLayout Group: visibility set on it applies to every view it references, so
   * toggling it shows or hides those views together.
   */
  @NonNull
  public final Group measurementsGroup;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView weekImage;

  @NonNull
  public final TextView weekLabel;

  @NonNull
  public final TextView weightText;

  /**
   * Private: only bind creates instances, and only after every view has been found, so no field is
   * ever null.
   */
  private ComponentPhaseViewPregnancyBinding(@NonNull ConstraintLayout rootView, @NonNull View cycleLogView, @NonNull TextView daysText, @NonNull ImageView ellipseImage, @NonNull DayInWeekIndicator indicators, @NonNull TextView infoText, @NonNull Button laborButtonLate, @NonNull Button laborButtonMid, @NonNull TextView laborNotice, @NonNull LinearLayout laborSection, @NonNull TextView lengthText, @NonNull Group measurementsGroup, @NonNull TextView titleText, @NonNull ImageView weekImage, @NonNull TextView weekLabel, @NonNull TextView weightText) {
    this.rootView = rootView;
    this.cycleLogView = cycleLogView;
    this.daysText = daysText;
    this.ellipseImage = ellipseImage;
    this.indicators = indicators;
    this.infoText = infoText;
    this.laborButtonLate = laborButtonLate;
    this.laborButtonMid = laborButtonMid;
    this.laborNotice = laborNotice;
    this.laborSection = laborSection;
    this.lengthText = lengthText;
    this.measurementsGroup = measurementsGroup;
    this.titleText = titleText;
    this.weekImage = weekImage;
    this.weekLabel = weekLabel;
    this.weightText = weightText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPhaseViewPregnancyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false lets parent supply the layout params without adding the view; the view is
    // added below only when the caller asks for it.
    View root = inflater.inflate(R.layout.component_phase_view_pregnancy, parent, false);
    if (attachToParent) {
      // parent is nullable, so attachToParent true with a null parent throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPhaseViewPregnancyBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Each lookup breaks out of this labelled block on the first null and skips the rest. The ids
    // are checked in field order: with both daysText and weightText absent, only daysText is
    // reported.
    missingId: {
      id = R.id.cycleLogView;
      // findChildViewById searches the children of rootView, not rootView itself.
      View cycleLogView = ViewBindings.findChildViewById(rootView, id);
      if (cycleLogView == null) {
        break missingId;
      }

      id = R.id.daysText;
      TextView daysText = ViewBindings.findChildViewById(rootView, id);
      if (daysText == null) {
        break missingId;
      }

      id = R.id.ellipseImage;
      ImageView ellipseImage = ViewBindings.findChildViewById(rootView, id);
      if (ellipseImage == null) {
        break missingId;
      }

      id = R.id.indicators;
      DayInWeekIndicator indicators = ViewBindings.findChildViewById(rootView, id);
      if (indicators == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.laborButtonLate;
      Button laborButtonLate = ViewBindings.findChildViewById(rootView, id);
      if (laborButtonLate == null) {
        break missingId;
      }

      id = R.id.laborButtonMid;
      Button laborButtonMid = ViewBindings.findChildViewById(rootView, id);
      if (laborButtonMid == null) {
        break missingId;
      }

      id = R.id.laborNotice;
      TextView laborNotice = ViewBindings.findChildViewById(rootView, id);
      if (laborNotice == null) {
        break missingId;
      }

      id = R.id.laborSection;
      LinearLayout laborSection = ViewBindings.findChildViewById(rootView, id);
      if (laborSection == null) {
        break missingId;
      }

      id = R.id.lengthText;
      TextView lengthText = ViewBindings.findChildViewById(rootView, id);
      if (lengthText == null) {
        break missingId;
      }

      id = R.id.measurementsGroup;
      Group measurementsGroup = ViewBindings.findChildViewById(rootView, id);
      if (measurementsGroup == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.weekImage;
      ImageView weekImage = ViewBindings.findChildViewById(rootView, id);
      if (weekImage == null) {
        break missingId;
      }

      id = R.id.weekLabel;
      TextView weekLabel = ViewBindings.findChildViewById(rootView, id);
      if (weekLabel == null) {
        break missingId;
      }

      id = R.id.weightText;
      TextView weightText = ViewBindings.findChildViewById(rootView, id);
      if (weightText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ComponentPhaseViewPregnancyBinding((ConstraintLayout) rootView, cycleLogView, daysText, ellipseImage, indicators, infoText, laborButtonLate, laborButtonMid, laborNotice, laborSection, lengthText, measurementsGroup, titleText, weekImage, weekLabel, weightText);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
