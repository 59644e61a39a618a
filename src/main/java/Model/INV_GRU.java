/*
 * Wraps the getInv and getInvPromo reply: the GRU array decodes into GRU objects and the INV array
 * into INV items. Either list is null when its key is missing.
 */
package Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class INV_GRU {

    @SerializedName("GRU")
    @Expose
    private List<GRU> gRU = null;
    @SerializedName("INV")
    @Expose
    private List<INV> iNV = null;

    public List<GRU> getGRU() {
        return gRU;
    }

    public void setGRU(List<GRU> gRU) {
        this.gRU = gRU;
    }

    public List<INV> getINV() {
        return iNV;
    }

    public void setINV(List<INV> iNV) {
        this.iNV = iNV;
    }

}
