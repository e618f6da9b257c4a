/*
 * Holds the device-selection screen key, which carries one action type, along with the module and
 * presenter that drive the screen. component() packs the type and onboarding flag into a
 * ScreenModule and passes it to the component factory, which supplies the type, flag, view and
 * presenter-view link from it. The presenter records which device card is picked. Continue opens
 * that device's activation screen through Flow, or runs the type's action when no card is picked.
 */
package com.fenrolor.cacao.onboarding.deviceselection.v1;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.onboarding.deviceselection.DeviceSelectionFlowActivity;
import com.fenrolor.cacao.onboarding.spring.activate.ActivateSpringScreen;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import flow.Flow;

import app.di.ScreenComponentFactory;
import app.onboarding.ivy.ActivateIvyScreen;
import app.addleaf.ActivateLeafState;
import app.onboarding.ActivateTimeScreen;
import web.UriScreen;

import java.io.Serializable;

@AutoValue
public abstract class DeviceSelectionScreenNew implements Serializable {

  /**
   * Device ids stored in selectedDevice; DEVICE_NOT_SELECTED is the value before any card is
   * tapped.
   */
  public static final int DEVICE_NOT_SELECTED = -1;
  public static final int DEVICE_IVY = 1;
  public static final int DEVICE_LEAF = 2;
  public static final int DEVICE_TIME = 3;
  public static final int DEVICE_SPRING = 4;

  /**
   * Action types carried by type(); onLoad rejects every other value.
   */
  public static final int CONTINUE_WITHOUT_DEVICE = 1000;
  public static final int BUY_DEVICE = 1001;

  public static DeviceSelectionScreenNew create(final int type) {
    return new AutoValue_DeviceSelectionScreenNew(type);
  }

  public abstract int type();

  public interface ScreenComponent {

    Link<DeviceSelectionPresenter, DeviceSelectionView> mvp();
  }

  //region build component

  public ScreenComponent component(final ScreenComponentFactory componentFactory,
                                   final boolean onboarding) {
    final ScreenModule module = new ScreenModule(type(), onboarding);
    return componentFactory.createDeviceSelectionV1Component(module);
  }

  /**
   * ScreenModule is an inner class, so creating one needs an enclosing screen instance, which
   * component() supplies.
   */
  public class ScreenModule {

    private final int type;
    private final boolean onboarding;

    public ScreenModule(final int type, final boolean onboarding) {
      this.type = type;
      this.onboarding = onboarding;
    }

    public boolean isOnboarding() {
      return onboarding;
    }

    public Link<DeviceSelectionPresenter, DeviceSelectionView> createPresenter(
        final DeviceSelectionPresenter presenter,
        final DeviceSelectionView view) {
      return Link.create(presenter, view);
    }

    public int getType() {
      return type;
    }

    public DeviceSelectionView createView(final Context context) {
      // With a null root, inflate returns the layout's root view. That root must be a
      // DeviceSelectionView, or the cast throws ClassCastException.
      return (DeviceSelectionView) View.inflate(context, R.layout.view_device_selection, null);
    }
  }
  //endregion

  public static class DeviceSelectionPresenter extends BasePresenter<DeviceSelectionView> {

    private Context context;

    private int type;

    private int selectedDevice = DEVICE_NOT_SELECTED;

    private boolean onboarding;

    public DeviceSelectionPresenter(final Context context, final int type,
                                    final boolean onboarding) {
      this.context = context;
      this.type = type;
      this.onboarding = onboarding;
    }

    @Override
    protected void onLoad() {
      // Any other type fails with IllegalArgumentException as soon as the view loads.
      if (type != CONTINUE_WITHOUT_DEVICE && type != BUY_DEVICE) {
        throw new IllegalArgumentException(type + " is not supported");
      }

      // First render has no card highlighted and labels the button for the action type.
      getView().updateSelection(DEVICE_NOT_SELECTED, type);
    }

    @NonNull
    private Bundle buildAnalyticsBundle(String deviceType) {
      final Bundle bundle = new Bundle();
      bundle.putString("type", deviceType);
      bundle.putString("journey", onboarding ?
          "onboarding" : "add_device");
      return bundle;
    }

    /**
     * CONTINUE_WITHOUT_DEVICE finishes the flow with its success key, then logs
     * pairing_device_select with type no_device. BUY_DEVICE replaces the screen with a UriScreen
     * for the shop address.
     */
    void onActionClicked() {
      switch (type) {
        case CONTINUE_WITHOUT_DEVICE:
          Flow.get(context).set(DeviceSelectionFlowActivity.FinishFlowSuccessKey.create());

          AnalyticsTracker.getInstance(context).trackEvent("pairing_device_select",
              buildAnalyticsBundle("no_device"));
          break;
        case BUY_DEVICE:
          Flow.get(context)
              .set(UriScreen.create(Uri.parse("https://www.shop.example/?utm_source=Android&" +
                  "utm_medium=app&utm_campaign=app_buy_the_leaf&utm_content=" +
                  "cta_buy_leaf")));
          break;
      }
    }

    void onContinueClicked() {
      // With no card picked, Continue does the same as the continue-without-device link. Otherwise
      // it replaces the screen with the picked device's activation screen, and an unknown id does
      // nothing.
      switch (selectedDevice) {
        case DeviceSelectionScreenNew.DEVICE_NOT_SELECTED:
          onActionClicked();
          break;
        case DEVICE_IVY:
          Flow.get(context).set(ActivateIvyScreen.create());
          break;
        case DEVICE_LEAF:
          Flow.get(context).set(ActivateLeafState.create());
          break;
        case DEVICE_TIME:
          Flow.get(context).set(ActivateTimeScreen.create());
          break;
        case DEVICE_SPRING:
          Flow.get(context).set(ActivateSpringScreen.INSTANCE);
          break;
        default:
      }
    }

    void selectDevice(final int type) {
      selectedDevice = type;
      // The action type is passed too, but the view reads it only when the pick is
      // DEVICE_NOT_SELECTED.
      getView().updateSelection(selectedDevice, this.type);
    }

    public void onBackPressed() {
      // Back pops the Flow history.
      Flow.get(context).goBack();
    }
  }
}
