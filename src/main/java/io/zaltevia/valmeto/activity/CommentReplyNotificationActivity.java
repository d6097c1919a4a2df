/*
 * Shows one reply notification and lets the user open the content it refers to. onCreate binds the
 * views and then runs initializeData, which looks the notification up by notificationId and reads
 * its fragment id and source type. Only after that are the title bar and body filled, because both
 * steps read the state that initializeData sets. The title's right button either opens the find
 * comment list or fetches book detail off the main thread. The detail result then decides between
 * the comment list and the idea list, and the pending request is held in a disposable set that
 * onDestroy clears.
 */
package io.zaltevia.valmeto.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.bean.common.ProjectResourceHelper;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.picasso.CircleTransform;
import io.zaltevia.bean.Notification;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.contentactivty.IdeaListActivity;
import io.zaltevia.valmeto.find.comment.FindCommentListActivity;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.manager.NotificationManager;
import io.zaltevia.lib.basic.model.BookDetailModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

@Route(path = "/app/CommentReplyNotificationActivity")
public class CommentReplyNotificationActivity extends SkeletonBaseActivity {

    /**
     * Same key as the autowired field and createIntent, and the extra name the injector reads.
     */
    private static final String NOTIFICATION_ID_KEY = "notificationId";

    /**
     * Names of extra fields stored on a notification, read through NotificationManager's typed
     * getters.
     */
    private static final String FRAGMENT_NAME_FIELD = "fragmentName";

    private static final String FRAGMENT_ID_FIELD = "fragmentId";

    private static final String ORIGINAL_COMMENT_FIELD = "originalComment";

    private static final String ORIGINAL_COMMENT_TIMESTAMP_FIELD = "originalCommentTimestamp";

    private static final String SOURCE_TYPE = "sourceType";

    /**
     * Source type value for which onRight opens the find comment list instead of requesting book
     * detail.
     */
    public static final int FIND = 2;

    @BindView(R.id.tv_sender_name)
    public AppCompatTextView tvSenderName;

    @BindView(R.id.iv_sender_avatar)
    public AppCompatImageView ivSenderAvatar;

    @BindView(R.id.tv_publish_time)
    public AppCompatTextView tvPublishTime;

    @BindView(R.id.tv_reply_content)
    public AppCompatTextView tvReplyContent;

    @BindView(R.id.tv_original_publish_time)
    public AppCompatTextView tvOriginalPublishTime;

    @BindView(R.id.tv_user_name)
    public AppCompatTextView tvUserName;

    @BindView(R.id.tv_fragment_name)
    public AppCompatTextView tvFragmentName;

    @BindView(R.id.tv_original_content)
    public AppCompatTextView tvOriginalContent;

    @BindView(R.id.title_view)
    public TitleView titleView;

    private Notification mNotification;

    /**
     * Stays 0 when no id is supplied; initializeData treats any value of 0 or less as "no
     * notification", so the body is left as laid out.
     */
    @Autowired(name = NOTIFICATION_ID_KEY)
    public long notificationId = 0;

    /**
     * Remains 0 when the notification is missing or lacks the field, and onRight then does
     * nothing.
     */
    private long mFragmentId;

    private int mSourceType;

    private final CompositeDisposable mDisposables = new CompositeDisposable();

    private void initializeData() {
        if (notificationId <= 0) {
            return;
        }
        // The lookup can return null; mFragmentId and mSourceType are only set when it finds a
        // notification.
        mNotification = NotificationManager.getInstance().getNotification(notificationId);
        if (mNotification != null) {
            mFragmentId = NotificationManager.getInstance().getFieldAsLong(mNotification, FRAGMENT_ID_FIELD, 0L);
            mSourceType = NotificationManager.getInstance().getFieldAsInt(mNotification, SOURCE_TYPE, 0);
        }
    }

    private void initializeTitleView() {
        titleView.setTitleText("通知详情");
        titleView.showBackButton();
        titleView.setRightButtonText("查看");
        // Only the right button is handled by this listener class.
        titleView.setListener(new TitleClickListener());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_reply_notification);
        // Views must be bound before the initializer methods below write to them.
        unbinder = ButterKnife.bind(this);
        initializeData();
        initializeTitleView();
        initializeMainView();
    }

    private void initializeMainView() {
        if (mNotification == null) {
            return;
        }
        // With no sender id, the app logo and app name are shown. With a sender, the avatar falls
        // back to the default image while loading or on error, is cropped to a circle, and an
        // empty sender name falls back to the app name.
        if (mNotification.getSenderId() != null) {
            PicassoHandler.getInstance().load(this,
                    mNotification.getSenderAvatar(), R.mipmap.default_avatar)
                    .placeholder(R.mipmap.default_avatar)
                    .error(R.mipmap.default_avatar)
                    .transform(new CircleTransform())
                    .into(ivSenderAvatar);
            if (StringUtil.isNullOrEmpty(mNotification.getSenderName())) {
                tvSenderName.setText(R.string.app_name);
            } else {
                tvSenderName.setText(mNotification.getSenderName());
            }
        } else {
            Picasso.get().load(R.mipmap.logo_square).transform(new CircleTransform()).into(ivSenderAvatar);
            tvSenderName.setText(R.string.app_name);
        }
        tvPublishTime.setText(CalendarUtils.getRelativeTimeSpanString(mNotification.getPublishTime()));
        tvReplyContent.setText(mNotification.getTitle());
        // 原始名称
        UserBean userBean = UserService.getInstance().getUserBean();
        tvUserName.setText(userBean.getUsername());
        // 时间
        long originalTimeStamp = NotificationManager.getInstance().getFieldAsLong(mNotification, ORIGINAL_COMMENT_TIMESTAMP_FIELD, 0l);
        // A missing timestamp reads as 0 and leaves the original-time view unchanged.
        if (originalTimeStamp > 0) {
            tvOriginalPublishTime.setText(CalendarUtils.getRelativeTimeSpanString(originalTimeStamp));
        }
        String originalComment = NotificationManager.getInstance().getFieldAsString(mNotification, ORIGINAL_COMMENT_FIELD);
        tvOriginalContent.setText(originalComment);
        // A zero size with UNSPECIFIED lets each view report its natural width with no limit.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tvUserName.measure(spec, spec);
        tvOriginalPublishTime.measure(spec, spec);
        // Example: a 1080px screen, 96dp at density 3 giving 288px, and a 200px time view leave
        // 592px; a name measured at 700px is then capped at 592. The cast below requires the name
        // view's parent to be a RelativeLayout.
        int maxUserNameWidth = SystemUtil.getScreenWidth(this) - DensityUtil.dpToPx(this, 96) - tvOriginalPublishTime.getMeasuredWidth();
        if (tvUserName.getMeasuredWidth() > maxUserNameWidth) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvUserName.getLayoutParams();
            params.width = maxUserNameWidth;
            tvUserName.setLayoutParams(params);
        }
        String fragmentName = NotificationManager.getInstance().getFieldAsString(mNotification, FRAGMENT_NAME_FIELD);
        // An empty or missing fragment name leaves this view as laid out; otherwise the name is
        // placed in the quoted-title format.
        if (!TextUtils.isEmpty(fragmentName)) {
            tvFragmentName.setText(String.format("来自《%1$s》", fragmentName));
        }
    }

    private void requestContentData(long fragmentId) {
        // just(1) only starts the chain on the IO scheduler; flatMap ignores the value and issues
        // the book-detail request, and results are delivered on the main thread.
        mDisposables.add(Observable.just(1).subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<BookDetailModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<BookDetailModel>> apply(@NonNull Integer integer) throws Exception {
                        return ApiService.getBookDetail(getActivityContext(), fragmentId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        showLoadingDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs after success, error or disposal alike; the dialog is left alone
                        // once the activity is finishing.
                        if (isFinishing()) {
                            return;
                        }
                        hideLoadingDialog();
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<BookDetailModel>>() {
                    @Override
                    public void accept(@NonNull BaseJavaResponseModel<BookDetailModel> model) throws Exception {
                        // A null body or null data returns silently, and doFinally still hides the
                        // dialog.
                        if (isFinishing() || model == null || model.getData() == null) {
                            return;
                        }
                        hideLoadingDialog();
                        BookDetailModel book = model.getData();
                        // A book id of 0 or less opens the comment list for the fragment with
                        // request code 2007; otherwise the idea list opens for the book with the
                        // "REPLY" tag.
                        if (book.getBookId() <= 0) {
                            Intent intent = new Intent(getActivityContext(), CommentListActivity.class);
                            intent.putExtra("id", book.getFragmentId());
                            intent.putExtra("title", book.getTitle());
                            startActivityForResult(intent, 2007);
                        } else {
                            IdeaListActivity.launch(getActivityContext(), book.getBookId(),
                                    book.getTitle(), "REPLY", ProjectResourceHelper.getSourceByProjectType(0));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        if (isFinishing()) {
                            return;
                        }
                        hideLoadingDialog();
                        // The toast appears only when the error carries a message.
                        if (e != null && e.getMessage() != null) {
                            ShowToast.Short(getActivityContext(), e.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void onDestroy() {
        // clear disposes any pending request so its callbacks do not reach a destroyed activity,
        // while leaving the set usable.
        mDisposables.clear();
        super.onDestroy();
    }

    /**
     * onRight returns true on every path.
     */
    public class TitleClickListener extends TitleView.TitleClickListener {

        private TitleClickListener() {
        }

        @Override
        public boolean onRight() {
            // No fragment id means the notification was not found or lacks the field, so the tap
            // is consumed with no action.
            if (mFragmentId <= 0) {
                return true;
            }
            if (mSourceType == FIND) {
                // 跳转发现列表
                String fragmentName = NotificationManager.getInstance().getFieldAsString(mNotification, FRAGMENT_NAME_FIELD);
                FindCommentListActivity.launch(getActivityContext(), String.valueOf(mFragmentId), fragmentName);
            } else {
                requestContentData(mFragmentId);
            }
            return true;
        }
    }

    /**
     * Opens the replies of one notification, as the route does with its notificationId.
     */
    public static Intent createIntent(Context context, long notificationId) {
        Intent intent = new Intent(context, CommentReplyNotificationActivity.class);
        // Uses the same key the injector reads, so a started activity gets the id just as a routed
        // one does.
        intent.putExtra(NOTIFICATION_ID_KEY, notificationId);
        return intent;
    }
}
