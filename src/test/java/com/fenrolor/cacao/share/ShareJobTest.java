/*
 * Drives the share screen built from one stats card's share info. A tap on share ends in a chooser
 * that wraps a JPEG send served through the app's file provider, with the file written under the
 * external cache. A storage permission answered only after the screen is recreated must still lead
 * to the chooser. A photo returned from the gallery pick must hide the quote and show the image.
 * Each test builds the activity with Robolectric, idles the main looper, and drains the started
 * intents until it reaches the chooser.
 */
package com.fenrolor.cacao.share;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.start.AppStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.share.ShareInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D24: the stats card shared as the Activity screen's share button opens it. */
@RunWith(AppStart.HostRunner.class)
public class ShareJobTest {

    /** FileProvider keeps each authority's roots for the process; each test's app has its own cache folder. */
    @Before
    public void forgetTheLastTestsFileRoots() throws Exception {
        // The cache is a private static map, so it is read through reflection with a null receiver
        // and emptied before each test.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void sharingTheCardOffersAChooserWithTheCardAsAJpegFromTheFileProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShareInfo info = ShareInfo.builder().setQuote("Keep going").setImageResId(R.drawable.ic_tattoo_icon)
                .setColorResId(R.color.cacao_accent_blue_light).setType(0).setValue(42).setGoalPercentage(80).build();
        Activity share = Robolectric.buildActivity(ShareActivity.class, ShareActivity.createIntent(app, info)).setup().get();
        // The grant comes before the tap, so the share runs without waiting for a permission
        // answer.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");

        share.findViewById(R.id.share).performClick();
        ShadowLooper.idleMainLooper();

        Intent chooser = shadowOf(app).getNextStartedActivity();
        while (chooser != null && !Intent.ACTION_CHOOSER.equals(chooser.getAction())) chooser = shadowOf(app).getNextStartedActivity();
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri card = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.fenrolor.cacao.photoPickerProvider", card.getAuthority());
        // The URI's last path segment is used as the file name inside shared_photos. A non-empty
        // file there shows the card was written.
        java.io.File jpeg = new java.io.File(new java.io.File(app.getExternalCacheDir(), "shared_photos"), card.getLastPathSegment());
        assertTrue(jpeg.length() > 0);
    }

    /** The storage permission granted after the screen was recreated under the system's dialog still shares the card. */
    @Test
    public void aPermissionGrantedAfterARotationStillSharesTheCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShareInfo info = ShareInfo.builder().setQuote("Keep going").setImageResId(R.drawable.ic_tattoo_icon)
                .setColorResId(R.color.cacao_accent_blue_light).setType(0).setValue(42).setGoalPercentage(80).build();
        ActivityController<ShareActivity> screen =
                Robolectric.buildActivity(ShareActivity.class, ShareActivity.createIntent(app, info)).setup();
        screen.get().findViewById(R.id.share).performClick();
        ShadowLooper.idleMainLooper();
        // Nothing is granted yet, so the tap makes the screen ask. The request's code and
        // permission names are kept to answer it later.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(screen.get()).getLastRequestedPermission();

        // Destroys and rebuilds the activity as a rotation would, so the answer below reaches the
        // new instance.
        screen.recreate();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // The result is delivered by hand with two PERMISSION_GRANTED entries for the permissions
        // asked.
        screen.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED, android.content.pm.PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();

        Intent chooser = shadowOf(app).getNextStartedActivity();
        while (chooser != null && !Intent.ACTION_CHOOSER.equals(chooser.getAction())) chooser = shadowOf(app).getNextStartedActivity();
        assertTrue(chooser != null);
    }

    /** The card's circle without a camera opens the gallery; the picked photo replaces the card's quote. */
    @Test
    public void aPhotoPickedFromTheGalleryIsShownInPhotoMode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShareInfo info = ShareInfo.builder().setQuote("Keep going").setImageResId(R.drawable.ic_tattoo_icon)
                .setColorResId(R.color.cacao_accent_blue_light).setType(2).setValue(30).setGoalPercentage(50).build();
        ActivityController<ShareActivity> screen =
                Robolectric.buildActivity(ShareActivity.class, ShareActivity.createIntent(app, info)).setup();
        Activity share = screen.get();
        File photo = new File(app.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40 by 30 JPEG in the app's cache serves as the photo the gallery returns.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        share.findViewById(R.id.circle).performClick();
        Intent pick = shadowOf(share).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The activity is paused and stopped before the result arrives and restarted afterwards,
        // as when coming back from the gallery.
        screen.pause().stop();
        shadowOf(share).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        screen.restart().resume();

        // Picasso decodes on its own threads and batches its results on a delay of the (paused) clock.
        View quote = share.findViewById(R.id.quote);
        // Runs for up to 20 s of wall time. Each round moves the main looper's clock 100 ms so
        // delayed work runs, then sleeps 50 ms for the decoding threads.
        for (long end = System.currentTimeMillis() + 20000; quote.getVisibility() != View.GONE && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(View.GONE, quote.getVisibility());
        // In photo mode the image view is visible and holds a drawable.
        assertEquals(View.VISIBLE, share.findViewById(R.id.image).getVisibility());
        assertTrue(((android.widget.ImageView) share.findViewById(R.id.image)).getDrawable() != null);
    }
}
