/*
 * Binds the relative_button layout, whose root is a RelativeLayout, to an included sub-layout and
 * a Button. bind finds the included view under notesEventContent and wraps it with
 * SubviewBinding.bind, then finds the Button under save. A missing ID at either step throws a
 * NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fenrolor.cacao.R;

public final class RelativeButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the SubviewBinding built from the view found under ID notesEventContent.
   */
  @NonNull
  public final SubviewBinding included;

  /**
   * Holds the Button found under ID save.
   */
  @NonNull
  public final Button button;

  private RelativeButtonBinding(@NonNull RelativeLayout rootView, @NonNull SubviewBinding included,
      @NonNull Button button) {
    this.rootView = rootView;
    this.included = included;
    this.button = button;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelativeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself, so bind can cast it to RelativeLayout.
    // Attaching happens only on request.
    View root = inflater.inflate(R.layout.relative_button, parent, false);
    // parent must be non-null here, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelativeButtonBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.notesEventContent;
      View included = ViewBindings.findChildViewById(rootView, id);
      if (included == null) {
        break missingId;
      }
      // The included view is wrapped before save is looked up, so anything thrown by
      // SubviewBinding.bind ends binding before the Button is searched.
      SubviewBinding included1 = SubviewBinding.bind(included);

      id = R.id.save;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new RelativeButtonBinding((RelativeLayout) rootView, included1, button);
    }
    // After a break, id holds the first ID not found, and it is converted to its name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
