/*
 * Holds the name, order number, total fee, date, status and count, with all-lowercase field names
 * that the getters mirror, as in getOrdernumber.
 */
package io.zaltevia.valmeto.api;

/**
 * One coin transaction record.
 */
public class RecordModel {
    private String name;
    private String ordernumber;
    /**
     * Kept as a double, which can carry binary rounding, as when 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double totalfee;
    private long rechargedate;
    private int orderstatus;
    private int count;

    public String getName() {
        return name;
    }

    public String getOrdernumber() {
        return ordernumber;
    }

    public double getTotalfee() {
        return totalfee;
    }

    public long getRechargedate() {
        return rechargedate;
    }

    public int getOrderstatus() {
        return orderstatus;
    }

    public int getCount() {
        return count;
    }
}
