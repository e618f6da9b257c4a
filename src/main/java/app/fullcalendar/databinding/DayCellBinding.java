/*
 * Holds typed references to the child views of a calendar day cell whose root is a
 * ConstraintLayout. bind looks up each child by resource id in a fixed order. It returns a fully
 * populated binding, or throws naming the first id that was absent. There is no inflate method
 * here, so the caller must supply a view that is already inflated.
 */
package app.fullcalendar.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolor.fullcalendar.CircularProgressView;
import com.fenrolor.fullcalendar.R;

public final class DayCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final TextView dayTextView;

  @NonNull
  public final ImageView noteMarkerView;

  @NonNull
  public final ImageView pregnancyEndView;

  @NonNull
  public final TextView pregnancyTextView;

  /**
   * Bound from R.id.readiness rather than an id matching the field name, so renaming that layout
   * id means changing bind as well.
   */
  @NonNull
  public final CircularProgressView readinessView;

  @NonNull
  public final View selectionView;

  @NonNull
  public final ImageView sexMarkerView;

  /**
   * Bound from R.id.wellness, with the same mismatch between id and field name as readinessView.
   */
  @NonNull
  public final CircularProgressView wellnessView;

  private DayCellBinding(@NonNull ConstraintLayout rootView, @NonNull View backgroundView,
      @NonNull TextView dayTextView, @NonNull ImageView noteMarkerView,
      @NonNull ImageView pregnancyEndView, @NonNull TextView pregnancyTextView,
      @NonNull CircularProgressView readinessView, @NonNull View selectionView,
      @NonNull ImageView sexMarkerView, @NonNull CircularProgressView wellnessView) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.dayTextView = dayTextView;
    this.noteMarkerView = noteMarkerView;
    this.pregnancyEndView = pregnancyEndView;
    this.pregnancyTextView = pregnancyTextView;
    this.readinessView = readinessView;
    this.selectionView = selectionView;
    this.sexMarkerView = sexMarkerView;
    this.wellnessView = wellnessView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayCellBinding bind(@NonNull View rootView) {
    // id holds the id being looked up at each step, so after a break it names the missing view for
    // the error message.
    int id;
    // The labeled block gives a single exit: a failed lookup breaks out to the throw below, and
    // only a run where every lookup succeeds reaches the return.
    missingId: {
      id = R.id.backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.dayTextView;
      TextView dayTextView = ViewBindings.findChildViewById(rootView, id);
      if (dayTextView == null) {
        break missingId;
      }

      id = R.id.noteMarkerView;
      ImageView noteMarkerView = ViewBindings.findChildViewById(rootView, id);
      if (noteMarkerView == null) {
        break missingId;
      }

      id = R.id.pregnancyEndView;
      ImageView pregnancyEndView = ViewBindings.findChildViewById(rootView, id);
      if (pregnancyEndView == null) {
        break missingId;
      }

      id = R.id.pregnancyTextView;
      TextView pregnancyTextView = ViewBindings.findChildViewById(rootView, id);
      if (pregnancyTextView == null) {
        break missingId;
      }

      id = R.id.readiness;
      CircularProgressView readinessView = ViewBindings.findChildViewById(rootView, id);
      if (readinessView == null) {
        break missingId;
      }

      id = R.id.selectionView;
      View selectionView = ViewBindings.findChildViewById(rootView, id);
      if (selectionView == null) {
        break missingId;
      }

      id = R.id.sexMarkerView;
      ImageView sexMarkerView = ViewBindings.findChildViewById(rootView, id);
      if (sexMarkerView == null) {
        break missingId;
      }

      id = R.id.wellness;
      CircularProgressView wellnessView = ViewBindings.findChildViewById(rootView, id);
      if (wellnessView == null) {
        break missingId;
      }

      // All nine child lookups have succeeded at this point. The cast requires the given root to
      // be a ConstraintLayout and throws ClassCastException otherwise.
      return new DayCellBinding((ConstraintLayout) rootView, backgroundView, dayTextView,
          noteMarkerView, pregnancyEndView, pregnancyTextView, readinessView, selectionView,
          sexMarkerView, wellnessView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so a missing
    // dayTextView is reported by name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
