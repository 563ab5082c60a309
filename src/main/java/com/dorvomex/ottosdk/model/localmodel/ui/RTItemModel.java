package com.dorvomex.ottosdk.model.localmodel.ui;

/**
 * Items of the OttoPoint terms pages. Only the FAQ item type is named so far (the web terms page
 * keeps a list of them); neither carries data yet.
 */
public class RTItemModel {

    /**
     * One question of the terms' FAQ.
     */
    public static class FAQUModel {
    }
}
