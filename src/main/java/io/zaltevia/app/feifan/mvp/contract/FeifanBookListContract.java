/*
 * Pairs a book-list request with view callbacks for the wrapped item list or the failure. The
 * request takes a category string, currentPage, pageCount and a showLoadingDialog flag.
 */
package io.zaltevia.app.feifan.mvp.contract;

import io.zaltevia.app.feifan.expose.model.FeifanBookListItemModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;

import java.util.List;

public class FeifanBookListContract {
    public interface IView{
        void onResponseBookListSuccess(BaseJavaResponseModel<List<FeifanBookListItemModel>> model);
        void onResponseBookListFailed(Throwable e);
    }


    public interface IPresenter{
        void onRequestBookList(String category,int currentPage,int pageCount,boolean showLoadingDialog);
    }
}
