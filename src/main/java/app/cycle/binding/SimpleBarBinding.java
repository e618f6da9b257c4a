/*
 * Binds the item_simple_bar layout into an existing parent: a bar view, bar caption and caption
 * text views, cycle length, day count and interval text views, and an icon. inflate always
 * attaches the inflated content to parent and binds parent, so getRoot returns the caller's
 * ViewGroup. bind resolves the seven children in a fixed order and stops at the first one it
 * cannot find, throwing a NullPointerException that names its ID.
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

import com.fenrolor.cyclephase.R;

public final class SimpleBarBinding implements ViewBinding {
  /**
   * The root view.
   */
  @NonNull
  private final View rootView;

  /**
   * Typed only as View, so any view class under the bar ID is accepted.
   */
  @NonNull
  public final View barView;

  @NonNull
  public final TextView barCaptionView;

  @NonNull
  public final TextView captionView;

  @NonNull
  public final TextView cycleLengthView;

  @NonNull
  public final TextView daysCountView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView intervalView;

  private SimpleBarBinding(@NonNull View rootView, @NonNull View barView,
      @NonNull TextView barCaptionView, @NonNull TextView captionView,
      @NonNull TextView cycleLengthView, @NonNull TextView daysCountView,
      @NonNull ImageView iconView, @NonNull TextView intervalView) {
    this.rootView = rootView;
    this.barView = barView;
    this.barCaptionView = barCaptionView;
    this.captionView = captionView;
    this.cycleLengthView = cycleLengthView;
    this.daysCountView = daysCountView;
    this.iconView = iconView;
    this.intervalView = intervalView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", before LayoutInflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a parent attaches the views to it, so the return value is not needed and
    // parent becomes the root passed to bind.
    inflater.inflate(R.layout.item_simple_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static SimpleBarBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.bar;
      View barView = ViewBindings.findChildViewById(rootView, id);
      if (barView == null) {
        break missingId;
      }

      id = R.id.bar_caption;
      TextView barCaptionView = ViewBindings.findChildViewById(rootView, id);
      if (barCaptionView == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      // cycleLengthView and iconView use the same ID names as in the item_cycle_bar binding. Each
      // lookup searches only under the rootView given to this bind call.
      id = R.id.cycleLengthView;
      TextView cycleLengthView = ViewBindings.findChildViewById(rootView, id);
      if (cycleLengthView == null) {
        break missingId;
      }

      id = R.id.days_count;
      TextView daysCountView = ViewBindings.findChildViewById(rootView, id);
      if (daysCountView == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.interval;
      TextView intervalView = ViewBindings.findChildViewById(rootView, id);
      if (intervalView == null) {
        break missingId;
      }

      // No cast is made, so the root may be any View, unlike the card bindings.
      return new SimpleBarBinding(rootView, barView, barCaptionView, captionView, cycleLengthView,
          daysCountView, iconView, intervalView);
    }
    // With days_count absent, the first four lookups succeed and id holds days_count, so the
    // message reports that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
