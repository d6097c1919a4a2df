/*
 * Pairs a paged album-list request with view callbacks for the wrapped item list or the failure.
 * The request takes currentPage, pageCount and a showLoadingDialog flag.
 */
package io.zaltevia.app.feifan.mvp.contract;

import io.zaltevia.app.base.expose.feifan.AlbumListItemModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;

import java.util.List;

public class FeifanAlbumListContract {
    public interface IView {
        void onRequestAlbumListSuccess(BaseJavaResponseModel<List<AlbumListItemModel>> model);
        void onRequestAlbumListFailed(Throwable e);
    }

    public interface IPresenter {
        void onRequestAlbumList(int currentPage, int pageCount, boolean showLoadingDialog);
    }
}
