/*
 * Hosts the reproductive-health legal screen from its launch Intent, builds its presenter and
 * view, and acts as their Navigator. Flow traversals land in dispatch. The finish key ends the
 * activity, UriScreen keys open in a custom tab, and the menstrual-cycle, pregnancy,
 * congratulations, after-pregnancy and cycle-log keys each set the current key and start their own
 * activity. When the screen is opened from settings, onCreate turns menstrual-cycle tracking off,
 * and only the presenter's acceptance turns it back on.
 */
package com.fenrolor.cacao.legal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.fertility.menstrualcycle.ui.MenstrualCycleActivity;
import com.fenrolor.cacao.fertility.menstrualcycle.ui.MenstrualCycleLogActivity;
import com.fenrolor.cacao.fertility.menstrualcycle.ui.MenstrualCycleLogScreen;
import com.fenrolor.cacao.fertility.menstrualcycle.ui.MenstrualCycleScreen;
import com.fenrolor.cacao.fertility.pregnancy.ui.AfterPregnancyActivity;
import com.fenrolor.cacao.fertility.pregnancy.ui.AfterPregnancyFactory;
import com.fenrolor.cacao.fertility.pregnancy.ui.CongratulationsActivity;
import com.fenrolor.cacao.fertility.pregnancy.ui.CongratulationsFactory;
import com.fenrolor.cacao.fertility.pregnancy.ui.PregnancyActivity;
import com.fenrolor.cacao.fertility.pregnancy.ui.PregnancyScreen;
import com.fenrolor.cacao.model.sqlite.UserMetadataUtils;

import app.customtabs.CustomTabsHelper;
import app.flow.FlowActivity;

import flow.Flow;
import flow.History;

import web.UriScreen;

public class ReproductiveHealthLegalActivity extends FlowActivity  implements ReproductiveHealthLegalScreen.Navigator {

    private ReproductiveHealthLegalScreen screen;
    private ReproductiveHealthLegalScreen.Presenter presenter;
    private ReproductiveHealthLegalView view;

    /**
     * Stores the screen under "arg_screen", the extra that both createFlowConfiguration and
     * onCreate read back.
     */
    public static Intent newIntent(Context context, Parcelable screen) {
        Intent intent = new Intent(context, ReproductiveHealthLegalActivity.class);
        intent.putExtra("arg_screen", screen);
        return intent;
    }

    @Override
    public void dispatch(Flow.Traversal traversal, Flow.TraversalCallback callback) {
        Object key = traversal.destination.top();

        // A traversal flagged by isDuplicateTraversal is completed at once, so no branch below
        // finishes the activity or starts another one.
        if (isDuplicateTraversal(traversal)) {
            callback.onTraversalCompleted();
            return;
        }

        // Reached when backing out of the screen, because createFlowConfiguration places the
        // finish key beneath it. This branch falls through to the final callback.
        if (key.equals(FINISH_SIGNAL_KEY)) {
            finish();
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        } else if (key instanceof UriScreen) {
            CustomTabsHelper.openUrl(ReproductiveHealthLegalActivity.this, ((UriScreen)
                    key).getUri());
            // Only this branch completes through completeTraversal and returns early. Every other
            // branch, including a key that matches none, ends at the callback below.
            completeTraversal(callback);
            return;
        } else if (key instanceof MenstrualCycleScreen) {
            // Each screen branch records the key with setCurrentKey before it starts the matching
            // activity, and every branch passes the same second argument.
            setCurrentKey(key);
            // The selected date is read from the app state at dispatch time.
            startActivityWithTransition(MenstrualCycleActivity.getStartIntent(this,
                    CacaoApplication.CacaoApplicationHolder.getComponent().stateStore().getState().getSelectedDate()), 2);
        } else if (key instanceof PregnancyScreen) {
            setCurrentKey(key);
            startActivityWithTransition(PregnancyActivity.getStartIntent(this), 2);
        } else if (key instanceof CongratulationsFactory) {
            setCurrentKey(key);
            startActivityWithTransition(CongratulationsActivity.newIntent(this,
                    CacaoApplication.CacaoApplicationHolder.getComponent().stateStore().getState().getSelectedDate()), 2);
        } else if (key instanceof AfterPregnancyFactory) {
            setCurrentKey(key);
            startActivityWithTransition(AfterPregnancyActivity.getStartIntent(this), 2);
        } else if (key instanceof MenstrualCycleLogScreen) {
            setCurrentKey(key);
            startActivityWithTransition(MenstrualCycleLogActivity.getStartIntent(this), 2);
        }

        callback.onTraversalCompleted();
    }

    @Override
    public History createFlowConfiguration() {
        screen = getIntent().getParcelableExtra("arg_screen");
        // Pushed bottom to top, so the screen is the top key and a back step reaches the finish
        // key.
        return History.emptyBuilder()
                .push(FINISH_SIGNAL_KEY)
                .push(screen)
                .build();
    }

    @Override
    public void goBack() {
        // Sends the Navigator's request, such as the toolbar dismiss, through the same back
        // handling as the system back button.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        screen = getIntent().getParcelableExtra("arg_screen");
        // Passes the activity as both Context and Navigator. This needs the "arg_screen" extra set
        // by newIntent.
        presenter = screen.createPresenter(this, this);
        view = screen.createView(this, presenter);
        setContentView(view);

        // Opening from settings saves trackMenstrualCycle as false right away. Only
        // Presenter.onAcceptClicked saves it as true, so leaving without accepting keeps tracking
        // off.
        if (screen.isForSettingsScreen()) {
            UserMetadataUtils.saveMetadata(this, "trackMenstrualCycle",
                    Boolean.FALSE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.takeView(view);
    }

    @Override
    protected void onStop() {
        presenter.dropView(view);
        super.onStop();
    }

}
