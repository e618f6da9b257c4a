/*
 * View for the charging step that forwards taps to a ChargeIvyScreen presenter and offers two
 * confirmation dialogs. Continue calls presenter.subscribe, while back and the no-light text go to
 * onBackPressed and openSupportPage. Each dialog runs the callback the presenter supplies only
 * when the user answers yes.
 */
package com.fenrolor.cacao.onboarding.addivy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.view.HasPresenter;

import app.onboarding.ivy.ChargeIvyScreen;

public class ChargeIvyView extends RelativeLayout implements HasPresenter<ChargeIvyScreen.ChargeIvyPresenter> {
    private ChargeIvyScreen.ChargeIvyPresenter presenter;

    public ChargeIvyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChargeIvyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @OnClick(R.id.btnIvyChargeContinue)
    public void onClickContinue() {
        // Continue does not navigate by itself; moving on is left to the presenter's subscribe.
        presenter.subscribe();
    }

    @OnClick(R.id.ibIvyChargeBack)
    public void onClickBack() {
        presenter.onBackPressed();
    }

    @OnClick(R.id.txtIvyChargeNoLight)
    public void onClickLightNotTurningOn() {
        presenter.openSupportPage();
    }

    /**
     * The dialog cannot be cancelled and has only a positive button, so it stays until the user
     * taps yes, and onPositive runs on that tap.
     */
    public void showFirstDialog(Runnable onPositive) {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.ivy_charge_alert_title_1)
                .setMessage(R.string.ivy_charge_alert_text_1)
                .setPositiveButton(R.string.yes, (dialog, which) -> onPositive.run())
                .setCancelable(false)
                .create().show();
    }

    /**
     * Same shape as showFirstDialog, using the second title and message.
     */
    public void showSecondDialog(Runnable onPositive) {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.ivy_charge_alert_positive_title_2)
                .setMessage(R.string.ivy_charge_alert_positive_text_2)
                .setPositiveButton(R.string.yes, (dialog, which) -> onPositive.run())
                .setCancelable(false)
                .create().show();
    }

    @Override
    public void setPresenter(ChargeIvyScreen.ChargeIvyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
    }
}
