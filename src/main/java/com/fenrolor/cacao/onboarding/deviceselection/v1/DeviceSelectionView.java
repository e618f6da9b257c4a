/*
 * Renders the device-selection screen: four selectable device cards, a main action button, a back
 * button and a continue-without-device link. After inflation it binds the children and wires each
 * click to the presenter. The presenter holds all selection state and calls back into
 * updateSelection to redraw. The view keeps no selection of its own, so card highlights and button
 * style follow only from the ids passed in.
 */
package com.fenrolor.cacao.onboarding.deviceselection.v1;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.onboarding.deviceselection.SelectionCard;
import com.fenrolor.cacao.util.view.HasPresenter;

import java.util.ArrayList;
import java.util.Arrays;

public class DeviceSelectionView extends ConstraintLayout implements
    HasPresenter<DeviceSelectionScreenNew.DeviceSelectionPresenter> {

  /**
   * Must be set before any click arrives, because every click handler calls straight into it.
   */
  private DeviceSelectionScreenNew.DeviceSelectionPresenter presenter;

  /**
   * Filled by the view injector in onFinishInflate; null before that and after reset.
   */
  @InjectView(R.id.back)
  ImageButton backButton;
  @InjectView(R.id.ivy)
  SelectionCard ivy;
  @InjectView(R.id.leaf)
  SelectionCard leaf;
  @InjectView(R.id.spring)
  SelectionCard spring;
  @InjectView(R.id.time)
  SelectionCard time;
  @InjectView(R.id.action_button)
  Button actionButton;
  @InjectView(R.id.continue_without_device)
  TextView continueWithoutDevice;

  public DeviceSelectionView(Context context, AttributeSet attrs) {
    // The two-argument form is the one used by layout inflation; it passes defStyleAttr 0.
    this(context, attrs, 0);
  }

  public DeviceSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void setPresenter(DeviceSelectionScreenNew.DeviceSelectionPresenter presenter) {
    this.presenter = presenter;
  }

  //region UI events
  private void onIvyClicked(final View view) {
    presenter.selectDevice(DeviceSelectionScreenNew.DEVICE_IVY);
  }

  private void onLeafClicked(final View view) {
    presenter.selectDevice(DeviceSelectionScreenNew.DEVICE_LEAF);
  }

  private void onSpringClicked(final View view) {
    presenter.selectDevice(DeviceSelectionScreenNew.DEVICE_SPRING);
  }

  private void onTimeClicked(final View view) {
    presenter.selectDevice(DeviceSelectionScreenNew.DEVICE_TIME);
  }

  private void onActionButtonClicked(final View view) {
    presenter.onContinueClicked();
  }

  private void onBackClicked(final View view) {
    presenter.onBackPressed();
  }

  private void onContinueWithoutDeviceClicked(final View view) {
    // The link runs the type's action directly, ignoring any picked card.
    presenter.onActionClicked();
  }
  //endregion

  private void updateActionButton(final @StringRes int actionTextId,
                                  final boolean isDeviceSelected) {
    // When a device is selected, the device name is substituted into pair_button_caption.
    // Otherwise the given string is shown unchanged.
    if (isDeviceSelected) {
      final String deviceName = getResources().getString(actionTextId);
      final String actionText = getResources().getString(R.string.pair_button_caption, deviceName);
      actionButton.setText(actionText);
    } else {
      actionButton.setText(getResources().getString(actionTextId));
    }

    // Selected uses the filled purple button and shows the continue-without-device link.
    // Unselected uses the outlined button and hides the link, because the button then runs that
    // same action.
    if (isDeviceSelected) {
      actionButton.setBackgroundResource(R.drawable.button_rounded_purple);
      actionButton.setTextColor(getResources().getColor(R.color.white));
      continueWithoutDevice.setVisibility(VISIBLE);
    } else {
      actionButton.setBackgroundResource(R.drawable.button_rounded_white_purple_outline);
      actionButton.setTextColor(getResources().getColor(R.color.action_button_text));
      continueWithoutDevice.setVisibility(GONE);
    }
  }

  /**
   * Highlights one card and clears the other three, so exactly one card ends up selected.
   */
  private void setAsSelected(final SelectionCard selectionView) {
    selectionView.setAsSelected(true);

    final SelectionCard[] cards = {ivy, leaf, spring, time};
    final ArrayList<SelectionCard> others = new ArrayList<>(Arrays.asList(cards));
    // remove(Object) drops the first card equal to the chosen one, leaving the other three to
    // clear.
    others.remove(selectionView);

    for (SelectionCard card : others) {
      card.setAsSelected(false);
    }
  }

  public void updateSelection(final int selectedType, final int actionType) {
    // DEVICE_NOT_SELECTED labels the button from actionType and leaves the cards as they are. A
    // device id highlights its card and uses its name. Any other value changes nothing. For
    // example, updateSelection(DEVICE_NOT_SELECTED, BUY_DEVICE) shows onboarding_get_device on the
    // outlined button with the link hidden.
    switch (selectedType) {
      case DeviceSelectionScreenNew.DEVICE_NOT_SELECTED:
        switch (actionType) {
          case DeviceSelectionScreenNew.CONTINUE_WITHOUT_DEVICE:
            updateActionButton(R.string.onboarding_continue_without_device, false);
            break;
          case DeviceSelectionScreenNew.BUY_DEVICE:
            updateActionButton(R.string.onboarding_get_device, false);
            break;
        }
        break;
      case DeviceSelectionScreenNew.DEVICE_IVY:
        setAsSelected(ivy);
        updateActionButton(R.string.device_ivy, true);
        break;
      case DeviceSelectionScreenNew.DEVICE_LEAF:
        setAsSelected(leaf);
        updateActionButton(R.string.leaf, true);
        break;
      case DeviceSelectionScreenNew.DEVICE_TIME:
        setAsSelected(time);
        updateActionButton(R.string.device_time, true);
        break;
      case DeviceSelectionScreenNew.DEVICE_SPRING:
        setAsSelected(spring);
        updateActionButton(R.string.device_spring, true);
        break;
      default:
    }
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    // Binding must come before the listeners below, which are attached to the injected fields.
    ButterKnife.inject(this);

    ivy.setOnClickListener(this::onIvyClicked);
    leaf.setOnClickListener(this::onLeafClicked);
    spring.setOnClickListener(this::onSpringClicked);
    time.setOnClickListener(this::onTimeClicked);

    actionButton.setOnClickListener(this::onActionButtonClicked);

    backButton.setOnClickListener(this::onBackClicked);
    continueWithoutDevice.setOnClickListener(this::onContinueWithoutDeviceClicked);
  }
}
