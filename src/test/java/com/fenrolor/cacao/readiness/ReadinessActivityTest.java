package com.fenrolor.cacao.readiness;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.data.model.HeartRateBpm;
import com.fenrolor.cacao.data.model.HeartRateRespiratoryRate;
import com.fenrolor.cacao.data.model.HeartRateCardiacCoherence;
import com.fenrolor.cacao.data.repository.HeartRateRepository;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.start.RunningBackend;
import com.fenrolor.cacao.start.SignedInUser;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.Finger;
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView;
import com.github.aachartmodel.aainfographics.aachartcreator.AASeriesElement;
import com.fenrolor.cacao.ui.home.view.FromHome;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** D22 readiness: the Tabbar's Readiness tab opens the readiness home; with no Ivy paired it shows the no-Ivy screen, whose product button opens the shop in a custom tab. */
@RunWith(AppStart.HostRunner.class)
@org.robolectric.annotation.Config(shadows = AppStart.HostAccountManager.class)
public class ReadinessActivityTest {
    @ClassRule
    public static final RunningBackend backend = new RunningBackend();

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

    /**
     * With an Ivy paired, the readiness home shows the day from the Ivy's readings, stored as the Ivy's sync stores them
     * (LeafDataSyncer: each reading through HeartRateRepository, then the day's aggregate recomputed).
     */
    @Test
    public void readinessShowsTheIvysDay() {
        HeartRateRepository readings = withIvy();
        DateTime night = LocalDate.now().toDateTimeAtStartOfDay().plusHours(2);
        readings.insertBpm(new HeartRateBpm(58, 61, 55, "IVY", "ivy-1", night, "resting", "deep"));
        readings.insertBpm(new HeartRateBpm(64, 70, 60, "IVY", "ivy-1", night.plusHours(1), "resting", "light"));
        readings.insertBpm(new HeartRateBpm(92, 120, 80, "IVY", "ivy-1", night.plusHours(8), "active", null));
        readings.insertRespiratoryRate(new HeartRateRespiratoryRate(14.25, "IVY", "ivy-1", night, "deep"));
        readings.updateAggregates(night.withTimeAtStartOfDay());

        FromHome.home().findViewById(R.id.tabbar_action_readiness).performClick();
        ReadinessActivity readiness = FromHome.started(ReadinessActivity.class);
        assertTrue("the day's heart rate shows", FromHome.settle(() -> readiness.findViewById(R.id.heart_rate) != null
                && cardValue(readiness, R.id.heart_rate).getVisibility() == View.VISIBLE, 5000));
        // heart rate: the lowest and highest of the day's readings' averages; resting: the sleep readings'
        assertEquals("58-92 bpm", cardValue(readiness, R.id.heart_rate).getText().toString());
        assertEquals("58-64 bpm", cardValue(readiness, R.id.resting_heart_rate).getText().toString());
        assertEquals(String.format("%.1f", 14.25) + " breaths/min", cardValue(readiness, R.id.respiratory_rate).getText().toString());
        assertEquals(View.VISIBLE, cardValue(readiness, R.id.respiratory_rate).getVisibility());
        assertEquals(View.GONE, cardValue(readiness, R.id.cardiac_coherence).getVisibility());
    }

    /** A signed-up user with an Ivy paired; the repository its readings are stored through. */
    private static HeartRateRepository withIvy() {
        SignedInUser.signUp("ivy" + System.nanoTime() + "@example.com", "secret12");
        Leaf ivy = new Leaf();
        ivy.setType(Leaf.IVY);
        ivy.setTitle("Ivy");
        ivy.setServerId("ivy-1");
        ivy.setPassword("123456");
        ivy.setBtDeviceAddress("C47C8D6A0103");
        ivy.setId(CacaoApplication.CacaoApplicationHolder.getComponent().leafRepository().insert(ivy, CacaoContract.SyncStatus.SYNCED));
        return CacaoApplication.CacaoApplicationHolder.getComponent().heartRateRepository();
    }

    /** The respiratory rate card opens the night's chart: each hour's line point and its range, lowest to highest rate. */
    @Test
    public void theRespiratoryRateChartShowsEachHoursRange() {
        HeartRateRepository readings = withIvy();
        DateTime night = LocalDate.now().toDateTimeAtStartOfDay().plusHours(2);
        readings.insertRespiratoryRate(new HeartRateRespiratoryRate(14.0, "IVY", "ivy-1", night, "deep"));
        readings.insertRespiratoryRate(new HeartRateRespiratoryRate(16.0, "IVY", "ivy-1", night.plusMinutes(30), "light"));
        readings.updateAggregates(night.withTimeAtStartOfDay());

        Object[] series = chartOpenedFrom(R.id.respiratory_rate);
        // the night runs from noon, so 02:00 is the 15th hour
        assertEquals("[[14, 15]]", java.util.Arrays.deepToString(((AASeriesElement) series[0]).getData()));
        assertEquals("[[14, 14, 16]]", java.util.Arrays.deepToString(((AASeriesElement) series[1]).getData()));
    }

    /** The cardiac coherence card opens the night's chart, which shows each hour's range as well. */
    @Test
    public void theCardiacCoherenceChartShowsEachHoursRange() {
        HeartRateRepository readings = withIvy();
        DateTime night = LocalDate.now().toDateTimeAtStartOfDay().plusHours(2);
        readings.insertCardiacCoherence(new HeartRateCardiacCoherence(40.0, "IVY", "ivy-1", night, "deep"));
        readings.insertCardiacCoherence(new HeartRateCardiacCoherence(45.0, "IVY", "ivy-1", night.plusMinutes(30), "light"));
        readings.updateAggregates(night.withTimeAtStartOfDay());

        Object[] series = chartOpenedFrom(R.id.cardiac_coherence);
        assertEquals("[[14, 40, 45]]", java.util.Arrays.deepToString(((AASeriesElement) series[1]).getData()));
    }

    /** Opens readiness from home, taps the card once its value shows and returns the chart's series. */
    private static Object[] chartOpenedFrom(int card) {
        FromHome.home().findViewById(R.id.tabbar_action_readiness).performClick();
        ReadinessActivity readiness = FromHome.started(ReadinessActivity.class);
        assertTrue("the day's value shows", FromHome.settle(() -> readiness.findViewById(card) != null
                && cardValue(readiness, card).getVisibility() == View.VISIBLE, 5000));
        Finger.tap(readiness.findViewById(card));
        assertTrue("the chart shows", FromHome.settle(() -> readiness.findViewById(R.id.daily_graph) != null
                && ((AAChartView) readiness.findViewById(R.id.aaChartView)).getOptions() != null, 3000));
        return ((AAChartView) readiness.findViewById(R.id.aaChartView)).getOptions().getSeries();
    }

    private static TextView cardValue(ReadinessActivity readiness, int card) {
        return readiness.findViewById(card).findViewById(R.id.value);
    }
}
