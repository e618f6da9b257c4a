/*
 * Defines the integrations settings screen. bindModule wraps an ActivityScopeHelper in an
 * IntegrationsModule and asks the ScreenComponentFactory for a component whose mvp() Link pairs a
 * presenter with the inflated IntegrationsView. The presenter reads the stored Google Fit flag
 * once on load to set the switch. On each toggle it enables or disconnects the helper and records
 * an analytics event. Its Rx subscriptions share one CompositeSubscription, which onDestroy
 * clears.
 */
package com.fenrolor.cacao.settings.integrations;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.model.UserConfig;
import com.fenrolor.cacao.model.repository.UserConfigRepository;
import com.fenrolor.cacao.model.sqlite.UserMetadataUtils;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import flow.Flow;

import rx.android.schedulers.AndroidSchedulers;
import logging.Logger2;

import app.di.ScreenComponentFactory;

import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import googlefit.ActivityScopeHelper;

import functions.EmptyAction;

@AutoValue
public abstract class IntegrationsScreen {

    public static IntegrationsScreen create() {
        return new AutoValue_IntegrationsScreen();
    }

    public IntegrationsComponent bindModule(ScreenComponentFactory componentFactory, ActivityScopeHelper fitClient) {
        return componentFactory.createIntegrationsComponent(new IntegrationsModule(fitClient));
    }

    /**
     * This is an inner, non-static class, so it can only be created through an enclosing
     * IntegrationsScreen, as bindModule does.
     */
    public class IntegrationsModule {

        private ActivityScopeHelper fitClient;

        public IntegrationsModule(ActivityScopeHelper fitClient) {
            this.fitClient = fitClient;
        }

        public Link<IntegrationsPresenter, IntegrationsView> providePresenterMvp(IntegrationsPresenterFactory factory, IntegrationsView view) {
            return Link.create(factory.createPresenter(fitClient), view);
        }

        public IntegrationsView provideView(Context ctx) {
            // Inflates with no parent. The cast throws a ClassCastException unless the layout's
            // root element is an IntegrationsView.
            return (IntegrationsView) View.inflate(ctx, R.layout.settings_integrations, null);
        }
    }

    public interface IntegrationsComponent {
        Link<IntegrationsPresenter, IntegrationsView> mvp();
    }

    public static class IntegrationsPresenter extends BasePresenter<IntegrationsView> {

        private ActivityScopeHelper fitClient;
        private Context context;
        private UserConfigRepository userConfigRepository;

        public IntegrationsPresenter(ActivityScopeHelper fitClient,
                                      Context context,
                                      UserConfigRepository userConfigRepository
        ) {

            this.fitClient = fitClient;
            this.context = context;
            this.userConfigRepository = userConfigRepository;
        }

        /**
         * Holds the settings read and every API client subscription made while enabling. clear()
         * in onDestroy unsubscribes them all but leaves the composite usable for later adds.
         */
        private CompositeSubscription subscriptions = new CompositeSubscription();

        private Subscription observeApiClient() {
            // Runs on the io scheduler and discards emitted values; only errors have an effect,
            // and they are logged.
            return fitClient.observeApiClient()
                    .subscribeOn(Schedulers.io())
                    .subscribe(EmptyAction::ignore, IntegrationsPresenter::logApiError);
        }

        private static void logApiError(Throwable error) {
            Logger2.e(error, "Error while observing google api client");
        }

        private void showGoogleSwitch(Boolean value){
            getView().setGoogleSwitch(value);
        }

        private static void logConfigError(Throwable error) {
            Logger2.e(error, "error while observing user config");
        }

        private Subscription observeGoogleFitSetting() {
            // first() takes just the first emission, so later config changes do not move the
            // switch, and an empty stream ends in an error that gets logged. The result is
            // delivered on the main thread because it touches the view.
            return userConfigRepository.get(UserConfigRepository.newest())
                    .first()
                    .map(UserConfig::getMetadata)
                    .map(UserMetadataUtils::isGoogleFitEnabled)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showGoogleSwitch, IntegrationsPresenter::logConfigError);
        }


        public void onGoogleFitToggled(boolean isChecked) {
            Logger2.d("Google fit checked " + isChecked);
            // Each enable adds another subscription that stays until onDestroy. Disabling
            // disconnects the client but leaves earlier subscriptions in the composite.
            fitClient.setEnabled(isChecked);
            if(isChecked) {
                subscriptions.add(observeApiClient());
            } else {
                fitClient.disconnect();
            }

            Bundle params = new Bundle();
            params.putString("type", "googlefit");
            params.putString("journey", "settings");
            // success carries the new switch state, not whether the client connected.
            params.putBoolean("success", isChecked);
            AnalyticsTracker.getInstance(context).trackEvent("integration_toggle", params);
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            subscriptions.clear();
        }

        @Override
        protected void onLoad() {
            super.onLoad();
            subscriptions.add(observeGoogleFitSetting());
        }

        public void onUpPressed() {
            Flow.get(context).goBack();
        }

    }
}
