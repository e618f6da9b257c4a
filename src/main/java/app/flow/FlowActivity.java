/*
 * Base activity that hosts a Flow navigation stack. Subclasses supply the starting history and the
 * dispatch step, while this class ties FlowDelegate into the activity lifecycle and saves history
 * through GsonStateParceler. A back press goes first to the visible view, then to Flow, then to
 * the system. Helpers play animations by direction, detect REPLACE traversals back to the current
 * key, and start child activities under request code 112. When such a child returns, or a
 * traversal completes, the top key is popped with REPLACE.
 */
package app.flow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.annotation.AnimRes;

import app.gson.model.JsonMapper;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.ui.LaunchActivity;

import flow.Flow;
import flow.FlowDelegate;
import flow.History;
import flow.StateParceler;

public abstract class FlowActivity extends LaunchActivity implements Flow.Dispatcher {
    public static final Object FINISH_SIGNAL_KEY = "flow_finish_signal";

    /**
     * Created in onCreate; the lifecycle overrides below assume it is non-null.
     */
    protected FlowDelegate flowDispatcher;
    /**
     * Last shown key, set by subclasses through setCurrentKey and read by isDuplicateTraversal.
     */
    private Object currentKey;

    /**
     * Swaps the top of the history for key instead of pushing it, so going back lands on the entry
     * below.
     */
    public static void goTo(final Context context, final Object key, final Flow.Direction direction) {
        final History.Builder flow = Flow.get(context).getHistory().buildUpon();
        flow.pop();
        flow.push(key);
        Flow.get(context).setHistory(flow.build(), direction);
    }

    /**
     * Pops the top key and applies the shorter history with REPLACE, which applyDirectionAnimation
     * leaves unanimated.
     */
    private void replaceTopWithFinish() {
        final History.Builder flow = Flow.get(this).getHistory().buildUpon();
        flow.pop();
        Flow.get(this).setHistory(flow.build(), Flow.Direction.REPLACE);
    }

    /**
     * Animates the first child of the content view out and newView in at the same time; with no
     * existing child, only the incoming animation runs.
     */
    protected void runTransition(final View newView, @AnimRes final int inRes, @AnimRes final int outRes) {
        final ViewGroup container = (ViewGroup) findViewById(android.R.id.content);
        final View oldView = container.getChildAt(0);
        if (oldView != null) {
            oldView.startAnimation(AnimationUtils.loadAnimation(this, outRes));
        }

        newView.startAnimation(AnimationUtils.loadAnimation(this, inRes));
    }

    /**
     * REPLACE and any other direction get no animation.
     */
    protected void applyDirectionAnimation(final View newView, final Flow.Direction direction) {
        switch (direction) {
            case FORWARD:
                runTransition(newView, R.anim.touch_forward_in, R.anim.touch_forward_out);
                break;
            case BACKWARD:
                runTransition(newView, R.anim.touch_back_in, R.anim.touch_back_out);
                break;
            default:
                break;
        }
    }

    /**
     * True only for a REPLACE whose new top equals currentKey; forward and backward traversals to
     * the same key still count as new.
     */
    protected boolean isDuplicateTraversal(final Flow.Traversal traversal) {
        final Object newKey = traversal.destination.top();
        if (traversal.direction == Flow.Direction.REPLACE && currentKey != null && currentKey.equals(newKey)) {
            return true;
        }
        return false;
    }

    /**
     * Reports completion to Flow, then pops the top key with REPLACE, which takes the screen just
     * shown off the history.
     */
    protected void completeTraversal(final Flow.TraversalCallback traversal) {
        traversal.onTraversalCompleted();
        replaceTopWithFinish();
    }

    protected void setCurrentKey(final Object currentKey) {
        this.currentKey = currentKey;
    }

    /**
     * transition 1 slides up over a still screen, 2 uses the forward touch animations and 4 keeps
     * both screens still; any other value keeps the system default.
     */
    protected void startActivityWithTransition(final Intent intent, final int transition) {
        // Request code 112 is handled in onActivityResult
        startActivityForResult(intent, 112);

        if (transition == 1) {
            overridePendingTransition(R.anim.slide_up_in, R.anim.stay_still);
        }
        if (transition == 2) {
            overridePendingTransition(R.anim.touch_forward_in, R.anim.touch_forward_out);
        }
        if (transition == 4) {
            overridePendingTransition(R.anim.stay_still, R.anim.stay_still);
        }
    }

    @Override
    public Object getSystemService(final String name) {
        // Services held by the Flow delegate win. Before onCreate sets the delegate, or when the
        // delegate returns null, the platform lookup is used.
        if (flowDispatcher != null) {
            final Object service = flowDispatcher.getSystemService(name);
            if (service != null) {
                return service;
            }
        }
        return super.getSystemService(name);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Any result from a child started by startActivityWithTransition pops the top key,
        // whatever its resultCode.
        if (requestCode == 112) {
            replaceTopWithFinish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public abstract History createFlowConfiguration();

    @Override
    public void onBackPressed() {
        final ViewGroup container = (ViewGroup) findViewById(android.R.id.content);
        final View child = container.getChildAt(0);

        // Falls back to the default handling only when neither the view nor Flow consumed the
        // press.
        if (!BackHandler.handleBackPressed(child)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final StateParceler stateParceler = new GsonStateParceler(JsonMapper.defaultGson());
        // The retained instance, intent and saved bundle are handed over along with the subclass's
        // default history; FlowDelegate picks the history to start from.
        flowDispatcher = FlowDelegate.onCreate((FlowDelegate.NonConfigurationInstance) getLastCustomNonConfigurationInstance(),
                getIntent(), savedInstanceState, stateParceler, createFlowConfiguration(), this);
    }

    @Override
    protected void onPause() {
        // The delegate pauses before the activity and resumes after it, mirroring the lifecycle
        // order.
        flowDispatcher.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        flowDispatcher.onResume();
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Keeps the delegate's state across configuration changes; onCreate gets it back through
        // getLastCustomNonConfigurationInstance.
        return flowDispatcher.onRetainNonConfigurationInstance();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Flow writes its parcelled history into the same bundle after the activity's own state.
        flowDispatcher.onSaveInstanceState(outState);
    }
}
