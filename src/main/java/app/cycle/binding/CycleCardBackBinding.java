/*
 * Holds typed references to the views of the view_back_cycle_phase_card layout. Its root is a
 * ConstraintLayout containing a CircularQuameLorView, a QuameLorItem, two FrameLayout buttons,
 * text views for title, days, day caption and hint, and a separator view. inflate creates the
 * layout and passes its root to bind. bind finds the nine children by ID in a fixed order and
 * builds the binding through the private constructor. Binding either returns a full set of
 * non-null views or fails with a NullPointerException naming the first absent ID.
 */
package app.cycle.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolor.cyclelogbars.CircularQuameLorView;
import com.fenrolor.cyclelogbars.QuameLorItem;
import com.fenrolor.cyclephase.R;

public final class CycleCardBackBinding implements ViewBinding {
  /**
   * The root view.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Found under the cycle_bar ID, while quameLorBottomItem comes from cycle_bar_bottom. Field
   * names and IDs differ in this class, so check the ID used in bind before renaming either.
   */
  @NonNull
  public final CircularQuameLorView quameLorView;

  @NonNull
  public final QuameLorItem quameLorBottomItem;

  @NonNull
  public final FrameLayout cycleLogButton;

  @NonNull
  public final TextView dayCaptionView;

  @NonNull
  public final TextView daysView;

  @NonNull
  public final FrameLayout flipButton;

  @NonNull
  public final TextView hintView;

  /**
   * Typed only as View, so any view class placed under the separator ID satisfies bind.
   */
  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView titleView;

  private CycleCardBackBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull CircularQuameLorView quameLorView, @NonNull QuameLorItem quameLorBottomItem,
      @NonNull FrameLayout cycleLogButton, @NonNull TextView dayCaptionView,
      @NonNull TextView daysView, @NonNull FrameLayout flipButton, @NonNull TextView hintView,
      @NonNull View separatorView, @NonNull TextView titleView) {
    this.rootLayout = rootLayout;
    this.quameLorView = quameLorView;
    this.quameLorBottomItem = quameLorBottomItem;
    this.cycleLogButton = cycleLogButton;
    this.dayCaptionView = dayCaptionView;
    this.daysView = daysView;
    this.flipButton = flipButton;
    this.hintView = hintView;
    this.separatorView = separatorView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CycleCardBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the card's own root and not parent; that
    // root is what bind receives.
    View root = inflater.inflate(R.layout.view_back_cycle_phase_card, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CycleCardBackBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.cycle_bar;
      CircularQuameLorView quameLorView = ViewBindings.findChildViewById(rootView, id);
      if (quameLorView == null) {
        break missingId;
      }

      id = R.id.cycle_bar_bottom;
      QuameLorItem quameLorBottomItem = ViewBindings.findChildViewById(rootView, id);
      if (quameLorBottomItem == null) {
        break missingId;
      }

      id = R.id.cycle_log_button;
      FrameLayout cycleLogButton = ViewBindings.findChildViewById(rootView, id);
      if (cycleLogButton == null) {
        break missingId;
      }

      id = R.id.dayCaptionTextView;
      TextView dayCaptionView = ViewBindings.findChildViewById(rootView, id);
      if (dayCaptionView == null) {
        break missingId;
      }

      id = R.id.daysTextView;
      TextView daysView = ViewBindings.findChildViewById(rootView, id);
      if (daysView == null) {
        break missingId;
      }

      id = R.id.flip_button;
      FrameLayout flipButton = ViewBindings.findChildViewById(rootView, id);
      if (flipButton == null) {
        break missingId;
      }

      id = R.id.hintTextView;
      TextView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.separator;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast makes a ConstraintLayout root a requirement; any other root type throws
      // ClassCastException.
      return new CycleCardBackBinding((ConstraintLayout) rootView, quameLorView,
          quameLorBottomItem, cycleLogButton, dayCaptionView, daysView, flipButton, hintView,
          separatorView, titleView);
    }
    // If cycle_log_button is absent while cycle_bar and cycle_bar_bottom exist, id was last set to
    // cycle_log_button, and that resource name is what the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
