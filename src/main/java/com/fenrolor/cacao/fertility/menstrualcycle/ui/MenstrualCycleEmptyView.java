/*
 * LinearLayout whose action button saves a new period dated today for the default user. It must be
 * inflated from the layout so that the button exists when onFinishInflate wires it. It reads the
 * context and repository from params, which MenstrualCycleEmptyScreen.createView sets right after
 * inflating.
 */
package com.fenrolor.cacao.fertility.menstrualcycle.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.model.Period;
import com.fenrolor.cacao.util.PreferenceUtils;

import logging.Logger2;

import org.joda.time.LocalDate;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Empty-state header of the cycle screen: its button logs a period starting today, after which
 * the cycle screen shows the new cycle in place of this header.
 */
public class MenstrualCycleEmptyView extends LinearLayout {

    private MenstrualCycleEmptyScreen.MenstrualCycleEmptyParams params;

    public MenstrualCycleEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setParams(MenstrualCycleEmptyScreen.MenstrualCycleEmptyParams params) {
        this.params = params;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.action_button).setOnClickListener(v -> logPeriodStart());
    }

    /**
     * Only a real start is set, so the saved period has no end yet. The save runs on the io
     * scheduler with results delivered on the main thread; the returned id is ignored, and a
     * failure is only logged.
     */
    private void logPeriodStart() {
        Period period = new Period();
        period.setRealStartDate(LocalDate.now().toDate());
        long userId = PreferenceUtils.getLong2(params.context, "key_default_user_id");
        params.repository.savePeriod(period, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(id -> { }, error -> Logger2.error(error, "Error while saving period start"));
    }
}
