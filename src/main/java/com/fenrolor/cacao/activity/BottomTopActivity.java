package com.fenrolor.cacao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenrolor.cacao.CacaoApplication;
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
 * Hosts a single screen passed in through createIntent. The configured history lists FinishSignal
 * first, and a traversal to FinishSignal finishes the activity.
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
    public void D(Flow.f_2 traversal, Flow.g_2 callback) {
        Flow.f_2 t = traversal;
        Object screen = t.b.i();

        // Every path ends in callback.a(), including duplicate traversals and screens that produce
        // no view.
        if (isDuplicateTraversal(traversal)) {
            callback.a();
            return;
        }

        View view = null;

        // Finishing plays its own exit animation; view stays null, so the content is not replaced.
        if (FinishSignal.equals(screen)) {
            finish();
            overridePendingTransition(2130772010, 2130772015);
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
            // A null supplier for an unregistered key leaves both the current content and the
            // current key unchanged.
            ViewSupplier viewSupplier = viewRegistry.viewIn((ComponentKey) screen, null);
            if (viewSupplier != null) {
                view = viewSupplier.getView();
            }
        } else if (screen instanceof UnleashLeafScreen) {
            // The key is recorded without a view, because this screen is shown by a separate
            // activity.
            setCurrentKey(screen);
            startActivityWithTransition(UnleashLeafActivity.createIntent(this, ((UnleashLeafScreen) screen).type()), 1);
        }

        // Key and content change together, and only when a branch produced a view.
        if (view != null) {
            setCurrentKey(screen);
            setContentView(view);
        }

        callback.a();
    }

    @Override
    public flow.b_2 createFlowConfiguration() {
        return flow.b_2.f()
                .f(FinishSignal)
                .f(screen).a();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        screenComponent = CacaoApplication.app.getAppComponent().plus(new ActivityScope(this));
        // All three fields are set before super.onCreate, because createFlowConfiguration reads
        // screen and D reads screenComponent and viewRegistry.
        screen = getIntent().getSerializableExtra("screen");
        viewRegistry = screenComponent.getViewFactory();
        super.onCreate(savedInstanceState);
    }
}
