/*
 * Contract for speaker lists fetched in rounds of a given size, answered with the wrapped list of
 * speaker items or the error.
 */
package io.zaltevia.valmeto.mvp.contract;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.app.feifan.model.FeifanSpeakerListItemModel;

import java.util.List;

public class SpeakerListContract {

    public interface IView {
        void onResponseSpeakerListSuccess(BaseJavaResponseModel<List<FeifanSpeakerListItemModel>> data);
        void onResponseSpeakerListFailed(Throwable throwable);
    }

    public interface IPresenter {
        void onRequestSpeakerList(int roundNo, int size);
    }
}
