package io.zaltevia.app.program.contract;

import io.zaltevia.app.program.expose.entity.KnowledgeCourseVo;

import java.util.List;

/**
 * Paged list contract. The view receives each page with its page number and a flag saying whether
 * loading has ended.
 */
public interface IKnowledgeMarketListFragmentContract {

    //VIEW
    interface IKnowledgeMarketListFragmentView {

        /**
         * 刷新数据返回数据
         *
         * @param list
         * @param isLoadEnd
         * @param pageNo
         */
        void onResultUpDate(List<KnowledgeCourseVo> list, boolean isLoadEnd, int pageNo);

        void onResultUpDateFailure(Throwable throwable);

    }
    /**
     * Requests one page filtered by category, sort type and cost type. isRetry and isRefresh are
     * passed along with pageNo.
     */
    interface IKnowledgeMarketListPresenter {
        /**
         * 更新接口数据
         *
         * @param categoryId
         * @param sortType
         * @param costType
         * @param pageNo
         * @param isRetry
         * @param isRefresh
         */
        void onRequestUpDate(int categoryId, final int sortType, final int costType, int pageNo, final boolean isRetry, final boolean isRefresh);
    }
}
