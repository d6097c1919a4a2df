/*
 * Pairs the feedback screen's presenter, which loads feedback reasons and submits a feedback
 * message, with its view. The view receives each request's result or its failure through separate
 * callbacks.
 */
package io.zaltevia.app.search.activity.explain;

import io.zaltevia.app.search.model.SearchExplainFeedModel;

import java.util.List;

public class SearchExplainContract {

    public interface SearchExplainPresenter {
        void onRequestCommitExplain(int messageClass, String content, List<String> annex, String contact);

        void onRequestFeedBacks();
    }

    public interface SearchExplainView {
        void onResponseCommitExplain(boolean isSuccess);

        void onFailCommitExplain(Throwable throwable);

        void onResponseFeedBack(SearchExplainFeedModel data);

        void onFailFeedBack(Throwable throwable);
    }
}
