/*
 * Declares one request method and one success callback that receives an AllowEditNameImgModel.
 */
package io.zaltevia.valmeto.club.personal;

public interface AllowEditNameImgContract {
    interface AllowEditNameImgPresenter {
        void onRequestAllowEditNameImg();
    }

    interface AllowEditNameImgView {
        void onResponseAllowEditNameImgSuccess(AllowEditNameImgModel result);
    }
}
