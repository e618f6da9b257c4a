package com.fenrolor.cacao.meditation.list.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.fenrolor.cacao.CacaoApplication;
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

/**
 * Shows the list screen inside this activity. Detail screens and the unleash-leaf screen start as
 * separate activities with a transition.
 */
public class MeditationTransitionListFlowActivity extends FlowActivity {
    private ScreenComponentFactory component;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, MeditationTransitionListFlowActivity.class);
    }

    @Override
    public void traverse(Flow.f_2 traversal, Flow.g_2 callback) {
        Object screen = traversal.b.i();

        // A repeat traversal to the current key is acknowledged without rebuilding anything, but
        // the callback still completes.
        if (isDuplicateTraversal(traversal)) {
            callback.a();
            return;
        }

        View screenView = null;

        // The finish key sits beneath the list in history (see createFlowConfiguration), so going
        // back past the list closes the activity.
        if (FINISH_SIGNAL_KEY.equals(screen)) {
            finish();
            overridePendingTransition(2130772010, 2130772015);
        } else if (screen instanceof MeditationListScreen) {
            MeditationListScreen.Component c = ((MeditationListScreen) screen).component(component);
            screenView = c.mvp().getView();
        } else if (screen instanceof BreathingExercise) {
            // These keys are cast to Parcelable for the intent, so each screen type here must
            // implement it or the cast fails.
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

        // Only the list screen produces a view. In every other branch the current content stays in
        // place.
        if (screenView != null) {
            setCurrentKey(screen);

            applyDirectionAnimation(screenView, traversal.c);
            setContentView(screenView);
        }

        // Reached on every path, including finish and the branches that start activities.
        callback.a();
    }

    @Override
    public flow.b_2 createFlowConfiguration() {
        // History starts with FINISH_SIGNAL_KEY below the list screen.
        return flow.b_2.f()
                .f(FINISH_SIGNAL_KEY)
                .f(MeditationListScreen.create())
                .a();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the factory is set if a traversal happens during it.
        component = CacaoApplication.Companion.getAppComponent().createScreenComponentFactory(new ActivityScope(this));
        super.onCreate(savedInstanceState);
    }
}
