package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;

/**
 * A response of the Java API that holds one page of a list, with the page it answers (page
 * number, size and the total count).
 */
public class BaseJavaPageResponseModel<T> extends BaseJavaResponseModel<T> {

    private PageModel page;

    public PageModel getPage() {
        return page;
    }
}
