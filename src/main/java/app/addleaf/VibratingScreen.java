/*
 * Shows the state where one LEAF is vibrating and lets the user confirm it or go back to try the
 * others. The key carries the leaf, its VibratePattern and the remaining candidate list, and
 * createMvp passes all three into Args for the component factory. The presenter either moves
 * forward to AssignLeafScreen with this leaf or rebuilds VibrateLeavesScreen from the remaining
 * list, which then vibrates the next candidate.
 */
package app.addleaf;

import android.content.Context;
import android.view.View;

import app.di.ScreenComponentFactory;
import app.flow.FlowActivity;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.onboarding.addleaf.view.VibratingView;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.fenrolor.leaf.model.VibratePattern;
import com.google.auto.value.AutoValue;

import flow.Flow;

import java.util.List;

import javax.inject.Provider;

@AutoValue
public abstract class VibratingScreen {

    public abstract Leaf getLeaf();

    public abstract VibratePattern getPattern();


    public abstract List<Leaf> getLeaves();


    public static VibratingScreen create(Leaf leaf, VibratePattern pattern, List<Leaf> leaves) {
        return new AutoValue_VibratingScreen(leaf, pattern, leaves);
    }

    public interface VibratingComponent {
        Link<VibratingPresenter, VibratingView> mvp();
    }

    public VibratingComponent createMvp(ScreenComponentFactory componentFactory) {
        return componentFactory.createVibratingComponent(new Args(getLeaf(), getPattern(), getLeaves()));
    }

    public class Args {

        private final Leaf leaf;
        private final VibratePattern pattern;
        private final List<Leaf> leaves;

        public Args(Leaf leaf, VibratePattern pattern, List<Leaf> leaves) {
            this.leaf = leaf;
            this.pattern = pattern;
            this.leaves = leaves;
        }

        public Leaf getLeaf() {
            return leaf;
        }

        public List<Leaf> getLeaves() {
            return leaves;
        }

        public Link<VibratingPresenter, VibratingView> createMvpView(Provider<VibratingPresenter> vibratingPresenter,
                                                                     VibratingView vibratingView) {
            return Link.create(vibratingPresenter.get(), vibratingView);
        }

        /**
         * Inflates vibrating_view with no parent. The cast throws ClassCastException if the layout
         * root is not a VibratingView.
         */
        public VibratingView inflateView(Context context) {
            return (VibratingView) View.inflate(context, R.layout.vibrating_view, null);
        }

    }

    public static class VibratingPresenter extends BasePresenter<VibratingView> {

        private final Context context;
        private final List<Leaf> leaves;
        private final Leaf leaf;

        VibratingPresenter(Context context, Leaf leaf, List<Leaf> leaves) {
            this.context = context;
            this.leaf = leaf;
            this.leaves = leaves;
        }

        /**
         * Goes back to a new VibrateLeavesScreen built from the remaining list. If B was vibrating
         * with [C] left, the new screen starts by vibrating C. With an empty list, it goes on to
         * NotFoundState.
         */
        private void returnToVibrateLeaves() {
            FlowActivity.goTo(context, VibrateLeavesScreen.create(this.leaves), Flow.Direction.BACKWARD);
        }

        public void onBackToLeaves() {
            returnToVibrateLeaves();
        }

        /**
         * Only the leaf moves forward. The remaining candidates are not passed to the assign
         * screen.
         */
        public void goToAssignLeaf() {
            FlowActivity.goTo(context, AssignLeafScreen.create(this.leaf), Flow.Direction.FORWARD);
        }

        /**
         * Handles back the same way as onBackToLeaves and returns true on every call.
         */
        public boolean onBackPressed() {
            returnToVibrateLeaves();
            return true;
        }
    }
}
