/*
 * Holds one record as Gson reads it from or writes it to JSON. Each field carries a fixed JSON key
 * via @SerializedName and an @Expose mark, and the class adds nothing beyond plain getters and
 * setters. The @Expose marks only limit serialization when the Gson instance is built with
 * excludeFieldsWithoutExposeAnnotation; the keys apply either way. Boxed Integer and Double types
 * let a field stay null when its key is absent from the JSON, so callers that unbox these values
 * must check for null first.
 */
package Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PED {

    @Expose
    @SerializedName("PED_PK")
    private Integer PEDPK;
    @Expose
    @SerializedName("PED_USERFK")
    private Integer PEDUSERFK;
    @Expose
    @SerializedName("PED_ADDRESS")
    private String PEDADDRESS;
    @Expose
    @SerializedName("PED_NAME")
    private String PEDNAME;
    @Expose
    @SerializedName("PED_RIF")
    private String PEDRIF;
    @Expose
    @SerializedName("PED_TOTAL")
    private Double PEDTOTAL;
    @Expose
    @SerializedName("PED_SUBTOTAL")
    private Double PEDSUBTOTAL;
    @Expose
    @SerializedName("PED_IVA")
    private Double PEDIVA;
    @Expose
    @SerializedName("PED_STATUS")
    private Integer PEDSTATUS;
    /**
     * Timestamps stay as the raw JSON strings; no parsing or time zone handling happens in this
     * class.
     */
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    /**
     * From here the Java names begin with a lowercase p, and the accessors keep that spelling only
     * in part: getPEDOBS and getPEDPOLITICS use an uppercase P, while getpEDFREIGHT and
     * getpEDINSURANCE keep the lowercase one.
     */
    @Expose
    @SerializedName("PED_OBS")
    private String pEDOBS;
    @Expose
    @SerializedName("PED_POLITICS")
    private Integer pEDPOLITICS;
    @Expose
    @SerializedName("PED_FREIGHT")
    private Double pEDFREIGHT;
    @Expose
    @SerializedName("PED_INSURANCE")
    private Double pEDINSURANCE;

    public Integer getPEDPK() {
        return PEDPK;
    }

    public void setPEDPK(Integer PEDPK) {
        this.PEDPK = PEDPK;
    }

    public Integer getPEDUSERFK() {
        return PEDUSERFK;
    }

    public void setPEDUSERFK(Integer PEDUSERFK) {
        this.PEDUSERFK = PEDUSERFK;
    }

    public String getPEDADDRESS() {
        return PEDADDRESS;
    }

    public void setPEDADDRESS(String PEDADDRESS) {
        this.PEDADDRESS = PEDADDRESS;
    }

    public String getPEDNAME() {
        return PEDNAME;
    }

    public void setPEDNAME(String PEDNAME) {
        this.PEDNAME = PEDNAME;
    }

    public String getPEDRIF() {
        return PEDRIF;
    }

    public void setPEDRIF(String PEDRIF) {
        this.PEDRIF = PEDRIF;
    }

    public Double getPEDTOTAL() {
        return PEDTOTAL;
    }

    public void setPEDTOTAL(Double PEDTOTAL) {
        this.PEDTOTAL = PEDTOTAL;
    }

    public Double getPEDSUBTOTAL() {
        return PEDSUBTOTAL;
    }

    public void setPEDSUBTOTAL(Double PEDSUBTOTAL) {
        this.PEDSUBTOTAL = PEDSUBTOTAL;
    }

    public Double getPEDIVA() {
        return PEDIVA;
    }

    public void setPEDIVA(Double PEDIVA) {
        this.PEDIVA = PEDIVA;
    }

    public Integer getPEDSTATUS() {
        return PEDSTATUS;
    }

    public void setPEDSTATUS(Integer PEDSTATUS) {
        this.PEDSTATUS = PEDSTATUS;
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

    public String getPEDOBS() {
        return pEDOBS;
    }

    public void setPEDOBS(String pEDOBS) {
        this.pEDOBS = pEDOBS;
    }

    public Integer getPEDPOLITICS() {
        return pEDPOLITICS;
    }

    public void setPEDPOLITICS(Integer pEDPOLITICS) {
        this.pEDPOLITICS = pEDPOLITICS;
    }

    public Double getpEDFREIGHT() {
        return pEDFREIGHT;
    }

    public void setpEDFREIGHT(Double pEDFREIGHT) {
        this.pEDFREIGHT = pEDFREIGHT;
    }

    public Double getpEDINSURANCE() {
        return pEDINSURANCE;
    }

    public void setpEDINSURANCE(Double pEDINSURANCE) {
        this.pEDINSURANCE = pEDINSURANCE;
    }
}
