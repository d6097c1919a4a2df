package io.zaltevia.app.feifan.mvp.contract;

import io.zaltevia.app.feifan.expose.model.FeifanBookListItemModel;

import java.util.List;

/**
 * Contract between the play list screen and its presenter: each request ends in at most one IView
 * callback, success or failure.
 */
public interface FeifanPlayListContract {

    interface IView {
        /**
         * 请求飞翻 专辑详情返回列表
         *
         * @param data
         */
        void onResultGetFeifanBookList(List<FeifanBookListItemModel> data);

        /**
         * 请求飞翻 专辑详情返回Failure
         *
         * @param e
         */
        void onResultGetFeifanBookListFailure(Throwable e);
    }

    interface IPresenter {

        /**
         * 请求飞翻 专辑详情返回列表
         *
         * @param albumId
         * @param speakerId
         */
        void onRequestGetFeifanBookList(long albumId, String speakerId);

    }
}
