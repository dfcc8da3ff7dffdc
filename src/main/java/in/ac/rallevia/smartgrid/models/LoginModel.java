/*
 * Gson target for a login reply. Several keys contain spaces, such as "consumer id" and "phone
 * number", and each @SerializedName must match the reply's spelling exactly; a mismatched or
 * absent key leaves that field null. The getters return the raw strings without conversion.
 */
package in.ac.rallevia.smartgrid.models;

import com.google.gson.annotations.SerializedName;

public class LoginModel {

    @SerializedName("address")
    String address;

    @SerializedName("city")
    String city;

    @SerializedName("consumer id")
    String consumerId;

    @SerializedName("email")
    String email;

    /**
     * The key must match the reply's spelling as written, or firstname stays null.
     */
    @SerializedName("firstname name")
    String firstname;

    @SerializedName("last name")
    String lastName;

    @SerializedName("message")
    String message;

    @SerializedName("phone number")
    String phoneNumber;

    @SerializedName("pincode")
    String pincode;

    @SerializedName("state")
    String state;

    @SerializedName("user name")
    String userName;

    public String getMessage() {
        return message;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getConsumerId() {
        return consumerId;
    }

    public String getEmail() {
        return email;
    }

    public String getLastName() {
        return lastName;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPincode() {
        return pincode;
    }
}
