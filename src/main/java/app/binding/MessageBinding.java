/*
 * Binds the views of the message layout to typed fields. inflate builds the tree and hands its
 * root to bind. bind finds five children by id and casts the root to ConstraintLayout. It then
 * returns the binding, or throws naming the first id that could not be found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolor.cacao.R;

public final class MessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the view found under R.id.cancel_label.
   */
  @NonNull
  public final TextView titleView;

  /**
   * Holds the view found under R.id.caption.
   */
  @NonNull
  public final TextView subtitle;

  /**
   * Holds the ImageView found under R.id.close_button.
   */
  @NonNull
  public final ImageView icon;

  /**
   * Holds the view found under R.id.delete_button.
   */
  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView message;

  /**
   * The same object as rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  private MessageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleView,
      @NonNull TextView subtitle, @NonNull ImageView icon, @NonNull Button actionButton,
      @NonNull TextView message, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.subtitle = subtitle;
    this.icon = icon;
    this.actionButton = actionButton;
    this.message = message;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so layout params fit it; the root is not attached by this call.
    View root = inflater.inflate(R.layout.message, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageBinding bind(@NonNull View rootView) {
    // Breaks out with id holding the first required view that is missing.
    int id;
    // The search order decides which id is reported. If both caption and message are missing, the
    // check stops at caption.
    missingId: {
      id = R.id.cancel_label;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.delete_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The cast follows all five lookups, so missing children are reported before a wrong root
      // type.
      ConstraintLayout container = (ConstraintLayout) rootView;
      return new MessageBinding(container, titleView, subtitle, icon, actionButton, message,
          container);
    }
    // getResourceName gives the readable name for the int id left by the failing step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
