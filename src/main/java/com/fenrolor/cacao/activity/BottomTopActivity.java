/*
 * Shows one screen, received as a Serializable extra, and closes with a bottom-to-top animation.
 * createIntent stores the screen, onCreate reads it back and builds the screen component and view
 * factory, and createFlowConfiguration places that screen above the finish key. dispatch maps each
 * traversal target to a view: the known goal and activity screens build theirs through their
 * component's presenter, ComponentKey screens go through the view factory, and UnleashLeafScreen
 * hands off to another activity.
 */
package com.fenrolor.cacao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.activity.screen.AddActivityScreen;
import com.fenrolor.cacao.activity.screen.EditActivityScreen;
import com.fenrolor.cacao.settings.goals.ActivityGoalScreen;
import com.fenrolor.cacao.settings.goals.MeditationGoalScreen;
import com.fenrolor.cacao.settings.goals.SleepGoalScreen;
import com.fenrolor.cacao.ui.unleashleaf.UnleashLeafActivity;
import com.fenrolor.cacao.ui.unleashleaf.UnleashLeafScreen;
import com.fenrolor.cacao.util.view.ComponentFactory;
import com.fenrolor.cacao.util.view.ComponentKey;
import com.fenrolor.cacao.util.view.ViewSupplier;

import flow.Flow;

import java.io.Serializable;

import app.di.ActivityScope;
import app.di.ScreenComponentFactory;

import app.flow.FlowActivity;

/**
 * Hosts a single screen passed in through createIntent. The configured history lists FINISH_SIGNAL_KEY
 * first, and a traversal to FINISH_SIGNAL_KEY finishes the activity.
 */
public class BottomTopActivity extends FlowActivity {

    private ScreenComponentFactory screenComponent;
    private Serializable screen;
    private ComponentFactory viewRegistry;

    public static Intent createIntent(Context context, Serializable screen) {
        Intent intent = new Intent(context, BottomTopActivity.class);
        intent.putExtra("screen", screen);
        return intent;
    }

    @Override
    public void dispatch(Flow.Traversal traversal, Flow.TraversalCallback callback) {
        // The first matching branch wins; a target that matches none, including a null one, leaves
        // the current content and only completes the traversal.
        Object screen = traversal.destination.top();

        if (isDuplicateTraversal(traversal)) {
            // A repeated traversal is completed without rebuilding the view.
            callback.onTraversalCompleted();
            return;
        }

        View view = null;

        if (FINISH_SIGNAL_KEY.equals(screen)) {
            finish();
            // Called after finish() so that the closing uses this animation pair.
            overridePendingTransition(R.anim.anim_show_bottom_to_top, R.anim.stay);
        } else if (screen instanceof AddActivityScreen) {
            view = ((AddActivityScreen) screen).component(screenComponent).mvp().getView();
        } else if (screen instanceof EditActivityScreen) {
            view = ((EditActivityScreen) screen).component(screenComponent).mvp().getView();
        } else if (screen instanceof ActivityGoalScreen) {
            view = ((ActivityGoalScreen) screen).component(screenComponent).mvp().getView();
        } else if (screen instanceof SleepGoalScreen) {
            view = ((SleepGoalScreen) screen).component(screenComponent).mvp().getView();
        } else if (screen instanceof MeditationGoalScreen) {
            view = ((MeditationGoalScreen) screen).component(screenComponent).mvp().getView();
        } else if (screen instanceof ComponentKey) {
            ViewSupplier viewSupplier = viewRegistry.viewIn((ComponentKey) screen, null);
            // A key with no registered supplier yields null, and the screen is left as it was.
            if (viewSupplier != null) {
                view = viewSupplier.getView();
            }
        } else if (screen instanceof UnleashLeafScreen) {
            // Records the key before launching UnleashLeafActivity with the screen's own type; no
            // view is set on this path.
            setCurrentKey(screen);
            startActivityWithTransition(UnleashLeafActivity.createIntent(this, ((UnleashLeafScreen) screen).type()), 1);
        }

        if (view != null) {
            setCurrentKey(screen);
            // The key is recorded only when a view was built, so setCurrentKey and setContentView
            // always happen together.
            setContentView(view);
        }

        callback.onTraversalCompleted();
    }

    @Override
    public flow.History createFlowConfiguration() {
        return flow.History.emptyBuilder()
                .push(FINISH_SIGNAL_KEY)
                .push(screen).build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fields are set before super.onCreate, so they are non-null for any call the base
        // class makes into createFlowConfiguration or dispatch during it.
        screenComponent = CacaoApplication.CacaoApplicationHolder.getComponent().screenComponentFactory(new ActivityScope(this));
        screen = getIntent().getSerializableExtra("screen");
        viewRegistry = screenComponent.getViewFactory();
        super.onCreate(savedInstanceState);
    }
}
