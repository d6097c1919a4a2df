package io.zaltevia.valmeto.invoice.data;

import java.util.List;

/**
 * One page of orders (my orders, or the orders that may be invoiced) and the count of all of them.
 */
public class InvoiceOrderListModel {
    private int totalCount;
    private List<InvoiceOrderModel> orders;

    public int getTotalCount() {
        return totalCount;
    }

    public List<InvoiceOrderModel> getOrders() {
        return orders;
    }
}
