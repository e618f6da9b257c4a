/*
 * Describes a screen that promotes unlocking a leaf feature for one of four types: activity,
 * sleep, meditation or stress. create wires a new UnleashLeafPresenter to a view inflated from
 * view_unleash_leaf through Link.create. On load, the presenter sets the view's header icon, buy
 * button background and four list rows chosen by type, then reports a screen event with the type
 * as referrer. Up and buy actions from the view go to an optional listener.
 */
package com.fenrolor.cacao.ui.unleashleaf;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.DrawableRes;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.ui.unleashleaf.UnleashLeafAdapter.UnleashLeafItem;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@AutoValue
public abstract class UnleashLeafScreen implements Serializable {
    /**
     * Type codes passed through intents and held in this value. populateItems and trackReferrer
     * both switch on them, so a new type needs a case in each.
     */
    public static final int MEDITATION = 2;
    public static final int SLEEP = 1;
    public static final int ACTIVITY = 0;
    public static final int STRESS = 3;

    public static UnleashLeafScreen create(int type) {
        return new AutoValue_UnleashLeafScreen(type);
    }

    public abstract int type();

    public static UnleashLeafView provideView(Context context) {
        // The cast requires the layout's root to be an UnleashLeafView.
        return (UnleashLeafView) View.inflate(context, R.layout.view_unleash_leaf, null);
    }

    public Link<UnleashLeafPresenter, UnleashLeafView> create(Context context, UnleashLeafPresenter.UnleashLeafListener listener) {
        // Each call creates a fresh presenter and view. The listener may be null, since the
        // presenter checks it before every use.
        return Link.create(new UnleashLeafPresenter(context, type(), listener), provideView(context));
    }

    public static class UnleashLeafPresenter extends BasePresenter<UnleashLeafView> {
        private Context context;
        private int type;
        private UnleashLeafListener listener;

        public UnleashLeafPresenter(Context context, int type, UnleashLeafListener listener) {
            this.context = context;
            this.type = type;
            this.listener = listener;
        }

        @Override
        protected void onLoad() {
            super.onLoad();
            populateItems();
            trackReferrer();
        }

        private void populateItems() {
            // Always builds four rows: the current type's row first, then the other three in a
            // fixed order that depends on the type.
            List<UnleashLeafItem> items = new ArrayList<>();

            @DrawableRes int buyLeafBackground;
            @DrawableRes int headerIcon;
            // The item for the current screen type is listed first
            switch (type) {
                case MEDITATION:
                    headerIcon = R.drawable.ic_unlock_meditation;
                    buyLeafBackground = R.drawable.button_meditation;
                    items.add(UnleashLeafItem.create(R.string.unleash_leaf_meditation_title, R.string.unleash_leaf_meditation_subtitle));
                    items.add(UnleashLeafItem.create(R.string.unleash_leaf_activity_title, R.string.unleash_leaf_activity_subtitle));
                    items.add(UnleashLeafItem.create(R.string.unleash_leaf_sleep_title, R.string.unleash_leaf_sleep_subtitle));
                    items.add(UnleashLeafItem.create(R.string.unleash_leaf_stress_title, R.string.unleash_leaf_stress_subtitle));
                    break;
                case SLEEP:
                    headerIcon = R.drawable.ic_unlock_sleep;
                    buyLeafBackground = R.drawable.button_sleep;
                    items.add(UnleashLeafItem.create(R.string.unleash_leaf_sleep_title, R.string.unleash_leaf_sleep_subtitle));
                    items.add(UnleashLeafItem.create(R.string.unleash_leaf_activity_title, R.string.unleash_leaf_activity_subtitle));
                    items.add(UnleashLeafItem.create(R.string.unleash_leaf_meditation_title, R.string.unleash_leaf_meditation_subtitle));
                    items.add(UnleashLeafItem.create(R.string.unleash_leaf_stress_title, R.string.unleash_leaf_stress_subtitle));
                    break;
                case STRESS:
                    headerIcon = R.drawable.ic_unlock_stress;
                    buyLeafBackground = R.drawable.button_stress;
                    items.add(UnleashLeafItem.create(R.string.unleash_leaf_stress_title, R.string.unleash_leaf_stress_subtitle));
                    items.add(UnleashLeafItem.create(R.string.unleash_leaf_activity_title, R.string.unleash_leaf_activity_subtitle));
                    items.add(UnleashLeafItem.create(R.string.unleash_leaf_sleep_title, R.string.unleash_leaf_sleep_subtitle));
                    items.add(UnleashLeafItem.create(R.string.unleash_leaf_meditation_title, R.string.unleash_leaf_meditation_subtitle));
                    break;
                // Any type other than MEDITATION, SLEEP or STRESS, including ACTIVITY and unknown
                // values, lands here. For example, type 7 shows the activity icon and button, with
                // rows activity, sleep, meditation, stress.
                default:
                    headerIcon = R.drawable.ic_unlock_activity;
                    buyLeafBackground = R.drawable.button_activity;
                    items.add(UnleashLeafItem.create(R.string.unleash_leaf_activity_title, R.string.unleash_leaf_activity_subtitle));
                    items.add(UnleashLeafItem.create(R.string.unleash_leaf_sleep_title, R.string.unleash_leaf_sleep_subtitle));
                    items.add(UnleashLeafItem.create(R.string.unleash_leaf_meditation_title, R.string.unleash_leaf_meditation_subtitle));
                    items.add(UnleashLeafItem.create(R.string.unleash_leaf_stress_title, R.string.unleash_leaf_stress_subtitle));
            }
            // The view from getView() receives the icon, the button background and the rows.
            // addItems appends, so a second load would add four more rows after the first four.
            UnleashLeafView view = getView();
            view.setHeaderIcon(headerIcon);
            view.setBuyLeafDrawable(buyLeafBackground);
            view.addItems(items);
        }

        private void trackReferrer() {
            // Maps the type to its analytics category. Unlike populateItems there is no fallback,
            // so a value outside 0 to 3 throws IllegalArgumentException after the view was already
            // filled.
            String category;
            switch (type) {
                case MEDITATION:
                    category = "meditation";
                    break;
                case ACTIVITY:
                    category = "activity";
                    break;
                case STRESS:
                    category = "stress";
                    break;
                case SLEEP:
                    category = "sleep";
                    break;
                default:
                    throw new IllegalArgumentException(type + " is not supported");
            }

            Bundle bundle = new Bundle();
            bundle.putString("referrer", category);
            // Reports the screen as unleash_leaf with the category under the referrer key. For
            // example, SLEEP (1) sends referrer sleep.
            AnalyticsTracker.getInstance(context).trackScreen("unleash_leaf", bundle);
        }

        public void onUpPressed() {
            // With a null listener, up and buy presses do nothing.
            if (listener != null) {
                listener.goBack();
            }
        }

        public void onBuyClicked() {
            if (listener != null) {
                listener.openWebshop();
            }
        }

        /**
         * Implemented by the host, such as UnleashLeafActivity, to close the screen and to open
         * the shop page.
         */
        public interface UnleashLeafListener {
            void goBack();

            void openWebshop();
        }
    }
}
