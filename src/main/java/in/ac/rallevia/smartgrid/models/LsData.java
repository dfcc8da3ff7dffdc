/*
 * Gson wrapper for the "LSData" array of Values that parseData iterates.
 */
package in.ac.rallevia.smartgrid.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

class LsData {

    @SerializedName("LSData")
    private List<Values> lsData;

    public List<Values> getLsData() {
        return lsData;
    }
}
