/*
 * Holds the body of a request that saves a favourite as nine nullable strings, each with a getter
 * and setter named after its field, so a bean serializer writes keys equal to the field names.
 */
package com.dorvomex.mart.model.APIModel.Request;

/**
 * Saves a PPOB customer number as a favourite.
 */
public class FavoriteAddRequestModel {
    /**
     * Every field starts null; whether unset fields are sent as null or left out depends on the
     * serializer's settings, not on this class.
     */
    private String product_code;
    private String product_type;
    private String customer_reference;
    private String email;
    /**
     * wallet_code and the four game fields are independent of the rest; nothing here requires them
     * or checks them against product_type.
     */
    private String wallet_code;
    private String game_name;
    private String game_code;
    /**
     * Kept as a string, so any leading zeros or formatting stay exactly as given.
     */
    private String server_id;
    private String role_name;

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public String getCustomer_reference() {
        return customer_reference;
    }

    public void setCustomer_reference(String customer_reference) {
        this.customer_reference = customer_reference;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWallet_code() {
        return wallet_code;
    }

    public void setWallet_code(String wallet_code) {
        this.wallet_code = wallet_code;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getGame_code() {
        return game_code;
    }

    public void setGame_code(String game_code) {
        this.game_code = game_code;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }
}
