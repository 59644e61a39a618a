package Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This is one entry of INV_GRU.GRU, a product group offered in the search dialog.
 */
public class GRU {

    @SerializedName("GRU_PK")
    @Expose
    private Integer gRUPK;
    @SerializedName("GRU_NOMBRE")
    @Expose
    private String gRUNOMBRE;

    public Integer getGRUPK() {
        return gRUPK;
    }

    public String getGRUNOMBRE() {
        return gRUNOMBRE;
    }

}
