/*
 * Shows a small-target detail page: a scrolling screen with a fading title bar, a numbered book
 * list, a comment pager with dot indicators, progress, reward and certificate sections, and a
 * purchase button for users whose trial or VIP has expired. onCreate binds the views, computes the
 * scroll offset for the book section, asks SmallTargetNewPresenter for the target info and
 * registers a broadcast receiver. The view callbacks onResultSmallTarget and onResultAddVipFailed
 * fill or reset the views. The received model is kept in mModel for later share, gift-card and
 * purchase clicks. The from extra decides whether back closes the page or routes to the main
 * screen.
 */
package io.zaltevia.valmeto.book.smalltarget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.baselibrary.utils.AndroidUtil;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.baselibrary.view.picasso.RoundTransform;
import io.zaltevia.baselibrary.view.scrollview.ObservableScrollView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.book.tag.TagsActivity;
import io.zaltevia.valmeto.fragment.SmallTargetGiftCardNewFragment;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.helper.VipPagerHelper;
import io.zaltevia.lib.basic.manager.SmallTargetRecordManager;
import io.zaltevia.lib.basic.model.SmallTargetBookResponseModel;
import io.zaltevia.lib.basic.model.SmallTargetCommentResponseModel;
import io.zaltevia.lib.basic.model.SmallTargetInfoResponseModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.valmeto.sdk.ubt.utils.LUtils;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;

import java.util.List;

/**
 * Opened through ARouter by this path; the optional from extra, injected into the from field, is
 * the only launch argument the page reads.
 */
@Route(path = "/app/SmallTargetNewActivity")
public class SmallTargetNewActivity extends SkeletonUMBaseActivity implements  SmallTargetNewContract.SmallTargetNewView{
    private SmallTargetNewPresenter mPresenter;
    /**
     * Extra key holding the launching screen's class name; initView and onBackPressed compare it
     * with TagsActivity's name.
     */
    public static final String FROM = "from";

    /**
     * Broadcast action that makes the page scroll to the bookHeight offset; it takes effect only
     * between onCreate and onDestroy, while scrollReceive is registered.
     */
    public static final String BROADCAST_RECEIVE_SCROLL_TO_BOOK ="BROADCAST_RECEIVE_SCROLL_TO_BOOK";

    /**
     * Filled by the generated ARouter injector from the intent's string extra; it stays null when
     * the caller passed none, and both uses treat that like any other screen.
     */
    @Autowired(name = FROM)
    public String from;

    @BindView(R.id.iv_target_title)
    public AppCompatImageView mIvTargetTitle;

    @BindView(R.id.txt_time)
    public AppCompatTextView mTxtTime;

    @BindView(R.id.txt_title)
    public AppCompatTextView mTxtTitle;

    @BindView(R.id.iv_back)
    public AppCompatImageView mIvBack;

    @BindView(R.id.iv_share)
    public AppCompatImageView mIvShare;

    @BindView(R.id.vp_comment)
    public ViewPager mVpComment;

    @BindView(R.id.fl_comment)
    public FrameLayout mFlComment;

    @BindView(R.id.scroll)
    public ObservableScrollView mScroll;

    @BindView(R.id.cl_title)
    public ConstraintLayout mClTitle;

    @BindView(R.id.iv_target_top_bg)
    public AppCompatImageView mIvTargetTopBg;

    @BindView(R.id.cl_target)
    public ConstraintLayout mClTarget;

    @BindView(R.id.lin_position)
    public LinearLayoutCompat mLinPosition;

    @BindView(R.id.txt_target_content)
    public AppCompatTextView mTxtTargetContent;

    @BindView(R.id.ll_book)
    public LinearLayoutCompat mLlBook;

    @BindView(R.id.txt_my_get_hint)
    public AppCompatTextView mTxtMyGetHint;

    @BindView(R.id.txt_certificate_hint)
    public AppCompatTextView mTxtCertificateHint;

    @BindView(R.id.cl_vip)
    public ConstraintLayout mClVip;

    @BindView(R.id.view_open_vip_bg)
    public View mOpenVipBg;

    @BindView(R.id.cl_target_info)
    public ConstraintLayout mClTargetInfo;

    @BindView(R.id.txt_my_target_time)
    public AppCompatTextView mTxtMyTargetTime;

    /**
     * Receives the completed-book count in onResultSmallTarget.
     */
    @BindView(R.id.progress_view)
    public SmallTargetNewProgressView mProgressView;

    @BindView(R.id.txt_gift_card)
    public AppCompatTextView mTxtGiftCard;

    @BindView(R.id.rl_points_reward)
    public RelativeLayout mRlPointsReward;

    @BindView(R.id.rl_gift_card)
    public RelativeLayout mRlGiftCard;

    /**
     * Last model delivered to onResultSmallTarget; null until then, so the gift-card and purchase
     * handlers check it before use.
     */
    private SmallTargetInfoResponseModel mModel;

    /**
     * Title bar background while the page is scrolled less than halfway past the top image.
     */
    private final int mTitleBackgroundColor = R.color.transparent;

    private SmallTargetNewAdapter mCommentAdapter;

    /**
     * Vertical scroll offset, in pixels, that scrollReceive jumps to; set by countBookHeight.
     */
    private int bookHeight = 0;
    private float screenWidth =0 ;

    /**
     * Request code for the membership purchase page; onActivityResult reloads the target only for
     * this code.
     */
    private static final int REQUEST_CODE_OPEN_VIP = 2001;

    //测量目标详情高度
    private int myReceiveHeight=0;


    /**
     * Order matters: ButterKnife must bind before countBookHeight reads mClTargetInfo and
     * initOpenVipBtn toggles views, and the presenter must exist before the info request. The
     * receiver registered here is removed in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_target_new);
        unbinder = ButterKnife.bind(this);

       countBookHeight();

        initOpenVipBtn();
        mPresenter = new SmallTargetNewPresenter(this, this);
        mPresenter.onRequestSmallTargetInfo();
        initView();

        IntentFilter filter=new IntentFilter();
        filter.addAction(BROADCAST_RECEIVE_SCROLL_TO_BOOK);
        registerReceiver(scrollReceive,filter);

        SensorDataWrapper.newuserListPageLoad();
    }

    /**
     * Adds a width-scaled height (screen width times 502/750) to the target-info height minus
     * 65dp. Example on a 1080px-wide, 3x-density screen: 1080/750*502 = 722.88, cast to 722; with
     * the 237dp fallback (711px) minus 65dp (195px) the result is 722 + 516 = 1238px.
     */
    private void countBookHeight() {
        screenWidth = AndroidUtil.getDeviceWidth(this);
        int myPictureHeight = (int) (screenWidth/750f*502);

        // Before the first layout pass the measured height is 0, so the call from onCreate takes
        // the fallback below; a later call from scrollReceive can read the real height once the
        // view has been measured.
        myReceiveHeight = mClTargetInfo.getMeasuredHeight();
        LUtils.i("Test","myReceiveHeight:"+myReceiveHeight);

        if (myReceiveHeight<=0){
            myReceiveHeight = DensityUtil.dpToPx(SmallTargetNewActivity.this, 237);
            LUtils.i("Test","myReceiveHeight--fix:"+myReceiveHeight);
        }

        bookHeight = myPictureHeight +(myReceiveHeight-DensityUtil.dpToPx(SmallTargetNewActivity.this, 65));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(scrollReceive);
    }

    /**
     * Recomputes the offset on each broadcast, because the target-info view may have been measured
     * by then, and then scrolls the page to it.
     */
    public BroadcastReceiver scrollReceive= new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            countBookHeight();
            mScroll.scrollTo(0, bookHeight);
        }
    };


    /**
     * Null or empty comments leave any earlier adapter and listeners in place.
     */
    private void initCommentAdapter(List<SmallTargetCommentResponseModel> models) {
        if (models == null || models.size() == 0)
            return;

        mCommentAdapter = new SmallTargetNewAdapter(this, models);

        // Keeps three pages built on each side of the current one.
        mVpComment.setOffscreenPageLimit(3);
        mVpComment.setAdapter(mCommentAdapter);
        // Listeners are cleared first because this runs on every delivered result, such as the
        // reload after buying membership; without the clear, each reload would stack another
        // listener.
        mVpComment.clearOnPageChangeListeners();
        mVpComment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mFlComment.invalidate();
            }

            @Override
            public void onPageSelected(int position) {

                // Maps the pager position onto a dot by taking it modulo the dot count, which
                // initDots set to the comment count. With 4 dots, position 201 selects dot 1 and
                // deselects the rest.
                for (int i = 0; i < mLinPosition.getChildCount(); i++) {
                    if(i == position%mLinPosition.getChildCount()) {
                        mLinPosition.getChildAt(i).setSelected(true);
                    } else {
                        mLinPosition.getChildAt(i).setSelected(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Starts at 50 times the comment count rather than at 0. That start is a multiple of the
        // dot count: 4 comments give item 200, and 200 % 4 = 0, which matches the first dot that
        // initDots selected.
        if(models.size() * 50 < Integer.MAX_VALUE) {
            mVpComment.setCurrentItem(models.size() * 50);
        }

        // Touches on the frame around the pager are handed to the pager, so swipes on the frame
        // also reach it.
        mFlComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mVpComment.dispatchTouchEvent(event);
            }
        });
    }

    /**
     * Inflated without a parent, so layout attributes on the dot layout's root are not applied.
     */
    private View initDot() {
        View dot = LayoutInflater.from(getApplicationContext()).inflate(R.layout.guide_layout_dot, null);
        return dot;
    }

    /**
     * A count of 0 returns early and keeps any dots already shown. Otherwise the dots are rebuilt,
     * one per comment, and the first is selected to match the pager's starting item.
     */
    private void initDots(int count) {
        if(count == 0) {
            return;
        }

        mLinPosition.removeAllViews();
        for(int i = 0; i < count; i++) {
            mLinPosition.addView(initDot());
        }

        mLinPosition.getChildAt(0).setSelected(true);
    }

    /**
     * Shows the purchase button and its background only for the expired-trial and expired-VIP
     * roles; every other role hides both.
     */
    private void initOpenVipBtn() {
        //未购买正式会员 显示开通按钮
        if (HDUserManager.UserRoleEnum.TRIAL_EXPIRE.equals(UserService.getInstance().getUserRole())
                || HDUserManager.UserRoleEnum.VIP_EXPIRE.equals(UserService.getInstance().getUserRole())) {
            mClVip.setVisibility(View.VISIBLE);
            mOpenVipBg.setVisibility(View.VISIBLE);
        } else {
            mClVip.setVisibility(View.GONE);
            mOpenVipBg.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the page into its waiting state, with sharing disabled and the certificate hint hidden
     * until onResultSmallTarget enables them.
     */
    private void initView() {

        mIvShare.setEnabled(false);

        mTxtCertificateHint.setVisibility(View.GONE);

        mScroll.setOnScrollChangedCallback(new ObservableScrollView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int l, int t) {
                // Scroll progress is the scroll offset divided by the top image's bottom edge,
                // clamped to 0..1. With the bottom at 600px, t = 150 gives 0.25: a transparent bar
                // at alpha 0.75 with white icons. t = 400 gives about 0.67: a solid white bar at
                // full alpha with dark icons and the time text shown.
                float rate = t*1.f / Integer.valueOf(mIvTargetTitle.getBottom());
                if(rate > 1) {
                    rate = 1;
                }
                if(rate < 0) {
                    rate = 0;
                }

                if (rate < 0.5) {
                    mTxtTime.setVisibility(View.GONE);
                    mTxtTitle.setTextColor(getResources().getColor(R.color.white));

                    mIvBack.setImageResource(R.mipmap.small_target_back_white_icon);
                    mIvShare.setImageResource(R.mipmap.small_target_share_white_icon);

                    mClTitle.setAlpha(1 - rate);
                    mClTitle.setBackgroundResource(mTitleBackgroundColor);//透明
                } else {
                    mTxtTime.setVisibility(View.VISIBLE);
                    mTxtTitle.setTextColor(getResources().getColor(R.color.default_text));

                    mIvBack.setImageResource(R.mipmap.back_icon);
                    mIvShare.setImageResource(R.mipmap.share_icon_circle_bg);

                    mClTitle.setAlpha(1);
                    mClTitle.setBackgroundResource(R.color.white);
                }

            }
        });

        // When opened from TagsActivity the back icon becomes a close icon, but the scroll
        // callback above replaces the back icon on any scroll.
        if(from!=null){
            if (from.equals(TagsActivity.class.getName())) {
                mIvBack.setImageResource(R.mipmap.small_target_close_white_icon);
            }
        }

    }

    /**
     * Rebuilds the book list from scratch with one inflated row per book; tapping a row opens that
     * book's content by its fragment id.
     */
    private void parseBook(List<SmallTargetBookResponseModel> data) {

        mLlBook.removeAllViews();
        for (int i = 0; i < data.size(); i++) {

            final SmallTargetBookResponseModel book = data.get(i);

            View bookView = LayoutInflater.from(getActivityContext()).inflate(R.layout.item_small_target_book, null);

            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(getActivityContext(), 160));
            // This top margin is in raw pixels, unlike the 160dp height.
            rlp.topMargin = 20;
            bookView.setLayoutParams(rlp);

            AppCompatImageView ivBookNumber = (AppCompatImageView) bookView.findViewById(R.id.iv_book_number);
            AppCompatImageView ivBookIcon = (AppCompatImageView) bookView.findViewById(R.id.iv_book_icon);
            TextView txtName = (AppCompatTextView) bookView.findViewById(R.id.txt_name);
            TextView txtContent = (AppCompatTextView) bookView.findViewById(R.id.txt_content);
            AppCompatTextView txtStatus = (AppCompatTextView) bookView.findViewById(R.id.txt_status);


            bookView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContentDetailMultiIntent.Builder builder = new ContentDetailMultiIntent.Builder(SmallTargetNewActivity.this.getActivityContext());
                    startActivity(
                            builder.putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365)
                                    .putFragmentId(book.getFragmentId())
                                    .putGoToReadType(true)
                                    .createIntent());
                }
            });

            // Indexes 0 to 8 each get their own number image; index 9 and beyond all share the
            // last one.
            if (i == 0) {
                ivBookNumber.setImageResource(R.mipmap.target_book_item_one_img);
            } else if (i == 1) {
                ivBookNumber.setImageResource(R.mipmap.target_book_item_two_img);
            } else if (i == 2) {
                ivBookNumber.setImageResource(R.mipmap.target_book_item_three_img);
            } else if (i == 3) {
                ivBookNumber.setImageResource(R.mipmap.target_book_item_four_img);
            } else if (i == 4) {
                ivBookNumber.setImageResource(R.mipmap.target_book_item_five_img);
            } else if (i == 5) {
                ivBookNumber.setImageResource(R.mipmap.target_book_item_six_img);
            } else if (i == 6) {
                ivBookNumber.setImageResource(R.mipmap.target_book_item_seven_img);
            } else if (i == 7) {
                ivBookNumber.setImageResource(R.mipmap.target_book_item_eight_img);
            } else if (i == 8) {
                ivBookNumber.setImageResource(R.mipmap.target_book_item_nine_img);
            } else {
                ivBookNumber.setImageResource(R.mipmap.target_book_item_ten_img);
            }

            // Status 0 shows no label and allows three summary lines. Status 1 shows the
            // in-progress label. Any other value shows the finished label with an icon. Both
            // labeled cases cut the summary to two lines.
            if (book.getBookReadStatus() == 0) {
                txtStatus.setVisibility(View.GONE);
                txtContent.setMaxLines(3);
            } else if (book.getBookReadStatus() == 1) {
                txtStatus.setVisibility(View.VISIBLE);
                txtStatus.setText("学习中");
                txtContent.setMaxLines(2);
            } else {
                txtStatus.setVisibility(View.VISIBLE);
                txtStatus.setText("已播完");

                Drawable drawableRight = getResources().getDrawable(R.mipmap.small_target_read_completed_img);
                // setCompoundDrawables uses the drawable's own bounds, so they must be set here:
                // the icon is 13dp square and shifted down by 1dp.
                drawableRight.setBounds(0, DensityUtil.dpToPx(getActivityContext(), 1), DensityUtil.dpToPx(getActivityContext(), 13),
                        DensityUtil.dpToPx(getActivityContext(), 14));

                txtStatus.setCompoundDrawables(null, null, drawableRight, null);
                txtContent.setMaxLines(2);
            }

            txtName.setText(book.getName());
            txtContent.setText(book.getSummary());

            // An empty image URL skips Picasso and shows the same drawable used as the placeholder
            // and on error; the 4dp value goes to RoundTransform converted to pixels.
            if (StringUtil.isNotEmpty(book.getImgUrl())) {
                RequestCreator creator = Picasso.get()
                        .load(book.getImgUrl());
                creator.placeholder(R.drawable.background_item_book_fragment_horizontal_img)
                        .error(R.drawable.background_item_book_fragment_horizontal_img)
                        .transform(new RoundTransform(DensityUtil.dpToPx(getActivityContext(), 4)))
                        .into(ivBookIcon);
            } else {
                ivBookIcon.setImageResource(R.drawable.background_item_book_fragment_horizontal_img);
            }

            mLlBook.addView(bookView);
        }


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only this request code paired with result code 7790 triggers a new info request, the
        // same call onCreate makes.
        if (requestCode == REQUEST_CODE_OPEN_VIP && resultCode == 7790) {
            mPresenter.onRequestSmallTargetInfo();
        }
    }


    @OnClick(R.id.iv_back)
    public void onClickBack() {
        onBackPressed();
    }

    /**
     * Records a share click event with code 26 and empty remaining fields, then opens the
     * certificate share screen. onResultSmallTarget disables this hint when the target expired
     * unfinished.
     */
    @OnClick(R.id.txt_certificate_hint)
    public void onClickCertificate() {

        CustomEventSender.saveShareClickEvent("26",
                "", "", "",
                "", "", "", "", "", "");

        SmallTargetCertificateShareFragment.launch(getActivityContext(),true);
    }

    /**
     * Does nothing before the first result, because the status comes from mModel.
     */
    @OnClick(R.id.txt_gift_card)
    public void onClickGiftCardHint() {
        if(mModel != null) {
            SmallTargetGiftCardNewFragment.launch(SmallTargetNewActivity.this,mModel.getSmallTargetStatus());
        }
    }

    /**
     * Unlike the other handlers, this one passes mModel without a null check. It relies on the
     * share icon staying disabled until onResultSmallTarget has set the model.
     */
    @OnClick(R.id.iv_share)
    public void onclickShare() {

        CustomEventSender.saveShareClickEvent("25",
                "", "", "",
                "", "", "", "", "", "");

        SensorDataWrapper.appShareClick("小目标2",null,null);
        SmallTargetNewShareDialogFragment.launch(SmallTargetNewActivity.this, mModel);
    }

    /**
     * Opens the purchase page so that its result comes back under REQUEST_CODE_OPEN_VIP, then logs
     * the view with a task state.
     */
    @OnClick(R.id.iv_open_vip)
    public void onclickOpenVip() {
        // 购买正式会员

        VipPagerHelper.launchVipPayPage(this, SmallTargetNewActivity.class.getName(), SmallTargetNewActivity.class.getName(), "smallTargetDetail", REQUEST_CODE_OPEN_VIP);

        if(mModel != null) {
            // Status 1 counts as completed. Any other status counts as in progress unless the
            // expiry flag is set, in which case it counts as failed.
            String taskState = mModel.getSmallTargetStatus() == 1 ? "任务完成" : (!mModel.getIsExpired() ? "任务进行中" : "任务失败");
            SensorDataWrapper.vipPayView("小目标详情页", taskState,"");
        }
    }


    /**
     * When opened from TagsActivity, back navigates to the main screen on tab 0 without calling
     * finish here; any other or missing from finishes the page.
     */
    @Override
    public void onBackPressed() {
        if(from != null) {
            if (from.equals(TagsActivity.class.getName())) {
                ARouter.getInstance()
                        .build("/app/MainActivity")
                        .withInt("tab", 0)
                        .navigation();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * After showing the error message, restores the state initView set: sharing off and the
     * certificate hint hidden.
     */
    @Override
    public void onResultAddVipFailed(Throwable throwable) {
        ShowToast.Short(getActivityContext(), throwable.getMessage());
        mIvShare.setEnabled(false);
        mTxtCertificateHint.setVisibility(View.GONE);
    }

    /**
     * Fills the page from a delivered model and enables sharing and the certificate hint. It can
     * run more than once, so the book rows, dots and pager listeners it builds are cleared before
     * being rebuilt.
     */
    @Override
    public void onResultSmallTarget(SmallTargetInfoResponseModel model) {

        SmallTargetRecordManager.checkSmallTargetState(SmallTargetNewActivity.this, model);

        mIvShare.setEnabled(true);
        mTxtCertificateHint.setVisibility(View.VISIBLE);


        mModel = model;

        //小目标课程
        parseBook(model.getBooks());

        // Dots are built before the adapter so that the page-change listener has one dot per
        // comment to select.
        initDots(model.getComments().size());
        initCommentAdapter(model.getComments());

        //完课倒计时
        if (model.getSmallTargetStatus() == 1) {
            //完成任务显示:"你已完成专属书单任务，真棒！"
            mTxtMyTargetTime.setText("你已完成专属书单任务，真棒！");
        }else if(model.getSmallTargetStatus() == 2){
            //进行中显示：书单任务完成倒计时 剩余 00天
            if (model.getIsExpired()) {
                //失败显示：专属书单任务已过期
                mTxtMyTargetTime.setText("专属书单任务已过期");
            } else {
                // The countdown appears only for status 2 that has not expired. Status 1 shows
                // completion, expired status 2 shows the expired text, and any other status leaves
                // the previous text. The string goes through Html.fromHtml, so any markup in it is
                // rendered.
                String text = "书单任务完成倒计时 剩余 " + CalendarUtils.distanceTimeAccurateDay(model.getExpireTime(), TimeUtils.getStartTimestamp());
                mTxtMyTargetTime.setText(Html.fromHtml(text));
            }
        }

        //结业证书
        if (model.getIsExpired()&&model.getSmallTargetStatus()!=1) {
            // The certificate hint is disabled only when the target expired without being
            // completed; a completed target stays clickable even if the expiry flag is set.
            mTxtCertificateHint.setBackgroundResource(R.color.white);
            mTxtCertificateHint.setEnabled(false);
            mTxtCertificateHint.setText("任务已过期");
        } else {
            mTxtCertificateHint.setBackgroundResource(R.drawable.activity_small_target_info_register_bg);
            mTxtCertificateHint.setEnabled(true);
            mTxtCertificateHint.setText("点击查看");
        }

        // Reward types other than 0 and 1 leave both reward rows as they were.
        int rewardType = model.getRewardType();
        //0-积分奖励 1-礼品卡奖励
        if (rewardType == 0) {
            mRlPointsReward.setVisibility(View.VISIBLE);
            mRlGiftCard.setVisibility(View.GONE);
        } else if (rewardType == 1) {
            mRlPointsReward.setVisibility(View.GONE);
            mRlGiftCard.setVisibility(View.VISIBLE);
        }
        int readCompleteBookCount = model.getReadCompleteBookCount();
        mProgressView.setCurrSelect(readCompleteBookCount);


        // The title bar repeats the countdown as plain text, because toString drops any HTML
        // styling.
        mTxtTime.setText(mTxtMyTargetTime.getText().toString().trim());
        mTxtTargetContent.setText(model.getTargetEvaluateText());
        mTxtMyGetHint.setText(model.getText());
    }

    /**
     * Answers false to the base activity's float-view check for this page.
     */
    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }
}
