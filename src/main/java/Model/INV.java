/*
 * Holds one item of the INV array that INV_GRU decodes from the getInv and getInvPromo replies.
 * Besides its INV_ keys, the same JSON object carries MAR_ keys, GRU_ keys and a PRECIO key, so
 * Gson fills all of them from one flat object with no nested lookup. Prices are Double and counts
 * and keys are Integer, all boxed, so any key the server leaves out arrives as null. The class
 * computes nothing itself, and its getters and setters only read and write fields.
 */
package Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class INV {

    @SerializedName("INV_PK")
    @Expose
    private Integer iNVPK;
    @SerializedName("INV_CODIGO")
    @Expose
    private String iNVCODIGO;
    @SerializedName("INV_NOMBRE")
    @Expose
    private String iNVNOMBRE;
    /**
     * INV_MARFK and INV_GRUFK are Integers while the getInv path takes mar and gru as Strings, so
     * a caller passing them on converts them first, e.g. 7 becomes "7".
     */
    @SerializedName("INV_MARFK")
    @Expose
    private Integer iNVMARFK;
    @SerializedName("INV_GRUFK")
    @Expose
    private Integer iNVGRUFK;
    @SerializedName("INV_FOTO")
    @Expose
    private String iNVFOTO;
    /**
     * The two numbered price keys and the separate PRECIO key are decoded independently, and this
     * class never picks between them or derives one from another.
     */
    @SerializedName("INV_PRECIO1")
    @Expose
    private Double iNVPRECIO1;
    @SerializedName("INV_PRECIO3")
    @Expose
    private Double iNVPRECIO3;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("INV_CLASE")
    @Expose
    private String iNVCLASE;
    /**
     * This field is an Integer, so a JSON value with a fractional part, such as 2.5, makes Gson
     * fail the whole decode instead of rounding.
     */
    @SerializedName("INV_EXISTENCIA")
    @Expose
    private Integer iNVEXISTENCIA;
    /**
     * MAR_PK and GRU_PK sit alongside INV_MARFK and INV_GRUFK, and nothing here checks that each
     * pair holds the same number.
     */
    @SerializedName("MAR_PK")
    @Expose
    private Integer mARPK;
    @SerializedName("MAR_CODIGO")
    @Expose
    private String mARCODIGO;
    @SerializedName("MAR_NOMBRE")
    @Expose
    private String mARNOMBRE;
    @SerializedName("GRU_PK")
    @Expose
    private Integer gRUPK;
    @SerializedName("GRU_CODIGO")
    @Expose
    private String gRUCODIGO;
    @SerializedName("GRU_NOMBRE")
    @Expose
    private String gRUNOMBRE;
    /**
     * PRECIO is boxed, so check it for null before use: String.valueOf prints "null" for it, while
     * unboxing throws NullPointerException.
     */
    @SerializedName("PRECIO")
    @Expose
    private Double pRECIO;

    public Integer getINVPK() {
        return iNVPK;
    }

    public void setINVPK(Integer iNVPK) {
        this.iNVPK = iNVPK;
    }

    public String getINVCODIGO() {
        return iNVCODIGO;
    }

    public void setINVCODIGO(String iNVCODIGO) {
        this.iNVCODIGO = iNVCODIGO;
    }

    public String getINVNOMBRE() {
        return iNVNOMBRE;
    }

    public void setINVNOMBRE(String iNVNOMBRE) {
        this.iNVNOMBRE = iNVNOMBRE;
    }

    public Integer getINVMARFK() {
        return iNVMARFK;
    }

    public void setINVMARFK(Integer iNVMARFK) {
        this.iNVMARFK = iNVMARFK;
    }

    public Integer getINVGRUFK() {
        return iNVGRUFK;
    }

    public void setINVGRUFK(Integer iNVGRUFK) {
        this.iNVGRUFK = iNVGRUFK;
    }

    public String getINVFOTO() {
        return iNVFOTO;
    }

    public void setINVFOTO(String iNVFOTO) {
        this.iNVFOTO = iNVFOTO;
    }

    public Double getINVPRECIO1() {
        return iNVPRECIO1;
    }

    public void setINVPRECIO1(Double iNVPRECIO1) {
        this.iNVPRECIO1 = iNVPRECIO1;
    }

    public Double getINVPRECIO3() {
        return iNVPRECIO3;
    }

    public void setINVPRECIO3(Double iNVPRECIO3) {
        this.iNVPRECIO3 = iNVPRECIO3;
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

    public String getINVCLASE() {
        return iNVCLASE;
    }

    public void setINVCLASE(String iNVCLASE) {
        this.iNVCLASE = iNVCLASE;
    }

    public Integer getINVEXISTENCIA() {
        return iNVEXISTENCIA;
    }

    public void setINVEXISTENCIA(Integer iNVEXISTENCIA) {
        this.iNVEXISTENCIA = iNVEXISTENCIA;
    }

    public Integer getMARPK() {
        return mARPK;
    }

    public void setMARPK(Integer mARPK) {
        this.mARPK = mARPK;
    }

    public String getMARCODIGO() {
        return mARCODIGO;
    }

    public void setMARCODIGO(String mARCODIGO) {
        this.mARCODIGO = mARCODIGO;
    }

    public String getMARNOMBRE() {
        return mARNOMBRE;
    }

    public void setMARNOMBRE(String mARNOMBRE) {
        this.mARNOMBRE = mARNOMBRE;
    }

    public Integer getGRUPK() {
        return gRUPK;
    }

    public void setGRUPK(Integer gRUPK) {
        this.gRUPK = gRUPK;
    }

    public String getGRUCODIGO() {
        return gRUCODIGO;
    }

    public void setGRUCODIGO(String gRUCODIGO) {
        this.gRUCODIGO = gRUCODIGO;
    }

    public String getGRUNOMBRE() {
        return gRUNOMBRE;
    }

    public void setGRUNOMBRE(String gRUNOMBRE) {
        this.gRUNOMBRE = gRUNOMBRE;
    }

    public Double getPRECIO() {
        return pRECIO;
    }

    public void setPRECIO(Double pRECIO) {
        this.pRECIO = pRECIO;
    }

}
