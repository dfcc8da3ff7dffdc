/*
 * Collects an email and password, sends them to the login endpoint through Retrofit, and on
 * success stores the returned profile in the "SmartCity" preferences and opens
 * PowerConsumptionActivity. onCreate binds the views in initViews before onClicks attaches the
 * button listener. That listener calls verifyIdAndPassword only when both fields are non-empty.
 * The reply arrives asynchronously, and every failure path shows the same "Unable to login" toast.
 */
package in.ac.rallevia.smartgrid.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import in.ac.rallevia.smartgrid.R;
import in.ac.rallevia.smartgrid.adapters.RetrofitAPIAdpter;
import in.ac.rallevia.smartgrid.models.LoginModel;
import in.ac.rallevia.smartgrid.rest.ConsumerAPIInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    private Button submitButton;

    private EditText emailId, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // initViews must run first, because onClicks sets a listener on submitButton, which stays
        // null until it is found here.
        initViews();
        onClicks();
    }

    private void onClicks() {

        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only emptiness is checked, so a field of spaces passes and is sent as typed. The
                // email is checked first: with both fields empty, only the email toast appears.
                if (!emailId.getText().toString().isEmpty()) {

                    if (!password.getText().toString().isEmpty()) {

                        verifyIdAndPassword(emailId.getText().toString(), password.getText().toString());
                    } else {

                        Toast.makeText(getApplicationContext(), "Please enter your password", Toast.LENGTH_LONG).show();
                    }

                } else {

                    Toast.makeText(getApplicationContext(), "Please enter your email id", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    private void initViews() {
        emailId = findViewById(R.id.email_input_text);
        password = findViewById(R.id.password_input_text);
        submitButton = findViewById(R.id.submit_button);
    }

    /**
     * The call is enqueued, so this method returns at once and the result reaches the callback
     * below. On Android, Retrofit runs that callback on the main thread, which lets it show toasts
     * and start activities.
     */
    public void verifyIdAndPassword(@NonNull String email, @NonNull String enteredPassword) {

        Call<LoginModel> loginCall = RetrofitAPIAdpter.getLoginDetails().create(ConsumerAPIInterface.class).
                makeLoginRequest(email, enteredPassword);

        loginCall.enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {

                if (response.body() != null) {

                    // Success depends only on exact equality with "Successful login". Any other
                    // text, even one that differs only in case, is treated as a failed login.
                    if (response.body().getMessage().equals("Successful login")) {

                        // Keys are written with mixed case ("LastName" beside "firstname"), so any
                        // code reading this file must use exactly these spellings.
                        SharedPreferences.Editor editor = getSharedPreferences("SmartCity", MODE_PRIVATE).edit();

                        editor.putString("firstname", response.body().getFirstname());

                        editor.putString("consumerid", response.body().getConsumerId());

                        editor.putString("email", response.body().getEmail());

                        editor.putString("LastName", response.body().getLastName());

                        editor.putString("username", response.body().getUserName());

                        editor.putString("phone", response.body().getPhoneNumber());

                        editor.putString("address", response.body().getAddress());

                        editor.putString("city", response.body().getCity());

                        editor.putString("state", response.body().getState());

                        editor.putString("pincode", response.body().getPincode());

                        editor.putBoolean("loggedin", true);

                        // apply updates the in-memory values at once and writes to disk in the
                        // background, so the next activity can already read them.
                        editor.apply();

                        Intent nextIntent = new Intent(getApplicationContext(), PowerConsumptionActivity.class);
                        startActivity(nextIntent);
                        // Finishing removes the login screen from the task, so Back from the
                        // consumption screen does not return here.
                        finish();
                    } else {

                        Toast.makeText(getApplicationContext(), "Unable to login", Toast.LENGTH_LONG).show();
                    }

                } else {

                    // Retrofit leaves the body null for error status codes, so a rejected request
                    // such as HTTP 401 ends here.
                    Toast.makeText(getApplicationContext(), "Unable to login", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {

                // Reached on network errors or when the reply cannot be converted to LoginModel.
                Toast.makeText(getApplicationContext(), "Unable to login", Toast.LENGTH_LONG).show();
            }
        });
    }

}
