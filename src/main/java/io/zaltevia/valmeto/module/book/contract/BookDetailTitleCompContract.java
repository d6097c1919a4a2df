/*
 * Pairs a title view receiving VIP right status and a video click flag with a presenter requesting
 * both, reporting a video click and deleting a red point.
 */
package io.zaltevia.valmeto.module.book.contract;

import io.zaltevia.valmeto.api.VipRightModel;

public interface BookDetailTitleCompContract {

    interface BookDetailTitleView {

        void onResponseVipRightStatusSuccess(VipRightModel data);

        void onResponseVideoClickStatus(boolean isVideo);

    }

    interface BookDetailTitlePresenter {

        void onRequestVipRightStatus(long bookId);

        void onRequestVideoUseStatus();

        void onReportBookVideoClick();

        void onRequestDeleteRedPoint();
    }

}
