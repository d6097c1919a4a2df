/*
 * Contract for loading one album's detail by its long product id, answered with the wrapped detail
 * model or the error.
 */
package io.zaltevia.valmeto.mvp.contract;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.feifan.FeifanAlbumDetailModel;

public class FeifanAlbumDetailContract {

    public interface IView {
        void onResponseAlbumDetailSuccess(BaseJavaResponseModel<FeifanAlbumDetailModel> data);
        void onResponseAlbumDetailFailed(Throwable throwable);
    }

    public interface IPresenter {
        void onRequestAlbumDetail(long productId);
    }
}
