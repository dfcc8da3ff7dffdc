/*
 * Hosts three tabbed pages in a ViewPager, added in the order Solar, Consumption and Export, with
 * a TabLayout linked to the pager. The pages are fragments held by this fragment's child fragment
 * manager.
 */
package in.ac.rallevia.smartgrid.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.ac.rallevia.smartgrid.R;
import in.ac.rallevia.smartgrid.adapters.ViewPagerAdapter;

public class PowerConsumptionFragment extends Fragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;
     ViewPagerAdapter viewPagerAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_power_consumption, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        viewPager = view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.tab_layout_id);
        // Two offscreen pages on either side of the current one keeps all three pages alive, so
        // the energy fragments are not torn down and rebuilt while the user swipes between tabs.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        // getChildFragmentManager nests the pages under this fragment, so their lifecycle follows
        // this fragment.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPagerAdapter.AddFragment(new SolarEnergyFragment(),"Solar");
        viewPagerAdapter.AddFragment(new EnergyConsumptionFragment(),"Consumption");
        viewPagerAdapter.AddFragment(new EnergyExportFragment(),"Export");
        viewPager.setAdapter(viewPagerAdapter);
    }
}
