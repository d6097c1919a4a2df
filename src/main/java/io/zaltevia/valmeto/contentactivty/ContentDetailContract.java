/*
 * Declares the three interfaces of the content detail screen. The presenter takes a detail request
 * or a gift card count request. The view receives success, failure or empty detail results and
 * gift card count results. A separate interface reports book detail click events.
 */
package io.zaltevia.valmeto.contentactivty;

import io.zaltevia.valmeto.api.ContentDetailModel;
import io.zaltevia.valmeto.api.ProjectResourceIdModel;
import io.zaltevia.valmeto.api.UserGiftCardCountModel;

/**
 *
 * 内容详情基于MVP模型，Model在AppJavaApi和AppApi，Presenter在ContentDetailPresenter
 *
 */
public class ContentDetailContract {

    public interface ContentDetailView {
        void onResultContentDetailSuccess(ContentDetailModel contentDetailModel);

        void onResultContentDetailFailed(Throwable throwable);

        /**
         * Receives errors whose message marks the content as not found, kept apart from ordinary
         * failures.
         */
        void onResultContentDetailEmpty(Throwable throwable);

        void onResultUserGiftCardCountSuccess(UserGiftCardCountModel userGiftCardCountModel);

        void onResultUserGiftCardCountFail(Throwable throwable);
    }

    public interface ContentDetailSensorEvent {
        void bookDetailClickEvent(String eventName, String scence, ContentDetailModel contentDetailModel);

        void bookDetailClickEvent(String eventName, String scence, String buttonName, long createTime, int purchaseStatus);
    }

    public interface ContentDetailPresenter {
        void onRequestContentDetail(ProjectResourceIdModel projectResourceIdModel);

        void onRequestUserGiftCardCount();
    }
}
