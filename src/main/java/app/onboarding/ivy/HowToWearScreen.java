/*
 * Screen key holding one Leaf for a how-to-wear view. buildMvp creates a HowToWearModule tied to
 * this screen, and the module asks a LeafScreenPresenterFactory for a presenter bound to the
 * screen's leaf, then links it with the inflated IvyHowToWear1View. The presenter moves forward to
 * IvyHowToWear2Screen for the same leaf, or on back sets a finish-success key carrying the leaf.
 */
package app.onboarding.ivy;

import android.content.Context;
import android.view.View;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.onboarding.addivy.view.IvyHowToWear1View;
import com.fenrolor.cacao.onboarding.deviceselection.DeviceSelectionFlowActivity;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import app.di.ScreenComponentFactory;

import flow.Flow;

@AutoValue
public abstract class HowToWearScreen {
    /**
     * Returns a HowToWearScreenValue, which rejects a null leaf with a NullPointerException.
     */
    public static HowToWearScreen create(Leaf leaf) {
        return new HowToWearScreenValue(leaf);
    }

    public abstract Leaf leaf();

    public HowToWearMvp buildMvp(ScreenComponentFactory componentFactory) {
        return componentFactory.createHowToWearComponent(new HowToWearModule());
    }

    public interface HowToWearMvp {
        Link<HowToWearPresenter, IvyHowToWear1View> mvp();
    }

    /**
     * Inner class, so leaf() in buildMvp reads the enclosing screen's leaf; a module only exists
     * through an enclosing screen, as buildMvp creates it.
     */
    public class HowToWearModule {
        public Link<HowToWearPresenter, IvyHowToWear1View> buildMvp(
                LeafScreenPresenterFactory presenterFactory,
                IvyHowToWear1View howToWearView) {
            return Link.create(presenterFactory.newPresenter(leaf()), howToWearView);
        }

        public IvyHowToWear1View inflateView(Context context) {
            return (IvyHowToWear1View) View.inflate(
                    context,
                    R.layout.ivy_how_to_wear_1_view,
                    null);
        }
    }

    public static class HowToWearPresenter extends BasePresenter<IvyHowToWear1View> {
        private final Context context;
        private Leaf leaf;

        public HowToWearPresenter(Context context, Leaf leaf) {
            this.context = context;
            this.leaf = leaf;
        }

        public void showDetails() {
            Flow.get(context).set(IvyHowToWear2Screen.create(leaf));
        }

        /**
         * Back does not pop history; it sets DeviceSelectionFlowActivity's FinishFlowSuccessKey
         * for this leaf.
         */
        public void onBackPressed() {
            Flow.get(context).set(DeviceSelectionFlowActivity.FinishFlowSuccessKey.create(leaf));
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
        }
    }
}
