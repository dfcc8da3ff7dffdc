package in.ac.rallevia.smartgrid.models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills billingAmount; the private constructor leaves it to Gson, which leaves it null when the
 * reply holds no "Result". Each getter returns "0.0" until a BillValues is present. After that it
 * overwrites the field with the server's value, which can be null.
 */
public class BillingModel {

    @SerializedName("Result")
    private BillingAmount billingAmount;
    private String consumptionAmount = "0.0";
    private String consumptionUnits = "0.0";
    private String exportAmount = "0.0";
    private String exportUnits = "0.0";
    private String totalAmount = "0.0";

    private BillingModel() {
    }

    public String getConsumptionAmount() {
        if (billingAmount != null && billingAmount.getBillValues() != null)
            consumptionAmount = billingAmount.getBillValues().getConsumptionAmount();
        return consumptionAmount;
    }

    public String getConsumptionUnits() {
        if (billingAmount != null && billingAmount.getBillValues() != null)
            consumptionUnits = billingAmount.getBillValues().getConsumptionUnits();
        return consumptionUnits;
    }

    public String getExportAmount() {
        if (billingAmount != null && billingAmount.getBillValues() != null)
            exportAmount = billingAmount.getBillValues().getExportAmount();
        return exportAmount;
    }

    public String getExportUnits() {
        if (billingAmount != null && billingAmount.getBillValues() != null)
            exportUnits = billingAmount.getBillValues().getExportUnits();
        return exportUnits;
    }

    public String getTotalAmount() {
        if (billingAmount != null && billingAmount.getBillValues() != null)
            totalAmount = billingAmount.getBillValues().getTotalAmount();
        return totalAmount;
    }

}
