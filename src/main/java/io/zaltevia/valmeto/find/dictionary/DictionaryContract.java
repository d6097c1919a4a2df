/*
 * Declares the dictionary screen's two-way interface: the presenter loads a page of entries, sends
 * a like or unlike, and reports a play; the view receives loaded pages, like outcomes, or errors.
 */
package io.zaltevia.valmeto.find.dictionary;

import io.zaltevia.valmeto.api.DictionaryModel;

import java.util.List;

public class DictionaryContract {

    public interface DictionaryView {

        void onResultDictionarySuccess(List<DictionaryModel> data);
        void onResultDictionaryFailed(Throwable throwable);

        /**
         * position is echoed from the request so the view can update the row that was tapped.
         */
        void onResultDictionaryClickLikeSuccess(boolean isLike , int position);
        void onResultDictionaryClickLikeFailed(Throwable throwable);
    }

    public interface DictionaryPresenter {
        void onRequestDictionary(String classifyId, String resourceId, int pageSize, int pageNo);
        void onRequestDictionaryClickLike(String resourceId, boolean isLike , int position);
        void onRequestPlayCount(String mediaId);
    }
}
