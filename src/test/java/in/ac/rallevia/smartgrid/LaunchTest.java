/*
 * Checks where the launch activities send the user. With nothing stored, both SplahActivity and
 * SplashActivity open LoginActivity. With the loggedin flag set in the SmartCity preferences,
 * SplahActivity opens the dashboard. Each launcher must finish itself, so Back does not return to
 * it.
 */
package in.ac.rallevia.smartgrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import in.ac.rallevia.smartgrid.activity.LoginActivity;
import in.ac.rallevia.smartgrid.activity.PowerConsumptionActivity;
import in.ac.rallevia.smartgrid.activity.SplahActivity;
import in.ac.rallevia.smartgrid.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    static void assertOpensAndFinishes(Class<? extends Activity> launcher, Class<? extends Activity> next) {
        // Runs the launcher through its whole start-up, then reads the first activity it started.
        // SectionsTest reuses this helper after logout.
        Activity activity = Robolectric.buildActivity(launcher).setup().get();
        assertEquals(next.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launchWithoutLoginOpensLogin() {
        // Relies on the empty preferences each Robolectric test starts with.
        assertOpensAndFinishes(SplahActivity.class, LoginActivity.class);
        assertOpensAndFinishes(SplashActivity.class, LoginActivity.class);
    }

    @Test
    public void launchWhenLoggedInOpensDashboard() {
        // Only loggedin is stored; no consumer id is needed for the launcher to choose the
        // dashboard.
        RuntimeEnvironment.getApplication().getSharedPreferences("SmartCity", Context.MODE_PRIVATE).edit()
                .putBoolean("loggedin", true).commit();
        assertOpensAndFinishes(SplahActivity.class, PowerConsumptionActivity.class);
    }
}
