/*
 * Shows and edits one Period passed in the start intent under "arg_period". onCreate asks
 * MenstrualCycleEditScreen for a presenter and a view, and the activity serves as the presenter's
 * navigator. The view is attached to the presenter between onStart and onStop.
 */
package com.fenrolor.cacao.fertility.menstrualcycle.ui;

import com.fenrolor.cacao.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.model.Period;
import com.fenrolor.cacao.ui.LaunchActivity;

import app.fertility.FertilityManager;

public class MenstrualCycleEditActivity extends LaunchActivity implements MenstrualCycleEditScreen.MenstrualCycleEditPresenter.Navigator {
    private MenstrualCycleEditScreen.MenstrualCycleEditPresenter presenter;
    private MenstrualCycleEditView view;

    public static Intent getStartIntent(Context context, Period period) {
        Intent intent = new Intent(context, MenstrualCycleEditActivity.class);
        intent.putExtra("arg_period", period);
        return intent;
    }

    @Override
    public void goBack() {
        // Presenter back requests go through onBackPressed so they get the same close animation.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The returning screen slides in while this one stays in place.
        overridePendingTransition(R.anim.anim_show_bottom_to_top, R.anim.stay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is null if the activity was started without the extra, and the presenter then gets
        // a null period.
        Period period = (Period) getIntent().getSerializableExtra("arg_period");

        FertilityManager fertilityManager = CacaoApplication.CacaoApplicationHolder.getComponent().fertilityManager();
        MenstrualCycleEditScreen screen = new MenstrualCycleEditScreen();
        presenter = screen.providePresenter(this, this, fertilityManager, period);
        view = screen.provideView(this, presenter);
        setContentView(view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.takeView(view);
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.dropView(view);
    }
}
