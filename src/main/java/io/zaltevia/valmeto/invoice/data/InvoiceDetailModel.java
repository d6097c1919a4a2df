package io.zaltevia.valmeto.invoice.data;

import java.util.List;

/**
 * One invoice request: its state (status 2: issued, with the invoice picture at imgUrl), where it
 * goes, its title and tax code, its amount, and the orders it covers.
 */
public class InvoiceDetailModel {
    private int status;
    private String statusDisplay;
    private String imgUrl;
    private long createTime;
    private String email;
    private String invoiceType;
    private String header;
    private String taxCode;
    private String content;
    private double fee;
    private int receiptCount;
    private int orderCount;
    private List<Long> orderNumbers;

    public int getStatus() {
        return status;
    }

    public String getStatusDisplay() {
        return statusDisplay;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getEmail() {
        return email;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public String getHeader() {
        return header;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public String getContent() {
        return content;
    }

    public double getFee() {
        return fee;
    }

    public int getReceiptCount() {
        return receiptCount;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public List<Long> getOrderNumbers() {
        return orderNumbers;
    }
}
