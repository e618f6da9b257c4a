/*
 * Binds the card_images_detail layout to its subtitle and value texts: inflate creates the views,
 * and bind looks each one up below the given root. The first id not found turns into a
 * NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fenrolor.cacao.R;

/**
 * Holds the diary home weight card, card_images_detail.
 */
public final class CardImagesDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  private CardImagesDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView subtitleText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardImagesDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching keeps the returned view the new root; any attaching happens in
    // the next step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.card_images_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardImagesDetailBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early means a lookup failed; id then still holds that view's id, which is
    // turned into a resource name for the message.
    missingId: {
      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Reached only once subtitleText was found, so a missing valueText is reported only while
      // the subtitle exists.
      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after both lookups
      // have succeeded.
      return new CardImagesDetailBinding((LinearLayout) rootView, subtitleText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
