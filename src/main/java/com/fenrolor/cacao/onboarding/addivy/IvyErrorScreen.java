/*
 * Screen key that carries one ErrorType, together with the module, component contract and
 * presenter that display it. bind wraps the navigator and error type in an IvyErrorModule and has
 * the ScreenComponentFactory build a component whose mvp link pairs a presenter with an inflated
 * IvyErrorView. When loaded, the presenter pushes the error type to the view. User actions then
 * navigate through Flow: back, report a problem, the OTA screen or a support page.
 */
package com.fenrolor.cacao.onboarding.addivy;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.leaf.ota.ui.IvyOtaScreen;
import com.fenrolor.cacao.onboarding.addivy.view.IvyErrorView;
import com.fenrolor.cacao.onboarding.deviceselection.DeviceSelectionFlowActivity;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import web.UriScreen;
import app.di.ScreenComponentFactory;
import flow.Flow;
import javax.inject.Provider;
import app.flow.FlowActivity;
import ota.OtaModel;

@AutoValue
public abstract class IvyErrorScreen {

    public static IvyErrorScreen create(ErrorType errorType) {
        return new AutoValueIvyErrorScreen(errorType);
    }

    public abstract ErrorType getErrorType();

    /**
     * Each call builds a new module that pairs the given navigator with this screen's error type.
     */
    public IvyErrorComponent bind(ScreenComponentFactory factory,
                                  OtaModel navigation) {
        return factory.createIvyErrorComponent(new IvyErrorModule(navigation, getErrorType()));
    }

    /**
     * Inner, not static, so a module needs an enclosing IvyErrorScreen, which bind provides. Its
     * getters feed the provider classes in this package.
     */
    public class IvyErrorModule {

        private OtaModel navigator;
        private ErrorType errorType;

        public IvyErrorModule(OtaModel navigator, ErrorType errorType) {
            this.navigator = navigator;
            this.errorType = errorType;
        }

        public ErrorType getErrorType() {
            return errorType;
        }

        public OtaModel getNavigator() {
            return navigator;
        }

        public IvyErrorView inflateView(Context c) {
            // The cast throws ClassCastException unless the layout's root is an IvyErrorView; with
            // a null parent, no container layout params apply.
            return (IvyErrorView) View.inflate(c, R.layout.screen_ivy_error, null);
        }

        public Link<IvyErrorPresenter, IvyErrorView> createMvp(
                Provider<IvyErrorPresenter> presenter,
                IvyErrorView view) {
            return Link.create(presenter.get(), view);
        }
    }

    public interface IvyErrorComponent {
        Link<IvyErrorPresenter, IvyErrorView> mvp();
    }

    public static class IvyErrorPresenter extends BasePresenter<IvyErrorView> {

        private final Context context;
        private final ErrorType errorType;
        private final OtaModel navigator;

        IvyErrorPresenter(Context context, OtaModel navigator, ErrorType errorType) {
            this.context = context;
            this.navigator = navigator;
            this.errorType = errorType;
        }

        @Override
        protected void onLoad() {
            super.onLoad();
            // Runs after the base load and sends the error type fixed at construction to the view.
            getView().showError(errorType);
        }

        public void goBack() {
            Flow.get(context).goBack();
        }

        public void reportProblem() {
            Flow.get(context).set(DeviceSelectionFlowActivity.ReportAProblemKey.create(
                    "User clicked report a problem, when adding new IVY","1000"));
        }

        public void openOtaUpdate() {
            // Unlike the other actions, this goes through FlowActivity and hands the stored
            // navigator to the OTA screen.
            FlowActivity.goTo(context, IvyOtaScreen.create(this.navigator), Flow.Direction.FORWARD);
        }

        public void openSupportArticle() {
            Flow.get(context).set(UriScreen.create(Uri.parse(
                    "https://support.vendor.example/hc/en-us/articles/213469989-Known-connectivity-issues-on-some-Android-devices#ota"
            )));
        }

    }

    public enum ErrorType {
        GENERAL,
        BLUETOOTH_OFF,
        LOW_BATTERY,
        NETWORK
    }
}
