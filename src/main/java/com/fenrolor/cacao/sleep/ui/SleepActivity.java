/*
 * Hosts the sleep screen and carries out its navigation requests. onCreate fetches the application
 * component, keeps its sleep input service, builds an activity-scoped screen component and sets
 * the linked SleepView as content. The presenter then calls back into this activity through
 * SleepNavigator. Navigation methods start other activities with the default transition
 * animations, or show nap and sleep input sheets in bottom sheet dialogs.
 */
package com.fenrolor.cacao.sleep.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.di.ActivityScope;
import app.di.AppComponent2;
import app.di.ScreenComponentFactory;
import app.share.ShareInfo;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.activity.BottomTopActivity;
import com.fenrolor.cacao.settings.goals.SleepGoalScreen;
import com.fenrolor.cacao.share.ShareActivity;
import com.fenrolor.cacao.sleep.sleepinput.NapInputScreen;
import com.fenrolor.cacao.sleep.sleepinput.NapInputScreenFactory;
import com.fenrolor.cacao.sleep.sleepinput.SleepInputScreen;
import com.fenrolor.cacao.sleep.sleepinput.SleepInputScreenFactory;
import com.fenrolor.cacao.sleep.sleepinput.SleepInputService;
import com.fenrolor.cacao.ui.LaunchActivity;
import com.fenrolor.cacao.ui.unleashleaf.UnleashLeafActivity;
import com.fenrolor.cacao.util.view.Link;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class SleepActivity extends LaunchActivity implements SleepScreen.SleepPresenter.SleepNavigator {

    /**
     * Both getters return the same field. The input sheet factories receive them as method
     * references, so the service is read only when a factory asks for it, after onCreate has set
     * it.
     */
    private SleepInputService getSleepInputServiceForEdit() {
        return sleepInputService;
    }

    private SleepInputService getSleepInputService() {
        return sleepInputService;
    }

    private SleepInputService sleepInputService;

    @NonNull
    public static Intent getStartIntent(Context context) {
        return new Intent(context, SleepActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponent2 appComponent = CacaoApplication.CacaoApplicationHolder.getComponent();
        // Must be assigned before any sheet is shown, since both input factories read this field.
        sleepInputService = appComponent.sleepInputService();
        ScreenComponentFactory scope = appComponent.screenComponentFactory(new ActivityScope(this, this));
        SleepScreen screen = SleepScreen.create();
        SleepScreen.SleepComponent component = screen.component(scope, this);
        Link<SleepScreen.SleepPresenter, SleepView> mvp = component.mvp();
        // The cast assumes the view held by the link is a SleepView.
        SleepView view = (SleepView) mvp.getView();
        setContentView(view);
    }

    @Override
    public void openUnleashLeaf() {
        startActivity(UnleashLeafActivity.createIntent(SleepActivity.this, 1));
        overridePendingTransition(R.anim.activity_default_enter, R.anim.activity_default_exit);
    }

    @Override
    public void openShare(ShareInfo shareData) {
        startActivity(ShareActivity.createIntent(this, shareData));
        overridePendingTransition(R.anim.activity_default_enter, R.anim.activity_default_exit);
    }

    @Override
    public void showNapInput(NapInputScreen screen) {
        // The sheet's dismiss callback closes the dialog that hosts it.
        NapInputScreenFactory factory = new NapInputScreenFactory(this::getSleepInputService);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(screen.create(this, bottomSheetDialog::dismiss, factory)
                .getView());
        bottomSheetDialog.show();
    }

    @Override
    public void showSleepInput(SleepInputScreen screen) {
        SleepInputScreenFactory factory = new SleepInputScreenFactory(this::getSleepInputServiceForEdit);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(screen.createAddEdit(this, bottomSheetDialog::dismiss, factory)
                .getView());
        bottomSheetDialog.show();
    }

    @Override
    public void openSleepGoal() {
        startActivity(BottomTopActivity.createIntent(this, SleepGoalScreen.create()));
        overridePendingTransition(R.anim.activity_default_enter, R.anim.activity_default_exit);
    }

    @Override
    public void goBack() {
        // Back navigation requested by the presenter goes through onBackPressed, so both paths end
        // with the reverse animation.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_default_enter_back, R.anim.activity_default_exit_back);
    }
}
