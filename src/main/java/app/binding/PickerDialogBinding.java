/*
 * Binds the children of an inflated view whose root is a ConstraintLayout into typed public
 * fields, including two ExpandableNumberPicker views and an ExpandableDatePicker. Instances are
 * created only by bind, so callers supply a view that is already inflated. bind looks up nine
 * children in a fixed order and throws a NullPointerException naming the first id it cannot find;
 * otherwise it hands all nine to the private constructor, and getRoot returns the original view.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.fenrolor.cacao.R;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolor.customvaluepicker.ExpandableDatePicker;
import com.fenrolor.customvaluepicker.ExpandableNumberPicker;

public final class PickerDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    /**
     * The two number pickers share a type and are told apart only by their ids, numberPickerOne
     * and numberPickerTwo, so swapping them would not be caught at compile time.
     */
    @NonNull
    public final ExpandableNumberPicker numberPickerOne;

    @NonNull
    public final Button doneButton;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final ExpandableNumberPicker numberPickerTwo;

    @NonNull
    public final ExpandableDatePicker datePicker;

    @NonNull
    public final Button confirmButton;

    /**
     * Private and called only from bind once all nine views are non-null; the number pickers and
     * the two buttons share types, so the argument order in bind must match this parameter order.
     */
    private PickerDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
                                @NonNull ExpandableNumberPicker numberPickerOne, @NonNull Button doneButton,
                                @NonNull TextView descriptionText, @NonNull CardView cardView,
                                @NonNull ImageView iconView, @NonNull ExpandableNumberPicker numberPickerTwo,
                                @NonNull ExpandableDatePicker datePicker, @NonNull Button confirmButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.numberPickerOne = numberPickerOne;
        this.doneButton = doneButton;
        this.descriptionText = descriptionText;
        this.cardView = cardView;
        this.iconView = iconView;
        this.numberPickerTwo = numberPickerTwo;
        this.datePicker = datePicker;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PickerDialogBinding bind(@NonNull View rootView) {
        // Declared before the block so the id of the failed lookup remains available after the
        // break.
        int id;
        missingId: {
            id = R.id.titleText;
            // findChildViewById searches the views under rootView; a null result ends the block,
            // and a view of another class under this id fails the implicit cast with
            // ClassCastException.
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;

            id = R.id.numberPickerOne;
            ExpandableNumberPicker numberPickerOne = ViewBindings.findChildViewById(rootView, id);
            if (numberPickerOne == null) break missingId;

            id = R.id.doneButton;
            Button doneButton = ViewBindings.findChildViewById(rootView, id);
            if (doneButton == null) break missingId;

            id = R.id.descriptionText;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) break missingId;

            id = R.id.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) break missingId;

            id = R.id.iconView;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) break missingId;

            id = R.id.numberPickerTwo;
            ExpandableNumberPicker numberPickerTwo = ViewBindings.findChildViewById(rootView, id);
            if (numberPickerTwo == null) break missingId;

            id = R.id.datePicker;
            ExpandableDatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
            if (datePicker == null) break missingId;

            id = R.id.confirmButton;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) break missingId;

            // The cast requires rootView itself to be a ConstraintLayout, in addition to all nine
            // children having been found.
            return new PickerDialogBinding((ConstraintLayout) rootView, titleText, numberPickerOne,
                    doneButton, descriptionText, cardView, iconView, numberPickerTwo, datePicker,
                    confirmButton);
        }
        // Example: if datePicker is absent, the first seven lookups have succeeded, id equals
        // R.id.datePicker, and its full resource name is appended to the message; confirmButton is
        // never searched.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
