/*
 * Fetches the saved reading position and the reading-progress record for one e-book and hands each
 * result to the view. Both methods build the same chain: a dummy item moves to the IO scheduler,
 * the API is called with the activity and the book id, the result comes back on the main thread,
 * and success or failure is delivered only while the activity exists and is not finishing. The
 * activity is kept twice, weakly for those checks and strongly for the API calls. Subscriptions
 * are not kept, so a request cannot be cancelled from here.
 */
package io.zaltevia.valmeto.ebook.presenter;

import androidx.fragment.app.FragmentActivity;

import com.norronex.business.api.EBookApi;
import com.norronex.business.bean.EBookLocationStr;
import com.norronex.business.bean.EBookScheduleStr;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.valmeto.ebook.contract.EBookPositionScheduleContract;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class EBookPositionSchedulePresenter implements EBookPositionScheduleContract.EBookPositionSchedulePresenter {

    private EBookPositionScheduleContract.EBookPositionScheduleView mView;
    private WeakReference<FragmentActivity> mRef;
    /**
     * This strong reference keeps the activity reachable for as long as the presenter is. While
     * this presenter is reachable, mRef.get() therefore cannot return null, and the isFinishing
     * check is what actually gates delivery.
     */
    private FragmentActivity mtActivity;

    public EBookPositionSchedulePresenter(EBookPositionScheduleContract.EBookPositionScheduleView view, FragmentActivity context) {
        this.mRef = new WeakReference<>(context);
        this.mtActivity = context;
        this.mView = view;
    }

    @Override
    public void onRequestEBookGetPosition(final String ebookId) {
        Observable.just(1).observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<EBookLocationStr>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<EBookLocationStr>> apply(@NonNull Integer integer) throws Exception {
                        // Receives the strongly held activity, not the weak one, and runs on an IO
                        // thread because observeOn comes before flatMap.
                        return EBookApi.eBookGetPosition(mtActivity, ebookId);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<EBookLocationStr>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<EBookLocationStr> result) throws Exception {
                        // A null response is dropped silently. Otherwise getData() is passed on
                        // even if it is null.
                        if (mRef.get() != null && !mRef.get().isFinishing() && result != null) {
                            mView.onResponseEBookGetPositionSuccess(result.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            // Failures are dropped when the activity is finishing, so the view
                            // gets no callback at all in that case.
                            mView.onResponseEBookGetPositionFailed(throwable);
                        }
                    }
                });
    }

    @Override
    public void onRequestEBookGetRecord(final String ebookId) {
        Observable.just(1).observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<EBookScheduleStr>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<EBookScheduleStr>> apply(@NonNull Integer integer) throws Exception {
                        // Same pattern as the position request, but it calls the reading-record
                        // endpoint.
                        return EBookApi.eBookGetRecord(mtActivity, ebookId);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<EBookScheduleStr>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<EBookScheduleStr> result) throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing() && result != null) {
                            // Delivered under the same activity and null-response guard as the
                            // position result.
                            mView.onResponseEBookGetRecordSuccess(result.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            mView.onResponseEBookGetRecordFailed(throwable);
                        }
                    }
                });
    }

}
