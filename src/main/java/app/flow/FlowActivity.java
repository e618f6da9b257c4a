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
import flow.a_2;
import flow.b_2;
import flow.e_2;

/**
 * Base activity whose screens are driven by Flow keys. createFlowConfiguration is called once,
 * from onCreate.
 */
public abstract class FlowActivity extends LaunchActivity implements Flow.d {
    public static final Object FINISH_SIGNAL_KEY = "flow_finish_signal";

    protected a_2 flowDispatcher;
    private Object currentKey;

    /**
     * Edits a copy of the current history, pushes key, and applies the result with the given
     * direction.
     */
    public static void goTo(final Context context, final Object key, final Flow.Direction direction) {
        final b_2.b_3 flow = Flow.g(context).i().c();
        flow.e();
        flow.f(key);
        Flow.g(context).q(flow.a(), direction);
    }

    /**
     * This is always applied as REPLACE, which applyDirectionAnimation leaves unanimated.
     */
    private void replaceTopWithFinish() {
        final b_2.b_3 flow = Flow.g(this).i().c();
        flow.e();
        Flow.g(this).q(flow.a(), Flow.Direction.REPLACE);
    }

    protected void runTransition(final View newView, @AnimRes final int inRes, @AnimRes final int outRes) {
        final ViewGroup container = (ViewGroup) findViewById(android.R.id.content);
        // Only the first child of the content view is treated as the current screen. If there is
        // none, only the new view animates.
        final View oldView = container.getChildAt(0);
        if (oldView != null) {
            oldView.startAnimation(AnimationUtils.loadAnimation(this, outRes));
        }

        newView.startAnimation(AnimationUtils.loadAnimation(this, inRes));
    }

    protected void applyDirectionAnimation(final View newView, final Flow.Direction direction) {
        switch (direction) {
            case FORWARD:
                runTransition(newView, R.anim.touch_forward_in, R.anim.touch_forward_out);
                break;
            case BACKWARD:
                runTransition(newView, R.anim.touch_back_in, R.anim.touch_back_out);
                break;
            // REPLACE and any other direction get no animation.
            default:
                break;
        }
    }

    protected boolean isDuplicateTraversal(final Flow.f_2 traversal) {
        final Object newKey = traversal.b.i();
        // A duplicate is only a REPLACE to the key already shown. FORWARD and BACKWARD to the same
        // key still proceed, and a null currentKey never matches.
        if (traversal.c == Flow.Direction.REPLACE && currentKey != null && currentKey.equals(newKey)) {
            return true;
        }
        return false;
    }

    protected void completeTraversal(final Flow.g_2 traversal) {
        // The traversal callback runs before history is rewritten again.
        traversal.a();
        replaceTopWithFinish();
    }

    protected void setCurrentKey(final Object currentKey) {
        this.currentKey = currentKey;
    }

    protected void startActivityWithTransition(final Intent intent, final int transition) {
        // Request code 112 is handled in onActivityResult
        startActivityForResult(intent, 112);

        // Values other than 1, 2 and 4 keep the platform's default activity animation.
        if (transition == 1) {
            overridePendingTransition(2130772011, R.anim.stay_still);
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
        // Dispatcher services shadow the system ones. Before onCreate assigns the dispatcher, or
        // when it returns null, the lookup falls through to the platform.
        if (flowDispatcher != null) {
            final Object service = flowDispatcher.a(name);
            if (service != null) {
                return service;
            }
        }
        return super.getSystemService(name);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Any result for 112 rewrites history, whatever the resultCode; data is ignored.
        if (requestCode == 112) {
            replaceTopWithFinish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public abstract b_2 createFlowConfiguration();

    @Override
    public void onBackPressed() {
        final ViewGroup container = (ViewGroup) findViewById(android.R.id.content);
        final View child = container.getChildAt(0);

        // Only when neither the screen nor Flow handles the press does the activity's default
        // handling run.
        if (!BackHandler.handleBackPressed(child)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final e_2 stateParceler = new GsonStateParceler(JsonMapper.defaultGson());
        // This receives what onRetainCustomNonConfigurationInstance returned before a
        // configuration change, or null on a fresh start.
        flowDispatcher = a_2.b((a_2.b_2) getLastCustomNonConfigurationInstance(),
                getIntent(), null, stateParceler, createFlowConfiguration(), this);
    }

    @Override
    protected void onPause() {
        // The dispatcher is paused before the superclass and resumed after it, so the two calls
        // mirror each other.
        flowDispatcher.c();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        flowDispatcher.d();
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return flowDispatcher.e();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        flowDispatcher.f(outState);
    }
}
