/*
 * Pairs the presenter's request to upload one image with the view's success and failure callbacks
 * for that upload.
 */
package io.zaltevia.valmeto.club.collect;

import io.zaltevia.baselibrary.fileupdaload.bean.UploadFileResultBean;

public interface EditImgContract {
    interface EditImgView {
        void onResponseUploadImgSuccess(UploadFileResultBean uploadFileResultBean);

        void onResponseUploadImgFailed(Throwable e);
    }

    interface EditImgPresenter {
        void onRequestUploadImg(String filePath, String upt);
    }
}
