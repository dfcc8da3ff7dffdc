/*
 * Creates and caches one Retrofit instance per backend root: consumer load data, solar data,
 * billing and login. Each getter builds its instance on the first call, passing the address
 * through server so a system property can redirect them, and returns the same object afterwards.
 * Callers such as BillFragment create their API interface from it. Only the login instance gets
 * its own OkHttpClient.
 */
package in.ac.rallevia.smartgrid.adapters;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitAPIAdpter {
    private static final String Consumer_BASE_URL = "https://203.0.113.1:8092/mdmapi/api/mdm/consumer/get/lsdata/";
    private static final String Solar_BASE_URL = "https://203.0.113.1:8092/mdmapi/api/mdm/consumer/get/gridtiedata/";
    private static final String Login_BASE_URL = "https://203.0.113.2/smartcity_rest_api/api/";
    private static final String Billing_BASE_URL = "https://203.0.113.1:8091/SGBillingApi/";

    /**
     * Each cache stays null until its getter first runs, and the property is read only then, so
     * changing it later does not move an instance already built.
     */
    private static Retrofit retrofitSolar = null;
    private static Retrofit retrofitConsumer = null;
    private static Retrofit retrofitLogin = null;
    private static Retrofit retrofitBill = null;

    /**
     * Points an address at the root that the system property smartgrid.server names (such as
     * http://127.0.0.1:8099), keeping its path; unset, the address stays as written. The written
     * addresses use https, so credentials and bills are not sent in the clear.
     */
    public static String server(String url) {
        String root = System.getProperty("smartgrid.server");
        return root == null ? url : url.replaceFirst("^https?://[^/]+", root);
    }

    public static Retrofit getConsumerData() {
        if (retrofitConsumer == null) {
            // Retrofit requires a base URL ending in a slash; each constant ends in one and the
            // replacement leaves it in place.
            retrofitConsumer = new Retrofit.Builder()
                    .baseUrl(server(Consumer_BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofitConsumer;
    }

    public static Retrofit getSolarData() {
        if (retrofitSolar == null) {
            retrofitSolar = new Retrofit.Builder()
                    .baseUrl(server(Solar_BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofitSolar;
    }

    public static Retrofit getBillData() {
        if (retrofitBill == null) {
            retrofitBill = new Retrofit.Builder()
                    .baseUrl(server(Billing_BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofitBill;
    }

    public static Retrofit getLoginDetails() {
        if (retrofitLogin == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // login traffic carries credentials, so nothing of it is logged
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(logging).build();

            retrofitLogin = new Retrofit.Builder()
                    .baseUrl(server(Login_BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
        }
        return retrofitLogin;
    }
}
