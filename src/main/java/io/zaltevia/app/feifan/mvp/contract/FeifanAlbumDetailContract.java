/*
 * Pairs an album-detail request keyed by a long id with view callbacks for the wrapped detail
 * model or the failure.
 */
package io.zaltevia.app.feifan.mvp.contract;

import io.zaltevia.app.feifan.model.FeifanAlbumDetailModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;

public class FeifanAlbumDetailContract {
    public interface IView {
        void onResponseAlbumDetailSuccess(BaseJavaResponseModel<FeifanAlbumDetailModel> model);
        void onResponseAlbumDetailFailed(Throwable e);
    }

    public interface IPresenter {
        void onRequestAlbumDetail(long id);
    }
}
