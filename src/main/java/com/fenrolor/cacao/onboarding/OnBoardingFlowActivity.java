/*
 * Hosts onboarding as a Flow history of keys. onCreate fetches repositories from the app
 * component. The history starts with FinishFlowKey(false) beneath DataSyncScreen, so backing out
 * of the first screen ends in a cancelled finish. dispatch turns each key into either a view or an
 * action: starting device selection as a separate activity with request code 111, opening home, or
 * finishing. onActivityResult rewrites the history from that activity's result. Completion is kept
 * in the "onboarding_flow_completed" preference, which isOnboardingDone reads.
 */
package com.fenrolor.cacao.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.UserConfigRepository;
import com.fenrolor.cacao.model.repository.UserRepository;
import com.fenrolor.cacao.model.sync.UserDataRepository;
import com.fenrolor.cacao.onboarding.aboutyou.AboutYouPresenterFactory;
import com.fenrolor.cacao.onboarding.aboutyou.AboutYouScreen;
import com.fenrolor.cacao.onboarding.deviceselection.DeviceSelectionFlowActivity;
import com.fenrolor.cacao.onboarding.deviceselection.DeviceSelectionScreen;
import com.fenrolor.cacao.onboarding.googlefit.OnBoardingGoogleFitPresenterFactory;
import com.fenrolor.cacao.onboarding.googlefit.OnBoardingGoogleFitScreen;
import com.fenrolor.cacao.spring.model.SpringRepository;
import com.fenrolor.cacao.stress.StressRepository;
import com.fenrolor.cacao.ui.home.view.HomeActivity;
import com.fenrolor.cacao.ui.onboarding.sync.OnBoardingSyncPresenterFactory;
import com.fenrolor.cacao.ui.onboarding.sync.OnBoardingSyncScreen;
import com.fenrolor.cacao.util.PreferenceUtils;
import com.google.auto.value.AutoValue;

import app.di.AppComponent2;

import flow.Flow;
import flow.History;

import app.meditation.MeditationRepository2;

import app.flow.FlowActivity;

import googlefit.ActivityScopeHelper;

public class OnBoardingFlowActivity extends FlowActivity {

    private ActivityScopeHelper flowHelper;

    private UserConfigRepository userConfigRepository;
    private UserDataRepository userDataRepository;
    private UserRepository userRepository;
    private StressRepository stressRepository;
    private MeditationRepository2 syncRepository;
    private LeafService leafService;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, OnBoardingFlowActivity.class);
    }

    /**
     * Check if user onboarding is done, without access to an Activity instance.
     *
     * @param context Android context
     * @return true if user went through the onboarding previously, false otherwise
     */
    public static boolean isOnboardingDone(Context context) {
        if (PreferenceUtils.getBoolean2(context, "onboarding_flow_completed")) {
            return true;
        }

        // When only this flag is set, it also writes the completion flag, so later checks return
        // from the first branch.
        if (PreferenceUtils.getBoolean2(context, "key_synced_for_first_time")) {
            markOnboardingCompleted(context);
            return true;
        }

        return false;
    }

    public static boolean isOnboardingActivity(final Activity activity) {
        if (activity instanceof OnBoardingFlowActivity) {
            return true;
        } else if (activity instanceof DeviceSelectionFlowActivity) {
            // The device selection activity counts as onboarding only when its intent has
            // "extra_on_boarding" set to true.
            return activity.getIntent().getBooleanExtra("extra_on_boarding", false);
        } else {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        flowHelper = new ActivityScopeHelper(this);

        AppComponent2 appComponent = CacaoApplication.CacaoApplicationHolder.getComponent();

        // The repositories are assigned before super.onCreate, so they are already set if a
        // traversal reaches dispatch during that call.
        userConfigRepository = appComponent.userConfigRepository();
        userDataRepository = appComponent.userDataRepository();
        userRepository = appComponent.userRepository();
        stressRepository = appComponent.stressRepository();
        syncRepository = appComponent.mMeditationRepository();
        leafService = appComponent.leafService();

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The helper gets the first chance at every result. Anything it consumes does not reach
        // the device-selection handling.
        if (flowHelper.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }

        // 111 is the request code used to start the device selection flow
        if (requestCode == 111) {
            if (resultCode == Activity.RESULT_OK) {
                // With a leafId, the history becomes FinishFlowKey(false) under
                // OnBoardingSyncScreen(leafId), so backing out of that screen still cancels.
                // Without one, onboarding finishes successfully.
                if (data != null && data.hasExtra("leafId")) {
                    Long leafId = data.getLongExtra("leafId", -1L);
                    History flow = History.emptyBuilder()
                            .push(FinishFlowKey.of(false))
                            .push(OnBoardingSyncScreen.create(leafId))
                            .build();
                    Flow.get(this)
                            .setHistory(flow, Flow.Direction.REPLACE);
                } else {
                    Flow.get(this).set(FinishFlowKey.of(true));
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled device selection pops the top history entry, the device selection
                // key recorded in dispatch, so the entry below it is shown again.
                History.Builder flow = Flow.get(this).getHistory().buildUpon();
                flow.pop();

                Flow.get(this)
                        .setHistory(flow.build(), Flow.Direction.REPLACE);
            }

            return;
        }
        // Any other request code goes to the superclass unchanged.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public History createFlowConfiguration() {
        // FinishFlowKey(false) sits at the bottom, so going back from the data sync screen
        // finishes the activity with RESULT_CANCELED.
        return History.emptyBuilder()
                .push(FinishFlowKey.of(false))
                .push(new DataSyncScreen())
                .build();
    }

    @Override
    public void dispatch(Flow.Traversal traversal, Flow.TraversalCallback callback) {
        Object newScreen = traversal.destination.top();

        // Skipped traversals still call callback.onTraversalCompleted(), like every other path out of dispatch.
        if (isDuplicateTraversal(traversal)) {
            callback.onTraversalCompleted();
            return;
        }

        View newView = null;

        if (newScreen instanceof DataSyncScreen) {
            // Each provider is a lambda, so nothing is read until the factory's createPresenter
            // runs. The spring repository comes from the app component at that time, and the rest
            // come from the fields set in onCreate.
            DataSyncPresenterFactory presenterFactory = new DataSyncPresenterFactory(
                    () -> getUserConfigRepository(), () -> getLeafService(), () -> getUserDataRepository(), () -> getSyncRepository(), () -> getStressRepository(), OnBoardingFlowActivity::getSpringRepository);
            newView = ((DataSyncScreen) newScreen).create(this, presenterFactory)
                    .getView();

        } else if (newScreen instanceof AboutYouScreen) {
            AboutYouPresenterFactory presenterFactory = new AboutYouPresenterFactory(() -> getUserRepository(), () -> getConfigRepository());

            newView = ((AboutYouScreen) newScreen).create(this, presenterFactory)
                    .getView();

        } else if (newScreen instanceof OnBoardingGoogleFitScreen) {
            OnBoardingGoogleFitPresenterFactory presenterFactory = new OnBoardingGoogleFitPresenterFactory(
                    () -> getFlowHelper()
            );
            newView = ((OnBoardingGoogleFitScreen) newScreen).create(this, presenterFactory)
                    .getView();

        } else if (newScreen instanceof DeviceSelectionScreen) {
            // The key is recorded, but newView stays null, so the current content stays in place
            // while the other activity runs.
            setCurrentKey(newScreen);

            Intent intent = DeviceSelectionFlowActivity.createIntent(this, true);
            startActivityForResult(intent, 111);
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);

        } else if (newScreen instanceof OnBoardingSyncScreen) {

            OnBoardingSyncScreen screen = (OnBoardingSyncScreen) newScreen;
            OnBoardingSyncPresenterFactory presenterFactory = new OnBoardingSyncPresenterFactory();
            newView = screen.createScreen(this, screen.getLeafId(), presenterFactory)
                    .getView();

        } else if (newScreen instanceof OnBoardingSyncScreen.RequestLeafSyncKey) {

            // Completion is recorded before handing off to home, which is given the leaf to sync.
            markOnboardingCompleted(this);

            Intent intent = HomeActivity.getSyncLeafIntent(
                    this,
                    ((OnBoardingSyncScreen.RequestLeafSyncKey) newScreen).getLeafId()
            );
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);

        } else if (newScreen instanceof FinishFlowKey) {
            final FinishFlowKey finishFlowKey = (FinishFlowKey) newScreen;
            // Success records completion, returns RESULT_OK and opens home. Failure returns
            // RESULT_CANCELED and closes with the reverse animation.
            if (finishFlowKey.isSuccess()) {
                markOnboardingCompleted(this);

                setResult(Activity.RESULT_OK);

                startActivityWithTransition(HomeActivity.getStartIntent(this), 3);
                finish();
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            } else {
                setResult(Activity.RESULT_CANCELED);
                finish();
                overridePendingTransition(R.anim.alpha_in_reverse, R.anim.alpha_out_reverse);
            }
        }

        // Only keys that produced a view replace the content and become the current key. Keys
        // handled by an action leave the content as it is.
        if (newView != null) {
            setCurrentKey(newScreen);

            applyDirectionAnimation(newView, traversal.direction);
            setContentView(newView);
        }

        callback.onTraversalCompleted();
    }

    private UserConfigRepository getUserConfigRepository() {
        return userConfigRepository;
    }

    private LeafService getLeafService() {
        return leafService;
    }

    private UserDataRepository getUserDataRepository() {
        return userDataRepository;
    }

    private MeditationRepository2 getSyncRepository() {
        return syncRepository;
    }

    private StressRepository getStressRepository() {
        return stressRepository;
    }

    /**
     * Static and not cached: every call asks the app component again.
     */
    private static SpringRepository getSpringRepository() {
        return CacaoApplication.CacaoApplicationHolder.getComponent().springRepository();
    }

    private UserRepository getUserRepository() {
        return userRepository;
    }

    private UserConfigRepository getConfigRepository() {
        return userConfigRepository;
    }

    private ActivityScopeHelper getFlowHelper() {
        return flowHelper;
    }

    private static void markOnboardingCompleted(Context context) {
        PreferenceUtils.putBoolean2(context, "onboarding_flow_completed", true);
    }

    @AutoValue
    public static abstract class FinishFlowKey {

        public abstract boolean isSuccess();

        /**
         * Keys made here compare by flag alone, so of(true) equals any other of(true).
         */
        public static FinishFlowKey of(boolean isSuccess) {
            return new FinishFlowKeyImpl(isSuccess);
        }
    }
}
