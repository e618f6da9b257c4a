/*
 * Binds twelve views from the layout under `source` to fields of a `UserActivityView`, and can
 * null those fields again. `inject` looks up each required id and then casts the found view to the
 * field's declared type. `reset` clears the same fields. `ButterKnife.inject(this)` in the view's
 * `onFinishInflate` reaches this class through the library's naming convention, so it runs before
 * any of the view's other setup touches these fields.
 */
package com.fenrolor.cacao.activity.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrolor.cacao.R;

public class UserActivityView$$ViewInjector<T extends com.fenrolor.cacao.activity.ui.UserActivityView> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each result is stored in its field straight away,
        // before the next lookup replaces it.
        View view;
        // The quoted text names the target field in the error that `findRequiredView` raises when
        // the id is absent, so a missing view fails at once instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.calendar, "field 'calendar'");
        target.calendar = finder.castView(view, R.id.calendar, "field 'calendar'");
        view = finder.findRequiredView(source, R.id.list, "field 'list'");
        target.list = finder.castView(view, R.id.list, "field 'list'");
        view = finder.findRequiredView(source, R.id.bubble, "field 'bubble'");
        target.bubble = finder.castView(view, R.id.bubble, "field 'bubble'");
        view = finder.findRequiredView(source, R.id.bubble_background, "field 'bubbleBackground'");
        target.bubbleBackground = finder.castView(view, R.id.bubble_background, "field 'bubbleBackground'");
        // The bubble's time and title are bound from the plain `time` and `title` ids, not from
        // `bubble_` ids, so the layout must hold exactly these ids for them.
        view = finder.findRequiredView(source, R.id.time, "field 'bubbleTime'");
        target.bubbleTime = finder.castView(view, R.id.time, "field 'bubbleTime'");
        view = finder.findRequiredView(source, R.id.title, "field 'bubbleTitle'");
        target.bubbleTitle = finder.castView(view, R.id.title, "field 'bubbleTitle'");
        view = finder.findRequiredView(source, R.id.bubble_steps, "field 'bubbleSteps'");
        target.bubbleSteps = finder.castView(view, R.id.bubble_steps, "field 'bubbleSteps'");
        view = finder.findRequiredView(source, R.id.bubble_calories, "field 'bubbleCalories'");
        target.bubbleCalories = finder.castView(view, R.id.bubble_calories, "field 'bubbleCalories'");
        view = finder.findRequiredView(source, R.id.bubble_goal, "field 'bubbleGoal'");
        target.bubbleGoal = finder.castView(view, R.id.bubble_goal, "field 'bubbleGoal'");
        view = finder.findRequiredView(source, R.id.bubble_goal_background, "field 'bubbleGoalBackground'");
        target.bubbleGoalBackground = finder.castView(view, R.id.bubble_goal_background, "field 'bubbleGoalBackground'");
        view = finder.findRequiredView(source, R.id.bubble_goal_time, "field 'bubbleGoalTime'");
        target.bubbleGoalTime = finder.castView(view, R.id.bubble_goal_time, "field 'bubbleGoalTime'");
    }

    @Override
    public void reset(T target) {
        target.toolbar = null;
        target.calendar = null;
        target.list = null;
        target.bubble = null;
        target.bubbleBackground = null;
        target.bubbleTime = null;
        target.bubbleTitle = null;
        target.bubbleSteps = null;
        target.bubbleCalories = null;
        target.bubbleGoal = null;
        target.bubbleGoalBackground = null;
        target.bubbleGoalTime = null;
    }
}
