package com.dorvomex.ottosdk.model.localmodel.ui;

/**
 * The FAQ of the OttoPoint web pages; only its nested FAQUModel is used, as a type.
 */
public class RTItemModel {

    /**
     * One question of the FAQ; no caller reads its fields.
     */
    public static class FAQUModel {
    }
}
