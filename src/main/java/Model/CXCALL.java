/*
 * Wraps the getCxc reply: the CXC array decodes into a list of CXC rows and TOTAL into a string.
 * The list starts null and stays null if its key is absent.
 */
package Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CXCALL {

    @SerializedName("CXC")
    @Expose
    private List<CXC> cXC = null;
    @SerializedName("TOTAL")
    @Expose
    private String tOTAL;

    public List<CXC> getCXC() {
        return cXC;
    }

    public void setCXC(List<CXC> cXC) {
        this.cXC = cXC;
    }

    public String getTOTAL() {
        return tOTAL;
    }

    public void setTOTAL(String tOTAL) {
        this.tOTAL = tOTAL;
    }

}
