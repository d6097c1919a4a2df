/*
 * Shows a task list whose layout depends on whether the user is logged in. onCreate binds the
 * views, builds two outer lists of task groups and wires the clicks. Each group row holds its own
 * nested list of tasks. Every onResume, pull-to-refresh, claimed reward and successful WeChat bind
 * sends both the task-center request and the user-info request. The presenters answer through the
 * view callbacks at the bottom, which pick the visible container (mRlLogin, mRlLogout or
 * mLlNotNetwork) and fill the lists and header. mIsFirstLoad limits the footer and the no-network
 * panel to the first response. Task buttons branch on the task's targetEvent: status 3 claims a
 * reward, and other statuses lead to login, WeChat binding, a VIP check or a page jump.
 */
package io.zaltevia.valmeto.club.task;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.socialize.bean.SHARE_MEDIA;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.baselibrary.user.bean.UserInfoResponseModel;
import io.zaltevia.baselibrary.utils.AndroidUtil;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoader;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.List;

/**
 * Registers this screen with ARouter under this path, so it can be opened with
 * ARouter.getInstance().build(path).navigation(), the same way this class opens
 * "/app/MyRewardActivity".
 */
@Route(path = "/app/TaskCenterActivity")
public class TaskCenterActivity extends SkeletonUMBaseActivity implements TaskCenterContract.TaskCenterView, UserInfoContract.UserInfoView, ReceiveRewardContract.ReceiveRewardView, BindWechatContract.BindWechatView {

    @BindView(R.id.iv_back)
    public AppCompatImageView mIvBack;

    @BindView(R.id.tv_title_view)
    public TitleView mTvTitleView;

    @BindView(R.id.ll_not_network)
    public LinearLayoutCompat mLlNotNetwork;

    @BindView(R.id.ptr_frame_layout)
    public PtrClassicFrameLayout mPcflRefresh;

    @BindView(R.id.tv_task_des)
    public AppCompatTextView mTvTaskDes;

    @BindView(R.id.rcv_new_user_task)
    public RecyclerView mRcvNewUserTask;

    @BindView(R.id.rcv_task)
    public RecyclerView mRcvTask;

    @BindView(R.id.rl_login)
    public RelativeLayout mRlLogin;

    @BindView(R.id.rl_logout)
    public RelativeLayout mRlLogout;

    @BindView(R.id.iv_back_logout)
    public AppCompatImageView mIvBackLogout;

    @BindView(R.id.iv_default_head)
    public AppCompatImageView mIvDefaultHead;

    @BindView(R.id.ll_login)
    public LinearLayoutCompat mLlLogin;

    @BindView(R.id.iv_open_vip)
    public AppCompatImageView mIvOpenVip;

    @BindView(R.id.ll_hint)
    public LinearLayoutCompat mLlHint;

    @BindView(R.id.iv_hint_close)
    public AppCompatImageView mIvHintClose;

    @BindView(R.id.load_failed_view)
    public LoadFailedView mLoadFailedView;

    public LinearLayoutCompat mRlMyReward;

    public AppCompatTextView mTvIntegral;

    public AppCompatTextView mTvVipTime;

    public AppCompatTextView mTvDeadlineTimedText;

    /**
     * Holds the last non-null task-center response and stays null until the first one arrives. The
     * rules click handler returns early while it is null, and setDataForAdapter reads its group
     * count to decide which divider to show.
     */
    private TaskCenterModel mTaskCenterModel;

    private TaskCenterPresenter mTaskCenterPresenter;

    private UserInfoPresenter mUserInfoPresenter;

    private ReceiveRewardPresenter mReceiveRewardPresenter;

    private BindWechatPresenter mBindWechatPresenter;


    private MultiQuickAdapter<TaskCenterModel.TaskGroup> mTaskGroupLogOutAdapter;

    private MultiQuickAdapter<TaskCenterModel.TaskGroup> mTaskGroupLoginAdapter;

    /**
     * Overwritten each time any group row is bound, so after a pass it holds the name of whichever
     * group bound last. Listeners must use their own final copy (groupModule), not this field.
     */
    public String missionModule;

    /**
     * Running total of vertical scroll on mRcvTask, built from each dy. For example, 300 down and
     * 300 back up sums to 0, which counts as being at the top, so pull-to-refresh is allowed
     * again.
     */
    private float mScrolledDostance = 0;

    /**
     * True until the first task-center response of either kind arrives. Until then, a null model
     * can add the footer and a failure with no connection can show the no-network panel.
     */
    private boolean mIsFirstLoad = true;

    /**
     * Sizes the footer to the full device width and to the device height minus 144dp. For example,
     * a 2000px-high screen at density 3 loses 432px, giving a 1568px footer.
     */
    private void initFooterView() {
        // Inflating against mRcvTask with attachToRoot false gives the view layout params from the
        // parent. Without a parent, getLayoutParams() below would return null.
        View inflate = LayoutInflater.from(BaseLibApplication.getApplication()).inflate(R.layout.footer_task_center, mRcvTask, false);
        int deviceHeight = AndroidUtil.getDeviceHeight(BaseLibApplication.getApplication());
        int deviceWidth = AndroidUtil.getDeviceWidth(BaseLibApplication.getApplication());
        int px = DensityUtil.dpToPx(BaseLibApplication.getApplication(), 144);
        ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
        layoutParams.width = deviceWidth;
        layoutParams.height = deviceHeight - px;
        inflate.setLayoutParams(layoutParams);
        // Only the login adapter gets a footer. The single caller runs it once, on a first-load
        // null model while logged in.
        mTaskGroupLoginAdapter.addFooterView(inflate);
    }

    private void initHeaderView() {
        // The header is inflated without a parent. The casts below require those ids in
        // header_task_center to be of these widget types.
        View inflate = getLayoutInflater().inflate(R.layout.header_task_center, null);
        mRlMyReward = (LinearLayoutCompat) inflate.findViewById(R.id.header_task_center_ll_my_reward);
        mTvIntegral = (AppCompatTextView) inflate.findViewById(R.id.header_task_center_tv_integral);
        mTvVipTime = (AppCompatTextView) inflate.findViewById(R.id.header_task_center_tv_vip_time);
        mTvDeadlineTimedText = (AppCompatTextView) inflate.findViewById(R.id.header_task_center_tv_deadline_timed_text);
        // Only the login list carries this header, so the points, VIP date and my-reward views
        // appear only in the logged-in layout.
        mTaskGroupLoginAdapter.addHeaderView(inflate);
    }


    private void initLoginAadapter() {
        // Builds the total that the refresh check below uses to tell whether the task list is back
        // at the top.
        mRcvTask.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mScrolledDostance += dy;
            }
        });

        mPcflRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the list's total scroll is zero or less. The
                // library's pull-down check then runs against the mRlLogin container instead of
                // the content view passed in.
                if (0 >= mScrolledDostance) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRlLogin, header);
                }
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh sends both requests. Only the task-center callbacks call
                // refreshComplete, so the spinner stops when that answer returns, whichever way it
                // goes.
                mTaskCenterPresenter.onRequestTaskCenterInfo();
                mUserInfoPresenter.onRequestUserInfo();
            }
        });

        mRcvTask.setLayoutManager(new LinearLayoutManager(getActivityContext()));

        // Both outer adapters use the same row layout and bind through setDataForAdapter, so any
        // change there affects the logged-in and logged-out lists alike.
        mTaskGroupLoginAdapter = new MultiQuickAdapter<TaskCenterModel.TaskGroup>(getActivityContext(), R.layout.adapter_task_group) {
            @Override
            public void convert(BaseAdapterHelper helper, TaskCenterModel.TaskGroup item) {
                setDataForAdapter(helper, item);
            }
        };

        mRcvTask.setAdapter(mTaskGroupLoginAdapter);
        // The header must be added after the adapter exists. It also has to run before
        // setClickListener, which reads mRlMyReward from this header.
        initHeaderView();
        mTaskGroupLoginAdapter.setLoadingLayoutShowStatus(2);
    }


    private void initLogoutAadapter() {
        mRcvNewUserTask.setLayoutManager(new LinearLayoutManager(getActivityContext()));

        mTaskGroupLogOutAdapter = new MultiQuickAdapter<TaskCenterModel.TaskGroup>(getActivityContext(), R.layout.adapter_task_group) {
            @Override
            public void convert(BaseAdapterHelper helper, TaskCenterModel.TaskGroup item) {
                setDataForAdapter(helper, item);
            }
        };

        mRcvNewUserTask.setAdapter(mTaskGroupLogOutAdapter);

        mTaskGroupLogOutAdapter.setLoadingLayoutShowStatus(2);
    }


    /**
     * Each presenter takes this activity for both constructor arguments and reports back through
     * the matching view interface that this class implements.
     */
    private void initPresenter() {
        mTaskCenterPresenter = new TaskCenterPresenter(this, this);
        mUserInfoPresenter = new UserInfoPresenter(this, this);
        mReceiveRewardPresenter = new ReceiveRewardPresenter(this, this);
        mBindWechatPresenter = new BindWechatPresenter(this, this);
    }


    /**
     * The hint stays visible until the stored flag is true. The close button writes that flag, so
     * once the hint is dismissed it stays hidden on later launches.
     */
    private void initTaskDelayHint() {
        if (SharePreferencesUtil.getInstance().getBoolean(BaseLibApplication.getApplication(), "zaltevia_normal", "SP_49", false)) {
            mLlHint.setVisibility(View.GONE);
        } else {
            mLlHint.setVisibility(View.VISIBLE);
        }
    }

    private void initTitleView() {
        mTvTitleView.setTitleText(getResources().getString(R.string.task_center));
        mTvTitleView.showBackButton();
        mTvTitleView.showBottomLine(false);
    }


    /**
     * Must run after initLoginAadapter; otherwise mRlMyReward, which comes from the header, is
     * still null and the listener cannot be set.
     */
    private void setClickListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mIvBackLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTvTaskDes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any task-center response has been stored, a tap on the description does
                // nothing.
                if (null == mTaskCenterModel) {
                    return;
                }
                RulesDesPopupWindow rulesDesPopupWindow = new RulesDesPopupWindow(getActivityContext(), getResources().getString(R.string.task_des), mTaskCenterModel.taskRuleText);
                rulesDesPopupWindow.showAtLocation(mTvTaskDes, Gravity.BOTTOM, 0, 0);
                SensorDataWrapper.totalMissioncenterPositionClick("", "", "", "", "任务说明");
            }
        });

        mRlMyReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/app/MyRewardActivity").navigation();
                SensorDataWrapper.totalMissioncenterPositionClick("", "", "", "", "我的奖励");
            }
        });

        mIvDefaultHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The avatar, the login row and the open-VIP image all call showLoginActivity(0)
                // and differ only in the label they send to analytics.
                showLoginActivity(0);
                SensorDataWrapper.totalMissioncenterPositionClick("", "", "", "", "立即登录");
            }
        });

        mLlLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoginActivity(0);
                SensorDataWrapper.totalMissioncenterPositionClick("", "", "", "", "立即登录");
            }
        });

        mIvOpenVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoginActivity(0);
                SensorDataWrapper.totalMissioncenterPositionClick("", "", "", "", "开通VIP");
            }
        });

        mIvHintClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Persisting true here is what makes initTaskDelayHint hide the hint on the next
                // creation.
                SharePreferencesUtil.getInstance().putBoolean(BaseLibApplication.getApplication(), "zaltevia_normal", "SP_49", true);
                mLlHint.setVisibility(View.GONE);
            }
        });


        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // Retry reuses onResume, which calls super.onResume() again and then resends both
                // requests.
                onResume();
            }
        });
    }


    /**
     * Binds one group row: background image, divider, name, then a nested task list built from the
     * group's taskInfoList. Everything runs inside a try, so an exception leaves the row partly
     * bound and only prints the stack trace.
     */
    private void setDataForAdapter(BaseAdapterHelper helper, TaskCenterModel.TaskGroup item) {
        if (null == item) {
            return;
        }
        try {
            // The background image shows only for adapter position 1, and only while the user is
            // logged in.
            helper.setVisible(R.id.adapter_task_group_iv_bg, (1 == helper.getAdapterPosition()) && UserService.getInstance().isLoggedIn());

            // The row whose adapter position equals the group count gets line2 instead of line1.
            // For example, with three groups only position 3 swaps dividers.
            if (null != mTaskCenterModel
                    && null != mTaskCenterModel.taskGroup
                    && mTaskCenterModel.taskGroup.size() == helper.getAdapterPosition()) {
                helper.setVisible(R.id.adapter_task_group_view_line1, false);
                helper.setVisible(R.id.adapter_task_group_view_line2, true);
            } else {
                helper.setVisible(R.id.adapter_task_group_view_line1, true);
                helper.setVisible(R.id.adapter_task_group_view_line2, false);
            }

            if (null != item.taskType) {
                missionModule = item.taskType.name;
                helper.setText(R.id.adapter_task_group_tv_name, missionModule);
            } else {
                missionModule = "";
            }
            // This final copy is what the nested click listeners capture, so each row reports its
            // own group name even though missionModule keeps changing.
            final String groupModule = missionModule;

            List<TaskCenterModel.TaskGroup.TaskInfo> taskInfoList = item.taskInfoList;
            // A group with a null or empty task list stops here after its name is set, and no
            // nested adapter is created for it.
            if (null == taskInfoList
                    || 0 == taskInfoList.size()) {
                return;
            }
            RecyclerView recyclerView = helper.getConvertView().findViewById(R.id.adapter_task_group_rcv_task);
            // Each bind of a group row creates a new layout manager and a new nested adapter for
            // the inner RecyclerView.
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext()));
            MultipleItemAdapter<TaskCenterModel.TaskGroup.TaskInfo, BaseAdapterHelper> multipleItemAdapter = new MultiQuickAdapter<TaskCenterModel.TaskGroup.TaskInfo>(getActivityContext(), R.layout.adapter_new_user_task) {
                @Override
                public void convert(BaseAdapterHelper helper, TaskCenterModel.TaskGroup.TaskInfo item) {
                    if (null == item) {
                        return;
                    }
                    // The schedule text joins the raw strings as progress/total. For example,
                    // taskProcessCount "2" and taskTotalCount "5" show "2/5".
                    helper.setText(R.id.adapter_new_user_task_tv_title, item.name)
                            .setText(R.id.adapter_new_user_task_tv_des, item.description)
                            .setText(R.id.adapter_new_user_task_tv_gift, item.marketText)
                            .setText(R.id.adapter_new_user_task_tv_get_btn, item.targetButtonName)
                            .setText(R.id.adapter_new_user_task_tv_schedule, item.taskProcessCount + "/" + item.taskTotalCount);

                    if (StringUtil.isNullOrEmpty(item.marketText)) {
                        helper.getTextView(R.id.adapter_new_user_task_tv_gift).setVisibility(View.GONE);
                    } else {
                        helper.getTextView(R.id.adapter_new_user_task_tv_gift).setVisibility(View.VISIBLE);
                    }

                    if (StringUtil.isNotEmpty(item.taskIcon)) {
                        FdImageLoader.with(getActivityContext())
                                .loadModel(item.taskIcon)
                                .into(helper.getImageView(R.id.adapter_new_user_task_iv_img));
                    }

                    AppCompatTextView textViewTitle = helper.getTextView(R.id.adapter_new_user_task_tv_title);
                    // The rules icon on the title appears only when taskDeclare is set. The title
                    // click listener is attached either way but returns at once when there is no
                    // text to show.
                    if (StringUtil.isNotEmpty(item.taskDeclare)) {
                        textViewTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_task_rules), null);
                        textViewTitle.setCompoundDrawablePadding(DensityUtil.dpToPx(BaseLibApplication.getApplication(), 6));
                    } else {
                        textViewTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        textViewTitle.setCompoundDrawablePadding(DensityUtil.dpToPx(BaseLibApplication.getApplication(), 0));
                    }
                    textViewTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (StringUtil.isNullOrEmpty(item.taskDeclare)) {
                                return;
                            }
                            RulesDesPopupWindow rulesDesPopupWindow = new RulesDesPopupWindow(getActivityContext(), getResources().getString(R.string.rules_des), item.taskDeclare);
                            rulesDesPopupWindow.showAtLocation(mTvTaskDes, Gravity.BOTTOM, 0, 0);
                            SensorDataWrapper.totalMissioncenterPositionClick("" + item.tid, item.name, item.taskStatusName, groupModule, "任务规则");
                        }
                    });

                    // showButtonIcon swaps the action button for an icon. Both views are set
                    // explicitly because this row view can be reused for another task.
                    if (item.showButtonIcon) {
                        helper.setVisible(R.id.adapter_new_user_task_iv_next_time_come, true);
                        helper.setVisible(R.id.adapter_new_user_task_tv_get_btn, false);
                    } else {
                        helper.setVisible(R.id.adapter_new_user_task_iv_next_time_come, false);
                        helper.setVisible(R.id.adapter_new_user_task_tv_get_btn, true);
                    }

                    AppCompatTextView textViewButton = helper.getTextView(R.id.adapter_new_user_task_tv_get_btn);
                    // Status 3 gets its own button colours. The same status makes the click
                    // handler below claim the reward instead of running the task's action.
                    if (3 == item.taskStatus) {
                        textViewButton.setBackgroundResource(R.drawable.bg_fffdd000_fffff8d6_radius_15);
                        textViewButton.setTextColor(getResources().getColor(R.color.color_b88036));
                    } else {
                        textViewButton.setBackgroundResource(R.drawable.background_fdd000_round_15);
                        textViewButton.setTextColor(getResources().getColor(R.color.sub_default_text));
                    }

                    boolean isShowSchedule = item.showProcessBar;
                    helper.setVisible(R.id.adapter_new_user_task_ll_schedule, isShowSchedule);
                    View viewFinish = helper.getConvertView().findViewById(R.id.adapter_new_user_task_view_finish_schedule);
                    View viewNoFinish = helper.getConvertView().findViewById(R.id.adapter_new_user_task_view_no_finish_schedule);

                    // The bar splits its width by weight: the finished part weighs
                    // taskProcessCount and the unfinished part weighs total minus progress. For
                    // example, 2 of 5 gives weights 2 and 3, so 40 percent looks filled.
                    if (isShowSchedule) {
                        if (StringUtil.isNotEmpty(item.taskProcessCount)) {
                            float process = Float.parseFloat(item.taskProcessCount);
                            viewFinish.setLayoutParams(new LinearLayoutCompat.LayoutParams(0, LinearLayoutCompat.LayoutParams.WRAP_CONTENT, process));
                        }

                        if (StringUtil.isNotEmpty(item.taskTotalCount) && StringUtil.isNotEmpty(item.taskProcessCount)) {
                            float noFinish = Float.parseFloat(item.taskTotalCount) - Float.parseFloat(item.taskProcessCount);
                            viewNoFinish.setLayoutParams(new LinearLayoutCompat.LayoutParams(0, LinearLayoutCompat.LayoutParams.WRAP_CONTENT, noFinish));
                        }

                        // Only the exact strings "0" and "0.0" count as no progress and switch the
                        // unfinished part to its own background.
                        if ("0".equals(item.taskProcessCount) || "0.0".equals(item.taskProcessCount)) {
                            viewNoFinish.setBackgroundResource(R.drawable.bg_fff0f0f0_normal_radius_5);
                        }

                        // The full-bar drawable applies only when the two count strings are equal
                        // as text, so "5" and "5.0" do not match.
                        if (StringUtil.isNotEmpty(item.taskTotalCount) && item.taskTotalCount.equals(item.taskProcessCount)) {
                            viewFinish.setBackgroundResource(R.drawable.bg_ffdf62_fec616_normal_radius_5);
                        }
                    }

                    textViewButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String targetPage = item.targetPage;
                            String targetEvent = item.targetEvent;
                            // Dispatches on targetEvent. In every branch except rewardJump, status
                            // 3 claims the reward through mReceiveRewardPresenter; otherwise each
                            // event runs its own action. Unknown events do nothing but are still
                            // reported.
                            switch (targetEvent) {
                                case "login":
                                    if (3 == item.taskStatus) {
                                        mReceiveRewardPresenter.onRequestReceiveReward(item.tid, item.actionType);
                                    } else {
                                        showLoginActivity(0);
                                    }
                                    break;
                                case "bindWechat":
                                    if (3 == item.taskStatus) {
                                        mReceiveRewardPresenter.onRequestReceiveReward(item.tid, item.actionType);
                                    } else {
                                        // Starts a WeChat bind for the current user's uid, with
                                        // the value 2 and SHARE_MEDIA.WEIXIN. onResultBindSuccess
                                        // or onResultBindError receives the result.
                                        mBindWechatPresenter.onRequestBind(
                                                String.valueOf(UserService.getInstance().getUserBean().getUid()),
                                                2,
                                                SHARE_MEDIA.WEIXIN);
                                    }
                                    break;
                                case "vipExclusive":
                                    if (3 == item.taskStatus) {
                                        mReceiveRewardPresenter.onRequestReceiveReward(item.tid, item.actionType);
                                    } else {
                                        // Only a VIP who is not on a trial jumps to the target
                                        // page. Anyone else gets the open-VIP popup instead.
                                        boolean isJumpReader = userBean.getIs_vip() && !userBean.getIs_trial();
                                        if (isJumpReader) {
                                            JumpManager.getInstance().jump(getActivityContext(), targetPage, "FROM_TASK_CENTER");
                                        } else {
                                            OpenVipPopupWindow openVipPopupWindow = new OpenVipPopupWindow(getActivityContext());
                                            openVipPopupWindow.showAtLocation(mTvTaskDes, Gravity.BOTTOM, 0, 0);
                                        }
                                    }
                                    break;
                                case "universalJump":
                                    if (3 == item.taskStatus) {
                                        mReceiveRewardPresenter.onRequestReceiveReward(item.tid, item.actionType);
                                    } else {
                                        JumpManager.getInstance().jump(getActivityContext(), targetPage, "FROM_TASK_CENTER");
                                    }
                                    break;
                                // rewardJump ignores taskStatus and always jumps to targetPage.
                                case "rewardJump":
                                    JumpManager.getInstance().jump(getActivityContext(), targetPage, "FROM_TASK_CENTER");
                                    break;
                                default:
                                    break;
                            }
                            // Runs after every branch, including the default, so each button tap
                            // is reported once with the task id, name, status name and group.
                            SensorDataWrapper.totalMissioncenterPositionClick("" + item.tid, item.name, item.taskStatusName, groupModule, "任务");
                        }
                    });
                }
            };
            recyclerView.setAdapter(multipleItemAdapter);
            multipleItemAdapter.setLoadingLayoutShowStatus(2);
            // replaceAll fills the nested list after the adapter is attached, using the same false
            // argument as the outer lists.
            multipleItemAdapter.replaceAll(item.taskInfoList, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The init order matters. ButterKnife must bind first. initLoginAadapter creates the header
     * that setClickListener reads. The presenters are created last, which works because they are
     * first used in onResume, after onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_center);
        unbinder = ButterKnife.bind(this);
        // Sets a stored boolean flag to true every time this screen is created.
        SharePreferencesUtil.getInstance().putBoolean(BaseLibApplication.getApplication(), "zaltevia_normal", "SP_48", true);
        initTitleView();
        initTaskDelayHint();
        initLoginAadapter();
        initLogoutAadapter();
        setClickListener();
        initPresenter();
    }


    @Override
    public boolean onNeedShowFloatView() {
        // Returning false tells the base activity that this screen shows no floating view.
        return false;
    }

    @Override
    public void onResponseTaskCenterInfoSuccess(TaskCenterModel model) {
        // The refresh spinner stops and pull-to-refresh is re-enabled before the model is checked,
        // so a null model also ends the refresh.
        if (null != mPcflRefresh) {
            mPcflRefresh.refreshComplete();
            mPcflRefresh.setEnabled(true);
        }

        // On a first-load null model while logged in, the screen still switches to the logged-in
        // layout and adds the footer. If logged out, nothing changes and mIsFirstLoad stays true.
        if (null == model) {
            if (mIsFirstLoad) {
                if (UserService.getInstance().isLoggedIn()) {
                    mIsFirstLoad = false;
                    mRlLogin.setVisibility(View.VISIBLE);
                    mRlLogout.setVisibility(View.GONE);
                    mLlNotNetwork.setVisibility(View.GONE);
                    initFooterView();
                }
            }
            return;
        }

        mTaskCenterModel = model;
        // Data goes to whichever adapter matches the current login state, and only that state's
        // container is shown.
        if (UserService.getInstance().isLoggedIn()) {
            mTaskGroupLoginAdapter.replaceAll(model.taskGroup, false);
            mRlLogin.setVisibility(View.VISIBLE);
            mRlLogout.setVisibility(View.GONE);
        } else {
            mTaskGroupLogOutAdapter.replaceAll(model.taskGroup, false);
            mRlLogin.setVisibility(View.GONE);
            mRlLogout.setVisibility(View.VISIBLE);
        }
        mLlNotNetwork.setVisibility(View.GONE);
        mIsFirstLoad = false;
        SensorDataWrapper.totalMissioncenterPositionLoad();
    }

    @Override
    public void onResponseTaskCenterInfoFailed(Throwable e) {
        if (null != mPcflRefresh) {
            mPcflRefresh.refreshComplete();
            mPcflRefresh.setEnabled(true);
        }

        // The no-network panel replaces both containers only if the very first request fails while
        // there is no connection. Later failures leave the current content as it is.
        if (mIsFirstLoad) {
            if (!NetWorkUtils.isNetConnect(getActivityContext())) {
                mRlLogin.setVisibility(View.GONE);
                mRlLogout.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
            }
        }
        // Cleared whether or not the panel was shown, so later failures never switch to the
        // no-network panel.
        mIsFirstLoad = false;
    }

    @Override
    public void onResponseReceiveRewardSuccess(RewardModel model) {
        // A null model or an empty rewardInfo list shows no popup and skips the reload.
        if (null == model) {
            return;
        }

        if (null == model.rewardInfo
                || 0 == model.rewardInfo.size()) {
            return;
        }

        GetRewardPopupWindow getRewardPopupWindow = new GetRewardPopupWindow(getActivityContext(), model.rewardInfo);
        getRewardPopupWindow.showAtLocation(mTvTaskDes, Gravity.BOTTOM, 0, 0);
        // After a claim, both requests are resent so task statuses and the points in the header
        // update.
        mTaskCenterPresenter.onRequestTaskCenterInfo();
        mUserInfoPresenter.onRequestUserInfo();
    }

    @Override
    public void onResultBindSuccess() {
        mTaskCenterPresenter.onRequestTaskCenterInfo();
        mUserInfoPresenter.onRequestUserInfo();
    }

    @Override
    public void onResultBindError(Throwable e) {
        // A null error shows no toast. Otherwise the throwable's message is shown briefly.
        if (null == e) {
            return;
        }
        ShowToast.Short(BaseLibApplication.getApplication(), e.getMessage());
    }

    @Override
    public void onResponseUserInfoSuccess(UserInfoResponseModel model) {
        if (null == model) {
            return;
        }

        // The response is stored in UserService first. The values below are read back from its
        // UserBean, not from the model.
        UserService.getInstance().setUserInfo(model, BaseLibApplication.getApplication());

        UserBean userBean = UserService.getInstance().getUserBean();
        long point = 0;
        // A missing point value shows as 0.
        if (userBean.getPoint() != null) {
            point = userBean.getPoint();
        }
        mTvIntegral.setText(point + "");
        HDUserManager.UserRoleEnum userRole = UserService.getInstance().getUserRole();
        // -1 marks a missing expiry time. In that case the VIP and deadline texts are left as they
        // were.
        long expireTime = -1;
        if (userBean.getExpire_time() != null) {
            expireTime = userBean.getExpire_time();
        }
        if (expireTime != -1) {
            long sub = CalendarUtils.distanceTodayTime(BaseLibApplication.getApplication(), expireTime);
            // A non-positive distance from today counts as expired. The deadline label is hidden,
            // and the text changes only for the VIP_EXPIRE and TRIAL_EXPIRE roles; any other role
            // keeps its previous text.
            if (0 >= sub) {
                mTvDeadlineTimedText.setVisibility(View.GONE);
                if (HDUserManager.UserRoleEnum.VIP_EXPIRE == userRole) {
                    mTvVipTime.setText(getResources().getString(R.string.expired));
                } else if (HDUserManager.UserRoleEnum.TRIAL_EXPIRE == userRole) {
                    mTvVipTime.setText(getResources().getString(R.string.experience_expired));
                }
            } else {
                // A future expiry is shown in yyyy.MM.dd format. The deadline label becomes
                // visible even when the role is neither IS_TRIAL nor IS_VIP, in which case it
                // keeps its earlier text.
                mTvVipTime.setText(CalendarUtils.getFormatTime(expireTime, "yyyy.MM.dd"));
                if (HDUserManager.UserRoleEnum.IS_TRIAL == userRole) {
                    mTvDeadlineTimedText.setText(getResources().getString(R.string.experience_expire));
                } else if (HDUserManager.UserRoleEnum.IS_VIP == userRole) {
                    mTvDeadlineTimedText.setText(getResources().getString(R.string.expire));
                }
                mTvDeadlineTimedText.setVisibility(View.VISIBLE);
            }

        }

        // The containers are toggled again here because the login state may have changed since the
        // task-center response arrived.
        if (UserService.getInstance().isLoggedIn()) {
            mRlLogin.setVisibility(View.VISIBLE);
            mRlLogout.setVisibility(View.GONE);
        } else {
            mRlLogin.setVisibility(View.GONE);
            mRlLogout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both requests are resent every time the screen comes to the front, for example on return
     * from the login screen. The load-failed retry calls this method too.
     */
    @Override
    public void onResume() {
        super.onResume();
        mTaskCenterPresenter.onRequestTaskCenterInfo();
        mUserInfoPresenter.onRequestUserInfo();
    }
}
