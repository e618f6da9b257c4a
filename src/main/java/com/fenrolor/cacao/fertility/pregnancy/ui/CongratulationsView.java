/*
 * A LinearLayout that shows a toolbar title and an arrived-date text set by the presenter, and
 * turns the toolbar's navigation icon into an up action. setPresenter has to run before the view
 * is attached, because attaching and detaching register and unregister it with the presenter.
 */
package com.fenrolor.cacao.fertility.pregnancy.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import com.fenrolor.cacao.R;

public class CongratulationsView extends LinearLayout {

    private CongratulationsFactory.CongratulationsPresenter presenter;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.arrived_date)
    TextView arrivedDate;

    public CongratulationsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CongratulationsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPresenter(CongratulationsFactory.CongratulationsPresenter presenter) {
        this.presenter = presenter;
    }

    public void setScreenTitle(@StringRes int titleStringId) {
        toolbar.setTitle(titleStringId);
    }

    /**
     * Takes text that is already formatted; this view does no date formatting itself.
     */
    public void setArrivedDateText(String text){
        arrivedDate.setText(text);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are bound first because the toolbar is configured on the next lines.
        ButterKnife.inject(this);

        // A back-arrow navigation icon is added, and its taps go to the presenter's up handling.
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);
    }

    private void onNavigationClicked(View v) {
        presenter.onUpPressed();
    }
}
