/*
 * Defines the screen shown when a device cannot be found during pairing. createMvp packs a flag
 * into a NotFoundModule and asks the ScreenComponentFactory for a component. The module inflates
 * the view and links it with a presenter taken from a provider. The presenter's actions can leave
 * the flow, open a problem report, restart scanning or open a support page. The report and rescan
 * actions also log analytics events tagged with an onboarding or add_device journey.
 */
package app.onboarding;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.onboarding.addtime.view.NotFoundView;
import com.fenrolor.cacao.onboarding.deviceselection.DeviceSelectionFlowActivity;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import app.di.ScreenComponentFactory;

import app.flow.FlowActivity;

import flow.Flow;

import web.UriScreen;

import javax.inject.Provider;

@AutoValue
public abstract class NotFoundScreen {

    public static NotFoundScreen create() {
        return new AutoValue_NotFoundScreen();
    }

    public interface NotFoundMvp {
        Link<NotFoundPresenter, NotFoundView> mvp();
    }

    public class NotFoundModule {

        /**
         * Exposed through isReportedFlag(), which ReportedFlagFactory turns into the Boolean
         * dependency.
         */
        private boolean reportedFlag;

        public NotFoundModule(boolean reportedFlag) {
            this.reportedFlag = reportedFlag;
        }

        public boolean isReportedFlag() {
            return reportedFlag;
        }

        public Link<NotFoundPresenter, NotFoundView> createMvp(Provider<NotFoundPresenter> presenterProvider,
                                                               NotFoundView view) {
            // Calls get() exactly once, so each Link holds one freshly provided presenter.
            return Link.create(presenterProvider.get(), view);
        }

        public NotFoundView inflateView(Context context) {
            // The view is inflated with no parent. The cast throws ClassCastException if the
            // layout root is not a NotFoundView.
            return (NotFoundView) View.inflate(context, R.layout.view_device_fail, null);
        }
    }

    public NotFoundMvp createMvp(ScreenComponentFactory componentFactory, boolean reportedFlag) {
        return componentFactory.createNotFoundComponent(new NotFoundModule(reportedFlag));
    }

    public static class NotFoundPresenter extends BasePresenter<NotFoundView> {

        private final Context context;
        /**
         * Chooses the journey value sent to analytics: true gives onboarding and false gives
         * add_device.
         */
        private final boolean onboarding;

        NotFoundPresenter(Context context, boolean onboarding) {
            this.context = context;
            this.onboarding = onboarding;
        }

        public void exitFlow() {
            Flow.get(context).goBack();
        }

        public void onReportProblem() {
            // Navigates to the report screen first, then logs pairing_report_problem with both a
            // screen and a journey parameter.
            Flow.get(context).set(DeviceSelectionFlowActivity.ReportAProblemKey.create(
                    "User clicked report a problem, when adding new TIME", "1000"));
            Bundle params = new Bundle();
            params.putString("screen", "pairing_locked_time");
            params.putString("journey", onboarding ? "onboarding" : "add_device");
            AnalyticsTracker.getInstance(context).trackEvent("pairing_report_problem", params);
        }

        public void onScanAgain() {
            // Moves forward with FlowActivity.goTo instead of Flow.set, then logs
            // pairing_scan_again with only the journey parameter.
            FlowActivity.goTo(context, TimeScanningScreen.of(), Flow.Direction.FORWARD);
            Bundle params = new Bundle();
            params.putString("journey", onboarding ? "onboarding" : "add_device");
            AnalyticsTracker.getInstance(context).trackEvent("pairing_scan_again", params);
        }

        public void onOpenSupport() {
            // Opens a fixed support article through UriScreen. No analytics event is logged for
            // this action.
            Flow.get(context).set(UriScreen.create(Uri.parse("https://support.example/hc/en-us/articles/213469989-Known-connectivity-issues-on-some-Android-devices#sync")));
        }
    }
}
