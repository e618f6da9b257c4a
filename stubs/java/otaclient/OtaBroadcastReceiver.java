// Stand-in for the TIME watch's vendor OTA client (`otaclient`, not identified, not served): base of
// the screen's receivers of the client's local broadcasts; it keeps the last intent received.
package otaclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class OtaBroadcastReceiver extends BroadcastReceiver {
    protected Intent lastIntent;

    @Override
    public void onReceive(Context context, Intent intent) {
        lastIntent = intent;
    }
}
