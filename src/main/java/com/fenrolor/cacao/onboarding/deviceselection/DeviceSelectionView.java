/*
 * Scroll view where the user picks a device card or continues without one, passing each action to
 * a presenter. onFinishInflate binds the four child views through ButterKnife and attaches the two
 * cards' click listeners, while the text and button get their handlers from the @OnClick bindings.
 * Every handler calls the presenter field, so setPresenter must run before the first click;
 * otherwise the handler throws NullPointerException.
 */
package com.fenrolor.cacao.onboarding.deviceselection;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.view.HasPresenter;

public class DeviceSelectionView extends ScrollView implements HasPresenter<DeviceSelectionScreen.DeviceSelectionPresenter> {

    /**
     * Assigned only through setPresenter, and no handler checks it for null.
     */
    private DeviceSelectionScreen.DeviceSelectionPresenter presenter;
    @InjectView(R.id.image_leaf_nature)
    SelectionCard natureCard;
    @InjectView(R.id.image_leaf_urban)
    SelectionCard urbanCard;
    @InjectView(R.id.text_without_leaf)
    TextView withoutLeaf;
    @InjectView(R.id.button_get_leaf)
    Button getLeaf;

    public DeviceSelectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Must come before the listener lines below, because the card fields stay null until
        // injection fills them.
        ButterKnife.inject(this);

        natureCard.setOnClickListener(this::onNatureCardClick);
        urbanCard.setOnClickListener(this::onUrbanCardClick);
    }

    @OnClick(R.id.text_without_leaf)
    public void onClickWithoutLeaf() {
        presenter.onContinueWithoutLeaf();
    }

    @OnClick(R.id.button_get_leaf)
    public void onClickGetLeaf() {
        presenter.openBuyLeafPage();
    }

    private void onNatureCardClick(View view) {
        presenter.onNatureLeafSelected();
    }

    private void onUrbanCardClick(View view) {
        presenter.onUrbanLeafSelected();
    }

    /**
     * GONE rather than INVISIBLE, so the hidden button takes no layout space.
     */
    public void setGetLeafVisible(boolean visible) {
        getLeaf.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setWithoutLeafVisible(boolean visible) {
        withoutLeaf.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setPresenter(DeviceSelectionScreen.DeviceSelectionPresenter presenter) {
        this.presenter = presenter;
    }
}
