/*
 * Describes one help screen, identified only by its help type, and supplies its module, component
 * and presenter. HelpScreenModule is an inner class, so each presenter it builds takes the type of
 * the HelpScreen that created it. On load the presenter shows text with a generic device name. It
 * replaces that text once the model's name arrives from FirebaseDeviceRepository, and it records a
 * "help" screen view.
 */
package com.fenrolor.cacao.problematicdevices;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import flow.Flow;

import app.di.ScreenComponentFactory;

import java.io.Serializable;

import web.UriScreen;

@AutoValue
public abstract class HelpScreen implements Serializable {

  /**
   * These help type values travel in HelpFlowActivity's Intent, and updateContent treats any other
   * value as SYNC.
   */
  public static final int PAIR = 0;
  public static final int SYNC = 1;
  public static final int SYNC_UPDATE_AVAILABLE = 2;
  public static final int OTA = 3;

  public static HelpScreen create(int helpType) {
    return new AutoValue_HelpScreen(helpType);
  }

  /**
   * This is a boxed Integer, which HelpScreenModule unboxes when it passes the type to the
   * builder.
   */
  public abstract Integer type();

  public HelpComponent component(ScreenComponentFactory component) {
    return component.createHelpComponent(new HelpScreenModule());
  }

  public class HelpScreenModule {

    public Link<HelpPresenter, HelpView> createPresenter(HelpScreenPresenterBuilder builder, HelpView view) {
      return Link.create(builder.createPresenter(type()), view);
    }

    public HelpView inflateView(Context context) {
      return (HelpView) View.inflate(context, R.layout.screen_help, null);
    }
  }

  public interface HelpComponent {
    Link<HelpPresenter, HelpView> mvp();
  }

  public static class HelpPresenter extends BasePresenter<HelpView> {
    private FirebaseDeviceRepository deviceRepository;
    private Context context;
    private int type;

    public HelpPresenter(int type, Context context, FirebaseDeviceRepository deviceRepository) {
      this.context = context;
      this.type = type;
      this.deviceRepository = deviceRepository;
    }

    private static void onLoadError(Throwable throwable) {
      timber.log.Timber.e(throwable, "Error while observing problematic devices");
    }

    private void logHelpType() {
      Bundle bundle = new Bundle();
      switch (type) {
        case PAIR:
          bundle.putString("type", "pair");
          break;
        case SYNC:
          bundle.putString("type", "sync");
          break;
        case SYNC_UPDATE_AVAILABLE:
          bundle.putString("type", "sync_update_available");
          break;
        case OTA:
          bundle.putString("type", "ota");
          break;
      }
      AnalyticsTracker.getInstance(context).trackScreen("help", bundle);
    }

    /**
     * Picks title and subtitle resources by type and fills a null model with a generic device
     * name. For example, OTA with a null model uses the ota_generic_device text and turns
     * syncIssue off. Only SYNC and unknown types keep syncIssue true, which makes HelpView hide
     * the subtitle.
     */
    private void updateContent(@Nullable String model) {
      int titleRes;
      int descriptionRes;
      boolean syncIssue = true;
      switch (type) {
        case SYNC:
        // Because default shares the SYNC branch, every int selects valid resources, and titleRes
        // and descriptionRes are always assigned.
        default:
          titleRes = R.string.help_title_sync;
          descriptionRes = R.string.help_subtitle_sync;
          if (model == null) {
            model = context.getString(R.string.sync_issues_generic_device);
          }
          break;
        case SYNC_UPDATE_AVAILABLE:
          titleRes = R.string.help_title_sync_update_available;
          descriptionRes = R.string.help_subtitle_sync_update_available;
          if (model == null) {
            model = context.getString(R.string.sync_issues_generic_device);
          }
          syncIssue = false;
          break;
        case OTA:
          titleRes = R.string.ota_title_device_not_found;
          descriptionRes = R.string.ota_subtitle_device_not_found;
          if (model == null) {
            model = context.getString(R.string.ota_generic_device);
          }
          syncIssue = false;
          break;
        case PAIR:
          titleRes = R.string.help_title_pair;
          descriptionRes = R.string.help_subtitle_pair;
          if (model == null) {
            model = context.getString(R.string.help_generic_device);
          }
          syncIssue = false;
          break;
      }

      HelpView view = getView();
      // Text is resolved first, but nothing is drawn while no view is attached.
      if (view == null) return;

      view.setTitle(titleRes);
      view.setSubtitleText(descriptionRes, model);
      view.setSyncIssue(syncIssue);
    }

    void onDismissed() {
      // In HelpFlowActivity, going back lands on the finish signal and closes the activity.
      Flow.get(context).goBack();
    }

    void openUri(Uri uri) {
      Flow.get(context).set(UriScreen.create(uri));
    }

    @Override protected void onLoad() {
      // updateContent(null) fills the screen at once with generic text. The lookup, keyed by
      // Build.MODEL with a null default, then calls updateContent again, and a missing name again
      // yields generic text. Errors are only logged.
      updateContent(null);
      deviceRepository
          .observeDeviceName(Build.MODEL, null)
          .subscribe(this::updateContent, HelpPresenter::onLoadError);
      logHelpType();
    }
  }
}
