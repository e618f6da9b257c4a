/*
 * Holds typed references to the views of the expandable picker layout: a header container with
 * title and value text, a picker container and a bottom divider. Callers either call inflate,
 * which passes the new root to bind, or pass an already inflated root straight to bind. Both paths
 * end in the private constructor, so every public field is set once an instance exists.
 */
package app.picker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolor.customvaluepicker.R;

public final class ExpandablePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final RelativeLayout pickerContainer;

  @NonNull
  public final TextView pickerTitle;

  @NonNull
  public final TextView pickerValue;

  private ExpandablePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull ConstraintLayout headerContainer,
      @NonNull RelativeLayout pickerContainer, @NonNull TextView pickerTitle,
      @NonNull TextView pickerValue) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.headerContainer = headerContainer;
    this.pickerContainer = pickerContainer;
    this.pickerTitle = pickerTitle;
    this.pickerValue = pickerValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandablePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so parent only lends layout parameters here. The
    // addView below does any attaching, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.container_picker_expandable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandablePickerBinding bind(@NonNull View rootView) {
    // id always holds the ID being looked up. When a lookup fails, the break leaves it pointing at
    // the missing view, so the message below can name it by resource name.
    int id;
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.header_container;
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.picker_container;
      RelativeLayout pickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pickerContainer == null) {
        break missingId;
      }

      id = R.id.picker_title;
      TextView pickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (pickerTitle == null) {
        break missingId;
      }

      id = R.id.picker_value;
      TextView pickerValue = ViewBindings.findChildViewById(rootView, id);
      if (pickerValue == null) {
        break missingId;
      }

      // This cast means a root that is not a ConstraintLayout throws ClassCastException instead of
      // the missing-view error.
      return new ExpandablePickerBinding((ConstraintLayout) rootView, bottomDivider,
          headerContainer, pickerContainer, pickerTitle, pickerValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
