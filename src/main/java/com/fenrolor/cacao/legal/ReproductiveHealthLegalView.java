/*
 * Layout-backed view for the reproductive-health screen that gates the OK button on a checkbox and
 * colors the policy link inside the review text. It forwards dismiss, link and OK clicks to the
 * Presenter. Its widgets are bound in onFinishInflate. setPresenter must run before the view is
 * attached, since attach and detach call takeView and dropView.
 */
package com.fenrolor.cacao.legal;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.fenrolor.cacao.R;

public class ReproductiveHealthLegalView extends RelativeLayout {

    private ReproductiveHealthLegalScreen.Presenter presenter;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.button_ok)
    public Button buttonOk;

    @InjectView(R.id.textviewReview)
    public TextView textViewReview;

    public ReproductiveHealthLegalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReproductiveHealthLegalView(Context context, AttributeSet attrs,
                                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPresenter(ReproductiveHealthLegalScreen.Presenter presenter) {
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

        // Binding must come first, because the toolbar and review text set up below are injected
        // fields.
        ButterKnife.inject(this);

        toolbar.setNavigationIcon(R.drawable.ic_dismiss);
        toolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.legal_toolbar));
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);

        final String built = getContext().getString(R.string.reproductive_health_legal_review);
        final String replaceable = getContext().getString(R.string.reproductive_health_legal_review_link);
        final Spannable spannable = new SpannableStringBuilder(built);
        // The link string must occur inside the review string; otherwise start is -1 and setSpan
        // rejects the range. Example: the review "Read our policy here" with the link "policy"
        // gives start 9 and end 15, which colors just that word.
        final int start = built.indexOf(replaceable);
        final int end = start + String.valueOf(replaceable).length();
        spannable.setSpan(new ForegroundColorSpan(getContext().getResources()
                .getColor(R.color.legal_link)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textViewReview.setText(spannable);
    }

    private void onNavigationClicked(View view) {
        presenter.onBackPressed();
    }

    /**
     * The whole review text is the click target, not just the colored link span.
     */
    @OnClick(R.id.textviewReview)
    public void onTextUrlClicked() {
        presenter.openPolicyUrl();
    }

    @OnClick(R.id.button_ok)
    public void onButtonOkClicked() {
        presenter.onAcceptClicked();
    }

    @OnCheckedChanged(R.id.checkbox_18_plus)
    public void onCheckBoxClicked(boolean isChecked) {
        // OK is enabled only while the checkbox is checked, and unchecking it disables OK again.
        buttonOk.setEnabled(isChecked);
    }

}
