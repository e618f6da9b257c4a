/*
 * Defines the screen shown after a Time has been paired. The screen key holds the Leaf, and mvpFor
 * builds a TimePairedSuccessModule from it. The module supplies that leaf, the inflated
 * TimeSuccessView and the Link pairing presenter and view. When load() runs, the presenter reads
 * the stored leaf and the newest Time firmware settings once. It then either sends the user to a
 * firmware update screen or finishes the device-selection flow with the leaf.
 */
package app.onboarding;

import android.content.Context;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.device.model.DeviceType;
import com.fenrolor.cacao.leaf.ota.ui.TimeOtaScreen;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.LeafFwSettings;
import com.fenrolor.cacao.model.repository.LeafFwSettingsRepository;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.onboarding.addtime.view.TimeSuccessView;
import com.fenrolor.cacao.onboarding.deviceselection.DeviceSelectionFlowActivity;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import flow.Flow;

import rx.Observable;
import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;
import app.di.ScreenComponentFactory;

import ota.OtaModel;

@AutoValue
public abstract class TimePairedSuccessScreen {

  public class TimePairedSuccessModule {

    public TimePairedSuccessModule(Leaf leaf) {
      this.leaf = leaf;
    }

    private Leaf leaf;

    public Leaf getLeaf() {
      return leaf;
    }

    public Link<TimePairedSuccessPresenter, TimeSuccessView> createMvp(
        TimePairedSuccessPresenter presenter, TimeSuccessView view) {
      return Link.create(presenter, view);
    }

    public TimeSuccessView inflateView(Context context) {
      return (TimeSuccessView) View.inflate(context, R.layout.page_paired_success, null);
    }
  }

  public interface TimePairedSuccessSubcomponent {
    Link<TimePairedSuccessPresenter, TimeSuccessView> mvp();
  }

  public TimePairedSuccessSubcomponent mvpFor(ScreenComponentFactory factory) {
    return factory.createTimePairedSuccessComponent(new TimePairedSuccessModule(getLeaf()));
  }

  public static TimePairedSuccessScreen of(Leaf leaf) {
    return new TimePairedSuccessScreenAutoValue(leaf);
  }

  public abstract Leaf getLeaf();

  public static class TimePairedSuccessPresenter extends BasePresenter<TimeSuccessView> {

    private final Context context;
    private final LeafRepository leafRepository;
    private final Leaf leaf;
    private final LeafFwSettingsRepository fwSettingsRepository;

    TimePairedSuccessPresenter(
        Context context,
        LeafRepository leafRepository,
        Leaf leaf,
        LeafFwSettingsRepository fwSettingsRepository) {
      this.context = context;
      this.leafRepository = leafRepository;
      this.leaf = leaf;
      this.fwSettingsRepository = fwSettingsRepository;
    }

    /**
     * The reads run on the io scheduler and the result is delivered on the main thread, where Flow
     * navigation happens; on an error only a log line is written and the screen stays where it is.
     */
    public void load() {
      // combineLatest emits only after both sources have emitted; each source is cut to its first
      // item, and the outer first() makes the chain emit a single pair and complete.
      Observable.combineLatest(
          leafRepository.get(LeafRepository.byId(leaf.getId())).first(),
          fwSettingsRepository
              .get(
                  LeafFwSettingsRepository
                      .newestFwSettingsForCurrentAppVersionOrDefault(null, DeviceType.TIME))
              .first(),
          Pair::create
      )
          .first()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
              this::checkFirmware,
              throwable -> Log.e("TimePairedSuccess", "Firmware check failed", throwable));
    }

    private void checkFirmware(Pair<Leaf, LeafFwSettings> pair) {
      Leaf currentLeaf = pair.first;
      // The current version name comes from the leaf as read from the repository, not from the
      // leaf passed to the presenter.
      String current = currentLeaf.getCurrentFwVersion().getLeafFwSettings().getFwVersionName();
      LeafFwSettings newest = pair.second;

      // The paired Time runs older firmware than the newest one, so update it first
      if (LeafFwSettings.compareVersionNames(current, newest.getFwVersionName()) < 0) {
        // The OTA model carries the stored leaf's id and the newest settings' id, with the device
        // type fixed to TIME.
        OtaModel model =
            OtaModel
                .builder()
                .leafId(currentLeaf.getId())
                .fwSettingsId(newest.getId())
                .isUndercoverOta(false)
                .deviceType(DeviceType.TIME)
                .build();

        Flow.get(context).set(TimeOtaScreen.create(model));
      } else {
        // When compareVersionNames does not rank the current version below the newest, the
        // presenter's own leaf is typed TME and handed to the finish key.
        leaf.setType(Leaf.TME);
        Flow.get(context).set(DeviceSelectionFlowActivity.FinishFlowSuccessKey.create(leaf));
      }

    }
  }
}
