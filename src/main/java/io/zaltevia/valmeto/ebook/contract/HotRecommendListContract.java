/*
 * Connects the popularity ranking page to its presenter, which requests ranked e-books by page
 * number and page size and returns the list or the error to the view.
 */
package io.zaltevia.valmeto.ebook.contract;

import io.zaltevia.valmeto.ebook.bean.HotRecommend;

import java.util.List;

public interface HotRecommendListContract {
    interface HotRecommendListView {
        //获取进入人气排行榜页面
        void onResponseHotRecommendPageSuccess(List<HotRecommend.EBookInfo> ebookList);

        void onResponseHotRecommendPageFailed(Throwable throwable);
    }

    interface HotRecommendListPresenter {
        //获取进入人气排行榜页面
        void onRequestHotRecommendPage(int currentPage, int pageCount, boolean showLoading);
    }
}
