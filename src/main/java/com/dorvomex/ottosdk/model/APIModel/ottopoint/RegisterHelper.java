/*
 * Holds a member's registration details as plain text. There are no setters and no constructor
 * arguments, so the fields are filled reflectively, and each getter returns its field unchanged:
 * null when the data lacked it.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint;

/**
 * The member data kept for an OttoPoint registration (read back with Gson).
 */
public class RegisterHelper {
    private String phone;
    private String firstname;
    private String lastname;
    private String email;
    private String gender;
    private String birthdate;
    /**
     * Kept as text; nothing here parses it as a time.
     */
    private String expireTime;

    public String getPhone() {
        return phone;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public String getExpireTime() {
        return expireTime;
    }
}
