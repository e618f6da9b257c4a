/*
 * Layout-backed view for the privacy-policy screen that turns toolbar dismiss, link and OK clicks
 * into Presenter calls. Its widgets are bound in onFinishInflate. setPresenter must run before the
 * view is attached, because attach and detach call takeView and dropView on the presenter.
 */
package com.fenrolor.cacao.legal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenrolor.cacao.R;

public class PrivacyPolicyLegalView extends RelativeLayout {

    private PrivacyPolicyLegalScreen.Presenter presenter;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    public PrivacyPolicyLegalView(Context context, AttributeSet attrs) {
        // Only the inflation constructors exist, so the view is built from XML, as createView
        // does.
        this(context, attrs, 0);
    }

    public PrivacyPolicyLegalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPresenter(PrivacyPolicyLegalScreen.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Binding must come before the toolbar setup below, which uses the injected field.
        ButterKnife.inject(this);

        toolbar.setNavigationIcon(R.drawable.ic_dismiss);
        toolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.legal_toolbar));
        // The dismiss icon goes through the presenter to Navigator.goBack, which in the hosting
        // activity records a decline.
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);
    }

    private void onNavigationClicked(View view) {
        presenter.onBackPressed();
    }

    @OnClick(R.id.button_txt_url)
    public void onTextUrlClicked() {
        presenter.openPolicyUrl();
    }

    @OnClick(R.id.button_ok)
    public void onButtonOkClicked() {
        presenter.onAcceptClicked();
    }
    @InjectView(R.id.button_ok)
    public Button buttonOk;

}
