/*
 * Pairs an int date and a count with that day's list of DayRecordsModel entries; count is a stored
 * field and is not derived from the list.
 */
package io.zaltevia.valmeto.api;

import java.util.List;

/**
 * One day of invite records.
 */
public class RecordsModel {
    private int date;
    private int count;
    private List<DayRecordsModel> dayRecords;

    public int getDate() {
        return date;
    }

    public int getCount() {
        return count;
    }

    public List<DayRecordsModel> getDayRecords() {
        return dayRecords;
    }
}
