/*
 * Binds the pregnancy date screen: a date picker, a radio group with two options, an age-of-embryo
 * container and caption, a separator and a next button. inflate builds the tree and passes it to
 * bind. bind finds all nine children by id in a fixed order and builds the binding only if each is
 * non-null; otherwise it throws NullPointerException with the first missing id's resource name.
 * The fields are final, so a binding keeps the views of the tree it was bound to. The root must be
 * a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolor.customvaluepicker.DatePicker;
import com.fenrolor.pdcore.R;
import com.google.android.material.button.MaterialButton;

public final class PregnancyDateBinding implements ViewBinding {

    @NonNull private final ConstraintLayout rootView;

    @NonNull public final TextView ageOfEmbryoCaption;

    @NonNull public final ConstraintLayout ageOfEmbryoContainer;

    /**
     * Filled from the id button_next.
     */
    @NonNull public final MaterialButton nextButton;

    @NonNull public final TextView caption;

    @NonNull public final DatePicker datePicker;

    /**
     * Both radio buttons are fetched by id from the root independently of radioGroup; bind does
     * not check that they sit inside it.
     */
    @NonNull public final RadioButton option3Days;

    @NonNull public final RadioButton option5Days;

    @NonNull public final RadioGroup radioGroup;

    /**
     * Plain View type, so the lookup accepts any widget with the separator id.
     */
    @NonNull public final View separator;

    /**
     * option3Days and option5Days share a type, as do the TextViews, so the argument order must
     * stay aligned with the call in bind.
     */
    private PregnancyDateBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView ageOfEmbryoCaption, @NonNull ConstraintLayout ageOfEmbryoContainer,
            @NonNull MaterialButton nextButton, @NonNull TextView caption,
            @NonNull DatePicker datePicker, @NonNull RadioButton option3Days,
            @NonNull RadioButton option5Days, @NonNull RadioGroup radioGroup,
            @NonNull View separator) {
        this.rootView = rootView;
        this.ageOfEmbryoCaption = ageOfEmbryoCaption;
        this.ageOfEmbryoContainer = ageOfEmbryoContainer;
        this.nextButton = nextButton;
        this.caption = caption;
        this.datePicker = datePicker;
        this.option3Days = option3Days;
        this.option5Days = option5Days;
        this.radioGroup = radioGroup;
        this.separator = separator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PregnancyDateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach; parent is used only for layout params.
        View root = inflater.inflate(R.layout.fragment_pregnancy_date, parent, false);
        // A null parent with attachToParent true throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PregnancyDateBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is then reported.
        int id;
        // id is updated before each lookup. If option_5_days is missing, the break leaves id equal
        // to that id, and radio_group and separator are never searched.
        missingId: {
            id = R.id.age_of_embryo_caption;
            TextView ageOfEmbryoCaption = ViewBindings.findChildViewById(rootView, id);
            if (ageOfEmbryoCaption == null) {
                break missingId;
            }

            id = R.id.age_of_embryo_container;
            ConstraintLayout ageOfEmbryoContainer = ViewBindings.findChildViewById(rootView, id);
            if (ageOfEmbryoContainer == null) {
                break missingId;
            }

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

            id = R.id.date_picker;
            DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
            if (datePicker == null) {
                break missingId;
            }

            id = R.id.option_3_days;
            // The generic lookup result is cast to RadioButton on assignment, so a different view
            // type under this id throws ClassCastException.
            RadioButton option3Days = ViewBindings.findChildViewById(rootView, id);
            if (option3Days == null) {
                break missingId;
            }

            id = R.id.option_5_days;
            RadioButton option5Days = ViewBindings.findChildViewById(rootView, id);
            if (option5Days == null) {
                break missingId;
            }

            id = R.id.radio_group;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            id = R.id.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeed; the root cast throws ClassCastException
            // if the root is not a ConstraintLayout.
            return new PregnancyDateBinding((ConstraintLayout) rootView, ageOfEmbryoCaption,
                    ageOfEmbryoContainer, nextButton, caption, datePicker, option3Days, option5Days,
                    radioGroup, separator);
        }
        // getResourceName gives the package:type/entry name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
