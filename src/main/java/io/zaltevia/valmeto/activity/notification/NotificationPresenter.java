/*
 * Syncs notifications from the server into the local database, then tells the fragment to refresh.
 * On an io thread it finds the newest stored notification for the current user and asks the server
 * for the list, passing that notification's publish time as a string. A side step then writes new
 * notifications and their key/value fields. The fragment is held weakly, and its
 * onResultNotification runs on the main thread after success and after failure, so it reloads
 * either way.
 */
package io.zaltevia.valmeto.activity.notification;

import io.zaltevia.bean.Notification;
import io.zaltevia.bean.NotificationField;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.dao.NotificationDaoHelper;
import io.zaltevia.lib.basic.dao.NotificationFieldDaoHelper;
import io.zaltevia.lib.basic.model.NotificationListResponseModel;
import io.zaltevia.lib.basic.model.NotificationModel;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NotificationPresenter implements NotificationContract.NotificationPresenter {
    /**
     * Weak so the pending stream does not keep the fragment alive; the subscribe callbacks check
     * it for null before use.
     */
    private WeakReference<NotificationFragment> mRef;

    public NotificationPresenter(NotificationFragment fragment) {
        this.mRef = new WeakReference<>(fragment);
    }

    /**
     * 拷贝内容
     * @param model   模型信息
     * @param notification   实体类
     * @param receiveId   接受者的id，如果isglobal为false，则接受者为login用户的uid
     */
    private void copyContent(NotificationModel model, Notification notification, Integer receiveId) {
        notification.setId(Long.valueOf(model.id));
        notification.setType(model.type);
        notification.setTitle(model.title);
        notification.setContent(model.content);
        // Global notifications get a null receiver. For example, isGlobal true with receiveId 42
        // stores null, and isGlobal false stores 42.
        notification.setReceiverId(model.isGlobal ? null : receiveId);
        notification.setSenderId(model.senderId);
        notification.setSenderName(model.senderName);
        notification.setSenderAvatar(model.senderAvatar);
        notification.setPublishTime(model.publishTime);
    }

    @Override
    public void onRequestNotification() {
        // just(1) only starts the chain and its value is ignored; observeOn moves the flatMap and
        // doOnNext work onto the io scheduler.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<NotificationListResponseModel>>() {
                    @Override
                    public ObservableSource<NotificationListResponseModel> apply(Integer integer) throws Exception {
                        // Falls back to 0 when there is no user bean or its uid is null, so the
                        // lookup below still gets a number.
                        long userId = 0;    // 默认userId为0
                        if (UserService.getInstance().getUserBean() != null &&
                                UserService.getInstance().getUserBean().getUid() != null) {
                            userId = UserService.getInstance().getUserBean().getUid();
                        }
                        Notification notification = NotificationDaoHelper.getInstance().getLatestNotification(userId);
                        // With no stored notification an empty string is sent instead of a publish
                        // time.
                        return ApiService.getNotificationList(mRef.get().getActivityContext(), notification != null ? String.valueOf(notification.getPublishTime()) : "");
                    }
                })
                .doOnNext(new Consumer<NotificationListResponseModel>() {
                    @Override
                    public void accept(NotificationListResponseModel model) throws Exception {
                        // Nothing is stored when the list is empty or no uid is known, because
                        // receiver ids come from that uid. The response still flows on, so the
                        // fragment is notified anyway.
                        if(model.data == null || model.data.isEmpty() ||
                                UserService.getInstance().getUserBean() == null ||
                                UserService.getInstance().getUserBean().getUid() == null) {
                            return ;
                        }
                        List<Notification> notifications = new ArrayList<>();
                        List<NotificationField> fields = new ArrayList<>();
                        for(NotificationModel it : model.data) {
                            // Looks up a stored row by the server id to tell new notifications
                            // from ones already saved.
                            Notification notification = NotificationDaoHelper.getInstance().getDataById(it.id);
                            if(notification == null) {
                                // New rows start unread and not deleted; copyContent sets the id,
                                // which the field rows below depend on.
                                notification = new Notification();
                                notification.setDeleted(false);
                                notification.setRead(false);
                                copyContent(it, notification, UserService.getInstance().getUserBean().getUid().intValue());
                                notifications.add(notification);

                                // Fields are saved only for newly created notifications. Each map
                                // entry becomes one NotificationField linked through the
                                // notification id.
                                if(it.fields != null && !it.fields.isEmpty()) {
                                    for(String key : it.fields.keySet()) {
                                        NotificationField field = new NotificationField();
                                        field.setNotificationId(notification.getId());
                                        field.setKey(key);
                                        field.setValue(it.fields.get(key));
                                        fields.add(field);
                                    }
                                }
                            } else if(notification.getReceiverId() != null &&
                                    notification.getReceiverId().intValue() != UserService.getInstance().getUserBean().getUid().intValue()) {
                                notification.setReceiverId(UserService.getInstance().getUserBean().getUid().intValue());
                                notifications.add(notification);
                            }
                        }

                        // Notifications go through insertOrReplace, so a reassigned row overwrites
                        // its earlier copy. Field rows are only inserted.
                        NotificationDaoHelper.getInstance().insertOrReplace(notifications);
                        NotificationFieldDaoHelper.getInstance().insertTx(fields);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NotificationListResponseModel>() {
                    @Override
                    public void accept(NotificationListResponseModel model) throws Exception {
                        // The same callback runs on success and on error, so the fragment
                        // refreshes from the database in both cases.
                        if(mRef.get() != null) {
                            mRef.get().onResultNotification();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if(mRef.get() != null) {
                            mRef.get().onResultNotification();
                        }
                    }
                });
    }
}
