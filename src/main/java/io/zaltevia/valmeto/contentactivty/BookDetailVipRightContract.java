/*
 * Pairs a presenter that requests a book's VIP-right status or red-point removal with a view that
 * receives the status model.
 */
package io.zaltevia.valmeto.contentactivty;

import io.zaltevia.valmeto.api.VipRightModel;

public interface BookDetailVipRightContract {

    interface BookDetailVipRightPresenter {
        void onRequestVipRightStatus(long bookid);

        void onRequestDeleteRedPoint();
    }

    interface BookDetailVipRightView {
        void onResponseVipRightStatusSuccess(VipRightModel vipRightModel);
    }
}
