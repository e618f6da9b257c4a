/*
 * Shows the confirmation screen after a plan becomes active. onCreate wires a presenter and a view
 * from SubscriptionOfferFinishedModule, and the view is bound to the presenter between onStart and
 * onStop. The presenter's only callback here, goBack, closes the screen with the slide-down
 * transition.
 */
package com.fenrolor.cacao.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.ui.LaunchActivity;

public class SubscriptionOfferFinishedActivity extends LaunchActivity implements SubscriptionOfferFinishedModule.SubscriptionOfferFinishedListener {
    private SubscriptionOfferFinishedModule.SubscriptionOfferFinishedPresenter presenter;
    private SubscriptionOfferFinishedView view;
    private SubscriptionOfferFinishedModule factory;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, SubscriptionOfferFinishedActivity.class);
    }

    @Override
    public void goBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This matches the offer screen's exit: the screen underneath holds still while this one
        // slides down.
        overridePendingTransition(R.anim.no_change, R.anim.slide_down);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.factory = new SubscriptionOfferFinishedModule();
        this.presenter = this.factory.createPresenter(this, this);
        this.view = this.factory.createView(this, this.presenter);
        setContentView(this.view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.presenter.takeView(this.view);
    }

    @Override
    protected void onStop() {
        // The view is dropped before super.onStop, mirroring takeView, which runs after
        // super.onStart.
        this.presenter.dropView(this.view);
        super.onStop();
    }
}
