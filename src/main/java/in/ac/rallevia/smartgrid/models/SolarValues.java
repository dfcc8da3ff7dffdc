/*
 * Gson target for one solar reading. Both values arrive as strings and are parsed on every getter
 * call, so null or non-numeric text throws.
 */
package in.ac.rallevia.smartgrid.models;

import com.google.gson.annotations.SerializedName;

class SolarValues {
    @SerializedName("Energy_Today")
    String todayEnergy;

    @SerializedName("Energy_Total_L")
    String totalEnergy;

    public double getTodayEnergy() {
        return Double.parseDouble(todayEnergy);
    }

    public double getTotalEnergy() {
        return Double.parseDouble(totalEnergy);
    }
}
