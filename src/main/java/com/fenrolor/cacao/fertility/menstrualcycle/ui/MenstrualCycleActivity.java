/*
 * Hosts the menstrual cycle screen: onCreate builds a MenstrualCycleViewPresenter from the start
 * intent's date and the app's FertilityManager, then inflates its view through
 * MenstrualCycleScreen. The activity is also the presenter's navigator. Each navigator method
 * starts another activity and picks a transition, and three of them also finish this one, so back
 * does not return here. The presenter gets the view in onStart and gives it up in onStop.
 */
package com.fenrolor.cacao.fertility.menstrualcycle.ui;

import com.fenrolor.cacao.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.content.ContentActivity;
import com.fenrolor.cacao.diary.DiaryActivity;
import com.fenrolor.cacao.fertility.pregnancy.ui.PregnancyAddActivity;
import com.fenrolor.cacao.readiness.ReadinessActivity;
import com.fenrolor.cacao.settings.SettingsFlowActivity;
import com.fenrolor.cacao.settings.SettingsScreen;
import com.fenrolor.cacao.ui.LaunchActivity;
import com.fenrolor.cacao.ui.home.view.HomeActivity;

import app.state.StateStore;

import app.fertility.FertilityManager;

import org.joda.time.LocalDate;

public class MenstrualCycleActivity extends LaunchActivity implements MenstrualCycleScreen.MenstrualCycleViewPresenter.MenstrualCycleNavigator {

    private MenstrualCycleScreen.MenstrualCycleViewPresenter presenter;
    private MenstrualCycleView view;
    /**
     * Read from the application component when the activity is constructed. The diary intents use
     * the store's current selected date, not the date this screen was started with.
     */
    private StateStore stateStore = CacaoApplication.CacaoApplicationHolder.getComponent().stateStore();

    /**
     * The date travels as a Serializable extra under "date", the key that onCreate reads back.
     */
    public static Intent getStartIntent(Context context, LocalDate date) {
        Intent intent = new Intent(context, MenstrualCycleActivity.class);
        intent.putExtra("date", date);
        return intent;
    }

    @Override
    public void openAddEntry() {
        // Opens the diary at its Weight destination for the store's selected date and leaves this
        // activity on the back stack.
        Intent intent = DiaryActivity.Companion.createIntent(this, DiaryActivity.Destination.Weight, stateStore.getState().getSelectedDate());
        startActivity(intent);
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    @Override
    public void openFertilityInfo() {
        Intent intent = MenstrualCycleLogActivity.getStartIntent(this);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    @Override
    public void openHelp() {
        // Starts HomeActivity and finishes this activity, so home replaces it. The same slide-up
        // animation is passed for both enter and exit.
        Intent intent = HomeActivity.getStartIntent(this);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_show_bottom_to_top, R.anim.anim_show_bottom_to_top);
        finish();
    }

    @Override
    public void openTrends() {
        Intent intent = ReadinessActivity.Companion.createIntent(this);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_show_bottom_to_top, R.anim.anim_show_bottom_to_top);
        finish();
    }

    @Override
    public void openPeriodLog() {
        Intent intent = ContentActivity.Companion.createIntent(this);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_show_bottom_to_top, R.anim.anim_show_bottom_to_top);
        finish();
    }

    @Override
    public void openNotes() {
        // Opens the settings flow with a new SettingsScreen while this activity stays underneath.
        Intent intent = SettingsFlowActivity.createIntent(this, SettingsScreen.create());
        startActivity(intent);
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    @Override
    public void goBack() {
        // Going through onBackPressed gives the presenter's back path the same close animation.
        onBackPressed();
    }

    @Override
    public void openSymptoms() {
        Intent intent = DiaryActivity.Companion.createIntent(this, DiaryActivity.Destination.Symptoms, stateStore.getState().getSelectedDate());
        startActivity(intent);
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    @Override
    public void openMenu() {
        // Opens the diary at its Note destination for the selected date.
        Intent intent = DiaryActivity.Companion.createIntent(this, DiaryActivity.Destination.Note, stateStore.getState().getSelectedDate());
        startActivity(intent);
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    @Override
    public void openSettings() {
        Intent intent = PregnancyAddActivity.getStartIntent(this);
        // Request code 0 is never checked, because onActivityResult acts on the result code alone.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result keeps this screen open.
        if (resultCode == RESULT_OK) {
            // An OK result closes this screen as well, so the user goes back past it.
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the slide-up animation replaces the default close transition.
        overridePendingTransition(R.anim.anim_show_bottom_to_top, R.anim.anim_show_bottom_to_top);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives null here, and that null is passed on to the presenter unchanged.
        LocalDate localDate = (LocalDate) getIntent().getSerializableExtra("date");

        FertilityManager fertilityManager = CacaoApplication.CacaoApplicationHolder.getComponent().fertilityManager();
        presenter = new MenstrualCycleScreen.MenstrualCycleViewPresenter(this, localDate, fertilityManager, this);
        view = new MenstrualCycleScreen().createView(this, presenter);
        setContentView(view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with dropView in onStop, so the presenter holds the view only while the activity
        // is started.
        presenter.takeView(view);
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.dropView(view);
    }
}
