/*
 * Defines the sync settings screen: a Serializable navigation key, a component exposing the
 * presenter/view Link, a module that inflates the view and pairs it with an injected presenter,
 * and the presenter itself. The presenter holds three boolean preferences and a
 * CompositeSubscription. onLoad shows the location check when the device supports it and keeps it
 * bound to its preference, and it shows the sync-on-start toggle only when at least one leaf is of
 * the Ivy type. Toggle changes flow from the view back into the preferences, and onDestroy cancels
 * every subscription.
 */
package com.fenrolor.cacao.settings.sync;

import android.content.Context;
import android.view.View;

import com.fenrolor.cacao.ErrorLogger;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.util.DeviceUtils;
import com.fenrolor.cacao.util.PreferenceUtils;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import app.di.ScreenComponentFactory;

import flow.Flow;

import java.io.Serializable;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

@AutoValue
public abstract class SyncSettingsScreen implements Serializable {
    public static SyncSettingsScreen create() {
        return new AutoValue_SyncSettingsScreen();
    }

    public SyncSettingsComponent component(ScreenComponentFactory componentFactory) {
        // A new module is created for each component.
        return componentFactory.createSyncSettingsComponent(new SyncSettingsModule());
    }

    public interface SyncSettingsComponent {
        Link<SyncSettingsPresenter, SyncSettingsView> mvp();
    }

    public class SyncSettingsModule {

        public Link<SyncSettingsPresenter, SyncSettingsView> createMvp(SyncSettingsPresenter presenter, SyncSettingsView view) {
            // Unlike the subscription-info module, the presenter arrives ready-made and is paired
            // as is.
            return Link.create(presenter, view);
        }

        public SyncSettingsView createView(Context context) {
            // The cast needs the layout root to be a SyncSettingsView, otherwise it throws
            // ClassCastException.
            return (SyncSettingsView) View.inflate(context, R.layout.settings_sync, null);
        }
    }

    public static class SyncSettingsPresenter extends BasePresenter<SyncSettingsView> {

        /**
         * Gathers every Rx subscription made in onLoad so onDestroy can cancel them together. Once
         * unsubscribed, a CompositeSubscription immediately unsubscribes anything added later.
         */
        private final CompositeSubscription subscriptions = new CompositeSubscription();
        private final Preference<Boolean> locationCheckPref;
        private final Preference<Boolean> syncOnStartPref;
        private final Preference<Boolean> autoSyncPref;
        private final Context context;
        private final LeafService leafService;

        public SyncSettingsPresenter(Context context, LeafService leafService) {
            this.context = context;
            this.leafService = leafService;

            RxSharedPreferences prefs = PreferenceUtils.getTypedPrefs(context);
            // When a key is absent, sync-on-start and auto-sync default to false and the location
            // check defaults to true.
            syncOnStartPref = prefs.getBoolean("key_sync_on_start", false);
            autoSyncPref = prefs.getBoolean("key_auto_sync", false);
            locationCheckPref = prefs.getBoolean("key_check_location_before_leaf_sync", true);
        }

        void onLocationCheckChanged(boolean checked) {
            // Writing the preference also emits on the observable subscribed in onLoad, which
            // pushes the value back into the view.
            locationCheckPref.set(checked);
        }

        void onSyncOnStartChanged(boolean checked) {
            syncOnStartPref.set(checked);
        }

        @Override
        protected void onDestroy() {
            // Cancels the location-check and leaf-loading subscriptions so no callback reaches the
            // view after destroy.
            subscriptions.unsubscribe();
        }

        @Override
        protected void onLoad() {
            super.onLoad();

            // The view is captured once, so the location observer stays tied to this view
            // instance.
            final SyncSettingsView view = getView();

            // When this is false, the location row keeps its layout-defined visibility and no
            // listener is attached, so its toggles never reach the preference.
            if (DeviceUtils.alwaysSupported()) {
                getView().showLocationCheck(true);

                // asObservable emits the stored value on subscribe and then each change, and every
                // emission sets the row's check.
                Subscription sub = locationCheckPref.asObservable()
                        .subscribe(view::setLocationCheck, ErrorLogger.INSTANCE::log);
                subscriptions.add(sub);
            }

            // Leaves load on the io scheduler and results arrive on the main thread, where the
            // view may be touched.
            Subscription subs = leafService.getAllSorted()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(leaves -> {
                        // Example: for leaves typed Ivy, other, Ivy the count is 2 and the toggle
                        // is shown. An empty list counts 0 and the toggle is left as laid out.
                        long countIvy = StreamSupport.stream(leaves)
                                .filter(Leaf::isTypeIvy)
                                .collect(Collectors.counting());
                        if (countIvy > 0) {
                            getView().showSyncOnStart();
                            // The preference is read once here, so unlike the location check,
                            // later changes are not pushed to the row.
                            getView().setSyncOnStartCheck(syncOnStartPref.get());
                        }
                    }, ErrorLogger.INSTANCE::log);
            // Added so onDestroy also cancels the leaf load if it is still running.
            subscriptions.add(subs);
        }

        public void onUpPressed() {
            Flow.get(context).goBack();
        }
    }
}
