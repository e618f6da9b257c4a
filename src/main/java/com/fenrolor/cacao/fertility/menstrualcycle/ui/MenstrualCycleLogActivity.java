/*
 * Activity that shows the cycle log screen and receives its navigation requests. onCreate builds
 * the screen's component from the application component, scoped to this activity. It then takes
 * the view from the presenter-view link and makes it the content, and the presenter calls goBack
 * and openCycle here.
 */
package com.fenrolor.cacao.fertility.menstrualcycle.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.model.Period;
import com.fenrolor.cacao.ui.LaunchActivity;

import app.di.ActivityScope;
import app.di.ScreenComponentFactory;

/**
 * Hosts the menstrual cycle log; a tapped cycle opens its period in MenstrualCycleEditActivity.
 */
public class MenstrualCycleLogActivity extends LaunchActivity implements MenstrualCycleLogScreen.MenstrualCyclePresenter.MenstrualCycleCallbacks {
    private MenstrualCycleLogView view;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, MenstrualCycleLogActivity.class);
    }

    @Override
    public void goBack() {
        // Goes through onBackPressed so that the up action also closes an open add panel first.
        onBackPressed();
    }

    @Override
    public void openCycle(Period period) {
        startActivity(MenstrualCycleEditActivity.getStartIntent(this, period));
        // Slides the edit screen up from the bottom while this screen stays in place.
        overridePendingTransition(R.anim.anim_show_bottom_to_top, R.anim.stay);
    }

    @Override
    public void onBackPressed() {
        // The add-cycle panel takes the first back press.
        if (view == null || !view.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenComponentFactory screenComponentFactory = CacaoApplication.CacaoApplicationHolder.getComponent()
                .screenComponentFactory(new ActivityScope(this));
        view = new MenstrualCycleLogScreen().component(screenComponentFactory, this).mvp().getView();
        setContentView(view);
    }
}
