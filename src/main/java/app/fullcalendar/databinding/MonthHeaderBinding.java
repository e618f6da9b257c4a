/*
 * Binds a month header item whose ConstraintLayout root holds a caption TextView and a separator
 * View. inflate builds it from item_month_header and passes it to bind. bind checks both children
 * and throws with the missing id's resource name if either is absent.
 */
package app.fullcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolor.fullcalendar.R;

public final class MonthHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView calendarHeaderTextView;

  @NonNull
  public final View separator;

  private MonthHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView calendarHeaderTextView, @NonNull View separator) {
    this.rootView = rootView;
    this.calendarHeaderTextView = calendarHeaderTextView;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the root gets layout params from the parent. Attaching is
    // done explicitly afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_month_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // calendarHeaderTextView is checked first, so when both children are missing the error names
      // this id.
      id = R.id.calendarHeaderTextView;
      TextView calendarHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (calendarHeaderTextView == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Both children were found; the cast requires the root to be a ConstraintLayout.
      return new MonthHeaderBinding((ConstraintLayout) rootView, calendarHeaderTextView, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
