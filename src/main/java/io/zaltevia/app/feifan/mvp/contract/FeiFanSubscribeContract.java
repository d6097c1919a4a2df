/*
 * Pairs two independent requests, joining the open beta and fetching the subscribe dialog. Each
 * request has its own success callback, which carries the wrapped model, and its own failed
 * callback, which carries the throwable.
 */
package io.zaltevia.app.feifan.mvp.contract;

import io.zaltevia.app.feifan.model.FeifanSubscribeDialogModel;
import io.zaltevia.app.feifan.model.FeifanSubscribeModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;

public class FeiFanSubscribeContract {
    public interface IView{
        void onResponseJoinFeifanOpenBetaSuccess(BaseJavaResponseModel<FeifanSubscribeModel> model);
        void onResponseJoinFeifanOpenBetaFailed(Throwable e);
        void onResponseSubscribeDialogSuccess(BaseJavaResponseModel<FeifanSubscribeDialogModel> model);
        void onResponseSubscribeDialogFailed(Throwable e);
    }

    public interface IPresenter{
        void onRequestJoinOpenBeta();
        void onRequestSubscribeDialog();
    }
}
