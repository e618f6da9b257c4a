/*
 * Hosts a Flow navigation stack that starts at a single screen passed in the launch intent, with
 * the inherited finish key beneath it. onCreate reads that screen and builds the screen component
 * and the Bluetooth permission helper before handing over to the base class. dispatch then turns
 * each destination key into a view through that key's own factory, passing the shared component
 * and, for the breathing and exercise screens, the permission helper. Reaching the finish key
 * closes the activity with a slide animation.
 */
package com.fenrolor.cacao.meditation.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.fenrolor.cacao.R;

import app.flow.FlowActivity;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.meditation.breathing.ui.BreathingExercise;
import com.fenrolor.cacao.meditation.meditation.MeditationExerciseScreen;
import com.fenrolor.cacao.meditation.meditation.manual.AddManualMeditationScreen;
import com.fenrolor.cacao.meditation.meditation.manual.ManualScreen;
import com.fenrolor.cacao.util.BluetoothPermissionManager;

import app.di.ActivityScope;
import app.di.ScreenComponentFactory;

import flow.Flow;
import flow.History;

public class MeditationTransitionFlowActivity extends FlowActivity {
    private ScreenComponentFactory component;
    private BluetoothPermissionManager activityHelper;
    private Parcelable screen;

    /**
     * The Parcelable is stored under the same "screen" key that onCreate reads back into the
     * screen field.
     */
    public static Intent newIntent(Context context, Parcelable parcelable) {
        Intent intent = new Intent(context, MeditationTransitionFlowActivity.class);
        intent.putExtra("screen", parcelable);
        return intent;
    }

    @Override
    public void dispatch(Flow.Traversal traversal, Flow.TraversalCallback traversalCallback) {
        Object key = traversal.destination.top();
        // A traversal that the base class reports as a duplicate completes without touching the
        // content view.
        if (isDuplicateTraversal(traversal)) {
            traversalCallback.onTraversalCompleted();
            return;
        }
        View childView = null;
        if (FlowActivity.FINISH_SIGNAL_KEY.equals(key)) {
            finish();
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        } else if (key instanceof BreathingExercise) {
            childView = ((BreathingExercise) key).createMvp(this.component, this.activityHelper).mvp().getView();
        } else if (key instanceof MeditationExerciseScreen) {
            childView = ((MeditationExerciseScreen) key).toMvpProvider(this.component, this.activityHelper).mvp().getView();
        } else if (key instanceof AddManualMeditationScreen) {
            childView = ((AddManualMeditationScreen) key).createScreen(this.component).mvp().getView();
        } else if (key instanceof ManualScreen) {
            childView = ((ManualScreen) key).toMvpProvider(this.component).mvp().getView();
        }
        // Keys that match no branch, and the finish key, leave childView null, so the current key
        // and content view stay as they were; the callback below still completes so Flow can go
        // on.
        if (childView != null) {
            setCurrentKey(key);
            setContentView(childView);
        }
        traversalCallback.onTraversalCompleted();
    }

    @Override
    public History createFlowConfiguration() {
        // The finish key sits below the requested screen so going back closes the activity.
        History.Builder history = History.emptyBuilder().push(FlowActivity.FINISH_SIGNAL_KEY).push(this.screen);
        return history.build();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Fields are set before super.onCreate so any createFlowConfiguration or dispatch call
        // made during it finds them assigned.
        this.component = CacaoApplication.CacaoApplicationHolder.getComponent().screenComponentFactory(new ActivityScope(this));
        this.screen = getIntent().getParcelableExtra("screen");
        this.activityHelper = new BluetoothPermissionManager(this);
        super.onCreate(bundle);
    }
}
