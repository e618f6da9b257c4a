/*
 * Describes the Spring settings screen as a serializable navigation key holding one Spring id,
 * plus the Dagger module and component that pair a SpringPresenter with an inflated SpringView.
 * Once loaded, the presenter keeps three RxJava subscriptions open: one stores the Spring and
 * shows its name, one shows the last sync date, and one shows the battery level. Each does its
 * work on the io scheduler and delivers on the main thread. User actions arrive from the view and
 * lead to renaming through the repository, unassigning through the service, calibration, or going
 * back through Flow. All subscriptions are cleared on destroy.
 */
package com.fenrolor.cacao.settings.spring;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import app.di.ScreenComponentFactory;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.onboarding.spring.calibration.CalibrateScreen;
import com.fenrolor.cacao.spring.model.Spring;
import com.fenrolor.cacao.spring.model.SpringRepository;
import com.fenrolor.cacao.spring.model.SpringService;
import com.fenrolor.cacao.util.Preconditions;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import flow.Flow;

import java.io.Serializable;

import org.joda.time.DateTime;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

@AutoValue
public abstract class SpringScreen implements Serializable {
    /**
     * AutoValue supplies the implementation, so equality and hashing follow the id.
     */
    public static SpringScreen create(String springId) {
        return new AutoValue_SpringScreen(springId);
    }

    //region Abstract

    public abstract String id();

    /**
     * The module is created from this instance, so its methods read this screen's id().
     */
    public SpringComponent component(ScreenComponentFactory parent) {
        return parent.createSpringComponent(new SpringModule());
    }

    //region Dagger

    public interface SpringComponent {
        Link<SpringPresenter, SpringView> mvp();
    }

    /**
     * This class is not static, so each instance is tied to the enclosing SpringScreen; that is
     * how createMvp gets the id without it being injected.
     */
    public class SpringModule {

        public Link<SpringPresenter, SpringView> createMvp(SpringPresenterFactory factory, SpringView view) {
            // The presenter is built for this screen's id and linked to the supplied view.
            return Link.create(factory.newPresenter(id()), view);
        }

        public SpringView createView(Context context) {
            // The layout is inflated with no parent, and the cast holds only if the root of
            // screen_spring is a SpringView.
            return (SpringView) View.inflate(context, R.layout.screen_spring, null);
        }

    }


    //endregion

    //endregion

    //region Presenter

    public static class SpringPresenter extends BasePresenter<SpringView> {
        private final String springId;
        /**
         * Holds every subscription this presenter opens, including the unassign call, so onDestroy
         * can stop them together.
         */
        private final CompositeSubscription subscriptions = new CompositeSubscription();
        private final Context context;
        private final SpringRepository repository;
        private final SpringService service;
        /**
         * Latest Spring from the repository stream, possibly null. Unassign, rename and
         * calibration read it, so they need that stream to have emitted first.
         */
        private Spring spring;

        public SpringPresenter(String springId, Context context, SpringRepository repository, SpringService service) {
            this.springId = springId;
            this.context = context;
            this.repository = repository;
            this.service = service;
        }

        @Override
        protected void onLoad() {
            // Each stream is added to the composite so that onDestroy can cancel it.
            subscriptions.add(springObservable());
            subscriptions.add(lastSyncObservable());
            subscriptions.add(batteryObservable());
        }

        private Subscription batteryObservable() {
            // Battery readings for this id are shown on the main thread; the view multiplies each
            // value by 100 for display.
            return service.batteryPercentage(springId, 1.0)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showBatteryPercentage, SpringPresenter::logSyncError);
        }

        private void showBatteryPercentage(Double d) {
            getView().setBatteryPercentage(d);
        }

        private Subscription lastSyncObservable() {
            // Subscribes to the same repository stream as springObservable but takes only the last
            // sync date from each emission. Because map comes after subscribeOn, the mapping runs
            // on the io thread.
            return repository.spring(springId)
                    .subscribeOn(Schedulers.io())
                    .map(SpringPresenter::lastSyncDate)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showLastSync, SpringPresenter::logLastSyncError);
        }

        private static DateTime lastSyncDate(Spring spring) {
            return spring.value().lastSyncDate();
        }

        private void showLastSync(DateTime dateTime) {
            getView().setLastSync(dateTime);
        }

        private Subscription springObservable() {
            // setSpring runs before the filter, so even a null emission replaces the stored
            // Spring, while only non-null ones reach showSpringName.
            return repository.spring(springId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(this::setSpring)
                    .filter(java8.util.Objects::nonNull)
                    .subscribe(this::showSpringName, SpringPresenter::logSpringError);
        }

        private void setSpring(Spring spring) {
            this.spring = spring;
        }

        private void showSpringName(Spring spring) {
            getView().setName(spring.value().title());
        }

        @Override
        protected void onDestroy() {
            // clear() unsubscribes all current subscriptions but leaves the composite usable, so a
            // later onLoad can add new ones.
            subscriptions.clear();
        }

        public void onUpPressed() {
            Flow.get(context).goBack();
        }

        public void onUnpairClicked() {
            // Without a network connection, the request is dropped silently and no progress is
            // shown.
            if (!Preconditions.Network.isNetworkAvailable(context)) {
                return;
            }
            // Progress is shown before the request starts, and both completion paths hide it
            // again.
            getView().showProgress(true);
            unassignSpring();
        }

        private void unassignSpring() {
            // Unassigns using the current user's id and the ref id of the stored Spring.
            subscriptions.add(service.unassign(CacaoApplication.CacaoApplicationHolder.getFirebaseUserId(), spring.ref().id())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onSpringUnassigned,
                            this::showUnsubscribeError));
        }

        private void onSpringUnassigned() {
            getView().showProgress(false);
            // The screen is left only after the service reports success.
            Flow.get(context).goBack();
        }

        private void showUnsubscribeError(Throwable e) {
            getView().showProgress(false);
            // The dialog's positive button calls onUnpairConfirmed, which runs onUnpairClicked
            // again, including its network check, so the user can retry.
            getView().showConfirmDialog(R.string.error_general_title,
                    R.string.error_general_message,
                    this::onUnpairConfirmed);
            timber.log.Timber.e(e, "Unsubscribing Spring failed");
        }

        private void onUnpairConfirmed(DialogInterface dialog, int which) {
            onUnpairClicked();
        }

        public void promptRename() {
            getView().showRenameDialog(this::renameSpring);
        }

        private void renameSpring(String newName) {
            // Surrounding whitespace is trimmed; for example "  Desk  " becomes "Desk", and input
            // that is blank after trimming is ignored.
            final String nameWithoutWhiteSpaces = newName.trim();
            if (nameWithoutWhiteSpaces.length() == 0) {
                return;
            }
            // The view shows the new name at once, before the repository write.
            getView().setName(nameWithoutWhiteSpaces);
            // Copies the stored value, changes only the title and keeps the existing ref for the
            // update.
            final Spring.Value newValue = spring.value().toBuilder()
                    .title(nameWithoutWhiteSpaces)
                    .build();
            repository.updateSpring(Spring.from(spring.ref(), newValue));
        }

        public void openCalibration() {
            // Navigates forward to calibration, carrying the stored Spring.
            Flow.get(context).set(new CalibrateScreen(spring));
        }

        private static void logSyncError(Throwable e) {
            timber.log.Timber.e(e, "Error while observing sync");
        }

        private static void logLastSyncError(Throwable e) {
            timber.log.Timber.e(e, "Error while observing sync");
        }

        private static void logSpringError(Throwable e) {
            timber.log.Timber.e(e, "Error while observing spring");
        }
    }
    //endregion
}
