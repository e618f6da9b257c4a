package com.fenrolor.cacao.problematicdevices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;
import android.widget.TextView;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.Finger;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** B12: help for a phone known to have trouble with the devices names it, as the device list in the database gives it. */
@RunWith(AppStart.HostRunner.class)
public class HelpFlowActivityTest {

    @Test
    public void otaHelpNamesTheProblemPhoneFromTheDeviceList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FirebaseDatabase.getInstance().getReference("v0/device/" + Build.MODEL.replace(".", "")).setValue("Phone X");

        // as the firmware update screens open it when the device is not found
        HelpFlowActivity help = Robolectric.buildActivity(HelpFlowActivity.class, HelpFlowActivity.createIntent(app, HelpScreen.OTA)).setup().get();
        for (int wait = 0; wait < 30 && !((TextView) help.findViewById(R.id.subtitle)).getText().toString().contains("Phone X"); wait++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }

        assertEquals("Device not found", ((TextView) help.findViewById(R.id.title)).getText().toString());
        TextView subtitle = help.findViewById(R.id.subtitle);
        assertTrue(help.findViewById(R.id.title).isShown() && subtitle.isShown() && help.findViewById(R.id.readMore).isShown());
        assertTrue(subtitle.getText().toString(), subtitle.getText().toString().contains("difficult on Phone X"));
        // its Dismiss leaves the help
        Finger.tap(help.findViewById(R.id.dismiss));
        assertTrue(help.isFinishing());
    }
}
