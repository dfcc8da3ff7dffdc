/*
 * Main screen after login. It fetches the day's consumer energy and solar energy data in two
 * parallel requests and shows them through PowerConsumptionFragment in content_frame. A navigation
 * drawer swaps other section fragments into the same frame. onCreate runs initViews, which reads
 * the consumer id and today's date, and listeners before callData, so the request parameters and
 * the refresh view exist when the first requests go out. The two callbacks share the public
 * response fields. swapFragment keeps at most one back-stack entry per section tag, and
 * onBackPressed relies on that stack.
 */
package in.ac.rallevia.smartgrid.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.victor.loading.rotate.RotateLoading;

import in.ac.rallevia.smartgrid.R;
import in.ac.rallevia.smartgrid.adapters.RetrofitAPIAdpter;
import in.ac.rallevia.smartgrid.adapters.ViewPagerAdapter;
import in.ac.rallevia.smartgrid.fragments.AboutUsFragment;
import in.ac.rallevia.smartgrid.fragments.BillFragment;
import in.ac.rallevia.smartgrid.fragments.HomeAutomationFragment;
import in.ac.rallevia.smartgrid.fragments.MapFragment;
import in.ac.rallevia.smartgrid.fragments.PowerConsumptionFragment;
import in.ac.rallevia.smartgrid.fragments.PrivacyPolicyFragment;
import in.ac.rallevia.smartgrid.fragments.SettingsFragment;
import in.ac.rallevia.smartgrid.models.RetrofitConsumerEnergyModel;
import in.ac.rallevia.smartgrid.models.RetrofitSolarEnergyModel;
import in.ac.rallevia.smartgrid.models.UserDataModel;
import in.ac.rallevia.smartgrid.rest.ConsumerAPIInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PowerConsumptionActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = "PowerConsumptionActivity";
    private LinearLayout powerConsumptionLayout;
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private Bundle bundle;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    ViewPagerAdapter viewPagerAdapter;
    private ActionBarDrawerToggle toggle;
    /**
     * Each request's callback parses its own response once and stores it here; once both are
     * present, each arrival builds the consumption view (on a refresh the first to arrive shows it
     * beside the other's earlier response).
     */
    public Response<RetrofitConsumerEnergyModel> consumerEnergyModel;
    public Response<RetrofitSolarEnergyModel> solarEnergyResponse;
    private RotateLoading rotateLoading;
    private String consumerid;
    private UserDataModel userDataModel;
    /**
     * Passed as both the start and the end date, so each request covers a single day.
     */
    private String todaysdate;
    private NavigationView navigationView;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.bundle = savedInstanceState;
        setContentView(R.layout.activity_power_consumption);
        initViews();
        listeners();
        // Must be found before callData, which starts and stops this spinner.
        rotateLoading = findViewById(R.id.rotate_loading);
        rotateLoading.setLoadingColor(Color.parseColor("#448aff"));
        callData();

    }

    /**
     * Both requests are enqueued together and may finish in either order, which is why each
     * success callback checks both shared fields. Pull-to-refresh calls this again without
     * clearing earlier responses.
     */
    private void callData() {
        rotateLoading.start();
        // Sends the consumer id, today's date as both range ends, and a fixed "Basic"
        // authorization value.
        Call<RetrofitConsumerEnergyModel> consumerCall = RetrofitAPIAdpter.getConsumerData().create(ConsumerAPIInterface.class).makeConsumerEnergyRequest(consumerid, todaysdate, todaysdate, "Basic API_CREDENTIALS_PLACEHOLDER");

        consumerCall.enqueue(new Callback<RetrofitConsumerEnergyModel>() {
            @Override
            public void onResponse(Call<RetrofitConsumerEnergyModel> call, Response<RetrofitConsumerEnergyModel> response) {
                consumerEnergyModel = response;
                // Parsing happens here, once per arriving response, before any fragment is
                // created.
                consumerEnergyModel.body().parseData();
                // Only show the data once both the consumer and the solar responses have arrived
                if (consumerEnergyModel != null && solarEnergyResponse != null) {

                    // A new fragment is built on each arrival. Its tag pops any earlier
                    // consumption entry, so the back stack never holds two of them.
                    swapFragment(new PowerConsumptionFragment(), null, null, "consumption fragment");
                    // Marks the first drawer item as checked; onBackPressed selects the home item
                    // by id instead.
                    navigationView.getMenu().getItem(0).setChecked(true);
                    rotateLoading.stop();
                    // The refresh indicator is on only when a swipe started this load, and it is
                    // cleared here.
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    rotateLoading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<RetrofitConsumerEnergyModel> call, Throwable t) {
                rotateLoading.stop();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                rotateLoading.setVisibility(View.GONE);
                // Stops both indicators and greys the layout with opaque 0xFF9e9e9e. On the first
                // load this leaves consumerEnergyModel null, so the solar callback cannot show the
                // fragment.
                powerConsumptionLayout.setBackgroundColor(0xFF9e9e9e);
            }
        });

        Call<RetrofitSolarEnergyModel> solarCall = RetrofitAPIAdpter.getSolarData().create(ConsumerAPIInterface.class).makeSolarEnergyRequest(consumerid, todaysdate, todaysdate, "Basic API_CREDENTIALS_PLACEHOLDER");
        solarCall.enqueue(new Callback<RetrofitSolarEnergyModel>() {
            @Override
            public void onResponse(Call<RetrofitSolarEnergyModel> call, Response<RetrofitSolarEnergyModel> response) {

                solarEnergyResponse = response;
                solarEnergyResponse.body().parseSolarData();

                if (consumerEnergyModel != null && solarEnergyResponse != null) {

                    swapFragment(new PowerConsumptionFragment(), null, null, "consumption fragment");
                    navigationView.getMenu().getItem(0).setChecked(true);
                    rotateLoading.stop();
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    rotateLoading.setVisibility(View.GONE);
                } else {
                    // Solar data arrived before consumer data; the spinner is hidden now, and the
                    // consumer callback shows the fragment later.
                    rotateLoading.stop();
                    rotateLoading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<RetrofitSolarEnergyModel> call, Throwable t) {
                rotateLoading.stop();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                rotateLoading.setVisibility(View.GONE);
                // Same grey state as a failed consumer request; a consumer response that still
                // arrives can show stored solar data only after a refresh.
                powerConsumptionLayout.setBackgroundColor(0xFF9e9e9e);
            }
        });

    }

    private void listeners() {

        // A pull reruns both requests; the previous responses stay in place until replaced.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                callData();
            }
        });

    }


    /**
     * Replaces the content frame with the given fragment and records the change on the back stack.
     * Back-stack entries are named by the tag, so showing a section again first pops its earlier
     * entry.
     */
    public void swapFragment(@NonNull Fragment fragment, @Nullable Bundle bundle, @Nullable Fragment previousFragment, @NonNull String tag) {

        // Arguments are attached only when a bundle is given.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }

        // Removing previousFragment and popping the top entry drop the old section before the new
        // one is added.
        if (previousFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(previousFragment).commitAllowingStateLoss();
            getSupportFragmentManager().popBackStack();
        }

        // INCLUSIVE pops the entry with this tag and everything above it, and pops nothing if no
        // entry has the tag. Example: with the stack [consumption, bill], showing bill pops bill
        // and re-adds it, giving [consumption, bill] again; showing consumption pops both and
        // leaves [consumption].
        getSupportFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        // commitAllowingStateLoss lets a network callback swap fragments even after
        // onSaveInstanceState, at the cost of losing this change if the state is later restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment)
                .addToBackStack(tag).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The first Back press only closes an open drawer.
        if (drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawer(GravityCompat.START);
        else {
            // A single entry is the current section; popping it would undo the replace and leave
            // the frame empty, so the activity finishes instead.
            if (getSupportFragmentManager().getBackStackEntryCount() == 1)
                finish();
            else if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                // With more entries, the whole stack is cleared and consumption is shown again, so
                // Back from any section returns to consumption rather than to the previous
                // section. Refresh is turned back on because consumption is the only section that
                // allows it.
                getSupportFragmentManager().popBackStack(null,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
                swipeRefreshLayout.setEnabled(true);
                swapFragment(new PowerConsumptionFragment(), null, null, "consumption fragment");
                navigationView.setCheckedItem(R.id.nav_home);
            } else {

                // No entries means nothing has been swapped in yet, for example before the data
                // arrives.
                super.onBackPressed();
            }

        }
    }

    void initViews() {
        userDataModel = new UserDataModel(this);
        // The id and date are read once, so a refresh on a screen left open past midnight still
        // asks for the original date.
        consumerid = userDataModel.getConsumerId();
        todaysdate = userDataModel.getTodaysDate();
        powerConsumptionLayout = findViewById(R.id.power_consumption_activity_layout);
        drawerLayout = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        // syncState, called after the toggle is registered as a drawer listener, sets the icon to
        // match the drawer's current state.
        toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.Open, R.string.Close);
        swipeRefreshLayout = findViewById(R.id.swiperefresh);
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        toggle.getDrawerArrowDrawable().setColor(getResources().getColor(android.R.color.white));
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Swipe-to-refresh is enabled only for the consumption section, since callData reloads
        // only that section; every other branch turns it off.
        if (id == R.id.nav_bills) {
            swipeRefreshLayout.setEnabled(false);
            swapFragment(new BillFragment(), null, null, "bill fragment");
        } else if (id == R.id.nav_home) {
            swipeRefreshLayout.setEnabled(true);
            swapFragment(new PowerConsumptionFragment(), null, null, "consumption fragment");
        } else if (id == R.id.nav_logout) {
            swipeRefreshLayout.setEnabled(false);
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            // Stored user data is cleared before the login screen opens, and CLEAR_TOP with
            // NEW_TASK plus finish leaves no way back into this screen.
            userDataModel.clearData();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if (id == R.id.nav_about_us) {
            swipeRefreshLayout.setEnabled(false);
            swapFragment(new AboutUsFragment(), null, null, "aboutus fragment");
        } else if (id == R.id.nav_privacy_policy) {
            swipeRefreshLayout.setEnabled(false);
            swapFragment(new PrivacyPolicyFragment(), null, null, "privacypolicy fragment");
        } else if (id == R.id.nav_map) {
            swipeRefreshLayout.setEnabled(false);
            swapFragment(new MapFragment(), null, null, "map fragment");
        } else if (id == R.id.nsv_automation) {
            swipeRefreshLayout.setEnabled(false);
            swapFragment(new HomeAutomationFragment(), null, null, "homeautomation fragment");
        } else if (id == R.id.nav_settings) {
            swipeRefreshLayout.setEnabled(false);
            swapFragment(new SettingsFragment(), null, null, "settings fragment");
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The drawer closes after any item, and returning true marks the item as selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

}
