/*
 * Maps one element of the CXC array in the reply that CXCALL decodes, with Gson matching each JSON
 * key to the field under its SerializedName. Every field, including the number and the total, is a
 * String, so Gson keeps a JSON number such as 12.5 as the text "12.5", and any arithmetic must
 * parse it first. A key absent from the JSON leaves its field null.
 */
package Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CXC {

    @SerializedName("CXC_NOMBRE")
    @Expose
    private String cXCNOMBRE;
    @SerializedName("CXC_RIF")
    @Expose
    private String cXCRIF;
    @SerializedName("CXC_NUMERO")
    @Expose
    private String cXCNUMERO;
    @SerializedName("CXC_FECHA")
    @Expose
    private String cXCFECHA;
    /**
     * The total is text like the other fields. Summing rows means parsing each value, and that
     * fails on a null or non-numeric one.
     */
    @SerializedName("CXC_TOTAL")
    @Expose
    private String cXCTOTAL;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("CXC_USERFK")
    @Expose
    private String cXCUSERFK;

    public String getCXCNOMBRE() {
        return cXCNOMBRE;
    }

    public void setCXCNOMBRE(String cXCNOMBRE) {
        this.cXCNOMBRE = cXCNOMBRE;
    }

    public String getCXCRIF() {
        return cXCRIF;
    }

    public void setCXCRIF(String cXCRIF) {
        this.cXCRIF = cXCRIF;
    }

    public String getCXCNUMERO() {
        return cXCNUMERO;
    }

    public void setCXCNUMERO(String cXCNUMERO) {
        this.cXCNUMERO = cXCNUMERO;
    }

    public String getCXCFECHA() {
        return cXCFECHA;
    }

    public void setCXCFECHA(String cXCFECHA) {
        this.cXCFECHA = cXCFECHA;
    }

    public String getCXCTOTAL() {
        return cXCTOTAL;
    }

    public void setCXCTOTAL(String cXCTOTAL) {
        this.cXCTOTAL = cXCTOTAL;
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

    public String getCXCUSERFK() {
        return cXCUSERFK;
    }

    public void setCXCUSERFK(String cXCUSERFK) {
        this.cXCUSERFK = cXCUSERFK;
    }

}
