/*
 * Fetches the current user's gift card counts and reports them to a view. The request is built
 * from a dummy item that moves onto the io scheduler, where ApiService.getUserGiftCardCount is
 * called with the activity from a weak reference. The response then comes back on the main thread
 * to one of the two view callbacks. Unlike the list presenter, this class has no base presenter,
 * so the subscription is not added to any disposable container here.
 */
package io.zaltevia.valmeto.club.giftcard.firstpage;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.user.bean.UserGiftCardCountModel;
import io.zaltevia.lib.basic.api.ApiService;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class GiftCardFirstPagePresenter implements GiftCardFirstPageContract.GiftCardFirstPagePresenter {

    /**
     * Weak so an in-flight request does not pin the activity; get() can be null by the time the
     * response arrives.
     */
    private final WeakReference<FragmentActivity> mRef;
    private final GiftCardFirstPageContract.GiftCardFirstPageView mView;

    public GiftCardFirstPagePresenter(GiftCardFirstPageContract.GiftCardFirstPageView view, FragmentActivity activity) {
        this.mRef = new WeakReference<>(activity);
        this.mView = view;
    }

    @Override
    public void onRequestUserGiftCardCount() {
        Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, Observable<BaseJavaResponseModel<UserGiftCardCountModel>>>() {
            @Override
            public Observable<BaseJavaResponseModel<UserGiftCardCountModel>> apply(@NonNull Integer integer) throws Exception {
                return ApiService.getUserGiftCardCount(mRef.get());
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseJavaResponseModel<UserGiftCardCountModel>>() {
            @Override
            public void accept(BaseJavaResponseModel<UserGiftCardCountModel> userGiftCardCountModelBaseJavaResponseModel) throws Exception {
                // Success is forwarded only while the activity exists and is not finishing and the
                // data is non-null; otherwise nothing is called.
                if (mRef.get() != null && !mRef.get().isFinishing() && userGiftCardCountModelBaseJavaResponseModel.getData() != null) {
                    mView.onResultUserGiftCardCountSuccess(userGiftCardCountModelBaseJavaResponseModel.getData());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable e) throws Exception {
                // Failures are forwarded unconditionally, even after the activity has gone.
                mView.onResultUserGiftCardCountFail(e);
            }
        });


    }
}
