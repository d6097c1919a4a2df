/*
 * Declares both sides of the tag screen: the requests a presenter serves for loading tags and
 * submitting chosen tag ids, and the success and failure callbacks the view implements for each.
 */
package io.zaltevia.valmeto.book.tag;

import io.zaltevia.valmeto.api.PreTagsModel;

import java.util.List;

public class TagsContract {

    public interface TagsView {

        void onResponseTags(List<PreTagsModel> preTagsModels);

        void onFailTags(Throwable throwable);

        void onResponseSubmitTags();

        void onFailSubmitTags(Throwable throwable);

    }

    public interface TagsPresenter {

        void onRequestTags();

        void onRequestSubmitTags(Long[] tagIds);
    }

}
