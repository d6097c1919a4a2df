/*
 * Contract for paged free book lists. It reuses the item model of the tagged book list and is
 * answered with the wrapped list or the error.
 */
package io.zaltevia.valmeto.mvp.contract;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.feifan.FeifanBookListItemModel;

import java.util.List;

public class FeifanFreeBookListContract {

    public interface IView {
        void onResponseFreeBookListSuccess(BaseJavaResponseModel<List<FeifanBookListItemModel>> data);
        void onResponseFreeBookListFailed(Throwable throwable);
    }

    public interface IPresenter {
        void onRequestFreeBookList(int page, int pageSize);
    }
}
