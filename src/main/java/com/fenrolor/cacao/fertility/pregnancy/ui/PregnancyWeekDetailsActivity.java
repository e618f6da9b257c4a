/*
 * Hosts the week detail screen. newIntent stores the week index in the intent; onCreate builds the
 * presenter and view through the factory and sets the view as content. The presenter holds the
 * view between onStart and onStop. Going back finishes the activity with a custom transition.
 */
package com.fenrolor.cacao.fertility.pregnancy.ui;

import com.fenrolor.cacao.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenrolor.cacao.ui.LaunchActivity;

public class PregnancyWeekDetailsActivity extends LaunchActivity implements PregnancyWeekDetailFactory.PregnancyWeekDetailPresenter.PregnancyWeekDetailNavigator {


    /**
     * Intent extra key for the zero-based week index.
     */
    private static final String KEY_WEEK = "key_week";
    private PregnancyWeekDetailView view;
    private PregnancyWeekDetailFactory.PregnancyWeekDetailPresenter presenter;

    public static Intent newIntent(Context context, int week) {
        Intent intent = new Intent(context, PregnancyWeekDetailsActivity.class);
        intent.putExtra(KEY_WEEK, week);
        return intent;
    }

    @Override
    public void goBack() {
        // The presenter's up action goes through the same path as the back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called straight after finish so the closing animation replaces the default transition.
        overridePendingTransition(R.anim.anim_show_bottom_to_top, R.anim.stay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to week 0, the first week.
        int week = getIntent().getIntExtra(KEY_WEEK, 0);
        PregnancyWeekDetailFactory factory = new PregnancyWeekDetailFactory();
        // The activity passes itself as both context and navigator.
        presenter = factory.createPresenter(this, week, this);
        view = factory.createView(this, presenter);
        setContentView(view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter gets the view each time the activity starts.
        presenter.takeView(view);
    }

    @Override
    protected void onStop() {
        // The view is dropped before the base stop, mirroring takeView in onStart.
        presenter.dropView(view);
        super.onStop();
    }
}
