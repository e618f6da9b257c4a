package com.fenrolor.cacao.user.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import androidx.appcompat.app.AlertDialog;

import com.fenrolor.cacao.R;
import com.google.auto.value.AutoValue;

import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Utility class for Google play services.
 */
public class PlayServicesHelper {

    /**
     * handleActivityResult claims every result with this code, so no other request from the same
     * activity may use it.
     */
    private static final int REQUEST_PLAY_SERVICES_FIX = 223;

    /**
     * Flow key that requests a Google play services check.
     */
    @AutoValue
    public abstract static class PlayServicesKey implements Parcelable {

        public static PlayServicesKey create() {
            return new AutoValue_PlayServicesHelper_PlayServicesKey();
        }

    }

    private final Activity activity;
    private final GoogleApiAvailability availability;

    public PlayServicesHelper(final Activity activity) {
        this.activity = activity;
        this.availability = GoogleApiAvailability.getInstance();
    }

    /**
     * Status 0 means the services are available.
     */
    public static boolean isAvailable(final Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0;
    }

    private void showErrorDialog() {
        new AlertDialog.Builder(this.activity)
                .setTitle(R.string.playServicesFailed)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    private void showResolutionDialog(final GoogleApiAvailability googleApi, final int status) {
        googleApi.getErrorDialog(this.activity, status, REQUEST_PLAY_SERVICES_FIX).show();
    }

    public boolean handleActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode != REQUEST_PLAY_SERVICES_FIX) {
            return false;
        }

        // The result is claimed even on failure. Anything but RESULT_OK shows the error dialog.
        if (resultCode != Activity.RESULT_OK) {
            showErrorDialog();
        }

        return true;
    }

    public void checkPlayServices() {
        final int status = availability.isGooglePlayServicesAvailable(activity);
        // A resolvable status shows the dialog from PlayServicesAvailability with
        // REQUEST_PLAY_SERVICES_FIX, so its outcome comes back through handleActivityResult.
        // Any other failing status shows only the plain error dialog.
        if (availability.isUserResolvableError(status)) {
            showResolutionDialog(availability, status);
        } else if (status != 0) {
            showErrorDialog();
        }
    }

}
