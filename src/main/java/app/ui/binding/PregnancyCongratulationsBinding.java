/*
 * Binds the congratulations screen: three message parts, a caption, an illustration and a continue
 * button, plus the root exposed again as layout. bind checks six ids in order and breaks out at
 * the first null, reporting that id by name in a NullPointerException. Only when all six are found
 * does it build the binding. The root must be a ConstraintLayout, since both layout and the
 * private rootView are casts of it.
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

import com.fenrolor.pdcore.R;
import com.google.android.material.button.MaterialButton;

public final class PregnancyCongratulationsBinding implements ViewBinding {

    @NonNull private final ConstraintLayout rootView;

    @NonNull public final TextView caption;

    @NonNull public final MaterialButton continueButton;

    @NonNull public final ImageView illustration;

    @NonNull public final TextView messagePart1;

    @NonNull public final TextView messagePart2;

    @NonNull public final TextView messagePart3;

    /**
     * The same object getRoot returns, not a separate child.
     */
    @NonNull public final ConstraintLayout layout;

    /**
     * Takes rootView and layout separately, though bind passes the same root for both. The three
     * message parts are all TextViews, so their argument order must match bind.
     */
    private PregnancyCongratulationsBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView caption, @NonNull MaterialButton continueButton,
            @NonNull ImageView illustration, @NonNull TextView messagePart1,
            @NonNull TextView messagePart2, @NonNull TextView messagePart3,
            @NonNull ConstraintLayout layout) {
        this.rootView = rootView;
        this.caption = caption;
        this.continueButton = continueButton;
        this.illustration = illustration;
        this.messagePart1 = messagePart1;
        this.messagePart2 = messagePart2;
        this.messagePart3 = messagePart3;
        this.layout = layout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PregnancyCongratulationsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, with parent used only for layout params; attaching is done explicitly
        // below.
        View root = inflater.inflate(R.layout.fragment_pregnancy_congratulations, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if parent is null while attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PregnancyCongratulationsBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is then reported.
        int id;
        // Assigning id before each lookup keeps it pointing at the last view tried, which after a
        // break is the missing one.
        missingId: {
            id = R.id.caption;
            TextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            id = R.id.continue_button;
            MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.illustration;
            ImageView illustration = ViewBindings.findChildViewById(rootView, id);
            if (illustration == null) {
                break missingId;
            }

            id = R.id.message_part_1;
            TextView messagePart1 = ViewBindings.findChildViewById(rootView, id);
            if (messagePart1 == null) {
                break missingId;
            }

            id = R.id.message_part_2;
            TextView messagePart2 = ViewBindings.findChildViewById(rootView, id);
            if (messagePart2 == null) {
                break missingId;
            }

            id = R.id.message_part_3;
            TextView messagePart3 = ViewBindings.findChildViewById(rootView, id);
            if (messagePart3 == null) {
                break missingId;
            }

            // layout needs no lookup because it is the root itself, cast after every child was
            // found. A wrong root type therefore throws ClassCastException, not the missing-view
            // error.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            return new PregnancyCongratulationsBinding((ConstraintLayout) rootView, caption,
                    continueButton, illustration, messagePart1, messagePart2, messagePart3, layout);
        }
        // With message_part_2 absent, the message names that id, and message_part_3 was never
        // looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
