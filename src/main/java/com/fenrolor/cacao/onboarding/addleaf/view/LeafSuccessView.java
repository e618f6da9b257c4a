/*
 * Final screen of the leaf flow: its single next button calls the presenter's onFinishFlow. The
 * presenter comes from setPresenter, which must run before the tap.
 */
package com.fenrolor.cacao.onboarding.addleaf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.view.HasPresenter;

import app.addleaf.LeafSuccessState;

public class LeafSuccessView extends RelativeLayout implements HasPresenter<LeafSuccessState.LeafSuccessPresenter> {

    private LeafSuccessState.LeafSuccessPresenter presenter;

    public LeafSuccessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeafSuccessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @OnClick(R.id.btn_install_next)
    public void onClickNext() {
        presenter.onFinishFlow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding waits for inflation because the next button is a child view that does not yet
        // exist when the constructor runs.
        ButterKnife.inject(this);
    }

    @Override
    public void setPresenter(LeafSuccessState.LeafSuccessPresenter presenter) {
        this.presenter = presenter;
    }

}
