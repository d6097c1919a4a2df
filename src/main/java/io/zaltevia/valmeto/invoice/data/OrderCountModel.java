package io.zaltevia.valmeto.invoice.data;

/**
 * How many orders the user has.
 */
public class OrderCountModel {
    private int orderCount;

    public int getOrderCount() {
        return orderCount;
    }
}
