/*
 * Holds typed references to the children of a view whose root is a ConstraintLayout, so callers
 * reach them through public fields instead of repeated id lookups. The static bind method is the
 * only way to create an instance. It looks up each required child by its R.id in a fixed order and
 * stops at the first one that is absent, throwing an exception that carries that id's resource
 * name. When every child is found, it hands them all to the private constructor. No inflate method
 * exists here, so callers pass a view that is already inflated, and getRoot returns that same
 * view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.fenrolor.cacao.R;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolor.cyclelogbars.CurrentQuameLorView;
import com.fenrolor.cyclelogbars.CurrentSimpleBarView;

public final class CycleLogBinding implements ViewBinding {
    /**
     * Kept private and reachable only through getRoot; it is the view bind received, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field is final and assigned once by the constructor, so it keeps pointing at the
     * view found during bind; if the hierarchy's views are later replaced, a new binding has to be
     * made with bind.
     */
    @NonNull
    public final CurrentQuameLorView currentQuameLor;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final CardView summaryCard;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final CurrentSimpleBarView simpleBar;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView leftLabel;

    @NonNull
    public final TextView rightLabel;

    @NonNull
    public final RecyclerView entryList;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final RecyclerView historyList;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final View spacerView;

    @NonNull
    public final CardView badgeCard;

    /**
     * Private so that instances come only from bind, which has already null-checked every
     * argument; the values are stored here without further checks.
     */
    private CycleLogBinding(@NonNull ConstraintLayout rootView, @NonNull CurrentQuameLorView currentQuameLor,
                            @NonNull TextView titleText, @NonNull CardView summaryCard,
                            @NonNull TextView valueText, @NonNull TextView subtitleText,
                            @NonNull CurrentSimpleBarView simpleBar, @NonNull TextView captionText,
                            @NonNull View dividerView, @NonNull TextView leftLabel, @NonNull TextView rightLabel,
                            @NonNull RecyclerView entryList, @NonNull ConstraintLayout contentLayout,
                            @NonNull RecyclerView historyList, @NonNull TextView footerText,
                            @NonNull ImageView statusIcon, @NonNull View spacerView,
                            @NonNull CardView badgeCard) {
        this.rootView = rootView;
        this.currentQuameLor = currentQuameLor;
        this.titleText = titleText;
        this.summaryCard = summaryCard;
        this.valueText = valueText;
        this.subtitleText = subtitleText;
        this.simpleBar = simpleBar;
        this.captionText = captionText;
        this.dividerView = dividerView;
        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;
        this.entryList = entryList;
        this.contentLayout = contentLayout;
        this.historyList = historyList;
        this.footerText = footerText;
        this.statusIcon = statusIcon;
        this.spacerView = spacerView;
        this.badgeCard = badgeCard;
    }

    /**
     * Implements ViewBinding; the narrower ConstraintLayout return type lets callers use
     * layout-specific methods without casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CycleLogBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id of the
        // lookup that failed, which the exception message below reports.
        int id;
        // Every break missingId jumps past the return to the throw, so the return inside the block
        // is reachable only when every lookup succeeded.
        missingId: {
            id = R.id.currentQuameLor;
            // findChildViewById searches the views under rootView, not rootView itself, and yields
            // null for an absent id; the result is cast to the assigned variable's type, so a view
            // of another class under this id throws ClassCastException instead of reaching the
            // null check.
            CurrentQuameLorView currentQuameLor = ViewBindings.findChildViewById(rootView, id);
            if (currentQuameLor == null) break missingId;

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;

            id = R.id.summaryCard;
            CardView summaryCard = ViewBindings.findChildViewById(rootView, id);
            if (summaryCard == null) break missingId;

            id = R.id.valueText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) break missingId;

            id = R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) break missingId;

            id = R.id.simpleBar;
            CurrentSimpleBarView simpleBar = ViewBindings.findChildViewById(rootView, id);
            if (simpleBar == null) break missingId;

            id = R.id.captionText;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) break missingId;

            id = R.id.dividerView;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) break missingId;

            id = R.id.leftLabel;
            TextView leftLabel = ViewBindings.findChildViewById(rootView, id);
            if (leftLabel == null) break missingId;

            id = R.id.rightLabel;
            TextView rightLabel = ViewBindings.findChildViewById(rootView, id);
            if (rightLabel == null) break missingId;

            id = R.id.entryList;
            RecyclerView entryList = ViewBindings.findChildViewById(rootView, id);
            if (entryList == null) break missingId;

            id = R.id.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) break missingId;

            id = R.id.historyList;
            RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
            if (historyList == null) break missingId;

            id = R.id.footerText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) break missingId;

            id = R.id.statusIcon;
            ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
            if (statusIcon == null) break missingId;

            // The spacerView field is filled from the view whose id is spacer, so the field name
            // and the layout id differ here.
            id = R.id.spacer;
            View spacerView = ViewBindings.findChildViewById(rootView, id);
            if (spacerView == null) break missingId;

            id = R.id.badgeCard;
            CardView badgeCard = ViewBindings.findChildViewById(rootView, id);
            if (badgeCard == null) break missingId;

            // Reached only after all 17 lookups returned non-null; the cast additionally requires
            // rootView itself to be a ConstraintLayout, otherwise ClassCastException is thrown
            // even though every child was found.
            return new CycleLogBinding((ConstraintLayout) rootView, currentQuameLor, titleText, summaryCard,
                    valueText, subtitleText, simpleBar, captionText, dividerView, leftLabel, rightLabel,
                    entryList, contentLayout, historyList, footerText, statusIcon, spacerView, badgeCard);
        }
        // Example: if titleText is absent, currentQuameLor has already been found, id still equals
        // R.id.titleText, getResourceName turns it into its full package:id/titleText name, and
        // the message ends with that name; the lookups after titleText are never attempted.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
