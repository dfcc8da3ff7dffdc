/*
 * Shows the consumer's solar energy as a total and as a line chart labelled in half hours, for
 * today, yesterday or the past week. On creation it reads the response already held by
 * PowerConsumptionActivity and charts it. The today button redraws from that same response, while
 * the yesterday and week buttons send Retrofit requests using dates from UserDataModel. Every path
 * goes through parseSolarEnergyData, which replaces the shared series field that the caller then
 * adds to the chart. The three buttons are disabled while a redraw or request runs and re-enabled
 * when it ends, including on network failure.
 */
package in.ac.rallevia.smartgrid.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import in.ac.rallevia.smartgrid.R;
import in.ac.rallevia.smartgrid.activity.PowerConsumptionActivity;
import in.ac.rallevia.smartgrid.adapters.RetrofitAPIAdpter;
import in.ac.rallevia.smartgrid.models.RetrofitSolarEnergyModel;
import in.ac.rallevia.smartgrid.models.UserDataModel;
import in.ac.rallevia.smartgrid.rest.ConsumerAPIInterface;

import java.util.ArrayList;
import java.util.Objects;

import org.eazegraph.lib.charts.ValueLineChart;
import org.eazegraph.lib.models.ValueLinePoint;
import org.eazegraph.lib.models.ValueLineSeries;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class SolarEnergyFragment extends Fragment {

    private Button todayButton, yesterdayButton, weekButton;
    /**
     * Dates in dd-MM-yyyy form, computed once in initViews when the view is created, so they stay
     * fixed for the life of this view even past midnight.
     */
    private String todaysdate, yesterdaysdate, weekDate;
    /**
     * Rebuilt by every parseSolarEnergyData call; each caller adds it to the chart straight after,
     * before another parse replaces it.
     */
    private ValueLineSeries series;
    private String consumerid;
    private TextView totalSolarEnergyTextView;
    private ValueLineChart cubicValueLineChart;

    public SolarEnergyFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_solar_energy, container, false);

        // initViews must run first, because onClicks and the lines below use the buttons, text
        // view and chart it looks up.
        initViews(view);
        onClicks();
        // Reads the activity's response without calling parseSolarData, so the total and list hold
        // data only if that call was already made on this response; a detached fragment makes
        // requireNonNull throw.
        totalSolarEnergyTextView.setText("" + (float) ((PowerConsumptionActivity) Objects.requireNonNull(getActivity())).solarEnergyResponse.body().getTotalSolarImport());

        // Retrieve the data
        ArrayList<Double> parsedpivenergydata = ((PowerConsumptionActivity) Objects.requireNonNull(getActivity())).solarEnergyResponse.body().getSolarImportData();

        //set colour, fill color
        parseSolarEnergyData(parsedpivenergydata);

        cubicValueLineChart.addSeries(series);
        cubicValueLineChart.startAnimation();

        return view;
    }


    private void parseSolarEnergyData(ArrayList<Double> SolarImportData) {
        series = new ValueLineSeries();
        series.setColor(0xFFF44336);

        // Labels assume two points per hour: i=0 gives 0:00, i=1 gives 0:30 and i=5 gives 2:30, so
        // 48 points end at 23:30. Longer lists keep counting, so i=48 gives 24:00.
        int i = 0;
        for (double item : SolarImportData) {
            String parsedTime;
            if (i%2==0) parsedTime = i/2 + ":00"; else parsedTime = ((i-1)/2) + ":30";
            series.addPoint(new ValueLinePoint(parsedTime, (float) item));
            i++;
        }
    }

    private void onClicks() {

        todayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Disabling first stops a second click from drawing or fetching while this one
                // runs.
                disable();
                // Clearing removes the previous series; addSeries alone would draw the new one on
                // top of it.
                cubicValueLineChart.clearChart();

                totalSolarEnergyTextView.setText("" + (float) ((PowerConsumptionActivity) Objects.requireNonNull(getActivity())).solarEnergyResponse.body().getTotalSolarImport());
                ArrayList<Double> parsedpivenergydata = ((PowerConsumptionActivity) Objects.requireNonNull(getActivity())).solarEnergyResponse.body().getSolarImportData();

                //set colour, fill color
                parseSolarEnergyData(parsedpivenergydata);
                cubicValueLineChart.addSeries(series);
                cubicValueLineChart.startAnimation();
                enable();
            }
        });


        yesterdayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                disable();
                // The same date is sent as both range bounds.
                Call<RetrofitSolarEnergyModel> call = RetrofitAPIAdpter.getSolarData().create(ConsumerAPIInterface.class).
                        makeSolarEnergyRequest(consumerid, yesterdaysdate, yesterdaysdate, "Basic API_CREDENTIALS_PLACEHOLDER");
                // Retrofit runs the call off the main thread and, on Android, delivers the
                // callbacks on the main thread, which is why they may update views.
                call.enqueue(new Callback<RetrofitSolarEnergyModel>() {
                    @Override
                    public void onResponse(Call<RetrofitSolarEnergyModel> call, Response<RetrofitSolarEnergyModel> response) {
                        // Each reply brings a fresh model, so parseSolarData runs once on it
                        // before the getters read the filled list and total.
                        if (response != null && response.body() != null) {
                            response.body().parseSolarData();
                            totalSolarEnergyTextView.setText("" + response.body().getTotalSolarImport());
                            ArrayList<Double> parsedpivenergydata = response.body().getSolarImportData();
                            cubicValueLineChart.clearChart();
                            parseSolarEnergyData(parsedpivenergydata);
                            cubicValueLineChart.addSeries(series);

                            cubicValueLineChart.startAnimation();
                        }
                        // Placed outside the if, so the buttons come back even when the reply has
                        // no body.
                        enable();
                    }

                    @Override
                    public void onFailure(Call<RetrofitSolarEnergyModel> call, Throwable t) {
                        // On failure the chart and total keep their previous contents.
                        enable();
                    }

                });

            }
        });

        weekButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                disable();
                // Cleared before the request is sent, so if it fails the chart stays empty while
                // the total text keeps its earlier value.
                cubicValueLineChart.clearChart();

                // The range runs from the date seven days back to today.
                Call<RetrofitSolarEnergyModel> call = RetrofitAPIAdpter.getSolarData().create(ConsumerAPIInterface.class).
                        makeSolarEnergyRequest(consumerid, weekDate, todaysdate, "Basic API_CREDENTIALS_PLACEHOLDER");
                call.enqueue(new Callback<RetrofitSolarEnergyModel>() {
                    @Override
                    public void onResponse(Call<RetrofitSolarEnergyModel> call, Response<RetrofitSolarEnergyModel> response) {
                        if (response != null && response.body() != null) {
                            response.body().parseSolarData();
                            totalSolarEnergyTextView.setText("" + response.body().getTotalSolarImport());
                            ArrayList<Double> parsedpivenergydata = response.body().getSolarImportData();
                            cubicValueLineChart.clearChart();
                            parseSolarEnergyData(parsedpivenergydata);
                            cubicValueLineChart.addSeries(series);

                            cubicValueLineChart.startAnimation();
                        }
                        enable();
                    }

                    @Override
                    public void onFailure(Call<RetrofitSolarEnergyModel> call, Throwable t) {
                        enable();
                    }

                });


            }
        });
    }

    private void initViews(@NonNull View view) {
        UserDataModel userDataModel = new UserDataModel(Objects.requireNonNull(getActivity()));
        consumerid = userDataModel.getConsumerId();
        todaysdate = userDataModel.getTodaysDate();
        yesterdaysdate = userDataModel.getYesterdaysDate();
        weekDate = userDataModel.getWeekDate();

        cubicValueLineChart = view.findViewById(R.id.cubiclinechart);
        // Placeholder until the first parseSolarEnergyData call replaces it.
        series = new ValueLineSeries();

        totalSolarEnergyTextView = view.findViewById(R.id.tot_solar_energy_consumed);
        todayButton = view.findViewById(R.id.today_button);
        yesterdayButton = view.findViewById(R.id.yesterday_button);
        weekButton = view.findViewById(R.id.week_button);

    }

    private void disable(){
        todayButton.setEnabled(false);
        yesterdayButton.setEnabled(false);
        weekButton.setEnabled(false);
    }

    private void enable(){
        todayButton.setEnabled(true);
        yesterdayButton.setEnabled(true);
        weekButton.setEnabled(true);
    }
}
