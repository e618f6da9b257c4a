/*
 * Binds a layout whose root is a ScrollView, holding a delete button, an icon, a RecyclerView
 * list, a CardView selection container and two captions. inflate inflates and calls bind, which
 * finds the six children in a fixed order, stops at the first one absent with a
 * NullPointerException naming its id, and otherwise returns an object whose getRoot yields the
 * ScrollView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolor.pdcore.R;
import com.google.android.material.button.MaterialButton;

public final class ReproductiveHealthDeleteDataBinding implements ViewBinding {
  /**
   * Typed as ScrollView, so getRoot narrows the interface's View return type and callers get the
   * scroll container without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final CardView selectionContainer;

  @NonNull
  public final TextView subCaption;

  @NonNull
  public final TextView trackingCaption;

  private ReproductiveHealthDeleteDataBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton deleteButton, @NonNull ImageView icon, @NonNull RecyclerView list,
      @NonNull CardView selectionContainer, @NonNull TextView subCaption,
      @NonNull TextView trackingCaption) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.icon = icon;
    this.list = list;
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
  public static ReproductiveHealthDeleteDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated root rather than parent; a true
    // attachToParent then adds it by hand, which needs parent non-null.
    View root = inflater.inflate(R.layout.fragment_reproductive_health_delete_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReproductiveHealthDeleteDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.delete_button;
      MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The RecyclerView is only found here; this class sets no adapter or layout manager on it.
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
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

      // Throws ClassCastException if the layout's top view is not a ScrollView, even after all six
      // children were found.
      return new ReproductiveHealthDeleteDataBinding((ScrollView) rootView, deleteButton, icon,
          list, selectionContainer, subCaption, trackingCaption);
    }
    // For instance, with list absent, delete_button and icon are found, id holds R.id.list, and
    // the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
