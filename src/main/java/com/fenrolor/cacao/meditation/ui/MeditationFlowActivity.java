/*
 * Hosts the meditation navigation history and turns each history top into either a content view or
 * a launch of another activity. onCreate first builds the screen component and records a
 * screen-view event, and only then lets the superclass start. dispatch is what later reads that
 * component. The starting history puts the finish key beneath MeditationScreen, so going back from
 * that screen reaches the finish key and closes the activity.
 */
package com.fenrolor.cacao.meditation.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.activity.BottomTopActivity;
import com.fenrolor.cacao.meditation.list.ui.MeditationListScreen;
import com.fenrolor.cacao.meditation.list.ui.MeditationTransitionListFlowActivity;
import com.fenrolor.cacao.meditation.meditation.manual.ManualScreen;
import com.fenrolor.cacao.settings.goals.MeditationGoalScreen;
import com.fenrolor.cacao.share.ShareActivity;

import app.di.ActivityScope;
import app.di.AppComponent2;
import app.di.ScreenComponentFactory;

import flow.Flow;
import flow.History;

import java.io.Serializable;

import app.flow.FlowActivity;

import org.joda.time.Days;
import org.joda.time.LocalDate;

import app.share.ShareInfo;

public class MeditationFlowActivity extends FlowActivity {

    /**
     * Built in onCreate from the application component and used by dispatch to build
     * MeditationScreen's presenter and view.
     */
    private ScreenComponentFactory component;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, MeditationFlowActivity.class);
    }

    @Override
    public void dispatch(Flow.Traversal traversal, Flow.TraversalCallback callback) {
        Object top = traversal.destination.top();

        if (isDuplicateTraversal(traversal)) {
            callback.onTraversalCompleted();
            return;
        }

        View nextView = null;
        // Finishing uses a slide-down exit transition instead of showing a view.
        if (FINISH_SIGNAL_KEY.equals(top)) {
            finish();
            overridePendingTransition(R.anim.nothing, R.anim.bottom_down);
        } else if (top instanceof MeditationScreen) {
            nextView = ((MeditationScreen) top).component(component).mvp().getView();
        } else if (top instanceof MeditationListScreen) {
            // These keys open a separate activity: the key is recorded as current, but the content
            // view is left unchanged.
            setCurrentKey(top);
            startActivityWithTransition(MeditationTransitionListFlowActivity.getStartIntent(this)
                    , 1);
        } else if (top instanceof ManualScreen) {
            setCurrentKey(top);
            startActivityWithTransition(MeditationTransitionFlowActivity.newIntent(this,
                    (Parcelable) top), 2);
        } else if (top instanceof MeditationGoalScreen) {
            setCurrentKey(top);
            startActivityWithTransition(BottomTopActivity.createIntent(this, (Serializable)
                    top), 1);
        } else if (top instanceof ShareInfo) {
            setCurrentKey(top);
            startActivityWithTransition(ShareActivity.createIntent(this, (ShareInfo) top), 1);
        }

        // Only MeditationScreen produces a view. It is animated in the traversal's direction and
        // becomes the content view.
        if (nextView != null) {
            setCurrentKey(top);
            applyDirectionAnimation(nextView, traversal.direction);
            setContentView(nextView);
        }

        callback.onTraversalCompleted();
    }

    @Override
    public History createFlowConfiguration() {
        // The finish key sits at the bottom and MeditationScreen on top, so backing out of the
        // first screen ends the activity.
        return History.emptyBuilder().push(FlowActivity.FINISH_SIGNAL_KEY).push(MeditationScreen
                .create()).build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // component must be assigned before super.onCreate, because dispatch dereferences it
        // when MeditationScreen is shown.
        AppComponent2 appComponent = CacaoApplication.CacaoApplicationHolder.getComponent();
        component = appComponent.screenComponentFactory(new ActivityScope(this, this));
        Bundle bundle = new Bundle();
        // The event's "date" is the number of whole days from the user's creation timestamp to
        // today; an account created 10 days ago logs 10.
        bundle.putInt("date", Days.daysBetween(new LocalDate(appComponent.stateStore().getState().getUser()
                .getCreatedTmstp()), LocalDate.now()).getDays());
        AnalyticsTracker.getInstance(this).trackScreen("meditation", bundle);
        super.onCreate(savedInstanceState);
    }
}
