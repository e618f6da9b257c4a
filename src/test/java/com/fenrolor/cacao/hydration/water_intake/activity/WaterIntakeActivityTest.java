package com.fenrolor.cacao.hydration.water_intake.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.SignedInUser;
import com.fenrolor.cacao.ui.home.view.FromHome;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import standin.backend.BackendServer;

import static com.fenrolor.cacao.hydration.HydrationUnitsKt.formatVolume;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** E25 water intake and history, E28 bottle pitch: the water screen as Home's water card opens it, for a signed-in user with no Spring bottle. */
@RunWith(AppStart.HostRunner.class)
@org.robolectric.annotation.Config(shadows = AppStart.HostAccountManager.class)
public class WaterIntakeActivityTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static WaterIntakeActivity waterScreen() {
        SignedInUser.signUp("water" + System.nanoTime() + "@example.com", "secret12");
        WaterIntakeActivity water = Robolectric.buildActivity(WaterIntakeActivity.class,
                WaterIntakeActivity.Companion.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        assertTrue(FromHome.settle(() -> water.findViewById(R.id.half_liter) != null && water.findViewById(R.id.half_liter).isShown(), 3000));
        return water;
    }

    @Test
    public void quickAddIsStoredAndListedInTheHistory() {
        WaterIntakeActivity water = waterScreen();
        TextView halfLiter = water.findViewById(R.id.half_liter);
        String amount = halfLiter.getText().toString();
        halfLiter.performClick();
        FromHome.settle(() -> false, 1000);
        water.findViewById(R.id.show_all_data).performClick();
        assertTrue("the history lists the intake ", FromHome.settle(() -> hasText(water.findViewById(android.R.id.content), amount), 3000));
    }

    @Test
    public void springPitchOpensTheShop() {
        WaterIntakeActivity water = waterScreen();
        water.findViewById(R.id.spring).performClick();
        assertTrue(FromHome.settle(() -> water.findViewById(R.id.get_it_now) != null, 2000));
        water.findViewById(R.id.get_it_now).performClick();
        FromHome.settle(() -> false, 300);
        Intent shop = FromHome.openedPage();
        assertNotNull("a custom tab opens the shop", shop);
        assertEquals("/product/spring/", shop.getData().getPath());
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.getId() == R.id.amount) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
