/*
 * Holds one row of the list that getP01 returns, with Gson matching each JSON key to its field
 * through SerializedName. Every field is a String, even the keys, the quantity and the money
 * values, so Gson keeps each JSON number as its literal text, e.g. 3 becomes "3". Nothing here
 * validates or converts the values, and the getters and setters only read and write fields.
 */
package Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class P01 {

    @SerializedName("P01_PK")
    @Expose
    private String p01PK;
    @SerializedName("P01_PEDFK")
    @Expose
    private String p01PEDFK;
    /**
     * P01_INVFK is the same form-field name that setP01 sends, and both are Strings, so a caller
     * can pass getP01INVFK() straight through without converting.
     */
    @SerializedName("P01_INVFK")
    @Expose
    private String p01INVFK;
    @SerializedName("P01_CODE")
    @Expose
    private String p01CODE;
    @SerializedName("P01_DESCRIP")
    @Expose
    private String p01DESCRIP;
    /**
     * Quantity, subtotal, total and IVA are all strings, so a computation such as a line total
     * must parse each one. Parsing throws on empty text or null.
     */
    @SerializedName("P01_QUANTITY")
    @Expose
    private String p01QUANTITY;
    @SerializedName("P01_SUBTOTAL")
    @Expose
    private String p01SUBTOTAL;
    @SerializedName("P01_TOTAL")
    @Expose
    private String p01TOTAL;
    @SerializedName("P01_IVA")
    @Expose
    private String p01IVA;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    public String getP01PK() {
        return p01PK;
    }

    public void setP01PK(String p01PK) {
        this.p01PK = p01PK;
    }

    public String getP01PEDFK() {
        return p01PEDFK;
    }

    public void setP01PEDFK(String p01PEDFK) {
        this.p01PEDFK = p01PEDFK;
    }

    public String getP01INVFK() {
        return p01INVFK;
    }

    public void setP01INVFK(String p01INVFK) {
        this.p01INVFK = p01INVFK;
    }

    public String getP01CODE() {
        return p01CODE;
    }

    public void setP01CODE(String p01CODE) {
        this.p01CODE = p01CODE;
    }

    public String getP01DESCRIP() {
        return p01DESCRIP;
    }

    public void setP01DESCRIP(String p01DESCRIP) {
        this.p01DESCRIP = p01DESCRIP;
    }

    public String getP01QUANTITY() {
        return p01QUANTITY;
    }

    public void setP01QUANTITY(String p01QUANTITY) {
        this.p01QUANTITY = p01QUANTITY;
    }

    public String getP01SUBTOTAL() {
        return p01SUBTOTAL;
    }

    public void setP01SUBTOTAL(String p01SUBTOTAL) {
        this.p01SUBTOTAL = p01SUBTOTAL;
    }

    public String getP01TOTAL() {
        return p01TOTAL;
    }

    public void setP01TOTAL(String p01TOTAL) {
        this.p01TOTAL = p01TOTAL;
    }

    public String getP01IVA() {
        return p01IVA;
    }

    public void setP01IVA(String p01IVA) {
        this.p01IVA = p01IVA;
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

}
