/*
 * One person in a day's records: a numeric record id plus name, phone and head image URL, each
 * readable only through a getter.
 */
package io.zaltevia.valmeto.api;

public class DayRecordsModel {
    private long recordId;
    private String name;
    private String phone;
    private String headImgUrl;

    public long getRecordId() {
        return recordId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }
}
