/*
 * Tests screens that need no server: the About Us activity's text and its up arrow to the
 * dashboard, and the two list adapters, ContactAdapter and ContactAdapter_Main, which colour a
 * row's power text by whether it reads zero. powerRows lays out a real RecyclerView so that the
 * adapters bind their rows as on screen. It checks each row's label and energy, then hands back
 * the power views for the colour checks.
 */
package in.ac.rallevia.smartgrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import in.ac.rallevia.smartgrid.activity.AboutUsActivity;
import in.ac.rallevia.smartgrid.activity.PowerConsumptionActivity;
import in.ac.rallevia.smartgrid.adapters.Contact;
import in.ac.rallevia.smartgrid.adapters.ContactAdapter;
import in.ac.rallevia.smartgrid.adapters.ContactAdapter_Main;
import in.ac.rallevia.smartgrid.adapters.Contact_Main;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void aboutUsActivityShowsIntroWithUpToDashboard() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.csPostTitle)).getText().toString().startsWith("Introduction to Smart City"));
        // DISPLAY_HOME_AS_UP is one bit among the display options, so it is masked out rather than
        // compared.
        assertTrue((about.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Robolectric handles the up arrow without moving between activities, so its target is read.
        assertTrue(shadowOf(about).clickMenuItem(android.R.id.home));
        // The up arrow's target is the parent activity the intent names, which must be the
        // dashboard.
        assertEquals(PowerConsumptionActivity.class.getName(), about.getSupportParentActivityIntent().getComponent().getClassName());
    }

    /** Lays a RecyclerView out with the adapter and returns its rows' power texts. */
    private static TextView[] powerRows(RecyclerView.Adapter<?> adapter, int firstTextId, String... firstTexts) {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        // Measuring and laying out at exactly 1000 × 2000 pixels makes the LinearLayoutManager
        // create and bind a child view for each row. Without this, getChildCount would be zero and
        // the loop would check nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        TextView[] power = new TextView[list.getChildCount()];
        for (int i = 0; i < power.length; i++) {
            assertEquals(firstTexts[i], ((TextView) list.getChildAt(i).findViewById(firstTextId)).getText().toString());
            assertEquals("12 kWh", ((TextView) list.getChildAt(i).findViewById(R.id.tot_energy)).getText().toString());
            power[i] = list.getChildAt(i).findViewById(R.id.pow_now);
        }
        // Checked after the loop, so a list that laid out fewer rows than expected fails instead
        // of passing with fewer checks.
        assertEquals(firstTexts.length, power.length);
        return power;
    }

    @Test
    public void houseListsShowPowerRedWhenZeroElseGreenBold() {
        ColorDrawable house = new ColorDrawable(Color.BLUE);
        // In each list the first row reads 0 kW and the second a non-zero power, so pair[0] below
        // is the zero case and pair[1] the other.
        TextView[] rows = powerRows(new ContactAdapter(new ArrayList<>(Arrays.asList(
                new Contact("H-1", "Power Now: 0 kW", "12 kWh", "10:30", house),
                new Contact("H-2", "Power Now: 1.4 kW", "12 kWh", "10:30", house)))), R.id.hno, "H-1", "H-2");
        TextView[] mainRows = powerRows(new ContactAdapter_Main(new ArrayList<>(Arrays.asList(
                new Contact_Main("Houses", "Power Now: 0 kW", "12 kWh", "10:30", house),
                new Contact_Main("Plant", "Power Now: 3 kW", "12 kWh", "10:30", house)))), R.id.title, "Houses", "Plant");
        for (TextView[] pair : new TextView[][]{rows, mainRows}) {
            assertEquals(Color.parseColor("#ff0000"), pair[0].getCurrentTextColor());
            // A row with no typeface set counts as not bold.
            assertFalse(pair[0].getTypeface() != null && (pair[0].getTypeface().getStyle() & Typeface.BOLD) != 0);
            assertEquals(Color.parseColor("#00870f"), pair[1].getCurrentTextColor());
            // A non-zero power must be #00870f and bold; a zero power must be #ff0000 and plain.
            assertEquals(Typeface.BOLD, pair[1].getTypeface().getStyle());
        }
    }
}
