/*
 * Holds the JSON object that the status endpoints return, which Gson fills by matching each
 * SerializedName key to its field. Every field is boxed, so a key missing from the reply leaves
 * null, and unboxing such a getter into an int throws NullPointerException. The Expose marks only
 * take effect when Gson is built to exclude unexposed fields, and because every field carries one,
 * both setups decode the same keys. The accessors are plain get and set pairs with no checks.
 */
package Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CONF {

    @SerializedName("CONF_PK")
    @Expose
    private Integer cONFPK;
    @SerializedName("CONF_NAME")
    @Expose
    private String cONFNAME;
    @SerializedName("CONF_RIF")
    @Expose
    private String cONFRIF;
    @SerializedName("CONF_OBS")
    @Expose
    private String cONFOBS;
    /**
     * CONF_OPEN and CONF_PROMO decode as Integer here, but setConf sends them back as Strings, so
     * a writer converts them, e.g. 0 becomes "0".
     */
    @SerializedName("CONF_OPEN")
    @Expose
    private Integer cONFOPEN;
    @SerializedName("CONF_DATE")
    @Expose
    private String cONFDATE;
    /**
     * created_at and updated_at are kept as raw strings, and no date parsing happens in this
     * class.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("CONF_DOLAR")
    @Expose
    private Integer cONFDOLAR;
    @SerializedName("CONF_PROMO")
    @Expose
    private Integer cONFPROMO;
    @SerializedName("CONF_POLITICS")
    @Expose
    private String cONFPOLITICS;

    public Integer getCONFPK() {
        return cONFPK;
    }

    public void setCONFPK(Integer cONFPK) {
        this.cONFPK = cONFPK;
    }

    public String getCONFNAME() {
        return cONFNAME;
    }

    public void setCONFNAME(String cONFNAME) {
        this.cONFNAME = cONFNAME;
    }

    public String getCONFRIF() {
        return cONFRIF;
    }

    public void setCONFRIF(String cONFRIF) {
        this.cONFRIF = cONFRIF;
    }

    public String getCONFOBS() {
        return cONFOBS;
    }

    public void setCONFOBS(String cONFOBS) {
        this.cONFOBS = cONFOBS;
    }

    public Integer getCONFOPEN() {
        return cONFOPEN;
    }

    public void setCONFOPEN(Integer cONFOPEN) {
        this.cONFOPEN = cONFOPEN;
    }

    public String getCONFDATE() {
        return cONFDATE;
    }

    public void setCONFDATE(String cONFDATE) {
        this.cONFDATE = cONFDATE;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Integer getCONFDOLAR() {
        return cONFDOLAR;
    }

    public void setCONFDOLAR(Integer cONFDOLAR) {
        this.cONFDOLAR = cONFDOLAR;
    }

    public Integer getCONFPROMO() {
        return cONFPROMO;
    }

    public void setCONFPROMO(Integer cONFPROMO) {
        this.cONFPROMO = cONFPROMO;
    }

    public String getCONFPOLITICS() {
        return cONFPOLITICS;
    }

    public void setCONFPOLITICS(String cONFPOLITICS) {
        this.cONFPOLITICS = cONFPOLITICS;
    }

}
