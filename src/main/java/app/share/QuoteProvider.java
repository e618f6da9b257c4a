/*
 * Picks texts for sharing from string-array resources, choosing the array by score band and the
 * entry with a Random. The Random is seeded once, in the constructor, from the caller's seed plus
 * the current time rounded down to the hour. The three methods therefore draw from one shared
 * sequence.
 */
package app.share;

import android.content.Context;

import com.fenrolor.cacao.R;
import java.util.Random;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

public class QuoteProvider {

    private Context context;
    private final Random random;

    public QuoteProvider(Context context, long seed) {
        this.context = context;

        long hourInMillis = DateTimeConstants.MILLIS_PER_HOUR;
        // Integer division truncates to a whole epoch hour, so 10:45 becomes 10:00; two providers
        // built with the same seed within the same hour give the same picks for the same order of
        // calls.
        long currentHour = (DateTime.now().getMillis() / hourInMillis) * hourInMillis;
        long seedForHour = seed + currentHour;

        random = new Random(seedForHour);
    }

    // Each method picks a random entry from the string-array resource matching the score band.
    public String randomQuote(int score) {
        String[] quotes;

        if (score >= 80) {
            quotes = context.getResources().getStringArray(R.array.share_quote_great);
        } else if (score >= 60) {
            quotes = context.getResources().getStringArray(R.array.share_quote_average);
        } else {
            quotes = context.getResources().getStringArray(R.array.share_quote_poor);
        }

        // The bands are 80 and up, 60 to 79, and below 60; nextInt throws if the chosen array is
        // empty.
        return quotes[random.nextInt(quotes.length)];
    }

    public String randomTip(int score) {
        String[] quotes;

        if (score >= 80) {
            quotes = context.getResources().getStringArray(R.array.share_tip_great);
        } else if (score >= 60) {
            quotes = context.getResources().getStringArray(R.array.share_tip_average);
        } else {
            quotes = context.getResources().getStringArray(R.array.share_tip_poor);
        }

        return quotes[random.nextInt(quotes.length)];
    }

    public String randomNote(int score) {
        String[] quotes;

        if (score >= 80) {
            quotes = context.getResources().getStringArray(R.array.share_note_great);
        } else if (score >= 60) {
            quotes = context.getResources().getStringArray(R.array.share_note_average);
        } else {
            quotes = context.getResources().getStringArray(R.array.share_note_poor);
        }

        return quotes[random.nextInt(quotes.length)];
    }

}
