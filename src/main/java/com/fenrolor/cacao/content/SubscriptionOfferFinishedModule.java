/*
 * Builds the confirmation screen in two steps: createPresenter wraps the listener, then createView
 * inflates the layout and hands it that presenter. The presenter's only job is to turn the close
 * action into the listener's goBack.
 */
package com.fenrolor.cacao.content;

import android.content.Context;
import android.view.View;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.view.BasePresenter;

/**
 * Builds the presenter and view of the screen shown once a plan is active; its only action, OK,
 * leaves the screen through the listener.
 */
public class SubscriptionOfferFinishedModule {

    public SubscriptionOfferFinishedPresenter createPresenter(Context context, SubscriptionOfferFinishedListener listener) {
        return new SubscriptionOfferFinishedPresenter(listener);
    }

    public SubscriptionOfferFinishedView createView(Context context, SubscriptionOfferFinishedPresenter presenter) {
        // The layout's root must be a SubscriptionOfferFinishedView, or this cast throws
        // ClassCastException; inflating with no parent returns that root itself.
        SubscriptionOfferFinishedView view = (SubscriptionOfferFinishedView) View.inflate(context, R.layout.view_subscription_offer_finished, null);
        view.setPresenter(presenter);
        return view;
    }

    public interface SubscriptionOfferFinishedListener {
        void goBack();
    }

    public static class SubscriptionOfferFinishedPresenter extends BasePresenter<SubscriptionOfferFinishedView> {
        private final SubscriptionOfferFinishedListener listener;

        /**
         * The constructor is package-private, so outside this package createPresenter is the way
         * to get one.
         */
        SubscriptionOfferFinishedPresenter(SubscriptionOfferFinishedListener listener) {
            this.listener = listener;
        }

        public void onCloseClicked() {
            listener.goBack();
        }
    }
}
