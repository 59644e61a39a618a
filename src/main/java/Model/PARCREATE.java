/*
 * Decodes the parGetCreate reply, a JSON object with a DETAILS string and an AMOUNT number read as
 * Double. Either field is null when its key is missing.
 */
package Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PARCREATE {

    @SerializedName("DETAILS")
    @Expose
    private String dETAILS;

    @SerializedName("AMOUNT")
    @Expose
    private Double aMOUNT;

    public String getDETAILS() {
        return dETAILS;
    }

    public void setDETAILS(String dETAILS) {
        this.dETAILS = dETAILS;
    }

    public Double getAMOUNT() {
        return aMOUNT;
    }

    public void setAMOUNT(Double aMOUNT) {
        this.aMOUNT = aMOUNT;
    }

}
