/*
 * Describes the screen shown once a leaf has been added. The state carries the leaf, and createMvp
 * passes it into a LeafSuccessModule that the component factory receives. The module exposes the
 * leaf, inflates the view and links it with the presenter. The presenter's single action,
 * onFinishFlow, navigates to the finish key built from that same leaf.
 */
package app.addleaf;

import android.content.Context;
import android.view.View;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.onboarding.addleaf.view.LeafSuccessView;
import com.fenrolor.cacao.onboarding.deviceselection.DeviceSelectionFlowActivity;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import app.di.ScreenComponentFactory;

import flow.Flow;

@AutoValue
public abstract class LeafSuccessState {

    public class LeafSuccessModule {
        private Leaf leaf;

        public LeafSuccessModule(Leaf leaf) {
            this.leaf = leaf;
        }

        public Leaf getLeaf() {
            return leaf;
        }

        public Link<LeafSuccessPresenter, LeafSuccessView> buildMvp(
                LeafSuccessPresenter presenter,
                LeafSuccessView view
        ) {
            return Link.create(presenter, view);
        }

        public LeafSuccessView inflateView(Context context) {
            // The view is inflated without a parent, so the layout's root must be a
            // LeafSuccessView for the cast to succeed.
            return (LeafSuccessView) View.inflate(context, R.layout.view_leaf_success, null);
        }
    }

    public static LeafSuccessState create(Leaf leaf) {
        // The leaf is the only property, so two states are equal exactly when their leaves are
        // equal, and AutoValue rejects a null leaf with a NullPointerException.
        return new AutoValue_LeafSuccessState(leaf);
    }

    /**
     * Returns the {@link Leaf} shown on this screen.
     */
    public abstract Leaf getLeaf();

    public LeafSuccessMvpProvider createMvp(ScreenComponentFactory componentFactory) {
        return componentFactory.createLeafSuccessComponent(
                new LeafSuccessModule(getLeaf())
        );
    }

    public static class LeafSuccessPresenter extends BasePresenter<LeafSuccessView> {
        private final Context context;
        private final Leaf leaf;

        LeafSuccessPresenter(Context context, Leaf leaf) {
            this.context = context;
            this.leaf = leaf;
        }

        public void onFinishFlow() {
            // The finish key is built from the leaf this presenter was given, so the next step
            // receives the device that was just added.
            Flow.get(context).set(DeviceSelectionFlowActivity.FinishFlowSuccessKey.create(leaf));
        }
    }

    public interface LeafSuccessMvpProvider {
        Link<LeafSuccessPresenter, LeafSuccessView> mvp();
    }
}
