/*
 * Collects fixed strings and numbers that the rest of the app reads for messaging topics,
 * broadcast names, notification ids, the preference file name and server endpoints.
 */
package in.ac.rallevia.smartgrid.app;

public class Config {

    public static final String TOPIC_GLOBAL = "global";

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String PUSH_NOTIFICATION = "pushNotification";

    public static final int NOTIFICATION_ID = 100;
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;

    public static final String SHARED_PREF = "ah_firebase";

public static final String OMNIK_DATA = "http://203.0.113.2/omnik_data/json_data.php";

public static final String LOGIN = "http://203.0.113.2/smartcity/api/v1/login.php";

    public static final String REGISTER_DEVICE = "http://203.0.113.2/smartcity/api/v1/register_firebase_device.php";
    public static final String WEBMAP = "http://203.0.113.2/smartcity/wview/map.php";

    /**
     * Builds the solar data address by appending the argument unencoded as the hn query value; for
     * example, "h12" gives ...omnik_solar_data.php?hn=h12.
     */
    public String getURL(String myIP)
    {
        return "http://203.0.113.2/smartcity/api/v1/omnik_solar_data.php" + "?hn=" + myIP;
    }


}
