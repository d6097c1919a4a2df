/*
 * Fetches two kinds of remote configuration for a logged-in user and hands the results on to the
 * rest of the app. The top-notification request runs on the IO scheduler; on the main thread,
 * handlerTopNotification sets the "SP_44" preference to true and posts the model on EventBus
 * unless this user has already seen that notification. Whether a notification was seen is judged
 * by comparing its timestamp with the per-user "SP_45_<uid>" string. The pay-activity request
 * stores its data in the PayActivityManager singleton. Both chains are fire-and-forget: the
 * returned subscriptions are never kept or disposed.
 */
package io.zaltevia.lib.basic.presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.contract.ActivitiesConfigContract;
import io.zaltevia.lib.basic.manager.PayActivityManager;
import io.zaltevia.lib.basic.model.TopNotificationInfoModel;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class ActivitiesConfigPresenter implements ActivitiesConfigContract.IPresenter {

    /**
     * Held weakly so an in-flight request does not keep the context alive; mContext.get() may
     * return null once it is collected.
     */
    private WeakReference<Context> mContext;

    public ActivitiesConfigPresenter(Context context) {
        mContext = new WeakReference(context);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onRequestActivitiesConfig() {
        // Observable.just(1) only starts the chain; flatMap swaps it for the API call, which
        // subscribeOn moves to an IO thread.
        Observable.just(1).subscribeOn(Schedulers.io()).flatMap(new Function<Integer, Observable<BaseJavaResponseModel<TopNotificationInfoModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<TopNotificationInfoModel>> apply(@NonNull Integer integer) throws Exception {
                        return ApiService.getNotificationConfig(mContext.get());
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<TopNotificationInfoModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<TopNotificationInfoModel> model) throws Exception {
                        // A null response is ignored and leaves the "SP_44" flag unchanged.
                        if (null == model) {
                            return;
                        }
                        handlerTopNotification(model.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // Any failure of the request clears the "SP_44" flag under "zaltevia_normal"
                        // to false.
                        SharePreferencesUtil.getInstance().putBoolean(mContext.get(), "zaltevia_normal",
                                "SP_44", false);
                    }
                });
    }

    /**
     * Three early exits, in order: the user is not logged in, the model is null, or the
     * notification was already seen. Only when all three pass is the flag set and the model
     * posted.
     */
    private void handlerTopNotification(TopNotificationInfoModel model) {

        if(!UserService.getInstance().isLoggedIn()) {
            return;
        }

        // The "seen" marker is stored per user id, so switching accounts shows the notification
        // again. It is read before the null check on the model.
        String topNotificationHaveSeenId = SharePreferencesUtil.getInstance().getString(mContext.get(), "zaltevia_normal",
                "SP_45_" + UserService.getInstance().getUserBean().getUid());

        if (null == model) {
            return;
        }

        // The timestamp is turned into a string to compare with the stored value. For example, a
        // stored "1700" and a timestamp of 1700 match, so nothing happens; an empty stored value
        // never matches.
        if (StringUtil.isNotEmpty(topNotificationHaveSeenId) && topNotificationHaveSeenId.equals(model.getTimestamp() + "")) {
            return;
        }

        //显示消息
        SharePreferencesUtil.getInstance().putBoolean(mContext.get(), "zaltevia_normal",
                "SP_44", true);

        // Subscribers receive the TopNotificationInfoModel itself as the event type.
        EventBus.getDefault().post(model);

    }

    @SuppressLint("CheckResult")
    @Override
    public void onRequestPayActivityConfig() {
        // Without a logged-in user no request is sent, and PayActivityManager keeps whatever
        // config it had before.
        if(!UserService.getInstance().isLoggedIn()) {
            return;
        }
        Observable
                .just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(integer -> ApiService.getPayActivityConfig())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // Responses without data do not overwrite the stored config; failures are
                    // swallowed by the empty error consumer.
                    if (null == model.getData()){
                        return;
                    }
                    PayActivityManager.getInstance().setActivityConfig(model.getData());
                }, e-> {
                });

    }

}
