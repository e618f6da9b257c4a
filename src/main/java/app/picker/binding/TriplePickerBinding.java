/*
 * Gives typed access to a layout with three NumberPickers in a container, two line views, an
 * overlay and the ConstraintLayout root. inflate builds the view tree and hands it to bind, which
 * looks up seven children by ID in a fixed order. bind throws at the first child that is absent,
 * naming its resource. The root itself is exposed twice, through getRoot and as rootLayout.
 */
package app.picker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolor.customvaluepicker.R;
import com.shawnlin.numberpicker.NumberPicker;

public final class TriplePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NumberPicker firstPicker;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View overlay;

  @NonNull
  public final LinearLayoutCompat pickersContainer;

  /**
   * Holds the same ConstraintLayout as rootView; bind takes it from the cast root, not from an ID
   * lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final NumberPicker secondPicker;

  @NonNull
  public final NumberPicker thirdPicker;

  private TriplePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull NumberPicker firstPicker, @NonNull View line1, @NonNull View line2,
      @NonNull View overlay, @NonNull LinearLayoutCompat pickersContainer,
      @NonNull ConstraintLayout rootLayout, @NonNull NumberPicker secondPicker,
      @NonNull NumberPicker thirdPicker) {
    this.rootView = rootView;
    this.firstPicker = firstPicker;
    this.line1 = line1;
    this.line2 = line2;
    this.overlay = overlay;
    this.pickersContainer = pickersContainer;
    this.rootLayout = rootLayout;
    this.secondPicker = secondPicker;
    this.thirdPicker = thirdPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TriplePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the inflater never attaches, the returned root stays detached unless attachToParent
    // is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.picker_triple_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TriplePickerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run first picker, line1, line2, overlay, container, second picker, third picker. A
    // layout lacking both line1 and the third picker reports line1, since the block breaks at the
    // first null.
    missingId: {
      id = R.id.first_picker;
      NumberPicker firstPicker = ViewBindings.findChildViewById(rootView, id);
      if (firstPicker == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.pickers_container;
      LinearLayoutCompat pickersContainer = ViewBindings.findChildViewById(rootView, id);
      if (pickersContainer == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only after the first five children were found. A missing child among
      // those five is reported first.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.second_picker;
      NumberPicker secondPicker = ViewBindings.findChildViewById(rootView, id);
      if (secondPicker == null) {
        break missingId;
      }

      id = R.id.third_picker;
      NumberPicker thirdPicker = ViewBindings.findChildViewById(rootView, id);
      if (thirdPicker == null) {
        break missingId;
      }

      return new TriplePickerBinding((ConstraintLayout) rootView, firstPicker, line1, line2,
          overlay, pickersContainer, rootLayout, secondPicker, thirdPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
