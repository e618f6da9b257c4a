/*
 * Wraps the end-of-pregnancy screen's inflated view tree and exposes nine views as typed final
 * fields: eight children found by id, plus the root itself as layout. inflate builds the tree and
 * hands it to bind. bind finds each required child by id in a fixed order and either builds the
 * binding or throws, naming the first id it could not find. The root must be a ConstraintLayout,
 * and the layout field and getRoot return that same object. All fields are set once in the private
 * constructor, so an instance exists only when every view was found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolor.customvaluepicker.DatePicker;
import com.fenrolor.pdcore.R;
import com.google.android.material.button.MaterialButton;

public final class EndPregnancyBinding implements ViewBinding {

    /**
     * Held privately and returned by getRoot; the cast in bind guarantees it is a
     * ConstraintLayout.
     */
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final TextView bottomCaption;

    @NonNull public final ConstraintLayout bottomContainer;

    @NonNull public final DatePicker datePicker;

    @NonNull public final MaterialButton deleteLabel;

    @NonNull public final ImageView illustration;

    /**
     * Same object as rootView: bind fills it by casting the root, not by an id lookup, so it is
     * never null once an instance exists.
     */
    @NonNull public final ConstraintLayout layout;

    @NonNull public final MaterialButton saveButton;

    @NonNull public final TextView subCaption;

    @NonNull public final TextView topCaption;

    /**
     * Private, so instances come only from bind after every lookup succeeded; the arguments are
     * stored as given.
     */
    private EndPregnancyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bottomCaption,
            @NonNull ConstraintLayout bottomContainer, @NonNull DatePicker datePicker,
            @NonNull MaterialButton deleteLabel, @NonNull ImageView illustration,
            @NonNull ConstraintLayout layout, @NonNull MaterialButton saveButton,
            @NonNull TextView subCaption, @NonNull TextView topCaption) {
        this.rootView = rootView;
        this.bottomCaption = bottomCaption;
        this.bottomContainer = bottomContainer;
        this.datePicker = datePicker;
        this.deleteLabel = deleteLabel;
        this.illustration = illustration;
        this.layout = layout;
        this.saveButton = saveButton;
        this.subCaption = subCaption;
        this.topCaption = topCaption;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EndPregnancyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false means parent only supplies layout params and the inflater does not attach
        // the tree, so attachToParent alone decides attaching below.
        View root = inflater.inflate(R.layout.fragment_end_pregnancy, parent, false);
        // When attachToParent is true, parent must be non-null despite @Nullable, or addView
        // throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing view throws even though the root has already
        // been added to parent.
        return bind(root);
    }

    @NonNull
    public static EndPregnancyBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is then reported.
        int id;
        // Each step sets id before its lookup, so when a break leaves the block, id still holds
        // the id that came back null. A full pass returns from inside the block and never reaches
        // the throw.
        missingId: {
            id = R.id.bottom_caption;
            // The generic result is cast to TextView on assignment, so a view of another type
            // under this id raises ClassCastException instead of breaking out.
            TextView bottomCaption = ViewBindings.findChildViewById(rootView, id);
            if (bottomCaption == null) {
                break missingId;
            }

            id = R.id.bottom_container;
            ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer == null) {
                break missingId;
            }

            id = R.id.date_picker;
            DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
            if (datePicker == null) {
                break missingId;
            }

            id = R.id.delete_label;
            MaterialButton deleteLabel = ViewBindings.findChildViewById(rootView, id);
            if (deleteLabel == null) {
                break missingId;
            }

            id = R.id.illustration;
            ImageView illustration = ViewBindings.findChildViewById(rootView, id);
            if (illustration == null) {
                break missingId;
            }

            // This cast sits between lookups: if the root is not a ConstraintLayout,
            // ClassCastException is thrown before save_button, sub_caption and top_caption are
            // checked.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            id = R.id.save_button;
            MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.sub_caption;
            TextView subCaption = ViewBindings.findChildViewById(rootView, id);
            if (subCaption == null) {
                break missingId;
            }

            id = R.id.top_caption;
            TextView topCaption = ViewBindings.findChildViewById(rootView, id);
            if (topCaption == null) {
                break missingId;
            }

            return new EndPregnancyBinding((ConstraintLayout) rootView, bottomCaption,
                    bottomContainer, datePicker, deleteLabel, illustration, layout, saveButton,
                    subCaption, topCaption);
        }
        // getResourceName turns the int id into a package:type/entry name; with save_button
        // missing, the message ends in id/save_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
