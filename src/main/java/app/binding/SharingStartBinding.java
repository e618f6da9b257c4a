/*
 * Links the sharing_start layout to its two controls. inflate creates the views and calls bind,
 * which finds next_button and then no_thanks_button under the root. bind returns a binding only
 * when both are present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolor.cacao.R;

/**
 * View binding of layout sharing_start (the first pregnancy-sharing step).
 */
public final class SharingStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView noThanksButton;

  /**
   * The constructor is private, so bind is the only way to get an instance with both views set.
   */
  private SharingStartBinding(@NonNull ConstraintLayout rootView, @NonNull Button nextButton,
      @NonNull TextView noThanksButton) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.noThanksButton = noThanksButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharingStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the root take layout params from that
    // parent. When attachToParent is true, a non-null parent is required for addView.
    View root = inflater.inflate(R.layout.sharing_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharingStartBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the failure message names the first view not found.
    missingId: {
      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.no_thanks_button;
      // The type is TextView, so a Button, which extends TextView, also fits here.
      TextView noThanksButton = ViewBindings.findChildViewById(rootView, id);
      if (noThanksButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails at this cast, only after both lookups succeed.
      return new SharingStartBinding((ConstraintLayout) rootView, nextButton, noThanksButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
