/*
 * Shows a consumer's energy import as a line chart of half-hourly points, with a total beside it,
 * for today, yesterday or a range ending today. On creation and on the today button, it reads the
 * response already held by the hosting PowerConsumptionActivity. The yesterday and week buttons
 * fetch a fresh RetrofitConsumerEnergyModel through ConsumerAPIInterface instead. Every path
 * passes the value list to parseEnergyConsumptionData, which rebuilds the shared series field that
 * is then handed to the chart. The three buttons are disabled while a path runs and enabled when
 * it ends, including after a failed request.
 */
package in.ac.rallevia.smartgrid.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import in.ac.rallevia.smartgrid.R;
import in.ac.rallevia.smartgrid.activity.PowerConsumptionActivity;
import in.ac.rallevia.smartgrid.adapters.RetrofitAPIAdpter;
import in.ac.rallevia.smartgrid.models.RetrofitConsumerEnergyModel;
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
 * The fragment must be hosted by PowerConsumptionActivity, because every read of the stored
 * response casts getActivity() to it. A detached fragment makes Objects.requireNonNull throw.
 */
public class EnergyConsumptionFragment extends Fragment
{
    private Button weekButton;
    private Button todayButton;
    private Button yesterdayButton;
    /**
     * The consumer id and the three date strings are copied from UserDataModel once, in initViews,
     * and passed unchanged as request parameters.
     */
    private String consumerid;
    private String todaysdate;
    private String yesterdaysdate;
    private String weekDate;
    private ValueLineChart cubicValueLineChart;
    /**
     * A new series is built on each parseEnergyConsumptionData call, and that method never touches
     * the chart, so callers must add this field to the chart themselves.
     */
    private ValueLineSeries series;
    private TextView totalEnergyConsumptionTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_energy_consumption, container, false);
        // initViews must run before onClicks, because the listeners are attached to buttons that
        // initViews looks up; in the other order they would be null.
        initViews(view);
        onClicks();
        // Nothing checks the stored body() for null here. The value reaches the label through
        // string concatenation, so 12.5 shows as "12.5".
        Float totalconsumption = (float) ((PowerConsumptionActivity) Objects.requireNonNull(getActivity())).consumerEnergyModel.body().getTotalImportsum();
        totalEnergyConsumptionTextView.setText("" + totalconsumption);
        ArrayList<Double> consumptionArray = ((PowerConsumptionActivity) Objects.requireNonNull(getActivity())).consumerEnergyModel.body().getTotalImport();
        parseEnergyConsumptionData(consumptionArray);
        cubicValueLineChart.addSeries(series);
        cubicValueLineChart.startAnimation();
        return view;
    }

    /**
     * Each label comes from the list position, not from any timestamp. Index 5, for example, gives
     * (5-1)/2 = 2 and the label "2:30". An empty list yields an empty series.
     */
    private void parseEnergyConsumptionData(ArrayList<Double> consumptionArray)
    {
        series = new ValueLineSeries();
        series.setColor(0xFFf44336);

        // Each value covers half an hour: even indices are full hours, odd ones the half hours
        int i = 0;
        String name;
        for (Double x : consumptionArray)
        {
            float y = x.floatValue();
            if (i % 2 == 0)
            {
                // Hours keep counting past 23, so a list longer than 48 entries gives labels such
                // as "24:00" for index 48.
                name = i / 2 + ":00";
            } else
            {
                name = (i - 1) / 2 + ":" + 30;
            }
            // The plotted value is ten times the reading, so 0.25 is drawn as 2.5, while the total
            // text shows the unscaled sum.
            series.addPoint(new ValueLinePoint(name, y * 10));
            i++;
        }

    }

    private void onClicks()
    {
        todayButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The today button makes no request: it redraws from the activity's stored
                // response, so the buttons are enabled again before the click handler returns.
                disable();
                cubicValueLineChart.clearChart();
                Float totalconsumption = (float) ((PowerConsumptionActivity) Objects.requireNonNull(getActivity())).consumerEnergyModel.body().getTotalImportsum();
                totalEnergyConsumptionTextView.setText("" + totalconsumption);
                ArrayList<Double> consumptionArray = ((PowerConsumptionActivity) Objects.requireNonNull(getActivity())).consumerEnergyModel.body().getTotalImport();
                parseEnergyConsumptionData(consumptionArray);
                cubicValueLineChart.addSeries(series);
                cubicValueLineChart.startAnimation();
                enable();
            }
        });

        yesterdayButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                disable();
                ConsumerAPIInterface consumerAPIInterface = RetrofitAPIAdpter.getConsumerData().create(ConsumerAPIInterface.class);
                // Yesterday's date is used as both the start and the end of the range, and the
                // same fixed Basic authorization value is sent with every call.
                Call<RetrofitConsumerEnergyModel> replayCall = consumerAPIInterface.makeConsumerEnergyRequest(consumerid, yesterdaysdate, yesterdaysdate, "Basic <API_CREDENTIALS>");
                replayCall.enqueue(new Callback<RetrofitConsumerEnergyModel>()
                {
                    @Override
                    public void onResponse(Call<RetrofitConsumerEnergyModel> call, Response<RetrofitConsumerEnergyModel> response)
                    {
                        // If the body is missing, the chart and total stay as they were, but the
                        // buttons are still enabled below.
                        if (response != null && response.body() != null)
                        {
                            // A freshly fetched body has parseData called before its getters are
                            // read; the activity's stored response is read without that call in
                            // this class.
                            response.body().parseData();
                            double totalconsumption = response.body().getTotalImportsum();
                            totalEnergyConsumptionTextView.setText("" + totalconsumption);
                            ArrayList<Double> consumptionArray = response.body().getTotalImport();
                            // The chart is cleared only once data is in hand, so the previous
                            // chart stays visible while this request is pending.
                            cubicValueLineChart.clearChart();
                            parseEnergyConsumptionData(consumptionArray);
                            cubicValueLineChart.addSeries(series);
                            cubicValueLineChart.startAnimation();
                        }
                        enable();
                    }

                    @Override
                    public void onFailure(Call<RetrofitConsumerEnergyModel> call, Throwable t)
                    {
                        enable();
                    }
                });
            }
        });
        weekButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                disable();
                // Unlike the yesterday path, the chart is cleared before the request, so it stays
                // empty while waiting and after a failure or a missing body.
                cubicValueLineChart.clearChart();
                ConsumerAPIInterface consumerAPIInterface = RetrofitAPIAdpter.getConsumerData().create(ConsumerAPIInterface.class);
                // The range runs from weekDate up to todaysdate.
                Call<RetrofitConsumerEnergyModel> replayCall = consumerAPIInterface.makeConsumerEnergyRequest(consumerid, weekDate, todaysdate, "Basic <API_CREDENTIALS>");
                replayCall.enqueue(new Callback<RetrofitConsumerEnergyModel>()
                {
                    @Override
                    public void onResponse(Call<RetrofitConsumerEnergyModel> call, Response<RetrofitConsumerEnergyModel> response)
                    {
                        if (response != null && response.body() != null)
                        {
                            response.body().parseData();
                            double totalconsumption = response.body().getTotalImportsum();
                            totalEnergyConsumptionTextView.setText("" + totalconsumption);
                            ArrayList<Double> consumptionArray = response.body().getTotalImport();
                            cubicValueLineChart.clearChart();
                            parseEnergyConsumptionData(consumptionArray);
                            cubicValueLineChart.addSeries(series);
                            cubicValueLineChart.startAnimation();
                        }
                        enable();
                    }

                    @Override
                    public void onFailure(Call<RetrofitConsumerEnergyModel> call, Throwable t)
                    {
                        enable();
                    }
                });
            }
        });
    }

    private void initViews(View view)
    {
        // The UserDataModel is built from the host activity and read once per view creation, so
        // the dates stay fixed for the life of the view.
        UserDataModel userDataModel = new UserDataModel(Objects.requireNonNull(getActivity()));
        consumerid = userDataModel.getConsumerId();
        todaysdate = userDataModel.getTodaysDate();
        yesterdaysdate = userDataModel.getYesterdaysDate();
        weekDate = userDataModel.getWeekDate();

        cubicValueLineChart = view.findViewById(R.id.cubiclinechart);
        // Replaced by parseEnergyConsumptionData before the chart ever receives it.
        series = new ValueLineSeries();
        totalEnergyConsumptionTextView = view.findViewById(R.id.tot_energy_consumed);
        todayButton = view.findViewById(R.id.today_button);
        yesterdayButton = view.findViewById(R.id.yesterday_button);
        weekButton = view.findViewById(R.id.week_button);
    }

    /**
     * Disabling all three buttons together means no second load can be started from them until
     * enable runs at the end of the current path.
     */
    private void disable()
    {
        todayButton.setEnabled(false);
        yesterdayButton.setEnabled(false);
        weekButton.setEnabled(false);
    }

    private void enable()
    {
        todayButton.setEnabled(true);
        yesterdayButton.setEnabled(true);
        weekButton.setEnabled(true);
    }
}
