/*
 * Click listener that keeps one card's display data and, on each click, passes all of it with the
 * clicked view to CardAdapter.onPopupClicked.
 */
package app.home.card;

import android.view.View;

import com.fenrolor.cacao.model.LeafTimelineMessage;
import com.fenrolor.cacao.model.UserTimelineMessage;
import com.fenrolor.cacao.ui.home.view.CardAdapter;

public final class CardClickListener implements View.OnClickListener {
    public final CardAdapter adapter;
    public final boolean highlighted;
    public final LeafTimelineMessage leafMessage;
    public final UserTimelineMessage userMessage;
    public final String headline;
    public final String subtitle;
    public final String actionLabel;
    public final String actionUrl;
    public final String analyticsKey;

    /**
     * Stores every argument as given, with no null checks; onClick forwards them unchanged and in
     * the same order.
     */
    public CardClickListener(final CardAdapter adapter, final boolean highlighted, final LeafTimelineMessage leafMessage, final UserTimelineMessage userMessage, final String headline, final String subtitle, final String actionLabel, final String actionUrl, final String analyticsKey) {
        this.adapter = adapter;
        this.highlighted = highlighted;
        this.leafMessage = leafMessage;
        this.userMessage = userMessage;
        this.headline = headline;
        this.subtitle = subtitle;
        this.actionLabel = actionLabel;
        this.actionUrl = actionUrl;
        this.analyticsKey = analyticsKey;
    }

    @Override
    public final void onClick(final View v) {
        // Every click sends the same values, since all fields are final and fixed at construction;
        // only the view argument varies.
        CardAdapter.onPopupClicked(adapter, highlighted, leafMessage, userMessage, headline, subtitle, actionLabel, actionUrl, analyticsKey, v);
    }
}
