/*
 * Screen key, dependency-injection hook and presenter for the case where pairing finds no Ivy.
 * createMvp passes a NotFoundJourney holding the onboarding flag to the component factory, and the
 * journey then builds the presenter Link and inflates the layout. NotFoundPresenter moves through
 * Flow: back, to a report-a-problem key, forward to ConnectingIvyScreen, or to a web help page. It
 * also uses the same flag to tag analytics events as onboarding or add_device.
 */
package app.onboarding.ivy;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.onboarding.addivy.view.NotFoundView;
import com.fenrolor.cacao.onboarding.deviceselection.DeviceSelectionFlowActivity;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import app.flow.FlowActivity;
import app.di.ScreenComponentFactory;

import flow.Flow;

import web.UriScreen;

import javax.inject.Provider;

/**
 * the screen shown if we don't find the Ivy we're looking for.
 */
@AutoValue
public abstract class NotFoundScreen {

    public interface NotFoundMvp {

        Link<NotFoundPresenter, NotFoundView> mvp();

    }

    /**
     * Non-static inner class, so each instance needs an enclosing NotFoundScreen, which createMvp
     * supplies.
     */
    public class NotFoundJourney {

        private boolean onboarding;

        public NotFoundJourney(boolean onboarding) {
            this.onboarding = onboarding;
        }

        public boolean isOnboarding() {
            return onboarding;
        }

        public Link<NotFoundPresenter, NotFoundView> createPresenter(Provider<NotFoundPresenter> presenterProvider, NotFoundView view) {
            // Asks presenterProvider for a presenter on every call, so each Link gets whatever the
            // provider returns at that moment.
            return Link.create(presenterProvider.get(), view);
        }

        public NotFoundView inflateView(Context context) {
            // Inflated with no parent and then cast, so a layout root that is not a NotFoundView
            // throws ClassCastException.
            return (NotFoundView) View.inflate(context, R.layout.screen_ivy_not_found, null);
        }

    }

    public static class NotFoundPresenter extends BasePresenter<NotFoundView> {

        private final Context context;
        private final boolean onboarding;

        NotFoundPresenter(Context context, boolean onboarding) {
            this.context = context;
            this.onboarding = onboarding;
        }

        public void goBack() {
            Flow.get(context).goBack();
        }

        public void reportProblem() {
            String notes = "User clicked report a problem, when adding new IVY";
            // Navigates first, then logs the event with both the screen name and the journey.
            Flow.get(context)
                .set( DeviceSelectionFlowActivity.ReportAProblemKey.create(notes, "1000"));
            Bundle bundle = new Bundle();
            bundle.putString("screen", "pairing_locked_ivy");
            bundle.putString("journey", onboarding ? "onboarding" : "add_device");
            AnalyticsTracker.getInstance(context).trackEvent("pairing_report_problem",
                bundle);
        }

        public void scanAgain() {
            // Goes through FlowActivity.goTo with a forward direction instead of Flow.set, and
            // logs only the journey.
            FlowActivity.goTo(context, ConnectingIvyScreen.create(), Flow.Direction.FORWARD);
            Bundle bundle = new Bundle();
            bundle.putString("journey", onboarding ? "onboarding" : "add_device");
            AnalyticsTracker.getInstance(context).trackEvent("pairing_scan_again", bundle);
        }

        public void openConnectivityIssues() {
            Flow.get(context).set(UriScreen.create(Uri.parse(
                "https://support.vendor.example/hc/en-us/articles/213469989-Known-connectivity-issues-on-some-Android-devices#sync")));
        }

    }

    public static NotFoundScreen empty() {
        // The generated class has no properties, so any two instances compare equal.
        return new AutoValue_NotFoundScreen();
    }

    public NotFoundMvp createMvp(ScreenComponentFactory factory, boolean onboarding) {
        return factory.createIvyNotFoundComponent(new NotFoundJourney(onboarding));
    }

}
