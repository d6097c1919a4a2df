/*
 * Fetches the first-order offer hint and passes it to a view. onRequestFirstOrderFavorHint makes
 * the API call on an IO thread, then switches to the Android main thread. It forwards the
 * response's data or the error to the view. Both callbacks are skipped when the activity has been
 * collected or is finishing. The activity is held weakly, but the view is held strongly.
 */
package io.zaltevia.valmeto.contentactivty.send;

import androidx.fragment.app.FragmentActivity;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class FirstOrderFavorPresenter implements FirstOrderFavorContract.FirstOrderFavorPresenter {
    /**
     * Weak so that an in-flight request does not stop the activity from being collected.
     */
    private WeakReference<FragmentActivity> mRef;
    private FirstOrderFavorContract.FirstOrderFavorView mView;

    public FirstOrderFavorPresenter(FirstOrderFavorContract.FirstOrderFavorView view, FragmentActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = view;
    }

    @Override
    public void onRequestFirstOrderFavorHint() {
        // The value 1 only triggers the chain; observeOn(io) placed before flatMap makes
        // getFirstOrderFavorHint run on an IO thread rather than the caller's.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<FirstOrderFavorModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<FirstOrderFavorModel>> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.getFirstOrderFavorHint();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<FirstOrderFavorModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<FirstOrderFavorModel> response) throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            // A null response produces no callback at all, so the view then gets
                            // neither success nor failure.
                            if (response != null) {
                                mView.onResponseFirstOrderFavorSuccess(response.getData());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Errors that arrive after the activity is gone or finishing are dropped
                        // without reaching the view.
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            mView.onResponseFirstOrderFavorFailure(throwable);
                        }
                    }
                });
    }
}
