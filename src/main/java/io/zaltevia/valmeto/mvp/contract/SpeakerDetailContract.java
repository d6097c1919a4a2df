/*
 * Contract for one speaker's detail, requested by string speaker id through
 * IPresenter.onResponseSpeakerDetail and answered with the wrapped model or the error.
 */
package io.zaltevia.valmeto.mvp.contract;

import io.zaltevia.app.feifan.model.FeifanSpeakerDetailModel;
import io.zaltevia.baselibrary.api.BaseJavaResponseModel;

public class SpeakerDetailContract {

    public interface IView {
        void onResponseSpeakerDetailSuccess(BaseJavaResponseModel<FeifanSpeakerDetailModel> data);
        void onResponseSpeakerDetailFailed(Throwable throwable);
    }

    public interface IPresenter {
        void onResponseSpeakerDetail(String speakerId);
    }
}
