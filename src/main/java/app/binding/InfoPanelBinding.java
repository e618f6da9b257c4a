/*
 * Holds typed references to the views of the info_panel layout so callers can reach them without
 * their own lookups. inflate builds the view tree from the layout resource, adds it to a parent if
 * asked, and hands the root to bind. bind finds each required child by id, in alphabetical order
 * of the id names, and builds the holder only when every one is present. The first id that is not
 * found stops the search and is reported by resource name in a NullPointerException, so later ids
 * are never checked. Every field is final and set once in the private constructor, so a binding
 * always points at the same view tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fenrolor.cacao.R;

public final class InfoPanelBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind stores the cast root view here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is filled from the id looked up just above it in bind, for example innerView
   * from bottom_container and panelBody from caption, so match fields to ids by that code rather
   * than by name.
   */
  @NonNull
  public final ConstraintLayout innerView;

  @NonNull
  public final TextView panelBody;

  @NonNull
  public final TextView panelCountFooter;

  @NonNull
  public final TextView panelCountHeader;

  @NonNull
  public final TextView panelHeader;

  @NonNull
  public final TextView panelHeaderPanelTimeEntry;

  @NonNull
  public final ProgressBar progressHorizontal;

  /**
   * Not found by id: bind fills it with the cast root view, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout section1;

  @NonNull
  public final View section1Divder;

  @NonNull
  public final TextView section2;

  @NonNull
  public final Button section3;

  private InfoPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout innerView, @NonNull TextView panelBody,
      @NonNull TextView panelCountFooter, @NonNull TextView panelCountHeader,
      @NonNull TextView panelHeader, @NonNull TextView panelHeaderPanelTimeEntry,
      @NonNull ProgressBar progressHorizontal, @NonNull ConstraintLayout section1,
      @NonNull View section1Divder, @NonNull TextView section2, @NonNull Button section3) {
    this.rootView = rootView;
    this.innerView = innerView;
    this.panelBody = panelBody;
    this.panelCountFooter = panelCountFooter;
    this.panelCountHeader = panelCountHeader;
    this.panelHeader = panelHeader;
    this.panelHeaderPanelTimeEntry = panelHeaderPanelTimeEntry;
    this.progressHorizontal = progressHorizontal;
    this.section1 = section1;
    this.section1Divder = section1Divder;
    this.section2 = section2;
    this.section3 = section3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout parameters from the
    // parent without adding the view yet; the check below adds it only on request, so the view is
    // never added twice.
    View root = inflater.inflate(R.layout.info_panel, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoPanelBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Any break leaves this block with id still holding the id of the lookup that failed, skips
    // the constructor call and falls through to the throw below.
    missingId: {
      id = R.id.bottom_container;
      ConstraintLayout innerView = ViewBindings.findChildViewById(rootView, id);
      if (innerView == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView panelBody = ViewBindings.findChildViewById(rootView, id);
      if (panelBody == null) {
        break missingId;
      }

      id = R.id.due_date_value;
      TextView panelCountFooter = ViewBindings.findChildViewById(rootView, id);
      if (panelCountFooter == null) {
        break missingId;
      }

      id = R.id.due_date_value_caption;
      TextView panelCountHeader = ViewBindings.findChildViewById(rootView, id);
      if (panelCountHeader == null) {
        break missingId;
      }

      id = R.id.duration_label;
      TextView panelHeader = ViewBindings.findChildViewById(rootView, id);
      if (panelHeader == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView panelHeaderPanelTimeEntry = ViewBindings.findChildViewById(rootView, id);
      if (panelHeaderPanelTimeEntry == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progressHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (progressHorizontal == null) {
        break missingId;
      }

      // The root layout itself serves as the first section.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.separator;
      View section1Divder = ViewBindings.findChildViewById(rootView, id);
      if (section1Divder == null) {
        break missingId;
      }

      id = R.id.sub_caption;
      TextView section2 = ViewBindings.findChildViewById(rootView, id);
      if (section2 == null) {
        break missingId;
      }

      id = R.id.track_pregnancy_button;
      Button section3 = ViewBindings.findChildViewById(rootView, id);
      if (section3 == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, while root, the same object, goes into
      // section1.
      return new InfoPanelBinding((ConstraintLayout) rootView, innerView, panelBody,
          panelCountFooter, panelCountHeader, panelHeader, panelHeaderPanelTimeEntry,
          progressHorizontal, root, section1Divder, section2, section3);
    }
    // Reached only through a break; getResourceName turns the integer id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
