/*
 * Binds the detailed calendar screen layout, giving typed access to fifteen named children: the
 * FullCalendarView, year title, close button, weekday header, readiness and wellness legend parts,
 * and two bottom buttons. inflate builds the view from detailed_calendar_layout and passes it to
 * bind. bind looks up every child by id and returns a binding only when all of them are present.
 * Otherwise it throws with the resource name of the first missing id. The fields are fixed
 * references into that one view tree, and getRoot returns its top.
 */
package app.fullcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolor.fullcalendar.FullCalendarView;
import com.fenrolor.fullcalendar.R;

public final class DetailedCalendarBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; bind sets it by casting the view it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomControls;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final ConstraintLayout detailedCalendarHeader;

  /**
   * Lookups use ViewBindings.findChildViewById, which searches below the root, so this and the
   * other fields need not be direct children of it.
   */
  @NonNull
  public final FullCalendarView fullCalendarView;

  @NonNull
  public final AppCompatButton primaryButton;

  @NonNull
  public final ConstraintLayout readinessAndWellnessLegend;

  @NonNull
  public final TextView readinessLegendCaption;

  @NonNull
  public final LinearLayout readinessLegendContainer;

  /**
   * Typed as plain View, so only View methods are available without a cast; wellnessLegendIcon is
   * declared the same way.
   */
  @NonNull
  public final View readinessLegendIcon;

  @NonNull
  public final AppCompatButton secondaryButton;

  @NonNull
  public final LinearLayout weekdaysHeaderView;

  @NonNull
  public final TextView wellnessLegendCaption;

  @NonNull
  public final LinearLayout wellnessLegendContainer;

  @NonNull
  public final View wellnessLegendIcon;

  @NonNull
  public final TextView yearTitle;

  private DetailedCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomControls, @NonNull AppCompatImageButton closeButton,
      @NonNull ConstraintLayout detailedCalendarHeader, @NonNull FullCalendarView fullCalendarView,
      @NonNull AppCompatButton primaryButton,
      @NonNull ConstraintLayout readinessAndWellnessLegend,
      @NonNull TextView readinessLegendCaption, @NonNull LinearLayout readinessLegendContainer,
      @NonNull View readinessLegendIcon, @NonNull AppCompatButton secondaryButton,
      @NonNull LinearLayout weekdaysHeaderView, @NonNull TextView wellnessLegendCaption,
      @NonNull LinearLayout wellnessLegendContainer, @NonNull View wellnessLegendIcon,
      @NonNull TextView yearTitle) {
    this.rootView = rootView;
    this.bottomControls = bottomControls;
    this.closeButton = closeButton;
    this.detailedCalendarHeader = detailedCalendarHeader;
    this.fullCalendarView = fullCalendarView;
    this.primaryButton = primaryButton;
    this.readinessAndWellnessLegend = readinessAndWellnessLegend;
    this.readinessLegendCaption = readinessLegendCaption;
    this.readinessLegendContainer = readinessLegendContainer;
    this.readinessLegendIcon = readinessLegendIcon;
    this.secondaryButton = secondaryButton;
    this.weekdaysHeaderView = weekdaysHeaderView;
    this.wellnessLegendCaption = wellnessLegendCaption;
    this.wellnessLegendContainer = wellnessLegendContainer;
    this.wellnessLegendIcon = wellnessLegendIcon;
    this.yearTitle = yearTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailedCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent still supplies layout params, then added by
    // hand. Passing attachToParent true with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.detailed_calendar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailedCalendarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first absent child, so only one missing id is
    // reported even when several are absent.
    missingId: {
      id = R.id.bottom_controls;
      ConstraintLayout bottomControls = ViewBindings.findChildViewById(rootView, id);
      if (bottomControls == null) {
        break missingId;
      }

      id = R.id.close_button;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.detailed_calendar_header;
      ConstraintLayout detailedCalendarHeader = ViewBindings.findChildViewById(rootView, id);
      if (detailedCalendarHeader == null) {
        break missingId;
      }

      id = R.id.fullCalendarView;
      FullCalendarView fullCalendarView = ViewBindings.findChildViewById(rootView, id);
      if (fullCalendarView == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      AppCompatButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.readiness_and_wellness_legend;
      ConstraintLayout readinessAndWellnessLegend = ViewBindings.findChildViewById(rootView, id);
      if (readinessAndWellnessLegend == null) {
        break missingId;
      }

      id = R.id.readiness_legend_caption;
      TextView readinessLegendCaption = ViewBindings.findChildViewById(rootView, id);
      if (readinessLegendCaption == null) {
        break missingId;
      }

      id = R.id.readiness_legend_container;
      LinearLayout readinessLegendContainer = ViewBindings.findChildViewById(rootView, id);
      if (readinessLegendContainer == null) {
        break missingId;
      }

      id = R.id.readiness_legend_icon;
      View readinessLegendIcon = ViewBindings.findChildViewById(rootView, id);
      if (readinessLegendIcon == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      AppCompatButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.weekdaysHeaderView;
      LinearLayout weekdaysHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (weekdaysHeaderView == null) {
        break missingId;
      }

      id = R.id.wellness_legend_caption;
      TextView wellnessLegendCaption = ViewBindings.findChildViewById(rootView, id);
      if (wellnessLegendCaption == null) {
        break missingId;
      }

      id = R.id.wellness_legend_container;
      LinearLayout wellnessLegendContainer = ViewBindings.findChildViewById(rootView, id);
      if (wellnessLegendContainer == null) {
        break missingId;
      }

      id = R.id.wellness_legend_icon;
      View wellnessLegendIcon = ViewBindings.findChildViewById(rootView, id);
      if (wellnessLegendIcon == null) {
        break missingId;
      }

      id = R.id.year_title;
      TextView yearTitle = ViewBindings.findChildViewById(rootView, id);
      if (yearTitle == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null, which is what makes the @NonNull
      // fields hold. The cast requires the root to be a ConstraintLayout.
      return new DetailedCalendarBinding((ConstraintLayout) rootView, bottomControls, closeButton,
          detailedCalendarHeader, fullCalendarView, primaryButton, readinessAndWellnessLegend,
          readinessLegendCaption, readinessLegendContainer, readinessLegendIcon, secondaryButton,
          weekdaysHeaderView, wellnessLegendCaption, wellnessLegendContainer, wellnessLegendIcon,
          yearTitle);
    }
    // id still holds the failing lookup. Example: if primaryButton is absent, the message carries
    // the full resource name of R.id.primaryButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
