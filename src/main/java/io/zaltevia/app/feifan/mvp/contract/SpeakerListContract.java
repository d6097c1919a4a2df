/*
 * Pairs a paged speaker-list request with view callbacks for the wrapped list of speakers or the
 * failure. The request takes currentPage, pageCount and a showLoadingDialog flag.
 */
package io.zaltevia.app.feifan.mvp.contract;

import io.zaltevia.app.feifan.model.FeifanSpeakerListItemModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;

import java.util.List;

public class SpeakerListContract {
    public interface IView {
        void onResponseSpeakerListSuccess(BaseJavaResponseModel<List<FeifanSpeakerListItemModel>> model);

        void onResponseSpeakerListFailed(Throwable e);
    }

    public interface IPresenter {
        void onRequestSpeakerList(int currentPage, int pageCount, boolean showLoadingDialog);
    }
}
