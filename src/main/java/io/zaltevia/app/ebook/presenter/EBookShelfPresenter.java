/*
 * Fetches the e-book shelf from the server and pushes locally changed shelf operations back to it,
 * reporting each outcome to the view. Both requests start from a one-item Observable so that the
 * API call runs on an IO thread, and the results are delivered on the main thread. The download
 * path drops results once the held activity has been collected or is finishing. The upload path
 * only checks that the view is set.
 */
package io.zaltevia.app.ebook.presenter;

import androidx.fragment.app.FragmentActivity;

import io.zaltevia.app.ebook.api.EBookApi;
import io.zaltevia.app.ebook.contract.EBookShelfContract;
import io.zaltevia.app.ebook.utils.EBookShelfDataManager;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class EBookShelfPresenter implements EBookShelfContract.EBookShelfPresenter {

    /**
     * Held weakly so that a pending request does not keep the activity alive; the download
     * callbacks check it before touching the view.
     */
    private WeakReference<FragmentActivity> mRef;

    private EBookShelfContract.EBookShelfView mView;

    public EBookShelfPresenter(EBookShelfContract.EBookShelfView view, FragmentActivity activity) {
        mRef = new WeakReference<FragmentActivity>(activity);
        mView = view;
    }

    @Override
    public void onRequestEBookShelf(long refreshTime) {
        // refreshTime is passed straight to the shelf API, and the observeOn ahead of flatMap
        // moves that call onto the IO scheduler.
        Observable.just(1).observeOn(Schedulers.io())
                .flatMap(integer -> EBookApi.bookShelfInfo(refreshTime))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ebookShelfModel -> {
                    if (mRef.get() == null || mRef.get().isFinishing()) {
                        return;
                    }
                    // A response that is not successful is reported as a failure with a fixed
                    // message, not the server's message.
                    if (ebookShelfModel.responseSuccess()) {
                        mView.onSuccessEBookShelf(ebookShelfModel.getData(), ebookShelfModel.getSystemTime());
                    } else {
                        mView.onFailEBookShelf(new RuntimeException("本次无更新"));
                    }
                }, throwable -> {
                    if (mRef.get() == null || mRef.get().isFinishing()) {
                        return;
                    }
                    mView.onFailEBookShelf(throwable);
                });

    }

    @Override
    public void onUploadBookShelf() {
        // subscribeOn(io) makes both the local read and the upload run off the main thread.
        Observable.just(1).map(integer -> EBookShelfDataManager.getLastOpDataNotUpload())
                .flatMap(list -> {
                    // An empty list becomes an error, so no request is made and the error consumer
                    // reports an upload failure to the view.
                    if (list.isEmpty()) {
                        //本地数据 可能是 无数据 无修改数据 已更新完成。
                        throw new RuntimeException("本地无待上传数据");
                    }
                    return EBookApi.uploadingShelf(list);
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(commonModel -> {
                    if (mView == null) {
                        return;
                    }
                    if (commonModel.responseSuccess()) {
                        mView.onSuccessUploadBookShelf();
                        // Local records are marked as uploaded only after a successful response,
                        // and only for the current user id.
                        EBookShelfDataManager.uploadSuccess(UserService.getUserId());
                    } else {
                        mView.onFailUploadBookShelf(new RuntimeException(commonModel.getMsgWithFallback("")));
                    }
                }, throwable -> {
                    if (mView != null) {
                        mView.onFailUploadBookShelf(throwable);
                    }
                });
    }


}
