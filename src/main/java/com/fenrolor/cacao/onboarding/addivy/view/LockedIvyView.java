/*
 * Locked-ivy screen that forwards taps on its back button and its disclaimer text to
 * presenter.onBackPressed and presenter.contactUs. The host supplies the presenter through
 * setPresenter, and it must be in place before any tap, since the handlers use it without a null
 * check.
 */
package com.fenrolor.cacao.onboarding.addivy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.view.HasPresenter;

import app.onboarding.ivy.LockedIvyScreen;

public class LockedIvyView extends RelativeLayout implements HasPresenter<LockedIvyScreen.LockedIvyPresenter> {

    private LockedIvyScreen.LockedIvyPresenter presenter;

    public LockedIvyView(Context context, AttributeSet attrs) {
        // Constructor used by layout inflation; it delegates with a defStyleAttr of 0.
        this(context, attrs, 0);
    }

    public LockedIvyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @OnClick(R.id.ibn_locked_back)
    public void onClickBackButton() {
        presenter.onBackPressed();
    }

    @OnClick(R.id.txt_locked_disclaimer)
    public void onClickContactUs() {
        presenter.contactUs();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only once inflation has finished, so the click bindings cannot be made in
        // the constructor.
        ButterKnife.inject(this);
    }

    @Override
    public void setPresenter(LockedIvyScreen.LockedIvyPresenter presenter) {
        this.presenter = presenter;
    }
}
