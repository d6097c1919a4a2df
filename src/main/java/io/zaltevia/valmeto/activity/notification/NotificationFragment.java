/*
 * Shows the stored notifications with pull-to-refresh, a header for marking all as read, a hint
 * for turning system notifications on, and exposure tracking of rows on screen. onCreateView binds
 * the views, sets up the refresh handler and adapter, and wires the listeners. It then creates the
 * presenter and schedules the first refresh. Each refresh calls the presenter, and
 * onResultNotification reloads rows from NotificationManager, dropping CommentReply entries. Each
 * row pairs a Notification with an ExposureBindModel whose title view is handed to the recycler,
 * which reports visible items to the exposure listener. Tapping a row marks it read and opens a
 * target chosen by the notification type.
 */
package io.zaltevia.valmeto.activity.notification;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.SettingUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.bean.Notification;
import io.zaltevia.bean.NotificationField;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.ExposureNotificationModel;
import io.zaltevia.valmeto.view.business.ExposureTextView;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.dao.NotificationDaoHelper;
import io.zaltevia.lib.basic.detail.base.interfaces.IExposureView;
import io.zaltevia.lib.basic.helper.VipPagerHelper;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.lib.basic.manager.NotificationManager;
import io.zaltevia.lib.basic.model.ExposureBindModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.view.ExposureRecycleView;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.valmeto.sdk.ubt.utils.LUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Notification Fragment
 */
public class NotificationFragment extends SkeletonBaseFragment implements NotificationContract.NotificationView {

    /**
     * Field key whose value is the target link for Generic and unrecognized types in
     * openNotification.
     */
    private static final String JUMP_URL_FIELD = "jumpUrl";

    /**
     * Field key naming the page for Generic notifications without a link; its value becomes the
     * click-event type label.
     */
    private static final String VIEW_FIELD = "view";

    @BindView(R.id.fragment_tab_notification_tv_to_open)
    public AppCompatTextView mTvToOpen;
    @BindView(R.id.fragment_tab_notification_iv_close)
    public AppCompatImageView mIvClose;
    @BindView(R.id.fragment_tab_notification_ll_open_notification_hint)
    public LinearLayoutCompat mLlOpenNotificationHint;
    @BindView(R.id.recycler)
    public ExposureRecycleView mRecycler;
    @BindView(R.id.ptr_frame)
    public PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.empty_view)
    public EmptyView mEmptyView;

    /**
     * Rows pair each Notification with its exposure model; the whole list is replaced by
     * initializeEmptyView and initializeListView.
     */
    private QuickAdapter<ExposureNotificationModel> mAdapter;
    private NotificationPresenter mPresenter;
    /**
     * Stays null until the first non-empty result, so the header is inflated and added to the
     * adapter at most once.
     */
    private View mHeaderView;

    /**
     * * 保存单个itemview 曝光数据值
     * @param exposureTextView
     * @param lightEffectData
     */
    private void bindExposureData(IExposureView exposureTextView,  String title, ExposureBindModel lightEffectData,int position) {
        // Rows without a model get no tracking. The adapter position is stored on the model so the
        // exposure listener can order its reports, and the view is handed to the recycler only
        // while the recycler is still bound.
        if (lightEffectData == null)
            return;
        lightEffectData.setItemPosition(position);
        exposureTextView.bindData(title, lightEffectData);
        if (mRecycler != null) {
            mRecycler.addLoadView(exposureTextView);
        }
    }

    /**
     * * 点击回调
     */
    private void initClickListener() {
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the dismissal under SP_25 in the zaltevia_normal preferences.
                // setNotificationHint reads this flag, so the hint stays hidden on later creates
                // and resumes even while system notifications are off.
                SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "zaltevia_normal", "SP_25", true);
                mLlOpenNotificationHint.setVisibility(View.GONE);
                SensorDataWrapper.appMainModuleClick("关闭通知", "", "", "", UserService.getInstance().getUserStatus());
            }
        });
        mTvToOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system settings; onResume runs setNotificationHint again, so the hint
                // goes away once the user enables notifications and comes back.
                SettingUtils.goSetting(getActivityContext());
                SensorDataWrapper.appMainModuleClick("开启通知", "", "", "", UserService.getInstance().getUserStatus());
            }
        });
        // Exposure counts only while the fragment is visible to the user; no resource name or
        // position is supplied (null and 0).
        mRecycler.setOnExposureListener(new ExposureRecycleView.ExposureRecycleViewListener<ExposureBindModel>() {
            @Override
            public boolean getUserVisibleHint() {
                return NotificationFragment.this.getUserVisibleHint();
            }

            @Override
            public String getResourceName(ExposureBindModel bindData) {
                return null;
            }

            @Override
            public int getResourcePosition(ExposureBindModel lightEffectData) {
                return 0;
            }

            @Override
            public void onExecuteExposureTrack(List<ExposureBindModel> exposureDataList) {
                // Reports go out in row order, with ties broken by resource position: models at
                // (item 2, res 0), (1, 1), (1, 0) are sent as (1, 0), (1, 1), (2, 0).
                Collections.sort(exposureDataList, new Comparator<ExposureBindModel>() {
                    @Override
                    public int compare(ExposureBindModel lhs, ExposureBindModel rhs) {
                        if (lhs.getItemPosition() == rhs.getItemPosition()) {
                            return Integer.compare(lhs.getResourcePosition(), rhs.getResourcePosition());
                        } else {
                            return Integer.compare(lhs.getItemPosition(), rhs.getItemPosition());
                        }
                    }
                });
                List<String> notificationIdList = new ArrayList<>();
                List<String> notificationNameList = new ArrayList<>();
                // Nothing is sent for an empty batch. Null entries are skipped for both lists
                // together, so ids and names stay aligned index by index.
                if (exposureDataList == null || exposureDataList.size() == 0){
                    return;
                }else {
                    for (ExposureBindModel exposureBindData : exposureDataList) {
                        if (exposureBindData != null) {
                            notificationIdList.add(String.valueOf(exposureBindData.getNotificationId()));
                            notificationNameList.add(exposureBindData.getNotificationName());
                        }
                    }
                    SensorDataWrapper.mainMsglistPositionExposure(notificationIdList, notificationNameList, "通知");
                }
            }
        });
    }


    /**
     * presenter
     */
    private void initPresenter() {
        // The presenter must exist before the posted refresh fires, because the refresh handler
        // calls it; autoRefresh then loads the list for the first time.
        mPresenter = new NotificationPresenter(this);
        autoRefresh();
    }

    /**
     * * 自动刷新
     */
    public void autoRefresh() {
        // Both null checks guard against running without bound views, since unbind nulls
        // mPtrFrame: once before posting, and again after the 150 ms delay.
        if (mPtrFrame == null)
            return;
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPtrFrame != null) {
                    mPtrFrame.autoRefresh();
                }
            }
        }, 150);
    }

    /**
     * view
     */
    private void initView() {
        // Pulling starts a refresh only when the recycler is scrolled to its top, because the
        // check uses mRecycler as the content view.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecycler, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The empty view stays hidden during the request; initializeEmptyView shows it
                // again if the result has no rows.
                if (mEmptyView != null) {
                    mEmptyView.setVisibility(View.GONE);
                }
                mPresenter.onRequestNotification();
            }
        });
        //init adapter
        mAdapter = new QuickAdapter<ExposureNotificationModel>(getContext(), R.layout.item_notification) {
            // Binds one row; a null item or notification leaves the recycled row as it was. The
            // title view is cast to ExposureTextView, so item_notification must use that class for
            // R.id.title.
            @Override
            public void convert(final BaseAdapterHelper helper, final ExposureNotificationModel item) {
                if (item == null)
                    return;
                final Notification notification = item.notification;
                if (notification == null) {
                    return;
                }else {
                    bindExposureData((ExposureTextView)helper.getTextView(R.id.title),notification.getTitle(), item.exposureBindModel,helper.getAdapterPosition());
                }
                // The publish time is formatted and set only when present.
                if (notification.getPublishTime() != null) {
                    helper.setText(R.id.publish_time, CalendarUtils.getFormatFateByChi(getActivityContext(), notification.getPublishTime()));
                }

                // The unread mark follows getRead, so notifyDataSetChanged after markAsRead or
                // after marking all as read hides it.
                helper.setVisible(R.id.unread_mark, !notification.getRead())
                        .setText(R.id.title, notification.getTitle())
                        .setText(R.id.content, notification.getContent());

                // A tap sends the click events, skipping the UBT call when the id is null, then
                // opens the notification.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (notification == null) {
                            return;
                        }
                        Long id = notification.getId();
                        SensorDataWrapper.appNoticeClick(StringUtil.makeSafe(notification.getId()),notification.getTitle(),notification.getContent(),"通知");
                        if (id != null) {
                            UBT.notificationListClick(id);
                        }
                        openNotification(notification);
                    }
                });

                // A long press offers a single delete item. Choosing it deletes the stored
                // notification, removes the row, and shows the empty view once no rows remain.
                // Returning true consumes the press, so the tap listener does not also fire.
                helper.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (notification == null) {
                            return true;
                        }
                        CharSequence[] items = {"删除"};
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());

                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                NotificationManager.getInstance().delete(notification.getId());
                                mAdapter.remove(item);
                                if (mAdapter.getDataListCount() == 0) {
                                    mEmptyView.setVisibility(View.VISIBLE);
                                }
                            }
                        });

                        builder.create().show();
                        return true;
                    }
                });
            }
        };

        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * Open notification
     *
     * @param notification
     */
    private void openNotification(Notification notification) {
        // Marking as read comes first and happens for every type, even one with no target. An
        // empty type stops here without logging the click. Otherwise Generic, Renew and all other
        // types each open a different target, and the click is logged with the final type label.
        if (!notification.getRead()) {
            NotificationManager.getInstance().markAsRead(notification.getId());
            mAdapter.notifyDataSetChanged();
        }

        // if type is null do nothing
        String type = notification.getType();
        if (StringUtil.isNullOrEmpty(type)) {
            return;
        }

        switch (notification.getType()) {
            case "Generic": {
                String jumpUrl = NotificationManager.getInstance().getFieldAsString(notification, JUMP_URL_FIELD);
                if (StringUtil.isNotEmpty(jumpUrl)) {
                    JumpManager.getInstance().jump((AppCompatActivity) getActivity(), jumpUrl, "FROM_NOTIFI_LIST");

                } else {
                    // From here type holds the view field instead, possibly extended below; that
                    // label is what the click event at the end records.
                    type = NotificationManager.getInstance().getFieldAsString(notification, VIEW_FIELD);

                    // Generate split joint url
                    String urlUrl = "";
                    Map<String, String> params = new HashMap<>();
                    // Every field becomes a query parameter, with a later duplicate key
                    // overwriting an earlier one; the url field's value is also kept for building
                    // the label.
                    for (NotificationField field : notification.getFields()) {
                        if ("url".equals(field.getKey())) {
                            urlUrl = field.getValue();
                        }
                        params.put(field.getKey(), field.getValue());
                    }

                    // Handle Special Pages
                    if (type != null && !"member".equals(type)) {
                        if ("notiDetail".equals(type)) {
                            params.put("notificationTitle", notification.getTitle());
                            params.put("notificationContent", notification.getContent());
                        } else if ("web".equals(type) && !TextUtils.isEmpty(urlUrl)) {
                            String shenceType = Uri.parse(urlUrl).getHost();
                            urlUrl = urlUrl.replace("https://", "").replace("http://", "");
                            urlUrl = urlUrl.replace("?", "_");
                            urlUrl = urlUrl.replace("/", "_");
                            urlUrl = urlUrl.replace("&", "_");
                            if (StringUtil.isNotEmpty(shenceType)) {
                                urlUrl = urlUrl.replace(shenceType, "");
                            }

                            // A url that reduces to an empty string leaves the label as plain web.
                            if (!TextUtils.isEmpty(urlUrl)) {
                                type = type + "_" + urlUrl;
                            }
                        }
                    }

                    if (notification != null) {
                        // bannerId always carries the notification id, overwriting any field of
                        // that name.
                        params.put("bannerId", StringUtil.makeSafe(notification.getId()));
                    }
                    String splitJointUrl = "";
                    try {
                        // The query starts with ?op=jump and appends each parameter in HashMap
                        // iteration order, which is unspecified. Values are URL-encoded as UTF-8,
                        // while keys are appended as they are.
                        splitJointUrl = "?op=jump";

                        for (Map.Entry<String, String> entry : params.entrySet()) {
                            // A null field value is encoded as an empty string.
                            splitJointUrl += "&" + entry.getKey() + "=" + URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8");
                        }
                        LUtils.e("splitJointUrl=" + splitJointUrl);
                        JumpManager.getInstance().jump((AppCompatActivity) getActivity(), splitJointUrl, "FROM_NOTIFI_LIST");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case "Renew":
                // Renew ignores the fields and opens the VIP payment page.
                VipPagerHelper.launchVipPayPage(getActivityContext(), "");
                break;
            default: {
                // Other types jump straight to the jumpUrl field, without the emptiness check used
                // for Generic.
                String jumpUrl = NotificationManager.getInstance().getFieldAsString(notification, JUMP_URL_FIELD);
                JumpManager.getInstance().jump((AppCompatActivity) getActivity(), jumpUrl, "FROM_NOTIFI_LIST");
                break;
            }
        }

        // Logs the click with the id and the label. For Generic without a link, the label is the
        // view field, possibly extended for web; for other types it is the raw type.
        CustomEventSender.saveClickNotificationEvent(String.valueOf(notification.getId()), type);
    }

    /**
     * Set notification tip
     */
    private void setNotificationHint() {
        // The hint is hidden when the user dismissed it via SP_25 or when the app may already post
        // notifications; this runs on create and on every resume.
        if (SharePreferencesUtil.getInstance().getBoolean(getActivityContext(), "zaltevia_normal", "SP_25")
                || NotificationManagerCompat.from(getActivityContext()).areNotificationsEnabled()) {
            mLlOpenNotificationHint.setVisibility(View.GONE);
        } else {
            mLlOpenNotificationHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Init empty view
     */
    private void initializeEmptyView() {
        // Shows the empty view, drops all rows and ends the refresh state.
        mEmptyView.setVisibility(View.VISIBLE);
        mAdapter.replaceAll(new ArrayList<ExposureNotificationModel>());
        mPtrFrame.refreshComplete();
    }

    /**
     * Init listView view
     *
     * @param notificationList
     */
    private void initializeListView(List<Notification> notificationList) {
        // The only caller passes a non-empty list; an empty one returns without touching the views
        // or ending the refresh.
        if (notificationList == null || notificationList.size() == 0) {
            return;
        }

        List<ExposureNotificationModel> exposureBindModelList = new ArrayList<>();
        // Null entries are skipped, but modulePosition keeps the index in the incoming list: with
        // a null at index 1, the next row gets modulePosition 2.
        for( int i =0;i<notificationList.size();i++){
            Notification notification = notificationList.get(i);
            ExposureNotificationModel exposureNotificationModel = new ExposureNotificationModel();
            if (notification!=null){
                ExposureBindModel exposureBindModel = new ExposureBindModel();
                exposureBindModel.setNotificationId(notification.getId());
                exposureBindModel.setNotificationName(notification.getTitle());
                exposureBindModel.setModulePosition(i);
                exposureNotificationModel.exposureBindModel = exposureBindModel;
                exposureNotificationModel.notification = notification;
                exposureBindModelList.add(exposureNotificationModel);
            }

        }
        mRecycler.setVisibility(View.VISIBLE);
        mPtrFrame.refreshComplete();
        mAdapter.replaceAll(exposureBindModelList);

        // The header is built once and carries the action that marks everything as read.
        if (mHeaderView == null) {
            mHeaderView = getLayoutInflater().inflate(R.layout.layout_title_notifation, null);
            View llAllReaded = mHeaderView.findViewById(R.id.ll_all_readed);
            llAllReaded.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs on the handler of the clicking thread. It marks as read each shown
                    // notification that NotificationManager still holds, saves them through
                    // NotificationDaoHelper in one batch, and redraws the rows.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            // 统计全部已读点击
                            CustomEventSender.saveCustomEvent("36");
                            List<Notification> readNotificationList = new ArrayList<>();
                            for (ExposureNotificationModel exposureNotificationModel : mAdapter.getDataList()) {
                                if (exposureNotificationModel != null) {
                                    Notification item = exposureNotificationModel.notification;
                                    if (item != null && NotificationManager.getInstance().getNotifition(item.getId()) != null){
                                        item.setRead(true);
                                        readNotificationList.add(item);
                                    }
                                }
                            }
                            NotificationDaoHelper.getInstance().insertOrReplace(readNotificationList);

                            mAdapter.notifyDataSetChanged();
                        }
                    });

                }
            });
            mAdapter.addHeaderView(mHeaderView);
        }

        if (mRecycler != null) {
            // Called after the rows and header are in place, so the recycler sees the new data.
            mRecycler.onLoadComplete();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: binding fills the fields every later call uses, and initPresenter comes
        // last because the refresh it schedules relies on the handler and adapter set up in
        // initView.
        View view = inflater.inflate(R.layout.fragment_tab_notification, null);
        unbinder = ButterKnife.bind(this, view);
        initView();
        initClickListener();
        setNotificationHint();
        initPresenter();
        return view;
    }

    @Override
    public void onResultNotification() {
        // A null frame means the views are unbound, so a late result is dropped.
        if (mPtrFrame == null)
            return;
        mPtrFrame.refreshComplete();
        List<Notification> notifications = NotificationManager.getInstance().getNotifications();
        if (notifications == null || notifications.isEmpty()) {
            initializeEmptyView();
        } else {
            // CommentReply entries are removed in place, walking backwards so each removal shifts
            // only indices already visited. For example, with types [CommentReply, A,
            // CommentReply], index 2 and then index 0 are removed, leaving [A].
            for (int i = notifications.size() - 1; i >= 0; i--) {
                if (notifications.get(i).getType() != null && notifications.get(i).getType().equals("CommentReply")) {
                    notifications.remove(i);
                }
            }
            // If the list held only CommentReply entries, the empty view is shown just as for no
            // data.
            if (notifications.isEmpty()) {
                initializeEmptyView();
            } else {
                initializeListView(notifications);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks the hint, for example after coming back from the settings screen.
        setNotificationHint();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment becomes visible, the recycler is notified; its exposure listener reads
        // this same flag through getUserVisibleHint.
        if(isVisibleToUser && mRecycler !=null){
            mRecycler.setUserVisibleHint();
        }
    }
}
