/*
 * Opens LoginActivity at once without setting a layout, then finishes so that Back from the login
 * screen does not return here.
 */
package in.ac.rallevia.smartgrid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(SplashActivity.this,LoginActivity.class));
        finish();
    }
}
