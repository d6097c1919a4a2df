/*
 * Shows one e-book's detail page and lets the user buy it, read it, shelve it, share it and work
 * with its comments. onCreate binds a BookCollectionShadow, finds the views, builds the
 * related-book adapter (whose header view holds all detail content) and the comment adapter,
 * attaches click listeners, creates the presenters and calls loadData. The details presenter
 * answers in onResponseEBookDetailsSuccess, which stores mEBookInfoModel, decodes the display
 * price into mPrice, picks bestCoupon and syncs the local bookshelf record. Opening a book needs a
 * fixed order: getEBookData fills mEBookData, then the reading-record and position requests run in
 * parallel, and each callback merges through MergeEBookDataUtils before openBook checks write
 * permission and starts the download. EventBus events for payment, login, comment changes and
 * shelf changes feed back into loadData or into local list updates.
 */
package io.zaltevia.app.ebook.activity;

import android.Manifest;
import android.animation.AnimatorSet;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding3.view.RxView;
import com.squareup.picasso.Picasso;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.app.ebook.bean.BackEBookDetails;
import io.zaltevia.app.ebook.bean.CommentChange;
import io.zaltevia.app.ebook.bean.CommentModel;
import io.zaltevia.app.ebook.bean.DownLoadFinish;
import io.zaltevia.app.ebook.bean.EBookInfoModel;
import io.zaltevia.app.ebook.bean.EBookLocationStr;
import io.zaltevia.app.ebook.bean.EBookModel;
import io.zaltevia.app.ebook.bean.EBookScheduleStr;
import io.zaltevia.app.ebook.bean.EBookShelfModel;
import io.zaltevia.app.ebook.bean.RefreshEBookList;
import io.zaltevia.app.ebook.bean.RequestThinkReadSuccess;
import io.zaltevia.app.ebook.contract.BookShelfEventContract;
import io.zaltevia.app.ebook.contract.CommentContract;
import io.zaltevia.app.ebook.contract.EBookDetailsContract;
import io.zaltevia.app.ebook.contract.EBookPositionScheduleContract;
import io.zaltevia.app.ebook.contract.EbookShelfViewEmptyImpl;
import io.zaltevia.app.ebook.event.EBookShelfChangeEvent;
import io.zaltevia.app.ebook.expose.entity.EBookData;
import io.zaltevia.app.ebook.expose.entity.ReloadEBook;
import io.zaltevia.app.ebook.expose.entity.SkipEndFreeRead;
import io.zaltevia.app.ebook.expose.manager.EbookProviderManager;
import io.zaltevia.app.ebook.fragment.NoFreeReadingFragment;
import io.zaltevia.app.ebook.pop.CommentFunctionPopup;
import io.zaltevia.app.ebook.pop.EBookSharePopup;
import io.zaltevia.app.ebook.presenter.BookShelfEventPresenter;
import io.zaltevia.app.ebook.presenter.CommentPresenter;
import io.zaltevia.app.ebook.presenter.EBookDetailsPresenter;
import io.zaltevia.app.ebook.presenter.EBookPositionSchedulePresenter;
import io.zaltevia.app.ebook.presenter.EBookShelfPresenter;
import io.zaltevia.app.ebook.utils.EBookShelfDataManager;
import io.zaltevia.app.ebook.utils.MergeEBookDataUtils;
import io.zaltevia.app.ebook.utils.SkipFBReaderUtils;
import io.zaltevia.app.ebook.utils.XORUtils;
import io.zaltevia.app.ebook.view.OffsetLinearLayoutManager;
import io.zaltevia.app.search.expose.listener.listeners.OnUpdateDetailActivityListener;
import io.zaltevia.app.search.expose.manager.CouponCompManager;
import io.zaltevia.baselibrary.bean.coupom.CouponModel;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.zaltevia.baselibrary.utils.AnimationUtils;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.lib.basic.util.ObjectsUtils;
import io.zaltevia.baselibrary.utils.SettingUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.ToastUtils;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.baselibrary.utils.system.systembar.SystemBarTintManager;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.view.picasso.CircleTransform;
import io.zaltevia.baselibrary.view.span.CenterImageSpan;
import io.zaltevia.baselibrary.view.textview.LineSpaceExtraCompatTextView;
import io.zaltevia.ebook.app.R;
import io.zaltevia.lib.basic.event.ChangeFloatViewVisibleEvent;
import io.zaltevia.lib.basic.event.EBookPaySuccessEvent;
import io.zaltevia.lib.basic.helper.WebViewHelper;
import io.zaltevia.lib.basic.interfaces.CouponContract;
import io.zaltevia.lib.basic.presenter.CouponGetPresenter;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.util.CouponUtils;
import io.zaltevia.lib.basic.util.OtherPopStatusUtils;
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.zaltevia.lib.basic.widget.CouponEntranceView;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.geometerplus.android.fbreader.libraryService.BookCollectionShadow;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ARouter registers this page under this path. The related-book rows navigate to the same path, so
 * tapping one stacks a new instance of this activity for that book, with the extras named below as
 * keys.
 */
@Route(path = "/ebook/EBookDetailsActivity")
public class EBookDetailsActivity extends EbookBaseActivity implements EBookDetailsContract.EBookDetailsView,
        CommentContract.CommentView, EBookPositionScheduleContract.EBookPositionScheduleView, BookShelfEventContract.BookShelfEventView, CouponContract.CouponGetView, OnUpdateDetailActivityListener {

    public AppCompatImageView mIvLeft;
    public AppCompatImageView mIvShare;

    public LinearLayoutCompat mLLBookShelf;
    /**
     * Bound once in bookInit and unbound in onDestroy. Every download call through
     * SkipFBReaderUtils.downLoadGet receives this instance.
     */
    private BookCollectionShadow mBs;
    /**
     * id
     */
    public static final String EBOOK_ID = "EBOOK_ID";
    /**
     * Id of the book this page shows. The details, comment, toggle, bookshelf, record and position
     * requests all use it. It stays fixed even when a related row temporarily repoints
     * mEBookInfoModel at another book.
     */
    @Autowired(name = EBOOK_ID)
    public String mEbookId;

    /**
     * 来源页面
     */
    public static final String PAGE_SOURCE = "PAGE_SOURCE";
    /**
     * Compared only against "THINK_READ". loadData passes that comparison to the details request,
     * and handleThinkRead uses it to swap the purchase UI for the think-read toggle. Related-book
     * navigation always passes an empty string, so pages opened from a row use the normal layout.
     */
    @Autowired(name = PAGE_SOURCE)
    public String mPageSource;
    public static final String IS_THINK_READED = "IS_THINK_READED";
    /**
     * Read only by handleThinkRead, and only when the page source is "THINK_READ", to choose which
     * of the two toggle rows starts visible.
     */
    @Autowired(name = IS_THINK_READED)
    public boolean mIsThinkReaded;

    public static final String IS_TRIAL_READ = "IS_TRIAL_READ";
    /**
     * Set to true by a related row's free-reading button when that book is unbought and
     * trial-read. The first details success then shows NoFreeReadingFragment and clears the flag,
     * so later reloads (login, payment, coupon claim) do not show it again.
     */
    @Autowired(name = IS_TRIAL_READ)
    public boolean mIsTrialRead;

    public LinearLayoutCompat mLlRootLayout;
    public RecyclerView mRvEbook;
    public LinearLayoutCompat mLlNormalFree;
    public AppCompatTextView mTvBuy;
    public AppCompatTextView mTvFreeReading;
    public LinearLayoutCompat mLlNowReading;
    public AppCompatTextView mTvNowReading;
    public EmptyView mEmptyView;
    public AppCompatImageView mIvBookShelf;
    public AppCompatTextView mTvBookShelf;

    public ConstraintLayout mLlTitleLayout;
    public AppCompatTextView mTvTitle;

    public View mHeaderView;
    public AppCompatImageView mIvEbookImg;
    public AppCompatImageView mIvWatermark;
    public AppCompatTextView mTvEbookTitle;
    public AppCompatTextView mTvAuthorName;
    public AppCompatTextView mTvPublishingCompany;
    public AppCompatImageView mIvVipIcon;
    public AppCompatTextView mTvRealPriceOrDiscontPrice;
    public RelativeLayout mRlOriginalPrice;
    public AppCompatTextView mTvOriginalPrice;
    public View mViewOriginalPrice;
    public RelativeLayout mRlAllPrice;
    public AppCompatTextView mTvBought;
    public LinearLayoutCompat mLlVoiceGuideRead;
    public AppCompatImageView mIvGuideReaderImg;
    public AppCompatTextView mTvGuideReadMainTitle;
    public AppCompatImageView mIvPlay;
    public AppCompatImageView mIvLoading;
    public AppCompatSeekBar mSkbProgress;
    public AppCompatTextView mTvStartDuration;
    public AppCompatTextView mTvEndDuration;
    public AppCompatTextView mTvGuideReaderDes;
    public LineSpaceExtraCompatTextView mTvEbookDes;
    public LinearLayoutCompat mLlUnfold;
    public AppCompatTextView mTvUnfold;
    public AppCompatImageView mIvUnfold;
    public LinearLayoutCompat mLlUnfoldSecond;
    public AppCompatTextView mTvBriefIntroduction;
    public RelativeLayout mRlCatalogue;
    public LinearLayoutCompat mLlCatalogue;
    public LinearLayoutCompat mLlPaperBook;
    public RelativeLayout mRlPaperBook;
    public AppCompatTextView mTvPaperBookPrice;
    public LinearLayoutCompat mLlWonderfulCommentLayout;
    public RecyclerView mRvWonderfulComment;
    public LinearLayoutCompat mLlMoreComment;
    public LinearLayoutCompat mLlMoreEBook;
    public RelativeLayout mRlMoreEbook;
    public LinearLayoutCompat mLlThinkRead;
    public LinearLayoutCompat mLlThinkReaded;
    public View viewIntervalBg;
    public CouponEntranceView mCouponEntranceView;
    /**
     * 是否展开
     */
    private boolean mIsUnfold = false;
    /**
     * Lists related books. Its header view carries the whole detail section, so details and
     * related books scroll as one RecyclerView.
     */
    private MultiQuickAdapter<EBookModel> mEBookModelAdapter;
    /**
     * Null until the first details success. Most click handlers return early while it is null. A
     * related row's reading button overwrites several of its fields, and the next details load
     * replaces the whole object.
     */
    private EBookInfoModel mEBookInfoModel;
    /**
     * Page index for comment paging. It starts at 1 and advances only after a non-empty page
     * arrives. The more-comments click is the only place this class requests comments.
     */
    private int mPageNo = 1;
    /**
     * Page size for comment requests. A page shorter than this hides the more-comments button: for
     * example, 3 returned items hide it, while 5 leave it visible.
     */
    private final int mPageSize = 5;
    private CommentPresenter mCommentPresenter;
    private MultiQuickAdapter<CommentModel> mCommentAdapter;
    /**
     * Decoded price string, set on each details success from whichever price field is chosen. The
     * value "0" selects the free-buy label and a direct jump to payment. It is also passed to the
     * catalogue, the coupon fragment, the coupon claim and getEBookData.
     */
    private String mPrice;
    private BookShelfEventPresenter mBookShelfEventPresenter;
    /**
     * Describes the book the reader should open. getEBookData builds it before the record and
     * position requests are sent, because their callbacks read mEBookData.eBookId and openBook
     * hands it to the download.
     */
    private EBookData mEBookData;
    /**
     * Becomes true once the position request has answered, either way. openBook resets it and
     * mirrors it into MergeEBookDataUtils so that the next open waits for a fresh answer.
     */
    private boolean mLoadPositionFinish = false;
    /**
     * Same role as mLoadPositionFinish, but for the reading-record request.
     */
    private boolean mLoadScheduleFinish = false;

    /**
     * Request code passed to requestPermissions in openBook and checked in
     * onRequestPermissionsResult, so results for other requests are ignored.
     */
    private final int REQUEST_CODE_PERMISSION_WRITER = 50003;
    private EBookDetailsPresenter mEBookDetailsPresenter;
    private EBookPositionSchedulePresenter mEBookPositionSchedulePresenter;
    private CouponContract.CouponGetPresenter getBestCouponPresenter;

    /**
     * First coupon of the latest details response, or null when the list is empty. It decides the
     * buy-button label and whether a buy click claims a coupon before paying.
     */
    private CouponModel bestCoupon;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebook_details);
        mLlRootLayout = findViewById(R.id.activity_ebook_details_ll_root_layout);

        // Binds the book collection first so mBs is ready before any download can start.
        bookInit();
        initView();
        initTitleView();
        initAdapter();
        initListener();
        getPresenter();
        loadData();

    }
    /**
     * Each presenter receives this activity as the view for its callbacks. The comment presenter
     * is constructed with the activity alone.
     */
    private void getPresenter(){
        mEBookDetailsPresenter = new EBookDetailsPresenter(this, this);
        mEBookPositionSchedulePresenter = new EBookPositionSchedulePresenter(this, this);
        getBestCouponPresenter = new CouponGetPresenter(this, this);
        mBookShelfEventPresenter = new BookShelfEventPresenter(this, this);
        mCommentPresenter = new CommentPresenter(this);
    }
    private void initTitleView() {
        mIvLeft.setOnClickListener(this::onBackClick);
        mLLBookShelf.setOnClickListener(this::onBookShelfClick);
        mIvShare.setImageResource(R.mipmap.icon_share);
    }

    /**
     * Re-run after login, payment, coupon claim, a SkipEndFreeRead event and
     * onUpdateDetailsActivity(true), so every refresh goes through the same details request.
     */
    private void loadData() {
        // 加载数据
        mEBookDetailsPresenter.onRequestEBookDetails(mEbookId, "THINK_READ".equals(mPageSource));
        // Created with EbookShelfViewEmptyImpl.INSTANCE as its view and kept in no field, so none
        // of its callbacks reach this activity.
        new EBookShelfPresenter(EbookShelfViewEmptyImpl.INSTANCE, this).onUploadBookShelf();
    }

    /**
     * 初始化view
     */
    private void initView() {
        //标题栏
        mIvShare = findViewById(R.id.im_share);
        mIvLeft = findViewById(R.id.iv_left);
        mTvTitle = findViewById(R.id.tv_title);

        //其它
        mRvEbook = findViewById(R.id.activity_ebook_details_rv_ebook);
        mLlNormalFree = findViewById(R.id.activity_ebook_details_ll_normal_free);
        mTvBuy = findViewById(R.id.activity_ebook_details_tv_buy);
        mTvFreeReading = findViewById(R.id.activity_ebook_details_tv_free_reading);
        mLlNowReading = findViewById(R.id.activity_ebook_details_ll_now_reading);
        mTvNowReading = findViewById(R.id.activity_ebook_details_tv_now_reading);
        mEmptyView = findViewById(R.id.activity_ebook_details_empty_view);
        mLLBookShelf = findViewById(R.id.ll_book_shelf);
        mIvBookShelf = findViewById(R.id.iv_book_shelf);
        mTvBookShelf = findViewById(R.id.tv_book_shelf);

        mLlTitleLayout = findViewById(R.id.ll_title_layout);
    }

    /**
     * 初始化listview
     */
    private void initAdapter() {
        mRvEbook.setLayoutManager(new OffsetLinearLayoutManager(this));
        // Binds each related book. Bought rows show the bought badge and the reading label; other
        // rows show the free-reading label with its own background.
        mEBookModelAdapter = new MultiQuickAdapter<EBookModel>(this, R.layout.item_ebook) {
            @Override
            public void convert(BaseAdapterHelper helper, EBookModel item) {
                helper.setText(R.id.item_ebook_tv_title, item.title)
                        .setText(R.id.item_ebook_tv_author, item.author);
                if (item.isBought) {
                    helper.getView(R.id.item_ebook_ll_bought).setVisibility(View.VISIBLE);
                    helper.setText(R.id.item_ebook_tv_free_reading, getResources().getString(R.string.reading));
                } else {
                    helper.getView(R.id.item_ebook_ll_bought).setVisibility(View.GONE);
                    helper.setText(R.id.item_ebook_tv_free_reading, getResources().getString(R.string.free_reading));
                    helper.getTextView(R.id.item_ebook_tv_free_reading).setBackgroundResource(R.drawable.bg_ebook_details_list_free_reading);
                }
                // The cover loads only for a non-empty URL. Otherwise the recycled image view
                // keeps whatever it showed before.
                if (StringUtil.isNotEmpty(item.coverUrl)) {
                    Picasso.get().load(item.coverUrl).into(helper.getImageView(R.id.item_ebook_iv_img));
                }

                ImageView ivWatermark = helper.getImageView(R.id.item_ebook_iv_watermark);
                if (StringUtil.isNotEmpty(item.watermark)) {
                    Picasso.get().load(item.watermark).into(ivWatermark);
                    ivWatermark.setVisibility(View.VISIBLE);
                } else {
                    ivWatermark.setVisibility(View.GONE);
                }

                //view监听
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item != null) {
                            ARouter.getInstance()
                                    .build("/ebook/EBookDetailsActivity")
                                    .withString(EBOOK_ID, item.ebookId)
                                    .withString(PAGE_SOURCE, "")
                                    .navigation();
                        }
                    }
                });
                // The row's reading button requires login. An unbought trial-read book opens its
                // own details page flagged IS_TRIAL_READ. Otherwise, when the book has a URL, the
                // book is opened from this page.
                helper.getConvertView().findViewById(R.id.item_ebook_tv_free_reading).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!UserService.getInstance().isLoggedIn()) {
                            showLoginActivity(0);
                            return;
                        }

                        if (!item.isBought && item.isTrialRead) {
                            ARouter.getInstance()
                                    .build("/ebook/EBookDetailsActivity")
                                    .withString(EBOOK_ID, item.ebookId)
                                    .withString(PAGE_SOURCE, "")
                                    .withBoolean(IS_TRIAL_READ, true)
                                    .navigation();
                        } else {
                            if (item != null && StringUtil.isNotEmpty(item.ebookUrl)) {
                                // These fields are copied into the current page's model so that
                                // getEBookData builds reader data for the tapped book. Until the
                                // next details load, share and any later reading button also see
                                // these copied values.
                                EBookDetailsActivity.this.mEBookInfoModel.isBought = item.isBought;
                                EBookDetailsActivity.this.mEBookInfoModel.title = item.title;
                                EBookDetailsActivity.this.mEBookInfoModel.ebookUrl = item.ebookUrl;
                                EBookDetailsActivity.this.mEBookInfoModel.ebookId = item.ebookId;
                                EBookDetailsActivity.this.mEBookInfoModel.isOffShelf = false;
                                EBookDetailsActivity.this.mEBookInfoModel.isTrialRead = item.isTrialRead;
                                EBookDetailsActivity.this.mEBookInfoModel.configId = item.configId;
                                // computePrice returns the stored, still-encoded price field. It
                                // is decoded two lines below before getEBookData stores it.
                                String encrypt = computePrice(item);
                                showLoadingDialog(getResources().getString(R.string.dialog_loading_hint_ebook));
                                String price = XORUtils.decrypt(encrypt);
                                getEBookData(price);
                                // Both requests are sent only after getEBookData has set
                                // mEBookData for this book. Their callbacks decide together when
                                // openBook runs.
                                mEBookPositionSchedulePresenter.onRequestEBookGetRecord(item.ebookId);
                                mEBookPositionSchedulePresenter.onRequestEBookGetPosition(item.ebookId);
                            }
                        }

                    }
                });
            }
        };

        mRvEbook.setAdapter(mEBookModelAdapter);
        // Inflated without a parent and added as the adapter header. initHeaderView must run right
        // after, because the comment list configured below lives inside this header.
        mHeaderView = getLayoutInflater().inflate(R.layout.item_header_ebook_details, null);
        mEBookModelAdapter.addHeaderView(mHeaderView);
        initHeaderView();

        mRvWonderfulComment.setLayoutManager(new LinearLayoutManager(this));
        mCommentAdapter = new MultiQuickAdapter<CommentModel>(this, R.layout.item_wonderful_comment) {
            @Override
            public void convert(BaseAdapterHelper helper, CommentModel item) {
                initCommentContent(helper, item);
            }
        };
        mRvWonderfulComment.setAdapter(mCommentAdapter);
    }

    /**
     * @param helper 初始化评论内容部分
     * @param model  评论内容
     */
    private void initCommentContent(final BaseAdapterHelper helper, final CommentModel model) {
        // A null model leaves the recycled row with its previous contents.
        if (model == null) {
            return;
        }
        PicassoHandler.getInstance()
                .load(this, model.avatarUrl, R.mipmap.default_avatar)
                .placeholder(R.mipmap.default_avatar)
                .error(R.mipmap.default_avatar)
                .transform(new CircleTransform())
                .into(helper.getImageView(R.id.item_wonderful_comment_iv_avatar));

        final AppCompatTextView tvContent = helper.getTextView(R.id.item_wonderful_comment_tv_content);
        // Recommended comments get four leading spaces. The span over the first character draws
        // the recommend icon in that slot, vertically centred, and the rest stays plain text.
        if (model.isRecommend) {
            String s = "    " + model.content;
            SpannableString sb = new SpannableString(s);
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_idea_recommend);
            // An ImageSpan needs bounds before it can draw; intrinsic size keeps the icon at its
            // natural dimensions.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            CenterImageSpan span = new CenterImageSpan(drawable);
            sb.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(sb);
        } else {
            tvContent.setText(model.content);
        }

        // The like count is hidden when it is zero. The reply count text and its arrow are both
        // hidden when there are no replies.
        helper.setText(R.id.item_wonderful_comment_tv_name, model.userName)
                .setText(R.id.item_wonderful_comment_tv_time, CalendarUtils.getRelativeCalendarSpanString(model.createTime))
                .setImageResource(R.id.item_wonderful_comment_iv_like, model.isLiked ? R.mipmap.icon_like_select : R.mipmap.icon_like_black)
                .setText(R.id.item_wonderful_comment_tv_like_count, TextUtils.formatCountText(model.likeCount))
                .setVisible(R.id.item_wonderful_comment_tv_like_count, model.likeCount != 0)
                .setText(R.id.item_wonderful_comment_tv_comment_count, TextUtils.formatCountText(model.replyCount) + getResources().getString(R.string.count_reply))
                .setVisible(R.id.item_wonderful_comment_tv_comment_count, model.replyCount != 0)
                .setVisible(R.id.item_wonderful_comment_iv_idea_count_arrow, model.replyCount != 0);

        // animLike is set only by likeComment when a like is added. Clearing it here means the
        // scale animation plays on the first bind after the like, not on every later rebind.
        if (model.isLiked && model.animLike) {
            model.animLike = false;
            AnimatorSet likeAnim = new AnimatorSet();
            // Both axes grow from 1.0 to 1.5 over 200 ms, then shrink back over another 200 ms
            // that starts after a 200 ms delay, so the icon pulses once in about 400 ms.
            likeAnim.play(AnimationUtils.scale(helper.getImageView(R.id.item_wonderful_comment_iv_like), "scaleX", 1.0f, 1.5f, 200, 0))
                    .with(AnimationUtils.scale(helper.getImageView(R.id.item_wonderful_comment_iv_like), "scaleY", 1.0f, 1.5f, 200, 0))
                    .with(AnimationUtils.scale(helper.getImageView(R.id.item_wonderful_comment_iv_like), "scaleX", 1.5f, 1.0f, 200, 200))
                    .with(AnimationUtils.scale(helper.getImageView(R.id.item_wonderful_comment_iv_like), "scaleY", 1.5f, 1.0f, 200, 200));
            likeAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            likeAnim.start();
        }

        helper.setOnClickListener(R.id.item_wonderful_comment_tv_content, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Marks the text selected while the popup is open. The dismiss listener clears it
                // again.
                tvContent.setSelected(true);
                int[] vLocation = new int[2];
                v.getLocationOnScreen(vLocation);
                int[] vTLocation = new int[2];
                mLlTitleLayout.getLocationOnScreen(vTLocation);
                int navigationBarHeight = new SystemBarTintManager(EBookDetailsActivity.this).getConfig().getNavigationBarHeight();

                //文本再顶部
                boolean isAtTextBottom = false;
                int y = 0;
                // Measures the gap between the title bar's bottom edge and the comment's top edge.
                // For example, title at 100 px with height 150 and text at 300 px gives 50 px. If
                // that is under 39 dp (117 px at density 3), the popup is anchored to the top at
                // the text's bottom edge; otherwise it is anchored to the bottom, offset so that
                // its bottom sits at the text's top edge.
                if (vLocation[1] - mLlTitleLayout.getHeight() - vTLocation[1] < (DensityUtil.dpToPx(EBookDetailsActivity.this, 13 + 26))) {
                    isAtTextBottom = true;
                    y = vLocation[1] + tvContent.getHeight();
                } else {
                    // Bottom-gravity offsets count from the window's bottom. Adding the navigation
                    // bar height to the screen height and subtracting the text's top gives the
                    // distance from that bottom edge up to the text.
                    y = navigationBarHeight + SystemUtil.getScreenHeight(getApplicationContext()) - vLocation[1];
                }
                new CommentFunctionPopup.Builder(getApplicationContext())
                        .setDeleteShow(model.userId == UserService.getUserId())
                        .showAtTextBottom(isAtTextBottom)
                        .showAtLocation(mLlRootLayout, isAtTextBottom ? Gravity.TOP : Gravity.BOTTOM, 0, y)
                        .setIdeaFunctionClickListener(new CommentFunctionPopup.CommentFunctionClickListener() {
                            @Override
                            public void onCopy(CommentFunctionPopup popup) {
                                popup.dismiss();
                                TextUtils.copyText(getApplicationContext(), model.content);
                                ShowToast.Short(getApplicationContext(), getResources().getString(R.string.copy_success));
                            }

                            @Override
                            public void onDelete(CommentFunctionPopup popup) {
                                popup.dismiss();
                                DialogUtils.showConfirmDialog(getApplicationContext(), getResources().getString(R.string.is_sure_delete), getResources().getString(R.string.sure_delete),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // Without a noteId the comment cannot be addressed,
                                                // so an error toast is shown instead of sending a
                                                // request.
                                                if (StringUtil.isNullOrEmpty(model.noteId)) {
                                                    ShowToast.Short(getApplicationContext(), getResources().getString(R.string.commit_exception));
                                                } else {
                                                    mCommentPresenter.onRequestDeleteComment(model.noteId);
                                                }
                                            }
                                        }, getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                            }

                            @Override
                            public void onReply(CommentFunctionPopup popup) {
                                popup.dismiss();
                                // Replying also needs a noteId. A logged-out user gets no reply
                                // screen and no login prompt.
                                if (StringUtil.isNullOrEmpty(model.noteId)) {
                                    ShowToast.Short(getApplicationContext(), getResources().getString(R.string.commit_exception));
                                } else {
                                    if (UserService.getInstance().isLoggedIn()) {
                                        EditCommentActivity.showActivity(EBookDetailsActivity.this, 1, EBookDetailsActivity.this.mEbookId, model.avatarUrl, model.userName, model.content, model.noteId, "");
                                    }
                                }
                            }
                        })
                        .setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                tvContent.setSelected(false);
                            }
                        })
                        .create()
                        .show();

            }
        });
        // The listener does nothing, so taps on the reply count run no action.
        helper.setOnClickListener(R.id.item_wonderful_comment_tv_comment_count, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // throttleFirst lets the first tap in each 2-second window through and drops the rest, so
        // rapid taps send one like request. Logged-out taps are ignored silently. The local like
        // state changes only after the server answers, through onResponseLikeCommentSuccess.
        RxView.clicks(helper.getView(R.id.item_wonderful_comment_ll_like))
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (UserService.getInstance().isLoggedIn()) {
                            mCommentPresenter.onRequestLikeComment(model.noteId);
                        }
                    }
                });
    }

    /**
     * 初始化头部内容
     */
    private void initHeaderView() {
        // Every detail field below lives in the header inflated in initAdapter, so these lookups
        // go through mHeaderView rather than the activity.
        mIvEbookImg = mHeaderView.findViewById(R.id.item_header_ebook_details_iv_ebook_img);
        mIvWatermark = mHeaderView.findViewById(R.id.item_header_ebook_details_iv_watermark);
        mTvEbookTitle = mHeaderView.findViewById(R.id.item_header_ebook_details_tv_ebook_title);
        mTvAuthorName = mHeaderView.findViewById(R.id.item_header_ebook_details_tv_author_name);
        mTvPublishingCompany = mHeaderView.findViewById(R.id.item_header_ebook_details_tv_publishing_company);
        mIvVipIcon = mHeaderView.findViewById(R.id.item_header_ebook_details_iv_vip_icon);
        mTvRealPriceOrDiscontPrice = mHeaderView.findViewById(R.id.item_header_ebook_details_tv_real_price_or_discont_price);
        mRlOriginalPrice = mHeaderView.findViewById(R.id.item_header_ebook_details_rl_original_price);
        mTvOriginalPrice = mHeaderView.findViewById(R.id.item_header_ebook_details_tv_original_price);
        mViewOriginalPrice = mHeaderView.findViewById(R.id.item_header_ebook_details_view_original_price);
        mRlAllPrice = mHeaderView.findViewById(R.id.item_header_ebook_details_rl_all_price);
        mTvBought = mHeaderView.findViewById(R.id.item_header_ebook_details_tv_bought);
        mLlVoiceGuideRead = mHeaderView.findViewById(R.id.item_header_ebook_details_ll_voice_guide_read);
        mIvGuideReaderImg = mHeaderView.findViewById(R.id.item_header_ebook_details_iv_guide_reader_img);
        mTvGuideReadMainTitle = mHeaderView.findViewById(R.id.item_header_ebook_details_tv_guide_read_main_title);
        mIvPlay = mHeaderView.findViewById(R.id.item_header_ebook_details_iv_play);
        mIvLoading = mHeaderView.findViewById(R.id.item_header_ebook_details_iv_loading);
        mSkbProgress = mHeaderView.findViewById(R.id.item_header_ebook_details_skbProgress);
        mTvStartDuration = mHeaderView.findViewById(R.id.item_header_ebook_details_tv_start_duration);
        mTvEndDuration = mHeaderView.findViewById(R.id.item_header_ebook_details_tv_end_duration);
        mTvGuideReaderDes = mHeaderView.findViewById(R.id.item_header_ebook_details_tv_guide_reader_des);
        mTvEbookDes = mHeaderView.findViewById(R.id.item_header_ebook_details_tv_ebook_des);
        mLlUnfold = mHeaderView.findViewById(R.id.item_header_ebook_details_ll_unfold);
        mTvUnfold = mHeaderView.findViewById(R.id.item_header_ebook_details_tv_unfold);
        mIvUnfold = mHeaderView.findViewById(R.id.item_header_ebook_details_iv_unfold);
        mLlUnfoldSecond = mHeaderView.findViewById(R.id.item_header_ebook_details_ll_unfold_second);
        mTvBriefIntroduction = mHeaderView.findViewById(R.id.item_header_ebook_details_tv_brief_introduction);
        mRlCatalogue = mHeaderView.findViewById(R.id.item_header_ebook_details_rl_catalogue);
        mLlCatalogue = mHeaderView.findViewById(R.id.item_header_ebook_details_ll_catalogue);
        mLlPaperBook = mHeaderView.findViewById(R.id.item_header_ebook_details_ll_paper_book);
        mRlPaperBook = mHeaderView.findViewById(R.id.item_header_ebook_details_rl_paper_book);
        mTvPaperBookPrice = mHeaderView.findViewById(R.id.item_header_ebook_details_tv_paper_book_price);
        mLlWonderfulCommentLayout = mHeaderView.findViewById(R.id.item_header_ebook_details_ll_wonderful_comment_layout);
        mRvWonderfulComment = mHeaderView.findViewById(R.id.item_header_ebook_details_rv_wonderful_comment);
        mLlMoreComment = mHeaderView.findViewById(R.id.item_header_ebook_details_ll_more_comment);
        mLlMoreEBook = mHeaderView.findViewById(R.id.item_header_ebook_details_ll_more_ebook);
        mRlMoreEbook = mHeaderView.findViewById(R.id.item_header_ebook_details_rl_more_ebook);
        mLlThinkRead = mHeaderView.findViewById(R.id.item_header_ebook_details_ll_think_read);
        mLlThinkReaded = mHeaderView.findViewById(R.id.item_header_ebook_details_ll_think_readed);
        mCouponEntranceView = mHeaderView.findViewById(R.id.view_coupon_entrance);
    }

    private void initListener() {

        // Share needs the loaded model for its title and id. The pop-status flag is set while the
        // share popup is open and cleared when it is dismissed.
        mIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEBookInfoModel == null) {
                    return;
                }
                SensorDataWrapper.appShareClick("", mEBookInfoModel.ebookId, mEBookInfoModel.title);

                OtherPopStatusUtils.setPopStatusTrue();

                new EBookSharePopup.Builder(EBookDetailsActivity.this)
                        .showAtLocation(mLlRootLayout, Gravity.BOTTOM, 0, 0)
                        .setEBookShareClickListener(new EBookSharePopup.EBookShareClickListener() {
                            @Override
                            public boolean onUmengSocialShare(EBookSharePopup popup, SHARE_MEDIA share_media) {
                                // umengShare reads the share fields from mEBookInfoModel, which
                                // the null check above guarantees are present.
                                umengShare(share_media);
                                SensorDataWrapper.appSharePlatformClick("",
                                        mEBookInfoModel.ebookId,
                                        mEBookInfoModel.title,
                                        UmengSocialManager.convertToSharePlatformName(share_media),
                                        null);
                                popup.dismiss();
                                return true;
                            }
                        })
                        .setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                OtherPopStatusUtils.setPopStatusFalse();
                            }
                        })
                        .create()
                        .show();
            }
        });


        // The coupon entrance requires a loaded model and login. It opens the coupon fragment only
        // when couponList has items, passing the first coupon and this activity as the listener,
        // which reaches onUpdateDetailsActivity.
        mCouponEntranceView.setCouponEntranceClickListener(new CouponEntranceView.CouponEntranceClickListener() {
            @Override
            public void onClick() {
                if (mEBookInfoModel == null) {
                    return;
                }
                SensorDataWrapper.appEbookDetailClick("", EBookDetailsActivity.this.mEbookId, mEBookInfoModel.title);
                if (!UserService.getInstance().isLoggedIn()) {
                    showLoginActivity(0);
                    return;
                }
                if (null != mEBookInfoModel.couponList && mEBookInfoModel.couponList.size() != 0) {
                    CouponCompManager.getCouponJumpProvider().jumpGetCouponFragment(
                            EBookDetailsActivity.this,
                            8,
                            EBookDetailsActivity.this.mEbookId,
                            EBookDetailsActivity.this.mPrice,
                            EBookDetailsActivity.this.mEBookInfoModel.couponList.get(0),
                            EBookDetailsActivity.this
                    );

                }

            }
        });

        // Toggles the description between 5 lines and up to 100 lines. When expanding, it measures
        // the width of the text's last reported line. If that width plus 40 dp plus the unfold
        // control's width exceeds the screen, the control moves to the separate second row.
        mLlUnfold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIsUnfold) {
                    mIsUnfold = false;
                    mTvUnfold.setText(getResources().getString(R.string.unfold));
                    mIvUnfold.setImageResource(R.mipmap.ic_down);
                    mTvEbookDes.setMaxLines(5);
                } else {

                    float ss = mTvEbookDes.getLayout().getLineRight(mTvEbookDes.getLineCount() - 1) - mTvEbookDes.getLayout().getLineLeft(mTvEbookDes.getLineCount() - 1);
                    int screenWidth = getResources().getDisplayMetrics().widthPixels;

                    int uu = DensityUtil.dpToPx(getApplicationContext(), 40);
                    if (ss + uu + mLlUnfold.getMeasuredWidth() > screenWidth) {
                        mLlUnfold.setVisibility(View.GONE);
                        mLlUnfoldSecond.setVisibility(View.VISIBLE);
                    } else {
                        mTvUnfold.setText(getResources().getString(R.string.pack_up));
                        mIvUnfold.setImageResource(R.mipmap.ic_up);
                        mLlUnfold.setVisibility(View.VISIBLE);
                        mLlUnfoldSecond.setVisibility(View.GONE);
                    }

                    mIsUnfold = true;
                    mTvEbookDes.setMaxLines(100);
                }

            }
        });

        // The second-row control only collapses. It restores the 5-line state and moves the
        // control back to the inline row.
        mLlUnfoldSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIsUnfold = false;
                mTvUnfold.setText(getResources().getString(R.string.unfold));
                mIvUnfold.setImageResource(R.mipmap.ic_down);
                mTvEbookDes.setMaxLines(5);
                mLlUnfold.setVisibility(View.VISIBLE);
                mLlUnfoldSecond.setVisibility(View.GONE);
            }
        });

        // The catalogue screen receives the model and the decoded price, not only the id.
        mRlCatalogue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mEBookInfoModel != null) {
                    SensorDataWrapper.appEbookDetailClick("", EBookDetailsActivity.this.mEbookId, mEBookInfoModel.title);
                    EBookCatalogueActivity.showActivity(EBookDetailsActivity.this, mEbookId, mEBookInfoModel, mPrice);
                }
            }
        });

        mRlPaperBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mEBookInfoModel != null) {
                    SensorDataWrapper.appEbookDetailClick("", EBookDetailsActivity.this.mEbookId, mEBookInfoModel.title);
                    // Opens purchaseUrl in a web view. The paper-book row is shown only when that
                    // URL is non-empty.
                    WebViewHelper.launcher(mEBookInfoModel.purchaseUrl).launch(getActivityContext());
                }
            }
        });
        mRlMoreEbook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mEBookInfoModel != null) {
                    SensorDataWrapper.appEbookDetailClick("", EBookDetailsActivity.this.mEbookId, mEBookInfoModel.title);
                    // Opens the e-book list in a new task with an empty category id.
                    ARouter.getInstance()
                            .build("/ebook/EBookListActivity")
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .withString("CATEGORY_ID", "")
                            .navigation();
                }
            }
        });
        // Buy flow: a price of "0" goes straight to payment with no coupon. A model whose first
        // coupon is not visible also pays with no coupon. An existing but unowned best coupon is
        // claimed first, and onResponseGetCouponSuccess continues to payment. Every other case
        // pays with bestCoupon, which may be null.
        mTvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserService.getInstance().isLoggedIn()) {
                    showLoginActivity(0);
                    return;
                }
                if (mEBookInfoModel != null) {
                    if (mEBookInfoModel.isTrialRead) {
                        SensorDataWrapper.appEbookDetailClick("", EBookDetailsActivity.this.mEbookId, mEBookInfoModel.title);
                    } else {
                        SensorDataWrapper.appEbookDetailClick("", EBookDetailsActivity.this.mEbookId, mEBookInfoModel.title);
                    }

                }
                //0 ：为免费购买
                if ("0".equals(mPrice)) {
                    // Checked before the model, so a free book reaches payment even before details
                    // have loaded, as long as mPrice is already "0".
                    EbookProviderManager.getEbookJumpProvider().jumpEBookPayActivity(mEbookId, null);
                } else {
                    if (null != mEBookInfoModel && !CouponUtils.firstCouponVisible(mEBookInfoModel.couponList, getActivityContext())) {
                        EbookProviderManager.getEbookJumpProvider().jumpEBookPayActivity(mEbookId, null);
                    } else {
                        if (bestCoupon != null && !CouponUtils.isCouponOwned(bestCoupon)) {
                            //未拥有优惠券，则请求领取优惠券
                            getBestCouponPresenter.onRequestGetCoupon(bestCoupon.getId(), 8, mEbookId, mPrice, 1);
                        } else {
                            EbookProviderManager.getEbookJumpProvider().jumpEBookPayActivity(mEbookId, bestCoupon);
                        }
                    }
                }
            }
        });
        // Free reading of a book that is not trial-restricted builds reader data with the page's
        // price and requests record and position when a URL exists. Trial-restricted books open
        // NoFreeReadingFragment instead.
        mTvFreeReading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserService.getInstance().isLoggedIn()) {
                    showLoginActivity(0);
                    return;
                }
                if (mEBookInfoModel != null) {
                   if (!mEBookInfoModel.isTrialRead) {
                        if (StringUtil.isNotEmpty(mEBookInfoModel.ebookUrl)) {
                            showLoadingDialog(getResources().getString(R.string.dialog_loading_hint_ebook));
                            getEBookData(mPrice);
                            mEBookPositionSchedulePresenter.onRequestEBookGetRecord(EBookDetailsActivity.this.mEbookId);
                            mEBookPositionSchedulePresenter.onRequestEBookGetPosition(EBookDetailsActivity.this.mEbookId);
                        }
                        SensorDataWrapper.appEbookDetailClick("", EBookDetailsActivity.this.mEbookId, mEBookInfoModel.title);
                    } else {
                        NoFreeReadingFragment.showFragment(EBookDetailsActivity.this, mEbookId);
                    }
                }
            }
        });

        // Shown for bought books. It follows the same open sequence as free reading, without the
        // trial check.
        mTvNowReading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserService.getInstance().isLoggedIn()) {
                    showLoginActivity(0);
                    return;
                }
                if (mEBookInfoModel != null) {
                    if (StringUtil.isNotEmpty(mEBookInfoModel.ebookUrl)) {
                        showLoadingDialog(getResources().getString(R.string.dialog_loading_hint_ebook));
                        getEBookData(mPrice);
                        mEBookPositionSchedulePresenter.onRequestEBookGetRecord(EBookDetailsActivity.this.mEbookId);
                        mEBookPositionSchedulePresenter.onRequestEBookGetPosition(EBookDetailsActivity.this.mEbookId);
                    }
                    SensorDataWrapper.appEbookDetailClick("", EBookDetailsActivity.this.mEbookId, mEBookInfoModel.title);
                }
            }
        });

        mLlMoreComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the next comment page. onResponseCommentListSuccess appends it and
                // advances mPageNo.
                mCommentPresenter.onRequestCommentList(mEbookId, mPageNo, mPageSize);
            }
        });

        mRvEbook.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy means the content moved up. Any other value, including 0, posts
                // visible = true.
                if(dy > 0){
                    EventBus.getDefault().post(new ChangeFloatViewVisibleEvent(false));
                }else {
                    EventBus.getDefault().post(new ChangeFloatViewVisibleEvent(true));
                }
            }
        });
        mLlThinkRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With notifications on, the explanation dialog appears only the first time,
                // tracked by a stored preference flag. With notifications off, a dialog offers a
                // shortcut to the system settings.
                if (NotificationManagerCompat.from(getActivityContext()).areNotificationsEnabled()) {
                    if (!SharePreferencesUtil.getInstance().getBoolean(getApplicationContext(), "ALL_SETTING", "IS_FIRST_THINK_READ")) {
                        SharePreferencesUtil.getInstance().putBoolean(getApplicationContext(), "ALL_SETTING", "IS_FIRST_THINK_READ", true);
                        DialogUtils.showDialogHint(EBookDetailsActivity.this, "", getString(R.string.think_read_inform), getResources().getString(R.string.know), false);
                    }
                } else {
                    DialogUtils.showConfirmDialog(getActivityContext(),
                            getString(R.string.open_notification_remind),
                            getString(R.string.think_read_inform),
                            getResources().getString(R.string.know),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            },
                            getResources().getString(R.string.go_setting),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SettingUtils.goSetting(getActivityContext());
                                }
                            });
                }

                // The rows are swapped before the request answers. onResponseToggleSuccess only
                // posts an event and does not touch these rows.
                mLlThinkRead.setVisibility(View.GONE);
                mLlThinkReaded.setVisibility(View.VISIBLE);
                mEBookDetailsPresenter.onRequestToggle(mEbookId);
            }
        });
        // Undoing uses the same toggle request, so the server side flips state on each call.
        mLlThinkReaded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlThinkRead.setVisibility(View.VISIBLE);
                mLlThinkReaded.setVisibility(View.GONE);
                mEBookDetailsPresenter.onRequestToggle(mEbookId);
            }
        });
    }

    /**
     * Runs on every details success and always shows the entrance, handing the whole coupon list
     * to the view.
     */
    private void initCouponData(EBookInfoModel response) {

        mCouponEntranceView.setVisibility(View.VISIBLE);
        mCouponEntranceView.setCouponData(this, response.couponList);
    }

    /**
     * 处理听书
     */
    private void handleThinkRead() {
        // The cast requires the list's parent to be a RelativeLayout. The 54 dp bottom margin
        // leaves room for the think-read bar; other page sources reset the margin to 0.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRvEbook.getLayoutParams();
        if ("THINK_READ".equals(mPageSource)) {
            mIvShare.setVisibility(View.GONE);
            mLlNormalFree.setVisibility(View.GONE);
            mLlNowReading.setVisibility(View.GONE);
            mRlAllPrice.setVisibility(View.GONE);
            mTvBought.setVisibility(View.GONE);
            mLlCatalogue.setVisibility(View.GONE);
            mLLBookShelf.setVisibility(View.GONE);
            if (mIsThinkReaded) {
                mLlThinkRead.setVisibility(View.GONE);
                mLlThinkReaded.setVisibility(View.VISIBLE);
            } else {
                mLlThinkRead.setVisibility(View.VISIBLE);
                mLlThinkReaded.setVisibility(View.GONE);
            }
            params.bottomMargin = DensityUtil.dpToPx(getApplicationContext(), 54);
        } else {
            params.bottomMargin = 0;
        }
        mRvEbook.setLayoutParams(params);
    }

    /**
     * 计算价格（配置是否是VIP用户）
     */
    private String computePrice(EBookModel model) {
        // Picks the encoded price. For VIP users, the VIP price wins if present, then the
        // preferential price, then the sales price. Other users get the preferential price, else
        // the sales price. For example, a VIP with only a preferential price gets that price; a
        // non-VIP with neither gets the sales price.
        HDUserManager.UserRoleEnum userRole = UserService.getInstance().getUserRole();
        return HDUserManager.UserRoleEnum.IS_VIP == userRole
                ? (StringUtil.isNotEmpty(model.preferentialPrice)
                            ? (StringUtil.isNotEmpty(model.vipPreferentialPrice) ? model.vipPreferentialPrice
                            : model.preferentialPrice
                ) : (StringUtil.isNotEmpty(model.vipPreferentialPrice) ? model.vipPreferentialPrice : model.salesPrice
                ))
                : (StringUtil.isNotEmpty(model.preferentialPrice) ? model.preferentialPrice : model.salesPrice);

    }

    /**
     * Requires a non-null mEBookInfoModel. The file name joins title, id and ".epub", so title
     * "Sea" with id "42" becomes "Sea42.epub". fromPage is set to 1, which onReloadEBookEvent
     * checks before reopening.
     */
    private void getEBookData(String price) {
        mEBookData = new EBookData();
        mEBookData.eBookId = mEBookInfoModel.ebookId;
        mEBookData.path = mEBookInfoModel.ebookUrl;
        mEBookData.fileName = mEBookInfoModel.title + mEBookInfoModel.ebookId + ".epub";
        mEBookData.isBought = mEBookInfoModel.isBought;
        mEBookData.price = price;
        mEBookData.configId = mEBookInfoModel.configId;
        mEBookData.trialReadRate = mEBookInfoModel.trialReadRate;
        mEBookData.isOffShelf = mEBookInfoModel.isOffShelf;
        mEBookData.fromPage = 1;
        mEBookData.title =mEBookInfoModel.title;
    }


    /**
     * Without write permission, the download waits for onRequestPermissionsResult; with it, the
     * download starts now. Both load flags are then reset, so the next open waits for both answers
     * again.
     */
    public void openBook(){
        String[] permissions = PermissionUtils.PERMISSION_WRITE;
        if (PermissionUtils.lacksPermissions(EBookDetailsActivity.this, permissions)) {
            ActivityCompat.requestPermissions(EBookDetailsActivity.this, permissions, REQUEST_CODE_PERMISSION_WRITER);
            //打开权限的弹出框
            OtherPopStatusUtils.setPopStatusTrue();
        } else {
            SkipFBReaderUtils.downLoadGet(this, mBs, mEBookData);
        }
        mLoadPositionFinish = false;
        mLoadScheduleFinish = false;
        MergeEBookDataUtils.setLoadScheduleFinish(mLoadScheduleFinish);
        MergeEBookDataUtils.setLoadPositionFinish(mLoadPositionFinish);
    }

    /**
     * Callers pass ebook ids (mEbookId, or the id returned by the remove request) despite the
     * parameter name. The local store, the model flag and the button change together.
     */
    private void removeFromShelf(String noteId) {
        EBookShelfDataManager.removeFromShelf(noteId);
        mEBookInfoModel.setBookshelf(false);
        refreshBookShelfStatus();
    }


    private void onBackClick(View v) {
        finish();
    }

    /**
     * Adding or removing goes through the presenter, and the UI changes only in onSuccessBookShelf
     * or onSuccessUnderShelf. Removal takes a list, built here with the single current id.
     */
    private void onBookShelfClick(View v) {
        if (mEBookInfoModel == null) {
            return;
        }
        if (!UserService.getInstance().isLoggedIn()) {
            showLoginActivity(0);
            return;
        }

        if (mEBookInfoModel.isBookshelf()) {
            List<String> ebookIds = new ArrayList<>(1);
            ebookIds.add(mEbookId);
            SensorDataWrapper.appEbookDetailClick("", mEbookId, mEBookInfoModel.title);
            mBookShelfEventPresenter.onRequestUnderShelf(ebookIds);
        } else {
            SensorDataWrapper.appEbookDetailClick("", mEbookId, mEBookInfoModel.title);
            mBookShelfEventPresenter.onRequestBookShelf(mEbookId);
        }
    }

    /**
     * The null check means repeated calls bind the service only once.
     */
    private void bookInit() {
        if (null == mBs) {
            mBs = new BookCollectionShadow();
            mBs.bindToService(getApplicationContext(), null);
        }
    }



    /**
     * Off-shelf books return without changes, so the shelf button stays hidden as set in the
     * details success.
     */
    private void refreshBookShelfStatus() {
        if (mEBookInfoModel.isOffShelf) {
            return;
        }
        mLLBookShelf.setVisibility(View.VISIBLE);
        if (mEBookInfoModel.isBookshelf()) {
            mIvBookShelf.setImageResource(R.mipmap.icon_book_shelf_added);
            mTvBookShelf.setText(getString(R.string.book_shelf_added));
        } else {
            mIvBookShelf.setImageResource(R.mipmap.icon_book_shelf_add);
            mTvBookShelf.setText(getString(R.string.book_shelf_add));

        }
    }

    @Override
    public void loginSuccess(int resultCode, UserInfoModel info) {
        super.loginSuccess(resultCode, info);
        //登录成功后
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackEBookDetailsEvent(BackEBookDetails event) {
        finish();
    }

    @Override
    public void onResponseCommentListFailed(Throwable e) {

    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @Override
    public void onResponseCommentListSuccess(List<CommentModel> response) {
        if (response != null && response.size() != 0) {
            mCommentAdapter.addAll(response, false);
            mPageNo++;
            if (response.size() < mPageSize) {
                mLlMoreComment.setVisibility(View.GONE);
            } else {
                mLlMoreComment.setVisibility(View.VISIBLE);
            }
        } else if (mCommentAdapter.getDataCount() == 0) {
            mLlWonderfulCommentLayout.setVisibility(View.GONE);
        } else {
            mLlMoreComment.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResponseLikeCommentSuccess(String commentId) {
        // Type 5 is routed back through onCommentChangeEvent to likeComment. The local toggle
        // therefore happens by way of the bus, the same path other screens use to report changes.
        EventBus.getDefault().post(new CommentChange(5, commentId, null, null));
    }

    @Override
    public void onResponseLikeCommentFailed(Throwable e) {
        ShowToast.Short(getApplicationContext(), e.getMessage());
    }

    @Override
    public void onResponseDeleteCommentSuccess(String commentId) {
        EventBus.getDefault().post(new CommentChange(2, commentId, null, null));
    }

    @Override
    public void onResponseDeleteCommentFailed(Throwable e) {
        ShowToast.Short(getApplicationContext(), e.getMessage());
    }

    @Subscribe
    public void onCommentChangeEvent(CommentChange event) {
        if (event != null && !StringUtil.isNullOrEmpty(event.noteId)) {
            switch (event.changeType) {
                case 5:
                    likeComment(event.noteId);
                    break;
                case 3:
                    addCommentReply(event.noteId);
                    break;
                case 4:
                    deleteCommentReply(event.noteId);
                    break;
                case 2:
                    deleteComment(event.noteId);
                    break;
            }
        }
    }

    /**
     * Toggles the first matching comment. The like count never drops below zero. animLike is set
     * only when a like is added, so the next bind animates it.
     */
    private void likeComment(String commentId) {
        for (int i = 0; i < mCommentAdapter.getItemCount(); i++) {
            if (commentId.equals(mCommentAdapter.getItem(i).noteId)) {
                if (mCommentAdapter.getItem(i).isLiked) {
                    mCommentAdapter.getItem(i).isLiked = false;
                    mCommentAdapter.getItem(i).animLike = false;
                    if (mCommentAdapter.getItem(i).likeCount > 0) {
                        mCommentAdapter.getItem(i).likeCount--;
                    }
                } else {
                    mCommentAdapter.getItem(i).isLiked = true;
                    mCommentAdapter.getItem(i).animLike = true;
                    mCommentAdapter.getItem(i).likeCount++;
                }
                mCommentAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Bumps the reply count of the first comment whose noteId matches. Ids not in the list are
     * ignored.
     */
    private void addCommentReply(String commentId) {
        for (int i = 0; i < mCommentAdapter.getItemCount(); i++) {
            if (commentId.equals(mCommentAdapter.getItem(i).noteId)) {
                mCommentAdapter.getItem(i).replyCount++;
                mCommentAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Refreshes only when a count was actually decremented, so the reply count never goes below
     * zero.
     */
    private void deleteCommentReply(String commentId) {
        for (int i = 0; i < mCommentAdapter.getItemCount(); i++) {
            if (commentId.equals(mCommentAdapter.getItem(i).noteId)) {
                if (mCommentAdapter.getItem(i).replyCount > 0) {
                    mCommentAdapter.getItem(i).replyCount--;
                    mCommentAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /**
     * Removes the first match. When the last comment goes, the whole comment section is hidden.
     */
    private void deleteComment(String commentId) {
        for (int i = 0; i < mCommentAdapter.getItemCount(); i++) {
            if (commentId.equals(mCommentAdapter.getItem(i).noteId)) {
                mCommentAdapter.remove(i);
                if (mCommentAdapter.getItemCount() == 0) {
                    mLlWonderfulCommentLayout.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    @Override
    public void onResponseToggleSuccess() {
        // Success only broadcasts an event; the toggle rows were already swapped at click time.
        EventBus.getDefault().post(new RequestThinkReadSuccess());
    }


    /**
     * 对比本地书架记录，同步书架状态
     */
    private void handleMissionRemoteData() {
        if (mEBookInfoModel.isOffShelf) {
            return;
        }
        // Flowable.just takes its value at assembly, so isInShelf runs on the calling thread. The
        // io scheduler affects only the emission, and the result is delivered back on the main
        // thread.
        Flowable.just(EBookShelfDataManager.isInShelf(EBookDetailsActivity.this.mEbookId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(b -> syncBookShelfState(b), Throwable::printStackTrace);
    }

    /**
     * Makes the local store match the server's flag. Server in-shelf but local absent adds a local
     * record; server absent but local present removes it. Otherwise only the button is refreshed.
     */
    private void syncBookShelfState(Boolean isInShelf) throws Exception {
        if (mEBookInfoModel.isBookshelf() && !isInShelf) {
            addToShelf(EBookShelfModel.create(mEBookInfoModel));
        } else if (!mEBookInfoModel.isBookshelf() && isInShelf) {
            removeFromShelf(mEbookId);
        } else {
            refreshBookShelfStatus();
        }
    }

    @Override
    public void onResponseEBookDetailsSuccess(EBookInfoModel response) {
        // The trial notice is shown before the null check, so it appears even when the response is
        // null. A null response keeps the previous model and views.
        if (mIsTrialRead) {
            NoFreeReadingFragment.showFragment(this, mEbookId);
            mIsTrialRead = false;
        }
        if (response == null) {
            return;
        }
        mEBookInfoModel = response;
        //填充顶部
        mTvEbookTitle.setText(response.title);
        mTvAuthorName.setText(response.author);
        mTvPublishingCompany.setText(response.publisherName);

        String priceYuan = getString(R.string.price_yuan);
        HDUserManager.UserRoleEnum userRole = UserService.getInstance().getUserRole();
        // Display follows the same priority as computePrice but decodes the values. The
        // original-price row shows the sales price whenever a cheaper price is chosen. The VIP
        // icon shows only when the VIP price is used, and mViewOriginalPrice shows only when the
        // preferential price is used.
        if (HDUserManager.UserRoleEnum.IS_VIP == userRole) {
            if (StringUtil.isNotEmpty(response.preferentialPrice)) {
                if (StringUtil.isNotEmpty(response.vipPreferentialPrice)) {
                    mRlOriginalPrice.setVisibility(View.VISIBLE);
                    mIvVipIcon.setVisibility(View.VISIBLE);
                    mViewOriginalPrice.setVisibility(View.GONE);
                    mTvRealPriceOrDiscontPrice.setText(MessageFormat.format(priceYuan, XORUtils.decrypt(response.vipPreferentialPrice)));
                    mTvOriginalPrice.setText(MessageFormat.format(priceYuan, XORUtils.decrypt(response.salesPrice)));
                    mPrice = XORUtils.decrypt(response.vipPreferentialPrice);
                } else {
                    mRlOriginalPrice.setVisibility(View.VISIBLE);
                    mIvVipIcon.setVisibility(View.GONE);
                    mViewOriginalPrice.setVisibility(View.VISIBLE);
                    mTvRealPriceOrDiscontPrice.setText(MessageFormat.format(priceYuan, XORUtils.decrypt(response.preferentialPrice)));
                    mTvOriginalPrice.setText(MessageFormat.format(priceYuan, XORUtils.decrypt(response.salesPrice)));
                    mPrice = XORUtils.decrypt(response.preferentialPrice);
                }
            } else {
                if (StringUtil.isNotEmpty(response.vipPreferentialPrice)) {
                    mRlOriginalPrice.setVisibility(View.VISIBLE);
                    mIvVipIcon.setVisibility(View.VISIBLE);
                    mViewOriginalPrice.setVisibility(View.GONE);
                    mTvRealPriceOrDiscontPrice.setText(MessageFormat.format(priceYuan, XORUtils.decrypt(response.vipPreferentialPrice)));
                    mTvOriginalPrice.setText(MessageFormat.format(priceYuan, XORUtils.decrypt(response.salesPrice)));
                    mPrice = XORUtils.decrypt(response.vipPreferentialPrice);
                } else {
                    mRlOriginalPrice.setVisibility(View.GONE);
                    mIvVipIcon.setVisibility(View.GONE);
                    mTvRealPriceOrDiscontPrice.setText(MessageFormat.format(priceYuan, XORUtils.decrypt(response.salesPrice)));
                    mPrice = XORUtils.decrypt(response.salesPrice);
                }
            }
        } else {
            mIvVipIcon.setVisibility(View.GONE);
            if (StringUtil.isNotEmpty(response.preferentialPrice)) {
                mRlOriginalPrice.setVisibility(View.VISIBLE);
                mViewOriginalPrice.setVisibility(View.VISIBLE);
                mTvRealPriceOrDiscontPrice.setText(MessageFormat.format(priceYuan, XORUtils.decrypt(response.preferentialPrice)));
                mTvOriginalPrice.setText(MessageFormat.format(priceYuan, XORUtils.decrypt(response.salesPrice)));
                mPrice = XORUtils.decrypt(response.preferentialPrice);
            } else {
                mRlOriginalPrice.setVisibility(View.GONE);
                mTvRealPriceOrDiscontPrice.setText(MessageFormat.format(priceYuan, XORUtils.decrypt(response.salesPrice)));
                mPrice = XORUtils.decrypt(response.salesPrice);
            }
        }
        //填充介绍部分
        mTvEbookDes.setText(response.appPreface);
        // Line count is known only after layout, so this waits for the first pre-draw. It removes
        // itself so it runs once, and returns true so drawing proceeds. More than 5 lines shows
        // the unfold control.
        mTvEbookDes.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mTvEbookDes.getLineHeight();
                mTvEbookDes.getViewTreeObserver().removeOnPreDrawListener(this);
                if (mTvEbookDes.getLineCount() > 5) {
                    mLlUnfold.setVisibility(View.VISIBLE);
                    mTvUnfold.setText(getResources().getString(R.string.unfold));
                    mIvUnfold.setImageResource(R.mipmap.ic_down);
                } else {
                    mLlUnfold.setVisibility(View.GONE);
                }
                return true;
            }
        });
        if (StringUtil.isNotEmpty(response.coverUrl)) {
            Picasso.get().load(response.coverUrl).into(mIvEbookImg);
        }
        if (StringUtil.isNotEmpty(response.watermark)) {
            Picasso.get().load(response.watermark).into(mIvWatermark);
            mIvWatermark.setVisibility(View.VISIBLE);
        } else {
            mIvWatermark.setVisibility(View.GONE);
        }

        //填充listview 其它电子书
        if (response.books != null && response.books.size() != 0) {
            mEBookModelAdapter.clear();
            mEBookModelAdapter.addAll(response.books, false);
            mLlMoreEBook.setVisibility(View.VISIBLE);
        } else {
            mLlMoreEBook.setVisibility(View.GONE);
        }
        mEBookModelAdapter.inVisibleLoadingText(false);
        String couponsId = "";
        if (response.couponList != null && response.couponList.size() > 0) {
            couponsId = "";
        }

        // Bought books get the now-reading bar and the bought label. Others get the price, the buy
        // bar and a free-reading button styled by trial state.
        if (response.isBought) {
            mLlNormalFree.setVisibility(View.GONE);
            mLlNowReading.setVisibility(View.VISIBLE);
            mRlAllPrice.setVisibility(View.GONE);
            mTvBought.setVisibility(View.VISIBLE);
            String eBookOneClass = mEBookDetailsPresenter.getEBookOneClass(response);
            SensorDataWrapper.twContentDetailLoad("", mEbookId, response.title, eBookOneClass,
                    null, "", null,
                    null, null, null, couponsId);
        } else {
            mLlNormalFree.setVisibility(View.VISIBLE);
            mLlNowReading.setVisibility(View.GONE);
            mRlAllPrice.setVisibility(View.VISIBLE);
            mTvBought.setVisibility(View.GONE);
            // Trial-restricted books turn the button into plain grey 14 sp text. Its click then
            // opens NoFreeReadingFragment instead of the reader.
            if (mEBookInfoModel.isTrialRead) {
                mTvFreeReading.setBackground(null);
                mTvFreeReading.setText(getResources().getString(R.string.no_free_reading));
                mTvFreeReading.setTextSize(14);
                mTvFreeReading.setTextColor(getResources().getColor(R.color.color_999999));
            } else {
                mTvFreeReading.setBackgroundResource(R.drawable.bg_ebook_details_bottom_free_reading);
                mTvFreeReading.setText(getResources().getString(R.string.free_reading));
                mTvFreeReading.setTextSize(17);
                mTvFreeReading.setTextColor(getResources().getColor(R.color.default_text));
            }
            String eBookOneClass = mEBookDetailsPresenter.getEBookOneClass(response);
            SensorDataWrapper.twContentDetailLoad("", mEbookId, response.title, eBookOneClass,
                    null, "", null,
                    null, null, null, couponsId);
        }
        // Buy label: "0" gives the free label. A best coupon whose first entry is visible gives
        // the coupon label with the after-coupon amount, worded by whether the coupon is owned.
        // Anything else shows the plain price.
        bestCoupon = getBestCoupon(response);
        if ("0".equals(mPrice)) {
            mTvBuy.setText(getResources().getString(R.string.free_buy));
        } else if (bestCoupon != null && CouponUtils.firstCouponVisible(response.couponList, getActivityContext())) {
            if (CouponUtils.isCouponOwned(bestCoupon)) {
                mTvBuy.setText(CouponUtils.getFormatTvCouponBuyTextStyle(this, String.format(getResources().getString(R.string.coupon_buy), bestCoupon.getAfterMoney())));
            } else {
                mTvBuy.setText(CouponUtils.getFormatTvGetCouponBuyTextStyle(this, String.format(getResources().getString(R.string.get_coupon_buy), bestCoupon.getAfterMoney())));
            }
        } else {
            mTvBuy.setText(String.format(getResources().getString(R.string.no_coupon_buy), mPrice));
        }

        // Off-shelf books hide share and bookshelf; refreshBookShelfStatus later returns early for
        // them, so the bookshelf stays hidden.
        if (response.isOffShelf) {
            mIvShare.setVisibility(View.GONE);
            mLLBookShelf.setVisibility(View.GONE);
        } else {
            mIvShare.setVisibility(View.VISIBLE);
            mIvShare.setImageResource(R.mipmap.icon_share);
            mLLBookShelf.setVisibility(View.VISIBLE);
        }
        //如果没有purchaseUrl，就不显示纸质书模块
        if (StringUtil.isNotEmpty(response.purchaseUrl)){
            mLlPaperBook.setVisibility(View.VISIBLE);
        }else {
            mLlPaperBook.setVisibility(View.GONE);
        }
        initCouponData(response);

        // Runs after the generic visibility settings above, so its hiding in the THINK_READ layout
        // takes effect over them.
        handleThinkRead();

        // Runs last, once mEBookInfoModel holds the new response, because the shelf sync reads it.
        handleMissionRemoteData();


    }

    /**
     * Picks the first coupon in list order and does no comparison between coupons.
     */
    private CouponModel getBestCoupon(EBookInfoModel response){
        if (response.couponList == null || response.couponList.size() == 0) {
            return null;
        } else {
            return response.couponList.get(0);
        }
    }

    @Override
    public void onResponseEBookDetailsFailed(Throwable e) {
        // Shows the empty view and hides share and bookshelf, which need a loaded model.
        mEmptyView.setVisibility(View.VISIBLE);
        mIvShare.setVisibility(View.GONE);
        mLLBookShelf.setVisibility(View.GONE);

    }

    @Override
    public void onResponseEBookGetRecordSuccess(EBookScheduleStr response) {
        mLoadScheduleFinish = true;
        MergeEBookDataUtils.setLoadScheduleFinish(mLoadScheduleFinish);
        boolean isDownLoad = MergeEBookDataUtils.mergeScheduleData(getApplicationContext(), mEBookData.eBookId, response);
        if (isDownLoad){
            openBook();
        }

    }

    @Override
    public void onResponseEBookGetRecordFailed(Throwable e) {
        // On failure the book opens only if the position answer has already arrived. If both fail,
        // the second failure opens it; for example, position fails first and waits, then the
        // record fails and sees the position flag set.
        mLoadScheduleFinish = true;
        MergeEBookDataUtils.setLoadScheduleFinish(mLoadScheduleFinish);
        if (mLoadPositionFinish){
            openBook();
        }
    }

    @Override
    public void onResponseEBookGetPositionSuccess(EBookLocationStr response) {
        // Mirrors the record success path, for the position data.
        mLoadPositionFinish = true;
        MergeEBookDataUtils.setLoadPositionFinish(mLoadPositionFinish);
        boolean isDownLoad = MergeEBookDataUtils.mergePositionData(getApplicationContext(), mEBookData.eBookId, response);
        if (isDownLoad){
            openBook();
        }
    }

    @Override
    public void onResponseEBookGetPositionFailed(Throwable e) {
        // Mirrors the record failure path: it opens only if the record answer is already in.
        mLoadPositionFinish = true;
        MergeEBookDataUtils.setLoadPositionFinish(mLoadPositionFinish);
        if (mLoadScheduleFinish){
            openBook();
        }
    }

    @CallSuper
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //权限弹出框处理
        OtherPopStatusUtils.setPopStatusFalse();
        if (requestCode == REQUEST_CODE_PERMISSION_WRITER && permissions.length > 0) {
            for (int i =0;i<permissions.length;i++) {
                String name = permissions[i];
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(name)) {
                    int permissionState = grantResults[i];
                    //没有允许写入sd卡
                    if (permissionState != PackageManager.PERMISSION_GRANTED) {
                        hideLoadingDialog();
                        if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            //当前是第一次拒绝权限,则返回
                            boolean isFirstDenyCamera = SharePreferencesUtil.getInstance().getBoolean(getApplicationContext(), "ALL_SETTING", "IS_OPEN_WRITE_EXTERNAL_STORAGE");
                            if (!isFirstDenyCamera) {
                                //记录不再提示
                                SharePreferencesUtil.getInstance().putBoolean(getApplicationContext(), "ALL_SETTING", "IS_OPEN_WRITE_EXTERNAL_STORAGE", true);
                                return;
                            } else {
                                DialogUtils.showConfirmDialog(getActivityContext(),
                                        getString(R.string.open_limit_hint),
                                        "",
                                        getResources().getString(R.string.set_limit),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                                                startActivity(intent);
                                            }
                                        },
                                        getResources().getString(R.string.cancel),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                            }
                        }
                    } else {
                        //允许 进行下载
                        SkipFBReaderUtils.downLoadGet(this, mBs, mEBookData);

                    }
                }
            }
        }
    }

    @Override
    public void onSuccessBookShelf(EBookShelfModel response) {
        // The server confirmed the add, so the local record and the button are updated to match.
        addToShelf(response);
        ShowToast.Short(this, "已成功加入书架");
    }

    private void addToShelf(EBookShelfModel shelfModel) {
        EBookShelfDataManager.addToShelf(shelfModel);
        mEBookInfoModel.setBookshelf(true);
        refreshBookShelfStatus();
    }

    @Override
    public void onUpdateDetailsActivity(boolean isRefresh) {
        if (isRefresh) {
            loadData();
        }
    }

    @Override
    public void onResponseGetCouponSuccess(CouponModel model) {
        if(bestCoupon != null && model != null){
            //是否领到了最优领取
            if(bestCoupon.getId().equals(model.getId())){
                //领到了
                ToastUtils.showShort(getString(R.string.get_coupon_succeed));
            }else{
               //没领到最优
                ToastUtils.showShort(getString(R.string.get_best_coupon));
            }
            EbookProviderManager.getEbookJumpProvider().jumpEBookPayActivity(mEbookId, model);
            loadData();
        }
    }

    @Override
    public void onResponseGetCouponFailed(Throwable e) {
        if(e != null){
            ToastUtils.showShort(e.getMessage());
        }
    }


    @Override
    public void onSuccessUnderShelf(List<String> response, boolean isSyncLocalShelfModel) {
        removeFromShelf(response.get(0));
        ShowToast.Short(this, "已从书架上移除");
    }

    @Override
    public void onFailBookShelf(Throwable e) {
        ShowToast.Short(this, e.getMessage());
    }

    @Override
    public void onFailUnderShelf(Throwable e) {
        ShowToast.Short(this, e.getMessage());
    }

    @Override
    public void loginSuccess(int resultCode) {
        super.loginSuccess(resultCode);
        //登录成功后
        loadData();
        EventBus.getDefault().post(new RefreshEBookList());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEBookPaySuccessEvent(EBookPaySuccessEvent event){
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCutColorEvent(DownLoadFinish event) {
        hideLoadingDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMedalEvent(SkipEndFreeRead event) {
        loadData();
    }

    /**
     * 来自详情页的重新加载请求，重新打开电子书
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadEBookEvent(ReloadEBook event) {
        if (1 == event.fromPage){
            openBook();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mBs) {
            mBs.unbind();
        }
    }

    /**
     * 书架状态变化时刷新书架按钮
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEBookShelfChangeEvent(EBookShelfChangeEvent event) {
        // Shelf changes from anywhere in the app update the button when the event's id matches the
        // loaded book.
        if (null != event && ObjectsUtils.equals(event.getEbookId(), mEBookInfoModel.ebookId)) {
            mEBookInfoModel.setBookshelf(event.isShelf());
            refreshBookShelfStatus();
        }
    }

    /**
     * Builds a web share from the model's share fields for the chosen platform. The click, result
     * and cancel callbacks take no action.
     */
    private void umengShare(SHARE_MEDIA share) {
        UmengSocialManager.getInstance().open(this)
                .setShareWeb(mEBookInfoModel.shareTitle, mEBookInfoModel.shareSubtitle, mEBookInfoModel.shareImage, R.mipmap.ic_launcher, mEBookInfoModel.shareUrl, share)
                .click(new UmengSocialManager.ShareClick() {
                    @Override
                    public void onClick(SHARE_MEDIA share_media) {

                    }
                }).result(new UmengSocialManager.ShareResult() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {

            }
        }).cancel(new UmengSocialManager.ShareCancel() {
            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        }).share();
    }
}
