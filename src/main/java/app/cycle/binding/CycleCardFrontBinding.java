/*
 * Holds typed references to the views of the view_front_cycle_phase_card layout. Its root is a
 * ConstraintLayout with an AdditionalInfoView, three common-symptoms text views, an illustration,
 * a message and a period Button. It also has the log and flip FrameLayouts and the day caption,
 * days and title text views, which use the same IDs as in the back card binding. inflate creates
 * the layout and forwards its root to bind, which resolves the twelve children by ID in a fixed
 * order. The private constructor runs only when all twelve are found, so every public field is
 * non-null; the first absent ID aborts binding with a NullPointerException.
 */
package app.cycle.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolor.cyclephase.AdditionalInfoView;
import com.fenrolor.cyclephase.R;

public final class CycleCardFrontBinding implements ViewBinding {
  /**
   * The root view.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * A custom view from the app package, reached by the additionalInfo ID like the plain widgets.
   */
  @NonNull
  public final AdditionalInfoView additionalInfoView;

  @NonNull
  public final TextView commonSymptomsActionView;

  @NonNull
  public final TextView commonSymptomsCaptionView;

  @NonNull
  public final TextView commonSymptomsContentView;

  @NonNull
  public final FrameLayout cycleLogButton;

  @NonNull
  public final TextView dayCaptionView;

  @NonNull
  public final TextView daysView;

  @NonNull
  public final FrameLayout flipButton;

  @NonNull
  public final ImageView illustrationView;

  @NonNull
  public final TextView messageView;

  /**
   * Typed as Button, unlike the log and flip controls, which are bound as FrameLayouts.
   */
  @NonNull
  public final Button periodButton;

  @NonNull
  public final TextView titleView;

  private CycleCardFrontBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AdditionalInfoView additionalInfoView,
      @NonNull TextView commonSymptomsActionView,
      @NonNull TextView commonSymptomsCaptionView,
      @NonNull TextView commonSymptomsContentView,
      @NonNull FrameLayout cycleLogButton,
      @NonNull TextView dayCaptionView,
      @NonNull TextView daysView,
      @NonNull FrameLayout flipButton,
      @NonNull ImageView illustrationView,
      @NonNull TextView messageView,
      @NonNull Button periodButton,
      @NonNull TextView titleView) {
    this.rootLayout = rootLayout;
    this.additionalInfoView = additionalInfoView;
    this.commonSymptomsActionView = commonSymptomsActionView;
    this.commonSymptomsCaptionView = commonSymptomsCaptionView;
    this.commonSymptomsContentView = commonSymptomsContentView;
    this.cycleLogButton = cycleLogButton;
    this.dayCaptionView = dayCaptionView;
    this.daysView = daysView;
    this.flipButton = flipButton;
    this.illustrationView = illustrationView;
    this.messageView = messageView;
    this.periodButton = periodButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CycleCardFrontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind always receives the card's own root, whatever
    // attachToParent says.
    View root = inflater.inflate(R.layout.view_front_cycle_phase_card, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so it must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CycleCardFrontBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.additionalInfo;
      // The typed assignment casts the view that was found, so a view of another class under this
      // ID throws ClassCastException rather than the missing-view exception.
      AdditionalInfoView additionalInfoView = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoView == null) {
        break missingId;
      }

      id = R.id.commonSymptomsAction;
      TextView commonSymptomsActionView = ViewBindings.findChildViewById(rootView, id);
      if (commonSymptomsActionView == null) {
        break missingId;
      }

      id = R.id.commonSymptomsCaption;
      TextView commonSymptomsCaptionView = ViewBindings.findChildViewById(rootView, id);
      if (commonSymptomsCaptionView == null) {
        break missingId;
      }

      id = R.id.commonSymptomsContent;
      TextView commonSymptomsContentView = ViewBindings.findChildViewById(rootView, id);
      if (commonSymptomsContentView == null) {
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

      id = R.id.illustration;
      ImageView illustrationView = ViewBindings.findChildViewById(rootView, id);
      if (illustrationView == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.periodButton;
      Button periodButton = ViewBindings.findChildViewById(rootView, id);
      if (periodButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Casting rootView requires the layout root to be a ConstraintLayout.
      return new CycleCardFrontBinding((ConstraintLayout) rootView, additionalInfoView,
          commonSymptomsActionView, commonSymptomsCaptionView, commonSymptomsContentView,
          cycleLogButton, dayCaptionView, daysView, flipButton, illustrationView, messageView,
          periodButton, titleView);
    }
    // id names the lookup that failed: with commonSymptomsCaption absent, additionalInfo and
    // commonSymptomsAction succeed and the message reports commonSymptomsCaption.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
