/*
 * Declares the presenter's request method and the view's success and failure callbacks for loading
 * small target info.
 */
package io.zaltevia.valmeto.book.smalltarget;

import io.zaltevia.lib.basic.model.SmallTargetInfoResponseModel;

public class SmallTargetNewContract {

    public interface SmallTargetNewPresenter {
        /**
         * 请求小目标信息
         */
        void onRequestSmallTargetInfo();
    }

    public interface SmallTargetNewView {
        /**
         * 获取小目标信息成功
         */
        void onResultSmallTarget(SmallTargetInfoResponseModel data);

        /**
         * 获取小目标信息失败
         */
        void onResultAddVipFailed(Throwable throwable);
    }
}
