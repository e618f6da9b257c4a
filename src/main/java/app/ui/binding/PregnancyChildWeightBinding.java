/*
 * Binds the child-weight screen. inflate creates its view tree, and bind resolves four required
 * children by id into final fields, throwing with the id of the first one missing. The root must
 * be a ConstraintLayout and is kept privately for getRoot. The next button is found under the id
 * button_next, and the constructor takes it before caption, an order that differs from the field
 * declarations.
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

import com.fenrolor.customvaluepicker.WeightPicker;
import com.fenrolor.pdcore.R;
import com.google.android.material.button.MaterialButton;

public final class PregnancyChildWeightBinding implements ViewBinding {

    @NonNull private final ConstraintLayout rootView;

    @NonNull public final TextView caption;

    @NonNull public final MaterialButton nextButton;

    @NonNull public final TextView skipLabel;

    @NonNull public final WeightPicker picker;

    /**
     * The argument order (nextButton, caption, skipLabel, picker) must match the call in bind;
     * caption and skipLabel share a type, so a swap would still compile.
     */
    private PregnancyChildWeightBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton nextButton, @NonNull TextView caption,
            @NonNull TextView skipLabel, @NonNull WeightPicker picker) {
        this.rootView = rootView;
        this.nextButton = nextButton;
        this.caption = caption;
        this.skipLabel = skipLabel;
        this.picker = picker;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PregnancyChildWeightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself; parent is used only for layout params.
        View root = inflater.inflate(R.layout.fragment_pregnancy_child_weight, parent, false);
        // If attachToParent is true and parent is null, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PregnancyChildWeightBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is then reported.
        int id;
        // The lookup order decides which id is reported when several are absent: with caption and
        // weight_picker both gone, caption is named.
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

            id = R.id.skip_label;
            TextView skipLabel = ViewBindings.findChildViewById(rootView, id);
            if (skipLabel == null) {
                break missingId;
            }

            id = R.id.weight_picker;
            WeightPicker picker = ViewBindings.findChildViewById(rootView, id);
            if (picker == null) {
                break missingId;
            }

            // The root is cast only here, after all lookups, so a root that is not a
            // ConstraintLayout gives ClassCastException rather than the missing-view message.
            return new PregnancyChildWeightBinding((ConstraintLayout) rootView, nextButton, caption,
                    skipLabel, picker);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
