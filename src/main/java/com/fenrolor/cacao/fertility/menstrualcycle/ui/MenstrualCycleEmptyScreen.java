/*
 * Inflates the empty-state cycle header from its layout and hands it the dependencies it needs to
 * save a period. createView passes the params straight after inflating, before the view's button
 * can be tapped.
 */
package com.fenrolor.cacao.fertility.menstrualcycle.ui;

import android.content.Context;
import android.view.View;

import app.fertility.FertilityManager;

import com.fenrolor.cacao.R;

/**
 * Builds the header shown on the cycle screen while no cycle is logged.
 */
public class MenstrualCycleEmptyScreen {

    public MenstrualCycleEmptyView createView(Context context, MenstrualCycleEmptyParams params) {
        MenstrualCycleEmptyView view = (MenstrualCycleEmptyView) View.inflate(context, R.layout.view_menstrual_cycle_empty, null);
        view.setParams(params);
        return view;
    }

    /**
     * Holds the context, the FertilityManager used for saving and the navigator; the view reads
     * the context and the repository when its button is tapped.
     */
    public static class MenstrualCycleEmptyParams {
        final Context context;
        final FertilityManager repository;
        final MenstrualCycleScreen.MenstrualCycleViewPresenter.MenstrualCycleNavigator navigator;

        public MenstrualCycleEmptyParams(Context context, FertilityManager repository,
                                         MenstrualCycleScreen.MenstrualCycleViewPresenter.MenstrualCycleNavigator navigator) {
            this.context = context;
            this.repository = repository;
            this.navigator = navigator;
        }
    }
}
