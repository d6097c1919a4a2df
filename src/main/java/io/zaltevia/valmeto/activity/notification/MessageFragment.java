/*
 * Shows a paged list of messages in a pull-to-refresh recycler that loads older pages as the user
 * scrolls, paging backwards by publish time. MessagePresenter fetches each page and calls back
 * onResultMessage or onFailMessage. The shared endTime field is 0 for a first page and otherwise
 * holds the last shown item's publishTime; it decides between replacing and appending rows and is
 * sent as the cursor for the next request. Tapping a row routes, by type and fields, to feedback
 * detail, the comment-reply list or a jump URL. Each non-empty page also saves its comment-reply
 * messages and their fields to the local notification tables.
 */
package io.zaltevia.valmeto.activity.notification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.picasso.Picasso;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.bean.Notification;
import io.zaltevia.bean.NotificationField;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.dao.NotificationDaoHelper;
import io.zaltevia.lib.basic.dao.NotificationFieldDaoHelper;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.lib.basic.manager.NotificationManager;
import io.zaltevia.lib.basic.model.NotificationModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MessageFragment extends SkeletonBaseFragment implements MessageContract.MessageView {

    /**
     * Keys and a value looked up in a NotificationModel's fields map: the VIEW_FIELD entry equal
     * to COMMENT_REPLY_FIELD selects the reply-list route, and JUMP_URL_FIELD holds an explicit
     * jump target.
     */
    private static final String COMMENT_REPLY_FIELD = "commentReply";
    private static final String JUMP_URL_FIELD = "jumpUrl";
    private static final String VIEW_FIELD = "view";

    /**
     * Sent as the page size; a page shorter than this gets false as the adapter flag in
     * onResultMessage, a full page gets true.
     */
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.recycler)
    public RecyclerView mRecycler;

    @BindView(R.id.ptr_frame)
    public PtrClassicFrameLayout mPtrFrame;

    @BindView(R.id.empty_view)
    public EmptyView mEmptyView;

    @BindView(R.id.load_failed_view)
    public LoadFailedView mLoadFailedView;

    private MessagePresenter mPresenter;

    /**
     * Publish-time window passed with every request. beginTime is not assigned in this class, so
     * it stays 0; endTime is set back to 0 to ask for the newest page and set to the last item's
     * publishTime after each non-empty result.
     */
    private long beginTime, endTime;

    private MultiQuickAdapter<NotificationModel> mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {

        // Binding must come before initView, which uses the bound views, and initView must come
        // before initPresenter so mAdapter exists when the first result arrives; the Unbinder is
        // kept in the inherited unbinder field.
        View view = inflater.inflate(R.layout.fragment_tab_message, null);
        unbinder = ButterKnife.bind(this, view);
        initView();
        initPresenter();

        return view;
    }

    /**
     * Requests a page with the current window; on a freshly created fragment endTime is 0, so this
     * is the newest page.
     */
    private void initPresenter() {
        mPresenter = new MessagePresenter(this);
        mPresenter.onRequestMessage(beginTime, endTime, PAGE_SIZE);
    }


    private void initView() {

        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {

            @Override
            public void onReLoad() {
                // Retrying hides both placeholder views and restarts from the newest page by
                // clearing endTime, so the result replaces the list.
                mLoadFailedView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
                endTime = 0L;
                mPresenter.onRequestMessage(beginTime, endTime, PAGE_SIZE);
            }
        });

        mPtrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when mRecycler, not the content view passed in, can no
                // longer scroll up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecycler, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                mEmptyView.setVisibility(View.GONE);
                mLoadFailedView.setVisibility(View.GONE);
                // Clearing endTime makes onResultMessage treat the answer as a first page and
                // replace the list instead of appending.
                endTime = 0L;
                mPresenter.onRequestMessage(beginTime, endTime, PAGE_SIZE);
            }
        });

        mAdapter = new MultiQuickAdapter<NotificationModel>(getActivityContext(), R.layout.item_message) {

            @Override
            public void convert(BaseAdapterHelper helper, final NotificationModel notification) {

                if (notification == null) {
                    return;
                }

                // A missing sender name falls back to a fixed default, and the result goes through
                // TextUtils.ellipsize with a limit of 10; the content line is hidden when content
                // is empty.
                helper.setText(R.id.tv_nick, TextUtils.ellipsize(StringUtil.isNullOrEmpty(notification.senderName)
                        ? "示例书苑" : notification.senderName, 10))
                        .setText(R.id.tv_title, notification.title)
                        .setText(R.id.tv_content, notification.content)
                        .setVisible(R.id.tv_content, !android.text.TextUtils.isEmpty(notification.content))
                        .setText(R.id.tv_time, CalendarUtils.getFormatFateByChi(getActivityContext(), notification.publishTime));

                // Without an avatar URL the default image is set directly, so a recycled row does
                // not keep the previous sender's avatar.
                if (StringUtil.isNotEmpty(notification.senderAvatar)) {
                    Picasso.get().load(notification.senderAvatar).placeholder(R.mipmap.default_avatar).into(helper.getImageView(R.id.iv_avatar));
                } else {
                    helper.getImageView(R.id.iv_avatar).setImageResource(R.mipmap.default_avatar);
                }

                helper.setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The sender's home page opens only for a logged-in user and a userId
                        // other than -1; isSelf is true only when the logged-in uid is non-null
                        // and equals that userId.
                        if (UserService.getInstance().isLoggedIn() && notification.userId != -1) {

                            boolean isSelf = UserService.getInstance().getUserBean().getUid() != null && UserService.getInstance().getUserBean().getUid().longValue() == notification.userId;
                            ARouter.getInstance().build("/app/HomePageActivity").withLong("KEY_USER_ID", notification.userId).withBoolean("KEY_SELF", isSelf).navigation();
                        }
                    }
                });

                // The whole row is the click target; a notification without a fields map ignores
                // the tap.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (notification == null || notification.fields == null) {
                            return;
                        }

                        if (android.text.TextUtils.equals(notification.type, "FeedBackReply")) {

                            //格式FeedBackReply feedBackId:反馈ID reviewId:回复ID
                            String feedBackId = notification.fields.get("feedBackId");
                            String reviewId = notification.fields.get("reviewId");
                            // Both ids must be non-empty numeric strings before parsing; for
                            // example feedBackId "42" and reviewId "7" open FeedbackDetailActivity
                            // with feedback_id 42 and review_id 7, while a missing or non-numeric
                            // id ignores the tap.
                            if (feedBackId != null && reviewId != null && !android.text.TextUtils.isEmpty(feedBackId) && !android.text.TextUtils.isEmpty(reviewId) && StringUtil.isNumeric(feedBackId) && StringUtil.isNumeric(reviewId)) {
                                int feedbackIdInt = Integer.parseInt(feedBackId);
                                int reviewIdInt = Integer.parseInt(reviewId);
                                ARouter.getInstance().build("/app/FeedbackDetailActivity").withInt("feedback_id", feedbackIdInt).withInt("review_id", reviewIdInt).navigation();
                            }
                        } else {
                            //view详情 某某人回复了你的想法
                            String view = notification.fields.get(VIEW_FIELD);
                            // Only an exact match routes to the reply list; insertOldMessageData
                            // matches with contains, so a longer view value that includes
                            // commentReply is saved locally but takes the jump path here.
                            if (COMMENT_REPLY_FIELD.equals(view)) {

                                //点击进入评论回复列表
                                ARouter.getInstance().build("/app/CommentReplyNotificationActivity").withLong("notificationId", notification.id).navigation();
                                //发送事件
                                CustomEventSender.saveClickNotificationEvent(String.valueOf(notification.id), view);
                            } else {
                                // Any exception in this branch, from URL encoding or from the jump
                                // itself, is printed and the tap has no further effect.
                                try {
                                    // noteId:笔记Id
                                    CustomEventSender.messageClickEvent(notification.fields.get("noteId"));
                                    //通知跳转页面
                                    String jumpUrl = notification.fields.get(JUMP_URL_FIELD);
                                    //如果没有直接拿到url，就直接拼接
                                    if (StringUtil.isNullOrEmpty(jumpUrl)) {

                                        // All fields become query parameters, with values
                                        // URL-encoded and keys as they are. Example: {noteId=12,
                                        // view=note} gives "?op=jump&noteId=12&view=note", in the
                                        // map's iteration order.
                                        jumpUrl = "?op=jump";
                                        Map<String, String> fields = notification.fields;
                                        if (fields != null) {

                                            for (Map.Entry<String, String> stringStringEntry : fields.entrySet()) {

                                                jumpUrl = jumpUrl + "&" + stringStringEntry.getKey() + "=" + URLEncoder.encode(stringStringEntry.getValue(), "UTF-8");
                                            }
                                        }
                                    }

                                    // The jump is made through the hosting activity cast to
                                    // AppCompatActivity; a failing cast is caught by the handler
                                    // below.
                                    JumpManager.getInstance().jump((AppCompatActivity) getActivity(), jumpUrl);
                                } catch (Exception e) {

                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
            }
        };

        //监听加载更多
        mAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {

            @Override
            public void loadingMore(boolean loadmore) {

                // Load-more asks for the page older than endTime, which holds the last shown
                // item's publishTime.
                mPresenter.onRequestMessage(beginTime, endTime, PAGE_SIZE);
            }
        });

        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onFailMessage(Throwable throwable) {

        // Stops both the refresh header and the load-more footer; the rows already shown stay, and
        // the throwable is handed to mLoadFailedView.setSeeMoreBtnVisible.
        mPtrFrame.refreshComplete();
        mAdapter.setLoadingMore(false);
        mAdapter.notifyDataSetChanged();
        mLoadFailedView.setSeeMoreBtnVisible(throwable);
    }

    @Override
    public void onResultMessage(List<NotificationModel> notificationModelList) {

        mPtrFrame.refreshComplete();

        // A null or empty page on a first request (endTime 0) clears the list and shows the empty
        // view; on a later page the rows stay and only loading more is stopped.
        if (notificationModelList == null || notificationModelList.isEmpty()) {

            if (endTime == 0) {

                mAdapter.replaceAll(new ArrayList<NotificationModel>(), false);
                mEmptyView.setVisibility(View.VISIBLE);
            }

            mAdapter.setLoadingMore(false);
            mAdapter.notifyDataSetChanged();
            return;
        }

        // The second argument is true only when a full page arrived; for example 10 items after a
        // refresh give replaceAll(list, true), and 4 items after load-more give addAll(list,
        // false).
        if (endTime == 0) {

            if (notificationModelList.size() < PAGE_SIZE) {
                mAdapter.replaceAll(notificationModelList, false);
            } else {
                mAdapter.replaceAll(notificationModelList, true);
            }
        } else {

            if (notificationModelList.size() < PAGE_SIZE) {
                mAdapter.addAll(notificationModelList, false);
            } else {
                mAdapter.addAll(notificationModelList, true);
            }
        }

        // After a page whose last item has publishTime 1500, the next load-more request is sent
        // with endTime 1500.
        if (notificationModelList.size() > 0) {

            //最后一条数据的publishTime作为下次请求的endTime
            endTime = notificationModelList.get(notificationModelList.size() - 1).publishTime;

            // The cached message is refreshed only while the host is a NotificationActivity
            // showing position 1, the message tab; getCurrentPagePosition returns -1 without a
            // pager, which also skips it.
            if (getActivity() instanceof NotificationActivity) {

                if (((NotificationActivity) getActivity()).getCurrentPagePosition() == 1) {

                    refreshCacheMessage();
                }
            }

            insertOldMessageData(notificationModelList);
        }
    }

    /**
     * Passes the adapter's top item to NotificationManager.insertOrUpdateMessage; does nothing
     * before the adapter exists or while it holds no rows. NotificationActivity also calls this
     * through its pager adapter when the message tab is selected.
     */
    public void refreshCacheMessage() {

        if (mAdapter != null && mAdapter.getDataListSize() > 0) {
            NotificationManager.getInstance().insertOrUpdateMessage(mAdapter.getItem(0));
        }
    }

    /**
     * 把 view 含 commentReply 的消息及其字段写入本地通知表和通知字段表
     */
    private void insertOldMessageData(List<NotificationModel> notificationModelList) {

        if (notificationModelList == null) {

            return;
        }

        // Rows are collected over the whole page and written in two batch calls at the end:
        // notifications to insert or replace, and field rows to insert.
        List<NotificationField> insertNotificationFields = new ArrayList<>();
        List<Notification> updateNotifications = new ArrayList<>();

        for (NotificationModel model : notificationModelList) {

            if (model != null && model.fields != null) {

                String view = model.fields.get(VIEW_FIELD);

                // Matching uses contains, so any view value that includes commentReply qualifies;
                // models without fields are skipped.
                if (StringUtil.isNotEmpty(view) && view.contains(COMMENT_REPLY_FIELD)) {

                    //替换通知操作
                    Notification notificationDb = NotificationDaoHelper.getInstance().getDataById(model.id);

                    // An existing row only gets its receiverId rewritten when it is non-null and
                    // differs from the current uid, so a null receiverId is kept. Fields are added
                    // only when none are stored for this id yet, so seeing the same message on
                    // later pages does not duplicate them.
                    if (notificationDb != null) {

                        if (notificationDb.getReceiverId() != null && notificationDb.getReceiverId().intValue() != UserService.getInstance().getUserBean().getUid().intValue()) {

                            notificationDb.setReceiverId(UserService.getInstance().getUserBean().getUid().intValue());
                            updateNotifications.add(notificationDb);
                        }

                        if (!NotificationFieldDaoHelper.getInstance().hasData(model.id)) {

                            if (model.fields != null && !model.fields.isEmpty()) {

                                Iterator<String> iterator = model.fields.keySet().iterator();
                                while (iterator.hasNext()) {

                                    String key = iterator.next();
                                    NotificationField notificationField = new NotificationField();
                                    notificationField.setNotificationId(notificationDb.getId());
                                    notificationField.setKey(key);
                                    notificationField.setValue(model.fields.get(key));
                                    insertNotificationFields.add(notificationField);
                                }
                            }
                        }
                    } else {

                        // A new row is saved as read and not deleted; copyContent sets its id from
                        // model.id before the field rows read notification.getId(), so each field
                        // row carries that id.
                        Notification notification = new Notification();
                        notification.setDeleted(false);
                        notification.setRead(true);

                        copyContent(model, notification, UserService.getInstance().getUserBean().getUid().intValue());
                        updateNotifications.add(notification);

                        if (model.fields != null && !model.fields.isEmpty()) {

                            Iterator<String> iterator = model.fields.keySet().iterator();
                            while (iterator.hasNext()) {

                                String key = iterator.next();
                                NotificationField notificationField = new NotificationField();
                                notificationField.setNotificationId(notification.getId());
                                notificationField.setKey(key);
                                notificationField.setValue(model.fields.get(key));
                                insertNotificationFields.add(notificationField);
                            }
                        }
                    }
                }
            }
        }

        //插入和更新操作
        NotificationDaoHelper.getInstance().insertOrReplace(updateNotifications);
        // Notifications are written before the field rows that carry their ids.
        NotificationFieldDaoHelper.getInstance().insertTx(insertNotificationFields);
    }

    /**
     * Uses the model id as the row id, so the same message always maps to the same row on
     * insert-or-replace; the read and deleted flags are left to the caller.
     */
    private void copyContent(NotificationModel notificationModel, Notification notification, Integer receiverId) {

        notification.setId((long) notificationModel.id);
        notification.setType(notificationModel.type);
        notification.setTitle(notificationModel.title);
        notification.setContent(notificationModel.content);
        //如果是全局通知则receiver置为null
        notification.setReceiverId(notificationModel.isGlobal ? null : receiverId);
        notification.setSenderId(notificationModel.senderId);
        notification.setSenderName(notificationModel.senderName);
        notification.setSenderAvatar(notificationModel.senderAvatar);
        notification.setPublishTime(notificationModel.publishTime);
    }
}
