/*
 * Contract for the main data load: one request with no arguments, answered with the wrapped main
 * model or the failure.
 */
package io.zaltevia.valmeto.mvp.contract;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.feifan.FeiFanMainModel;

public class FeiFanMainContract {

    public interface IView {
        void onResponseFailed(Throwable throwable);
        void onResponseMainData(BaseJavaResponseModel<FeiFanMainModel> data);
    }

    public interface IPresenter {
        void onRequestMainData();
    }
}
