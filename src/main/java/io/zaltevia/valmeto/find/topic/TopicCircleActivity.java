/*
 * Shows one topic circle: its cover, name, a row of fire icons for its hot index, member count,
 * tags and a join button. onCreate reads the section id, builds the presenter, wires the listeners
 * and loads the info behind a loading dialog; the presenter answers through the TopicCircleView
 * callbacks. The join button requires login, joins directly, and asks for confirmation before
 * leaving. mJoined flips only when the presenter reports a successful change. A LoginEvent from
 * the EventBus reloads the whole screen, and so does the retry on the failure view.
 */
package io.zaltevia.valmeto.find.topic;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.baselibrary.http.exception.NetWorkUnConnectException;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.ImageLoadUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.ToastUtils;
import io.zaltevia.baselibrary.utils.system.systembar.StatusBarUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.TopicCircleInfoModel;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.event.LoginEvent;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicCircleActivity extends SkeletonBaseActivity implements TopicCircleContract.TopicCircleView {

    private TopicCirclePresenter mTopicCirclePresenter;

    @BindView(R.id.iv_top)
    public AppCompatImageView mIvTop;

    @BindView(R.id.iv_back)
    public AppCompatImageView mIvBack;

    @BindView(R.id.tv_desc)
    public AppCompatTextView mTvDesc;

    @BindView(R.id.iv_cover)
    public AppCompatImageView mIvCover;

    @BindView(R.id.tv_circle_name)
    public AppCompatTextView mTvCircleName;

    @BindView(R.id.ll_action_value)
    public LinearLayoutCompat mLlActionValue;

    @BindView(R.id.tv_member_qty)
    public AppCompatTextView mTvMemberQty;

    @BindView(R.id.tv_join_status)
    public AppCompatTextView mTvJoinStatus;

    @BindView(R.id.rv_tag)
    public RecyclerView mRvTag;

    @BindView(R.id.load_failed_view)
    public LoadFailedView mLoadFailedView;

    @BindView(R.id.group_circle)
    public Group mGroupCircle;

    private static final String TOPIC_SECTION_ID = "topic_section_id";

    private long mTopicSectionId;

    /**
     * Local copy of the membership state, set from each loaded circle and toggled after each
     * successful join or exit.
     */
    private boolean mJoined;

    // 主题分类名称
    private String mTopicName;

    /**
     * Starts with no data; each successful load replaces its items with the circle's tags.
     */
    private final QuickAdapter<String> mTagAdapter = new QuickAdapter<String>(this, R.layout.item_topic_circle_tag, null) {
        @Override
        public void convert(BaseAdapterHelper helper, String item) {
            helper.setText(R.id.tv_tag, item);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_circle);
        unbinder = ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onLoginEvent can only run while the
        // activity exists.
        EventBus.getDefault().register(this);
        // Becomes -1 when the launcher left out the extra, and that id is passed to the presenter
        // unchanged.
        mTopicSectionId = getIntent().getLongExtra(TOPIC_SECTION_ID, -1L);
        mTopicCirclePresenter = new TopicCirclePresenter(this, this);
        initView();
        initListener();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public static void launch(Activity activity, long topicSectionId) {
        Intent intent = new Intent(activity, TopicCircleActivity.class);
        intent.putExtra(TOPIC_SECTION_ID, topicSectionId);
        activity.startActivity(intent);
    }

    private void handleCircleJoinStatusChange() {
        // Logged-out users are sent to login instead. A later LoginEvent reloads the circle, so
        // the button then shows the real membership.
        if (!UserService.getInstance().isLoggedIn()) {
            showLoginActivity();
            return;
        }
        if (!mJoined) {
            // Sends the join tap to analytics with the section id and the name from the last
            // successful load, which is still null before any load succeeds.
            SensorDataWrapper.appGroupClick("加入", StringUtil.makeSafe(mTopicSectionId), mTopicName);
            mTopicCirclePresenter.changeCircleJoinStatus(mTopicSectionId, true);
        } else {
            // Leaving needs confirmation: only the confirm button calls exitCircle, and the cancel
            // button just dismisses the dialog.
            DialogUtils.showConfirmDialog(this, "确定退出圈子吗?", "确定", (dialog, which) -> exitCircle(dialog, which), "取消", (dialog, which) -> {
                if (null != dialog) {
                    dialog.dismiss();
                }
            });
        }
    }

    private void exitCircle(DialogInterface dialog, int which) {
        // The flag is not toggled here; onResultChangeCircleJoinStatus does that once the
        // presenter reports the outcome.
        mTopicCirclePresenter.changeCircleJoinStatus(mTopicSectionId, false);
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    private void initListener() {

        // Each clickable view drops repeated taps that come within 500 ms.
        RxView.clicks(mIvBack).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(unit -> finish());

        // 描述点击暂不处理
        RxView.clicks(mTvDesc).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unit -> {
        });

        RxView.clicks(mTvJoinStatus).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(unit -> {
                    handleCircleJoinStatusChange();
                });
        // 加载失败点击
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // Retries with the same section id and shows the loading dialog again.
                loadData();
            }
        });
    }

    private void initView() {
        StatusBarUtils.setTranslucentForImageView(this, 0, mIvBack);
        // Tags scroll horizontally in a single row.
        mRvTag.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRvTag.setAdapter(mTagAdapter);
    }

    private void loadData() {
        // Both the success callback and the failure callback hide this dialog.
        showLoadingDialog();
        this.mTopicCirclePresenter.getTopicCircleInfo(mTopicSectionId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        if (null == loginEvent) {
            return;
        }
        loadData();
    }

    /**
     * Passing true shows the load-failure view, uses back_icon and hides the description. Passing
     * false does the opposite and uses the white back icon.
     */
    private void setMultStatusView(boolean normal) {
        mIvBack.setImageResource(normal ? R.mipmap.back_icon : R.mipmap.icon_back_tv_white);
        mLoadFailedView.setVisibility(normal ? View.VISIBLE : View.GONE);
        mTvDesc.setVisibility(normal ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResultCircleInfoSuccess(TopicCircleInfoModel circleInfoModel) {
        mTopicName = circleInfoModel.getName();
        SensorDataWrapper.appGroupPv(StringUtil.makeSafe(circleInfoModel.getId()), mTopicName);
        setMultStatusView(false);
        String coverUrl = circleInfoModel.getCoverImg();
        ImageLoadUtils.getInstance().loadImage(mIvTop, coverUrl);
        ImageLoadUtils.getInstance().loadImage(mIvCover, coverUrl);
        mTvCircleName.setText(circleInfoModel.getName());
        int actionValue = circleInfoModel.getHotIndex();
        // Cleared first, so a reload does not add icons on top of the ones from the previous load.
        mLlActionValue.removeAllViews();
        // One fire icon per point of hot index: a hot index of 3 gives three icons, and 0 or a
        // negative value gives none.
        for (int i = 0; i < actionValue; i++) {
            AppCompatImageView imageView = new AppCompatImageView(this);
            imageView.setImageResource(R.mipmap.icon_circle_fire);
            mLlActionValue.addView(imageView);
        }
        String memberQty = io.zaltevia.baselibrary.utils.TextUtils.formatStandardCountText(circleInfoModel.getMemberCount());
        mTvMemberQty.setText(String.format("%s个成员", memberQty));
        mJoined = circleInfoModel.isJoined();
        // Restyles the join button from the membership value the server sent.
        setCircleJoinStatus();
        List<String> tagList = circleInfoModel.getTags();
        mTagAdapter.replaceAll(tagList);
        hideLoadingDialog();
        // Made visible only here, after every field above is filled.
        mGroupCircle.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResultCircleInfoFail(Throwable throwable) {
        hideLoadingDialog();
        setMultStatusView(true);
        // A missing network connection shows the failure view's extra button instead of a toast;
        // any other error shows its message in a toast.
        boolean error = throwable instanceof NetWorkUnConnectException;
        mLoadFailedView.setSeeMoreBtnVisible(error);
        if (!error) {
            ToastUtils.showShort(throwable.getMessage());
        }
    }

    private void setCircleJoinStatus() {
        // Lets a late callback return without touching a cleared view field.
        if (null == mTvJoinStatus) {
            return;
        }
        mTvJoinStatus.setText(mJoined ? "已加入" : "加入");
        mTvJoinStatus.setTextColor(getResources().getColor(mJoined ? R.color.white : R.color.default_text));
        mTvJoinStatus.setBackgroundResource(mJoined ? R.drawable.bg_circle_joined : R.drawable.shape_fdd000_radius_15dp);
        // The add icon on the left appears only while the user has not joined.
        Drawable leftDrawable = mJoined ? null : getResources().getDrawable(R.mipmap.find_content_title_admire_add);
        mTvJoinStatus.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
    }

    @Override
    public void onResultChangeCircleJoinStatus(boolean changeResult, String msg) {
        // The message appears whether or not the change succeeded.
        ShowToast.Short(BaseLibApplication.getApplication(), msg);
        if (changeResult) {
            // Toggles the current value instead of taking it from the request, so the flag follows
            // the last confirmed change.
            mJoined = !mJoined;
            setCircleJoinStatus();
        }
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

}
