package com.dorvomex.ottosdk.model.localmodel.ui.ottopoint;

/**
 * One row of the point history: when and what (comments 1-3), the points and cash it moved, and
 * its type ("spending" or earning) and transaction type (TAD01 is a top-up paid in cash).
 */
public class RiwayatTransaksiPointItemModel {
    private final String id;
    private final String transactionTime;
    private final String accountNumber;
    private final String transactionId;
    private final String referenceId;
    private final String type;
    private final String comment1;
    private final String comment2;
    private final String comment3;
    private final long point;
    private final long cash;
    private final String transType;

    public RiwayatTransaksiPointItemModel(String id, String transactionTime, String accountNumber, String transactionId,
                                          String referenceId, String type, String comment1, String comment2,
                                          String comment3, long point, long cash, String transType) {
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

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getReferenceId() {
        return referenceId;
    }

    /**
     * "" when the row names no type.
     */
    public String getType() {
        return type == null ? "" : type;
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

    /**
     * "" when the row names no transaction type.
     */
    public String getTransType() {
        return transType == null ? "" : transType;
    }
}
