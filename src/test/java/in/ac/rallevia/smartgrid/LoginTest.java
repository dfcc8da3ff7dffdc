/*
 * Drives LoginActivity against GridStandIn's local server. submit fills the email and password
 * fields and clicks submit. GridStandIn.await then runs the main looper until the reply's callback
 * has shown a toast or finished the activity. The tests cover the prompts for empty fields, a
 * known user whose profile is stored in the SmartCity preferences before the dashboard opens, and
 * a wrong password or a stopped server, both of which keep the user on the login screen.
 */
package in.ac.rallevia.smartgrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import in.ac.rallevia.smartgrid.activity.LoginActivity;
import in.ac.rallevia.smartgrid.activity.PowerConsumptionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private LoginActivity login;

    @Before
    public void openLogin() throws Exception {
        // Restarts the server if an earlier test stopped it, on the same port as before.
        GridStandIn.start();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void submit(String email, String password) {
        ((EditText) login.findViewById(R.id.email_input_text)).setText(email);
        ((EditText) login.findViewById(R.id.password_input_text)).setText(password);
        login.findViewById(R.id.submit_button).performClick();
    }

    private void assertToastAfterSubmit(String email, String password, String toast) throws Exception {
        // Cleared first, so the wait below ends on this submit's toast and not on an earlier one.
        ShadowToast.reset();
        submit(email, password);
        GridStandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFieldsAreAskedFor() throws Exception {
        // With both fields empty only the email prompt shows, so the email is checked before the
        // password.
        assertToastAfterSubmit("", "", "Please enter your email id");
        assertToastAfterSubmit("asha@example.in", "", "Please enter your password");
    }

    @Test
    public void knownUserIsStoredAndOpensDashboard() throws Exception {
        submit("asha@example.in", "sunshine12");
        GridStandIn.await(() -> login.isFinishing());
        SharedPreferences prefs = login.getSharedPreferences("SmartCity", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("loggedin", false));
        // These values come from the server's login reply for this user, which the app copies into
        // the preferences.
        assertEquals("1001", prefs.getString("consumerid", null));
        assertEquals("Asha", prefs.getString("firstname", null));
        assertEquals("Verma", prefs.getString("LastName", null));
        assertEquals("208016", prefs.getString("pincode", null));
        assertEquals(PowerConsumptionActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordOrNoServerCannotLogin() throws Exception {
        // The server answers a wrong password with only an error message, and a stopped server
        // gives a connection failure; the app shows the same toast for both.
        assertToastAfterSubmit("asha@example.in", "wrong", "Unable to login");
        GridStandIn.stop();
        assertToastAfterSubmit("asha@example.in", "sunshine12", "Unable to login");
        assertTrue(!login.isFinishing());
    }
}
