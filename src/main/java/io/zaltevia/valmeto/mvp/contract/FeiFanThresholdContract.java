/*
 * Contract for the threshold dialog: one request loads its content and is answered by success or
 * failure, and another request closes it.
 */
package io.zaltevia.valmeto.mvp.contract;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.feifan.FeifanThresholdDialogModel;

public class FeiFanThresholdContract {

    public interface IView {
        void onResponseThresholdDialogSuccess(BaseJavaResponseModel<FeifanThresholdDialogModel> data);
        void onResponseThresholdDialogFailed(Throwable throwable);
    }

    public interface IPresenter {
        void onRequestThresholdDialog();
        /**
         * Has no matching view callback, so closing the dialog gives the view no result.
         */
        void onRequestCloseThresholdDialog();
    }
}
