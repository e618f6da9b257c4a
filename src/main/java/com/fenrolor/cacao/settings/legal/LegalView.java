/*
 * A LinearLayout that sets up its toolbar after inflation and forwards user actions to the
 * presenter it is given. Butter Knife fills the toolbar field and binds the click handlers in
 * onFinishInflate. Navigation, privacy and terms-of-use actions all call presenter methods, so
 * setPresenter must run before any of them fires.
 */
package com.fenrolor.cacao.settings.legal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.view.HasPresenter;

public class LegalView extends LinearLayout implements HasPresenter<LegalScreen.Presenter> {

    private LegalScreen.Presenter presenter;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    public LegalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LegalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void onNavigationClicked(View v) {
        presenter.onUpPressed();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Injection has to run before the toolbar is styled, because the toolbar field stays null
        // until it does.
        ButterKnife.inject(this);
        toolbar.setTitle(R.string.legal_title);
        toolbar.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
        // The navigation icon acts as a close button: tapping it makes the presenter go back.
        toolbar.setNavigationOnClickListener(v -> {
            onNavigationClicked(v);
        });
    }

    @Override
    public void setPresenter(LegalScreen.Presenter presenter) {
        this.presenter = presenter;
    }

    @OnClick(R.id.privacy)
    public void privacyClicked() {
        presenter.privacyPressed();
    }

    @OnClick(R.id.terms_of_use)
    public void termsOfUseClicked() {
        presenter.termsOfUsePressed();
    }
}
