/*
 * Shows the user's reading target screen. A presenter loads the target info, and
 * onResultSmallTarget fills in the header art, countdown text, progress, book list, comment pager
 * with dot indicators and reward section. The share button and certificate hint stay disabled or
 * hidden, as set in initView, until a result arrives; a failed VIP request returns them to that
 * state. Scrolling fades the title bar between the theme colour and a white bar, so
 * mTitleBackgroundColor is shared by the result handler and the scroll callback. A
 * BROADCAST_RECEIVE_SCROLL_TO_BOOK broadcast scrolls to the book list, and a matching VIP page
 * result reloads the info.
 */
package io.zaltevia.valmeto.book.smalltarget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.utils.AndroidUtil;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.baselibrary.view.picasso.RoundTransform;
import io.zaltevia.baselibrary.view.scrollview.ObservableScrollView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.MainActivity;
import io.zaltevia.valmeto.fragment.SmallTargetGiftCardFragment;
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

@Route(path = "/app/SmallTargetActivity")
public class SmallTargetActivity extends SkeletonUMBaseActivity implements SmallTargetContract.SmallTargetView {
    /**
     * Action of the broadcast that scrollReceive listens for; the receiver is registered in
     * onCreate and removed in onDestroy.
     */
    public static final String BROADCAST_RECEIVE_SCROLL_TO_BOOK = "BROADCAST_RECEIVE_SCROLL_TO_BOOK";
    public static final String FROM = "from";
    private static final int REQUEST_CODE_OPEN_VIP = 2001; // 支付页面的requestCode
    @BindView(R.id.iv_back)
    public AppCompatImageView mIvBack;
    @BindView(R.id.iv_share)
    public AppCompatImageView mIvShare;
    @BindView(R.id.txt_title)
    public AppCompatTextView mTxtTitle;
    @BindView(R.id.txt_time)
    public AppCompatTextView mTxtTime;
    @BindView(R.id.cl_title)
    public ConstraintLayout mClTitle;
    @BindView(R.id.scroll)
    public ObservableScrollView mScroll;
    @BindView(R.id.iv_target_top_right_human)
    public AppCompatImageView mIvTargetTopRightHuman;
    @BindView(R.id.iv_target_top_bg)
    public AppCompatImageView mIvTargetTopBg;
    @BindView(R.id.txt_target_title)
    public AppCompatTextView mTxtTargetTitle;
    @BindView(R.id.txt_target_content)
    public AppCompatTextView mTxtTargetContent;
    @BindView(R.id.rl_gift_card)
    public RelativeLayout mRlGiftCard;
    @BindView(R.id.progress_view)
    public SmallTargetProgressView mProgressView;
    @BindView(R.id.txt_my_get_hint)
    public AppCompatTextView mTxtMyGetHint;
    @BindView(R.id.txt_certificate_hint)
    public AppCompatTextView mTxtCertificateHint;
    @BindView(R.id.cl_target_info)
    public ConstraintLayout mClTargetInfo;
    @BindView(R.id.cl_target)
    public ConstraintLayout mClTarget;
    @BindView(R.id.vp_comment)
    public ViewPager mVpComment;
    @BindView(R.id.lin_position)
    public LinearLayoutCompat mLinPosition;
    @BindView(R.id.fl_comment)
    public FrameLayout mFlComment;
    @BindView(R.id.txt_my_target_time)
    public AppCompatTextView mTxtMyTargetTime;
    @BindView(R.id.rl_points_reward)
    public RelativeLayout mRlPointsReward;
    @BindView(R.id.cl_vip)
    public ConstraintLayout mClVip;
    @BindView(R.id.ll_book)
    public LinearLayoutCompat mLlBook;
    /**
     * Bound by a raw resource id; its visibility always matches mClVip in initOpenVipBtn.
     */
    @BindView(2131429668)
    public View mOpenVipBg;
    @BindView(R.id.txt_gift_card)
    public AppCompatTextView mTxtGiftCard;
    /**
     * Created in onCreate; it loads the info and reports back through onResultSmallTarget or
     * onResultAddVipFailed.
     */
    private SmallTargetPresenter mPresenter;
    private SmallTargetCommentAdapter mCommentAdapter;
    /**
     * Last loaded info. It stays null until the first result, so the gift card click checks it,
     * and the share button is disabled until then.
     */
    private SmallTargetInfoResponseModel mModel;
    /**
     * Not read or written anywhere in this class.
     */
    private long timestamp;
    /**
     * Colour resource for the title bar while the header is still mostly visible. It starts white
     * and is replaced by the theme colour in onResultSmallTarget.
     */
    private int mTitleBackgroundColor = R.color.white;
    /**
     * Scroll offset of the book list, computed by countBookHeight; the other two fields below are
     * its inputs.
     */
    private int bookHeight = 0;
    private float screenWidth = 0f;
    private int myReceiveHeight = 0;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_target);
        this.unbinder = ButterKnife.bind(this);
        countBookHeight();
        initOpenVipBtn();
        // The info is requested before initView sets the initial disabled state of share and
        // certificate; the result handler turns them back on.
        mPresenter = new SmallTargetPresenter(this, this);
        mPresenter.onRequestSmallTargetInfo();
        initView();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_RECEIVE_SCROLL_TO_BOOK);
        registerReceiver(scrollReceive, filter);
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(scrollReceive);
    }

    public BroadcastReceiver scrollReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            countBookHeight();
            mScroll.scrollTo(0, bookHeight);
        }
    };

    /**
     * 计算滚动到书籍列表的距离：
     * 顶部图片的高度 + 目标信息区域的高度 - 65dp
     */
    private void countBookHeight() {
        // The width is a float, so the division below keeps its fraction until the cast. For
        // example, a 1080px width gives 1080 / 750 * 502 = 722.88, truncated to 722.
        screenWidth = AndroidUtil.getDeviceWidth(this);
        // 750  502
        int bookImageHeight = (int) (screenWidth / 750 * 502);
        // Zero before the first layout pass. In that case the fixed 237dp stands in for the info
        // area's height.
        myReceiveHeight = mClTargetInfo.getMeasuredHeight();
        LUtils.i("Test", "myReceiveHeight:" + myReceiveHeight);
        if (myReceiveHeight <= 0) {
            myReceiveHeight = DensityUtil.dpToPx(this, 237);
            LUtils.i("Test", "myReceiveHeight--fix:" + myReceiveHeight);
        }
        // Example: with 722 for the image and 237dp and 65dp converting to 711 and 195 px, the
        // scroll target is 722 + 711 - 195 = 1238.
        bookHeight = bookImageHeight + myReceiveHeight - DensityUtil.dpToPx(this, 65);
    }

    private void initCommentAdapter(List<SmallTargetCommentResponseModel> comments) {
        mCommentAdapter = new SmallTargetCommentAdapter(this, comments);
        // Keeps up to three pages on each side of the current one alive, so nearby comment cards
        // are not rebuilt while swiping.
        mVpComment.setOffscreenPageLimit(3);
        mVpComment.setAdapter(mCommentAdapter);
        // Clears any listener left by an earlier result, so a reload does not stack listeners that
        // update the dots more than once.
        mVpComment.clearOnPageChangeListeners();
        mVpComment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Redraws the surrounding frame on every scroll step while a page moves.
                mFlComment.invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                // Marks only the dot whose index equals the selected page. This relies on initDots
                // having built one dot per comment.
                for (int i = 0; i < mLinPosition.getChildCount(); i++) {
                    mLinPosition.getChildAt(i).setSelected(i == position);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Touches anywhere on the frame are handed to the pager, so a swipe outside the pager's
        // own bounds still turns pages.
        mFlComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return mVpComment.dispatchTouchEvent(motionEvent);
            }
        });

    }

    private View initDot() {
        return LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.guide_layout_dot, null);
    }

    private void initDots(int size) {
        // Old dots are removed first, so a repeated result does not append a second row.
        mLinPosition.removeAllViews();
        // Returning here on zero comments avoids calling getChildAt(0) on an empty container,
        // which would give null.
        if (size == 0) {
            return;
        }

        for (int i = 0; i < size; i++) {
            mLinPosition.addView(initDot());
        }
        // 默认选中第一个指示点
        mLinPosition.getChildAt(0).setSelected(true);
    }

    private void initOpenVipBtn() {
        // A null is_vip counts as not VIP. After the negation on the next line, the variable is
        // true only when the user is not a VIP.
        boolean isNotVip = UserService.getInstance().getUserBean().getIs_vip() != null && UserService.getInstance().getUserBean().getIs_vip();
        isNotVip = !isNotVip;
        // A null is_trial counts as false. The VIP entry shows only for non-VIP trial users. It is
        // checked once in onCreate and not again after a refresh.
        boolean isTrial = UserService.getInstance().getUserBean().getIs_trial() != null && UserService.getInstance().getUserBean().getIs_trial();
        if (isNotVip && isTrial) {
            mClVip.setVisibility(View.VISIBLE);
            mOpenVipBg.setVisibility(View.VISIBLE);
        } else {
            mClVip.setVisibility(View.GONE);
            mOpenVipBg.setVisibility(View.GONE);
        }
    }

    private void initView() {
        mTxtTitle.setText("我的小目标");
        // Share stays disabled until onResultSmallTarget has stored a model for the share dialog.
        mIvShare.setEnabled(false);
        mTxtCertificateHint.setVisibility(View.GONE);

        mScroll.setOnScrollChangedCallback(new ObservableScrollView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int scrollX, int scrollY) {
                // Fade progress is scroll distance over 1.8 times the header image's bottom,
                // truncated to an int. Example: a bottom of 700 gives 1260, so scrollY 630 yields
                // 0.5 and switches to the white bar. If the bottom is still 0, the float division
                // gives Infinity, which is clamped to 1, or NaN when scrollY is 0. NaN fails every
                // comparison below, so the white bar is shown.
                float alpha = (float) scrollY * 1f / (Double.valueOf(mIvTargetTopBg.getBottom() * 1.8d).intValue());
                if (alpha > 1) {
                    alpha = 1f;
                }
                if (alpha < 0) {
                    alpha = 0f;
                }
                // Below halfway the bar uses white icons over the theme colour and turns more
                // transparent as alpha grows. From halfway on it is an opaque white bar with dark
                // icons and the time text.
                if (alpha < 0.5) {
                    mTxtTime.setVisibility(View.GONE);
                    mTxtTitle.setTextColor(getResources().getColor(R.color.white));
                    mIvBack.setImageResource(R.mipmap.small_target_back_white_icon);
                    mIvShare.setImageResource(R.mipmap.small_target_share_white_icon);
                    mClTitle.setAlpha(1 - alpha);
                    mClTitle.setBackgroundResource(mTitleBackgroundColor);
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
    }

    /**
     * 动态添加书籍
     */
    private void parseBook(List<SmallTargetBookResponseModel> books) {
        // Rows from an earlier result are cleared, so a reload replaces the list instead of
        // appending to it.
        mLlBook.removeAllViews();
        for (int i = 0; i < books.size(); i++) {
            SmallTargetBookResponseModel book = books.get(i);
            View view = LayoutInflater.from(getActivityContext()).inflate(R.layout.item_small_target_book, null);
            // Each row is 160dp tall. The top margin set next is 20 raw pixels, not dp.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(getActivityContext(), 160));
            layoutParams.topMargin = 20;
            view.setLayoutParams(layoutParams);

            AppCompatImageView ivBookNumber = view.findViewById(R.id.iv_book_number);
            AppCompatImageView ivBookIcon = view.findViewById(R.id.iv_book_icon);
            AppCompatTextView txtName = view.findViewById(R.id.txt_name);
            AppCompatTextView txtContent = view.findViewById(R.id.txt_content);
            AppCompatTextView txtStatus = view.findViewById(R.id.txt_status);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures this iteration's book, so each row opens the detail
                    // for its own fragment id in read mode.
                    ContentDetailMultiIntent contentDetailMultiIntent = new ContentDetailMultiIntent.Builder(getActivityContext())
                            .putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365).putFragmentId(book.getFragmentId()).putGoToReadType(true).createIntent();
                    startActivity(contentDetailMultiIntent);
                }
            });

            // Indices 0 to 8 get their own number image. Every index from 9 up shares the last
            // image.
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

            // Status 0 hides the label and gives the summary three lines. Status 1 shows a
            // studying label. Any other value shows a finished label with an icon. Both labelled
            // cases cut the summary to two lines to make room.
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
                Drawable drawable = getResources().getDrawable(R.mipmap.small_target_read_completed_img);
                // setCompoundDrawables uses the drawable's bounds as given. Here that is a 13dp by
                // 13dp icon moved 1dp down, to the right of the label.
                drawable.setBounds(0, DensityUtil.dpToPx(getActivityContext(), 1), DensityUtil.dpToPx(getActivityContext(), 13), DensityUtil.dpToPx(getActivityContext(), 14));
                txtStatus.setCompoundDrawables(null, null, drawable, null);
                txtContent.setMaxLines(2);
            }

            txtName.setText(book.getName());
            txtContent.setText(book.getSummary());
            // An empty URL skips Picasso and shows the same default image used as placeholder and
            // on load errors; corners are rounded by 4dp only for loaded images.
            if (StringUtil.isNotEmpty(book.getImgUrl())) {
                Picasso.get()
                        .load(book.getImgUrl())
                        .placeholder(R.drawable.background_item_book_fragment_horizontal_img)
                        .error(R.drawable.background_item_book_fragment_horizontal_img)
                        .transform(new RoundTransform(DensityUtil.dpToPx(getActivityContext(), 4)))
                        .into(ivBookIcon);
            } else {
                ivBookIcon.setImageResource(R.drawable.background_item_book_fragment_horizontal_img);
            }
            mLlBook.addView(view);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for the VIP payment page launched with this request code and only for this
        // specific result code; any other result leaves the screen as it is.
        if (requestCode == REQUEST_CODE_OPEN_VIP && resultCode == 7790) {
            mPresenter.onRequestSmallTargetInfo();
        }
    }

    @OnClick(R.id.iv_back)
    public void onClickBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // When the main screen was never loaded, it is opened on tab 0 before finishing, so
        // leaving this screen returns to the main screen. The super call is not made; finish()
        // closes the screen.
        if (!MainActivity.mMainPageLoaded) {
            ARouter.getInstance().build("/app/MainActivity")
                    .withInt("tab", 0)
                    .navigation();
        }
        finish();
    }

    @OnClick(R.id.txt_gift_card)
    public void onClickGiftCardHint() {

        // The event is saved on every tap, but the gift card dialog only opens once a model has
        // been loaded.
        CustomEventSender.saveCustomEvent("27");
        if (mModel != null) {
            SmallTargetGiftCardFragment.launch(this, mModel.getSmallTargetStatus());
        }

    }

    @OnClick(R.id.txt_certificate_hint)
    public void onClickCertificate() {
        // Reachable only after a result, since the hint is hidden until onResultSmallTarget shows
        // it.
        CustomEventSender.saveShareClickEvent("26", "", "", "", "", "", "", "", "", "");
        SmallTargetCertificateShareFragment.launch(getActivityContext(), false);
    }

    @OnClick(2131427953)
    public void onclickOpenVip() {
        // Passes REQUEST_CODE_OPEN_VIP so that onActivityResult can recognise the return from this
        // page and reload.
        VipPagerHelper.launchVipPayPage(this, SmallTargetActivity.class.getName(), SmallTargetActivity.class.getName(), "smallTargetDetail", REQUEST_CODE_OPEN_VIP);
        SensorDataWrapper.vipPayView("小目标详情页", SmallTargetActivity.class.getName(), SmallTargetActivity.class.getName());
    }

    @OnClick(R.id.iv_share)
    public void onclickShare() {
        CustomEventSender.saveShareClickEvent("25", "", "", "", "", "", "", "", "", "");
        // Share is enabled only after a result sets mModel, so the model passed here is the loaded
        // one.
        SmallTargetShareDialogFragment.launch(this, mModel);
    }

    @Override
    public void onResultSmallTarget(SmallTargetInfoResponseModel model) {

        // Assigning mModel here is what lets the share and gift card handlers work; parseBook and
        // initDots then rebuild their containers from this model.
        SmallTargetRecordManager.checkSmallTargetState(this, model);
        mIvShare.setEnabled(true);
        mTxtCertificateHint.setVisibility(View.VISIBLE);

        mModel = model;
        parseBook(model.getBooks());
        initDots(model.getComments().size());

        // init comment
        initCommentAdapter(model.getComments());

        // Status 1 shows the completed text. Status 2 shows either the expired text or a countdown
        // to the expire time, coloured orange for target id 1 and yellow otherwise. Other statuses
        // leave the previous text.
        if (model.getSmallTargetStatus() == 1) {
            mTxtMyTargetTime.setText("小目标已完成，真棒！");
        } else if (model.getSmallTargetStatus() == 2) {
            if (model.getIsExpired()) {
                mTxtMyTargetTime.setText("小目标任务已过期");
            } else {
                String color = model.getTargetTextId() == 1 ? "'#ff9746'" : "'#fdd000'";
                Spanned spanned = Html.fromHtml("小目标完成倒计时 剩余<font color=" + color + ">" + CalendarUtils.distanceTimeAccurateDay(model.getExpireTime(), TimeUtils.getStartTimestamp()) + "</font>");
                mTxtMyTargetTime.setText(spanned);
            }
        }

        // The certificate hint is disabled with an expired label only when the target expired
        // without being completed; a completed target keeps it clickable.
        if (model.getIsExpired() && model.getSmallTargetStatus() != 1) {
            mTxtCertificateHint.setBackgroundResource(R.color.white);
            mTxtCertificateHint.setEnabled(false);
            mTxtCertificateHint.setText("任务已过期");
        } else {
            mTxtCertificateHint.setBackgroundResource(R.drawable.activity_small_target_info_register_bg);
            mTxtCertificateHint.setEnabled(true);
            mTxtCertificateHint.setText("点击查看");
        }

        int rewardType = model.getRewardType();
        // Reward type 0 shows the points section and 1 shows the gift card section; any other
        // value leaves both as they were.
        if (rewardType == 0) {
            mRlPointsReward.setVisibility(View.VISIBLE);
            mRlGiftCard.setVisibility(View.GONE);
        } else if (rewardType == 1) {
            mRlPointsReward.setVisibility(View.GONE);
            mRlGiftCard.setVisibility(View.VISIBLE);
        }

        int currSeek = model.getReadCompleteBookCount();
        mProgressView.setCurrSelect(currSeek);
        // toString() drops the countdown's colour span, so the title bar time shows the same text
        // in plain style.
        mTxtTime.setText(mTxtMyTargetTime.getText().toString().trim());
        mTxtTargetTitle.setText(model.getTargetText());
        mTxtTargetContent.setText(model.getTargetEvaluateText());
        mTxtMyGetHint.setText(model.getText());
        // Target id 1 and 2 each pick their own art and colours, and any other id uses the third
        // set. The title colour is also stored in mTitleBackgroundColor, because the scroll
        // callback resets the bar's background on every scroll.
        if (model.getTargetTextId() == 1) {
            mIvTargetTopBg.setImageResource(R.mipmap.small_target_top_background_xxff_img);
            mIvTargetTopRightHuman.setImageResource(R.mipmap.small_target_xxff_human_img);
            mClTitle.setBackgroundResource(R.color.color_FEC14C);
            mTitleBackgroundColor = R.color.color_FEC14C;
            mClTargetInfo.setBackgroundResource(R.drawable.activity_small_target_target_info_xxff_bg);
        } else if (model.getTargetTextId() == 2) {
            mIvTargetTopBg.setImageResource(R.mipmap.small_target_top_background_zwjn_img);
            mIvTargetTopRightHuman.setImageResource(R.mipmap.small_target_zwjn_human_img);
            mClTitle.setBackgroundResource(R.color.color_9CBB8E);
            mTitleBackgroundColor = R.color.color_9CBB8E;
            mClTargetInfo.setBackgroundResource(R.drawable.activity_small_target_target_info_zwjn_bg);
        } else {
            mIvTargetTopBg.setImageResource(R.mipmap.small_target_top_background_tgyj_img);
            mIvTargetTopRightHuman.setImageResource(R.mipmap.small_target__tgyj_human_img);
            mClTitle.setBackgroundResource(R.color.color_0F1055);
            mTitleBackgroundColor = R.color.color_0F1055;
            mClTargetInfo.setBackgroundResource(R.drawable.activity_small_target_target_info_tgyj_bg);
        }
    }

    @Override
    public void onResultAddVipFailed(Throwable throwable) {
        // Shows the error message and returns share and certificate to the disabled and hidden
        // state set in initView.
        ShowToast.Short(getActivityContext(), throwable.getMessage());
        mIvShare.setEnabled(false);
        mTxtCertificateHint.setVisibility(View.GONE);
    }
}
