/*
 * Builds the share screen view and holds its presenter. On load, SharePresenter binds the
 * ShareInfo stats, quote, image and card color to the ShareView. It also subscribes to the merged
 * results of the photo helper and the image picker, showing each emitted image and marking it
 * attached. Sharing renders the card to a bitmap, writes it as a JPEG under the external cache,
 * exposes it through FileProvider and opens a chooser, then tracks an analytics event carrying the
 * imageAttached flag. Back navigation and permission requests go through ShareNavigator.
 */
package com.fenrolor.cacao.share.screen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.FileProvider;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.ErrorLogger.AppErrors;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.model.Entity;
import com.fenrolor.cacao.model.repository.UserRepository;
import com.fenrolor.cacao.share.ui.ShareView;
import com.fenrolor.cacao.util.CacaoUtils;
import com.fenrolor.cacao.util.DateTimeUtils;
import com.fenrolor.cacao.util.ImagePicker;
import com.fenrolor.cacao.util.PhotoCaptureHelper;
import com.fenrolor.cacao.util.view.BasePresenter;

import app.share.ShareInfo;

import logging.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;

import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

import functions.EmptyAction;
public class ShareScreen implements Serializable {

    /**
     * Inflates with a null root and wires the presenter as listener. The cast requires the
     * layout's root to be a ShareView.
     */
    public ShareView provideView(Context context, SharePresenter presenter) {
        ShareView view = (ShareView) View.inflate(context, R.layout.screen_share, null);
        view.setListener(presenter);
        return view;
    }
    public static class SharePresenter extends BasePresenter<ShareView> {

        private Context context;
        private PhotoCaptureHelper socialHelper;
        private ImagePicker activityResultHandler;
        private ShareInfo shareInfo;
        /**
         * Holds the image-result subscription. It starts empty so onLoad and onDestroy can test it
         * without a null check.
         */
        private Subscription subscription;
        private UserRepository userRepository;
        /**
         * Becomes true when any image result arrives, and is cleared by onCloseRequested.
         */
        private boolean imageAttached;
        private ShareNavigator navigator;

        public SharePresenter(Context context, PhotoCaptureHelper socialHelper, ImagePicker activityResultHandler,
                              ShareInfo shareInfo, UserRepository userRepository, ShareNavigator navigator) {
            this.subscription = Subscriptions.empty();
            this.context = context;
            this.socialHelper = socialHelper;
            this.activityResultHandler = activityResultHandler;
            this.shareInfo = shareInfo;
            this.navigator = navigator;
            this.userRepository = userRepository;
        }

        private void bindShareInfo(ShareInfo shareInfo) {
            ShareView shareView = getView();

            String value;
            String sub;

            // The type selects the left stat. Types 0 and 2 format minutes. With type 1 and a
            // value of 1200, the result is "1200" plus a space and the breaths string. Type 3
            // appends the speed unit to the number. Unknown types get empty strings.
            switch (shareInfo.type()) {
                case 0:
                    value = DateTimeUtils.formatMinutesLong(context, shareInfo.value());
                    sub = " " + context.getString(R.string.awareness);
                    break;
                case 1:
                    value = String.valueOf(shareInfo.value());
                    sub = " " + context.getString(R.string.breaths);
                    break;
                case 2:
                    value = DateTimeUtils.formatMinutesLong(context, shareInfo.value());
                    sub = " " + context.getString(R.string.summary_active);
                    break;
                case 3:
                    value = String.valueOf(shareInfo.value() + context.getString(R.string.biking_speed_unit));
                    sub = " " + context.getString(R.string.cycling);
                    break;
                default:
                    value = "";
                    sub = "";
            }
            shareView.setLeftStat(value, sub);
            // For example, a goalPercentage of 80 gives "80%".
            value  = String.valueOf(shareInfo.goalPercentage() + "%");
            sub = " " + context.getString(R.string.completed_goal);
            shareView.setRightStat(value, sub);
            shareView.setQuote(shareInfo.quote());
            shareView.setInitialImageDrawable(shareInfo.imageResId());
            shareView.setCardBackgroundColor(shareInfo.colorResId());
        }

        /**
         * The image/jpeg type matches the JPEG written in shareScreenshot. The chooser is started
         * from the presenter's context.
         */
        private void launchShareIntent(Uri uri) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.shareText));
            context.startActivity(Intent.createChooser(share, context.getString(R.string.share_title)));
        }

        private void shareScreenshot() {
            try {
                // uploadImage runs before the file is written, so it starts even if writing later
                // fails.
                Bitmap bitmap = getView().captureCard();

                uploadImage(bitmap);

                // A subfolder of the external cache. The mkdirs result is ignored, so an existing
                // folder is accepted.
                File cachePath = new File(context.getExternalCacheDir(), "shared_photos");
                cachePath.mkdirs();
                File cameraFile = new File(cachePath, CacaoUtils.newImageFileName());
                FileOutputStream stream = new FileOutputStream(cameraFile);

                // The finally block closes the stream even if compress or flush throws.
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    stream.flush();
                } finally {
                    stream.close();
                }

                // getUriForFile needs a provider registered under this authority that covers the
                // path. Otherwise it throws, and the error is caught below.
                Uri photoUri = FileProvider.getUriForFile(context,
                        context.getPackageName() + ".photoPickerProvider",
                        cameraFile);

                launchShareIntent(photoUri);
            } catch (Throwable t) {
                Logger2.logError(t, "Error while taking screenshot");
            }
        }

        // The bitmap itself is not used; only the logged-in user's server id is resolved
        private void uploadImage(Bitmap croppedBitmap) {
            // Takes the first emission, keeps it only if EmptyAction::toEntity accepts it, and
            // maps it to its server id. It runs on the io scheduler and passes the result to
            // EmptyAction::onUploaded. The returned subscription is not kept.
            userRepository.get(UserRepository.withIdOrDefault(userRepository.getLoggedInUserId(), null))
                    .first().filter(EmptyAction::toEntity)
                    .map(Entity::getServerId).subscribeOn(Schedulers.io())
                    .subscribe(EmptyAction::onUploaded, error -> logError(error));
        }

        private static void logError(Throwable error) {
            Logger2.logError(error, "Error while uploading img");
        }

        /**
         * The uri is ignored; only the flag is recorded.
         */
        private void markImageAttached(Uri uri) {
            imageAttached = true;
        }

        /**
         * Starts the image picker, whose result arrives through observeResult in onLoad.
         */
        public void dismiss() {
            activityResultHandler.pickImage();
        }

        /**
         * With an image attached, the view returns to card mode and the flag is cleared.
         * Otherwise, a device with a camera shows the confirm dialog, and one without goes
         * straight to the picker.
         */
        public void onCloseRequested() {
            if (imageAttached) {
                getView().setCardMode(true);
                imageAttached = false;
            } else if (socialHelper.hasCamera()) {
                getView().showConfirmDialog();
            } else {
                dismiss();
            }
        }

        /**
         * shareScreenshot catches its own errors, so the analytics event is tracked even when
         * sharing failed.
         */
        public void sharePhotoAndTrack() {
            shareScreenshot();
            Bundle bundle = shareInfo.toBundle();
            bundle.putBoolean("imageAttached", imageAttached);
            AnalyticsTracker.getInstance(context).trackEvent("share_action_start", bundle);
        }

        /**
         * Without a navigator the request is silently skipped.
         */
        public void requestSharePermissions() {
            if (navigator != null) {
                navigator.requestStoragePermission();
            }
        }

        public void launchSocialApp() {
            socialHelper.capturePhoto(context);
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            if (!subscription.isUnsubscribed()) subscription.unsubscribe();
        }

        @Override
        protected void onLoad() {
            super.onLoad();
            ShareView shareView = getView();
            shareView.setTitle(context.getString(R.string.share_dialog_title));

            // Dropping the previous stream keeps repeated loads from stacking subscriptions.
            if (!subscription.isUnsubscribed()) subscription.unsubscribe();
            // setImage runs before markImageAttached for each image from either source. Errors go
            // to AppErrors.
            subscription = rx.Observable.merge(socialHelper.getResultStream(), activityResultHandler.observeResult())
                    .doOnNext(shareView::setImage)
                    .subscribe(this::markImageAttached, AppErrors::logError);

            bindShareInfo(shareInfo);

            AnalyticsTracker.getInstance(context).trackScreen("share", shareInfo.toBundle());
        }

        public void onUpPressed() {
            if (navigator != null) {
                navigator.goBack();
            }
        }

        /**
         * Implemented by ShareActivity, which passes itself in as the navigator.
         */
        public interface ShareNavigator {
            void goBack();
            void requestStoragePermission();
        }
    }
}
