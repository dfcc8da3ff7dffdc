/*
 * Exercises the dashboard's navigation drawer against GridStandIn's local server. Every test
 * starts from a dashboard with today's data loaded. Drawer items are picked through choose, which
 * opens the drawer, performs the menu action, runs the close animation and any requests, and
 * returns the fragment in content_frame. The tests cover the bill's figures and its failures, each
 * drawer section, logout, and the order in which Back closes the drawer, returns home and then
 * leaves.
 */
package in.ac.rallevia.smartgrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebView;
import android.widget.TextView;

import in.ac.rallevia.smartgrid.activity.LoginActivity;
import in.ac.rallevia.smartgrid.activity.PowerConsumptionActivity;
import in.ac.rallevia.smartgrid.activity.SplahActivity;
import in.ac.rallevia.smartgrid.fragments.AboutUsFragment;
import in.ac.rallevia.smartgrid.fragments.BillFragment;
import in.ac.rallevia.smartgrid.fragments.HomeAutomationFragment;
import in.ac.rallevia.smartgrid.fragments.MapFragment;
import in.ac.rallevia.smartgrid.fragments.PowerConsumptionFragment;
import in.ac.rallevia.smartgrid.fragments.PrivacyPolicyFragment;
import in.ac.rallevia.smartgrid.fragments.SettingsFragment;

import java.net.ServerSocket;
import java.net.URI;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SectionsTest {

    private PowerConsumptionActivity dashboard;
    private DrawerLayout drawer;

    @Before
    public void openDashboard() throws Exception {
        // Restarts the server if an earlier test stopped it; the await inside dashboard(true) then
        // loads today's readings before each test.
        GridStandIn.start();
        dashboard = GridStandIn.dashboard(true);
        drawer = dashboard.findViewById(R.id.drawer_layout);
    }

    /**
     * Runs the drawer's slide for a second of frames, as drawing the screen would, and the
     * requests under way.
     */
    private void slide() throws Exception {
        // 60 frames of 16 ms run about a second of the drawer's slide. computeScroll advances the
        // drawer's scroll each frame, as a draw pass would, so that isDrawerOpen settles.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        // The condition is always true, so this waits only for requests the chosen section started
        // and for their callbacks.
        GridStandIn.await(() -> true);
    }

    /** Opens the drawer and chooses an item, as a person would. */
    private Fragment choose(int itemId) throws Exception {
        // Opened without animation, since only the closing slide is run afterwards.
        drawer.openDrawer(GravityCompat.START, false);
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        slide();
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private String text(int id) {
        return ((TextView) dashboard.findViewById(id)).getText().toString();
    }

    @Test
    public void billShowsTheLast30Days() throws Exception {
        assertTrue(choose(R.id.nav_bills) instanceof BillFragment);
        // 31 days: an ordinary day's 19.38 kWh imported and 10.85 exported, times 30.85.
        assertEquals("597.87 kWh", text(R.id.consumption_unit_text));
        // The factors add to 7.85 for the eight days to today plus 1 for each of the other 23
        // days: 30.85. The amounts match 6.5 a kWh imported (597.873 × 6.5 = 3886.17) and 3 a kWh
        // exported (334.7225 × 3 = 1004.17).
        assertEquals("₹ 3886.17", text(R.id.consumption_amount_text));
        assertEquals("334.72 kWh", text(R.id.exported_unit_text));
        assertEquals("₹ 1004.17", text(R.id.exported_amount_text));
        // The net is rounded once, from unrounded amounts: 3886.1745 − 1004.1675 = 2882.007, which
        // reads 2882.01 rather than the 2882.00 the shown amounts subtract to.
        assertEquals("₹ 2882.01", text(R.id.total_amount_text));
    }

    @Test
    public void billWithoutServerSaysSo() throws Exception {
        // With the server stopped the bill's request fails to connect, and this toast is what the
        // bill shows for it.
        GridStandIn.stop();
        choose(R.id.nav_bills);
        assertEquals("Unable to Bill Data", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void billLeftBeforeItFailsSaysNothing() throws Exception {
        // Stopped first so that its port is free for the silent socket below, which takes that
        // port from the smartgrid.server setting.
        GridStandIn.stop();
        ShadowToast.reset();
        // A socket that never answers holds the bill's request until Back has left the bill.
        try (ServerSocket silent = new ServerSocket(URI.create(System.getProperty("smartgrid.server")).getPort())) {
            ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_bills, 0);
            // The bill's request is now waiting on the silent socket. choose is not used here,
            // because its wait runs until no request is under way.
            shadowOf(Looper.getMainLooper()).idle();
            // Back leaves the bill while its request is still open.
            dashboard.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Once the socket has closed at the end of the try, this waits until the request ends and
        // its callback runs. No toast may appear, because the bill is no longer shown.
        GridStandIn.await(() -> true);
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof PowerConsumptionFragment);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerOpensEachSection() throws Exception {
        SwipeRefreshLayout swipe = dashboard.findViewById(R.id.swiperefresh);
        // Home comes last, so the loop ends back on the dashboard; each earlier section checks
        // that pull-to-refresh is off away from Home.
        Object[][] sections = {{R.id.nav_about_us, AboutUsFragment.class}, {R.id.nav_privacy_policy, PrivacyPolicyFragment.class},
                {R.id.nav_map, MapFragment.class}, {R.id.nsv_automation, HomeAutomationFragment.class},
                {R.id.nav_settings, SettingsFragment.class}, {R.id.nav_home, PowerConsumptionFragment.class}};
        for (Object[] section : sections) {
            Fragment shown = choose((Integer) section[0]);
            assertEquals(section[1], shown.getClass());
            assertEquals(section[0].equals(R.id.nav_home), swipe.isEnabled());
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            if (shown instanceof MapFragment) {
                // The map is a WebView that loads a page from the same server the app's requests
                // use.
                assertEquals(System.getProperty("smartgrid.server") + "/smartcity/wview/map.php",
                        shadowOf((WebView) shown.getView()).getLastLoadedUrl());
            } else if (shown instanceof PrivacyPolicyFragment) {
                assertTrue(text(R.id.csPostTitle).contains("What the app sends to the servers"));
            } else if (shown instanceof AboutUsFragment) {
                assertTrue(text(R.id.csPostTitle).startsWith("Introduction to Smart City"));
            }
        }
    }

    @Test
    public void logoutForgetsTheConsumer() throws Exception {
        choose(R.id.nav_logout);
        assertTrue(dashboard.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        // consumerid is gone. The launcher check below also shows the loggedin flag no longer
        // holds, since in LaunchTest a logged-in launch opens the dashboard instead.
        assertFalse(dashboard.getSharedPreferences("SmartCity", Context.MODE_PRIVATE).contains("consumerid"));
        LaunchTest.assertOpensAndFinishes(SplahActivity.class, LoginActivity.class);
    }

    @Test
    public void backClosesDrawerThenGoesHomeThenExits() throws Exception {
        drawer.openDrawer(GravityCompat.START, false);
        // Back with the drawer open only closes it; the slide lets the close finish before the
        // check.
        dashboard.onBackPressed();
        slide();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        choose(R.id.nav_bills);
        dashboard.onBackPressed();
        slide();
        // Back from any other section returns Home, checks the Home item, turns refresh back on
        // and keeps the activity open.
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof PowerConsumptionFragment);
        assertTrue(((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_home).isChecked());
        assertTrue(((SwipeRefreshLayout) dashboard.findViewById(R.id.swiperefresh)).isEnabled());
        assertFalse(dashboard.isFinishing());
        // Home chosen again in the drawer is still Home, so Back leaves.
        choose(R.id.nav_home);
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
    }
}
