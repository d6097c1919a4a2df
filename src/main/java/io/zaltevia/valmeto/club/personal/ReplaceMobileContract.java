/*
 * Pairs the verify request with the three callbacks the view answers: verification success,
 * verification failure and region choice.
 */
package io.zaltevia.valmeto.club.personal;

import io.zaltevia.lib.basic.model.VerifyMobileModel;

public interface ReplaceMobileContract {

    interface ReplaceMobilePresenter {
        /**
         * type is passed through to the server call as given.
         */
        void onRequestVerifyMobile(String areaCode, String mobile, int type);
    }

    interface ReplaceMobileView {
        void onResultVerifyMobileSuccess(VerifyMobileModel verifyMobileModel);

        void onResultVerifyMobileFailure(Throwable throwable);

        void onResultChooseRegion(String areaCode, boolean isDomeStic);
    }
}
