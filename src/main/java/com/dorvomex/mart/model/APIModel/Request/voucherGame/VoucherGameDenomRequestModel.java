/*
 * Carries one game code string in a private field, with plain accessors and no validation.
 */
package com.dorvomex.mart.model.APIModel.Request.voucherGame;

public class VoucherGameDenomRequestModel {
    private String game_code;

    public String getGame_code() {
        return game_code;
    }

    public void setGame_code(String game_code) {
        this.game_code = game_code;
    }
}
