/*
 * Binds a layout under a ScrollView root with a caption, a continue button, an EditText, an icon,
 * a ProgressBar, a CardView and two captions. inflate inflates and hands the tree to bind, which
 * looks up eight children in order and either returns a binding with all of them or throws naming
 * the first missing id. Unlike the other fields, caption is filled from a view whose id is
 * caution.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolor.pdcore.R;
import com.google.android.material.button.MaterialButton;

public final class ReproductiveHealthDeleteDataConfirmBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Holds the view found by R.id.caution, not an id named caption, so a missing view is reported
   * under caution.
   */
  @NonNull
  public final TextView caption;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final EditText deleteInput;

  @NonNull
  public final ImageView icon;

  /**
   * Only a reference is kept; visibility and progress state are left to whoever holds the binding.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final CardView selectionContainer;

  @NonNull
  public final TextView subCaption;

  @NonNull
  public final TextView trackingCaption;

  private ReproductiveHealthDeleteDataConfirmBinding(@NonNull ScrollView rootView,
      @NonNull TextView caption, @NonNull MaterialButton continueButton,
      @NonNull EditText deleteInput, @NonNull ImageView icon, @NonNull ProgressBar progress,
      @NonNull CardView selectionContainer, @NonNull TextView subCaption,
      @NonNull TextView trackingCaption) {
    this.rootView = rootView;
    this.caption = caption;
    this.continueButton = continueButton;
    this.deleteInput = deleteInput;
    this.icon = icon;
    this.progress = progress;
    this.selectionContainer = selectionContainer;
    this.subCaption = subCaption;
    this.trackingCaption = trackingCaption;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReproductiveHealthDeleteDataConfirmBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means inflate returns the layout's root rather than parent; attaching is
    // then done by hand when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_reproductive_health_delete_data_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReproductiveHealthDeleteDataConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id; a null result breaks out with id naming that view, so later
    // lookups are skipped.
    missingId: {
      id = R.id.caution;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.continue_button;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      // If delete_input is absent, caution and continue_button have already been found, id holds
      // R.id.delete_input, and the message names it.
      id = R.id.delete_input;
      EditText deleteInput = ViewBindings.findChildViewById(rootView, id);
      if (deleteInput == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.selection_container;
      CardView selectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectionContainer == null) {
        break missingId;
      }

      id = R.id.sub_caption;
      TextView subCaption = ViewBindings.findChildViewById(rootView, id);
      if (subCaption == null) {
        break missingId;
      }

      id = R.id.tracking_caption;
      TextView trackingCaption = ViewBindings.findChildViewById(rootView, id);
      if (trackingCaption == null) {
        break missingId;
      }

      // Reached only with all eight children found; the ScrollView cast throws ClassCastException
      // if the root has another type.
      return new ReproductiveHealthDeleteDataConfirmBinding((ScrollView) rootView, caption,
          continueButton, deleteInput, icon, progress, selectionContainer, subCaption,
          trackingCaption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
