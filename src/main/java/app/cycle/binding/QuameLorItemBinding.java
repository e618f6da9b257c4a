/*
 * Binds the item_cycle_bar layout, which supplies a QuameLorView, interval and length text views
 * and an icon. inflate always attaches the inflated content to the given parent and binds that
 * parent, so the binding's root is the caller's ViewGroup. bind resolves the four children by ID
 * in declaration order. For the first one it cannot find, it throws a NullPointerException
 * carrying that ID's resource name.
 */
package app.cycle.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolor.cyclelogbars.QuameLorView;
import com.fenrolor.cyclephase.R;

public final class QuameLorItemBinding implements ViewBinding {
  /**
   * The root view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final QuameLorView quameLorView;

  @NonNull
  public final TextView cycleIntervalView;

  @NonNull
  public final TextView cycleLengthView;

  @NonNull
  public final ImageView iconView;

  private QuameLorItemBinding(@NonNull View rootView, @NonNull QuameLorView quameLorView,
      @NonNull TextView cycleIntervalView, @NonNull TextView cycleLengthView,
      @NonNull ImageView iconView) {
    this.rootView = rootView;
    this.quameLorView = quameLorView;
    this.cycleIntervalView = cycleIntervalView;
    this.cycleLengthView = cycleLengthView;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QuameLorItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating into parent attaches the new views to it. The returned view is ignored and parent
    // is bound instead, so its children must include every ID bind looks for.
    inflater.inflate(R.layout.item_cycle_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static QuameLorItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.quameLorView;
      // The typed assignment casts the view that was found, so a view of another class under
      // quameLorView throws ClassCastException.
      QuameLorView quameLorView = ViewBindings.findChildViewById(rootView, id);
      if (quameLorView == null) {
        break missingId;
      }

      id = R.id.cycleIntervalView;
      TextView cycleIntervalView = ViewBindings.findChildViewById(rootView, id);
      if (cycleIntervalView == null) {
        break missingId;
      }

      id = R.id.cycleLengthView;
      TextView cycleLengthView = ViewBindings.findChildViewById(rootView, id);
      if (cycleLengthView == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      return new QuameLorItemBinding(rootView, quameLorView, cycleIntervalView, cycleLengthView,
          iconView);
    }
    // If cycleLengthView is absent, quameLorView and cycleIntervalView were already found and id
    // holds cycleLengthView, which the message then names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
