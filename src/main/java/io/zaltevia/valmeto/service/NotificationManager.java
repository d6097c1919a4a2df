/*
 * Keeps a local store of server notifications for the logged-in user and offers lookup, soft
 * delete, mark-as-read and typed access to each notification's key/value fields.
 * updateNotifications runs at most once per minute and starts two independent RxJava chains. The
 * first fetches notifications newer than the latest stored one, saves unseen ones with their
 * fields, and then sets HAS_NEW_NOTIFICATIONS and posts NewNotificationsEvent on the main thread.
 * The second asks for messages newer than the single CACHE_MESSAGE row that insertOrUpdateMessage
 * maintains, and sets HAS_NEW_MESSAGE when any come back.
 */
package io.zaltevia.valmeto.service;

import android.content.Context;
import android.text.TextUtils;

import io.zaltevia.bean.Notification;
import io.zaltevia.bean.NotificationField;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.NotificationListResponseModel;
import io.zaltevia.valmeto.api.NotificationModel;
import io.zaltevia.valmeto.config.AppConfigManager;
import io.zaltevia.lib.basic.dao.NotificationDaoHelper;
import io.zaltevia.lib.basic.dao.NotificationFieldDaoHelper;
import io.zaltevia.valmeto.event.NewNotificationsEvent;
import io.zaltevia.valmeto.service.user.UserService;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NotificationManager {

    /**
     * 60 * 1000 = 60000 ms, one minute between server refreshes.
     */
    private static final int MIN_REFRESH_INTERVAL = 60 * 1000;

    private final NotificationDaoHelper mDaoHelper;
    /**
     * Starts at 0, so the first call always passes the interval check.
     */
    private long mLastRefreshTime;
    private static NotificationManager sInstance;

    private NotificationManager(){
        mDaoHelper = NotificationDaoHelper.getInstance();
    }

    public static NotificationManager getInstance(){
        if (sInstance == null){
            sInstance = new NotificationManager();
        }
        return sInstance;
    }


    /**
     * Global notifications get a null receiver id; all others are bound to the current user. The
     * model id becomes the row id, so rows are keyed by server id.
     */
    private void copyContent(NotificationModel model, Notification notification, Integer currentUserId) {
        notification.setId((long) model.id);
        notification.setType(model.type);
        notification.setTitle(model.title);
        notification.setContent(model.content);
        notification.setReceiverId(model.isGlobal ? null : currentUserId);
        notification.setSenderId(model.senderId);
        notification.setSenderName(model.senderName);
        notification.setSenderAvatar(model.senderAvatar);
        notification.setPublishTime(model.publishTime);
    }

    /**
     * Soft delete: the row stays and is written back with its deleted flag set. An unknown id is
     * ignored.
     */
    public void delete(long id) {
        Notification notification = mDaoHelper.getDataById(id);
        if (notification == null) {
            return;
        }
        notification.setDeleted(true);
        mDaoHelper.addData(notification);
    }

    /**
     * Null, empty or non-numeric values fall back to defaultValue; for example, "12a" yields
     * defaultValue, and "12" yields 12.
     */
    public int getFieldAsInt(Notification item, String key, int defaultValue) {
        String value = getFieldAsString(item, key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public long getFieldAsLong(Notification item, String key, long defaultValue) {
        String value = getFieldAsString(item, key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Linear scan in which the first field with a matching key wins; returns null when none
     * matches. key must be non-null because equals is called on it.
     */
    public String getFieldAsString(Notification item, String key) {
        for (NotificationField field : item.getFields()) {
            if (key.equals(field.getKey())) {
                return field.getValue();
            }
        }
        return null;
    }

    public Notification getNotification(long id) {
        return mDaoHelper.getDataById(id);
    }

    /**
     * Returns null, not an empty list, when no user is logged in.
     */
    public List<Notification> getNotifications() {
        UserBean userBean = UserService.getInstance().getUserBean();
        if (userBean == null || !UserService.getInstance().isLoggedIn(userBean)) {
            return null;
        }
        return mDaoHelper.getDataForDisplay(userBean.getUid());
    }

    public Notification getNotifition(long id){
        return mDaoHelper.getDataById(id);
    }

    public void insertOrUpdateMessage(NotificationModel model) {
        UserBean userBean = UserService.getInstance().getUserBean();
        if (userBean == null) {
            return;
        }
        // Each user has at most one CACHE_MESSAGE row, which is looked up here and reused.
        Notification message = NotificationDaoHelper.getInstance().getFirstDataByType("CACHE_MESSAGE", userBean.getUid());
        Long cachedId = message == null ? null : message.getId();
        if (message == null) {
            message = new Notification();
        }
        copyContent(model, message, userBean.getUid().intValue());
        if (cachedId != null) {
            // A reused cache row keeps its own id so it is updated in place.
            message.setId(cachedId);
        }
        // Set after copyContent, which would otherwise leave the server's type on the row.
        message.setType("CACHE_MESSAGE");
        NotificationDaoHelper.getInstance().addData(message);
    }

    public void markAsRead(long id) {
        Notification notification = mDaoHelper.getDataById(id);
        if (notification == null) {
            return;
        }
        notification.setRead(true);
        mDaoHelper.addData(notification);
    }

    public void updateNotifications(final Context context) {
        final UserBean userBean = UserService.getInstance().getUserBean();
        if (userBean == null || !UserService.getInstance().isLoggedIn(userBean)) {
            return;
        }
        // Example: if the last refresh was at t = 10000 and now is 55000, then 45000 < 60000 and
        // the call returns.
        long now = System.currentTimeMillis();
        if (now - mLastRefreshTime < MIN_REFRESH_INTERVAL) {
            return;
        }
        // Stamped before the requests start, so a failed refresh still blocks another attempt for
        // a minute.
        mLastRefreshTime = now;

        // Read on the caller's thread before the chain starts; its publish time bounds the
        // request.
        final Notification latestNotification = mDaoHelper.getLatestNotification(userBean.getUid());
        // observeOn(io) right after just moves the emission, so the network call in flatMap and
        // the database writes in filter run on an io thread.
        Observable
                .just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<NotificationListResponseModel>>() {
                    @Override
                    public ObservableSource<NotificationListResponseModel> apply(Integer integer) throws Exception {
                        // Sends the latest stored publish time as a string, or an empty string
                        // when nothing is stored yet.
                        return AppJavaApi.getNotificationList(context, latestNotification != null ? String.valueOf(latestNotification.getPublishTime()) : "");
                    }
                })
                .filter(new Predicate<NotificationListResponseModel>() {
                    @Override
                    public boolean test(NotificationListResponseModel response) throws Exception {
                        boolean hasNew = false;
                        if (response.data != null && !response.data.isEmpty()) {
                            Notification notification;
                            List<Notification> notificationList = new ArrayList<>();
                            List<NotificationField> notificationFieldList = new ArrayList<>();
                            for (NotificationModel model : response.data) {
                                notification = mDaoHelper.getDataById(model.id);
                                // A known row is rewritten only when it names a different
                                // receiver; rows with a null receiver (global) are left as they
                                // are.
                                if (notification != null) {
                                    if (notification.getReceiverId() != null && notification.getReceiverId().intValue() != userBean.getUid().intValue()) {
                                        notification.setReceiverId(userBean.getUid().intValue());
                                        notificationList.add(notification);
                                    }
                                } else {
                                    // Any id missing locally counts as new, and only new ones
                                    // bring their fields along.
                                    hasNew = true;

                                    notification = new Notification();
                                    notification.setDeleted(false);
                                    notification.setRead(false);
                                    copyContent(model, notification, userBean.getUid().intValue());
                                    notificationList.add(notification);
                                    if (model.fields != null && !model.fields.isEmpty()) {
                                        NotificationField field;
                                        for (String key : model.fields.keySet()) {
                                            field = new NotificationField();
                                            // copyContent has already set the id from model.id, so
                                            // each field links to its notification before the row
                                            // is saved.
                                            field.setNotificationId(notification.getId());
                                            field.setKey(key);
                                            field.setValue(model.fields.get(key));
                                            notificationFieldList.add(field);
                                        }
                                    }
                                }
                            }
                            // Both batch writes run even when the lists are empty.
                            NotificationDaoHelper.getInstance().insertOrReplace(notificationList);
                            NotificationFieldDaoHelper.getInstance().insertTx(notificationFieldList);
                        }
                        // filter drops the response unless at least one unseen id arrived, so the
                        // flag and event below fire only then.
                        return hasNew;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<NotificationListResponseModel>() {
                    @Override
                    public void accept(NotificationListResponseModel notificationListResponseModel) throws Exception {
                        AppConfigManager.getInstance().setConfig("HAS_NEW_NOTIFICATIONS", true);
                        EventBus.getDefault().post(NewNotificationsEvent.instance);
                    }
                })
                .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());

        // Read on the caller's thread; with no cached message the request below starts from
        // publish time 0.
        final Notification lastMsg = NotificationDaoHelper.getInstance().getFirstDataByType("CACHE_MESSAGE", userBean.getUid());
        Observable
                .just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<NotificationListResponseModel>>() {
                    @Override
                    public ObservableSource<NotificationListResponseModel> apply(Integer integer) throws Exception {
                        return AppJavaApi.getMessageList(context, lastMsg == null ? 0 : lastMsg.getPublishTime(), 0, 1);
                    }
                })
                .filter(new Predicate<NotificationListResponseModel>() {
                    @Override
                    public boolean test(NotificationListResponseModel response) throws Exception {
                        // Any non-empty message list counts as new; nothing from it is stored
                        // here.
                        return response.data != null && !response.data.isEmpty();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<NotificationListResponseModel>() {
                    @Override
                    public void accept(NotificationListResponseModel notificationListResponseModel) throws Exception {
                        AppConfigManager.getInstance().setConfig("HAS_NEW_MESSAGE", true);
                        EventBus.getDefault().post(NewNotificationsEvent.instance);
                    }
                })
                .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
    }

}
