/*
 * Contract for two independent requests, one fetching the subscribe dialog content and one joining
 * the open beta. Each request has its own success and failure callback on the view.
 */
package io.zaltevia.valmeto.mvp.contract;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.app.feifan.model.FeifanSubscribeDialogModel;
import io.zaltevia.app.feifan.model.FeifanSubscribeModel;

public class FeiFanSubscribeContract {

    public interface IView {
        void onResponseSubscribeDialogSuccess(BaseJavaResponseModel<FeifanSubscribeDialogModel> data);
        void onResponseSubscribeDialogFailed(Throwable throwable);

        /**
         * The join result comes back as a FeifanSubscribeModel, a different type from the dialog's
         * model.
         */
        void onResponseJoinFeifanOpenBetaSuccess(BaseJavaResponseModel<FeifanSubscribeModel> data);
        void onResponseJoinFeifanOpenBetaFailed(Throwable throwable);
    }

    public interface IPresenter {
        void onRequestSubscribeDialog();
        void onRequestJoinOpenBeta();
    }
}
