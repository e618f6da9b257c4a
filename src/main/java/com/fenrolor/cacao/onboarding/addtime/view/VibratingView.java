/*
 * A screen view for the vibration confirmation step. After inflation ButterKnife wires its yes, no
 * and back buttons. Every click and every system back press is passed to the presenter set through
 * setPresenter, which makes the navigation decision.
 */
package com.fenrolor.cacao.onboarding.addtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import app.flow.BackPressListener;

import app.onboarding.VibratingScreen;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.view.HasPresenter;

public class VibratingView extends RelativeLayout
        implements BackPressListener, HasPresenter<VibratingScreen.VibratingPresenter> {

    /**
     * This is null until setPresenter runs. Every handler below dereferences it, so setPresenter
     * must be called before any click or back press reaches the view.
     */
    private VibratingScreen.VibratingPresenter presenter;

    public VibratingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VibratingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPresenter(VibratingScreen.VibratingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only after inflation finishes, so the button lookups must happen here
        // and not in the constructor.
        ButterKnife.inject(this);
    }

    @Override
    public boolean onBackPressed() {
        return presenter.onBackPressed();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.btn_yes)
    public void onClickYes() {
        presenter.onForward();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.btn_no)
    public void onClickNo() {
        presenter.onBack();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.btn_back)
    public void onClickBack() {
        // The on-screen back button uses the same presenter back-press handling as the system back
        // key.
        presenter.onBackPressed();
    }

}
