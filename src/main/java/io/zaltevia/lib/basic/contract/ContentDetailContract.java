/*
 * Declares the presenter, view and tracking interfaces for a content detail screen. The presenter
 * asks for details by a resource id model and for the user's gift card count. The view gets each
 * outcome through its own callback: success, empty or failure for details, and success or failure
 * for the count. Tracking events take either a full detail model or its fields passed one by one.
 */
package io.zaltevia.lib.basic.contract;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.user.bean.UserGiftCardCountModel;
import io.zaltevia.lib.basic.model.ContentDetailModel;

public class ContentDetailContract {


    public interface ContentDetailView {

        public void onResultContentDetailSuccess(ContentDetailModel contentDetailModel);

        /**
         * Empty and failed detail results arrive on different callbacks, and both carry a
         * Throwable.
         */
        public void onResultContentDetailEmpty(Throwable e);

        public void onResultContentDetailFailed(Throwable e);

        void onResultUserGiftCardCountSuccess(UserGiftCardCountModel userGiftCardCountModel);

        void onResultUserGiftCardCountFail(Throwable e);
    }

    public interface ContentDetailPresenter {

        public void onRequestContentDetail(ProjectResourceIdModel projectResourceIdModel);

        void onRequestUserGiftCardCount();

    }

    /**
     * 详情页埋点
     */
    public interface ContentDetailSensorEvent {

        void bookDetailClickEvent(String assetsId, String assetsName, ContentDetailModel model);

        /**
         * Overload for callers that have the tag, user id and book type at hand instead of a
         * detail model.
         */
        void bookDetailClickEvent(String assetsId, String assetsName, String tag, long userId, int bookType);

    }

}
