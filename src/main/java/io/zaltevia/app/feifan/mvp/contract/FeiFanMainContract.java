/*
 * Pairs the main-data request, whose boolean says whether a loading dialog should show, with view
 * callbacks for the wrapped main model or the failure.
 */
package io.zaltevia.app.feifan.mvp.contract;

import io.zaltevia.app.feifan.model.FeiFanMainModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;

public class FeiFanMainContract {
    public interface IView{
        void onResponseMainData(BaseJavaResponseModel<FeiFanMainModel> model);
        void onResponseFailed(Throwable e);
    }

    public interface IPresenter{
        void onRequestMainData(boolean showLoadingDialog);
    }
}
