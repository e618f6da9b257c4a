/*
 * Builds a timeline card for a zero-based pregnancy week. createWeekCard fills the title, the
 * description and, within range, a read-more button. finishCard then adds the shared locale,
 * style, type and sort priority fields and converts the card with CardGenerator.toTimelineMessage.
 */
package com.fenrolor.cacao.util.cards;

import android.content.Context;
import android.content.res.TypedArray;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.model.UserTimelineMessage;
import com.fenrolor.cacao.model.UserTimelineMessage.LeafMessageType;
import com.fenrolor.cacao.util.cards.CardGenerator.Card;

import app.state.StateStore;

public class PregnancyCardFactory {
    private Context context;
    private CardGenerator cardGenerator;
    private StateStore localeProvider;

    public PregnancyCardFactory(Context context, CardGenerator cardGenerator, StateStore localeProvider) {
        this.context = context;
        this.cardGenerator = cardGenerator;
        this.localeProvider = localeProvider;
    }

    private UserTimelineMessage finishCard(Card card) {
        card.setValue(Card.Key.LOCALE, localeProvider.getState().getLocale());
        card.setValue(Card.Key.STYLE, "white");
        card.setValue(Card.Key.LEAF_MESSAGE_TYPE, LeafMessageType.DEFAULT.name());
        card.setValue(Card.Key.TIMELINE_SORT_PRIORITY, "2");
        return CardGenerator.toTimelineMessage(card);
    }

    public UserTimelineMessage createWeekCard(int week) {
        Card card = new Card();

        // Weeks 0 to 39 index the pregnancy_cards array directly; any week above that uses the
        // last entry and gets no button.
        boolean isOutOfRange = week > 39;

        // The title shows the week one-based, e.g. week 0 is labelled 1.
        String title = context.getString(R.string.pregnancy) + " " + (week + 1);

        card.setValue(Card.Key.TITLE, title);

        TypedArray pregnancyArray = context.getResources().obtainTypedArray(R.array.pregnancy_cards);

        String description = pregnancyArray.getString(isOutOfRange ? (pregnancyArray.length() - 1) : week);

        card.setValue(Card.Key.DESCRIPTION, description);

        // Recycled only after the description has been read; the array must not be used after this
        // call.
        pregnancyArray.recycle();

        if(!isOutOfRange) {
            card.setValue(Card.Key.BUTTON_1_TEXT, context.getString(R.string.read_more));
            card.setValue(Card.Key.BUTTON_1_URL, "bbleaf:///pregnancy/read_more/:pregnancy_week");
            card.setValue(Card.Key.URL_1_PARAM, "" + week);
        }

        return finishCard(card);
    }
}
