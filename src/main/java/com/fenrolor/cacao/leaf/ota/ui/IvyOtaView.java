/*
 * Screen view for the Ivy update. It tints the toolbar after inflation and ties itself to its
 * presenter while attached to a window. It shows update progress as a bar plus a percentage label,
 * and the presenter can also read the log text.
 */
package com.fenrolor.cacao.leaf.ota.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenrolor.cacao.util.view.HasPresenter;
import com.fenrolor.cacao.R;

public class IvyOtaView extends LinearLayout implements HasPresenter<IvyOtaScreen.IvyOtaPresenter> {

    private IvyOtaScreen.IvyOtaPresenter presenter;

    @InjectView(com.fenrolor.cacao.R.id.toolbar)
    Toolbar toolbar;

    @InjectView(com.fenrolor.cacao.R.id.logView)
    TextView logView;

    @InjectView(R.id.progress_bar)
    ProgressBar progressBar;

    @InjectView(com.fenrolor.cacao.R.id.textViewUpdatePercentage)
    TextView textViewUpdatePercentage;

    @InjectView(com.fenrolor.cacao.R.id.updatingButtonWrapper)
    View updatingButtonWrapper;

    public IvyOtaView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IvyOtaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.inject(this);
        // This runs after injection, which is what sets toolbar. Calling it any earlier would hit
        // a null field.
        toolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.meditation_toolbar_background));

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // takeView is called on the presenter here, so setPresenter has to run before attachment.
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The presenter drops the view before the base class detaches it.
        presenter.dropView(this);

        super.onDetachedFromWindow();
    }

    @Override
    public void setPresenter(IvyOtaScreen.IvyOtaPresenter presenter) {
        this.presenter = presenter;
    }

    public void showProgress(int percent) {
        // The progress area is made visible on every update. For example, showProgress(42) reveals
        // it, fills the bar to 42 and shows "42%".
        updatingButtonWrapper.setVisibility(View.VISIBLE);
        progressBar.setProgress(percent);
        textViewUpdatePercentage.setText(percent + "%");
    }

    public String getLogText() {
        return logView.getText().toString();
    }
}
