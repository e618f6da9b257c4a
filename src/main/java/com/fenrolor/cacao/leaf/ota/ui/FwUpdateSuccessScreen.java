/*
 * Describes the screen shown after a firmware update succeeds and holds the OtaModel it was
 * created with. component() hands a new module to the component factory. Because the module is an
 * inner class, its createMvp reads this screen's device() when it pairs the inflated view with a
 * presenter. The presenter can go back, or in finishFlow build a Leaf from the model and move Flow
 * to one of two targets, depending on whether the update was undercover.
 */
package com.fenrolor.cacao.leaf.ota.ui;

import android.content.Context;
import android.view.View;

import app.di.ScreenComponentFactory;
import app.onboarding.ivy.IvySuccessScreen;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.onboarding.deviceselection.DeviceSelectionFlowActivity;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import flow.Flow;

import ota.OtaModel;

@AutoValue
public abstract class FwUpdateSuccessScreen {

    public static FwUpdateSuccessScreen create(OtaModel otaModel) {
        return new OtaFwUpdateSuccessScreen(otaModel);
    }

    public abstract OtaModel device();

    public FwUpdateSuccessComponent component(ScreenComponentFactory componentFactory) {
        return componentFactory.createFwUpdateSuccessComponent(new FwUpdateSuccessModule());
    }

    /**
     * Non-static, so each module is bound to the screen that created it, and createMvp uses that
     * screen's OtaModel.
     */
    public class FwUpdateSuccessModule {

        public IvyOtaFwUpdateSuccessfullyView inflateView(Context context) {
            // The layout root must be an IvyOtaFwUpdateSuccessfullyView or the cast throws
            // ClassCastException; it is inflated with no parent.
            return (IvyOtaFwUpdateSuccessfullyView) View.inflate(context,
                    R.layout.view_ivy_ota_fw_update_successfully, null);
        }

        public Link<FwUpdateSuccessPresenter, IvyOtaFwUpdateSuccessfullyView> createMvp(
                FwUpdateSuccessPresenterFactory presenterFactory, IvyOtaFwUpdateSuccessfullyView view) {
            // device() is read at the moment the Link is built, so the presenter gets the OtaModel
            // this screen was created with.
            return Link.create(presenterFactory.createPresenter(device()), view);
        }
    }

    public interface FwUpdateSuccessComponent {

        Link<FwUpdateSuccessPresenter, IvyOtaFwUpdateSuccessfullyView> mvp();
    }

    public static class FwUpdateSuccessPresenter extends BasePresenter<IvyOtaFwUpdateSuccessfullyView> {

        private final Context context;
        private OtaModel device;

        public FwUpdateSuccessPresenter(Context context, OtaModel otaModel) {
            this.context = context;
            device = otaModel;
        }

        public void onBackPressed() {
            Flow.get(context).goBack();
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
        }

        public void finishFlow() {
            // Only the id and the type string, both taken from the model, are filled in before the
            // Leaf is passed on in the undercover case.
            Leaf leaf = new Leaf();
            leaf.setId(device.leafId());
            leaf.setType(device.deviceType().toString());
            // case: Undercover
            if (device.isUndercoverOta()) {
                Flow.get(context).set(
                        DeviceSelectionFlowActivity.FinishFlowSuccessKey.create(leaf));
            } else { // case: General
                Flow.get(context).set(IvySuccessScreen.of());
            }
        }
    }
}
