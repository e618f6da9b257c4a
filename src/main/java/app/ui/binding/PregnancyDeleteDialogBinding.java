/*
 * Binds the delete-pregnancy dialog: a caption, a message, a delete button and a close image, plus
 * the root exposed again as layout. bind resolves the four children by id in order and builds the
 * binding when all exist; otherwise it throws NullPointerException naming the missing id. getRoot
 * and layout both return the root, which must be a ConstraintLayout.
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

public final class PregnancyDeleteDialogBinding implements ViewBinding {

    @NonNull private final ConstraintLayout rootView;

    @NonNull public final TextView caption;

    /**
     * Looked up as an ImageView, so a view of another type under close_button fails with
     * ClassCastException in bind.
     */
    @NonNull public final ImageView closeButton;

    @NonNull public final MaterialButton deleteButton;

    @NonNull public final TextView message;

    @NonNull public final ConstraintLayout layout;

    /**
     * Stores rootView and layout as given; bind passes the same root object for both.
     */
    private PregnancyDeleteDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView caption, @NonNull ImageView closeButton,
            @NonNull MaterialButton deleteButton, @NonNull TextView message,
            @NonNull ConstraintLayout layout) {
        this.rootView = rootView;
        this.caption = caption;
        this.closeButton = closeButton;
        this.deleteButton = deleteButton;
        this.message = message;
        this.layout = layout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PregnancyDeleteDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; attaching is done by addView below.
        View root = inflater.inflate(R.layout.fragment_pregnancy_delete_dialog, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PregnancyDeleteDialogBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is then reported.
        int id;
        // Each id is set before its lookup, so a break carries the missing one out. With message
        // absent, id holds the message id and the throw reports it.
        missingId: {
            id = R.id.caption;
            TextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            id = R.id.close_button;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.delete_button;
            MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            // The root is cast twice, here and in the constructor call, and both refer to the same
            // object. A root that is not a ConstraintLayout throws ClassCastException before any
            // binding exists.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            return new PregnancyDeleteDialogBinding((ConstraintLayout) rootView, caption,
                    closeButton, deleteButton, message, layout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
