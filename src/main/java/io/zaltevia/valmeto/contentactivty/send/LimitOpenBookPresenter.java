/*
 * Loads the limited-time course list and passes it to a view, in the same way as the first-order
 * offer presenter. onRequestLimitOpenBookList calls ApiService on an IO thread, then switches to
 * the Android main thread. It forwards the response's data or the error only while the activity is
 * still reachable and not finishing. The activity is held weakly, but the view is held strongly.
 */
package io.zaltevia.valmeto.contentactivty.send;

import androidx.fragment.app.FragmentActivity;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.model.LimitOpenBookModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class LimitOpenBookPresenter implements LimitOpenBookContract.LimitOpenBookPresenter {
    /**
     * Weak so that a pending list request does not keep the activity in memory.
     */
    private WeakReference<FragmentActivity> mRef;
    private LimitOpenBookContract.LimitOpenBookView mView;

    public LimitOpenBookPresenter(LimitOpenBookContract.LimitOpenBookView view, FragmentActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = view;
    }

    @Override
    public void onRequestLimitOpenBookList() {
        // The value 1 only triggers the chain; observeOn(io) placed before flatMap moves the list
        // request onto an IO thread.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<LimitOpenBookModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<LimitOpenBookModel>> apply(@NonNull Integer integer) throws Exception {
                        return ApiService.getLimitOpenBookList();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<LimitOpenBookModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<LimitOpenBookModel> response) throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            // A null response skips the view entirely, so neither success nor
                            // failure is reported.
                            if (response != null) {
                                mView.onResponseLimitOpenBookListSuccess(response.getData());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Failures that arrive after the activity is collected or finishing are
                        // dropped, so they are never shown.
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            mView.onResponseLimitOpenBookListFailure(throwable);
                        }
                    }
                });
    }
}
