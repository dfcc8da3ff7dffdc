/*
 * Gson wrapper holding the BillValues found under the "BillingAmount" key.
 */
package in.ac.rallevia.smartgrid.models;

import com.google.gson.annotations.SerializedName;

class BillingAmount {
    @SerializedName("BillingAmount")
    private BillValues billValues;

    public BillValues getBillValues() {
        return billValues;
    }
}
