/*
 * Hosts the subscription offer screen as a thin shell around a presenter and a view built by
 * SubscriptionOfferModule. onCreate pulls services and repositories from the application
 * component, then builds the presenter first and the view that needs it second. onStart attaches
 * the view to the presenter and onStop detaches it. The presenter calls back through the listener
 * methods to push prices into the view, to go back, or to open the finished screen once a plan is
 * active.
 */
package com.fenrolor.cacao.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.data.repository.UserDocumentRepository;
import com.fenrolor.cacao.device.model.DeviceType;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.spring.model.SpringRepository;
import com.fenrolor.cacao.spring.model.SpringService;
import com.fenrolor.cacao.ui.LaunchActivity;

public class SubscriptionOfferActivity extends LaunchActivity implements SubscriptionOfferModule.SubscriptionOfferListener {
    private SubscriptionOfferModule.SubscriptionOfferPresenter presenter;
    private SubscriptionOfferView offerView;
    private SubscriptionOfferModule factory;

    public static Intent createIntent(Context context, DeviceType deviceType) {
        Intent intent = new Intent(context, SubscriptionOfferActivity.class);
        // The device type is stored as a Serializable extra under "device_type", the same key
        // onCreate reads back.
        intent.putExtra("device_type", deviceType);
        return intent;
    }

    public static Intent getStartIntent(Context context) {
        // This intent sets no device type extra, so onCreate reads null and passes a null
        // DeviceType to the presenter.
        return new Intent(context, SubscriptionOfferActivity.class);
    }

    @Override
    public void showMonthlyPlan(String price) {
        this.offerView.setMonthlyPrice(price);
    }

    @Override
    public void goBack() {
        // Going through onBackPressed gives presenter-driven exits the same slide-down transition
        // as the system back key.
        onBackPressed();
    }

    @Override
    public void showYearlyActive() {
        startActivity(SubscriptionOfferFinishedActivity.getStartIntent(this));
        // finish takes the offer screen off the back stack, so pressing back on the finished
        // screen does not return here.
        finish();
    }

    @Override
    public void showYearlyPlan(String price) {
        this.offerView.setYearlyPrice(price);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The screen underneath stays still while this one slides down.
        overridePendingTransition(R.anim.no_change, R.anim.slide_down);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.factory = new SubscriptionOfferModule();
        SpringService springService = CacaoApplication.CacaoApplicationHolder.getComponent().springService();
        SpringRepository springRepository = CacaoApplication.CacaoApplicationHolder.getComponent().springRepository();
        LeafService leafService = CacaoApplication.CacaoApplicationHolder.getComponent().leafService();
        DeviceType deviceType = (DeviceType) getIntent().getSerializableExtra("device_type");
        UserDocumentRepository userDocumentRepository = CacaoApplication.CacaoApplicationHolder.getComponent().userDocumentRepository();
        this.presenter = this.factory.createPresenter(this, this, springService, springRepository, leafService, userDocumentRepository, deviceType);
        // createView takes the presenter as an argument, so the presenter must be created first.
        this.offerView = this.factory.createView(this, this.presenter);
        setContentView(this.offerView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Calling takeView in onStart and dropView in onStop ties the presenter's hold on the view
        // to the time the activity is visible.
        this.presenter.takeView(this.offerView);
    }

    @Override
    protected void onStop() {
        this.presenter.dropView(this.offerView);
        super.onStop();
    }

    @Override
    public void showOtherPlan(String price) {
        // This price goes to setMonthlyPriceIvyOffer, not to setMonthlyPrice.
        this.offerView.setMonthlyPriceIvyOffer(price);
    }

    @Override
    public void showMonthlyActive() {
        // This is the same exit as showYearlyActive, so either active plan leads to the finished
        // screen.
        startActivity(SubscriptionOfferFinishedActivity.getStartIntent(this));
        finish();
    }

    @Override
    public void showYearlyPrice(String price, double discount) {
        this.offerView.setYearlyPeriod(price, discount);
    }
}
