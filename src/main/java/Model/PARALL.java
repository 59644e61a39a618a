/*
 * Wraps the getPar reply: the PAR array decodes into PAR items and the STATUS array into plain
 * strings. Both lists start null and stay null if their key is absent.
 */
package Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PARALL {

    @SerializedName("PAR")
    @Expose
    private List<PAR> pAR = null;
    @SerializedName("STATUS")
    @Expose
    private List<String> sTATUS = null;

    public List<PAR> getPAR() {
        return pAR;
    }

    public void setPAR(List<PAR> pAR) {
        this.pAR = pAR;
    }

    public List<String> getSTATUS() {
        return sTATUS;
    }

    public void setSTATUS(List<String> sTATUS) {
        this.sTATUS = sTATUS;
    }

}
