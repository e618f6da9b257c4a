/*
 * Binds the view_pregnancy_bar layout into an existing parent: a background view, a progress view
 * and text views for the elapsed and remaining day counts. Unlike the card bindings, inflate takes
 * no attach flag. It always inflates into parent and then binds parent itself, so getRoot returns
 * that parent. bind looks up the four children in order and throws a NullPointerException naming
 * the first ID not found.
 */
package app.cycle.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolor.cyclephase.R;

public final class PregnancyBarBinding implements ViewBinding {
  /**
   * The root view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View barBackgroundView;

  @NonNull
  public final View barProgressView;

  @NonNull
  public final TextView elapsedDaysCountView;

  @NonNull
  public final TextView remainingDaysCountView;

  private PregnancyBarBinding(@NonNull View rootView, @NonNull View barBackgroundView,
      @NonNull View barProgressView, @NonNull TextView elapsedDaysCountView,
      @NonNull TextView remainingDaysCountView) {
    this.rootView = rootView;
    this.barBackgroundView = barBackgroundView;
    this.barProgressView = barProgressView;
    this.elapsedDaysCountView = elapsedDaysCountView;
    this.remainingDaysCountView = remainingDaysCountView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PregnancyBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check fails fast with the message "parent", since the annotation alone does not
    // stop a null from reaching inflate.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Given a parent and no attach flag, LayoutInflater attaches the inflated views to parent,
    // which is why parent and not the return value is passed to bind.
    inflater.inflate(R.layout.view_pregnancy_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static PregnancyBarBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.bar_background;
      View barBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (barBackgroundView == null) {
        break missingId;
      }

      id = R.id.bar_progress;
      View barProgressView = ViewBindings.findChildViewById(rootView, id);
      if (barProgressView == null) {
        break missingId;
      }

      id = R.id.elapsed_days_count;
      TextView elapsedDaysCountView = ViewBindings.findChildViewById(rootView, id);
      if (elapsedDaysCountView == null) {
        break missingId;
      }

      id = R.id.remaining_days_count;
      TextView remainingDaysCountView = ViewBindings.findChildViewById(rootView, id);
      if (remainingDaysCountView == null) {
        break missingId;
      }

      return new PregnancyBarBinding(rootView, barBackgroundView, barProgressView,
          elapsedDaysCountView, remainingDaysCountView);
    }
    // With bar_progress absent, bar_background was already found and id holds bar_progress, so
    // that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
