/*
 * Contract between the course list fragment and its presenter: the presenter requests a page of
 * courses by category, order type and page, and answers through the view's success or failure
 * callback.
 */
package io.zaltevia.valmeto.knowledgemarket.knowledgemarketList;

import io.zaltevia.valmeto.bean.knowledge.KnowledgeCourseVo;

import java.util.List;

public interface IKnowledgeMarketListFragmentContract {
    public interface IKnowledgeMarketListFragmentView {
        void onResultUpDate(List<KnowledgeCourseVo> list, boolean isRefresh);

        void onResultUpDateFailure(Throwable throwable);
    }
    public interface IKnowledgeMarketListPresenter {
        void onRequestUpDate(int cateid, int order_type, int page, int k, boolean isRefresh);
    }
}
