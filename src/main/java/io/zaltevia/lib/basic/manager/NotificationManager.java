/*
 * Keeps a local store of the user's notifications and one cached private message, and syncs them
 * from the server. updateNotifications, throttled to once per minute, starts two independent
 * io-thread requests: one fetches notifications newer than the latest stored one and saves the
 * unseen ones with their key/value fields, the other asks for messages newer than the cached
 * message. When either finds something new, it sets a config flag and posts NewNotificationsEvent
 * on the main thread; errors from both are ignored. Marking read and deleting only set a flag on
 * the stored row and save it again.
 */
package io.zaltevia.lib.basic.manager;

import android.content.Context;
import android.text.TextUtils;

import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.bean.Notification;
import io.zaltevia.bean.NotificationField;
import io.zaltevia.bean.UserBean;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.dao.NotificationDaoHelper;
import io.zaltevia.lib.basic.dao.NotificationFieldDaoHelper;
import io.zaltevia.lib.basic.event.NewNotificationsEvent;
import io.zaltevia.lib.basic.model.NotificationListResponseModel;
import io.zaltevia.lib.basic.model.NotificationModel;
import io.zaltevia.lib.basic.service.UserService;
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

/**
 * 通知消息管理，内部提供获取本地通知列表的方法。
 */
public class NotificationManager {
    /**
     * 60 000 ms.
     */
    private static final int MIN_REFRESH_INTERVAL = 60 * 1000;

    private static NotificationManager sInstance;

    public static NotificationManager getInstance() {
        if (sInstance == null) {
            sInstance = new NotificationManager();
        }

        return sInstance;
    }

    private final NotificationDaoHelper mDaoHelper;

    private NotificationManager() {
        mDaoHelper = NotificationDaoHelper.getInstance();
    }

    /**
     * Global notifications are stored with a null receiver, all others with the given uid.
     */
    private void copyContent(NotificationModel src, Notification dst, Integer uid) {
        dst.setId((long) src.id);
        dst.setType(src.type);
        dst.setTitle(src.title);
        dst.setContent(src.content);
        dst.setReceiverId(src.isGlobal ? null : uid);
        dst.setSenderId(src.senderId);
        dst.setSenderName(src.senderName);
        dst.setSenderAvatar(src.senderAvatar);
        dst.setPublishTime(src.publishTime);
    }

    /**
     * Soft delete: the row stays in the table with its deleted flag set; an unknown id is ignored.
     */
    public void delete(long id) {
        Notification notification = mDaoHelper.getDataById(id);
        if (notification == null) return;

        notification.setDeleted(true);
        mDaoHelper.addData(notification);
    }

    /**
     * An empty, missing or non-numeric value yields defaultValue, e.g. "12a" returns the default.
     */
    public int getFieldAsInt(Notification notification, String name, int defaultValue) {
        String value = getFieldAsString(notification, name);
        if (TextUtils.isEmpty(value)) return defaultValue;

        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public long getFieldAsLong(Notification notification, String name, long defaultValue) {
        String value = getFieldAsString(notification, name);
        if (TextUtils.isEmpty(value)) return defaultValue;

        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * The first field whose key matches wins; null when no key matches.
     */
    public String getFieldAsString(Notification notification, String name) {
        List<NotificationField> fields = notification.getFields();
        for (NotificationField field : fields) {
            if (name.equals(field.getKey())) {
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

    /**
     * Same lookup as getNotification.
     */
    public Notification getNotifition(long id) {
        return mDaoHelper.getDataById(id);
    }

    /**
     * 在本地存储最新的一条私信。
     */
    public void insertOrUpdateMessage(NotificationModel notificationModel) {
        UserBean userBean = UserService.getInstance().getUserBean();
        if (userBean == null) return;


        // A single CACHE_MESSAGE row per user serves as the message cache.
        Notification notification = NotificationDaoHelper.getInstance().getFirstDataByType("CACHE_MESSAGE", userBean.getUid());
        Long cachedId = notification == null ? null : notification.getId();
        if (notification == null) {
            notification = new Notification();
        }
        copyContent(notificationModel, notification, userBean.getUid().intValue());
        // copyContent wrote the model's id into the entity, so the cached row's id is put back
        // before saving.
        if (cachedId != null) {
            // A reused cache row keeps its own id so it is updated in place.
            notification.setId(cachedId);
        }
        // Set after copyContent because copyContent writes the model's own type.
        notification.setType("CACHE_MESSAGE");
        NotificationDaoHelper.getInstance().addData(notification);
    }

    public void markAsRead(long id) {
        Notification notification = mDaoHelper.getDataById(id);
        if (notification == null) return;

        notification.setRead(true);
        mDaoHelper.addData(notification);
    }

    public void updateNotifications(Context context) {
        final UserBean userBean = UserService.getInstance().getUserBean();
        if (userBean == null || !UserService.getInstance().isLoggedIn(userBean)) return;

        long now = System.currentTimeMillis();
        // mLastRefreshTime starts at 0, so the first call passes; it is updated before the
        // requests run, so a failed request still blocks another try for 60 s.
        if (now - mLastRefreshTime < MIN_REFRESH_INTERVAL) {
            return;
        }
        mLastRefreshTime = now;
        // Read on the calling thread before work moves to the io scheduler; its publish time
        // bounds the request.
        final Notification notification = mDaoHelper.getLatestNotification(userBean.getUid());

        Observable.just(1).observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<NotificationListResponseModel>>() {
                    @Override
                    public ObservableSource<NotificationListResponseModel> apply(Integer integer) throws Exception {
                        return ApiService.getNotificationList(context, notification != null ? String.valueOf(notification.getPublishTime()) : "");
                    }
                }).filter(new Predicate<NotificationListResponseModel>() {
            @Override
            public boolean test(NotificationListResponseModel model) throws Exception {
                // This filter runs on the io thread and performs the database writes itself.
                if (model.data != null && !model.data.isEmpty()) {
                    List<Notification> updatedNotifications = new ArrayList<>();
                    List<NotificationField> fields = new ArrayList<>();
                    // 只有出现新通知时才发出提醒
                    boolean hasNew = false;

                    for (NotificationModel item : model.data) {
                        // Known ids are not inserted again; only a non-null receiver that differs
                        // from the current user is updated, and global rows keep their null
                        // receiver.
                        Notification notification = mDaoHelper.getDataById(item.id);

                        if (notification != null) {
                            if (notification.getReceiverId() != null) {
                                if (notification.getReceiverId().intValue() != userBean.getUid().intValue()) {
                                    notification.setReceiverId(userBean.getUid().intValue());
                                    updatedNotifications.add(notification);
                                }
                            }

                            continue;
                        }

                        // Only ids not stored yet count as new.
                        hasNew = true;
                        notification = new Notification();
                        notification.setDeleted(false);
                        notification.setRead(false);

                        copyContent(item, notification, userBean.getUid().intValue());
                        updatedNotifications.add(notification);

                        if (item.fields != null && !item.fields.isEmpty()) {
                            for (String key : item.fields.keySet()) {
                                NotificationField field = new NotificationField();
                                // The notification id was already copied from the server id by
                                // copyContent, so fields can link to it before the insert.
                                field.setNotificationId(notification.getId());
                                field.setKey(key);
                                field.setValue(item.fields.get(key));
                                fields.add(field);
                            }
                        }
                    }

                    // Both batches are written even when nothing was new, e.g. when only receiver
                    // ids changed.
                    NotificationDaoHelper.getInstance().insertOrReplace(updatedNotifications);
                    NotificationFieldDaoHelper.getInstance().insertTx(fields);

                    // Only a batch with unseen notifications reaches the main-thread step.
                    return hasNew;
                }

                return false;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<NotificationListResponseModel>() {
                    @Override
                    public void accept(NotificationListResponseModel notificationListResponseModel) throws Exception {
                        AppConfigManager.getInstance().setConfig("HAS_NEW_NOTIFICATIONS", true);
                        EventBus.getDefault().post(NewNotificationsEvent.instance);

                    }
                })
                .subscribe(Functions.emptyConsumer(), Functions.<Throwable>emptyConsumer());

        // This second request does not wait for the first; both run at the same time.
        final Notification lastMsg = NotificationDaoHelper.getInstance().getFirstDataByType("CACHE_MESSAGE", userBean.getUid());
        Observable.just(1).observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<NotificationListResponseModel>>() {
                    @Override
                    public ObservableSource<NotificationListResponseModel> apply(Integer integer) throws Exception {
                        // Sends the cached message's publish time, or 0 when no message is cached.
                        return ApiService.getMessageList(context, lastMsg == null ? 0L : lastMsg.getPublishTime(), 0L, 1);
                    }
                }).filter(new Predicate<NotificationListResponseModel>() {
            @Override
            public boolean test(NotificationListResponseModel notificationListResponseModel) throws Exception {
                // Any returned item counts as new; this path stores nothing and only raises the
                // flag.
                if (notificationListResponseModel.data != null && !notificationListResponseModel.data.isEmpty()) {
                    return true;
                }

                return false;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<NotificationListResponseModel>() {
                    @Override
                    public void accept(NotificationListResponseModel notificationListResponseModel) throws Exception {
                        AppConfigManager.getInstance().setConfig("HAS_NEW_MESSAGE", true);
                        EventBus.getDefault().post(NewNotificationsEvent.instance);
                    }
                })
                .subscribe(Functions.emptyConsumer(), Functions.<Throwable>emptyConsumer());
    }

    /**
     * Publish time of the last refresh that passed the throttle, in milliseconds; 0 until the
     * first one.
     */
    private long mLastRefreshTime;
}
