/*
 * A single order row, read from the server's JSON, plus a local selection mark that the invoice
 * picker flips via setCheck.
 */
package io.zaltevia.valmeto.invoice.data;

/**
 * One row of an order list. check is the row's mark in the invoice picker, not server data.
 */
public class InvoiceOrderModel {
    private long orderNumber;
    private int productType;
    private String productTypeName;
    private String productName;
    private long createTime;
    private int count;
    private double totalFee;
    private double rechargeFee;
    private ProductModel.ExtendsInfo extendsInfo;
    /**
     * transient keeps Gson from reading or writing it, so every parsed order starts unchecked and
     * the mark never goes to the server.
     */
    private transient boolean check;

    public long getOrderNumber() {
        return orderNumber;
    }

    public int getProductType() {
        return productType;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public String getProductName() {
        return productName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getCount() {
        return count;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public double getRechargeFee() {
        return rechargeFee;
    }

    public ProductModel.ExtendsInfo getExtendsInfo() {
        return extendsInfo;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
