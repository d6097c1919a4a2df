/*
 * Defines the contract between the feedback screen and its presenter. The activity calls the
 * presenter's two requests, one to fetch reasons and one to submit, and implements the four view
 * callbacks, which show results through the onResponse methods and failures through the onFail
 * methods.
 */
package io.zaltevia.valmeto.search.explain;

import io.zaltevia.app.search.model.SearchExplainFeedModel;

import java.util.List;

public class SearchExplainContract {

    public interface SearchExplainView {

        void onFailCommitExplain(Throwable e);

        void onFailFeedBack(Throwable e);

        void onResponseCommitExplain(boolean isSuccess);

        void onResponseFeedBack(SearchExplainFeedModel model);
    }

    public interface SearchExplainPresenter {

        /*提交反馈内容*/
        void onRequestCommitExplain(int resultType, String reason, List<String> urls, String wxAccount);

        /*请求可选的理由*/
        void onRequestFeedBacks();
    }
}
