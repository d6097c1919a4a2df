/*
 * Contract for paged album lists: the request takes a page index and a page size, and the view
 * gets the wrapped list or the error.
 */
package io.zaltevia.valmeto.mvp.contract;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.feifan.FeifanAlbumListItemModel;

import java.util.List;

public class FeifanAlbumListContract {

    public interface IView {
        void onRequestAlbumListSuccess(BaseJavaResponseModel<List<FeifanAlbumListItemModel>> data);
        void onRequestAlbumListFailed(Throwable throwable);
    }

    public interface IPresenter {
        void onRequestAlbumList(int pageIndex, int pageSize);
    }
}
