/*
 * Pairs the tag-selection page with its presenter. The presenter side fetches the tag pool and
 * builds a book list, normal or small-target, from the chosen tag ids. The view side receives each
 * result as a success or failure callback. The view is typed on SmallTargetABTestModel, the
 * experiment model NewTagsActivity reads to choose between the two book-list calls.
 */
package io.zaltevia.valmeto.book.tag;

import io.zaltevia.app.abtest.base.present.BaseSingleTestPresenter;
import io.zaltevia.app.abtest.base.view.BaseTestView;
import io.zaltevia.baselibrary.bean.TagModel;
import io.zaltevia.valmeto.api.SmallTargetABTestModel;

import java.util.List;

public interface NewTagsContract {

    interface NewTagsPresenter extends BaseSingleTestPresenter {

        /**
         * 获取标签池列表
         */
        void onRequestTagsList();

        /**
         * 选择完标签后，生成新的书单
         *
         * @param tagIds
         */
        void onCreateNewBookList(String[] tagIds);

        /**
         * 试验组生成小目标新的书单
         *
         * @param tagIds
         */
        void onCreateNewSmallTargetBookList(String[] tagIds);
    }

    interface NewTagsView extends BaseTestView<SmallTargetABTestModel> {

        /**
         * 获取标签列表成功
         * @param list
         */
        void onResponseTagsListSuccess(List<TagModel> list);

        /**
         * 获取标签列表失败
         * @param throwable
         */
        void onResponseTagsListFailed(Throwable throwable);

        /**
         * 新建书单成功
         */
        void onResponseCreateNewBookListSuccess();

        /**
         * 新建书单失败
         */
        void onResponseCreateNewBookListFailed(Throwable throwable);

    }


}
