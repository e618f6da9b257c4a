/*
 * Binds the views of the image_text layout to typed fields. inflate builds the tree and hands the
 * root to bind. bind finds seven children by id in order and casts the root to ConstraintLayout.
 * It then returns the binding, or throws a NullPointerException naming the first id that was not
 * found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fenrolor.cacao.R;

public final class ImageTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the view found under R.id.caption.
   */
  @NonNull
  public final TextView detail;

  /**
   * Holds the view found under R.id.continue_button.
   */
  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView icon;

  /**
   * Holds the view found under R.id.message_part_1; subtitle and valueText hold message_part_2 and
   * message_part_3.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The same object as rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  private ImageTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView detail,
      @NonNull Button actionButton, @NonNull ImageView icon, @NonNull TextView title,
      @NonNull TextView subtitle, @NonNull TextView valueText, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.detail = detail;
    this.actionButton = actionButton;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
    this.valueText = valueText;
    this.progressBar = progressBar;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below, and only on request.
    View root = inflater.inflate(R.layout.image_text, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextBinding bind(@NonNull View rootView) {
    // Breaks out with id holding the first required view that is missing.
    int id;
    // Lookups run in the order written, so the earliest missing id is the one reported, even if
    // later ones are missing too.
    missingId: {
      id = R.id.caption;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.continue_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.illustration;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message_part_1;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.message_part_2;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.message_part_3;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast comes after every lookup, so any missing child is reported before a wrong root
      // type would raise ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;
      return new ImageTextBinding(container, detail, actionButton, icon, title, subtitle,
          valueText, progressBar, container);
    }
    // getResourceName converts the int id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
