/*
 * Pairs a speaker-detail request, declared as onResponseSpeakerDetail and keyed by a String id,
 * with view callbacks for the wrapped detail model or the failure.
 */
package io.zaltevia.app.feifan.mvp.contract;

import io.zaltevia.app.feifan.model.FeifanSpeakerDetailModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;

public class SpeakerDetailContract {
    public interface IView {
        void onResponseSpeakerDetailSuccess(BaseJavaResponseModel<FeifanSpeakerDetailModel> model);

        void onResponseSpeakerDetailFailed(Throwable e);
    }

    public interface IPresenter {
        void onResponseSpeakerDetail(String id);
    }
}
