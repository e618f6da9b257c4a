/*
 * Defines the subscription-info settings screen as a Serializable value used as a navigation key.
 * Its component exposes the presenter/view Link, its module inflates the view and pairs it with a
 * fresh presenter, and the presenter reports a screen view on each load and navigates back when up
 * is pressed.
 */
package com.fenrolor.cacao.settings.subscriptioninfo;

import android.content.Context;
import android.view.View;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import app.di.ScreenComponentFactory;

import flow.Flow;

import java.io.Serializable;

@AutoValue
public abstract class SubscriptionInfoScreen implements Serializable {

    public static SubscriptionInfoScreen create() {
        return new AutoValue_SubscriptionInfoScreen();
    }

    /**
     * A new module is built on every call, so each component gets its own module instance.
     */
    public SubscriptionInfoComponent component(ScreenComponentFactory componentFactory) {
        return componentFactory.createSubscriptionInfoComponent(new SubscriptionInfoModule());
    }

    public interface SubscriptionInfoComponent {

        Link<SubscriptionInfoPresenter, SubscriptionInfoView> mvp();

    }

    public class SubscriptionInfoModule {

        public Link<SubscriptionInfoPresenter, SubscriptionInfoView> createMvp(SubscriptionInfoPresenterFactory presenterFactory, SubscriptionInfoView view) {
            // The factory creates a new presenter here, so every Link gets its own presenter.
            return Link.create(presenterFactory.createPresenter(), view);
        }

        public SubscriptionInfoView createView(Context context) {
            // The cast needs the layout's root to be a SubscriptionInfoView, otherwise it throws
            // ClassCastException. With a null parent the view is inflated unattached.
            return (SubscriptionInfoView) View.inflate(context, R.layout.settings_info_subscription, null);
        }
    }

    public static class SubscriptionInfoPresenter extends BasePresenter<SubscriptionInfoView> {
        private Context context;

        public SubscriptionInfoPresenter(Context context) {
            this.context = context;
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
        }

        @Override
        protected void onLoad() {
            super.onLoad();
            // Tracking runs after the base load, once per load, and not only on first display.
            AnalyticsTracker.getInstance(context).trackScreen("settings_subscription_info");
        }

        public void onUpPressed() {
            // Navigation is resolved from the stored Context, so that Context must be one Flow can
            // find.
            Flow.get(context).goBack();
        }

    }
}
