/*
 * Decides the first screen at launch: it reads a saved login flag from private preferences, opens
 * either the login screen or the power consumption screen, and then closes itself.
 */
package `in`.ac.rallevia.smartgrid.activity

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

class SplahActivity: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sharedPreferences: SharedPreferences = getSharedPreferences("SmartCity",MODE_PRIVATE)
        // A missing flag reads as false, so a fresh install goes to login.
        if(sharedPreferences.getBoolean("loggedin",false) == false){
            this.startActivity(Intent(this@SplahActivity, LoginActivity::class.java))
        }
        else{
            this.startActivity(Intent(this@SplahActivity, PowerConsumptionActivity::class.java))
        }
        // Finishing here keeps this screen off the back stack, so pressing back from the next
        // screen does not return to it.
        this.finish()
    }
}
