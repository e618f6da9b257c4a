/*
 * Defines the reproductive health settings screen: a serializable key for navigation, a module
 * that inflates the view and links presenter to view, and the presenter that drives that view. On
 * load, the presenter copies the menstrual-cycle and fertility-window flags from user metadata
 * into the view. It then subscribes to fertility models and pushes their pregnancies, in reverse
 * order, into the view on the main thread. On destroy it writes the fertility flag back and ends
 * the subscription. View callbacks come back through onUpPressed, addPregnancy, editPregnancy and
 * setFertilityEnabled.
 */
package com.fenrolor.cacao.settings.reproductivehealth;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.fertility.FertilityStore;
import com.fenrolor.cacao.fertility.pregnancy.ui.PregnancyAddScreen;
import com.fenrolor.cacao.fertility.pregnancy.ui.PregnancyEditScreen;
import com.fenrolor.cacao.model.sqlite.UserMetadataUtils;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;
import com.google.common.collect.Lists;

import app.di.ScreenComponentFactory;
import app.fertility.FertilityManager;
import app.pregnancy.Pregnancy2;

import flow.Flow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import logging.Logger2;

import rx.Subscription;
import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;
@AutoValue
public abstract class ReproductiveHealthScreen implements Serializable {

    public static com.fenrolor.cacao.settings.reproductivehealth.ReproductiveHealthScreen create() {
        return new AutoValue_ReproductiveHealthScreen();
    }

    public ReproductiveHealthComponent component(ScreenComponentFactory screenComponentFactory) {
        // A new module is built for each component, and the component's view and presenter
        // factories take it as their module argument.
        return screenComponentFactory.createReproductiveHealthComponent(new ReproductiveHealthModule());
    }

    /**
     * An inner class, not a static one, so a module can only be created from a screen instance, as
     * component does.
     */
    public class ReproductiveHealthModule
    {
        public ReproductiveHealthView provideView(Context context) {
            // The root of view_reproductive_health must be a ReproductiveHealthView, or this cast
            // throws ClassCastException.
            return (ReproductiveHealthView) View.inflate(context, R.layout.view_reproductive_health, null);
        }

        public Link<ReproductiveHealthPresenter, ReproductiveHealthView> providePresenter(ReproductiveHealthPresenter presenter, ReproductiveHealthView view) {
            return Link.create(presenter, view);
        }
    }

    public interface ReproductiveHealthComponent {
    }

    public static class ReproductiveHealthPresenter extends BasePresenter<ReproductiveHealthView> {
        private final Context context;
        private final FertilityManager fertilityManager;
        /**
         * Read from metadata in onLoad and changed by setFertilityEnabled, but only written back
         * in onDestroy, so every toggle during the screen's life is saved once at the end.
         */
        private boolean fertilityEnabled;
        /**
         * Assigned only in onLoad, so onLoad must run before onDestroy, which unsubscribes it
         * unconditionally.
         */
        private Subscription pregnancySubscription;

        public ReproductiveHealthPresenter(Context context, FertilityManager fertilityManager) {
            this.context = context;
            this.fertilityManager = fertilityManager;
        }

        @Override
        protected void onDestroy() {
            // Uses the same key that onLoad reads, so the last toggle state is shown the next time
            // the screen loads.
            UserMetadataUtils.saveMetadata(context, "showFertilityWindow", fertilityEnabled);
            pregnancySubscription.unsubscribe();
            super.onDestroy();
        }

        @Override
        protected void onLoad() {
            super.onLoad();

            ReproductiveHealthView view = getView();
            // Both flags default to true when no metadata has been stored yet.
            view.setMenstrualCycleVisible(UserMetadataUtils.loadBoolean(context, "trackMenstrualCycle", true));

            fertilityEnabled = UserMetadataUtils.loadBoolean(context, "showFertilityWindow", true);
            view.setFertilityChecked(fertilityEnabled);

            pregnancySubscription = observePregnancies();

            AnalyticsTracker.getInstance(context).trackScreen("settings_reproductive_health");
        }

        private Subscription observePregnancies() {
            // Subscribes on the io scheduler and switches to the main thread before
            // showPregnancies, because the view may only be changed there. Errors go to logError,
            // so a failing stream is logged instead of raising an unhandled-error exception.
            return fertilityManager.getFertilityModels()
                    .subscribeOn(Schedulers.io())
                    .map(FertilityStore::getPregnancies)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showPregnancies, ReproductiveHealthPresenter::logError);
        }

        private static void logError(Throwable throwable) {
            Logger2.error(throwable, "Error while observing pregnancies.");
        }

        private void showPregnancies(Collection<Pregnancy2> pregnancies) {
            ReproductiveHealthView view = getView();
            // The collection is copied into an ArrayList because Lists.reverse needs a List. For
            // example, pregnancies a, b, c are shown as c, b, a.
            view.setPregnancies(Lists.reverse(new ArrayList<>(pregnancies)));
        }

        public void onUpPressed() {
            Flow.get(context).goBack();
        }

        void addPregnancy() {
            // set moves Flow to a new add screen, and the event is tracked after navigation is
            // requested.
            Flow.get(context).set(PregnancyAddScreen.create());
            AnalyticsTracker.getInstance(context).trackEvent("pregnancy_add");
        }

        void setFertilityEnabled(boolean enabled) {
            // Only the field and the analytics event change here; the flag reaches metadata in
            // onDestroy.
            fertilityEnabled = enabled;
            Bundle bundle = new Bundle();
            bundle.putBoolean("state", enabled);
            AnalyticsTracker.getInstance(context).trackEvent("menstrual_cycle_fertility_toggle", bundle);
        }

        void editPregnancy(Pregnancy2 pregnancy) {
            // The edit screen gets only the id of the pregnancy's user state, not the Pregnancy2
            // object.
            Flow.get(context).set(PregnancyEditScreen.create(pregnancy.getUserState().getId()));
        }
    }

}
