/*
 * Pairs a presenter that asks for share content, keyed by type, id, node id and source id, with a
 * view that gets either a ContentShareModel on success or the Throwable on failure.
 */
package io.zaltevia.lib.basic.share;

import io.zaltevia.baselibrary.bean.common.ContentShareModel;

public class ContentShareContract {

    public interface ContentSharePresenter {
        /**
         * 获取分享内容
         */
        void onGetContentShare(long type,long id, long nodeId, long sourceId);

    }

    public interface ContentShareView {

        /**
         * 获取分享返回成功
         *
         * @param model
         */
        void onGetContentShareSuccess(ContentShareModel model);

        /**
         * 获取分享返回失败
         *
         * @param e
         */
        void onGetContentShareFailure(Throwable e);
    }
}
