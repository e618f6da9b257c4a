/*
 * Hosts the pregnancy screen and acts as the navigator its presenter calls to leave it. onCreate
 * asks the app component for a screen component factory scoped to this activity. PregnancyScreen
 * then builds its MVP parts with this activity as navigator, and only the resulting view is kept,
 * as the content. The navigate methods differ in whether they finish this activity: the
 * bottom-to-top destinations finish it, while the cycle log, settings and diary open on top of it.
 */
package com.fenrolor.cacao.fertility.pregnancy.ui;

import com.fenrolor.cacao.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.content.ContentActivity;
import com.fenrolor.cacao.diary.DiaryNavigator;
import com.fenrolor.cacao.fertility.menstrualcycle.ui.MenstrualCycleLogActivity;
import com.fenrolor.cacao.readiness.ReadinessActivity;
import com.fenrolor.cacao.settings.SettingsFlowActivity;
import com.fenrolor.cacao.settings.SettingsScreen;
import com.fenrolor.cacao.ui.CacaoBaseActivity;
import com.fenrolor.cacao.ui.home.view.HomeActivity;

import app.di.ActivityScope;
import app.di.ScreenComponentFactory;

import org.joda.time.LocalDate;

public class PregnancyActivity extends CacaoBaseActivity implements PregnancyScreen.PregnancyPresenter.PregnancyPresenterNavigator {

    public static Intent getStartIntent(Context context) {
        return new Intent(context, PregnancyActivity.class);
    }

    @Override
    public void navigateBack() {
        // Not finished, so back from the cycle log returns here.
        startActivity(MenstrualCycleLogActivity.getStartIntent(this));
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    @Override
    public void navigateToAfterPregnancy(Context context, LocalDate fertileStart) {
        // Despite the method name, this opens the diary at the given fertile-start date.
        DiaryNavigator.INSTANCE.openDiary(this, fertileStart);
    }

    @Override
    public void navigateToRemind() {
        startActivity(HomeActivity.getStartIntent(this));
        overridePendingTransition(R.anim.anim_show_bottom_to_top, R.anim.anim_show_bottom_to_top);
        finish();
    }

    @Override
    public void navigateToShare() {
        // Settings open in the settings flow at the screen SettingsScreen.create() returns, and
        // this activity stays beneath it.
        startActivity(SettingsFlowActivity.createIntent(this, SettingsScreen.create()));
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    @Override
    public void navigateToDateEdit(LocalDate date) {
        // This activity finishes before the congratulations screen starts with the chosen date, so
        // back from there does not return here.
        finish();
        startActivity(CongratulationsActivity.newIntent(this, date));
    }

    @Override
    public void navigateToNext() {
        startActivity(ReadinessActivity.Companion.createIntent(this));
        overridePendingTransition(R.anim.anim_show_bottom_to_top, R.anim.anim_show_bottom_to_top);
        finish();
    }

    @Override
    public void navigateToClose() {
        startActivity(ContentActivity.Companion.createIntent(this));
        overridePendingTransition(R.anim.anim_show_bottom_to_top, R.anim.anim_show_bottom_to_top);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenComponentFactory screenComponentFactory = CacaoApplication.CacaoApplicationHolder.getComponent()
                .screenComponentFactory(new ActivityScope(this));

        PregnancyView view = PregnancyScreen.create().createMvp(screenComponentFactory, this).mvp().getView();
        setContentView(view);
    }
}
