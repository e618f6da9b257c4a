/*
 * Binds the detailed_calendar layout, whose root is a ConstraintLayout, to its single required
 * child, a DetailedCalendarView. Both inflate overloads end in bind. bind finds the calendar by ID
 * and either returns the binding or throws a NullPointerException naming the ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolor.cacao.R;
import com.fenrolor.fullcalendar.DetailedCalendarView;

public final class DetailedCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DetailedCalendarView calendar;

  private DetailedCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull DetailedCalendarView calendar) {
    this.rootView = rootView;
    this.calendar = calendar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailedCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching. The root is therefore created without a
    // container's layout parameters, and the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailedCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than the parent. This
    // matters because bind casts that view to ConstraintLayout.
    View root = inflater.inflate(R.layout.detailed_calendar, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailedCalendarBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the first missing ID is reported.
    int id;
    // With only one lookup, a break here always means detailedCalendarView was not found, and id
    // still holds that ID for the message.
    missingId: {
      id = R.id.detailedCalendarView;
      DetailedCalendarView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new DetailedCalendarBinding((ConstraintLayout) rootView, calendar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
