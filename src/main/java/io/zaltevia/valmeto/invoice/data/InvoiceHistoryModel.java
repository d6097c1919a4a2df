package io.zaltevia.valmeto.invoice.data;

/**
 * One row of the invoice history: when it was asked for, its state and kind as the server words
 * them, and its amount.
 */
public class InvoiceHistoryModel {
    private int id;
    private long createTime;
    private String statusString;
    private String typeString;
    private double totalFee;

    public int getId() {
        return id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getStatusString() {
        return statusString;
    }

    public String getTypeString() {
        return typeString;
    }

    public double getTotalFee() {
        return totalFee;
    }
}
