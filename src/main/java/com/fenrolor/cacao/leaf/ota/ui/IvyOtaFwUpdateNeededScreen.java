/*
 * Describes the screen that tells the user an Ivy firmware update is needed, and carries the
 * OtaModel that later OTA screens work on. createComponent gives the component factory a module
 * created as an inner instance of this screen, so the module's bindPresenter reads this screen's
 * OtaModel when it builds the presenter. The presenter has two exits through Flow: continue moves
 * to the Ivy OTA screen for the same model, and back pops the history.
 */
package com.fenrolor.cacao.leaf.ota.ui;

import android.content.Context;
import android.view.View;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import app.di.ScreenComponentFactory;

import flow.Flow;

import ota.OtaModel;

/**
 * IVY firmware update needed screen
 */
@AutoValue
public abstract class IvyOtaFwUpdateNeededScreen {

    // the abstract model OTA operates on (general concept of OTA)
    public abstract OtaModel getOtaModel();

    public static IvyOtaFwUpdateNeededScreen create(OtaModel otaModel) {
        return new OtaFwUpdateNeededScreen(otaModel);
    }

    public IvyOtaFwUpdateNeededComponent createComponent(ScreenComponentFactory componentFactory) {
        // The module is an inner class, so the instance created here is tied to this screen and
        // its model.
        return componentFactory.createIvyOtaFwUpdateNeededComponent(new IvyOtaFwUpdateNeededModule());
    }

    public interface IvyOtaFwUpdateNeededComponent {
        // the 'holder' of view+presenter
        Link<IvyOtaFwUpdateNeededPresenter, IvyOtaFwUpdateNeededView> mvp();
    }

    public class IvyOtaFwUpdateNeededModule {

        public IvyOtaFwUpdateNeededView inflateView(Context context) {
            // The root of the layout must be an IvyOtaFwUpdateNeededView, or this cast throws
            // ClassCastException. No parent is passed, so the view is not attached yet.
            return (IvyOtaFwUpdateNeededView) View.inflate(context, R.layout.ota_fw_update_needed_view, null);
        }

        public Link<IvyOtaFwUpdateNeededPresenter, IvyOtaFwUpdateNeededView> bindPresenter(IvyOtaFwUpdateNeededPresenterFactory presenterFactory, IvyOtaFwUpdateNeededView view) {
            return Link.<IvyOtaFwUpdateNeededPresenter, IvyOtaFwUpdateNeededView>create(
                    presenterFactory.createPresenter(getOtaModel()),
                    view
            );
        }

    }

    public static class IvyOtaFwUpdateNeededPresenter extends BasePresenter<IvyOtaFwUpdateNeededView> {
        private OtaModel otaModel;
        private final Context context;

        public IvyOtaFwUpdateNeededPresenter(Context context, OtaModel otaModel) {
            this.context = context;
            this.otaModel = otaModel;
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
        }

        public void onContinuePressed() {
            // Uses set rather than goBack, so the history ends on the OTA screen that carries the
            // same model.
            Flow.get(context).set(IvyOtaScreen.create(otaModel));
        }

        public void onBackPressed() {
            Flow.get(context).goBack();
        }
    }

}
