/*
 * Serves as the root of the subscription-info layout. After inflation it binds the toolbar, sets
 * its title, title colour and back arrow, and forwards navigation taps to the presenter.
 * setPresenter must have been called before the user taps.
 */
package com.fenrolor.cacao.settings.subscriptioninfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.view.HasPresenter;

public class SubscriptionInfoView extends LinearLayout implements HasPresenter<SubscriptionInfoScreen.SubscriptionInfoPresenter> {
    private SubscriptionInfoScreen.SubscriptionInfoPresenter presenter;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    public SubscriptionInfoView(Context context, AttributeSet attrs) {
        // Delegates with defStyleAttr 0, which applies no default style attribute.
        this(context, attrs, 0);
    }

    public SubscriptionInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPresenter(SubscriptionInfoScreen.SubscriptionInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run before the toolbar calls below, because toolbar stays null until injection
        // fills it.
        ButterKnife.inject(this);

        toolbar.setTitle(R.string.settings_subscription);
        toolbar.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.p1_white_white_100));
        toolbar.setNavigationIcon(R.drawable.ti_arrow);
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);
    }

    private void onNavigationClicked(View v) {
        // Throws NullPointerException if setPresenter has not been called yet.
        presenter.onUpPressed();
    }
}
