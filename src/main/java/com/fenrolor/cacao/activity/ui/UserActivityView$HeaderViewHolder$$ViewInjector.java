/*
 * Binds the thirteen views of the activity list's header to a `UserActivityView.HeaderViewHolder`,
 * and clears them again. The holder's constructor calls `ButterKnife.inject(this, view)` with the
 * inflated header layout as `source`. `inject` finds each required id there and casts it to the
 * field's type. `reset` nulls the same thirteen fields.
 */
package com.fenrolor.cacao.activity.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrolor.cacao.R;

public class UserActivityView$HeaderViewHolder$$ViewInjector<T extends com.fenrolor.cacao.activity.ui.UserActivityView.HeaderViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails with an error naming the field if the header layout lacks the id, so
        // every view listed here must exist in that layout.
        view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
        target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
        view = finder.findRequiredView(source, R.id.stats_pager, "field 'statsPager'");
        target.statsPager = finder.castView(view, R.id.stats_pager, "field 'statsPager'");
        view = finder.findRequiredView(source, R.id.add_activity, "field 'addActivity'");
        target.addActivity = finder.castView(view, R.id.add_activity, "field 'addActivity'");
        view = finder.findRequiredView(source, R.id.share_progress, "field 'shareProgress'");
        target.shareProgress = finder.castView(view, R.id.share_progress, "field 'shareProgress'");
        // The future and empty overlays come from the short ids `future` and `empty`, not from ids
        // matching their field names.
        view = finder.findRequiredView(source, R.id.future, "field 'futureOverlay'");
        target.futureOverlay = finder.castView(view, R.id.future, "field 'futureOverlay'");
        view = finder.findRequiredView(source, R.id.graph, "field 'graph'");
        target.graph = finder.castView(view, R.id.graph, "field 'graph'");
        view = finder.findRequiredView(source, R.id.day_start_label, "field 'dayStartLabel'");
        target.dayStartLabel = finder.castView(view, R.id.day_start_label, "field 'dayStartLabel'");
        view = finder.findRequiredView(source, R.id.day_end_label, "field 'dayEndLabel'");
        target.dayEndLabel = finder.castView(view, R.id.day_end_label, "field 'dayEndLabel'");
        view = finder.findRequiredView(source, R.id.day_noon_label, "field 'dayNoonLabel'");
        target.dayNoonLabel = finder.castView(view, R.id.day_noon_label, "field 'dayNoonLabel'");
        view = finder.findRequiredView(source, R.id.goal_star, "field 'goalStar'");
        target.goalStar = finder.castView(view, R.id.goal_star, "field 'goalStar'");
        // `goalLine` is declared as a plain `View`, so the found view is assigned directly without
        // a cast.
        view = finder.findRequiredView(source, R.id.goal_line, "field 'goalLine'");
        target.goalLine = view;
        view = finder.findRequiredView(source, R.id.empty, "field 'emptyOverlay'");
        target.emptyOverlay = finder.castView(view, R.id.empty, "field 'emptyOverlay'");
        // The container bound from `btn_from_header` is the field that the host view gives its own
        // click handler, separate from `addActivity`.
        view = finder.findRequiredView(source, R.id.btn_from_header, "field 'addActivityButtonContainer'");
        target.addActivityButtonContainer = finder.castView(view, R.id.btn_from_header, "field 'addActivityButtonContainer'");
    }

    @Override
    public void reset(T target) {
        target.indicator = null;
        target.statsPager = null;
        target.addActivity = null;
        target.shareProgress = null;
        target.futureOverlay = null;
        target.graph = null;
        target.dayStartLabel = null;
        target.dayEndLabel = null;
        target.dayNoonLabel = null;
        target.goalStar = null;
        target.goalLine = null;
        target.emptyOverlay = null;
        target.addActivityButtonContainer = null;
    }
}
