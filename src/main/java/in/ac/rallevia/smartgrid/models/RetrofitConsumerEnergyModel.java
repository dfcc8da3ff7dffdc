/*
 * Turns a reply into import and export series plus totals. Gson fills result, then parseData
 * copies each entry's import and export readings into two lists, sums each list and sets net
 * consumption. All getters report the parsed values only after parseData has run.
 */
package in.ac.rallevia.smartgrid.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RetrofitConsumerEnergyModel {

    @SerializedName("Result")
    LsData result;

    private double totalEnergyConsumed;
    private ArrayList<Double> totalExport = new ArrayList<>();
    private ArrayList<Double> totalImport = new ArrayList<>();
    private double totalImportsum = 0, totalExportsum = 0;

    public double getTotalEnergyConsumed() {
        return totalEnergyConsumed;
    }

    public double getTotalImportsum() {
        return totalImportsum;
    }

    public double getTotalExportsum() {
        return totalExportsum;
    }

    public ArrayList<Double> getTotalExport() {
        return totalExport;
    }

    public ArrayList<Double> getTotalImport() {
        return totalImport;
    }

    /**
     * Call once per instance before using the getters; lists and sums accumulate and are never
     * reset. A reply without "Result" leaves them empty and at 0.
     */
    public void parseData() {
        if (result == null)
            return;
        // Each reading is parsed from text, so a null or non-numeric value throws
        // NumberFormatException here and leaves the lists partly filled.
        for (Values item : result.getLsData()) {

            totalImport.add(item.getImportValue());
            totalExport.add(item.getExportValue());
        }

        for (double item : totalExport) {
            totalExportsum += item;
        }
        for (double item : totalImport) {
            totalImportsum += item;
        }

        // Net consumption is import minus export: imports 10.5 and 4.5 with exports 1 and 2 give
        // 15 - 3 = 12.
        totalEnergyConsumed = totalImportsum - getTotalExportsum();
    }


}
