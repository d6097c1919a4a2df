/*
 * Pairs a no-argument book-tag request on the presenter with two view callbacks, one receiving the
 * wrapped tag list and one receiving the failure.
 */
package io.zaltevia.app.feifan.mvp.contract;

import io.zaltevia.app.feifan.model.FeifanBookTagModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;

import java.util.List;

public class FeiFanCommonContract {
    public interface IView{
        void onResponseFeifanBookTagSuccess(BaseJavaResponseModel<List<FeifanBookTagModel>> model);
        void onResponseFeifanBookTagFailed(Throwable e);
    }

    public interface IPresenter{
        void onRequestFeifanBookTag();
    }
}
