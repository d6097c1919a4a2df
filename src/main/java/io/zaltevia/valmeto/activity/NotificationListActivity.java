/*
 * Shows the user's notifications in a pull-to-refresh list. Each refresh runs on an IO thread: it
 * reads the newest stored notification, asks the server for the list, and inserts only those
 * notifications whose ids are not yet stored, together with their key/value fields. Back on the
 * main thread, the list is always reloaded from NotificationService, on success and on failure
 * alike, and either the empty view or a fresh adapter is shown. Tapping a row marks it read,
 * routes it by type and records the click; long-press offers delete, and the title's right button
 * marks all as read. The notifications list and adapter are replaced on each load and changed in
 * place by the listeners.
 */
package io.zaltevia.valmeto.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.bean.Notification;
import io.zaltevia.bean.NotificationField;
import io.zaltevia.valmeto.ContentRouter;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.adapter.NotificationAdapter;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.NotificationListResponseModel;
import io.zaltevia.valmeto.api.NotificationModel;
import io.zaltevia.valmeto.base.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.dao.NotificationFieldDaoHelper;
import io.zaltevia.lib.basic.dao.NotificationDaoHelper;
import io.zaltevia.valmeto.club.vip.PayForActivity;
import io.zaltevia.valmeto.growingIO.GrowingIOTracker;
import io.zaltevia.valmeto.service.MembershipManager;
import io.zaltevia.valmeto.service.NotificationService;
import io.zaltevia.valmeto.utils.JumpManager;
import io.valmeto.sdk.ubt.collect.UbtCollector;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationListActivity extends SkeletonUMBaseActivity {

    /**
     * Field key whose value picks the jump target for "Generic" notifications.
     */
    private static final String VIEW_KEY = "view";

    @InjectView(R.id.title_view)
    TitleView mTitleView;

    @InjectView(R.id.list_view)
    ListView mListView;

    @InjectView(R.id.empty_view)
    View mEmptyView;

    @InjectView(R.id.ptr_frame)
    PtrFrameLayout mPtrFrame;

    /**
     * Row positions seen by the click and long-click listeners index into this list.
     */
    private List<Notification> notifications;
    private NotificationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);
        // Must follow setContentView, since the injected ids are looked up in that layout.
        ButterKnife.inject(this);

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows the pull gesture only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadNotifications();
            }
        });

        // Loads through the frame's auto refresh, so the first load also shows the refresh header.
        refresh();
    }

    private void loadNotifications() {
        // just(1) only starts the chain; observeOn(io) moves the flatMap and doOnNext below onto
        // an IO thread, since both hit the database.
        Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, ObservableSource<NotificationListResponseModel>>() {
            @Override
            public ObservableSource<NotificationListResponseModel> apply(Integer unused) throws Exception {
                Notification latestLocalNotification = NotificationDaoHelper.getInstance()
                        .getLatestNotification(userBean.getUid().longValue());
                // Sends the publish time of the newest notification stored for this uid as text,
                // or an empty string when none is stored.
                return AppApi.getNotificationList(getActivityContext(), userBean.getToken(), latestLocalNotification != null ? String.valueOf(latestLocalNotification.getPublishTime()) : "");
            }
        }).doOnNext(new Consumer<NotificationListResponseModel>() {
            @Override
            public void accept(NotificationListResponseModel response) throws Exception {
                // A null or empty server list writes nothing to the database.
                if (response.notifications != null && !response.notifications.isEmpty()) {
                    List<Notification> notifications = new ArrayList<>();
                    List<NotificationField> notificationFields = new ArrayList<>();
                    for (NotificationModel model : response.notifications) {
                        // Ids already stored are skipped, so their read and deleted flags are
                        // never overwritten by the server copy.
                        Notification notification = NotificationDaoHelper.getInstance().getDataById(model.id);
                        if (notification == null) {
                            notification = new Notification();
                            notification.setDeleted(false);
                            notification.setRead(false);
                            fillNotification(model, notification, userBean.getUid().intValue());
                            notifications.add(notification);
                            if (model.fields != null && !model.fields.isEmpty()) {
                                for (String key : model.fields.keySet()) {
                                    NotificationField field = new NotificationField();
                                    // Relies on fillNotification having set the id from model.id
                                    // just above.
                                    field.setNotificationId(notification.getId());
                                    field.setKey(key);
                                    field.setValue(model.fields.get(key));
                                    notificationFields.add(field);
                                }
                            }
                        }
                    }
                    // Both batch inserts run even when every notification was already stored and
                    // the lists are empty.
                    NotificationDaoHelper.getInstance().insertTx(notifications);
                    NotificationFieldDaoHelper.getInstance().insertTx(notificationFields);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<NotificationListResponseModel>() {
            @Override
            public void accept(NotificationListResponseModel response) throws Exception {
                // The list is read back from NotificationService instead of the response, so it
                // holds every stored notification and not only the newly fetched ones.
                notifications = NotificationService.getInstance().getNotifications();
                setupTitleView();
                if (notifications == null || notifications.isEmpty()) {
                    showEmptyView();
                } else {
                    showNotificationList();
                }
            }
        }, new Consumer<Throwable>() {

            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed request still shows what is stored and, through the show methods, ends
                // the refresh spinner.
                notifications = NotificationService.getInstance().getNotifications();
                setupTitleView();
                if (notifications == null || notifications.isEmpty()) {
                    showEmptyView();
                } else {
                    showNotificationList();
                }
            }
        });
    }

    private void fillNotification(final NotificationModel crudeNotification, Notification notification,
                                  Integer currentUserId) {
        // The model id is widened to long; an id of 42 becomes 42L and is also the key for the
        // later "already stored" check.
        notification.setId((long) crudeNotification.id);
        notification.setType(crudeNotification.type);
        notification.setTitle(crudeNotification.title);
        notification.setContent(crudeNotification.content);
        // Global notifications get a null receiver; all others are tied to the current user's id.
        notification.setReceiverId(crudeNotification.isGlobal ? null : currentUserId);
        notification.setSenderId(crudeNotification.senderId);
        notification.setSenderName(crudeNotification.senderName);
        notification.setSenderAvatar(crudeNotification.senderAvatar);
        notification.setPublishTime(crudeNotification.publishTime);
    }

    public void refresh() {
        // Does nothing when the views have not been injected; otherwise auto refresh is started on
        // the UI thread 150 ms later.
        if (mPtrFrame != null) {
            mPtrFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPtrFrame.autoRefresh();
                }
            }, 150);
        }
    }

    private void showEmptyView() {
        mEmptyView.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        // Both show methods end with refreshComplete, which collapses the pull header.
        mPtrFrame.refreshComplete();
    }

    private void showNotificationList() {
        // Each load builds a new adapter from the reloaded list instead of updating the old one.
        adapter = new NotificationAdapter(getActivityContext(), notifications);
        mListView.setAdapter(adapter);
        mListView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        // One listener object serves both taps and long presses.
        NotificationItemListener listener = new NotificationItemListener();
        mListView.setOnItemClickListener(listener);
        mListView.setOnItemLongClickListener(listener);
        mPtrFrame.refreshComplete();
    }

    private class NotificationItemListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            VdsAgent.onItemClick(this, adapterView, view, position, id);
            // Out-of-range positions give null, and the tap is ignored.
            Notification notification = getNotificationAt(position);
            if (notification != null) {
                Long notificationId = notification.getId();
                if (notificationId != null) {
                    ContentRouter.onNotificationOpened(notificationId);
                }
                onNotificationClick(notification);
            }
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, final long id) {
            Notification notification = getNotificationAt(position);
            if (notification != null) {
                // The dialog has a single item, so any choice deletes.
                CharSequence[] items = {"删除"};
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());
                AlertDialog dialog = builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        // Deletes through the service by the row id captured at the long press,
                        // then removes the row from the list by its captured position.
                        NotificationService.getInstance().deleteNotification(id);
                        notifications.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                }).create();
                dialog.show();
                VdsAgent.showDialog(dialog);
            }
            // Returning true consumes the long press, so no tap is delivered after it.
            return true;
        }

        private Notification getNotificationAt(int position) {
            if (notifications != null && position >= 0 && position < notifications.size()) {
                return notifications.get(position);
            }
            return null;
        }
    }

    private void setupTitleView() {
        mTitleView.setTitleText("通知");
        mTitleView.showBackButton();
        mTitleView.setRightButtonText("全标已读");
        // "Mark all read" is enabled only while there is at least one notification.
        mTitleView.setRightButtonEnabled(notifications != null && !notifications.isEmpty());
        mTitleView.setListener(new MarkAllReadListener());
    }

    private class MarkAllReadListener extends TitleView.TitleListener {

        @Override
        public boolean onRightButtonClick() {
            if (notifications != null && !notifications.isEmpty()) {
                // Posts the work to the current thread's looper, so it runs after this click
                // handler returns.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        List<Notification> notificationsToUpdate = new ArrayList<>();
                        for (Notification notification : notifications) {
                            // Only notifications the service still finds are flagged read and
                            // saved; the rest keep their flag in the list.
                            Notification updatedNotification = NotificationService.getInstance().getNotification(notification.getId());
                            if (updatedNotification != null) {
                                notification.setRead(true);
                                notificationsToUpdate.add(notification);
                            }
                        }
                        // Writes the changed rows back in one batch, replacing the stored copies.
                        NotificationDaoHelper.getInstance().insertOrReplace(notificationsToUpdate);

                        adapter.notifyDataSetChanged();
                    }
                });
            }
            return true;
        }
    }

    private void onNotificationClick(Notification notification) {
        if (!notification.getRead()) {
            NotificationService.getInstance().markAsRead(notification.getId());
            adapter.notifyDataSetChanged();
        }
        // The tracking title starts as the type and is extended below for "Generic" notifications.
        String title = notification.getType();
        // A type that matches no case skips routing, and only the click tracking at the end runs.
        switch (notification.getType()) {
            case "CommentReply":
                startActivity(CommentReplyNotificationActivity.createIntent(this, notification.getId()));
                break;
            case "Renew":
                GrowingIOTracker.trackOpenVip("通知列表");
                startActivity(new Intent(getActivityContext(), PayForActivity.class));
                break;
            case "Generic":
                // May be null when the notification has no "view" field.
                String viewType = NotificationService.getInstance().getFieldValue(notification, VIEW_KEY);
                Map<String, String> extras = new HashMap<>();
                String url = "";
                // Every field is copied into extras for the jump; if "url" appears more than once,
                // the last value wins.
                for (NotificationField field : notification.getFields()) {
                    if ("url".equals(field.getKey())) {
                        url = field.getValue();
                    }
                    extras.put(field.getKey(), field.getValue());
                }
                // A "Generic" notification with view "web" gives "Generic_web"; a null view gives
                // "Generic_null".
                title = title + "_" + viewType;
                if (viewType != null) {
                    if ("member".equals(viewType)) {
                        // The VIP open is tracked only for users who are already members; the jump
                        // below happens either way.
                        if (MembershipManager.getInstance().isMember()) {
                            GrowingIOTracker.trackOpenVip("通知列表");
                        }
                    } else if ("web".equals(viewType)) {
                        if (!TextUtils.isEmpty(url)) {
                            String host = Uri.parse(url).getHost();
                            String titleSuffix = url.replace("https://", "").replace("http://", "").replace(host != null ? host : "", "").replace("?", "_").replace("/", "_").replace("&", "_");
                            if (!TextUtils.isEmpty(titleSuffix)) title = title + "_" + titleSuffix;
                        }
                    }
                }
                // Runs for every "Generic" notification, including one whose view type is null.
                JumpManager.getInstance().jump(getActivityContext(), viewType, extras);
                break;
        }
        // Records the click for every type, with the title built above.
        UbtCollector.collectNotificationClick(String.valueOf(notification.getId()), title);
    }
}
