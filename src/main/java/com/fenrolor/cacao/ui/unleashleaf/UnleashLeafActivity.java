/*
 * Hosts the unleash screen as a full activity. createIntent stores the screen type as an extra,
 * and onCreate reads it back, builds the screen's view and presenter and sets the view as content.
 * The activity itself answers the presenter's back and shop requests.
 */
package com.fenrolor.cacao.ui.unleashleaf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.ui.CacaoBaseActivity;

import app.customtabs.CustomTabsHelper;

public class UnleashLeafActivity extends CacaoBaseActivity implements UnleashLeafScreen.UnleashLeafPresenter.UnleashLeafListener {

    private static final String SCREEN_TYPE = "screen_type";

    public static Intent createIntent(Context context, int screenType) {
        Intent intent = new Intent(context, UnleashLeafActivity.class);
        intent.putExtra(SCREEN_TYPE, screenType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra falls back to ACTIVITY, so the screen still gets a supported type.
        int screenType = getIntent().getIntExtra(SCREEN_TYPE, UnleashLeafScreen.ACTIVITY);
        setContentView(UnleashLeafScreen.create(screenType).create(this, this).getView());
    }

    @Override
    public void onBackPressed() {
        // Finishing first and then overriding the transition applies the custom exit animation to
        // this close.
        finish();
        overridePendingTransition(R.anim.anim_show_bottom_to_top, R.anim.stay);
    }

    @Override
    public void goBack() {
        onBackPressed();
    }

    @Override
    public void openWebshop() {
        CustomTabsHelper.openUrlWithShare(this, Uri.parse("https://shop.example/?utm_source=mobileApp&utm_medium=card&utm_campaign=leafWithoutleaf&utm_content=androidApp"), false);
    }
}
