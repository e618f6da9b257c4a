/*
 * View for the activation step that turns three taps into presenter calls: continue goes to the
 * next step, back goes to onBackPressed, and the no-light text opens a support page.
 */
package com.fenrolor.cacao.onboarding.addivy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.view.HasPresenter;

import app.onboarding.ivy.ActivateIvyScreen;

public class ActivateIvyView extends RelativeLayout implements HasPresenter<ActivateIvyScreen.ActivateIvyPresenter> {
    /**
     * Must be set through setPresenter before any tap, because each click handler calls a method
     * on it.
     */
    private ActivateIvyScreen.ActivateIvyPresenter presenter;

    public ActivateIvyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivateIvyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @OnClick(R.id.btnIvyActivateContinue)
    public void onClickContinue() {
        presenter.goToNextStep();
    }

    @OnClick(R.id.ibIvyActivateBack)
    public void onClickBack() {
        presenter.onBackPressed();
    }

    @OnClick(R.id.txtIvyActivateNoLight)
    public void onClickLightNotTurningOn() {
        presenter.openSupportPage();
    }

    @Override
    public void setPresenter(ActivateIvyScreen.ActivateIvyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding happens after inflation so the click listeners can find the inflated children.
        ButterKnife.inject(this);
    }
}
