/*
 * Holds shared String constants; as interface fields each is implicitly public, static and final,
 * so any class can read them as SESSION_CONFIG.NAME or by implementing the interface.
 */
package com.dorvomex.mart.presenter.sessionManager;

public interface SESSION_CONFIG {


    String KEY_IS_LOGIN_KEY = "LOGINKEY_021394gruehbfjkowp20ir39ug";
    String KEY_ACCESS_TOKEN= "POS_023948uthiregfjwiep082uy3tier";

    String KEY_STORENAME = "PAYEE_pio23rhuelwxpq[oijfkndlm";
    String KEY_USERNAME = "USERNAME_j23u489eijrwokqpi2u43hreknf";
    String KEY_NAME = "PAN_012398uiehrwkjip123908fgdjh";
    String KEY_USERID = "PROMO_3245rtegfjdweqr32t423453th";
    String KEY_MERCHID = "STD_129308u4ihtbjwefknlqdk2ruhteig";
    String PAN = "001000234";
    String KEY_HASSOFTBUTTON = "TEMP_Derq3124t2r413gwe23gwbeg23geb";


}
