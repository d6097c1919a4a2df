/*
 * Loads one book detail by id. onRequestDetail builds the request with ApiService.getBookDetail on
 * the stored activity and hands it to requestDetail inherited from DetailBasePresenter; the
 * activity and dialog flag go to the superclass constructor.
 */
package io.zaltevia.lib.basic.playlist.fdteach;

import android.app.Activity;

import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.model.BookDetailModel;

public class NewBookDetailPresenter extends DetailBasePresenter<NewBookDetailContract.IView, BookDetailModel> implements NewBookDetailContract.IPresenter{

    public NewBookDetailPresenter(Activity mRef, boolean mShowDialog) {
        super(mRef, mShowDialog);
    }

    @Override
    public void onRequestDetail(long id) {
        requestDetail(ApiService.getBookDetail(mRef, id));
    }
}
