/*
 * Binds the views of the layout inflated from R.layout.fragment_diary_home, whose root is a
 * ConstraintLayout, into typed public fields. inflate builds that layout and passes it to bind.
 * bind looks up five plain views and five included sections in a fixed order, wrapping each
 * section's view in its own binding class, and throws a NullPointerException naming the first id
 * it cannot find. The resulting object holds both direct views and nested bindings, so a section's
 * inner views are reached through fields such as headerSection.
 */
package app.binding;

import com.fenrolor.cacao.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolor.cyclephase.CyclePhaseListView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class CyclePhaseBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CyclePhaseListView cyclePhaseList;

    @NonNull
    public final FloatingActionButton addPhaseButton;

    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final NestedScrollView contentScroll;

    /**
     * The five section fields hold binding objects rather than views; each one was built by
     * passing the child view found under its own id to that class's bind.
     */
    @NonNull
    public final CardTwoColumnBinding headerSection;

    @NonNull
    public final CardImageBinding detailSection;

    @NonNull
    public final CardEmoticonsBinding noteSection;

    @NonNull
    public final CardImagesTextBinding footerSection;

    @NonNull
    public final CardImagesDetailBinding actionSection;

    /**
     * Private; only bind calls it, after every lookup has succeeded and every nested binding has
     * been built.
     */
    private CyclePhaseBinding(@NonNull ConstraintLayout rootView, @NonNull CyclePhaseListView cyclePhaseList,
                              @NonNull FloatingActionButton addPhaseButton, @NonNull View dividerView,
                              @NonNull TextView titleText, @NonNull NestedScrollView contentScroll,
                              @NonNull CardTwoColumnBinding headerSectionBinding,
                              @NonNull CardImageBinding detailSectionBinding,
                              @NonNull CardEmoticonsBinding noteSectionBinding,
                              @NonNull CardImagesTextBinding footerSectionBinding,
                              @NonNull CardImagesDetailBinding actionSectionBinding) {
        this.rootView = rootView;
        this.cyclePhaseList = cyclePhaseList;
        this.addPhaseButton = addPhaseButton;
        this.dividerView = dividerView;
        this.titleText = titleText;
        this.contentScroll = contentScroll;
        this.headerSection = headerSectionBinding;
        this.detailSection = detailSectionBinding;
        this.noteSection = noteSectionBinding;
        this.footerSection = footerSectionBinding;
        this.actionSection = actionSectionBinding;
    }

    /**
     * Returns the exact view that bind received, typed as ConstraintLayout for the ViewBinding
     * contract.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false, so parent is used only to produce layout params, and then
     * adds the root to parent itself when asked; attachToParent true therefore requires a non-null
     * parent. Because bind runs after the add, an exception from bind leaves the view already
     * attached.
     */
    @NonNull
    public static CyclePhaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_diary_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CyclePhaseBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break the message below can name the
        // view that was missing.
        int id;
        missingId: {
            id = R.id.cyclePhaseList;
            CyclePhaseListView cyclePhaseList = ViewBindings.findChildViewById(rootView, id);
            if (cyclePhaseList == null) break missingId;

            id = R.id.addPhaseButton;
            FloatingActionButton addPhaseButton = ViewBindings.findChildViewById(rootView, id);
            if (addPhaseButton == null) break missingId;

            id = R.id.dividerView;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) break missingId;

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;

            id = R.id.contentScroll;
            NestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
            if (contentScroll == null) break missingId;

            id = R.id.headerSection;
            // An included section is first found as a plain View, so the null check covers the
            // include itself before the view is handed to the section binding's bind.
            View headerSectionView = ViewBindings.findChildViewById(rootView, id);
            if (headerSectionView == null) break missingId;
            // If headerSection is built but a later lookup fails, this nested binding is dropped
            // together with the other locals when the block breaks.
            CardTwoColumnBinding headerSection = CardTwoColumnBinding.bind(headerSectionView);

            id = R.id.detailSection;
            View detailSectionView = ViewBindings.findChildViewById(rootView, id);
            if (detailSectionView == null) break missingId;
            CardImageBinding detailSection = CardImageBinding.bind(detailSectionView);

            id = R.id.noteSection;
            View noteSectionView = ViewBindings.findChildViewById(rootView, id);
            if (noteSectionView == null) break missingId;
            CardEmoticonsBinding noteSection = CardEmoticonsBinding.bind(noteSectionView);

            id = R.id.footerSection;
            View footerSectionView = ViewBindings.findChildViewById(rootView, id);
            if (footerSectionView == null) break missingId;
            CardImagesTextBinding footerSection = CardImagesTextBinding.bind(footerSectionView);

            id = R.id.actionSection;
            View actionSectionView = ViewBindings.findChildViewById(rootView, id);
            if (actionSectionView == null) break missingId;
            CardImagesDetailBinding actionSection = CardImagesDetailBinding.bind(actionSectionView);

            // The cast requires rootView itself to be a ConstraintLayout; only its children are
            // checked for their types.
            return new CyclePhaseBinding((ConstraintLayout) rootView, cyclePhaseList, addPhaseButton,
                    dividerView, titleText, contentScroll,
                    headerSection, detailSection, noteSection, footerSection, actionSection);
        }
        // Example: if noteSection is absent, id equals R.id.noteSection and the message becomes
        // the prefix followed by that id's full resource name; footerSection and actionSection are
        // never looked up.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingIdName);
    }
}
