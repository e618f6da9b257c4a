/*
 * Binds a week row whose LinearLayout root has no id-bound children, so the binding carries only
 * the root. inflate builds the view from item_week_row, attaches it to the parent if asked, and
 * passes it to bind.
 */
package app.fullcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenrolor.fullcalendar.R;

public final class WeekRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private WeekRowBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeekRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_week_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeekRowBinding bind(@NonNull View rootView) {
    // No children are looked up, so only a null check is needed. A root that is not a LinearLayout
    // fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WeekRowBinding((LinearLayout) rootView);
  }
}
