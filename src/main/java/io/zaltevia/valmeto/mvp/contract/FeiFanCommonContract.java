/*
 * Contract for loading book tags: the presenter request takes no arguments, and the view receives
 * the wrapped tag list or the error.
 */
package io.zaltevia.valmeto.mvp.contract;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.feifan.FeifanBookTagModel;

import java.util.List;

public class FeiFanCommonContract {

    public interface IView {
        void onResponseFeifanBookTagFailed(Throwable throwable);
        void onResponseFeifanBookTagSuccess(BaseJavaResponseModel<List<FeifanBookTagModel>> data);
    }

    public interface IPresenter {
        void onRequestFeifanBookTag();
    }
}
