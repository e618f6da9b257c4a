package com.fenrolor.cacao.util;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcelable;
import androidx.appcompat.app.AlertDialog;

import com.fenrolor.cacao.R;

public class Preconditions {
    /**
     * Collection of bluetooth related checks
     */
    public static class BluetoothChecker {
        /**
         * Reports the enabled state of the adapter returned by the system BluetoothManager.
         */
        public static boolean isBluetoothEnabled(Context context) {
            BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            return bluetoothManager.getAdapter().isEnabled();
        }
    }

    /**
     * Collection of network related checks
     */
    public static class Network {
        /**
         * Returns false when there is no active network, and also when an active network is not
         * yet connected.
         */
        private static boolean isNetworkConnected(Context context) {
            ConnectivityManager connClient = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connClient.getActiveNetworkInfo();
            return (networkInfo != null) && networkInfo.isConnected();
        }

        /**
         * Returns {@code true} if the user has a working Internet connection
         */
        public static boolean isNetworkAvailable(Context context) {
            // All public checks go through isNetworkConnected, so they share one definition of
            // "available".
            return isNetworkConnected(context);
        }

        /**
         * Returns {@code true} if the user has a working Internet connection (see: {@link #isNetworkAvailable(Context)})
         * Otherwise the "no connection" dialog is built.
         */
        public static boolean isNetworkAvailableOrShowDefaultDialog(Context context) {
            // The dialog is built only when there is no connection. The method still returns the
            // availability either way.
            boolean availability = isNetworkConnected(context);
            if (!availability)
                buildNoConnectionDialog(context, null);

            return availability;
        }

        /**
         * Returns {@code true} if the user has a working Internet connection (see: {@link #isNetworkAvailable(Context)})
         * Otherwise the "no connection" dialog is built.
         *
         * @param noConnectionDialogListener the listener of the dialog's OK button
         */
        public static boolean isNetworkAvailableOrShowDialog(Context context, DialogInterface.OnClickListener noConnectionDialogListener) {
            // The listener may be null, as the default variant passes null.
            boolean availability = isNetworkConnected(context);
            if (!availability)
                buildNoConnectionDialog(context, noConnectionDialogListener);

            return availability;
        }

        /**
         * Builds a dialog with "no connection" message
         *
         * @param noConnectionDialogListener the listener of the dialog's OK button
         */
        public static AlertDialog buildNoConnectionDialog(Context context, DialogInterface.OnClickListener noConnectionDialogListener) {
            return new AlertDialog.Builder(context)
                    .setTitle(R.string.error_no_connection_title)
                    .setMessage(R.string.error_no_connection_message)
                    .setPositiveButton(R.string.general_ok, noConnectionDialogListener)
                    .show();
        }

        /**
         * Throws a {@code NoInternetException} unless the user has a working Internet connection (see: {@link #isNetworkAvailable(Context)})
         */
        public static void requireInternet(Context context) throws NoInternetException
        {
            // NoInternetException is unchecked, so callers are not forced to catch it even though
            // it is declared.
            if (!isNetworkConnected(context))
                throw new NoInternetException();
        }

        @com.google.auto.value.AutoValue
        public static abstract class NetworkState implements Parcelable {
            public static NetworkState create() {
                return new AutoValue_Preconditions_Network_NetworkState();
            }
        }

        /**
         * Thrown when a process requiring an Internet connection cannot be started
         */
        public static class NoInternetException extends RuntimeException {}
    }
}
