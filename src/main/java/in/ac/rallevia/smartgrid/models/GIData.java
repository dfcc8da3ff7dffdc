/*
 * Gson wrapper for the "GIData" array that RetrofitSolarEnergyModel.parseSolarData walks.
 */
package in.ac.rallevia.smartgrid.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

class GIData {

    @SerializedName("GIData")
    List<SolarValues> giData;

    public List<SolarValues> getGiData() {
        return giData;
    }
}
