package io.zaltevia.lib.basic.model;

/**
 * The page model under the name that the older camp screens use; the paging is that of
 * {@link io.zaltevia.baselibrary.base.bean.PageModel}.
 */
public class PageModel extends io.zaltevia.baselibrary.base.bean.PageModel {

    public PageModel(int pageNo, int pageSize) {
        super(pageNo, pageSize);
    }
}
