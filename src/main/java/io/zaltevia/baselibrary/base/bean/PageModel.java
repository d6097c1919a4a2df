package io.zaltevia.baselibrary.base.bean;

import java.io.Serializable;

/**
 * Paging of a list request and of its response: the page asked for (from 1), its size, and the
 * total number of items the server holds.
 */
public class PageModel implements Serializable {

    private int pageNo;
    private int pageSize;
    private int totalCount;

    public PageModel() {
    }

    public PageModel(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    /**
     * The copy of a request's paging that goes to the server: the page asked for, without the
     * total of an earlier response.
     */
    public static PageModel cleanTotalCount(PageModel pageModel) {
        return new PageModel(pageModel.pageNo, pageModel.pageSize);
    }

    /**
     * Records a received page: the next request asks for the page after it.
     */
    public void nextPageReceived(int totalCount) {
        this.totalCount = totalCount;
        this.pageNo++;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
