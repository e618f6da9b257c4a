/*
 * Hosts a screen that AfterPregnancyFactory builds from the selected date and the fertility
 * manager, and acts as the navigator the presenter calls to leave it. onCreate reads the selected
 * date from the app state store and takes the fertility manager from the app component. It passes
 * both to the factory, which builds the presenter and its view, and then shows that view. The
 * presenter holds the view only between onStart and onStop.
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
import com.fenrolor.cacao.ui.CacaoBaseActivity;
import com.fenrolor.cacao.ui.home.view.HomeActivity;

import app.fertility.FertilityManager;

import org.joda.time.LocalDate;

public class AfterPregnancyActivity extends CacaoBaseActivity implements AfterPregnancyFactory.AfterPregnancyPresenter.AfterPregnancyNavigator {
    private AfterPregnancyFactory.AfterPregnancyPresenter presenter;
    private AfterPregnancyView view;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, AfterPregnancyActivity.class);
    }

    @Override
    public void navigateBack() {
        // The cycle log opens on top without finishing this activity, so back returns here; the
        // new screen slides in from the right.
        startActivity(MenstrualCycleLogActivity.getStartIntent(this));
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    @Override
    public void navigateToShare() {
        // Share, remind and close each start another screen with the bottom-to-top animation and
        // then finish, so this screen leaves the back stack.
        startActivity(HomeActivity.getStartIntent(this));
        overridePendingTransition(R.anim.anim_show_bottom_to_top, R.anim.anim_show_bottom_to_top);
        finish();
    }

    @Override
    public void navigateToRemind() {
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
    public void navigateToCongratulations(Context context, LocalDate fertileStart) {
        // Opens the diary from this activity at the fertile-start date the presenter passes in.
        DiaryNavigator.INSTANCE.openDiary(this, fertileStart);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super.onBackPressed so the reverse slide replaces the default closing
        // transition.
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The selected date from the shared state store becomes the presenter's end date.
        LocalDate savedEndDate = CacaoApplication.CacaoApplicationHolder.getComponent().stateStore().getState().getSelectedDate();
        FertilityManager fertilityManager = CacaoApplication.CacaoApplicationHolder.getComponent().fertilityManager();

        AfterPregnancyFactory screen = new AfterPregnancyFactory();
        presenter = screen.createPresenter(this, savedEndDate, fertilityManager, this);
        view = screen.createView(this, presenter);

        setContentView(view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with dropView in onStop, so the presenter only holds the view while the activity
        // is visible.
        presenter.takeView(view);
    }

    @Override
    protected void onStop() {
        // dropView runs before super.onStop, the mirror of takeView after super.onStart.
        presenter.dropView(view);
        super.onStop();
    }
}
