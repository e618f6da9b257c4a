/*
 * Holds typed references to a caption TextView and a SwitchCompat found under a ConstraintLayout
 * root. inflate creates the view tree and passes it to bind, which finds every required child or
 * throws, so an instance only exposes views already shown to be present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolor.pdcore.R;

public final class DataDeleteSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView caption;

  @NonNull
  public final SwitchCompat itemSwitch;

  @NonNull
  public final ConstraintLayout container;

  private DataDeleteSwitchBinding(@NonNull ConstraintLayout rootView, @NonNull TextView caption,
      @NonNull SwitchCompat itemSwitch, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.caption = caption;
    this.itemSwitch = itemSwitch;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataDeleteSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the new layout's root rather than parent, which
    // is what bind must search; the view is added by hand below only when asked, so passing true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_data_delete_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataDeleteSwitchBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the first child not found, for
    // the error message.
    missingId: {
      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.item_switch;
      SwitchCompat itemSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemSwitch == null) {
        break missingId;
      }

      // container is the root itself, not a separate child, so it and getRoot return the same
      // ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new DataDeleteSwitchBinding((ConstraintLayout) rootView, caption, itemSwitch,
          container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
