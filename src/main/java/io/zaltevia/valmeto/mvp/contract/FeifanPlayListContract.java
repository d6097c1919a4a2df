/*
 * Contract for the books of one album, requested by album id and user token; success delivers the
 * bare list, not a BaseJavaResponseModel wrapper.
 */
package io.zaltevia.valmeto.mvp.contract;

import io.zaltevia.valmeto.api.feifan.FeifanBookListItemModel;

import java.util.List;

public interface FeifanPlayListContract {
    interface IView {
        void onResultGetFeifanBookList(List<FeifanBookListItemModel> dataFeifanBooks);
        void onResultGetFeifanBookListFailure(Throwable throwable);
    }

    interface IPresenter {
        void onRequestGetFeifanBookList(long albumId, String userToken);
    }
}
