/*
 * Pages through hot recommendation ebooks by pageIndex and pageSize with a showToast flag; the
 * view gets the entries or the error.
 */
package io.zaltevia.app.ebook.contract;

import io.zaltevia.app.ebook.bean.HotRecommend;

import java.util.List;

/**
 * description ：促销风云榜的IView和IPresenter
 */
public interface HotRecommendListContract {

    interface HotRecommendListView{
        void onResponseHotRecommendPageSuccess(List<HotRecommend.EBookInfo> eBookList);
        void onResponseHotRecommendPageFailed(Throwable e);
    }

    interface HotRecommendListPresenter{
        void onRequestHotRecommendPage(int pageIndex, int pageSize, boolean showToast);
    }

}
