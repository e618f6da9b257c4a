/*
 * Binds the eleven fields of HomeView.Header to views found by id, and nulls them again on reset.
 * HomeView inflates R.layout.home_view_header, and the Header constructor passes that inflated
 * view as the source. The lookups therefore search only the header tree, not the whole screen. The
 * fields and ids match the @InjectView annotations on Header one for one.
 */
package com.fenrolor.cacao.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.ui.widget.StressIndexCardView;
import com.fenrolor.cacao.ui.widget.TrackingItemCardView;
import com.fenrolor.cacao.ui.widget.WellnessScoreCardView;
import com.fenrolor.cacao.ui.widget.insights.InsightsView;

/**
 * T is bounded by HomeView.Header, a package-private nested class, so this injector can reach the
 * class and its fields only from the same package.
 */
public class HomeView$Header$$ViewInjector<T extends HomeView.Header> implements ButterKnife.Injector<T> {
    /**
     * Every id is required. A header layout that lacks any of them, dashboardCardsView included,
     * makes findRequiredView fail and name the field. A view of the wrong type makes castView fail
     * instead.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.wellnessScoreCard, "field 'wellnessCard'");
        target.wellnessCard = finder.castView(view, R.id.wellnessScoreCard, "field 'wellnessCard'");
        view = finder.findRequiredView(source, R.id.stressIndexCard, "field 'stressCard'");
        target.stressCard = finder.castView(view, R.id.stressIndexCard, "field 'stressCard'");
        view = finder.findRequiredView(source, R.id.ivGoalsAchieved, "field 'ivGoalsAchieved'");
        target.ivGoalsAchieved = finder.castView(view, R.id.ivGoalsAchieved, "field 'ivGoalsAchieved'");
        view = finder.findRequiredView(source, R.id.tvGoalsAchieved, "field 'tvGoalsAchieved'");
        target.tvGoalsAchieved = finder.castView(view, R.id.tvGoalsAchieved, "field 'tvGoalsAchieved'");
        view = finder.findRequiredView(source, R.id.trackingItemActivity, "field 'activityCard'");
        target.activityCard = finder.castView(view, R.id.trackingItemActivity, "field 'activityCard'");
        view = finder.findRequiredView(source, R.id.trackingItemSleep, "field 'sleepCard'");
        target.sleepCard = finder.castView(view, R.id.trackingItemSleep, "field 'sleepCard'");
        view = finder.findRequiredView(source, R.id.trackingItemHydration, "field 'hydrationCard'");
        target.hydrationCard = finder.castView(view, R.id.trackingItemHydration, "field 'hydrationCard'");
        view = finder.findRequiredView(source, R.id.trackingItemMeditation, "field 'meditationCard'");
        target.meditationCard = finder.castView(view, R.id.trackingItemMeditation, "field 'meditationCard'");
        view = finder.findRequiredView(source, R.id.trackingItemSteps, "field 'stepsCard'");
        target.stepsCard = finder.castView(view, R.id.trackingItemSteps, "field 'stepsCard'");
        view = finder.findRequiredView(source, R.id.dashboardCardsView, "field 'dashboardCardsView'");
        target.dashboardCardsView = finder.castView(view, R.id.dashboardCardsView, "field 'dashboardCardsView'");
        view = finder.findRequiredView(source, R.id.insightsView, "field 'insightsView'");
        target.insightsView = finder.castView(view, R.id.insightsView, "field 'insightsView'");
    }

    /**
     * Nulls all eleven fields. Until inject runs again, HomeView's progress, badge and stress
     * setters would reach null header views.
     */
    @Override
    public void reset(T target) {
        target.wellnessCard = null;
        target.stressCard = null;
        target.ivGoalsAchieved = null;
        target.tvGoalsAchieved = null;
        target.activityCard = null;
        target.sleepCard = null;
        target.hydrationCard = null;
        target.meditationCard = null;
        target.stepsCard = null;
        target.dashboardCardsView = null;
        target.insightsView = null;
    }
}
