/*
 * Defines the two sides of the tag-change dialog: a presenter that loads tags and submits the
 * chosen tag ids, and a view that gets a success or failure callback for each request.
 */
package io.zaltevia.valmeto.book.smalltarget.version4.fragment;

import io.zaltevia.baselibrary.bean.TagModel;

import java.util.List;

public interface SmallTargetVersion4TabChangeContract {
    interface IPresenter {
        //获取标签列表
        void onRequestTagsList();

        //生成书单
        void changeUserFavoriteBooklist(String[] tagIds);

    }

    interface IView {
        void onResponseTagsListSuccess(List<TagModel> data);

        void onResponseTagsListFailed(Throwable e);

        void onChangeUserTagsSuccess();

        void onChangeUserTagsFailed(Throwable e);

    }

}
