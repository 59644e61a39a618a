/*
 * Gson model of a user account, each field mapped to the JSON key in its SerializedName. The
 * two-argument constructor sets only email and password, as for a sign-in request. Every other
 * field stays null until Gson fills it from a response. There are no setters, so values come only
 * from the constructor or from deserialization.
 */
package Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The login form's email and password, and the user that loginMovil answers with.
 */
public class User {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("confirm_token")
    @Expose
    private String confirmToken;
    @SerializedName("profileFk")
    @Expose
    private Integer profileFk;
    @SerializedName("token_firebase")
    @Expose
    private String tokenFirebase;

    public User(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getAddress() {
        return address;
    }

    public String getConfirmToken() {
        return confirmToken;
    }

    public Integer getProfileFk() {
        return profileFk;
    }

    public String getTokenFirebase() {
        return tokenFirebase;
    }

}
