/*
 * Contract for loading one book detail: the view receives BookDetailModel results, and the
 * presenter fetches by numeric id.
 */
package io.zaltevia.lib.basic.playlist.fdteach;

import io.zaltevia.lib.basic.detail.base.detail.mvp.IDetailBaseView;
import io.zaltevia.lib.basic.model.BookDetailModel;

public interface NewBookDetailContract {

    interface IView extends IDetailBaseView<BookDetailModel> {
    }


    interface IPresenter{

        void onRequestDetail(long id);

    }

}
