/*
 * Shows a personal book list screen: a header with two reward slots and either a countdown or a
 * task text, above a list of books drawn in alternating left and right layouts. onResume asks
 * ExclusiveBookListPresenter for the list. The success callback stores the model in mModel, fills
 * the header and rebinds the adapter, and the click handlers, progress texts and countdown all
 * read that shared model. The reward status and the finished-book count decide whether a tap shows
 * a toast, opens ContinueStudyPopWindow or requests a reward, and a granted reward triggers
 * another list request. A Timer posts an EventBus event each second, and the main-thread
 * subscriber lowers mInvalidTimeLength and reloads the list once it runs out.
 */
package io.zaltevia.valmeto.book;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.bean.SmallTargetRecordTB;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.MainActivity;
import io.zaltevia.valmeto.api.ExclusiveBookListDetailModel;
import io.zaltevia.valmeto.api.RewardSucessModel;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.dao.SmallTargetRecordTBDaoHelper;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.sensors.SensorDataWrapper;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;

import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 专属书单页
 */
@Route(path = "/app/ExclusiveBookListActivity")
public class ExclusiveBookListActivity extends SkeletonUMBaseActivity implements ExclusiveBookListContract.ExclusiveBookListView {
    /**
     * Name of the string extra that the generated ARouter injector reads into mSource.
     */
    public static final String SOURCE = "SOURCE";  //页面跳转来源
    /**
     * Values 1 and 2 are also compared directly with reward status codes in the click handlers,
     * and they are passed to onRequestGetReward to pick the left or the right reward.
     */
    public static final int FIRST_REWARD = 1;  //第一次奖励
    public static final int SECOND_REWARD = 2;  //第二次奖励
    /**
     * Threshold in percent: the first book after sorting needs at least this playPercent before
     * the left button opens ContinueStudyPopWindow instead of showing a toast.
     */
    public static final int PLAY_PERCENT = 30;  //播放百分比

    private MultiQuickAdapter<ExclusiveBookListDetailModel.Book> mBookListAdapter;
    private ExclusiveBookListPresenter mExclusiveBookListPresenter;
    /**
     * Last successful list response. It stays null until the first one arrives, and every click
     * handler that needs it returns early while it is null.
     */
    private ExclusiveBookListDetailModel mModel;
    /**
     * Copied from rewardsInfo index 0 in setHeaderData and read later by the left button's click
     * handler; mRightRewardStatus does the same with index 1 for the right button.
     */
    private int mLeftRewardStatus;  //左边奖励状态
    private int mRightRewardStatus;  //右边奖励状态

    private View mHeaderView;  //head view
    private AppCompatTextView mTvStudyOneNumber;  //学习第一本书数量
    private AppCompatTextView mTvOneGift;  //学习第一本书奖品
    private AppCompatTextView mTvClickGet;  //点击获取
    private AppCompatTextView mTvStudyThreeNumber;  //学习第三本书数量
    private AppCompatTextView mTvAllGift;  //全部奖品
    private AppCompatTextView mTvClickCheck;  //点击查看
    private AppCompatTextView mTvDay;  //剩余天数
    private AppCompatTextView mTvHour;  //剩余小时 需做补0处理
    private AppCompatTextView mTvMinute;  //剩余分钟 需做补0处理
    private AppCompatTextView mTvSecond;  //剩余秒数 需做补0处理
    private AppCompatTextView mTvTaskDes;  //任务描述
    private LinearLayoutCompat mLlTime;  //剩余时间

    /**
     * Running sum of vertical scroll deltas in pixels, used to fade in the title bar.
     */
    private float mScrolledDostance = 0;  //滚动距离
    private Timer mTimer;  //定时器
    private TimerTask mTask;  //定时任务

    /**
     * Copied from the model in setHeaderData. The countdown handler only stops and reloads while
     * it is 2.
     */
    private int mSmallTargetStatus;  //小目标状态 2有效  3过期
    /**
     * Remaining time passed to CalendarUtils for the day, hour, minute and second fields. It is
     * lowered by 1 on each one-second tick.
     */
    private long mInvalidTimeLength;  //失效时间

    /**
     * Filled from the "SOURCE" intent extra by the generated ARouter injector, and compared with
     * "createTags" in onCreate.
     */
    @Autowired(name = SOURCE)
    public String mSource;  //页面跳转来源

    @BindView(R.id.activity_exclusive_book_list_iv_back)
    public AppCompatImageView mIvBack;  //返回
    @BindView(R.id.activity_exclusive_book_list_iv_share)
    public AppCompatImageView mIvShare;  //分享
    @BindView(R.id.activity_bookshelf_rcv_book)
    public RecyclerView mRcvBook;  //书列表
    @BindView(R.id.activity_bookshelf_tv_title)
    public AppCompatTextView mTvTitle;  //title
    @BindView(R.id.activity_bookshelf_view_bg_title)
    public View mViewBgTitle;  //title背景


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exclusive_book_list);
        // Binding must come first, because initAdapter and setClickListener use the bound views.
        unbinder = ButterKnife.bind(this);
        // The adapter must exist before initHeaderView adds the header to it. The header views
        // must exist before setClickListener attaches listeners to mTvClickGet and mTvClickCheck.
        initAdapter();
        initPresenter();
        initHeaderView();
        setClickListener();
        // Arriving from "createTags" sets the same SP_51 flag that a successful reward claim
        // writes.
        if ("createTags".equals(mSource)) {
            SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "zaltevia_normal", "SP_51", true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stops any running countdown before the reload. If the fresh model still has status 2,
        // setHeaderData restarts it from the server's invalidTimeLength.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTask != null) {
            mTask.cancel();
        }
        mExclusiveBookListPresenter.onRequestExclusiveBookList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Timer.cancel ends the timer thread, so no more countdown events are posted after the
        // screen is destroyed.
        if(mTimer != null) {
            mTimer.cancel();
        }
        if(mTask != null) {
            mTask.cancel();
        }
    }

    private void initPresenter() {
        mExclusiveBookListPresenter = new ExclusiveBookListPresenter(this, this);
    }

    private void initAdapter() {
        mRcvBook.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Rows come from mModel.books. The code treats position 1 as the first book and position
        // getDataListSize() as the last, leaving position 0 to the header.
        mBookListAdapter = new MultiQuickAdapter<ExclusiveBookListDetailModel.Book>(getApplicationContext(), R.layout.adapter_book_list) {
            @Override
            public void convert(BaseAdapterHelper helper, final ExclusiveBookListDetailModel.Book item) {
                if (item == null) {
                    return;
                }
                int index = helper.getAdapterPosition() & 1;  //按位置奇偶决定显示左侧或右侧布局
                // Example with three books at positions 1, 2 and 3: positions 1 and 3 are odd
                // (index 1, left layout), and position 2 is even (index 0, right layout).
                int adapterPosition = helper.getAdapterPosition();
                // Rows are recycled, so both layouts first get back the white background and 10dp
                // padding of adapter_book_list before the first and last rows change them.
                for (int id : new int[]{R.id.adapter_book_list_left_rl_all_layout, R.id.adapter_book_list_right_rl_all_layout}) {
                    helper.getConvertView().findViewById(id).setBackgroundColor(Color.WHITE);
                    helper.getConvertView().findViewById(id).setPadding(0, DensityUtil.dpToPx(getApplicationContext(), 10), 0, DensityUtil.dpToPx(getApplicationContext(), 10));
                }
                //如果为第一条，那么需要更换背景
                if (1 == adapterPosition) {
                    helper.getConvertView().findViewById(R.id.adapter_book_list_left_rl_all_layout).setBackgroundResource(R.drawable.bg_ffffff_top_round_5);
                } else if (mBookListAdapter.getDataListSize() == adapterPosition) {
                    //如果为最后一条，那么需要更换背景
                    if (index == 0) {
                        helper.getConvertView().findViewById(R.id.adapter_book_list_right_rl_all_layout).setBackgroundResource(R.drawable.bg_ffffff_bottom_round_5);
                        helper.getConvertView().findViewById(R.id.adapter_book_list_right_rl_all_layout).setPadding(0, DensityUtil.dpToPx(getApplicationContext(), 20), 0, DensityUtil.dpToPx(getApplicationContext(), 20));
                    } else {
                        helper.getConvertView().findViewById(R.id.adapter_book_list_left_rl_all_layout).setBackgroundResource(R.drawable.bg_ffffff_bottom_round_5);
                        helper.getConvertView().findViewById(R.id.adapter_book_list_left_rl_all_layout).setPadding(0, DensityUtil.dpToPx(getApplicationContext(), 20), 0, DensityUtil.dpToPx(getApplicationContext(), 20));
                    }
                }
                switch (index) {
                    case 0:
                        helper.setVisible(R.id.adapter_book_list_left_rl_all_layout, false);
                        helper.setVisible(R.id.adapter_book_list_right_rl_all_layout, true);
                        helper.setText(R.id.adapter_book_list_right_tv_name, item.name)
                                .setText(R.id.adapter_book_list_right_tv_playback_volume, getResources().getString(R.string.playback_volume) + TextUtils.formatReadText(item.totalReadCount))
                                .setText(R.id.adapter_book_list_right_tv_study_progress, getReadPercentText(item.bookReadStatus, item.bookId, item.fragmentId))
                                .setText(R.id.adapter_book_list_right_tv_des, item.noteContent);
                        // The divider beside the progress text is hidden whenever
                        // getReadPercentText returns an empty string, for example after the target
                        // has expired or when the user is logged out.
                        helper.setVisible(R.id.adapter_book_list_right_view_right_line, StringUtil.isNullOrEmpty(getReadPercentText(item.bookReadStatus, item.bookId, item.fragmentId)) ? false : true);
                        if (StringUtil.isNotEmpty(item.imgUrl)) {
                            Picasso.get()
                                    .load(item.imgUrl)
                                    .into(helper.<ImageView>getImageView(R.id.adapter_book_list_right_iv_img));
                        }
                        // The play icon opens the detail screen with autoPlay true, while a tap
                        // anywhere else on the row (set below) opens it with autoPlay false.
                        helper.getImageView(R.id.adapter_book_list_right_iv_play).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startBookDetail(item.fragmentId, item.bookId, item.name, true);
                            }
                        });
                        break;
                    case 1:
                        helper.setVisible(R.id.adapter_book_list_left_rl_all_layout, true);
                        helper.setVisible(R.id.adapter_book_list_right_rl_all_layout, false);
                        helper.setText(R.id.adapter_book_list_left_tv_name, item.name)
                                .setText(R.id.adapter_book_list_left_tv_playback_volume, getResources().getString(R.string.playback_volume) + TextUtils.formatReadText(item.totalReadCount))
                                .setText(R.id.adapter_book_list_left_tv_study_progress, getReadPercentText(item.bookReadStatus, item.bookId, item.fragmentId))
                                .setText(R.id.adapter_book_list_left_tv_des, item.noteContent);
                        helper.setVisible(R.id.adapter_book_list_left_view_left_line, StringUtil.isNullOrEmpty(getReadPercentText(item.bookReadStatus, item.bookId, item.fragmentId)) ? false : true);
                        if (StringUtil.isNotEmpty(item.imgUrl)) {
                            Picasso.get()
                                    .load(item.imgUrl)
                                    .into(helper.<ImageView>getImageView(R.id.adapter_book_list_left_iv_img));
                        }
                        helper.getImageView(R.id.adapter_book_list_left_iv_play).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startBookDetail(item.fragmentId, item.bookId, item.name, true);
                            }
                        });
                        break;
                }

                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startBookDetail(item.fragmentId, item.bookId, item.name, false);
                    }
                });
            }
        };
        mRcvBook.setAdapter(mBookListAdapter);
        mBookListAdapter.setLoadingLayoutShowStatus(1);
    }

    private void initHeaderView() {
        // Inflated without a parent, so the layout parameters on the header's root element in the
        // XML are not applied.
        mHeaderView = getLayoutInflater().inflate(R.layout.header_exclusive_book_list, null);
        mTvStudyOneNumber = mHeaderView.findViewById(R.id.header_exclusive_book_list_tv_study_one_number);
        mTvOneGift = mHeaderView.findViewById(R.id.header_exclusive_book_list_tv_one_gift);
        mTvClickGet = mHeaderView.findViewById(R.id.header_exclusive_book_list_tv_click_get);
        mTvStudyThreeNumber = mHeaderView.findViewById(R.id.header_exclusive_book_list_tv_study_three_number);
        mTvAllGift = mHeaderView.findViewById(R.id.header_exclusive_book_list_tv_all_gift);
        mTvClickCheck = mHeaderView.findViewById(R.id.header_exclusive_book_list_tv_click_check);
        mTvDay = mHeaderView.findViewById(R.id.header_exclusive_book_list_tv_day);
        mTvHour = mHeaderView.findViewById(R.id.header_exclusive_book_list_tv_hour);
        mTvMinute = mHeaderView.findViewById(R.id.header_exclusive_book_list_tv_minute);
        mTvSecond = mHeaderView.findViewById(R.id.header_exclusive_book_list_tv_second);
        mTvTaskDes = mHeaderView.findViewById(R.id.header_exclusive_book_list_tv_task_des);
        mLlTime = mHeaderView.findViewById(R.id.header_exclusive_book_list_ll_time);
        // setHeaderData fills these views later, once mModel has arrived.
        mBookListAdapter.addHeaderView(mHeaderView);
    }

    private void setHeaderData() {
        // Does nothing until mModel is set. The whole header, including the countdown, is only
        // updated when rewardsInfo has exactly two entries: index 0 feeds the left slot and index
        // 1 the right one.
        if (mModel != null) {
            //奖励状态 0未领取 1可领取 2已领取
            List<ExclusiveBookListDetailModel.RewardsInfo> rewardsInfo = mModel.rewardsInfo;
            if (rewardsInfo != null && 2 == rewardsInfo.size()) {
                mTvStudyOneNumber.setText(rewardsInfo.get(0).rewardText1);
                mTvOneGift.setText(rewardsInfo.get(0).rewardText2);
                mTvStudyThreeNumber.setText(rewardsInfo.get(1).rewardText1);
                mTvAllGift.setText(rewardsInfo.get(1).rewardText2);
                mLeftRewardStatus = rewardsInfo.get(0).rewardStatus;

                // Status 0 and status 2 share the grey style and differ only in text, and status 1
                // gets the blue claim style. Any other value leaves the button's previous look
                // unchanged.
                if (mLeftRewardStatus == 0) {
                    mTvClickGet.setText(getResources().getString(R.string.click_check));
                    mTvClickGet.setBackgroundResource(R.drawable.bg_ffffffff_fff5f6f7_round_15);
                    mTvClickGet.setTextColor(getResources().getColor(R.color.color_999999));
                } else if (1 == mLeftRewardStatus) {
                    mTvClickGet.setText(getResources().getString(R.string.click_get));
                    mTvClickGet.setBackgroundResource(R.drawable.bg_ff82c1fa_ff4b8ef4_round_15);
                    mTvClickGet.setTextColor(getResources().getColor(R.color.white));
                } else if (2 == mLeftRewardStatus) {
                    mTvClickGet.setText(getResources().getString(R.string.geted));
                    mTvClickGet.setBackgroundResource(R.drawable.bg_ffffffff_fff5f6f7_round_15);
                    mTvClickGet.setTextColor(getResources().getColor(R.color.color_999999));
                }
                mRightRewardStatus = rewardsInfo.get(1).rewardStatus;
                if (mRightRewardStatus == 0) {
                    mTvClickCheck.setText(getResources().getString(R.string.click_check));
                    mTvClickCheck.setBackgroundResource(R.drawable.bg_ffffffff_fff5f6f7_round_15);
                    mTvClickCheck.setTextColor(getResources().getColor(R.color.color_999999));
                } else if (1 == mRightRewardStatus) {
                    mTvClickCheck.setText(getResources().getString(R.string.click_get));
                    mTvClickCheck.setBackgroundResource(R.drawable.bg_ff82c1fa_ff4b8ef4_round_15);
                    mTvClickCheck.setTextColor(getResources().getColor(R.color.white));
                } else if (2 == mRightRewardStatus) {
                    mTvClickCheck.setText(getResources().getString(R.string.geted));
                    mTvClickCheck.setBackgroundResource(R.drawable.bg_ffffffff_fff5f6f7_round_15);
                    mTvClickCheck.setTextColor(getResources().getColor(R.color.color_999999));
                }

                //小目标状态 2为有效（显示倒计时），其他状态显示任务描述
                mSmallTargetStatus = mModel.smallTargetStatus;
                if (2 == mSmallTargetStatus) {
                    mLlTime.setVisibility(View.VISIBLE);
                    mTvTaskDes.setVisibility(View.GONE);
                    // initCountdownView shows the full remaining time first. The first tick of
                    // startTaskCountdown fires immediately, so for example 3600 is shown and then
                    // 3599 right away.
                    mInvalidTimeLength = mModel.invalidTimeLength;
                    initCountdownView();
                    startTaskCountdown();
                } else {
                    mLlTime.setVisibility(View.GONE);
                    mTvTaskDes.setVisibility(View.VISIBLE);
                    mTvTaskDes.setText(mModel.targetText);
                }
            }

        }
    }

    private void setClickListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share click is recorded before the null check, so it is sent even before any
                // data has loaded.
                SensorDataWrapper.appShareClick("\u4e13\u5c5e\u4e66\u5355\u9875", null, null);
                if (mModel == null) {
                    return;
                }
                ExclusiveBookListFragment.launch(getActivityContext(), mModel);
            }
        });

        mTvClickGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mModel == null) {
                    return;
                }
                // The analytics event fires only for status 0, before the finished-count checks
                // decide what the tap does.
                if (mLeftRewardStatus == 0) {
                    SensorDataWrapper.newuserListPageClick("\u70b9\u51fb\u67e5\u770b1", null, null);
                }
                // With no finished books the tap can only show a toast or a popup. With one or
                // more it can claim the first reward.
                int readCompleteBookCount = mModel.readCompleteBookCount;
                if (0 == readCompleteBookCount) {
                    //判断小目标是否已经失效
                    if (3 == mModel.smallTargetStatus) {
                        //任务超时展示toast
                        ShowToast.Short(getApplicationContext(), getResources().getString(R.string.task_overdue_no_get));
                        return;
                    }
                    //说明还没学习完成
                    List<ExclusiveBookListDetailModel.Book> books = mModel.books;
                    // An empty or missing book list ends the tap silently.
                    if (books == null || books.size() == 0) {
                        return;
                    }
                    //  1.筛选出来当前列表中已经学完的书，给他们设置一个完成度：-1，表示不用处理
                    //  2.给未学完的书，根据数据库的进度，设置他的完成度
                    //  3.按照完成度进行排序，排序后，第一本书则达不到弹窗条件，就显示提示文字
                    //  4.如果排序后第一本书的完成度大于等于30%，则用第一本书直接展示弹窗
                    for (ExclusiveBookListDetailModel.Book book : books) {
                        // Writes playPercent into each book of mModel.books: -1 when the book's
                        // progress text equals the completed string, otherwise the stored
                        // SmallTargetRecordTB percent for the current user, or 0 when no record
                        // exists.
                        if (getResources().getString(R.string.completed).equals(getReadPercentText(book.bookReadStatus, book.bookId, book.fragmentId))) {
                            book.playPercent = -1;
                        } else {
                            SmallTargetRecordTB itemByParams = SmallTargetRecordTBDaoHelper.getInstance().getItemByParams(book.bookId, book.fragmentId, UserService.getInstance().getUserBean().getUid());
                            book.playPercent = itemByParams == null ? 0 : itemByParams.getPercent();
                        }
                    }
                    // Sorts mModel.books in place using Book's own compareTo, and the book at
                    // index 0 becomes the candidate below.
                    Collections.sort(books);
                    // Example: if the first book after sorting has playPercent 25, then 25 < 30
                    // and a toast is shown. At 30 or more, ContinueStudyPopWindow opens for that
                    // book.
                    if (books.get(0).playPercent < PLAY_PERCENT) {
                        //如果学习的第一本书的进度都小于 PLAY_PERCENT，则直接提示信息
                        ShowToast.Short(getApplicationContext(), getResources().getString(R.string.study_one_book_can_get));
                        return;
                    }
                    // The popup object is not kept; its constructor receives this activity and the
                    // chosen book.
                    new ContinueStudyPopWindow(ExclusiveBookListActivity.this, books.get(0));
                } else if (1 <= readCompleteBookCount) {
                    // FIRST_REWARD and SECOND_REWARD act here as status codes 1 and 2. With status
                    // 0 and at least one finished book, the tap does nothing beyond the analytics
                    // event above.
                    if (FIRST_REWARD == mLeftRewardStatus) {
                        //领取奖励
                        mExclusiveBookListPresenter.onRequestGetReward(FIRST_REWARD);
                        SensorDataWrapper.newuserListPageClick("\u9886\u53d6\u5956\u52b11", null, null);
                    } else if (SECOND_REWARD == mLeftRewardStatus) {
                        ShowToast.Short(getApplicationContext(), getResources().getString(R.string.gift_geted));
                    }
                }
            }
        });

        mTvClickCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mModel == null) {
                    return;
                }
                if (mRightRewardStatus == 0) {
                    SensorDataWrapper.newuserListPageClick("\u70b9\u51fb\u67e5\u770b2", null, null);
                }
                // The right slot is judged against a count of 3. An expired target blocks it only
                // while the count is below 3, so with 3 or more finished books the claim path
                // below still runs after expiry.
                int readCompleteBookCount = mModel.readCompleteBookCount;
                //任务失效后，只判断是否超过三本
                if (3 == mModel.smallTargetStatus && readCompleteBookCount < 3) {
                    //说明小目标已经失效，并且读完的书籍也没到3本，那么认为是过期了，拿不到书籍了
                    ShowToast.Short(getApplicationContext(), getResources().getString(R.string.task_overdue_no_get));
                    return;
                }
                if (0 == readCompleteBookCount) {
                    //已读完书，小于1
                    ShowToast.Short(getApplicationContext(), getResources().getString(R.string.study_three_book_can_get));
                } else if (1 <= readCompleteBookCount && readCompleteBookCount < 3) {
                    // Example: with one finished book the toast reads continue_study_two, then 2,
                    // then book_can_get, since 3 - 1 = 2.
                    ShowToast.Short(getApplicationContext(), getResources().getString(R.string.continue_study_two) + (3 - readCompleteBookCount) + getResources().getString(R.string.book_can_get));
                } else {
                    // FIRST_REWARD here means status 1, but the request itself asks for
                    // SECOND_REWARD, the right-hand reward.
                    if (FIRST_REWARD == mRightRewardStatus) {
                        //领取奖励
                        mExclusiveBookListPresenter.onRequestGetReward(SECOND_REWARD);
                        SensorDataWrapper.newuserListPageClick("\u9886\u53d6\u5956\u52b12", null, null);
                    } else if (SECOND_REWARD == mRightRewardStatus) {
                        ShowToast.Short(getApplicationContext(), getResources().getString(R.string.gift_card_geted));
                    }
                }
            }
        });

        // 65dp is converted once to pixels. The title bar reaches full opacity after that much
        // scrolling.
        int dpToPx = DensityUtil.dpToPx(getActivityContext(), 65);
        mRcvBook.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mScrolledDostance += dy;
                // Example: at 3 pixels per dp, 65dp is 195px, so 97.5px of net scroll gives alpha
                // 0.5. At 195px or more, alpha is capped at 1.
                float alpha = mScrolledDostance / dpToPx;
                alpha = alpha > 1 ? 1 : alpha;
                if (mViewBgTitle == null) {
                    return;
                }
                mViewBgTitle.setAlpha(alpha);
                // The title text and dark icons appear only at full opacity. Any lower value swaps
                // back to white icons and an empty title.
                if (alpha == 1) {
                    mTvTitle.setText(getResources().getString(R.string.you_exclusive_book_list));
                    mIvBack.setImageResource(R.mipmap.ic_exclusive_book_list_back_black);
                    mIvShare.setImageResource(R.mipmap.ic_exclusive_book_list_share_black);
                } else {
                    mIvBack.setImageResource(R.mipmap.ic_exclusive_book_list_back_white);
                    mTvTitle.setText("");
                    mIvShare.setImageResource(R.mipmap.ic_exclusive_book_list_share_white);
                }
            }
        });

        // An empty listener still makes the title background clickable, so taps on it are consumed
        // instead of reaching the list beneath.
        mViewBgTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void startBookDetail(long fragmentId, long bookId, String name, boolean autoPlay) {
        // Logs the book click, then opens the content detail screen. bookId is only used for the
        // analytics event; the intent carries fragmentId, the BOOK_365 project type, the autoPlay
        // flag and this class's simple name as source.
        SensorDataWrapper.newuserListPageClick("\u4e66\u7c4d\u70b9\u51fb", StringUtil.makeSafe(bookId), name);
        ContentDetailMultiIntent.Builder builder = new ContentDetailMultiIntent.Builder(getApplicationContext());
        builder.putFragmentId(fragmentId)
                .putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365)
                .putAutoPlay(autoPlay)
                .putSource(ExclusiveBookListActivity.class.getSimpleName());
        startActivity(builder.createIntent());
    }

    /**
     * 获取阅读百分比
     */
    private String getReadPercentText(int readStatus, long bookId, long fragmentId) {
        //失效后不需要判断读取的进度
        if (mModel != null && 3 == mModel.smallTargetStatus) {
            return "";
        }
        // A logged-out user always gets an empty string.
        String text = "";
        if (UserService.getInstance().isLoggedIn()) {
            Long uid = UserService.getInstance().getUserBean().getUid();
            SmallTargetRecordTB itemByParams = SmallTargetRecordTBDaoHelper.getInstance().getItemByParams(bookId, fragmentId, uid);
            String playStatus;
            int percent;
            // A missing record counts as unfinished with 0 percent.
            if (itemByParams != null) {
                playStatus = itemByParams.getPlayStatus();
                percent = itemByParams.getPercent();
            } else {
                playStatus = "UnFinish";
                percent = 0;
            }
            // Completion reported by the server (readStatus 2) or by the local record (Finish)
            // takes priority over any percent.
            if (2 == readStatus || "Finish".equals(playStatus)) {
                text = getResources().getString(R.string.completed);
            } else {
                // Example: readStatus 1 with percent 0 gives the studying text, and readStatus 0
                // with percent 45 gives studyed_no_empty followed by "45%". readStatus 0 with
                // percent 0 stays empty.
                if (1 == readStatus && percent == 0) {
                    text = getResources().getString(R.string.studying);
                } else if (percent > 0) {
                    text = getResources().getString(R.string.studyed_no_empty) + percent + "%";
                }
            }
        }
        return text;
    }

    @Override
    public void onBackPressed() {
        //如果主页没开启则打开主页页面
        if (!MainActivity.mMainPageLoaded) {
            // When MainActivity.mMainPageLoaded is false, the main screen is opened on tab 0
            // first. This screen is finished either way, and super.onBackPressed is not called.
            ARouter.getInstance().build("/app/MainActivity")
                    .withInt("tab", 0)
                    .navigation();
        }
        finish();
    }

    @Override
    public void onResponseExclusiveBookListSuccess(final ExclusiveBookListDetailModel model) {
        if (model == null) {
            return;
        }
        SensorDataWrapper.newuserListPageLoad();
        // mModel must be set before setHeaderData runs and before the adapter rebinds, because
        // both read it, including the expiry check in getReadPercentText.
        mModel = model;
        setHeaderData();
        // Clearing and then adding replaces all book rows with the new model's books.
        mBookListAdapter.clear();
        mBookListAdapter.addAll(model.books, false);
    }

    @Override
    public void onResponseExclusiveBookListFailed(Throwable e) {

    }

    @Override
    public void onResponseGetRewardSuccess(RewardSucessModel model) {
        //领取奖励成功后刷新列表
        mExclusiveBookListPresenter.onRequestExclusiveBookList();
        // The list is reloaded even when the body is null, so the reward buttons pick up the new
        // status. Only the toast and the SP_51 flag need a non-null model.
        if (model == null) {
            return;
        }
        ShowToast.Short(getActivityContext(), model.text);
        //领取成功后，写入标记
        SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "zaltevia_normal", "SP_51", true);
    }

    @Override
    public void onResponseGetRewardFailed(Throwable e) {
        // Shows the error's message as a toast.
        ShowToast.Short(getActivityContext(), e.getMessage());
    }

    /**
     * 初始化倒计时
     */
    private void initCountdownView() {
        // All four fields come from the same remaining length through CalendarUtils; only the day
        // count is not given as a ready-made string.
        mTvDay.setText("" + CalendarUtils.remainderDay(mInvalidTimeLength));
        mTvHour.setText(CalendarUtils.remainderHourStr(mInvalidTimeLength));
        mTvMinute.setText(CalendarUtils.remainderMinuteStr(mInvalidTimeLength));
        mTvSecond.setText(CalendarUtils.remainderSecondStr(mInvalidTimeLength));
    }

    /**
     * Tick period in milliseconds for the countdown Timer.
     */
    private final int mTaskTime = 1000;

    /**
     * 倒计时
     */
    private void startTaskCountdown() {
        // Cancelling the old timer and task first keeps a single countdown running when
        // setHeaderData runs again after a reload.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTask != null) {
            mTask.cancel();
        }
        mTimer = new Timer();
        mTask = new TimerTask() {
            public void run() {
                // run executes on the Timer's background thread. Posting an event hands the work
                // to the main-thread subscriber, where the views can be changed.
                TaskDetailCountdownEvent taskDetailCountdownEvent = new TaskDetailCountdownEvent();
                EventBus.getDefault().post(taskDetailCountdownEvent);
            }
        };
        // With a delay of 0 and a 1000ms period, the first tick runs immediately and then once per
        // second.
        mTimer.schedule(mTask, 0, mTaskTime);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskDetailCountdownEvent(TaskDetailCountdownEvent countdownEvent) {
        if (countdownEvent == null) {
            return;
        }
        // Each event removes 1 from the remaining length.
        mInvalidTimeLength -= 1;

        // Example: at 1, the next tick makes it 0, so the timer stops and the list is reloaded
        // instead of the countdown being redrawn. The fresh model then decides what the header
        // shows.
        if (0 >= mInvalidTimeLength && 2 == mSmallTargetStatus) {
            //任务失效
            if (mTimer != null) {
                mTimer.cancel();
            }
            if (mTask != null) {
                mTask.cancel();
            }
            //重新刷新界面
            mExclusiveBookListPresenter.onRequestExclusiveBookList();
            return;
        }
        initCountdownView();
    }
}
