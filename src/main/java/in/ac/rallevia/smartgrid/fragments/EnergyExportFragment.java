/*
 * Shows a consumer's exported energy as a line chart of half-hourly points, with a total, for
 * today, yesterday or a range ending today. The initial view and the today button draw from the
 * response held by the hosting PowerConsumptionActivity. The yesterday and week buttons enqueue a
 * new request through ConsumerAPIInterface and draw from its body. Each path sends its export list
 * through parseEnergyExportData, which replaces the shared series field that the chart then
 * receives. The buttons are switched off for the duration of each path and back on when it ends,
 * whether the request succeeds, returns no body or fails.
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
import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The hosting activity must be PowerConsumptionActivity, since its consumerEnergyModel field is
 * read through a cast. getActivity() returning null makes Objects.requireNonNull throw.
 */
public class EnergyExportFragment extends Fragment
{
    private Button weekButton;
    private Button todayButton;
    private Button yesterdayButton;
    /**
     * These values are filled once by initViews from UserDataModel and sent as-is as request
     * parameters.
     */
    private String consumerid;
    private String todaysdate;
    private String yesterdaysdate;
    private String weekDate;
    private ValueLineChart cubicValueLineChart;
    /**
     * The series is replaced by each parseEnergyExportData call; that method never adds it to the
     * chart, so each caller does that afterwards.
     */
    private ValueLineSeries series;
    private TextView totalEnergyExportedTextView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_energy_export, container, false);
        // initViews has to come first, because onClicks sets listeners on the buttons that
        // initViews finds.
        initViews(view);
        onClicks();
        // The stored body() is used without a null check. The sum appears through string
        // concatenation, so 3.75 shows as "3.75".
        Float totalexport =  (float) ((PowerConsumptionActivity) Objects.requireNonNull(getActivity())).consumerEnergyModel.body().getTotalExportsum();
        totalEnergyExportedTextView.setText("" + totalexport);
        ArrayList<Double> exportArray = ((PowerConsumptionActivity) Objects.requireNonNull(getActivity())).consumerEnergyModel.body().getTotalExport();
        parseEnergyExportData(exportArray);
        cubicValueLineChart.addSeries(series);
        cubicValueLineChart.startAnimation();
        return view;
    }

    /**
     * The label depends only on the element's position in the list. For index 4, 4/2 = 2 gives
     * "2:00", and index 7 gives (7-1)/2 = 3 and "3:30". No elements means no points.
     */
    private void parseEnergyExportData(ArrayList<Double> exportArray)
    {
        series = new ValueLineSeries();
        series.setColor(0xFFf44336);

        // Each value covers half an hour: even indices are full hours, odd ones the half hours
        int i = 0;
        String name;
        for (Double x : exportArray)
        {
            float y = x.floatValue();
            if (i % 2 == 0)
            {
                // No wrap at 24 hours: index 48 is labelled "24:00", which matters for lists
                // covering more than one day.
                name = i / 2 + ":00";
            } else
            {
                name = (i - 1) / 2 + ":" + 30;
            }
            // Each point is drawn at ten times its reading, so 1.2 plots as 12, while the total
            // label keeps the unscaled sum.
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
                // No network request here: the chart is redrawn from the activity's stored
                // response and the buttons come back on within the same click.
                disable();
                cubicValueLineChart.clearChart();
                Float totalexport =  (float) ((PowerConsumptionActivity) Objects.requireNonNull(getActivity())).consumerEnergyModel.body().getTotalExportsum();
                totalEnergyExportedTextView.setText("" + totalexport);
                ArrayList<Double> exportArray = ((PowerConsumptionActivity) Objects.requireNonNull(getActivity())).consumerEnergyModel.body().getTotalExport();
                parseEnergyExportData(exportArray);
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
                // Both range bounds are yesterday's date, and a fixed Basic authorization value
                // accompanies each call.
                Call<RetrofitConsumerEnergyModel> replayCall = consumerAPIInterface.makeConsumerEnergyRequest(consumerid, yesterdaysdate, yesterdaysdate, "Basic <API_CREDENTIALS>");
                replayCall.enqueue(new Callback<RetrofitConsumerEnergyModel>()
                {
                    @Override
                    public void onResponse(Call<RetrofitConsumerEnergyModel> call, Response<RetrofitConsumerEnergyModel> response)
                    {
                        // A missing body changes nothing on screen, though the buttons are still
                        // enabled afterwards.
                        if (response != null && response.body() != null)
                        {
                            // parseData runs on each fetched body before its totals and lists are
                            // read; the activity's stored body is read in this class without it.
                            response.body().parseData();
                            double totalexport = response.body().getTotalExportsum();
                            totalEnergyExportedTextView.setText("" + totalexport);
                            ArrayList<Double> exportArray = response.body().getTotalExport();
                            // Clearing waits until the new data has arrived, so the old chart
                            // stays on screen during the request.
                            cubicValueLineChart.clearChart();
                            parseEnergyExportData(exportArray);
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
                // Here the chart is emptied at click time, before the request, so nothing is drawn
                // until a body arrives, and nothing at all if none does.
                cubicValueLineChart.clearChart();
                ConsumerAPIInterface consumerAPIInterface = RetrofitAPIAdpter.getConsumerData().create(ConsumerAPIInterface.class);
                // Requests the range from weekDate up to todaysdate.
                Call<RetrofitConsumerEnergyModel> replayCall = consumerAPIInterface.makeConsumerEnergyRequest(consumerid, weekDate, todaysdate, "Basic <API_CREDENTIALS>");
                replayCall.enqueue(new Callback<RetrofitConsumerEnergyModel>()
                {
                    @Override
                    public void onResponse(Call<RetrofitConsumerEnergyModel> call, Response<RetrofitConsumerEnergyModel> response)
                    {
                        if (response != null && response.body() != null)
                        {
                            response.body().parseData();
                            double totalexport = response.body().getTotalExportsum();
                            totalEnergyExportedTextView.setText("" + totalexport);
                            ArrayList<Double> exportArray = response.body().getTotalExport();
                            cubicValueLineChart.clearChart();
                            parseEnergyExportData(exportArray);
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

    private void initViews(@NotNull View view)
    {
        // The id and dates come from a UserDataModel built on the host activity and are read once
        // per view creation.
        UserDataModel userDataModel = new UserDataModel(Objects.requireNonNull(getActivity()));
        consumerid = userDataModel.getConsumerId();
        todaysdate = userDataModel.getTodaysDate();
        yesterdaysdate = userDataModel.getYesterdaysDate();
        weekDate = userDataModel.getWeekDate();

        cubicValueLineChart = view.findViewById(R.id.cubiclinechart);
        series = new ValueLineSeries();
        totalEnergyExportedTextView = view.findViewById(R.id.tot_energy_exported);
        todayButton = view.findViewById(R.id.today_button);
        yesterdayButton = view.findViewById(R.id.yesterday_button);
        weekButton = view.findViewById(R.id.week_button);
    }

    /**
     * All three buttons are switched together, which keeps a new load from starting until enable
     * is called at the end of the current one.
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
