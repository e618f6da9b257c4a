/*
 * Holds the finished screen's layout and forwards the OK button press to its presenter.
 * ButterKnife wires the button once inflation is complete. The view also attaches itself to the
 * presenter while it is in a window.
 */
package com.fenrolor.cacao.content;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.fenrolor.cacao.R;

import butterknife.ButterKnife;
import butterknife.OnClick;

public class SubscriptionOfferFinishedView extends RelativeLayout {
    private SubscriptionOfferFinishedModule.SubscriptionOfferFinishedPresenter presenter;

    public SubscriptionOfferFinishedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubscriptionOfferFinishedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This must run before the view is attached to a window and before any click, since both paths
     * use presenter.
     */
    public void setPresenter(SubscriptionOfferFinishedModule.SubscriptionOfferFinishedPresenter presenter) {
        this.presenter = presenter;
    }

    @OnClick(R.id.button_content_subscription_wizard_finished_ok)
    public void onButtonOkClicked() {
        this.presenter.onCloseClicked();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding waits for onFinishInflate because the button exists only after the children are
        // inflated, so a view built without XML never gets the click listener.
        ButterKnife.inject(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The view is dropped before super so the presenter releases it while it is still
        // attached.
        this.presenter.dropView(this);
        super.onDetachedFromWindow();
    }
}
