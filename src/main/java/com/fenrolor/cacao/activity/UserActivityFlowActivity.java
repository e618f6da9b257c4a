/*
 * Hosts the user activity screen inside a Flow history whose bottom entry is the finish key, so
 * leaving that screen finishes the activity with a slide-out animation. dispatch builds the
 * UserActivityScreen view itself and animates it according to the traversal direction. Share
 * targets open ShareActivity, the add, edit and activity-goal screens open BottomTopActivity, and
 * UnleashLeafScreen opens UnleashLeafActivity, each one after recording the key.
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
import com.fenrolor.cacao.activity.screen.UserActivityScreen;
import com.fenrolor.cacao.settings.goals.ActivityGoalScreen;
import com.fenrolor.cacao.share.ShareActivity;
import com.fenrolor.cacao.ui.unleashleaf.UnleashLeafActivity;
import com.fenrolor.cacao.ui.unleashleaf.UnleashLeafScreen;

import flow.Flow;

import app.share.ShareInfo;

import java.io.Serializable;

import app.di.ActivityScope;
import app.di.ScreenComponentFactory;

import app.flow.FlowActivity;

public class UserActivityFlowActivity extends FlowActivity {
    private ScreenComponentFactory screenComponent;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, UserActivityFlowActivity.class);
    }

    @Override
    public void dispatch(Flow.Traversal traversal, Flow.TraversalCallback callback) {
        Object screen = traversal.destination.top();

        if (isDuplicateTraversal(traversal)) {
            callback.onTraversalCompleted();
            return;
        }

        View view = null;

        // equals is called on the target itself, so the top of the history must not be null here.
        if (screen.equals(FINISH_SIGNAL_KEY)) {
            finish();
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        } else if (screen instanceof UserActivityScreen) {
            view = ((UserActivityScreen) screen).component(screenComponent).mvp().getView();
        } else if (screen instanceof ShareInfo) {
            setCurrentKey(screen);
            startActivityWithTransition(ShareActivity.createIntent(this, (ShareInfo) screen), 1);
        } else if (screen instanceof AddActivityScreen
                || screen instanceof EditActivityScreen
                || screen instanceof ActivityGoalScreen) {
            setCurrentKey(screen);
            // The three screen types are cast to Serializable for the intent extra, so each must
            // implement it or this throws ClassCastException.
            startActivityWithTransition(BottomTopActivity.createIntent(this, (Serializable) screen), 1);
        } else if (screen instanceof UnleashLeafScreen) {
            setCurrentKey(screen);
            // Unlike in BottomTopActivity, the type passed is always 0 and is not taken from the
            // screen.
            startActivityWithTransition(UnleashLeafActivity.createIntent(this, 0), 1);
        }

        if (view != null) {
            setCurrentKey(screen);
            // Only views built in this activity are animated, using the direction of the
            // traversal.
            applyDirectionAnimation(view, traversal.direction);
            setContentView(view);
        }

        callback.onTraversalCompleted();
    }

    @Override
    public flow.History createFlowConfiguration() {
        return flow.History.emptyBuilder()
                .push(FINISH_SIGNAL_KEY)
                .push(UserActivityScreen.create())
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The component is built before super.onCreate, so it is already set for any dispatch the
        // base class triggers during creation.
        screenComponent = CacaoApplication.CacaoApplicationHolder.getComponent().screenComponentFactory(new ActivityScope(this, this));
        super.onCreate(savedInstanceState);
    }
}
