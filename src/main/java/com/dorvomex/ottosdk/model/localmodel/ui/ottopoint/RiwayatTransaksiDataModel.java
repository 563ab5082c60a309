package com.dorvomex.ottosdk.model.localmodel.ui.ottopoint;

/**
 * A date heading of the point transaction history.
 */
public class RiwayatTransaksiDataModel {
    private String date;

    public RiwayatTransaksiDataModel(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }
}
