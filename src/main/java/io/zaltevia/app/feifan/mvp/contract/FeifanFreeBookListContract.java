/*
 * Pairs a paged free-book-list request with view callbacks for the wrapped item list or the
 * failure. The request takes currentPage, pageCount and a showLoadingDialog flag, but no category.
 */
package io.zaltevia.app.feifan.mvp.contract;

import io.zaltevia.app.feifan.expose.model.FeifanBookListItemModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;

import java.util.List;

public class FeifanFreeBookListContract {
    public interface IView{
        void onResponseFreeBookListSuccess(BaseJavaResponseModel<List<FeifanBookListItemModel>> model);
        void onResponseFreeBookListFailed(Throwable e);
    }

    public interface IPresenter{
        void onRequestFreeBookList(int currentPage,int pageCount,boolean showLoadingDialog);
    }
}
