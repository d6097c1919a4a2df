package io.zaltevia.baselibrary.http.bean;

import io.zaltevia.baselibrary.base.bean.PageModel;

import java.util.ArrayList;

/**
 * A Java API response whose data is a list, with the paging of that list.
 */
public class BaseJavaResponseArrayModel<T> extends BaseJavaResponseModel<ArrayList<T>> {

    private PageModel page;

    public PageModel getPage() {
        return page;
    }

    public void setPage(PageModel page) {
        this.page = page;
    }
}
