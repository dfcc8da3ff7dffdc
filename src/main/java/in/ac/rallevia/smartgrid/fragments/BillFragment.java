/*
 * Shows a consumer's bill for the current period. onCreateView first runs initViews, which reads
 * the consumer id and the two dates from UserDataModel and finds the text views. It then starts a
 * spinner and sends an asynchronous billing request with those three values. When the answer
 * arrives in the callback, the spinner stops, and either setValues writes units and amounts into
 * the views or a toast reports the failure. initViews must run before the request because the call
 * arguments come from the fields it sets.
 */
package in.ac.rallevia.smartgrid.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.victor.loading.rotate.RotateLoading;

import in.ac.rallevia.smartgrid.R;
import in.ac.rallevia.smartgrid.adapters.RetrofitAPIAdpter;
import in.ac.rallevia.smartgrid.models.BillingModel;
import in.ac.rallevia.smartgrid.models.UserDataModel;
import in.ac.rallevia.smartgrid.rest.ConsumerAPIInterface;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BillFragment extends Fragment {

    UserDataModel userDataModel;
    String consumerid, monthDate, todaysDate;
    TextView consumptionUnits, exportedUnits, consumptionAmount, exportedAmount, totalAmount;
    RotateLoading rotateLoading;

    public BillFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bills, container, false);
        initViews(view);

        // The spinner runs until a callback branch stops it; each branch does so, whether the
        // answer is a success, a missing body or a network failure.
        rotateLoading.start();

        ConsumerAPIInterface consumerAPIInterface = RetrofitAPIAdpter.getBillData().create(ConsumerAPIInterface.class);
        Call<BillingModel> call = consumerAPIInterface.makeBillingDataRequest(consumerid,monthDate,todaysDate);
        call.enqueue(new Callback<BillingModel>() {
            @Override
            public void onResponse(Call<BillingModel> call, Response<BillingModel> response) {
                // Retrofit leaves the body null for responses outside the 2xx range, so those
                // cases fall to the toast branch.
                if(response.body() != null) {
                    rotateLoading.stop();
                    setValues(response);
                }
                else {
                    rotateLoading.stop();
                    if (getContext() != null)
                        Toast.makeText(getContext(), "Unable to Bill Data", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<BillingModel> call, Throwable t) {
                rotateLoading.stop();
                // A bill screen left before the answer has no context for a toast.
                if (getContext() != null)
                    Toast.makeText(getContext(), "Unable to Bill Data", Toast.LENGTH_LONG).show();
            }
        });

        return view;
    }

    private void setValues(Response<BillingModel> response) {
        // Units get a kWh suffix and amounts a rupee prefix; for example, a consumption of "120"
        // shows as "120 kWh" and a total of "850" as "₹ 850".
        consumptionUnits.setText(response.body().getConsumptionUnits().concat(" kWh"));
        exportedUnits.setText(response.body().getExportUnits().concat(" kWh"));

        exportedAmount.setText("₹ ".concat(response.body().getExportAmount()));
        consumptionAmount.setText("₹ ".concat(response.body().getConsumptionAmount()));
        totalAmount.setText("₹ ".concat(response.body().getTotalAmount()));
    }

    void initViews(View view) {
        // requireNonNull throws at once if the fragment is not attached to an activity, because
        // the model is built from that activity.
        userDataModel = new UserDataModel(Objects.requireNonNull(getActivity()));
        consumerid = userDataModel.getConsumerId();
        monthDate = userDataModel.getMonthDate();
        todaysDate = userDataModel.getTodaysDate();

        consumptionUnits = view.findViewById(R.id.consumption_unit_text);
        exportedUnits = view.findViewById(R.id.exported_unit_text);
        consumptionAmount = view.findViewById(R.id.consumption_amount_text);
        exportedAmount = view.findViewById(R.id.exported_amount_text);
        totalAmount = view.findViewById(R.id.total_amount_text);
        rotateLoading = view.findViewById(R.id.rotate_loading);
    }

}
