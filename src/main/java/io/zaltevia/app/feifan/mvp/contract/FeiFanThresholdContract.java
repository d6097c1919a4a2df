/*
 * Pairs fetching the threshold dialog with success and failure view callbacks. The close request
 * has no view callback, so its outcome never reaches the view through this contract.
 */
package io.zaltevia.app.feifan.mvp.contract;

import io.zaltevia.valmeto.api.feifan.FeifanThresholdDialogModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;

public class FeiFanThresholdContract {
    public interface IView {
        void onResponseThresholdDialogSuccess(BaseJavaResponseModel<FeifanThresholdDialogModel> model);

        void onResponseThresholdDialogFailed(Throwable e);
    }

    public interface IPresenter {
        void onRequestCloseThresholdDialog();

        void onRequestThresholdDialog();
    }
}
