/*
 * Describes the device selection screen as a Flow key. Its int type decides which call to action
 * the presenter reveals. component asks the factory for a component built from a
 * DeviceSelectionModule, and that module supplies the inflated view and links it to a presenter.
 * The presenter's actions move Flow to the shop page, to leaf activation or to the finish key, and
 * each choice is tracked with a journey of onboarding or add_device.
 */
package com.fenrolor.cacao.onboarding.deviceselection;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import flow.Flow;

import java.io.Serializable;

import app.addleaf.ActivateLeafState;
import app.di.ScreenComponentFactory;

import web.UriScreen;

@AutoValue
public abstract class DeviceSelectionScreen implements Serializable {

    /**
     * Only these two values are accepted; onLoad throws IllegalArgumentException for any other
     * type.
     */
    public static final int CONTINUE_WITHOUT_LEAF = 0;
    public static final int BUY_LEAF = 1;

    public static DeviceSelectionScreen create(int type) {
        return new AutoValue_DeviceSelectionScreen(type);
    }

    public abstract int type();

    /**
     * Passes this screen's type and the activity's onBoarding flag into a new module for the
     * factory.
     */
    public DeviceSelectionComponent component(ScreenComponentFactory factory, boolean onBoarding) {
        return factory.createDeviceSelectionComponent(new DeviceSelectionModule(type(), onBoarding));
    }

    public class DeviceSelectionModule {

        private int type;
        private boolean onBoarding;

        public DeviceSelectionModule(int type, boolean onBoarding) {
            this.type = type;
            this.onBoarding = onBoarding;
        }

        public boolean isOnBoarding() {
            return onBoarding;
        }

        /**
         * Takes a presenter from the provider and pairs it with the given view in one Link.
         */
        public Link<DeviceSelectionPresenter, DeviceSelectionView> createPresenter(
                javax.inject.Provider<DeviceSelectionPresenter> provider,
                DeviceSelectionView view) {
            return Link.create(provider.get(), view);
        }

        public int getType() {
            return type;
        }

        public DeviceSelectionView createView(Context context) {
            // The layout is inflated with no parent. Its root must be a DeviceSelectionView, or
            // the cast throws ClassCastException.
            return (DeviceSelectionView) View.inflate(context, R.layout.v_device_selection_new, null);
        }
    }

    public interface DeviceSelectionComponent {

        Link<DeviceSelectionPresenter, DeviceSelectionView> mvp();
    }


    public static class DeviceSelectionPresenter extends BasePresenter<DeviceSelectionView> {

        private Context context;
        private int type;
        private boolean onBoarding;

        public DeviceSelectionPresenter(Context context, int type, boolean onBoarding) {
            this.context = context;
            this.type = type;
            this.onBoarding = onBoarding;
        }

        @NonNull
        private Bundle analyticsBundle(String type) {
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            bundle.putString("journey", onBoarding ? "onboarding" : "add_device");
            return bundle;
        }

        /**
         * Opens the shop page through a UriScreen key. dispatch opens it with CustomTabsHelper and
         * keeps this screen in place.
         */
        void openBuyLeafPage() {
            Flow
                    .get(context)
                    .set(UriScreen.create(Uri.parse("https://shop.example/?utm_source=Android&utm_medium=app&utm_campaign=app_buy_the_leaf&utm_content=cta_buy_leaf")));
        }

        void onContinueWithoutLeaf() {
            // Sets the finish key with no leaf, so the activity returns RESULT_OK without a
            // leafId.
            Flow.get(context).set(DeviceSelectionFlowActivity.FinishFlowSuccessKey.create());
            AnalyticsTracker.getInstance(context)
                    .trackEvent("pairing_device_select", analyticsBundle("no_device"));
        }

        void onNatureLeafSelected() {
            Flow.get(context).set(ActivateLeafState.create());
            AnalyticsTracker.getInstance(context)
                    .trackEvent("pairing_device_select", analyticsBundle("leaf_nature"));
        }

        void onUrbanLeafSelected() {
            // The nature and urban choices both lead to the same ActivateLeafState; only the
            // tracked type differs.
            Flow.get(context).set(ActivateLeafState.create());
            AnalyticsTracker.getInstance(context)
                    .trackEvent("pairing_device_select", analyticsBundle("leaf_urban"));
        }

        @Override
        protected void onLoad() {
            // Type 0 shows the continue-without-leaf option and type 1 the get-leaf option. For
            // example, create(1) leads only to setGetLeafVisible(true).
            switch (type) {
                case CONTINUE_WITHOUT_LEAF:
                    getView().setWithoutLeafVisible(true);
                    break;
                case BUY_LEAF:
                    getView().setGetLeafVisible(true);
                    break;
                default:
                    throw new IllegalArgumentException(type + " is not supported");
            }
        }

    }
}
