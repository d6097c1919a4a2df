package io.zaltevia.valmeto.api;

import java.util.List;

/**
 * One day of invite records.
 */
public class RecordsModel {
    private long date;
    private int count;
    private List<DayRecordsModel> dayRecords;

    public long getDate() {
        return date;
    }

    public int getCount() {
        return count;
    }

    public List<DayRecordsModel> getDayRecords() {
        return dayRecords;
    }
}
