/*
 * Describes the screen shown when scanning found no leaf. createMvp wraps an enabled flag in a
 * NotFoundModule, which exposes the flag and inflates the view. The presenter offers four actions:
 * go back, report a problem, scan again, and open a known-issues web page. Reporting and scanning
 * again also send analytics events tagged with an onboarding or add_device journey.
 */
package app.addleaf;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.onboarding.addleaf.view.NotFoundView;
import com.fenrolor.cacao.onboarding.deviceselection.DeviceSelectionFlowActivity;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import app.di.ScreenComponentFactory;

import flow.Flow;

import app.flow.FlowActivity;

import web.UriScreen;

import javax.inject.Provider;

@AutoValue
public abstract class NotFoundState {

    public class NotFoundModule {

        private boolean enabled;

        public NotFoundModule(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean getEnabled() {
            return enabled;
        }

        public Link<NotFoundPresenter, NotFoundView> buildMvp(
                Provider<NotFoundPresenter> p,
                NotFoundView view
        ) {
            // The presenter comes from the provider at link time, once for each call.
            return Link.create(p.get(), view);
        }

        public NotFoundView inflateView(Context context) {
            // The root of view_leaf_not_found must be a NotFoundView or the cast throws
            // ClassCastException.
            return (NotFoundView) View.inflate(context, R.layout.view_leaf_not_found, null);
        }
    }

    public static NotFoundState create() {
        return new AutoValue_NotFoundState();
    }

    public NotFoundMvpProvider createMvp(ScreenComponentFactory componentFactory, boolean enabled) {
        return componentFactory.createNotFoundComponent(
                new NotFoundModule(enabled)
        );
    }

    public static class NotFoundPresenter extends BasePresenter<NotFoundView> {
        private final Context context;
        private final boolean fromOnboarding;

        NotFoundPresenter(Context context, boolean fromOnboarding) {
            this.context = context;
            this.fromOnboarding = fromOnboarding;
        }

        public void onBack() {
            Flow.get(context).goBack();
        }

        public void onReportProblem() {
            Flow.get(context)
                    .set(DeviceSelectionFlowActivity.ReportAProblemKey.create("User clicked report a problem, when adding new LEAF", "1000"));

            Bundle analyticsTracker = new Bundle();
            analyticsTracker.putString("screen", "pairing_locked_leaf");
            analyticsTracker.putString("journey", fromOnboarding ? "onboarding" : "add_device");
            AnalyticsTracker.getInstance(context).trackEvent("pairing_report_problem", analyticsTracker);
        }

        public void onScanAgain() {
            // Unlike the other actions, this navigates through FlowActivity.goTo with an explicit
            // FORWARD direction rather than Flow.set.
            FlowActivity.goTo(context, LeafConnectingScreen.create(), Flow.Direction.FORWARD);

            Bundle analyticsTracker = new Bundle();
            // This event carries only the journey, with no screen entry.
            analyticsTracker.putString("journey", fromOnboarding ? "onboarding" : "add_device");
            AnalyticsTracker.getInstance(context).trackEvent("pairing_scan_again", analyticsTracker);
        }

        public void onKnownIssues() {
            // Opens a fixed support article inside the app by navigating to a UriScreen built from
            // the parsed address.
            Flow.get(context).set(UriScreen.create(Uri.parse("https://support.example/hc/en-us/articles/213469989-Known-connectivity-issues-on-some-Android-devices#sync")));
        }

    }

    public interface NotFoundMvpProvider {
        Link<NotFoundPresenter, NotFoundView> mvp();
    }
}
