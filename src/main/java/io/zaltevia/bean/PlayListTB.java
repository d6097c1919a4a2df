/*
 * Holds one PlayListTB record as a mutable bean: a sort value, a resource type, id and name, two
 * cached Strings, a list name and a change flag, each behind a plain getter and setter with no
 * validation. It can be built empty, with only id, or from all nine values at once.
 */
package io.zaltevia.bean;

public class PlayListTB {

    private Long id;
    /**
     * sort, listResType and dataSourceChangeFlag are primitives, so they default to 0, 0 and false
     * rather than null. An unset value cannot be distinguished from a stored zero or false.
     */
    private int sort;
    private int listResType;
    private String listResId;
    private String listResName;
    /**
     * listCache and multiSelectCache are raw Strings. This class neither builds nor parses their
     * contents; it only stores and returns the reference it is given.
     */
    private String listCache;
    private String multiSelectCache;
    private String listName;
    private boolean dataSourceChangeFlag;

    public PlayListTB() {
    }

    public boolean getDataSourceChangeFlag() {
        return this.dataSourceChangeFlag;
    }

    public Long getId() {
        return this.id;
    }

    public String getListCache() {
        return this.listCache;
    }

    public String getListName() {
        return this.listName;
    }

    public String getListResId() {
        return this.listResId;
    }

    public String getListResName() {
        return this.listResName;
    }

    public int getListResType() {
        return this.listResType;
    }

    public String getMultiSelectCache() {
        return this.multiSelectCache;
    }

    public int getSort() {
        return this.sort;
    }

    public void setDataSourceChangeFlag(boolean dataSourceChangeFlag) {
        this.dataSourceChangeFlag = dataSourceChangeFlag;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setListCache(String listCache) {
        this.listCache = listCache;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }

    public void setListResId(String listResId) {
        this.listResId = listResId;
    }

    public void setListResName(String listResName) {
        this.listResName = listResName;
    }

    public void setListResType(int listResType) {
        this.listResType = listResType;
    }

    public void setMultiSelectCache(String multiSelectCache) {
        this.multiSelectCache = multiSelectCache;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Sets id only; sort and listResType read 0 and dataSourceChangeFlag reads false.
     */
    public PlayListTB(Long id) {
        this.id = id;
    }

    public PlayListTB(Long id, int sort, int listResType, String listResId, String listResName, String listCache, String multiSelectCache, String listName, boolean dataSourceChangeFlag) {
        this.id = id;
        this.sort = sort;
        this.listResType = listResType;
        this.listResId = listResId;
        this.listResName = listResName;
        this.listCache = listCache;
        this.multiSelectCache = multiSelectCache;
        this.listName = listName;
        this.dataSourceChangeFlag = dataSourceChangeFlag;
    }
}
