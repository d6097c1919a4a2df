/*
 * Loads a book's detail through OldDetailBasePresenter. Both overloads build
 * ApiService.getBookDetail for the id and pass it to requestDetail with a project type.
 */
package io.zaltevia.valmeto.module.book.presenter;

import android.app.Activity;

import io.zaltevia.valmeto.module.book.contract.BookDetailContract;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.model.BookDetailModel;
import io.zaltevia.lib.basic.playlist.fdteach.OldDetailBasePresenter;

public class BookDetailPresenter extends OldDetailBasePresenter<BookDetailContract.IView, BookDetailModel> implements BookDetailContract.IPresenter {

    public BookDetailPresenter(BookDetailContract.IView view, Activity activity, boolean cache) {
        super(view, activity, cache);
    }

    @Override
    public void onRequestBookDetail(long id) {
       // The one-argument form defaults projectType to 0.
       onRequestBookDetail(id, 0);
    }

    @Override
    public void onRequestBookDetail(long id, int projectType) {
        requestDetail(ApiService.getBookDetail(mRef, id), projectType);
    }

}
