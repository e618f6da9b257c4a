/*
 * Binds the delivery-choice screen: an option picker, a caption, a skip label and a next button.
 * inflate builds the tree and hands it to bind. bind looks up the four children by id and either
 * returns a binding with final fields or throws NullPointerException naming the first id it did
 * not find. The root must be a ConstraintLayout and is kept privately for getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolor.customvaluepicker.OptionPicker;
import com.fenrolor.pdcore.R;
import com.google.android.material.button.MaterialButton;

public final class PregnancyDeliveryBinding implements ViewBinding {

    @NonNull private final ConstraintLayout rootView;

    /**
     * Bound from the id button_next.
     */
    @NonNull public final MaterialButton nextButton;

    @NonNull public final TextView caption;

    @NonNull public final OptionPicker deliveryPicker;

    @NonNull public final TextView skipLabel;

    /**
     * The argument order must match the call in bind; caption and skipLabel are both TextViews, so
     * a swap would still compile.
     */
    private PregnancyDeliveryBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton nextButton, @NonNull TextView caption,
            @NonNull OptionPicker deliveryPicker, @NonNull TextView skipLabel) {
        this.rootView = rootView;
        this.nextButton = nextButton;
        this.caption = caption;
        this.deliveryPicker = deliveryPicker;
        this.skipLabel = skipLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PregnancyDeliveryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; parent only supplies layout params.
        View root = inflater.inflate(R.layout.fragment_pregnancy_delivery, parent, false);
        // With attachToParent true, a null parent throws NullPointerException at addView.
        // Otherwise bind then runs on an already attached root.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PregnancyDeliveryBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is then reported.
        int id;
        // id is reassigned before each lookup. If delivery_picker is missing, the break exits with
        // that id and skip_label is never looked up.
        missingId: {
            id = R.id.button_next;
            MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.caption;
            TextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            id = R.id.delivery_picker;
            OptionPicker deliveryPicker = ViewBindings.findChildViewById(rootView, id);
            if (deliveryPicker == null) {
                break missingId;
            }

            id = R.id.skip_label;
            TextView skipLabel = ViewBindings.findChildViewById(rootView, id);
            if (skipLabel == null) {
                break missingId;
            }

            // The root cast here throws ClassCastException if the root is not a ConstraintLayout,
            // even after all four children were found.
            return new PregnancyDeliveryBinding((ConstraintLayout) rootView, nextButton, caption,
                    deliveryPicker, skipLabel);
        }
        // Converts the numeric id to its package:type/entry name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
