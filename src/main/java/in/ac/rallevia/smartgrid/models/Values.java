/*
 * One entry holding import and export readings as strings. Each getter parses its string on every
 * call, so null or non-numeric text throws.
 */
package in.ac.rallevia.smartgrid.models;

import com.google.gson.annotations.SerializedName;

class Values {

    @SerializedName("ACT_IMP_TOT")
    private String importValue;

    @SerializedName("ACT_EXP_TOT")
    private String exportValue;

    public double getImportValue() {
        return Double.parseDouble(importValue);
    }

    public double getExportValue() {
        return Double.parseDouble(exportValue);
    }
}
