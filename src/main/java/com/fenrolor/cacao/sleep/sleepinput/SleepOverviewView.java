/*
 * Displays the sleep overview: bed and wake times, a description, a quality graph, an intro panel
 * and two action buttons. After inflation ButterKnife binds the fields. Clicks go to the presenter
 * given through setPresenter, so it must be set before the user can tap. The presenter drives the
 * visible changes through the public setters.
 */
package com.fenrolor.cacao.sleep.sleepinput;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.sleep.ui.widget.SleepGraphView;
import com.fenrolor.cacao.ui.TimeBar;
import com.fenrolor.cacao.util.view.HasPresenter;

import java.util.List;

public class SleepOverviewView extends RelativeLayout implements HasPresenter<SleepOverviewScreen.Presenter> {

    @InjectView(R.id.graph_sleep)
    SleepGraphView sleepGraphView;
    @InjectView(R.id.auto_sleep_corrections_description)
    TextView autoSleepCorrectionsDescription;
    @InjectView(R.id.went_to_bed_time)
    TextView autoCorrectionWentToBedTime;
    @InjectView(R.id.woke_up_time)
    TextView autoCorrectionWokeUpTime;
    @InjectView(R.id.corrections_intro)
    LinearLayout correctionsIntro;
    @InjectView(R.id.post_sync_view)
    RelativeLayout postSyncView;
    @InjectView(R.id.positive_button)
    Button positiveButton;
    @InjectView(R.id.negative_button)
    Button negativeButton;
    private SleepOverviewScreen.Presenter presenter;

    /**
     * The two-argument constructor is the one layout inflation calls; it delegates with a zero
     * default style attribute.
     */
    public SleepOverviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SleepOverviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPresenter(SleepOverviewScreen.Presenter presenter) {
        this.presenter = presenter;
    }

    private void drawGraph(List<TimeBar> graphData) {
        sleepGraphView.setData(graphData);
    }

    public void showErrorToast(@StringRes int errorMessage) {
        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.continue_button)
    public void onClickCorrectionContinue() {
        presenter.onClickCorrectionContinue();
    }

    @OnClick(R.id.negative_button)
    public void onClickNegativeButton() {
        presenter.onNegativeClick();
    }

    @OnClick(R.id.positive_button)
    public void onClickPositiveButton() {
        presenter.onPositiveClick();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Bound fields stay null until this runs, so the setters must not be called on a view that
        // was not inflated.
        ButterKnife.inject(this);
    }

    public void setDescription(String description) {
        autoSleepCorrectionsDescription.setText(description);
    }

    public void setWentToBedText(String wentToBedText) {
        autoCorrectionWentToBedTime.setText(wentToBedText);
    }

    public void setWokeUpText(String wokeUpText) {
        autoCorrectionWokeUpTime.setText(wokeUpText);
    }

    public void setCorrectionsIntroVisible(boolean visible) {
        // The intro and the post-sync content are mutually exclusive: whichever one is VISIBLE,
        // the other is GONE.
        correctionsIntro.setVisibility(visible ? VISIBLE : GONE);
        postSyncView.setVisibility(visible ? GONE : VISIBLE);
    }

    public void showNoSleepState() {
        negativeButton.setText(R.string.action_dismiss);
        positiveButton.setText(R.string.common_ok);
        // INVISIBLE rather than GONE keeps the space of the time fields, so the layout does not
        // shift.
        autoCorrectionWentToBedTime.setVisibility(View.INVISIBLE);
        autoCorrectionWokeUpTime.setVisibility(View.INVISIBLE);
    }

    public void setGraphData(List<TimeBar> timeBars) {
        // Deferring through post lets the graph view be laid out before data arrives; the list is
        // captured by reference, so changes made to it before the post runs are what drawGraph
        // sees.
        sleepGraphView.post(() -> drawGraph(timeBars));
    }
}
