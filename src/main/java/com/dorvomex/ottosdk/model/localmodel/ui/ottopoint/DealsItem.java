package com.dorvomex.ottosdk.model.localmodel.ui.ottopoint;

/**
 * A deals category of the OttoPoint catalogue.
 */
public class DealsItem {
    private String title;

    public String getTitle() {
        return title;
    }
}
