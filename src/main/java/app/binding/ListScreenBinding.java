/*
 * Binds the list_screen layout, whose root is a ScrollView, to five typed child views: two text
 * views, a RecyclerView, a button and a card. inflate builds the view tree and passes the root to
 * bind, which looks the children up in alphabetical order of their id names. The holder is
 * constructed only if all five are found; otherwise bind throws a NullPointerException naming the
 * first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fenrolor.cacao.R;

public final class ListScreenBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView headerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button startactivitybutton1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final CardView topview;

  /**
   * Private, so instances come only from bind, which guarantees that no argument is null.
   */
  private ListScreenBinding(@NonNull ScrollView rootView, @NonNull TextView headerView,
      @NonNull RecyclerView recyclerView, @NonNull Button startactivitybutton1,
      @NonNull TextView textView2, @NonNull CardView topview) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.recyclerView = recyclerView;
    this.startactivitybutton1 = startactivitybutton1;
    this.textView2 = textView2;
    this.topview = topview;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; adding the view is left to the check below, so
    // it happens once and only when asked.
    View root = inflater.inflate(R.layout.list_screen, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // On any failed lookup the break skips the return and reaches the throw with id unchanged; for
    // example, if details_list is absent the message names it and ok_button is never looked up.
    missingId: {
      id = R.id.delete_label;
      TextView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.details_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button startactivitybutton1 = ViewBindings.findChildViewById(rootView, id);
      if (startactivitybutton1 == null) {
        break missingId;
      }

      id = R.id.pregnancy_details_caption;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.pregnancy_details_card;
      CardView topview = ViewBindings.findChildViewById(rootView, id);
      if (topview == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView; any other root type throws
      // ClassCastException, and only after all five lookups succeed.
      return new ListScreenBinding((ScrollView) rootView, headerView, recyclerView,
          startactivitybutton1, textView2, topview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
