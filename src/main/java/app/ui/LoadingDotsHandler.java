/*
 * Shows a text followed by one to three dots that cycle every 300 ms, by posting a runnable to
 * itself that reposts after each step. startAnimation cancels any earlier cycle, removes trailing
 * dots from the text, and schedules the first step. The shared dotCount stays in 1 to 3 because
 * only stopAnimation and the switch assign it.
 */
package app.ui;

import android.os.Handler;
import android.widget.TextView;

public class LoadingDotsHandler extends Handler {
    private int dotCount;
    private Runnable dotsRunnable;
    private String text;

    /**
     * Strip trailing dots in case they are included in text
     */
    private void trimTrailingDots() {
        // Counts dots from the end backwards and stops at the first other character. "Loading..."
        // becomes "Loading", and "..." becomes an empty string. The text must not be null.
        int count = 0;
        for (int i = text.length() - 1; (i >= 0) && Character.valueOf(text.charAt(i)).equals('.'); i--) {
            count++;
        }

        text = text.substring(0, text.length() - count);
    }

    /**
     * Animate periods after text in textview
     *
     * @param loadingDotsTV view showing the text
     * @param text text to animate, trailing dots are stripped
     */
    public void startAnimation(final TextView loadingDotsTV, final String text) {
        // Stopping first removes any runnable still posted and resets dotCount to 1, so the first
        // step shows two dots.
        stopAnimation();
        this.text = text;
        trimTrailingDots();
        dotsRunnable = new Runnable() {
            @Override
            public void run() {
                // The steps go "..", then "...", then ".", then back to "..", with one step every
                // 300 ms.
                switch (dotCount) {
                    case 1:
                        loadingDotsTV.setText(LoadingDotsHandler.this.text + "..");
                        dotCount = 2;
                        break;
                    case 2:
                        loadingDotsTV.setText(LoadingDotsHandler.this.text + "...");
                        dotCount = 3;
                        break;
                    case 3:
                        loadingDotsTV.setText(LoadingDotsHandler.this.text + ".");
                        dotCount = 1;
                        break;
                }
                postDelayed(this, 300);
            }
        };
        // The TextView keeps its current text for the first 300 ms, until this first post runs.
        postDelayed(dotsRunnable, 300);
    }

    public void stopAnimation() {
        if (dotsRunnable != null) {
            // Removing the runnable ends the cycle, because each step only continues by reposting
            // itself.
            removeCallbacks(dotsRunnable);
        }
        dotCount = 1;
    }
}
