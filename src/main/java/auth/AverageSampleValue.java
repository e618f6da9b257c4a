package auth;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import app.flow.BackHandler;
import app.flow.GsonStateParceler;
import app.gson.model.JsonMapper;

import com.fenrolor.cacao.R;

import flow.Flow;
import flow.FlowDelegate;
import flow.History;

/**
 * Base of the account authenticator's screens: a Flow-driven activity that reports its result to
 * the AccountManager request that started it. It stands outside the LaunchActivity gate, which
 * would send a user without an account back here.
 */
public abstract class AverageSampleValue extends AccountAuthenticatorActivity implements Flow.Dispatcher {
    /**
     * Sits below the first screen; dispatching it means the user backed out of the flow.
     */
    public static final Object ROOT_KEY = "account_authenticator_root";

    private FlowDelegate flowDelegate;
    private Object currentKey;

    public abstract History createHistory();

    /**
     * A REPLACE to the key already shown needs no new view.
     */
    protected boolean shouldSkipTraversal(final Flow.Traversal traversal) {
        return traversal.direction == Flow.Direction.REPLACE && currentKey != null
                && currentKey.equals(traversal.destination.top());
    }

    /**
     * For keys that only show a dialog or open a link: the key is taken off the history again so
     * that the screen below stays current.
     */
    protected void completeWithoutView(final Flow.TraversalCallback callback) {
        callback.onTraversalCompleted();
        final History.Builder history = Flow.get(this).getHistory().buildUpon();
        history.pop();
        Flow.get(this).setHistory(history.build(), Flow.Direction.REPLACE);
    }

    protected void setCurrentKey(final Object currentKey) {
        this.currentKey = currentKey;
    }

    protected void prepareView(final View newView, final Flow.Direction direction) {
        final View oldView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if (direction == Flow.Direction.FORWARD) {
            if (oldView != null) {
                oldView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.touch_forward_out));
            }
            newView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.touch_forward_in));
        } else if (direction == Flow.Direction.BACKWARD) {
            if (oldView != null) {
                oldView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.touch_back_out));
            }
            newView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.touch_back_in));
        }
    }

    @Override
    public Object getSystemService(final String name) {
        if (flowDelegate != null) {
            final Object service = flowDelegate.getSystemService(name);
            if (service != null) {
                return service;
            }
        }
        return super.getSystemService(name);
    }

    @Override
    public void onBackPressed() {
        final View child = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if (!BackHandler.handleBackPressed(child)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flowDelegate = FlowDelegate.onCreate((FlowDelegate.NonConfigurationInstance) getLastCustomNonConfigurationInstance(),
                getIntent(), savedInstanceState, new GsonStateParceler(JsonMapper.defaultGson()), createHistory(), this);
    }

    @Override
    protected void onPause() {
        flowDelegate.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        flowDelegate.onResume();
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return flowDelegate.onRetainNonConfigurationInstance();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        flowDelegate.onSaveInstanceState(outState);
    }
}
