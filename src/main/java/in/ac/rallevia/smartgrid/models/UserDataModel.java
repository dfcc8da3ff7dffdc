/*
 * Reads the user's profile from the private "SmartCity" SharedPreferences and formats reference
 * dates. Each profile getter reads its key anew, stores the result in its field and returns it,
 * giving "" when the key is absent, so the fields only cache the last read. The date getters work
 * from the current clock on every call and return dd-MM-yyyy text. clearData removes every key in
 * that preferences file.
 */
package in.ac.rallevia.smartgrid.models;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class UserDataModel {

    String firstname, lastName, userName, phoneNumber, address, city, state, pincode, email;
    String todaysDate, yesterdaysDate, weekDate, monthDate;
    SharedPreferences sharedPref;
    String consumerId;

    public UserDataModel(Activity activity) {
        sharedPref = activity.getSharedPreferences("SmartCity", Context.MODE_PRIVATE);
    }

    public String getTodaysDate() {
        // A new SimpleDateFormat per call avoids sharing the formatter, whose instances are not
        // thread-safe; output is a zero-padded day, month and four-digit year separated by dashes.
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        todaysDate = dateFormat.format(new Date().getTime());
        return todaysDate;
    }

    public String getYesterdaysDate() {
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Calendar cal = Calendar.getInstance();
        // Calendar.add rolls across month and year boundaries, so on the first of a month this
        // gives the last day of the previous month.
        cal.add(Calendar.DATE, -1);
        yesterdaysDate = dateFormat.format(cal.getTime());
        return yesterdaysDate;
    }

    public String getWeekDate() {
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -7);
        weekDate = dateFormat.format(cal.getTime());
        return weekDate;
    }

    public String getMonthDate() {
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Calendar cal = Calendar.getInstance();
        // The date is thirty days back, not the same day of the previous month.
        cal.add(Calendar.DATE, -30);
        monthDate = dateFormat.format(cal.getTime());
        return monthDate;
    }

    public String getFirstname() {
        firstname = sharedPref.getString("firstname", "");
        return firstname;
    }

    public String getConsumerId() {
        consumerId = sharedPref.getString("consumerid", "");
        return consumerId;
    }

    public String getEmail() {
        email = sharedPref.getString("email", "");
        return email;
    }

    public String getLastName() {
        // The key is capitalised, unlike the other keys, and must match whatever wrote it.
        lastName = sharedPref.getString("LastName", "");
        return lastName;
    }

    public String getUserName() {
        userName = sharedPref.getString("username", "");
        return userName;
    }

    public String getPhoneNumber() {
        phoneNumber = sharedPref.getString("phone", "");
        return phoneNumber;
    }

    public String getAddress() {
        address = sharedPref.getString("address", "");
        return address;
    }

    public String getCity() {
        city = sharedPref.getString("city", "");
        return city;
    }

    public String getState() {
        state = sharedPref.getString("state", "");
        return state;
    }

    public String getPincode() {
        pincode = sharedPref.getString("pincode", "");
        return pincode;
    }

    public void clearData() {
        // apply clears the in-memory values at once and writes to disk in the background, so the
        // getters return "" right after this call.
        sharedPref.edit().clear().apply();
    }
}
