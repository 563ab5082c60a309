package com.dorvomex.ottosdk.model.localmodel.ui.ottopoint;

/**
 * One point transaction of the member's history.
 */
public class RiwayatTransaksiPointItemModel {
    private String id;
    private String transactionTime;
    private String accountNumber;
    private String transactionId;
    private String referenceId;
    private String type;
    private String comment1;
    private String comment2;
    private String comment3;
    private long point;
    private long cash;
    private String transType;

    public RiwayatTransaksiPointItemModel(String id, String transactionTime, String accountNumber, String transactionId, String referenceId, String type, String comment1, String comment2, String comment3, long point, long cash, String transType) {
        this.id = id;
        this.transactionTime = transactionTime;
        this.accountNumber = accountNumber;
        this.transactionId = transactionId;
        this.referenceId = referenceId;
        this.type = type;
        this.comment1 = comment1;
        this.comment2 = comment2;
        this.comment3 = comment3;
        this.point = point;
        this.cash = cash;
        this.transType = transType;
    }

    public String getId() {
        return id;
    }

    public String getTransactionTime() {
        return transactionTime;
    }

    public String getType() {
        return type;
    }

    public String getComment1() {
        return comment1;
    }

    public String getComment2() {
        return comment2;
    }

    public String getComment3() {
        return comment3;
    }

    public long getPoint() {
        return point;
    }

    public long getCash() {
        return cash;
    }

    public String getTransType() {
        return transType;
    }
}
