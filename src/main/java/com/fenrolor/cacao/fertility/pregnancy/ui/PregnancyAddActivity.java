/*
 * Hosts the screen for adding a pregnancy and forwards cycle data to its presenter. onCreate reads
 * two intent extras, builds the presenter with the fertility manager and a new PregnancyFactory,
 * subscribes to the cycle log view model and shows the view. Each cycle state that is delivered
 * while the activity is active goes to presenter.onRefresh. When the presenter calls onFinished,
 * the activity returns RESULT_OK, finishes with the animation from its intent, and opens the diary
 * if the intent asked for it.
 */
package com.fenrolor.cacao.fertility.pregnancy.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.diary.DiaryActivity;
import com.fenrolor.cacao.ui.CacaoBaseActivity;
import com.fenrolor.pdcore.viewmodel.CycleLogViewModel;
import com.fenrolor.pdcore.viewmodel.CycleState;
import com.evnovia.navigationviewanimator.AnimationDirection;

import app.fertility.FertilityManager;
import app.pregnancy.PregnancyFactory;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class PregnancyAddActivity extends CacaoBaseActivity implements PregnancyAddScreen.PregnancyAddPresenter.PregnancyAddListener {
    /**
     * Koin resolves the view model lazily; it is created on the first getValue call in onCreate.
     */
    private final Lazy<CycleLogViewModel> cycleLogViewModel = KoinJavaComponent.inject(CycleLogViewModel.class);
    /**
     * Stays null unless the start intent carries an animation.
     */
    private AnimationDirection finishAnimation = null;
    private PregnancyAddScreen.PregnancyAddPresenter presenter;
    private PregnancyAddView view;
    private boolean showPregnancyAfterAdd;

    public static Intent newIntent(Context context, boolean showPregnancyAfterAdd) {
        Intent intent = new Intent(context, PregnancyAddActivity.class);
        intent.putExtra("key_show_pregnancy_after_add", showPregnancyAfterAdd);
        // Every intent built here carries the same finish animation, which finish() applies on
        // closing.
        intent.putExtra("KEY_FINISH_ANIMATION", AnimationDirection.IN_NOTHING_OUT_BOTTOM);

        return intent;
    }

    public static Intent getStartIntent(Context context) {
        // The plain start intent always opens the diary after a pregnancy is added.
        return newIntent(context, true);
    }

    @Override
    public void finish() {
        super.finish();

        // Applied after super.finish() so it sets this activity's closing transition on every
        // finish() call, including the one in onFinished.
        if (finishAnimation != null) {
            overridePendingTransition(finishAnimation.getInAnimRes(), finishAnimation.getOutAnimRes());
        }
    }

    @Override
    public void goBack() {
        // Routes the presenter's back request through the normal back handling.
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to true when the extra is absent, the same value getStartIntent sets.
        showPregnancyAfterAdd = getIntent().getBooleanExtra("key_show_pregnancy_after_add", true);
        // Null when the intent did not come from newIntent, in which case finish keeps the default
        // transition.
        finishAnimation = (AnimationDirection) getIntent().getSerializableExtra("KEY_FINISH_ANIMATION");

        PregnancyAddScreen screen = PregnancyAddScreen.create();

        FertilityManager fertilityManager = CacaoApplication.CacaoApplicationHolder.getComponent().fertilityManager();
        presenter = screen.providePresenter(this, fertilityManager, new PregnancyFactory(), this);

        cycleLogViewModel.getValue().getDataState()
                .observe(this, this::onCycleLogUpdated);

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
        // Paired with takeView in onStart.
        presenter.dropView(view);
    }

    @Override
    public void onFinished() {
        // The result is set before finish so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
        // The diary is started from this activity after finish has been called, with both optional
        // arguments passed as null.
        if (showPregnancyAfterAdd) {
            startActivity(DiaryActivity.Companion.createIntent(this, null, null));
        }
    }

    private void onCycleLogUpdated(CycleState cycleState) {
        presenter.onRefresh(cycleState);
    }
}
