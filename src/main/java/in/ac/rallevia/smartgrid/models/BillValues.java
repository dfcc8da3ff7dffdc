/*
 * Gson target for the object under "BillingAmount". It maps the server's INR and kWh keys onto
 * string fields, and the getters return those strings unchanged; a key missing from the reply
 * leaves its field null.
 */
package in.ac.rallevia.smartgrid.models;

import com.google.gson.annotations.SerializedName;

class BillValues {

    @SerializedName("ConsumptionAmount_INR")
    private String consumptionAmount;

    @SerializedName("ConsumptionUnits_kWh")
    private String consumptionUnits;

    @SerializedName("ExportAmount_INR")
    private String exportAmount;

    @SerializedName("ExportUnits_kWh")
    private String exportUnits;

    @SerializedName("NetBillingAmount_INR")
    private String totalAmount;

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getConsumptionAmount() {
        return consumptionAmount;
    }

    public String getConsumptionUnits() {
        return consumptionUnits;
    }

    public String getExportAmount() {
        return exportAmount;
    }

    public String getExportUnits() {
        return exportUnits;
    }
}
