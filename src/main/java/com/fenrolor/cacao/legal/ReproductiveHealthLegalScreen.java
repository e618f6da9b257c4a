/*
 * Defines the reproductive-health legal screen, whose only state is whether it was opened from
 * settings; create returns a ReproductiveHealthLegalScreenImpl that carries that flag. The screen
 * builds a Presenter holding a copy of the flag and an inflated ReproductiveHealthLegalView bound
 * to it. On acceptance the Presenter stores the consent and enables the diary. The flag then
 * decides whether the user returns to settings or the diary is launched.
 */
package com.fenrolor.cacao.legal;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.data.model.ReproductiveHealth;
import com.fenrolor.cacao.diary.DiaryNavigator;
import com.fenrolor.cacao.model.sqlite.UserMetadataUtils;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.google.auto.value.AutoValue;

import web.UriScreen;

import flow.Flow;

@AutoValue
public abstract class ReproductiveHealthLegalScreen implements Parcelable {

    public static ReproductiveHealthLegalScreen create(boolean forSettingsScreen) {
        return new ReproductiveHealthLegalScreenImpl(forSettingsScreen);
    }

    public abstract boolean isForSettingsScreen();

    public ReproductiveHealthLegalScreen.Presenter createPresenter(Context context, Navigator
            navigator) {
        return new ReproductiveHealthLegalScreen.Presenter(context, navigator, isForSettingsScreen());
    }

    public ReproductiveHealthLegalView createView(Context context,
                                                  ReproductiveHealthLegalScreen.Presenter presenter) {
        // The layout root must be a ReproductiveHealthLegalView or the cast throws. The presenter
        // is set before the view is attached, because attaching calls takeView.
        ReproductiveHealthLegalView view= (ReproductiveHealthLegalView) View.inflate(context,
                R.layout.view_reproductive_health_legal, null);
        view.setPresenter(presenter);
        return view;
    }

    public interface Navigator {

        void goBack();

    }

    public static class Presenter extends BasePresenter<ReproductiveHealthLegalView> {

        private final Context context;
        private final Navigator navigator;
        private final boolean forSettingsScreen;

        public Presenter(Context context, Navigator navigator, boolean forSettingsScreen) {
            this.context = context;
            this.navigator = navigator;
            this.forSettingsScreen = forSettingsScreen;
        }

        public void onAcceptClicked() {
            ReproductiveHealth reproductiveHealth = new ReproductiveHealth(true, true);
            CacaoApplication.CacaoApplicationHolder cacao = CacaoApplication.CacaoApplicationHolder;
            // Saves the consent for the current Firebase user and enables the diary on both paths,
            // before the flag chooses the exit.
            cacao.getComponent().legalRepository().saveReproductiveHealth(reproductiveHealth, cacao.getFirebaseUserId());
            DiaryNavigator.INSTANCE.setDiaryEnabled(true);

            // From settings, tracking is saved as true, which undoes the false written when the
            // activity opened, and the Navigator goes back. Otherwise the diary is launched and no
            // Navigator call is made.
            if (forSettingsScreen) {
                UserMetadataUtils.saveMetadata(context, "trackMenstrualCycle",
                        Boolean.TRUE);
                navigator.goBack();
            } else {
                DiaryNavigator.INSTANCE.launchDiary(context);
            }
        }


        public void openPolicyUrl() {
            // Sets a UriScreen on Flow, and the hosting activity's dispatch opens it in a custom
            // tab; the view's review text triggers this call.
            Flow.get(this.context).set(UriScreen.create(Uri.parse(this.context.getString(R.string.settings_legal_privacy_policy_url))));
        }

        public void onBackPressed() {
            navigator.goBack();
        }

    }

}
