/*
 * Binds the pregnancy confirmation screen, with nine typed fields for the due date value and its
 * caption, the duration label, hint, captions, separator, bottom container and track button.
 * inflate creates the tree detached, optionally adds it to parent, then calls bind. bind looks
 * each child up by id in a fixed order and returns a binding only when all nine are present;
 * otherwise it throws NullPointerException naming the first missing id. The root must be a
 * ConstraintLayout and is kept for getRoot.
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

import com.fenrolor.pdcore.R;
import com.google.android.material.button.MaterialButton;

public final class PregnancyConfirmBinding implements ViewBinding {

    @NonNull private final ConstraintLayout rootView;

    @NonNull public final ConstraintLayout bottomContainer;

    @NonNull public final TextView caption;

    @NonNull public final TextView dueDateValue;

    @NonNull public final TextView dueDateValueCaption;

    @NonNull public final TextView durationLabel;

    @NonNull public final TextView hint;

    /**
     * Typed as plain View, so any view class with the separator id passes the lookup.
     */
    @NonNull public final View separator;

    @NonNull public final TextView subCaption;

    @NonNull public final MaterialButton trackPregnancyButton;

    /**
     * Six arguments are TextViews, so the call in bind must pass them in this exact order; a swap
     * would still compile and silently mislabel fields.
     */
    private PregnancyConfirmBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout bottomContainer, @NonNull TextView caption,
            @NonNull TextView dueDateValue, @NonNull TextView dueDateValueCaption,
            @NonNull TextView durationLabel, @NonNull TextView hint, @NonNull View separator,
            @NonNull TextView subCaption, @NonNull MaterialButton trackPregnancyButton) {
        this.rootView = rootView;
        this.bottomContainer = bottomContainer;
        this.caption = caption;
        this.dueDateValue = dueDateValue;
        this.dueDateValueCaption = dueDateValueCaption;
        this.durationLabel = durationLabel;
        this.hint = hint;
        this.separator = separator;
        this.subCaption = subCaption;
        this.trackPregnancyButton = trackPregnancyButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PregnancyConfirmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, while parent still supplies layout params.
        View root = inflater.inflate(R.layout.fragment_pregnancy_confirm, parent, false);
        // parent must be non-null here whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PregnancyConfirmBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is then reported.
        int id;
        // id is reassigned before every lookup so that after a break it names the missing view. If
        // hint is absent, the block exits with the hint id, and separator, sub_caption and
        // track_pregnancy_button are never looked up.
        missingId: {
            id = R.id.bottom_container;
            ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer == null) {
                break missingId;
            }

            id = R.id.caption;
            TextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            id = R.id.due_date_value;
            // A view with this id that is not a TextView fails the assignment with
            // ClassCastException instead of breaking out.
            TextView dueDateValue = ViewBindings.findChildViewById(rootView, id);
            if (dueDateValue == null) {
                break missingId;
            }

            id = R.id.due_date_value_caption;
            TextView dueDateValueCaption = ViewBindings.findChildViewById(rootView, id);
            if (dueDateValueCaption == null) {
                break missingId;
            }

            id = R.id.duration_label;
            TextView durationLabel = ViewBindings.findChildViewById(rootView, id);
            if (durationLabel == null) {
                break missingId;
            }

            id = R.id.hint;
            TextView hint = ViewBindings.findChildViewById(rootView, id);
            if (hint == null) {
                break missingId;
            }

            id = R.id.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.sub_caption;
            TextView subCaption = ViewBindings.findChildViewById(rootView, id);
            if (subCaption == null) {
                break missingId;
            }

            id = R.id.track_pregnancy_button;
            MaterialButton trackPregnancyButton = ViewBindings.findChildViewById(rootView, id);
            if (trackPregnancyButton == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null; a root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new PregnancyConfirmBinding((ConstraintLayout) rootView, bottomContainer,
                    caption, dueDateValue, dueDateValueCaption, durationLabel, hint, separator,
                    subCaption, trackPregnancyButton);
        }
        // Resolves the numeric id to its resource name, so the message reads like package:id/hint
        // rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
