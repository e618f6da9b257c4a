/*
 * Hosts the stress screen. onCreate builds a screen component from the application component,
 * scoped to this activity. It then gets the linked presenter and view from StressScreen and sets
 * that view as the content. The activity is also the presenter's navigator, so goBack closes it
 * with a slide-down exit animation.
 */
package com.fenrolor.cacao.stress.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.ui.LaunchActivity;

import app.di.ActivityScope;
import app.di.ScreenComponentFactory;

/**
 * Activity that allows to show the daily stress graph
 */

public class StressActivity extends LaunchActivity implements StressScreen.StressPresenter.StressNavigator {

    private StressView view;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, StressActivity.class);
    }

    @Override
    public void goBack() {
        finish();
        overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
    }

    @Override
    public void onBackPressed() {
        // The view gets the first chance to consume back, and the activity closes only when no
        // view exists yet or the view reports it was not handled.
        if (view == null || !view.onBackPressed()) {
            goBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ScreenComponentFactory component = CacaoApplication.CacaoApplicationHolder
                .getComponent()
                .screenComponentFactory(new ActivityScope(this, this));
        view = StressScreen.create()
                .component(component, this)
                .mvp()
                .getView();

        setContentView(view);
    }

}
