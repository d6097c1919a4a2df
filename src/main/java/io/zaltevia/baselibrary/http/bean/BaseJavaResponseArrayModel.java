package io.zaltevia.baselibrary.http.bean;

import io.zaltevia.baselibrary.base.bean.PageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A Java API response whose data is a list, with the paging of that list.
 */
public class BaseJavaResponseArrayModel<T> extends BaseJavaResponseModel<List<T>> {

    private PageModel page;

    /**
     * The list as an ArrayList, the type the callers keep it in (Gson fills the field with one).
     */
    @Override
    public ArrayList<T> getData() {
        List<T> data = super.getData();
        return data == null || data instanceof ArrayList ? (ArrayList<T>) data : new ArrayList<>(data);
    }

    public PageModel getPage() {
        return page;
    }

    public void setPage(PageModel page) {
        this.page = page;
    }
}
