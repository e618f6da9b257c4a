/*
 * Describes the screen shown when a found leaf is locked. createMvp puts the state's leaf and an
 * enabled flag into a LockedLeafModule. The module inflates the view and links it with a presenter
 * it takes from a Provider. The presenter can go back or open the report-a-problem screen, and
 * reporting also sends a pairing_report_problem analytics event tagged with the journey.
 */
package app.addleaf;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.onboarding.addleaf.view.LockedLeafView;
import com.fenrolor.cacao.onboarding.deviceselection.DeviceSelectionFlowActivity;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import app.di.ScreenComponentFactory;

import flow.Flow;

import javax.inject.Provider;

@AutoValue
public abstract class LockedLeafState {

    public class LockedLeafModule {

        private Leaf leaf;
        private boolean enabled;

        public LockedLeafModule(Leaf leaf, boolean enabled) {
            this.leaf = leaf;
            this.enabled = enabled;
        }

        public boolean getEnabled() {
            return enabled;
        }

        public Link<LockedLeafPresenter, LockedLeafView> buildMvp(
                Provider<LockedLeafPresenter> p,
                LockedLeafView view
        ) {
            // The presenter is pulled from the provider here, once for each buildMvp call.
            return Link.create(p.get(), view);
        }

        public LockedLeafView inflateView(Context context) {
            return (LockedLeafView) View.inflate(context, R.layout.view_locked_leaf, null);
        }
    }

    public static LockedLeafState create(Leaf leaf) {
        // AutoValue requires a non-null leaf and bases equality on the leaf alone.
        return new AutoValue_LockedLeafState(leaf);
    }

    /**
     * Returns the {@link Leaf} shown on this screen.
     */
    public abstract Leaf getLeaf();

    public LockedLeafMvpProvider createMvp(ScreenComponentFactory componentFactory, boolean enabled) {
        return componentFactory.createLockedLeafComponent(
                new LockedLeafModule(getLeaf(), enabled)
        );
    }

    public static class LockedLeafPresenter extends BasePresenter<LockedLeafView> {
        private final Context context;
        /**
         * Picks the journey label sent with analytics: onboarding when true, add_device when
         * false.
         */
        private final boolean fromOnboarding;

        LockedLeafPresenter(Context context, boolean fromOnboarding) {
            this.context = context;
            this.fromOnboarding = fromOnboarding;
        }

        public void onReportProblem() {
            // The report key carries a fixed message and the code string 1000.
            Flow.get(context)
                    .set(DeviceSelectionFlowActivity.ReportAProblemKey.create("User clicked contact us, when found locked LEAF", "1000"));

            Bundle analyticsTracker = new Bundle();
            analyticsTracker.putString("screen", "pairing_locked_leaf");
            analyticsTracker.putString("journey", fromOnboarding ? "onboarding" : "add_device");
            AnalyticsTracker.getInstance(context).trackEvent("pairing_report_problem", analyticsTracker);
        }

        public boolean onBackPressed() {
            // Returns what goBack reports, so the caller can fall back to its default handling
            // when Flow has nothing to go back to.
            return Flow.get(context).goBack();
        }
    }

    public interface LockedLeafMvpProvider {
        Link<LockedLeafPresenter, LockedLeafView> mvp();
    }
}
