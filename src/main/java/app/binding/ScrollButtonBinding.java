/*
 * Binds the scroll_button layout, whose root is a ConstraintLayout, to a Button, a View, a
 * NestedScrollView and two included sub-layouts. bind resolves the children in ID order and wraps
 * each included view in its own binding. It wraps cycle_log_content with CycleLogBinding and
 * no_data_content with PickerDialogBinding, then constructs the instance. The first absent ID
 * raises a NullPointerException that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fenrolor.cacao.R;

public final class ScrollButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the Button found under ID add_cycle.
   */
  @NonNull
  public final Button button;

  /**
   * Holds the View found under ID bottom_background.
   */
  @NonNull
  public final View divider;

  /**
   * Holds the CycleLogBinding built from the view under ID cycle_log_content.
   */
  @NonNull
  public final CycleLogBinding header;

  /**
   * Holds the PickerDialogBinding built from the view under ID no_data_content.
   */
  @NonNull
  public final PickerDialogBinding footer;

  /**
   * Holds the NestedScrollView found under ID scrollable_content_container.
   */
  @NonNull
  public final NestedScrollView scrollView;

  private ScrollButtonBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull View divider, @NonNull CycleLogBinding header, @NonNull PickerDialogBinding footer,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.button = button;
    this.divider = divider;
    this.header = header;
    this.footer = footer;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the layout root for bind's cast.
    View root = inflater.inflate(R.layout.scroll_button, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollButtonBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.add_cycle;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.bottom_background;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.cycle_log_content;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The included view is wrapped right away, before the next lookup. A failure inside
      // CycleLogBinding.bind therefore stops binding before no_data_content is searched.
      CycleLogBinding header1 = CycleLogBinding.bind(header);

      id = R.id.no_data_content;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The footer is wrapped the same way, before the scroll view is looked up.
      PickerDialogBinding footer1 = PickerDialogBinding.bind(footer);

      id = R.id.scrollable_content_container;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new ScrollButtonBinding((ConstraintLayout) rootView, button, divider, header1, footer1,
          scrollView);
    }
    // id still holds the first missing ID, for example R.id.bottom_background if add_cycle was
    // found but the background was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
