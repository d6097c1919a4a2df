/*
 * Contract for book lists filtered by a tag id and fetched in rounds of a given size, answered
 * with the wrapped list or the error.
 */
package io.zaltevia.valmeto.mvp.contract;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.feifan.FeifanBookListItemModel;

import java.util.List;

public class FeifanBookListContract {

    public interface IView {
        void onResponseBookListSuccess(BaseJavaResponseModel<List<FeifanBookListItemModel>> data);
        void onResponseBookListFailed(Throwable throwable);
    }

    public interface IPresenter {
        void onRequestBookList(String tagId, int roundNo, int size);
    }
}
