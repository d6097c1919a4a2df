package io.zaltevia.valmeto.invoice.data;

import java.util.List;

/**
 * One page of the invoice history and the count of all its rows.
 */
public class InvoiceHistoryTotalCountWrapperModel {
    private int totalCount;
    private List<InvoiceHistoryModel> records;

    public int getTotalCount() {
        return totalCount;
    }

    public List<InvoiceHistoryModel> getRecords() {
        return records;
    }
}
