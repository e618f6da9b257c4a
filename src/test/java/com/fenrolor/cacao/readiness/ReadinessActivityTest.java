package com.fenrolor.cacao.readiness;

import android.content.Intent;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.ui.home.view.FromHome;
import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** D22 readiness: the Tabbar's Readiness tab opens the readiness home; with no Ivy paired it shows the no-Ivy screen, whose product button opens the shop in a custom tab. */
@RunWith(AppStart.HostRunner.class)
@org.robolectric.annotation.Config(shadows = AppStart.HostAccountManager.class)
public class ReadinessActivityTest {
    @Test
    public void tabbarOpensReadinessWithoutIvyAndItsShopLink() {
        FromHome.home().findViewById(R.id.tabbar_action_readiness).performClick();
        ReadinessActivity readiness = FromHome.started(ReadinessActivity.class);
        assertTrue(FromHome.settle(() -> readiness.findViewById(R.id.product_details) != null, 3000));
        readiness.findViewById(R.id.product_details).performClick();
        FromHome.settle(() -> false, 300);
        Intent shop = FromHome.openedPage();
        assertNotNull("a custom tab opens the shop", shop);
        assertEquals("https://shop.example/product-preorder/", String.valueOf(shop.getData()));
    }
}
