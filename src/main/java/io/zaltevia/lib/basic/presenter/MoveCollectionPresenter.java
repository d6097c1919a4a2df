/*
 * Moves a set of resources into a target folder through ApiService and tells the view whether the
 * move succeeded or failed. Only the activity is held weakly, and the view is kept by a strong
 * reference for as long as the presenter lives. Both outcomes are dropped once the activity is
 * null or finishing. The response body is never read; any emitted item is treated as success.
 */
package io.zaltevia.lib.basic.presenter;

import androidx.fragment.app.FragmentActivity;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.contract.MoveCollectionContract;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class MoveCollectionPresenter implements MoveCollectionContract.MoveCollectionPresenter {

    private WeakReference<FragmentActivity> mRef;
    private MoveCollectionContract.MoveCollectionView mView;

    public MoveCollectionPresenter(MoveCollectionContract.MoveCollectionView view, FragmentActivity context) {
        this.mRef = new WeakReference<FragmentActivity>(context);
        this.mView = view;
    }

    @Override
    public void onRequestMoveCollection(final Integer[] resourceIds, final Long targetFolder) {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel>>() {
                    @Override
                    public Observable<BaseJavaResponseModel> apply(@NonNull Integer integer) throws Exception {
                        return ApiService.moveCollection(resourceIds, targetFolder);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                    @Override
                    public void accept(BaseJavaResponseModel o) throws Exception {
                        // The same activity check guards both callbacks, so a failure that arrives
                        // after the screen closes is not reported either.
                        if (mRef.get() == null || mRef.get().isFinishing()) {
                            return;
                        }

                        mView.onResponseMoveCollectionSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (mRef.get() == null || mRef.get().isFinishing()) {
                            return;
                        }

                        mView.onResponseMoveCollectionFailed(throwable);
                    }
                });
    }
}
