package in.ac.rallevia.smartgrid.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RetrofitSolarEnergyModel {

    @SerializedName("Result")
    GIData result;

    private ArrayList<Double> solarImportData = new ArrayList<>();
    private double totalSolarImport = 0;

    public ArrayList<Double> getSolarImportData() {
        return solarImportData;
    }

    public double getTotalSolarImport() {
        return totalSolarImport;
    }

    /**
     * Keeps every sixth reading as a chart point, e.g. 288 readings give indices 0, 6, ..., 282,
     * which is 48 points. Call once; the list is appended to. A reply without "Result" leaves it
     * empty and the total at 0.
     */
    public void parseSolarData() {
        if (result == null)
            return;
        List<SolarValues> SolarData = result.getGiData();
        for (int i = 0; i < SolarData.size(); i+=6) {
            SolarValues item = SolarData.get(i);
            solarImportData.add(item.getTodayEnergy());
        }
        // The total is the rise in the cumulative counter from the first to the last reading. An
        // empty list leaves it at 0.
        if(SolarData.size() != 0) {
            SolarValues first_item = SolarData.get(0);
            SolarValues last_item = SolarData.get(SolarData.size() - 1);
            totalSolarImport = last_item.getTotalEnergy() - first_item.getTotalEnergy();
        }
    }

}
