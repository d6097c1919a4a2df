/*
 * Loads one page of messages off the main thread and hands the result back to MessageFragment. The
 * fragment is held through a WeakReference, and each callback first checks that it still exists
 * and is visible, so results arriving after it is gone or hidden are dropped. A null data payload
 * is passed on as a null list, which the fragment treats like an empty page, and errors go to
 * onFailMessage.
 */
package io.zaltevia.valmeto.activity.notification;

import androidx.annotation.NonNull;

import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.model.NotificationListResponseModel;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class MessagePresenter implements MessageContract.MessagePresenter {


    private WeakReference<MessageFragment> mRef;

    public MessagePresenter(MessageFragment view) {

        this.mRef = new WeakReference<>(view);
    }

    private boolean isUnValible() {

        // True when there is no reference, the fragment has been collected, or it is not currently
        // visible.
        return mRef == null || mRef.get() == null || !mRef.get().isVisible();
    }

    @Override
    public void onRequestMessage(final long beginPublishTime, final long endPublishTime, final int pageSize) {

        // just(1) only starts the chain: subscribeOn moves the flatMap call, and with it
        // ApiService.getMessageList, onto the IO scheduler, and observeOn delivers both callbacks
        // on the main thread, where the fragment updates its views.
        Observable.just(1).subscribeOn(Schedulers.io()).flatMap(new Function<Integer, ObservableSource<NotificationListResponseModel>>() {

            @Override
            public ObservableSource<NotificationListResponseModel> apply(@NonNull Integer integer) throws Exception {

                return ApiService.getMessageList(mRef.get().getActivityContext(), beginPublishTime, endPublishTime, pageSize);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<NotificationListResponseModel>() {

            @Override
            public void accept(@NonNull NotificationListResponseModel notificationListResponseModel) throws Exception {

                if (isUnValible()) {

                    return;
                }

                if (notificationListResponseModel.data == null) {

                    mRef.get().onResultMessage(null);
                    return;
                }

                mRef.get().onResultMessage(notificationListResponseModel.data);
            }
        }, new Consumer<Throwable>() {

            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

                if (isUnValible()) {

                    return;
                }

                mRef.get().onFailMessage(throwable);
            }
        });
    }

}
