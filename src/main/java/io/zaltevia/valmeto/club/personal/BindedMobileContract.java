/*
 * Declares the verify-mobile request, which takes an area code, a mobile and a type, and the view
 * callback that receives a VerifyMobileModel.
 */
package io.zaltevia.valmeto.club.personal;

import io.zaltevia.lib.basic.model.VerifyMobileModel;

public interface BindedMobileContract {

    interface BindedMobilePresenter {
        void onRequestVerifyMobile(String areaCode,String mobile,int type);
    }

    interface BindedMobileView {
        void onResultVerifyMobileSuccess(VerifyMobileModel result);
    }
}
