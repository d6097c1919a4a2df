/*
 * Defines the contract between the SKU e-book list screen and its presenter: the presenter fetches
 * list pages, and the view receives either a page of results or the failure.
 */
package io.zaltevia.app.ebook.fragment.sku;

import io.zaltevia.app.ebook.base.BaseEbookView;

import java.util.List;

public class SkuEBookContract {


    public interface SkuEBookPresenter {
        void onRequestEBookList(boolean isPullToRefresh);//获取电子书列表接口
    }


    public interface SkuEBookView extends BaseEbookView {

        // 请求电子书列表 - 失败
        void onRequestEBookListFailed(Throwable e);

        // 请求电子书列表 - 成功
        void onRequestEBookListSuccess(List<SkulistBookBean> list, boolean isPullToRefresh);
    }
}
