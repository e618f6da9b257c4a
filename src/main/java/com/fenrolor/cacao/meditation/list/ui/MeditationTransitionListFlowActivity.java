/*
 * Hosts the meditation list in a Flow-driven activity whose history starts with a finish key below
 * the list screen. dispatch looks at each traversal's top key and either inflates the list view in
 * place or starts another activity. Breathing, guided exercise and manual entry keys launch
 * MeditationTransitionFlowActivity with request code 2, and the unleash key launches
 * UnleashLeafActivity with code 1. Reaching the finish key closes the activity with a slide
 * animation.
 */
package com.fenrolor.cacao.meditation.list.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.meditation.breathing.ui.BreathingExercise;
import com.fenrolor.cacao.meditation.meditation.MeditationExerciseScreen;
import com.fenrolor.cacao.meditation.meditation.manual.AddManualMeditationScreen;
import com.fenrolor.cacao.meditation.ui.MeditationTransitionFlowActivity;
import com.fenrolor.cacao.ui.unleashleaf.UnleashLeafActivity;
import com.fenrolor.cacao.ui.unleashleaf.UnleashLeafScreen;

import app.di.ActivityScope;
import app.di.ScreenComponentFactory;

import flow.Flow;

import app.flow.FlowActivity;

public class MeditationTransitionListFlowActivity extends FlowActivity {
    private ScreenComponentFactory component;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, MeditationTransitionListFlowActivity.class);
    }

    @Override
    public void dispatch(Flow.Traversal traversal, Flow.TraversalCallback callback) {
        Object screen = traversal.destination.top();

        // A repeated traversal is completed at once so Flow can continue without rebuilding the
        // screen.
        if (isDuplicateTraversal(traversal)) {
            callback.onTraversalCompleted();
            return;
        }

        // Stays null for the finish key and for keys handled by other activities, so the current
        // content view is kept.
        View screenView = null;

        if (FINISH_SIGNAL_KEY.equals(screen)) {
            finish();
            // Called right after finish to set the closing animation.
            overridePendingTransition(R.anim.anim_show_bottom_to_top, R.anim.stay);
        } else if (screen instanceof MeditationListScreen) {
            MeditationListScreen.Component c = ((MeditationListScreen) screen).component(component);
            screenView = c.mvp().getView();
        } else if (screen instanceof BreathingExercise) {
            // The key is recorded before the child activity starts, so it reflects the screen
            // being shown.
            setCurrentKey(screen);
            startActivityWithTransition(MeditationTransitionFlowActivity.newIntent(this,
                    (Parcelable) screen), 2);
        } else if (screen instanceof MeditationExerciseScreen) {
            setCurrentKey(screen);
            startActivityWithTransition(MeditationTransitionFlowActivity.newIntent(this,
                    (Parcelable) screen), 2);
        } else if (screen instanceof AddManualMeditationScreen) {
            setCurrentKey(screen);
            startActivityWithTransition(MeditationTransitionFlowActivity.newIntent(this,
                    (Parcelable) screen), 2);
        } else if (screen instanceof UnleashLeafScreen) {
            setCurrentKey(screen);
            startActivityWithTransition(UnleashLeafActivity.createIntent(this, ((UnleashLeafScreen) screen).type()), 1);
        }

        // Only the list screen reaches this point with a view; it is animated by traversal
        // direction and then becomes the content.
        if (screenView != null) {
            setCurrentKey(screen);

            applyDirectionAnimation(screenView, traversal.direction);
            setContentView(screenView);
        }

        // Every traversal is completed, including keys that match no branch, so Flow never stays
        // blocked.
        callback.onTraversalCompleted();
    }

    @Override
    public flow.History createFlowConfiguration() {
        // The push order puts the finish key at the bottom, so going back from the list dispatches
        // it and finishes the activity.
        return flow.History.emptyBuilder()
                .push(FINISH_SIGNAL_KEY)
                .push(MeditationListScreen.create())
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the factory is already present if the base class dispatches
        // a traversal during its own onCreate.
        component = CacaoApplication.CacaoApplicationHolder.getComponent().screenComponentFactory(new ActivityScope(this));
        super.onCreate(savedInstanceState);
    }
}
