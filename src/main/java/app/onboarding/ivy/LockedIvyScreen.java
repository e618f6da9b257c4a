/*
 * Screen key for a single Leaf, together with the wiring behind it. buildMvp passes the leaf and
 * the isNewJourney flag into a LockedIvyModule, which inflates the LockedIvyView, exposes the flag
 * to the component and links the view with one LockedIvyPresenter. The presenter either opens the
 * report-a-problem flow and records an analytics event tagged with the journey, or goes back.
 */
package app.onboarding.ivy;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.onboarding.addivy.view.LockedIvyView;
import com.fenrolor.cacao.onboarding.deviceselection.DeviceSelectionFlowActivity;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import app.di.ScreenComponentFactory;

import flow.Flow;

import javax.inject.Provider;

@AutoValue
public abstract class LockedIvyScreen {
    public static LockedIvyScreen create(Leaf leaf) {
        return new AutoValue_LockedIvyScreen(leaf);
    }

    public abstract Leaf leaf();

    /**
     * isNewJourney is not part of the screen key; it is supplied per call, so two builds of the
     * same screen can differ in journey.
     */
    public LockedIvyMvp buildMvp(ScreenComponentFactory componentFactory,
                                 boolean isNewJourney) {
        return componentFactory.createLockedIvyComponent(new LockedIvyModule(leaf(), isNewJourney));
    }

    public interface LockedIvyMvp {
        Link<LockedIvyPresenter, LockedIvyView> mvp();
    }

    public class LockedIvyModule {

        private Leaf leaf;
        private boolean newJourney;

        public LockedIvyModule(Leaf leaf, boolean isNewJourney) {
            this.leaf = leaf;
            this.newJourney = isNewJourney;
        }

        public boolean isNewJourney() {
            return newJourney;
        }

        public Link<LockedIvyPresenter, LockedIvyView> buildMvp(
                Provider<LockedIvyPresenter> lockedIvyPresenter,
                LockedIvyView lockedIvyView) {
            return Link.create(lockedIvyPresenter.get(), lockedIvyView);
        }

        public LockedIvyView inflateView(Context context) {
            // Inflated with no parent; a root that is not a LockedIvyView fails the cast with a
            // ClassCastException.
            return (LockedIvyView) View.inflate(context, R.layout.locked_ivy_view, null);
        }
    }

    public static class LockedIvyPresenter extends BasePresenter<LockedIvyView> {
        private final Context context;
        private final boolean newJourney;

        LockedIvyPresenter(Context context, boolean isNewJourney) {
            this.context = context;
            newJourney = isNewJourney;
        }

        /**
         * Navigates to ReportAProblemKey first, then logs pairing_report_problem with screen
         * pairing_locked_ivy and journey onboarding when newJourney is true, add_device otherwise.
         */
        public void contactUs() {
            Flow.get(context).set(
                    DeviceSelectionFlowActivity.ReportAProblemKey.create("User clicked contact us, when found locked IVY", "1000"));
            Bundle bundle = new Bundle();
            bundle.putString("screen", "pairing_locked_ivy");
            bundle.putString("journey", newJourney ? "onboarding" : "add_device");
            AnalyticsTracker.getInstance(context).trackEvent("pairing_report_problem", bundle);
        }

        public boolean onBackPressed() {
            // Returns Flow's goBack result to the caller unchanged.
            return Flow.get(context).goBack();
        }
    }
}
