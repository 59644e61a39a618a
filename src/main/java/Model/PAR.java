/*
 * Holds one item of the PAR array inside the getPar reply, with Gson matching each JSON key to its
 * field through SerializedName. Keys, status and type are Integer and the amount is Double, all
 * boxed, so a key the server omits reads back as null. The object also carries lowercase id and
 * name keys next to the PAR_ ones, each decoded into its own field. The getters and setters are
 * plain and do no checks.
 */
package Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PAR {

    @SerializedName("PAR_PK")
    @Expose
    private Integer pARPK;
    @SerializedName("PAR_USERFK")
    @Expose
    private Integer pARUSERFK;
    @SerializedName("PAR_RIF")
    @Expose
    private String pARRIF;
    @SerializedName("PAR_EMAIL")
    @Expose
    private String pAREMAIL;
    /**
     * The date is stored as received, and createPar and editPar send PAR_DATE as a String too, so
     * it can go back unchanged.
     */
    @SerializedName("PAR_DATE")
    @Expose
    private String pARDATE;
    @SerializedName("PAR_REF")
    @Expose
    private String pARREF;
    /**
     * The amount decodes as a Double, but createPar and editPar take PAR_AMOUNT as a String, so
     * editing needs a conversion. Note that String.valueOf(150.0) gives "150.0", not "150".
     */
    @SerializedName("PAR_AMOUNT")
    @Expose
    private Double pARAMOUNT;
    @SerializedName("PAR_DETAIL")
    @Expose
    private String pARDETAIL;
    @SerializedName("PAR_IMAGE")
    @Expose
    private String pARIMAGE;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * PAR_STATUS and PAR_TYPE are Integers, and editPar sends PAR_TYPE as text, so 2 becomes "2"
     * before sending.
     */
    @SerializedName("PAR_STATUS")
    @Expose
    private Integer pARSTATUS;
    @SerializedName("PAR_TYPE")
    @Expose
    private Integer pARTYPE;
    /**
     * id and name use lowercase keys, unlike the PAR_ ones. Gson matches keys case-sensitively, so
     * these fields fill only from keys spelled exactly id and name.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;



    public Integer getPARPK() {
        return pARPK;
    }

    public void setPARPK(Integer pARPK) {
        this.pARPK = pARPK;
    }

    public Integer getPARUSERFK() {
        return pARUSERFK;
    }

    public void setPARUSERFK(Integer pARUSERFK) {
        this.pARUSERFK = pARUSERFK;
    }

    public String getPARRIF() {
        return pARRIF;
    }

    public void setPARRIF(String pARRIF) {
        this.pARRIF = pARRIF;
    }

    public String getPAREMAIL() {
        return pAREMAIL;
    }

    public void setPAREMAIL(String pAREMAIL) {
        this.pAREMAIL = pAREMAIL;
    }

    public String getPARDATE() {
        return pARDATE;
    }

    public void setPARDATE(String pARDATE) {
        this.pARDATE = pARDATE;
    }

    public String getPARREF() {
        return pARREF;
    }

    public void setPARREF(String pARREF) {
        this.pARREF = pARREF;
    }

    public Double getPARAMOUNT() {
        return pARAMOUNT;
    }

    public void setPARAMOUNT(Double pARAMOUNT) {
        this.pARAMOUNT = pARAMOUNT;
    }

    public String getPARDETAIL() {
        return pARDETAIL;
    }

    public void setPARDETAIL(String pARDETAIL) {
        this.pARDETAIL = pARDETAIL;
    }

    public String getPARIMAGE() {
        return pARIMAGE;
    }

    public void setPARIMAGE(String pARIMAGE) {
        this.pARIMAGE = pARIMAGE;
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

    public Integer getPARSTATUS() {
        return pARSTATUS;
    }

    public void setPARSTATUS(Integer pARSTATUS) {
        this.pARSTATUS = pARSTATUS;
    }

    public Integer getPARTYPE() {
        return pARTYPE;
    }

    public void setPARTYPE(Integer pARTYPE) {
        this.pARTYPE = pARTYPE;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
