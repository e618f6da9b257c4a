/*
 * Onboarding screen that checks whether the added leaf needs a firmware update before the flow
 * ends. The screen holds one leaf, and toMvp passes it into a module for the screen component.
 * Once loadData is called, the presenter reads the stored leaf and the Ivy firmware settings on an
 * io thread. Then, on the main thread, it either opens the update screen or marks the leaf as an
 * Ivy and finishes the device selection flow.
 */
package app.onboarding.ivy;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import android.content.Context;
import android.util.Pair;
import android.view.View;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.device.model.DeviceType;
import com.fenrolor.cacao.leaf.ota.ui.IvyOtaScreen;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.LeafFwSettings;
import com.fenrolor.cacao.model.repository.LeafFwSettingsRepository;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.onboarding.addivy.view.IvyHowToWear2View;
import com.fenrolor.cacao.onboarding.deviceselection.DeviceSelectionFlowActivity;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import app.di.ScreenComponentFactory;

import flow.Flow;

import ota.OtaModel;

import rx.schedulers.Schedulers;

import javax.inject.Provider;

public abstract class IvyHowToWear2Screen {
    public abstract Leaf getLeaf();

    public static IvyHowToWear2Screen create(Leaf leaf) {
        return new AutoValue_IvyHowToWear2Screen(leaf);
    }

    public interface IvyHowToWear2Mvp {
        Link<IvyHowToWear2Presenter, IvyHowToWear2View> mvp();
    }

    /**
     * Each call builds a new module around the current leaf, so the component and its leaf
     * provider see this screen's leaf.
     */
    public IvyHowToWear2Mvp toMvp(ScreenComponentFactory provider) {
        return provider.createIvyHowToWear2Component(new IvyHowToWear2Module(getLeaf()));
    }

    public static class IvyHowToWear2Presenter extends BasePresenter<IvyHowToWear2View> {

        private final Context context;
        private final Leaf leaf;
        private final LeafRepository leafRepository;
        private final LeafFwSettingsRepository leafFwSettingsRepository;

        IvyHowToWear2Presenter(
                Context context,
                Leaf leaf,
                LeafRepository leafRepository,
                LeafFwSettingsRepository leafFwSettingsRepository
        ) {

            this.context = context;
            this.leaf = leaf;
            this.leafRepository = leafRepository;
            this.leafFwSettingsRepository = leafFwSettingsRepository;
        }

        /**
         * Only the first leaf and the first settings value are combined into a pair, and the
         * result is cut to one pair, so handleFwVersion runs at most once per call. A source that
         * completes without a value makes first() signal an error instead.
         */
        public void loadData() {

            // Lookups run on the io scheduler, and the result is observed on the Android main
            // thread, where handleFwVersion navigates with Flow.
            Observable.combineLatest(
                    leafRepository.get(LeafRepository.byId(leaf.getId())).first(),
                    leafFwSettingsRepository.get(LeafFwSettingsRepository.newestFwSettingsForCurrentAppVersionOrDefault(null, DeviceType.IVY)).first(),
                    Pair::create)
                    .first()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::handleFwVersion);
        }

        // Opens the firmware update when the stored leaf runs an older firmware than the newest one,
        // otherwise finishes the flow with the leaf as an Ivy.
        private void handleFwVersion(Pair<Leaf, LeafFwSettings> idToFwSettingsPair) {
            // The freshly loaded leaf supplies the installed firmware name, not the leaf handed to
            // the screen.
            Leaf currentLeaf = idToFwSettingsPair.first;
            String currentLeafFwVersionName = currentLeaf.getCurrentFwVersion().getLeafFwSettings().getFwVersionName();
            LeafFwSettings desiredLeafFwSettings = idToFwSettingsPair.second;


            // Names are compared part by part, numerically where possible. Only a name that sorts before the desired one starts
            // an update, e.g. "1.2" against "1.3"; equal names finish the flow.
            if (LeafFwSettings.compareVersionNames(currentLeafFwVersionName, desiredLeafFwSettings.getFwVersionName()) < 0) {
                // The update targets the loaded leaf's id and the desired settings' id, for an
                // Ivy, with isUndercoverOta set to false.
                OtaModel otaModel = OtaModel.builder()
                        .leafId(currentLeaf.getId())
                        .fwSettingsId(desiredLeafFwSettings.getId())
                        .isUndercoverOta(false)
                        .deviceType(DeviceType.IVY)
                        .build();

                Flow.get(context).set(IvyOtaScreen.create(otaModel));
            } else {
                // The type is written to the leaf given to this screen before that leaf is handed
                // to the finish key.
                leaf.setType(DeviceType.IVY.toString());
                Flow.get(context).set(DeviceSelectionFlowActivity.FinishFlowSuccessKey.create(leaf));
            }

        }

        public void onBackPressed() {
            Flow.get(context).goBack();
        }
    }

    /**
     * Holds the leaf for the screen component and supplies the view layout and the presenter-view
     * link. It is an inner class, so it is created through a screen instance, as toMvp does.
     */
    public class IvyHowToWear2Module {

        private final Leaf leaf;

        public IvyHowToWear2Module(Leaf leaf) {

            this.leaf = leaf;
        }

        public Leaf getLeaf() {
            return leaf;
        }

        public IvyHowToWear2View inflateView(Context context) {
            // Inflated without a parent. The cast requires the layout's root to be an
            // IvyHowToWear2View.
            return (IvyHowToWear2View) View.inflate(context, R.layout.screen_ivy_how_to_wear_2, null);
        }

        public Link<IvyHowToWear2Presenter, IvyHowToWear2View> buildMvpView(Provider<IvyHowToWear2Presenter> presenterProvider, IvyHowToWear2View view) {
            return Link.create(presenterProvider.get(), view);
        }
    }
}
