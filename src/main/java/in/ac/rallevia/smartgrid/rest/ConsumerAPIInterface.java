/*
 * Declares the Retrofit calls to the grid servers: a form-encoded login POST, and three GETs whose
 * path carries a consumer id and a date range, for meter readings, solar readings and bills. Each
 * method only builds a Call, which the caller then runs.
 */
package in.ac.rallevia.smartgrid.rest;

import in.ac.rallevia.smartgrid.models.BillingModel;
import in.ac.rallevia.smartgrid.models.LoginModel;
import in.ac.rallevia.smartgrid.models.RetrofitConsumerEnergyModel;
import in.ac.rallevia.smartgrid.models.RetrofitSolarEnergyModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The grid servers' calls, relative to the base URLs in RetrofitAPIAdpter. Dates are dd-MM-yyyy,
 * and a range runs from the first date to the last, both included.
 */
public interface ConsumerAPIInterface {

    /**
     * Sent as a form body with fields named email and password, the two names the server's login
     * reads.
     */
    @FormUrlEncoded
    @POST("login")
    Call<LoginModel> makeLoginRequest(@Field("email") String email, @Field("password") String password);

    /**
     * Meter and solar readings share this relative path and differ only in the base URL of the
     * Retrofit instance that creates the interface, so each needs its own instance.
     */
    @GET("{consumerId}/{fromDate}/{toDate}")
    Call<RetrofitConsumerEnergyModel> makeConsumerEnergyRequest(@Path("consumerId") String consumerId, @Path("fromDate") String fromDate,
                                                                @Path("toDate") String toDate, @Header("Authorization") String authorization);

    @GET("{consumerId}/{fromDate}/{toDate}")
    Call<RetrofitSolarEnergyModel> makeSolarEnergyRequest(@Path("consumerId") String consumerId, @Path("fromDate") String fromDate,
                                                          @Path("toDate") String toDate, @Header("Authorization") String authorization);

    /**
     * Unlike the two reading calls, the bill request sends no Authorization header.
     */
    @GET("bill/{consumerId}/{fromDate}/{toDate}")
    Call<BillingModel> makeBillingDataRequest(@Path("consumerId") String consumerId, @Path("fromDate") String fromDate,
                                              @Path("toDate") String toDate);
}
