/*
 * Shows a book list whose books each have a limited free window. onCreate builds a RecyclerView
 * with a header and a footer and asks ReadingFreeDetailPresenter for the list, which answers
 * through the ReadingFreeDetailView callbacks. An accepted response is kept in mModel, and the
 * header, row taps, share, gift and VIP actions all read it afterwards. Each row shows an ended
 * state, a live countdown or an upcoming date range. Scrolling fades in the title bar and the top
 * collect buttons and slides the gift icon aside. Login success reloads the list.
 */
package io.zaltevia.valmeto.find.readingfree;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.squareup.picasso.Picasso;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.baselibrary.utils.AnimationUtils;
import io.zaltevia.baselibrary.utils.BlurUtil;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.ModelUtils;
import io.zaltevia.baselibrary.utils.ParamsUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.ViewUtil;
import io.zaltevia.baselibrary.utils.img.BitmapUtils;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.baselibrary.view.textview.ExpandTextView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.R2;
import io.zaltevia.valmeto.api.BookDTOModel;
import io.zaltevia.valmeto.api.BookListModel;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.service.ReadingFreeManager;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.helper.VipPagerHelper;
import io.zaltevia.lib.basic.helper.WebViewHelper;
import io.zaltevia.lib.basic.model.ChangeCollectStatusEventBus;
import io.zaltevia.lib.basic.playlist.base.PlayListCreator;
import io.zaltevia.lib.basic.playlist.base.model.AggregateBookPlayListItemModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.util.OtherPopStatusUtils;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.popup.SharePanelPopupWindow;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.valmeto.sdk.ubt.utils.LUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/find/ReadingFreeDetailActivity")
public class ReadingFreeDetailActivity extends SkeletonUMBaseActivity implements ReadingFreeDetailContract.ReadingFreeDetailView, View.OnClickListener {
    public static final String KEY_READINGFREE_DETAIL = "readingfree";
    /**
     * Timers started by row countdowns, keyed by the hashCode of the row's hour TextView. Binding
     * the same view again replaces its entry, and onDestroy cancels every timer still held here.
     */
    private SparseArray<CountDownTimer> mCountDownMap;

    /**
     * Created in initPresenter with this activity as both context and view, so every request
     * result comes back through the ReadingFreeDetailView methods below.
     */
    private ReadingFreeDetailPresenter mPresenter;
    @BindView(R2.id.rv_recylerview)
    public RecyclerView mRvRecylerview;

    /**
     * Built in initView. initHeaderView and the success callback both use it, so initView must run
     * before them.
     */
    public QuickAdapter<BookDTOModel> mAdapter;
    private View mHeaderView;
    private View mFooterView;
    public static final int GIFT_BOOK_LIST_ANIMATION_DURATION = 500;
    @BindView(R2.id.iv_gift_book_list)
    public AppCompatImageView mIvGiftBookList;

    //是否全部展示出来
    private boolean mGiftBookListWholeShow = true;


    public static final String BOOKLIST_ID = "booklistid";
    @Autowired(name = BOOKLIST_ID)
    public String mBookListId;

    public static final String IS_FROM_COLLECT = "IS_FROM_COLLECT";
    @Autowired(name = IS_FROM_COLLECT)
    public boolean mIsFromCollect = false;

    public static final String FROM = "FROM";
    @Autowired(name = FROM)
    public String mFrom;

    @BindView(R2.id.cl_root)
    public ConstraintLayout mClRoot;

    @BindView(R2.id.ll_collect)
    public LinearLayoutCompat ll_collect;
    @BindView(R2.id.ll_book_list_collect_top)
    public LinearLayoutCompat ll_book_list_collect_top;
    @BindView(R2.id.rl_book_list_uncollect_top)
    public RelativeLayout rl_book_list_uncollect_top;
    @BindView(R2.id.tv_book_list_number_top)
    public AppCompatTextView tv_book_list_number_top;
    @BindView(R2.id.tv_now_listen_all_book)
    public AppCompatTextView tv_now_listen_all_book;

    /**
     * Header copies of the collect controls, looked up in setHearViewData, so they stay null until
     * the first accepted response. The bound *_top fields are the matching copies in the top bar.
     */
    public LinearLayoutCompat ll_book_list_collect;
    public RelativeLayout rl_book_list_uncollect;

    /**
     * Running sum of every dy the scroll listener has seen, so it tracks how far the list sits
     * below its top. It drives both the title bar alpha and the collect fade threshold.
     */
    private float mScrolledDostance = 0;
    /**
     * Both flags start true and setCollectAnimation flips them in pairs, so each fade runs once
     * per crossing of the threshold rather than on every scroll event.
     */
    private boolean isStartFadeIn = true;
    private boolean isStartFadeOut = true;
    /**
     * The scroll listener added by setHearViewData, kept so a reload can replace it.
     */
    private RecyclerView.OnScrollListener mScrollListener;


    /**
     * The last response accepted by onResultReadingFreeDetailSuccess. It is null until then, which
     * is why several handlers below check it before use.
     */
    private BookListModel mModel;

    @BindView(R2.id.empty_view)
    public EmptyView mEmptyView;

    @BindView(R2.id.fl_bg_title)
    public View mBgTitle;
    @BindView(R2.id.tv_title)
    public AppCompatTextView mTvTitle;
    @BindView(R2.id.tv_open_vip)
    public AppCompatTextView mTvOpenVip;
    public AppCompatImageView iv_head_bg;
    /**
     * 书单介绍弹框
     */
    private BookListInTroductionPop mBookListInTroductionPop;


    /**
     * Source tag passed to VipPagerHelper.launchVipPayPage by every pay-page launch in this
     * activity.
     */
    private static final String FROM_DETAIL = "booklistDetail";

    /** Opens the book list from a content page or a search result, with no origin and not from a collection. */
    public static void launch(Context context, String bookListId) {
        Intent intent = new Intent(context, ReadingFreeDetailActivity.class);
        intent.putExtra(BOOKLIST_ID, bookListId);
        intent.putExtra(IS_FROM_COLLECT, false);
        context.startActivity(intent);
    }

    public static void launch(AppCompatActivity appCompatActivity, String bookListId, String from, boolean isFromCollect) {
        // Writes the same extra keys the Autowired fields are filled from, so mFrom and
        // mIsFromCollect arrive with the values given here.
        Intent intent = new Intent(appCompatActivity, ReadingFreeDetailActivity.class);
        intent.putExtra(BOOKLIST_ID, bookListId);
        intent.putExtra(FROM, from);
        intent.putExtra(IS_FROM_COLLECT, isFromCollect);
        appCompatActivity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_free_detail);

        // Binding must come before initView, which configures the bound mRvRecylerview. The binder
        // is kept in the inherited unbinder field.
        unbinder = ButterKnife.bind(this);
        initPresenter();
        // initView creates mAdapter, so it has to run before initHeaderView adds the header and
        // footer to it.
        initView();
        initHeaderView();
        initEmptyView();
        setClickListenter();
        // The request reads mBookListId and mIsFromCollect, so the extras must already be in those
        // fields. The answer arrives in onResultReadingFreeDetailSuccess or
        // onResultReadingFreeDetailFail.
        mPresenter.onRequestReadingFreeDetail(mBookListId, mIsFromCollect);
        CustomEventSender.setAppPageLoadedEvent("9",
                "", "", "", "", mBookListId);
    }

    /**
     * The empty view's own jump callback closes the page. Taps that are routed to this activity's
     * onClick do nothing.
     */
    private void initEmptyView() {
        mEmptyView.setJumpType(8);
        mEmptyView.setOnEmptyClickListener(new EmptyView.OnEmptyClickListener() {
            @Override
            public void onJump() {
                finish();
            }
        });
    }

    private void initPresenter() {
        mPresenter = new ReadingFreeDetailPresenter(this, this);
    }


    /**
     * The header and footer are inflated with no parent. setHearViewData fills the header later,
     * once a response has been accepted.
     */
    private void initHeaderView() {
        LayoutInflater layoutInflater = getLayoutInflater();
        mHeaderView = layoutInflater.inflate(R.layout.item_header_reading_free_detail, null);
        mAdapter.addHeaderView(mHeaderView);
        mFooterView = layoutInflater.inflate(R.layout.item_bottom_reading_free_detail, null);
        mAdapter.addFooterView(mFooterView);
    }

    @SuppressLint("CheckResult")
    private void initView() {
        mCountDownMap = new SparseArray<>();
        mRvRecylerview.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        // Binds one book per row. The background shape depends on the row's position, and the
        // free-window state depends on the system time compared with bookLimitStart and
        // bookLimitEnd. A tap opens the book with the whole list as the play queue.
        mAdapter = new QuickAdapter<BookDTOModel>(getActivityContext(), R.layout.item_readingfree_detail) {
            @Override
            public void convert(BaseAdapterHelper helper, final BookDTOModel item) {
                LinearLayoutCompat clBackground = (LinearLayoutCompat) helper.getView(R.id.cl_background);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(clBackground.getLayoutParams());
                layoutParams.setMargins(DensityUtil.dpToPx(getActivityContext(), 15), 0, DensityUtil.dpToPx(getActivityContext(), 15), 0);
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(clBackground.getLayoutParams());
                layoutParams1.setMargins(0, 0, 0, 0);
                // Position 0 gets no side margins. Every other position gets 15 dp on the left and
                // right.
                if (helper.getPosition() == 0) {
                    clBackground.setLayoutParams(layoutParams1);
                } else {
                    clBackground.setLayoutParams(layoutParams);
                }
                // Corners follow the row's place. Position 1 is rounded on top, or on all corners
                // when the list holds one book, and position getItemCount() - 2 is rounded at the
                // bottom. With an item count of 5, position 3 gets the bottom shape and position 2
                // the plain one.
                if (helper.getPosition() == 1) {
                    if (mAdapter.getDataListCount() == 1) {
                        helper.setBackgroundRes(R.id.cl_background, R.drawable.white_bg_radius_10);
                    } else {
                        helper.setBackgroundRes(R.id.cl_background, R.drawable.white_bg_top_radius_10);
                    }
                } else if (helper.getPosition() == mAdapter.getItemCount() - 2) {
                    helper.setBackgroundRes(R.id.cl_background, R.drawable.white_bg_bottom_radius_10);
                } else {
                    helper.setBackgroundRes(R.id.cl_background, R.drawable.img_white);
                }
                // A recycled row may still carry the timer of the book it showed before.
                // Cancelling it here stops that old countdown from writing into this book's
                // TextViews.
                if (helper.getView(R.id.tv_freeing_hour).getTag() != null) {
                    ((CountDownTimer) helper.getView(R.id.tv_freeing_hour).getTag()).cancel();
                }

                Long nowTime = TimeUtils.getSystemTime(getActivityContext());
                // There are three cases. At or after bookLimitEnd the window has ended and the
                // sign shows the VIP or non-VIP label. Strictly inside the window a countdown is
                // shown. Otherwise the window has not started and its date range is shown.
                if (nowTime >= item.bookLimitEnd) {
                    helper.setVisible(R.id.ll_free_time, true);
                    helper.setVisible(R.id.ll_freeing_cout, false);
                    helper.setText(R.id.tv_free_time, "");
                    // A null is_vip value counts as not VIP.
                    if (null != UserService.getInstance().getUserBean().getIs_vip() && UserService.getInstance().getUserBean().getIs_vip()) {
                        helper.setText(R.id.tv_sign, "听书");
                    } else {
                        helper.setText(R.id.tv_sign, "试听");
                    }
                } else if (item.bookLimitStart < nowTime && nowTime < item.bookLimitEnd) {
                    helper.setVisible(R.id.ll_free_time, false);
                    helper.setVisible(R.id.ll_freeing_cout, true);
                    float date = CalendarUtils.getDateDifference(item.bookLimitEnd, nowTime);
                    // times is the whole number of seconds left. It fills the hour, minute and
                    // second views now and also sets the length of the timer below.
                    long times = TimeUtils.betweenSecs(item.bookLimitEnd, nowTime);
                    // One day or more shows whole days rounded up, so 1.3 days shows 02. Less than
                    // a day shows hours, minutes and seconds and starts a timer that ticks once
                    // per second.
                    if (date >= 1) {
                        helper.setVisible(R.id.ll_day, true);
                        helper.setVisible(R.id.ll_cout, false);
                        int days = (int) Math.ceil(date);
                        helper.setText(R.id.tv_freeing_day, String.format("%02d", days));
                    } else {
                        helper.setVisible(R.id.ll_day, false);
                        helper.setVisible(R.id.ll_cout, true);
                        ViewUtil.setTimesData(helper.getTextView(R.id.tv_freeing_hour), helper.getTextView(R.id.tv_freeing_min), helper.getTextView(R.id.tv_freeing_sec), times);

                        // Counts down the remaining seconds. When it ends, the row switches to the
                        // same ended state as the first branch, using the captured helper.
                        CountDownTimer timer = new CountDownTimer(times * 1000, 1000) {
                            @Override
                            public void onFinish() {
                                helper.setVisible(R.id.ll_free_time, true);
                                helper.setVisible(R.id.ll_freeing_cout, false);
                                helper.setText(R.id.tv_free_time, "");
                                if (null != UserService.getInstance().getUserBean().getIs_vip() && UserService.getInstance().getUserBean().getIs_vip()) {
                                    helper.setText(R.id.tv_sign, "听书");
                                } else {
                                    helper.setText(R.id.tv_sign, "试听");
                                }
                            }

                            @Override
                            public void onTick(long millisUntilFinished) {
                                long times = millisUntilFinished / 1000;
                                ViewUtil.setTimesData(helper.getTextView(R.id.tv_freeing_hour), helper.getTextView(R.id.tv_freeing_min), helper.getTextView(R.id.tv_freeing_sec), times);
                            }

                        }.start();
                        // The timer is stored twice. The map lets onDestroy cancel it, and the
                        // view's tag lets the next bind of this row cancel it.
                        mCountDownMap.put(helper.getView(R.id.tv_freeing_hour).hashCode(), timer);
                        helper.getView(R.id.tv_freeing_hour).setTag(timer);
                    }
                } else {
                    helper.setVisible(R.id.ll_free_time, true);
                    helper.setVisible(R.id.ll_freeing_cout, false);


                    // Short MM.dd dates are used only when start and end fall in the same year and
                    // that year is the current one. Otherwise both ends carry the year in
                    // yyyy.MM.dd form.
                    boolean limitStartNull = CalendarUtils.sameYear(item.bookLimitStart, item.bookLimitEnd);
                    boolean isStartThisYear = CalendarUtils.sameYear(TimeUtils.getSystemTime(context), item.bookLimitStart);

                    String startDateValue = isStartThisYear && limitStartNull ? CalendarUtils.getFormatTime(item.bookLimitStart, "MM.dd") : CalendarUtils.getFormatTime(item.bookLimitStart, "yyyy.MM.dd");
                    String endDateValue = isStartThisYear && limitStartNull ? CalendarUtils.getFormatTime(item.bookLimitEnd, "MM.dd") : CalendarUtils.getFormatTime(item.bookLimitEnd, "yyyy.MM.dd");

                    helper.setText(R.id.tv_free_time, startDateValue + "-" + endDateValue);
                    helper.setText(R.id.tv_sign, "限免");
                }


                helper.setText(R.id.tv_name, item.bookName);
                helper.setText(R.id.tv_content, item.bookBriefIntroduction);
                final AppCompatTextView tvName  = helper.getTextView(R.id.tv_name);
                final AppCompatTextView tvContent  = helper.getTextView(R.id.tv_content);
                // The two-line limit on the brief introduction is applied just before the name is
                // first drawn. The listener then removes itself, as the existing note says.
                tvName.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // 这个回调会调用多次，获取完成后记得注销监听
                        tvName.getViewTreeObserver().removeOnPreDrawListener(this);
                        tvContent.setMaxLines(2);
                        return true;
                    }
                });
                // With no image path, the pending load is cancelled and the image is cleared, so a
                // recycled row doesn't keep the previous book's cover.
                if (StringUtil.isNotEmpty(item.bookImgPath)) {
                    Picasso.get().load(item.bookImgPath).into(helper.getImageView(R.id.iv_img_book));
                } else {
                    Picasso.get().cancelRequest(helper.getImageView(R.id.iv_img_book));
                    helper.getImageView(R.id.iv_img_book).setImageDrawable(null);
                }
                // Builds the queue from every book in mModel, not only the tapped one, then opens
                // the tapped book's fragment with autoplay on.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomEventSender.findClickEvent("1", item.bookId, String.valueOf(item.fragmentId), "",
                                "", "", "3", "-3", mBookListId);
                        List<AggregateBookPlayListItemModel> playList = ModelUtils.convertListA2ListB(mModel.books, AggregateBookPlayListItemModel.class);
                        PlayListCreator<AggregateBookPlayListItemModel> playListCreator = new PlayListCreator<>();
                        playListCreator.DEFAULT(3, mBookListId, mModel.resListTitle, playList);
                        startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
                                .putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365)
                                .putFragmentId(item.fragmentId)
                                .putSource("FROM_BOOK_LIST")
                                .putPreId(StringUtil.makeSafe(mBookListId))
                                .putPreName(mModel.resListTitle)
                                .putAutoPlay(true)
                                .createIntent());
                    }
                });

            }
        };
        mRvRecylerview.setAdapter(mAdapter);
        // This call runs while mModel is still null, so the button text comes from the user role
        // alone until data arrives.
        setVipBtnWord();
    }


    /**
     * Only a non-null response with a non-null books list is accepted. Anything else shows the
     * empty view. The books replace the rows the adapter holds.
     */
    @Override
    public void onResultReadingFreeDetailSuccess(BookListModel response) {
        if (response != null && response.books != null) {
            // mModel must be set before setHearViewData, which reads it throughout.
            mModel = response;
            mAdapter.replaceAll(response.books);
            setHearViewData();

            // The gift icon is shown only when giftFlag reads as true. The scroll listener
            // animates the icon only while it is visible.
            if (ParamsUtil.getBoolean(response.giftFlag)) {
                mIvGiftBookList.setVisibility(View.VISIBLE);
            } else {
                mIvGiftBookList.setVisibility(View.GONE);
            }

            // This must come after setHearViewData. When showtBeginTeamFlag is 1, it hides the
            // collect controls that setHearViewData has just made visible.
            setVipBtnWord();
            mEmptyView.setVisibility(View.GONE);
            mEmptyView.setOnClickListener(null);

            SensorDataWrapper.blistPageShow(getFrom(),
                    mModel.resListTitle,
                    mBookListId);

        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.setOnClickListener(this);
        }

    }

    @Override
    public void onResultReadingFreeDetailFail() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.setOnClickListener(this);
        }
    }

    @Override
    public void onResultFavoriteSuccess() {
        // Both the top-bar and the header copies are switched, so they agree whichever one was
        // tapped.
        ShowToast.Short(getApplicationContext(), getString(R.string.collect_success));
        ll_book_list_collect_top.setVisibility(View.VISIBLE);
        rl_book_list_uncollect_top.setVisibility(View.GONE);
        ll_book_list_collect.setVisibility(View.VISIBLE);
        rl_book_list_uncollect.setVisibility(View.GONE);
        refreshCollectList();
    }

    /**
     * Posts a type-1 collect-status event on the default EventBus. Favorite and unfavorite send
     * the same type.
     */
    private void refreshCollectList() {
        ChangeCollectStatusEventBus mChangeCollectStatusEventBus = new ChangeCollectStatusEventBus();
        mChangeCollectStatusEventBus.setType(1);
        EventBus.getDefault().post(mChangeCollectStatusEventBus);
    }

    @Override
    public void onResultUnFavoriteSuccess() {
        ShowToast.Short(getApplicationContext(), getString(R.string.cancle_favorite));
        ll_book_list_collect_top.setVisibility(View.GONE);
        rl_book_list_uncollect_top.setVisibility(View.VISIBLE);
        ll_book_list_collect.setVisibility(View.GONE);
        rl_book_list_uncollect.setVisibility(View.VISIBLE);
        refreshCollectList();
    }

    /**
     * Top-bar collect buttons. Each checks login first, and a logged-out tap opens login with
     * request code 7797, which loginSuccess answers only by reloading the list.
     */
    private void setClickListenter() {
        rl_book_list_uncollect_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomEventSender.saveCollectionEvent(
                        "4",
                        "", "", "", "", mBookListId);
                if (!UserService.getInstance().isLoggedIn()) {
                    showLoginActivity(7797);
                    return;
                }
                // Uses the same arguments, 2, 4 and the list id, as the header collect button in
                // setHearViewData.
                mPresenter.onRequestFavorite(2, 4, mBookListId);
            }
        });
        ll_book_list_collect_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserService.getInstance().isLoggedIn()) {
                    showLoginActivity(7797);
                    return;
                }
                mPresenter.onRequestUnFavorite(2, 4, mBookListId);

            }
        });
    }


    /**
     * Fills the header from mModel and wires its controls. It runs on each accepted response, so
     * every listener here is set again on reload.
     */
    private void setHearViewData() {
        List<BookDTOModel> books = mModel.books;
        int totalNumber = 0;
        boolean isOpenNotify = false;
        // Counts the books and checks whether any free window starts later than now. The first
        // such book stops the loop: with windows starting at now minus one hour and now plus two
        // hours, isOpenNotify becomes true at index 1.
        if (books != null) {
            totalNumber = books.size();
            for (int i = 0; i < books.size(); i++) {
                BookDTOModel bookDTOModel = books.get(i);
                if (TimeUtils.getSystemTime(getActivityContext()) < bookDTOModel.bookLimitStart) {
                    isOpenNotify = true;
                    break;
                }
            }
        }


        LinearLayoutCompat linearLayoutCompat = mHeaderView.findViewById(R.id.item_header_reading_free_detail_ll_all_layout);
        iv_head_bg = mHeaderView.findViewById(R.id.item_header_reading_free_detail_iv_head_bg);
        AppCompatImageView iv_book_list_img = mHeaderView.findViewById(R.id.item_header_reading_free_detail_iv_book_list_img);
        AppCompatTextView tv_book_list_name = mHeaderView.findViewById(R.id.item_header_reading_free_detail_tv_book_list_name);
        AppCompatTextView tv_book_list_second_name = mHeaderView.findViewById(R.id.item_header_reading_free_detail_tv_book_list_second_name);
        AppCompatTextView tv_book_list_number = mHeaderView.findViewById(R.id.item_header_reading_free_detail_tv_book_list_number);
        rl_book_list_uncollect = mHeaderView.findViewById(R.id.item_header_reading_free_detail_rl_book_list_uncollect);
        ll_book_list_collect = mHeaderView.findViewById(R.id.item_header_reading_free_detail_ll_book_list_collect);
        ExpandTextView expandTextView = mHeaderView.findViewById(R.id.item_header_reading_free_detail_etv_book_list_des);
        LinearLayoutCompat ll_free_tip = mHeaderView.findViewById(R.id.item_header_reading_free_detail_ll_free_tip);
        View view_line = mHeaderView.findViewById(R.id.item_header_reading_free_detail_view_line);
        Switch st_open_push = mHeaderView.findViewById(R.id.item_header_reading_free_detail_st_open_push);
        // The notify tip and divider appear only when some book is still waiting for its window.
        // The description's top and bottom padding then changes from 20/20 dp to 18/14 dp.
        if (isOpenNotify) {
            ll_free_tip.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            expandTextView.setPadding(0, DensityUtil.dpToPx(getApplicationContext(), 18), 0, DensityUtil.dpToPx(getApplicationContext(), 14));
        } else {
            ll_free_tip.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            expandTextView.setPadding(0, DensityUtil.dpToPx(getApplicationContext(), 20), 0, DensityUtil.dpToPx(getApplicationContext(), 20));
        }
        // The switch starts on when ReadingFreeManager already holds any book of this list.
        // setChecked runs before this call's listener is attached, so restoring the state does not
        // go through the listener set here.
        int bookCountInBooklist = ReadingFreeManager.getInstance().getBookCountInBooklist(mBookListId);
        st_open_push.setChecked(bookCountInBooklist > 0);
        st_open_push.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on adds all books of mModel to the notify list under this
                // list id. Turning it off removes the whole list. The event sends 0 for on and 1
                // for off.
                if (isChecked) {
                    ReadingFreeManager.getInstance().addToNotifyListForBooklist(getActivityContext(), mModel.books, mBookListId);
                } else {
                    ReadingFreeManager.getInstance().deleteBookList(mBookListId);
                }

                CustomEventSender.openFreeClickEvent(isChecked ? "0" : "1");
            }
        });

        // A value of 0 shows the collect buttons and 1 shows the collected state, in both the
        // header and the top bar. Any other value leaves their visibility unchanged.
        int collectFlag = mModel.collectFlag;
        if (0 == collectFlag) {
            rl_book_list_uncollect.setVisibility(View.VISIBLE);
            ll_book_list_collect.setVisibility(View.GONE);

            rl_book_list_uncollect_top.setVisibility(View.VISIBLE);
            ll_book_list_collect_top.setVisibility(View.GONE);
        } else if (1 == collectFlag) {
            rl_book_list_uncollect.setVisibility(View.GONE);
            ll_book_list_collect.setVisibility(View.VISIBLE);

            rl_book_list_uncollect_top.setVisibility(View.GONE);
            ll_book_list_collect_top.setVisibility(View.VISIBLE);
        }

        // Screens 480 px wide or narrower get smaller header text: 14 for the name and 12 for the
        // subtitle and the count.
        if (getResources().getDisplayMetrics().widthPixels <= 480) {
            tv_book_list_name.setTextSize(14);
            tv_book_list_second_name.setTextSize(12);
            tv_book_list_number.setTextSize(12);
        }

        tv_book_list_name.setText(mModel.resListTitle);

        tv_book_list_second_name.setText(mModel.resListSubtitle);

        tv_book_list_number.setText(getResources().getString(R.string.all) + totalNumber + getResources().getString(R.string.volume));

        tv_book_list_number_top.setText(getResources().getString(R.string.all) + totalNumber + getResources().getString(R.string.volume));

        expandTextView.setText(mModel.resListDescn);

        // Folding of the description is measured against the screen width minus 70 dp.
        expandTextView.initWidth(getResources().getDisplayMetrics().widthPixels - DensityUtil.dpToPx(getActivityContext(), 70));

        expandTextView.setMaxLines(2);
        expandTextView.setCloseText(mModel.resListDescn, true);


        // The cover goes into the header image and is also fetched as a bitmap with mHandler.
        // handlerCallback blurs the bytes it receives into iv_head_bg. An empty cover path leaves
        // both images untouched.
        if (!StringUtil.isNullOrEmpty(mModel.resListCoverImg)) {
            Picasso.get().load(mModel.resListCoverImg).into(iv_book_list_img);
            BitmapUtils.getBitmap(mModel.resListCoverImg, mHandler);
        }


        // headHeight is 65 dp in pixels, and the title bar's alpha is the scroll distance divided
        // by it, capped at 1. With headHeight at 130 px, 65 px of scroll gives 0.5, and 130 px or
        // more gives 1, the only value that shows the title text.
        final int headHeight = DensityUtil.dpToPx(getActivityContext(), 50 + 15);
        if (mScrollListener != null) {
            mRvRecylerview.removeOnScrollListener(mScrollListener);
        }
        mScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (mIvGiftBookList == null) {
                    return;
                }
                // While the gift icon is visible, it slides mostly out of view as soon as
                // scrolling starts and slides back when scrolling stops.
                if (mIvGiftBookList.getVisibility() == View.VISIBLE) {
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                        hideGiftBookList();
                    } else {
                        showGiftBookList();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LUtils.i("Test","ReadingFree-->onScrolled:" + mScrolledDostance + "|dy:" + dy);
                // Without the title bar view nothing is updated, and the scroll distance is not
                // added to either.
                if(mBgTitle==null){
                  return;
                }
                mScrolledDostance += dy;
                float alpha = (mScrolledDostance / headHeight) > 1 ? 1 : (mScrolledDostance / headHeight);
                mBgTitle.setAlpha(alpha);
                if (alpha == 1) {
                    mTvTitle.setVisibility(View.VISIBLE);
                    mTvTitle.setText(mModel.resListTitle);
                } else {
                    mTvTitle.setVisibility(View.GONE);
                }

                setCollectAnimation();
            }
        };
        mRvRecylerview.addOnScrollListener(mScrollListener);

        // Tapping the header area or the description creates the introduction popup on the first
        // tap and calls showPop on later taps. The popup keeps the mModel it was created with.
        linearLayoutCompat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBookListInTroductionPop == null) {
                    mBookListInTroductionPop = new BookListInTroductionPop(getActivityContext(), mModel);
                } else {
                    mBookListInTroductionPop.showPop();
                }
            }
        });
        expandTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBookListInTroductionPop == null) {
                    mBookListInTroductionPop = new BookListInTroductionPop(getActivityContext(), mModel);
                } else {
                    mBookListInTroductionPop.showPop();
                }
            }
        });

        // Header copy of the collect button. Unlike the top-bar one, it also sends a sensor click
        // event when mModel is set.
        rl_book_list_uncollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mModel != null) {
                    SensorDataWrapper.blistPageClick("收藏", mModel.resListTitle, mBookListId);
                }
                CustomEventSender.saveCollectionEvent(
                        "4",
                        "", "", "", "", mBookListId);
                if (!UserService.getInstance().isLoggedIn()) {
                    showLoginActivity(7797);
                    return;
                }
                mPresenter.onRequestFavorite(2, 4, mBookListId);
            }
        });
        ll_book_list_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserService.getInstance().isLoggedIn()) {
                    showLoginActivity(7797);
                    return;
                }
                mPresenter.onRequestUnFavorite(2, 4, mBookListId);
            }
        });
    }

    private void setSizeTo(View item, int size) {
        int width = DensityUtil.dpToPx(this, size);
        ViewGroup.LayoutParams layoutParams = item.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        item.setLayoutParams(layoutParams);
    }

    /**
     * 重写此方法以判定是否显示floatView
     *
     * @return 是否需要悬浮播放器
     */
    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @OnClick(R2.id.iv_gift_book_list)
    public void onClickGiftBookList() {
        giftBookClickWrapper(true);
    }

    /**
     * isFromFloating is true for the floating gift icon and false for the share panel's more
     * option, and only the tracking event differs. A logged-out user gets login with request code
     * 999, which loginSuccess answers by reloading and refreshing the VIP button.
     */
    private void giftBookClickWrapper(boolean isFromFloating) {
        if (!UserService.getInstance().isLoggedIn()) {
            showLoginActivity(999);
        } else {
            if (mModel != null) {
                // The gift page URL is giftUrl with from and bookListId appended, so an id of 42
                // adds &from=booksDetail&bookListId=42. Nothing opens while mModel is null.
                WebViewHelper.launcher(mModel.giftUrl + "&from=booksDetail&bookListId=" + mModel.id)
                        .launch(getActivityContext());
            }
        }
        if (isFromFloating) {
            SensorDataWrapper.blistPageClick("悬浮按钮",
                    mModel==null?"":mModel.resListTitle,
                    mBookListId);
        } else {
            if (mModel != null) {
                SensorDataWrapper.appSharePlatformClick("书单页",
                        StringUtil.makeSafe(mBookListId),
                        mModel.resListTitle,
                        "赠三得三", null);
            }
        }

    }

    /**
     * Opens the first book with the whole list queued. isFromVip is true right after the seven-day
     * VIP grant, and it turns autoplay off. Does nothing while there is no model or no books.
     */
    private void clickListenAllBook(boolean isFromVip) {
        if (mModel == null) {
            return;
        }
        if (mModel.books == null || mModel.books.isEmpty()) {
            return;
        }
        List<AggregateBookPlayListItemModel> playList = ModelUtils.convertListA2ListB(mModel.books, AggregateBookPlayListItemModel.class);
        PlayListCreator<AggregateBookPlayListItemModel> playListCreator = new PlayListCreator<>();
        playListCreator.DEFAULT(3, mBookListId, mModel.resListTitle, playList);
        // Only the first book's fragment is opened. The other books are only in the queue.
        BookDTOModel bookDTOModel = mModel.books.get(0);
        SensorDataWrapper.blistPageClick("立即听好书",
                mModel==null?"":mModel.resListTitle,
                mBookListId);
        CustomEventSender.saveCustomEvent("28");
        startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
                .putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365)
                .putFragmentId(bookDTOModel.fragmentId)
                .putAutoPlay(!isFromVip)
                .putSource("FROM_BOOK_LIST")
                .putPreId(StringUtil.makeSafe(mBookListId))
                .putPreName(mModel.resListTitle)
                .createIntent());
    }


    /**
     * Sets the VIP button and the listen-all label from team mode or from the user role. Team mode
     * means a loaded model with showtBeginTeamFlag 1, and it hides the VIP text and all four
     * collect controls. Any exception is printed and swallowed, leaving whatever labels were
     * already set.
     */
    private void setVipBtnWord() {
        try {
            if (mModel != null && 1 == mModel.showtBeginTeamFlag) {
                mTvOpenVip.setVisibility(View.GONE);
                tv_now_listen_all_book.setText(getResources().getString(R.string.start_organize_team));
                tv_now_listen_all_book.setTextSize(17);

                rl_book_list_uncollect.setVisibility(View.GONE);
                ll_book_list_collect.setVisibility(View.GONE);

                rl_book_list_uncollect_top.setVisibility(View.GONE);
                ll_book_list_collect_top.setVisibility(View.GONE);

            } else {
                // No-admission users are offered the seven-day VIP. VIP and trial users get larger
                // 17 sp text, logged-out users get a login hint, and every other role gets the
                // open-VIP text.
                HDUserManager.UserRoleEnum userRole = UserService.getInstance().getUserRole();
                if (HDUserManager.UserRoleEnum.NO_ADMISSION == userRole) {
                    mTvOpenVip.setVisibility(View.VISIBLE);
                    mTvOpenVip.setText(getResources().getString(R.string.get_seven_days_vip));

                    tv_now_listen_all_book.setText(getResources().getString(R.string.free_listen_all_book));

                    tv_now_listen_all_book.setTextSize(14);

                } else if (HDUserManager.UserRoleEnum.IS_VIP == userRole || HDUserManager.UserRoleEnum.IS_TRIAL == userRole) {
                    mTvOpenVip.setVisibility(View.GONE);
                    tv_now_listen_all_book.setText(getResources().getString(R.string.now_listen_all_book));
                    tv_now_listen_all_book.setTextSize(17);

                } else if (HDUserManager.UserRoleEnum.NO_LOGIN == userRole) {
                    mTvOpenVip.setVisibility(View.VISIBLE);
                    mTvOpenVip.setText(getResources().getString(R.string.login_str));

                    tv_now_listen_all_book.setText(getResources().getString(R.string.now_listen_all_book));
                    tv_now_listen_all_book.setTextSize(14);

                } else {
                    mTvOpenVip.setVisibility(View.VISIBLE);
                    mTvOpenVip.setText(getResources().getString(R.string.fd_vip_open_fd_teach_vip));

                    tv_now_listen_all_book.setText(getResources().getString(R.string.listen_all_book));
                    tv_now_listen_all_book.setTextSize(14);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @OnClick(R2.id.sl_open_vip)
    public void openVip() {
        // A logged-out tap opens login with request code 7782. loginSuccess then refreshes this
        // button and, if the user still isn't VIP, opens the pay page.
        if (!UserService.getInstance().isLoggedIn()) {
            showLoginActivity(7782);
        } else {
            try {
                // In team mode the button opens teamHostUrl instead of any VIP flow.
                if (mModel != null && 1 == mModel.showtBeginTeamFlag) {
                    WebViewHelper.launcher(mModel.teamHostUrl).launch(getApplicationContext());
                } else {
                    HDUserManager.UserRoleEnum userRole = UserService.getInstance().getUserRole();
                    // Actions by role. No admission requests the seven-day VIP, and its success
                    // opens the first book without autoplay. VIP and trial open the first book
                    // with autoplay. Trial-expired, VIP-expired and any other role open the pay
                    // page, and these differ only in the tracking they send.
                    if (HDUserManager.UserRoleEnum.NO_ADMISSION == userRole) {
                        CustomEventSender.saveClickVipEvent(
                                "4",
                                "", "","",mBookListId == null ? "" : mBookListId);
                        SensorDataWrapper.blistPageClick("开通VIP",mModel==null?"":mModel.resListTitle,mBookListId);
                        mPresenter.onRequestGetSevenDaysVip();
                    } else if (HDUserManager.UserRoleEnum.IS_VIP == userRole || HDUserManager.UserRoleEnum.IS_TRIAL == userRole) {
                        clickListenAllBook(false);
                    } else if (HDUserManager.UserRoleEnum.TRIAL_EXPIRE == userRole) {
                        CustomEventSender.saveClickVipEvent(
                                "4",
                                "", "","",mBookListId == null ? "" : mBookListId);
                        SensorDataWrapper.blistPageClick("开通VIP",mModel==null?"":mModel.resListTitle,mBookListId);
                        VipPagerHelper.launchVipPayPage(getActivityContext(),
                                "ReadingFreeDetailActivity",
                                ReadingFreeDetailActivity.class.getName(),
                                FROM_DETAIL,0);
                        if (this.mModel != null) {
                            SensorDataWrapper.vipPayView("书单详情",this.mModel.resListTitle,
                                    null);
                        }
                    } else if (HDUserManager.UserRoleEnum.VIP_EXPIRE == userRole) {
                        CustomEventSender.saveVipRechargeEvent("4",
                                "", "",
                                mBookListId);
                        SensorDataWrapper.blistPageClick("开通VIP",mModel==null?"":mModel.resListTitle,mBookListId);
                        VipPagerHelper.launchVipPayPage(getActivityContext(),
                                "ReadingFreeDetailActivity",
                                ReadingFreeDetailActivity.class.getName(),
                                FROM_DETAIL,0);
                        if (this.mModel != null) {
                            SensorDataWrapper.vipPayView("书单详情", this.mModel.resListTitle, null);
                        }
                    } else {
                        SensorDataWrapper.blistPageClick("开通VIP",mModel==null?"":mModel.resListTitle,mBookListId);
                        VipPagerHelper.launchVipPayPage(getActivityContext(),
                                "ReadingFreeDetailActivity",
                                ReadingFreeDetailActivity.class.getName(),
                                FROM_DETAIL,0);
                        if (this.mModel != null) {
                            SensorDataWrapper.vipPayView("书单详情", this.mModel.resListTitle, null);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void loginSuccess(int requestCode) {
        super.loginSuccess(requestCode);
        // Every login result reloads the list with the same id and collect flag, whatever the
        // request code.
        mPresenter.onRequestReadingFreeDetail(mBookListId, mIsFromCollect);
        if (requestCode == 7782) {
            setVipBtnWord();
            // A user who is VIP after logging in goes no further. Anyone else is sent straight to
            // the pay page.
            if (UserService.getInstance().isVip()) {
                return;
            }
            VipPagerHelper.launchVipPayPage(getActivityContext(),
                    "ReadingFreeDetailActivity",
                    ReadingFreeDetailActivity.class.getName(),
                    FROM_DETAIL,0);
            if (this.mModel != null) {
                SensorDataWrapper.vipPayView("书单详情", this.mModel.resListTitle, null);
            }
        } else if (requestCode == 999) {
            setVipBtnWord();
        }
    }

    @Override
    public void onResultGetSevenDaysVipSuccess() {
        ShowToast.Short(getActivityContext(), getResources().getString(R.string.get_seven_days_vip_success));
        clickListenAllBook(true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each timer is fetched through keyAt(i) and cancelled, so none of them keeps firing
        // onTick or onFinish after destruction.
        if (mCountDownMap == null) {
            return;
        }
        int size = mCountDownMap.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer timer = mCountDownMap.get(mCountDownMap.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Refreshes the button after returning from another screen, since the user role may have
        // changed there.
        setVipBtnWord();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Takes the bytes stored under BYTE_ARRAY, decodes them, blurs them with radius 10 and shows
     * the result in iv_head_bg. Any missing step skips the update, any exception is printed, and
     * the message always counts as handled.
     */
    @Override
    public boolean handlerCallback(Message msg) {
        try {

            Bundle data = msg.getData();
            if (data != null) {
                byte[] array = data.getByteArray("BYTE_ARRAY");
                if (array != null) {
                    Bitmap b = BitmapFactory.decodeByteArray(array, 0, array.length);
                    if (b != null) {
                        Bitmap bitmap = BlurUtil.fastblur(this, b, 10);
                        if (bitmap != null) {
                            iv_head_bg.setImageBitmap(bitmap);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }


    /**
     * The threshold is 90 dp. Both flags start true, so the first scroll event below the threshold
     * runs fadeOut. Crossing above runs fadeIn once and arms the next fadeOut, and going back
     * below runs fadeOut once and arms fadeIn.
     */
    private void setCollectAnimation() {
        int dpToPx = DensityUtil.dpToPx(getActivityContext(), 90);
        if (mScrolledDostance > dpToPx && isStartFadeIn) {
            isStartFadeIn = false;
            isStartFadeOut = true;
            AnimationUtils.fadeIn(ll_collect);
        } else if (mScrolledDostance <= dpToPx && isStartFadeOut) {
            isStartFadeIn = true;
            isStartFadeOut = false;
            AnimationUtils.fadeOut(ll_collect);
        }
    }

    /**
     * mGiftBookListWholeShow keeps hide and show alternating, so repeated scroll states don't
     * restart the animation. The icon moves two thirds of its width in whole pixels over 500 ms,
     * so a 100 px icon moves 33 * 2 = 66 px.
     */
    @SuppressLint("CheckResult")
    public void hideGiftBookList() {
        if (!mGiftBookListWholeShow) {
            return;
        }
        mGiftBookListWholeShow = false;
        AnimationUtils.translationX(mIvGiftBookList,
                0,
                (mIvGiftBookList.getWidth() / 3) * 2,
                500,
                0).start();
    }

    public void showGiftBookList() {
        if (mGiftBookListWholeShow) {
            return;
        }
        mGiftBookListWholeShow = true;
        AnimationUtils.translationX(mIvGiftBookList,
                (mIvGiftBookList.getWidth() / 3) * 2,
                0,
                500,
                0).start();
    }

    @OnClick(R2.id.iv_back)
    public void onBack() {
        CustomEventSender.backClickEvent("3");
        finish();
    }

    @OnClick(R2.id.iv_share)
    public void onShare() {
        // Sharing needs the model's title, subtitle, cover and share URL, so nothing happens
        // before the list has loaded. umengShare is only reached after this check.
        if (mModel == null) {
            return;
        }
        CustomEventSender.saveShareClickEvent("32",
                "", "", "","","", "", "",
                "",
                mBookListId);
        SensorDataWrapper.appShareClick("书单页",
                StringUtil.makeSafe(mBookListId),mModel.resListTitle);
        openShareDialog();
    }

    private void openShareDialog() {
        // The pop status stays true while the panel is open and is set back to false in the
        // dismiss listener.
        OtherPopStatusUtils.setPopStatusTrue();
        new SharePanelPopupWindow.Builder(ReadingFreeDetailActivity.this)
                .setGeneratePosterShow(false)
                .showAtLocation(mRvRecylerview, Gravity.BOTTOM, 0, 0)
                .setSharePanelClickListener(new SharePanelPopupWindow.SharePanelClickListener() {
                    @Override
                    public boolean onUmengSocialShare(SharePanelPopupWindow sharePanelPopupWindow, SHARE_MEDIA platform) {
                        umengShare(platform);
                        sharePanelPopupWindow.dismiss();
                        return true;
                    }

                    @Override
                    public boolean onMoreShare(SharePanelPopupWindow sharePanelPopupWindow, long type) {
                        // The panel's more option goes to the gift page and is tracked as a
                        // share-panel click, not as the floating icon.
                        giftBookClickWrapper(false);
                        sharePanelPopupWindow.dismiss();
                        return true;
                    }
                })
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        CustomEventSender.saveShareCloseEvent("32",
                                "", "", "", "", "",
                                "", "",
                                mBookListId, "");
                        OtherPopStatusUtils.setPopStatusFalse();
                    }
                })
                .setShareGuideContent("GraphicPic")
                .create()
                .show();
    }

    /**
     * Shares the list as a web link built from mModel, passing the app launcher icon resource as
     * well. The click, result and cancel callbacks only send tracking events, each tagged with the
     * platform and the list id.
     */
    private void umengShare(SHARE_MEDIA media) {
        SensorDataWrapper.appSharePlatformClick("书单页",
                StringUtil.makeSafe(mBookListId),
                mModel.resListTitle,
                UmengSocialManager.convertToSharePlatformName(media), null);
        UmengSocialManager.getInstance()
                .open(getActivityContext())
                .setShareWeb(mModel.resListTitle, mModel.resListSubtitle, mModel.resListCoverImg, R.mipmap.ic_launcher, mModel.shareUrl, media)
                .click(new UmengSocialManager.ShareClick() {
                    @Override
                    public void onClick(SHARE_MEDIA platform) {
                        CustomEventSender.saveShareOpenEvent(
                                "32",
                                "",
                                "", "", "",
                                UmengSocialManager.convertToShareCustomEventType(platform),
                                "",
                                "",
                                "",
                                "",
                                mBookListId);
                    }
                })
                .result(new UmengSocialManager.ShareResult() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        CustomEventSender.saveShareSuccessEvent(
                                "32",
                                "",
                                "", "", "",
                                UmengSocialManager.convertToShareCustomEventType(platform),
                                "", "",
                                "",
                                mBookListId,
                                "");
                    }
                })
                .cancel(new UmengSocialManager.ShareCancel() {
                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        CustomEventSender.saveShareCancelEvent("32",
                                "", "", "", "",
                                UmengSocialManager.convertToShareCustomEventType(platform),
                                "", "",
                                "",
                                mBookListId,
                                "");
                    }
                }).share();


    }

    /**
     * Maps the launch origin to the page name sent with the page-show event. Being opened from the
     * collection always wins, the listed FROM values map to one of three names, and empty or
     * unknown values give null.
     */
    private String getFrom() {
        if (mIsFromCollect) {
            return "我的收藏";
        } else {
            if (TextUtils.isEmpty(mFrom) || StringUtil.isNullOrEmpty(mFrom)) {
                return null;
            }
            switch (mFrom) {
                case "FROM_FIND_REC":
                case "FROM_FIND_DICTIONARY":
                case "FROM_FIND_WONDERFUL_ACTIVITY":
                case "FROM_FIND_DAILYCARD":
                case "FROM_BANNER_FIND":
                    return "发现";
                case "FROM_BOOK_REC_MAIN":
                case "FROM_BANNER_BOOK":
                    return "读书模块";
                case "20年423":
                    return "20年423";
            }
        }
        return null;
    }
}
