/*
 * A mutable holder for two integer filter settings. Both are set together in the constructor and
 * can be changed one at a time through the setters.
 */
package io.zaltevia.valmeto.vip.model;

public class VipFilterModel {
    /**
     * 借书的状态
     */
    private int readStatus;
    /**
     * 筛选的顺序
     */
    private int filterType;

    public VipFilterModel(int readStatus, int filterType) {
        this.readStatus = readStatus;
        this.filterType = filterType;
    }

    public int getFilterType() {
        return filterType;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }
}
