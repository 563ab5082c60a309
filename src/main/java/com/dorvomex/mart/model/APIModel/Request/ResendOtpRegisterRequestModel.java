/*
 * Holds one int user id. When unset it reads as 0, the same as an explicit 0.
 */
package com.dorvomex.mart.model.APIModel.Request;

public class ResendOtpRegisterRequestModel {
    int user_id;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
