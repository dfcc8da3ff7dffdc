/*
 * Robolectric tests of the dashboard, PowerConsumptionActivity, run against the local grid server
 * that GridStandIn starts. Each test opens the dashboard as logged-in consumer 1001 and reads the
 * three tabs' totals and charts, or clicks range buttons or pulls to refresh. GridStandIn.await
 * runs the main looper until the network callbacks have run. Every expected figure is an ordinary
 * day's kWh from the class comment times the range's factor. One test parses empty replies
 * directly, and one stops the server to check how a failed load looks.
 */
package in.ac.rallevia.smartgrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import in.ac.rallevia.smartgrid.activity.PowerConsumptionActivity;
import in.ac.rallevia.smartgrid.models.BillingModel;
import in.ac.rallevia.smartgrid.models.RetrofitConsumerEnergyModel;
import in.ac.rallevia.smartgrid.models.RetrofitSolarEnergyModel;

import java.lang.reflect.Field;

import org.eazegraph.lib.charts.ValueLineChart;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The stand-in's consumer makes 22.5 kWh of solar on an ordinary day, imports 19.38 kWh and exports
 * 10.85 kWh; today is 0.90 of that, yesterday 1.10, and the eight days from a week ago to today 7.85.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private PowerConsumptionActivity dashboard;

    @Before
    public void startStandIn() throws Exception {
        // Starts the server only if it is not running, so a test that runs after
        // failedRequestStopsSpinner, which stops it, still gets data.
        GridStandIn.start();
    }

    private double total(int id) {
        // Parses the whole text as a double, so the total's TextView must hold a bare number with
        // no unit.
        return Double.parseDouble(((TextView) dashboard.findViewById(id)).getText().toString());
    }

    /** The number of points on the chart of the tab whose total has the given id. */
    private int points(int totalId) {
        // The total and its chart share a parent, the tab's view, so the chart is found from the
        // total's id without knowing the tab's index.
        View tab = (View) dashboard.findViewById(totalId).getParent();
        return ((ValueLineChart) tab.findViewById(R.id.cubiclinechart)).getDataSeries().get(0).getSeries().size();
    }

    /** Clicks the tab's Yesterday, Week and Today buttons in turn, checking the total each shows. */
    private void assertRanges(int totalId, double yesterday, double week, double today) throws Exception {
        View tab = (View) dashboard.findViewById(totalId).getParent();
        View todayButton = tab.findViewById(R.id.today_button);
        tab.findViewById(R.id.yesterday_button).performClick();
        // Waits until the Today button is enabled and no request is running, so the total read
        // next comes from the Yesterday reply.
        GridStandIn.await(todayButton::isEnabled);
        assertEquals(yesterday, total(totalId), 0.01);
        tab.findViewById(R.id.week_button).performClick();
        GridStandIn.await(todayButton::isEnabled);
        assertEquals(week, total(totalId), 0.01);
        // A week is eight days, seven days ago through today, at 48 points a day: 48 × 8 = 384.
        assertEquals(48 * 8, points(totalId));
        // Today is read with no wait, so the test expects it to show without a new request
        // finishing.
        todayButton.performClick();
        assertEquals(today, total(totalId), 0.01);
        assertEquals(48, points(totalId));
    }

    /** Each tab's total and chart hold today's readings, each counted once. */
    private void assertTodaysFigures() {
        // Today's factor is 0.90: 22.5 × 0.90 = 20.25 solar, 19.38 × 0.90 = 17.442 imported and
        // 10.85 × 0.90 = 9.765 exported.
        assertEquals(20.25, total(R.id.tot_solar_energy_consumed), 0.01);
        assertEquals(17.442, total(R.id.tot_energy_consumed), 0.001);
        assertEquals(9.765, total(R.id.tot_energy_exported), 0.001);
        for (int totalId : new int[]{R.id.tot_solar_energy_consumed, R.id.tot_energy_consumed, R.id.tot_energy_exported}) {
            // Every tab expects 48 points a day, the solar tab too, even though the server sends
            // 288 solar readings a day.
            assertEquals(48, points(totalId));
        }
    }

    @Test
    public void dashboardShowsTodaysReadingsInThreeTabs() throws Exception {
        dashboard = GridStandIn.dashboard(true);
        TabLayout tabs = dashboard.findViewById(R.id.tab_layout_id);
        assertEquals("Solar", tabs.getTabAt(0).getText());
        assertEquals("Consumption", tabs.getTabAt(1).getText());
        assertEquals("Export", tabs.getTabAt(2).getText());
        assertEquals(View.GONE, dashboard.findViewById(R.id.rotate_loading).getVisibility());
        // Opening the dashboard must leave the first drawer item checked.
        assertTrue(((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().getItem(0).isChecked());
        assertTodaysFigures();
    }

    @Test
    public void pullToRefreshReloadsWithoutCountingTwice() throws Exception {
        dashboard = GridStandIn.dashboard(true);
        SwipeRefreshLayout swipe = dashboard.findViewById(R.id.swiperefresh);
        // Robolectric performs no swipe gesture, so the listener the dashboard registered is read
        // from SwipeRefreshLayout's private mListener field and called directly, after
        // setRefreshing(true) has set the state a real pull would leave.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Two pulls: if a reload added to the earlier totals instead of replacing them, today's
        // figures would come out doubled or tripled.
        for (int pull = 0; pull < 2; pull++) {
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
            GridStandIn.await(() -> !swipe.isRefreshing());
        }
        assertTodaysFigures();
    }

    @Test
    public void solarTabShowsEachRange() throws Exception {
        dashboard = GridStandIn.dashboard(true);
        // Yesterday is 22.5 × 1.10 = 24.75 and the week is 22.5 × 7.85 = 176.625.
        assertRanges(R.id.tot_solar_energy_consumed, 24.75, 176.625, 20.25);
    }

    @Test
    public void consumptionTabShowsEachRange() throws Exception {
        dashboard = GridStandIn.dashboard(true);
        // Yesterday is 19.38 × 1.10 = 21.318 and the week is 19.38 × 7.85 = 152.133.
        assertRanges(R.id.tot_energy_consumed, 21.318, 152.133, 17.442);
    }

    @Test
    public void exportTabShowsEachRange() throws Exception {
        dashboard = GridStandIn.dashboard(true);
        // Yesterday is 10.85 × 1.10 = 11.935 and the week is 10.85 × 7.85 = 85.1725.
        assertRanges(R.id.tot_energy_exported, 11.935, 85.1725, 9.765);
    }

    @Test
    public void repliesWithoutResultReadZero() {
        // An empty JSON object gives a model with no Result, and parsing it must leave the totals
        // at zero rather than throw.
        RetrofitConsumerEnergyModel consumer = new Gson().fromJson("{}", RetrofitConsumerEnergyModel.class);
        consumer.parseData();
        assertEquals(0, consumer.getTotalImportsum(), 0);
        RetrofitSolarEnergyModel solar = new Gson().fromJson("{}", RetrofitSolarEnergyModel.class);
        solar.parseSolarData();
        assertEquals(0, solar.getTotalSolarImport(), 0);
        // A reply that carries only a message must read its amounts as the string 0.0.
        BillingModel bill = new Gson().fromJson("{\"message\":\"No bill\"}", BillingModel.class);
        assertEquals("0.0", bill.getConsumptionUnits());
        assertEquals("0.0", bill.getTotalAmount());
    }

    @Test
    public void failedRequestStopsSpinner() throws Exception {
        // Stopped before the dashboard opens, so every request fails. dashboard(false) skips the
        // wait for the readings fragment, which a failed load may never show.
        GridStandIn.stop();
        dashboard = GridStandIn.dashboard(false);
        GridStandIn.await(() -> dashboard.findViewById(R.id.rotate_loading).getVisibility() == View.GONE);
        assertFalse(((SwipeRefreshLayout) dashboard.findViewById(R.id.swiperefresh)).isRefreshing());
        assertEquals(0xFF9e9e9e, ((ColorDrawable) dashboard.findViewById(R.id.power_consumption_activity_layout).getBackground()).getColor());
    }
}
