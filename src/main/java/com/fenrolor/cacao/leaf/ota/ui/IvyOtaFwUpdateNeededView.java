/*
 * Layout-backed view for the Ivy update-needed screen that forwards its back and continue clicks
 * to its presenter.
 */
package com.fenrolor.cacao.leaf.ota.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.view.HasPresenter;

public class IvyOtaFwUpdateNeededView extends RelativeLayout implements HasPresenter<IvyOtaFwUpdateNeededScreen.IvyOtaFwUpdateNeededPresenter> {

    private IvyOtaFwUpdateNeededScreen.IvyOtaFwUpdateNeededPresenter presenter;

    public IvyOtaFwUpdateNeededView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IvyOtaFwUpdateNeededView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Injection runs after inflation, so the bound child views already exist.
        ButterKnife.inject(this);
    }

    @Override
    public void setPresenter(IvyOtaFwUpdateNeededScreen.IvyOtaFwUpdateNeededPresenter presenter) {
        // Clicks go straight to this presenter, so it must be set before the view can be clicked.
        this.presenter = presenter;
    }

    /**
     * Back and continue map one to one onto onBackPressed and onContinuePressed. The view keeps no
     * state of its own.
     */
    @OnClick(R.id.ibIvyFwUpdateNeededBack)
    public void onClickBack() {
        presenter.onBackPressed();
    }

    @OnClick(R.id.btnIvyFwUpdateNeededContinue)
    public void onClickContinue() {
        presenter.onContinuePressed();
    }
}
