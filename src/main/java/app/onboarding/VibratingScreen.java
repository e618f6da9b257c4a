/*
 * Defines the screen that sits between the connecting state and the assigning state for one chosen
 * leaf. The screen value holds that leaf, the full leaf list and a vibration pattern. createMvp
 * copies them into a VibratingModule that feeds the component's factories. The presenter moves
 * forward to TimeAssigningState with the chosen leaf. Both back actions instead return to
 * TimeConnectingState with the full list.
 */
package app.onboarding;

import android.content.Context;
import android.view.View;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.onboarding.addtime.view.VibratingView;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.fenrolor.leaf.model.VibratePattern;
import com.google.auto.value.AutoValue;

import app.di.ScreenComponentFactory;

import app.flow.FlowActivity;

import flow.Flow;

import java.util.List;

import javax.inject.Provider;

@AutoValue
public abstract class VibratingScreen {

    public interface VibratingMvp {
        Link<VibratingPresenter, VibratingView> mvp();
    }

    public class VibratingModule {

        private final Leaf leaf;
        private final List<Leaf> leaves;
        private final VibratePattern vibratePattern;

        /**
         * Parameter order here is leaf, pattern, leaves, which differs from the constructor order
         * used in create().
         */
        public VibratingModule(Leaf leaf, VibratePattern vibratePattern, List<Leaf> leaves) {
            this.leaf = leaf;
            this.vibratePattern = vibratePattern;
            this.leaves = leaves;
        }

        public Leaf getLeaf() {
            return leaf;
        }

        public List<Leaf> getLeaves() {
            return leaves;
        }

        public Link<VibratingPresenter, VibratingView> createMvp(Provider<VibratingPresenter> presenterProvider, VibratingView vibratingView) {
            return Link.create(presenterProvider.get(), vibratingView);
        }

        public VibratingView inflateView(Context context) {
            return (VibratingView) View.inflate(context, R.layout.view_vibrating, null);
        }
    }

    public VibratingMvp createMvp(ScreenComponentFactory componentFactory) {
        // Each call builds a new module from this screen's values, so the component's Leaf and
        // List<Leaf> are this screen's own.
        return componentFactory.createVibratingComponent(new VibratingModule(leaf(), pattern(), leaves()));
    }

    public abstract Leaf leaf();

    public abstract List<Leaf> leaves();

    public abstract VibratePattern pattern();

    public static VibratingScreen create(Leaf leaf, VibratePattern pattern, List<Leaf> leaves) {
        // AutoValue's constructor takes properties in declaration order (leaf, leaves, pattern),
        // so the arguments are reordered from this method's leaf, pattern, leaves.
        return new AutoValue_VibratingScreen(leaf, leaves, pattern);
    }

    public static class VibratingPresenter extends BasePresenter<VibratingView> {

        private final Context context;
        private final Leaf leaf;
        private final List<Leaf> leaves;

        VibratingPresenter(Context context, Leaf leaf, List<Leaf> leaves) {
            this.context = context;
            this.leaf = leaf;
            this.leaves = leaves;
        }

        private void exitFlow() {
            // Going back rebuilds the connecting state from the kept list, so the same leaves are
            // offered again.
            FlowActivity.goTo(context, TimeConnectingState.of(leaves), Flow.Direction.BACKWARD);
        }

        public void onBack() {
            exitFlow();
        }

        public void onForward() {
            FlowActivity.goTo(context, TimeAssigningState.of(leaf), Flow.Direction.FORWARD);
        }

        public boolean onBackPressed() {
            exitFlow();
            // Returning true reports that the back press was handled here after navigating.
            return true;
        }
    }
}
