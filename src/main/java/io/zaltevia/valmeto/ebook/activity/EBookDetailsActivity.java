/*
 * Shows the details of one e-book and handles the actions around it. onCreate binds the views, the
 * list and comment adapters, the listeners and the presenters, then asks EBookDetailsPresenter for
 * the details. onResponseEBookDetailsSuccess fills the header, picks mPrice by user role and
 * switches the bottom bar between buy, free reading and continue reading. Opening a book runs in
 * stages: getEBookData fills mEBookData, two presenter requests fetch the reading record and
 * position, and once their answers arrive openBook checks the write permission and passes
 * mEBookData with the bound BookCollectionShadow to SkipFBReaderUtils. EventBus events reload the
 * details, edit comment rows or close the screen.
 */
package io.zaltevia.valmeto.ebook.activity;

import androidx.appcompat.app.AppCompatActivity;
import android.Manifest;
import android.animation.AnimatorSet;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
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
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norronex.business.bean.DownLoadFinish;
import io.zaltevia.app.ebook.expose.entity.EBookData;
import com.norronex.business.bean.EBookLocationStr;
import com.norronex.business.bean.EBookScheduleStr;
import com.norronex.business.bean.ReloadEBook;
import com.norronex.business.bean.SkipEndFreeRead;
import io.zaltevia.app.ebook.pop.EBookSharePopup;
import io.zaltevia.app.ebook.utils.SkipFBReaderUtils;
import io.zaltevia.app.ebook.view.OffsetLinearLayoutManager;
import com.jakewharton.rxbinding3.view.RxView;
import com.squareup.picasso.Picasso;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.app.search.expose.listener.listeners.OnUpdateDetailActivityListener;
import io.zaltevia.app.search.expose.manager.CouponCompManager;
import io.zaltevia.baselibrary.bean.coupom.CouponModel;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.utils.AnimationUtils;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.ToastUtils;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.baselibrary.utils.system.systembar.SystemBarTintManager;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.picasso.CircleTransform;
import io.zaltevia.baselibrary.view.span.CenterImageSpan;
import io.zaltevia.baselibrary.view.textview.LineSpaceExtraCompatTextView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.ebook.bean.BackEBookDetails;
import io.zaltevia.valmeto.ebook.bean.CommentChange;
import io.zaltevia.valmeto.ebook.bean.CommentModel;
import io.zaltevia.valmeto.ebook.bean.EBookInfoModel;
import io.zaltevia.valmeto.ebook.bean.EBookModel;
import io.zaltevia.valmeto.ebook.bean.RefreshEBookList;
import io.zaltevia.valmeto.ebook.bean.RequestThinkReadSuccess;
import io.zaltevia.valmeto.ebook.contract.CommentContract;
import io.zaltevia.valmeto.ebook.contract.EBookDetailsContract;
import io.zaltevia.valmeto.ebook.contract.EBookPositionScheduleContract;
import io.zaltevia.app.ebook.fragment.NoFreeReadingFragment;
import io.zaltevia.valmeto.ebook.pop.CommentFunctionPopup;
import io.zaltevia.valmeto.ebook.presenter.CommentPresenter;
import io.zaltevia.valmeto.ebook.presenter.EBookDetailsPresenter;
import io.zaltevia.valmeto.ebook.presenter.EBookPositionSchedulePresenter;
import io.zaltevia.valmeto.ebook.utils.MergeEBookDataUtils;
import io.zaltevia.baselibrary.utils.SettingUtils;
import io.zaltevia.valmeto.ebook.utils.XORUtils;
import io.zaltevia.lib.basic.event.ChangeFloatViewVisibleEvent;
import io.zaltevia.lib.basic.event.EBookPaySuccessEvent;
import io.zaltevia.lib.basic.helper.WebViewHelper;
import io.zaltevia.lib.basic.interfaces.CouponContract;
import io.zaltevia.lib.basic.presenter.CouponGetPresenter;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.util.CouponUtils;
import io.zaltevia.lib.basic.util.OtherPopStatusUtils;
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.zaltevia.lib.basic.widget.CouponEntranceView;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.geometerplus.android.fbreader.libraryService.BookCollectionShadow;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/ebook/EBookDetailsActivity")
public class EBookDetailsActivity extends EbookBaseActivity implements EBookDetailsContract.EBookDetailsView, CommentContract.CommentView, EBookPositionScheduleContract.EBookPositionScheduleView, CouponContract.CouponGetView, OnUpdateDetailActivityListener {

    public static final String EBOOK_ID = "EBOOK_ID";
    public static final String IS_TRIAL_READ = "IS_TRIAL_READ";
    public static final String PAGE_SOURCE = "PAGE_SOURCE";
    public static final String IS_THINK_READED = "IS_THINK_READED";

    public TitleView mTvTitleView;

    public RecyclerView mRvEbook;
    /**
     * Inflated in initAdapter and added as the list adapter's header; most detail widgets live
     * inside it and are looked up by initHeaderView, so they stay null until initAdapter has run.
     */
    public View mHeaderView;

    /**
     * Related books shown below the header; cleared and refilled on each successful details
     * response that carries books.
     */
    private MultiQuickAdapter<EBookModel> mEBookModelAdapter;
    /**
     * Comment rows inside the header; pages are appended by onResponseCommentListSuccess and
     * single rows are edited in place by the CommentChange handlers.
     */
    private MultiQuickAdapter<CommentModel> mCommentAdapter;

    /**
     * Bottom bar for a book not yet bought (buy and free reading); onResponseEBookDetailsSuccess
     * swaps it with mLlNowReading according to isBought.
     */
    public LinearLayoutCompat mLlNormalFree;
    public AppCompatTextView mTvBuy;
    public AppCompatTextView mTvFreeReading;
    public EmptyView mEmptyView;
    public LinearLayoutCompat mLlNowReading;
    public AppCompatTextView mTvNowReading;

    /**
     * The widgets from here on belong to the header and are assigned in initHeaderView, not in
     * initView.
     */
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
    public LinearLayoutCompat mLlRootLayout;

    /**
     * Two think-read rows in the header; in THINK_READ mode one of them is visible, and clicking
     * either swaps them and sends the same toggle request.
     */
    public LinearLayoutCompat mLlThinkRead;
    public LinearLayoutCompat mLlThinkReaded;


    /**
     * Book id from the EBOOK_ID extra; used for the details, comment, think-read, record, position
     * and coupon requests.
     */
    @Autowired(name = EBOOK_ID)
    public String mEbookId;
    /**
     * When true, the next details response shows NoFreeReadingFragment and then clears the flag,
     * so the fragment appears once; a missing extra leaves the field at its current value.
     */
    @Autowired(name = IS_TRIAL_READ)
    public boolean mIsTrialRead;
    /**
     * The value THINK_READ makes the details request pass true as its second argument and lets
     * handleThinkRead replace the buy layout with the think-read rows.
     */
    @Autowired(name = PAGE_SOURCE)
    public String mPageSource;
    /**
     * Read only by handleThinkRead, where it chooses which of the two think-read rows starts
     * visible.
     */
    @Autowired(name = IS_THINK_READED)
    public boolean mIsThinkReaded;
    private EBookDetailsPresenter mEBookDetailsPresenter;

    /**
     * Whether the description is expanded; flipped by the two unfold click listeners.
     */
    private boolean mIsUnfold = false;

    private CommentPresenter mCommentPresenter;
    /**
     * Next comment page to request; starts at 1 and advances by one only after a non-empty page
     * arrives, so an empty or failed load asks for the same page again.
     */
    private int mPageNo = 1;
    /**
     * Page size for comment requests; a page shorter than this hides the more-comments row, e.g. 3
     * results when 5 were asked for mean there is no further page.
     */
    private int mPageSize = 5;
    /**
     * Connection to the reader's library service, bound once in bookInit and unbound in onDestroy;
     * handed to SkipFBReaderUtils whenever a book is opened.
     */
    private BookCollectionShadow mBs;
    /**
     * The book about to be opened; rebuilt by getEBookData before each pair of record and position
     * requests, and read by openBook, the permission result and the record and position callbacks.
     */
    private EBookData mEBookData;
    /**
     * These two flags say whether the position and the reading-record requests have answered; a
     * failure callback opens the book only when the other flag is already true, and openBook
     * resets both.
     */
    private boolean mLoadPositionFinish = false;
    private boolean mLoadScheduleFinish = false;
    /**
     * Latest details response; null until the first success, which is why most click handlers
     * return early or skip their work on null.
     */
    private EBookInfoModel mEBookInfoModel;
    /**
     * Price picked in onResponseEBookDetailsSuccess from the user's role and the price fields,
     * after XORUtils.decrypt; the string "0" switches the buy label to the free one, sends buy
     * straight to the pay screen and hides the coupon entry.
     */
    private String mPrice;
    private EBookPositionSchedulePresenter mEBookPositionSchedulePresenter;
    /**
     * Request code that ties the write-permission request in openBook to
     * onRequestPermissionsResult.
     */
    private int REQUEST_CODE_PERMISSION_WRITER = 50003;


    public CouponEntranceView mCouponEntranceView;
    private CouponContract.CouponGetPresenter getBestCouponPresenter;
    /**
     * First coupon of the latest details, set by getBestCoupon; the buy button either claims it
     * first or passes it to EBookPayActivity.
     */
    private CouponModel bestCoupon;
    public View viewIntervalBg;

    /**
     * 获取可使用的最佳优惠券
     */
    private CouponModel getBestCoupon(EBookInfoModel ebookInfoModel) {
        // The list is taken as already ordered: its first entry is returned without comparing
        // coupons, and a null or empty list gives null.
        List<CouponModel> couponList = ebookInfoModel.couponList;
        if (couponList == null || couponList.size() == 0) {
            return null;
        }
        return ebookInfoModel.couponList.get(0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The steps depend on their order: initView and initAdapter (which inflates the header and
        // runs initHeaderView) must assign the views before initTitleView and initListener use
        // them, and getPresenter must run before the details request below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebook_details);
        bookInit();
        initView();
        initTitleView();
        initAdapter();
        initListener();
        getPresenter();

        // The second argument is true only for the THINK_READ source; the same two-way branch
        // recurs wherever the details are reloaded.
        if ("THINK_READ".equals(mPageSource)) {
            mEBookDetailsPresenter.onRequestEBookDetails(mEbookId, true);
        } else {
            mEBookDetailsPresenter.onRequestEBookDetails(mEbookId, false);
        }
    }

    /**
     * Runs at the end of each successful details response, so its changes override the visibility
     * set just before it. In THINK_READ mode it hides sharing, both bottom bars, prices, the
     * bought tag and the catalogue, shows one think-read row and gives the list a 54 dp bottom
     * margin; any other source sets that margin back to 0.
     */
    private void handleThinkRead() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRvEbook.getLayoutParams();
        if ("THINK_READ".equals(mPageSource)) {
            mTvTitleView.hideRightButton();
            mLlNormalFree.setVisibility(View.GONE);
            mLlNowReading.setVisibility(View.GONE);
            mRlAllPrice.setVisibility(View.GONE);
            mTvBought.setVisibility(View.GONE);
            mLlCatalogue.setVisibility(View.GONE);
            if (mIsThinkReaded) {
                mLlThinkRead.setVisibility(View.GONE);
                mLlThinkReaded.setVisibility(View.VISIBLE);
            } else {
                mLlThinkRead.setVisibility(View.VISIBLE);
                mLlThinkReaded.setVisibility(View.GONE);
            }
            layoutParams.bottomMargin = DensityUtil.dpToPx(getApplicationContext(), 54);
        } else {
            layoutParams.bottomMargin = 0;
        }
        // The params object is edited in place; setting it back makes the list lay out again with
        // the new margin.
        mRvEbook.setLayoutParams(layoutParams);
    }

    private void getPresenter() {
        // The presenters that take this activity as their view report back through the onResponse
        // methods below; CommentPresenter is given the activity once.
        mEBookDetailsPresenter = new EBookDetailsPresenter(this, this);
        mEBookPositionSchedulePresenter = new EBookPositionSchedulePresenter(this, this);
        getBestCouponPresenter = new CouponGetPresenter(this, this);
        mCommentPresenter = new CommentPresenter(this);
    }

    private void bookInit() {
        // The null check keeps the service bound only once per activity instance; onDestroy
        // releases it.
        if (mBs == null) {
            mBs = new BookCollectionShadow();
            mBs.bindToService(getApplicationContext(), null);
        }
    }

    private void initListener() {
        mTvTitleView.setListener(new TitleView.TitleClickListener() {
            @Override
            public boolean onRight() {
                // Sharing needs loaded details, so onRight returns false while mEBookInfoModel is
                // null. The popup status is set while the share popup is open and cleared again by
                // its dismiss listener.
                if (mEBookInfoModel == null) {
                    return false;
                }
                SensorDataWrapper.appShareClick("", mEBookInfoModel.ebookId, mEBookInfoModel.title);
                OtherPopStatusUtils.setPopStatusTrue();
                new EBookSharePopup.Builder(EBookDetailsActivity.this)
                        .showAtLocation(mLlRootLayout, Gravity.BOTTOM, 0, 0)
                        .setEBookShareClickListener(new EBookSharePopup.EBookShareClickListener() {
                            @Override
                            public boolean onUmengSocialShare(EBookSharePopup popup, SHARE_MEDIA share) {
                                // Picking a platform shares through umengShare, reports the chosen
                                // platform, then closes the popup, which in turn runs the dismiss
                                // listener.
                                umengShare(share);
                                SensorDataWrapper.appSharePlatformClick("", mEBookInfoModel.ebookId, mEBookInfoModel.title, UmengSocialManager.convertToSharePlatformName(share), null);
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
                return true;
            }
        });

        mCouponEntranceView.setCouponEntranceClickListener(new CouponEntranceView.CouponEntranceClickListener() {
            @Override
            public void onClick() {
                // Guests are sent to login first. A logged-in user opens the coupon fragment with
                // the literal 8, the book id, mPrice and the first coupon, and with this activity
                // as the listener, so onUpdateDetailsActivity can reload the details afterwards.
                if (mEBookInfoModel == null) {
                    return;
                }
                SensorDataWrapper.appEbookDetailClick("", mEbookId, mEBookInfoModel.title);
                if (!UserService.getInstance().isLoggedIn()) {
                    showLoginActivity(0);
                    return;
                }

                if (mEBookInfoModel.couponList != null && mEBookInfoModel.couponList.size() != 0) {
                    CouponCompManager.getCouponJumpProvider().jumpGetCouponFragment(EBookDetailsActivity.this, 8, mEbookId, mPrice, mEBookInfoModel.couponList.get(0), EBookDetailsActivity.this);
                }
            }
        });

        mLlUnfold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing returns the description to five lines; expanding raises the limit to
                // 100 lines.
                if (mIsUnfold) {
                    mIsUnfold = false;
                    mTvUnfold.setText(getResources().getString(R.string.unfold));
                    mIvUnfold.setImageResource(R.mipmap.ic_down);
                    mTvEbookDes.setMaxLines(5);
                } else {
                    // height receives the pixel width of the layout's last line. If that width
                    // plus 40 dp would not fit beside the first control (screen width minus the
                    // control's measured width), the first control is hidden and the second one
                    // handles collapsing. Example: 1080 px screen, 200 px control, 40 dp = 120 px
                    // at 3x: a last line wider than 760 px switches to the second control.
                    float height = mTvEbookDes.getLayout().getLineRight((mTvEbookDes.getLineCount() - 1)) -
                            mTvEbookDes.getLayout().getLineLeft((mTvEbookDes.getLineCount() - 1));
                    int width = EBookDetailsActivity.this.getResources().getDisplayMetrics().widthPixels;
                    int StrwidthPixels = DensityUtil.dpToPx(getApplicationContext(), 40);
                    int widthPixels = width - mLlUnfold.getMeasuredWidth();
                    if ((height + StrwidthPixels) > widthPixels) {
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

        mLlUnfoldSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second control is visible only in the expanded state; it restores the
                // five-line state and brings the first control back.
                mIsUnfold = false;
                mTvUnfold.setText(getResources().getString(R.string.unfold));
                mIvUnfold.setImageResource(R.mipmap.ic_down);
                mTvEbookDes.setMaxLines(5);
                mLlUnfold.setVisibility(View.VISIBLE);
                mLlUnfoldSecond.setVisibility(View.GONE);
            }
        });

        mRlCatalogue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the catalogue with the current details and mPrice; ignored until the
                // details have loaded.
                if (mEBookInfoModel != null) {
                    SensorDataWrapper.appEbookDetailClick("", mEbookId, mEBookInfoModel.title);
                    EBookCatalogueActivity.showActivity(EBookDetailsActivity.this, mEbookId, mEBookInfoModel, mPrice);
                }
            }
        });

        mRlPaperBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the details' purchaseUrl in the app's web view; the row itself is shown
                // only when that URL is non-empty.
                if (mEBookInfoModel != null) {
                    SensorDataWrapper.appEbookDetailClick("", mEbookId, mEBookInfoModel.title);
                    //购买纸质书
                    WebViewHelper.launcher(mEBookInfoModel.purchaseUrl)
                            .launch(getActivityContext());
                }
            }
        });

        mRlMoreEbook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the e-book list in a new task with an empty category id.
                if (mEBookInfoModel != null) {
                    SensorDataWrapper.appEbookDetailClick("", mEbookId, mEBookInfoModel.title);
                    ARouter.getInstance().build("/ebook/EBookListActivity")
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .withString("CATEGORY_ID", "")
                            .navigation();
                }
            }
        });

        //购买
        mTvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buying requires login. A price of "0" goes straight to the pay screen without a
                // coupon. Otherwise, when the details say the first coupon is not to be shown, pay
                // without a coupon; when a best coupon exists but is not owned, claim it first and
                // let onResponseGetCouponSuccess open the pay screen; in the remaining cases pay
                // with bestCoupon, which may be null.
                if (!UserService.getInstance().isLoggedIn()) {
                    showLoginActivity(0);
                    return;
                }

                if (mEBookInfoModel != null) {
                    if (mEBookInfoModel.isTrialRead) {
                        SensorDataWrapper.appEbookDetailClick("", mEbookId, mEBookInfoModel.title);
                    } else {
                        SensorDataWrapper.appEbookDetailClick("", mEbookId, mEBookInfoModel.title);
                    }
                }

                if ("0".equals(mPrice)) {
                    EBookPayActivity.showActivity(EBookDetailsActivity.this, mEbookId, null);
                } else {
                    if (mEBookInfoModel != null && !CouponUtils.firstCouponVisible(mEBookInfoModel.couponList, getActivityContext())) {
                        EBookPayActivity.showActivity(EBookDetailsActivity.this, mEbookId, null);
                    } else {
                        if (bestCoupon != null && !CouponUtils.isCouponOwned(bestCoupon)) {
                            // Besides the coupon id this passes the literal 8 (also used by the
                            // coupon entry), the book id, mPrice and 1; the answer arrives in
                            // onResponseGetCouponSuccess or onResponseGetCouponFailed.
                            getBestCouponPresenter.onRequestGetCoupon(bestCoupon.getId(), 8, mEbookId, mPrice, 1);
                        } else {
                            EBookPayActivity.showActivity(EBookDetailsActivity.this, mEbookId, bestCoupon);
                        }
                    }
                }
            }
        });


        //免费阅读
        mTvFreeReading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Free reading needs login and loaded details. Books flagged isTrialRead show
                // NoFreeReadingFragment instead. For others with a file URL a loading dialog
                // appears, mEBookData is built with mPrice and the record and position requests
                // start; the book opens from their callbacks, not from this click.
                if (!UserService.getInstance().isLoggedIn()) {
                    showLoginActivity(0);
                    return;
                }
                if (mEBookInfoModel != null) {
                    if (!mEBookInfoModel.isTrialRead) {
                        if (StringUtil.isNotEmpty(mEBookInfoModel.ebookUrl)) {
                            showLoadingDialog(getResources().getString(R.string.dialog_loading_hint_ebook));
                            // mEBookData must exist before the two requests go out, because their
                            // success callbacks read mEBookData.eBookId.
                            getEBookData(mPrice);
                            mEBookPositionSchedulePresenter.onRequestEBookGetRecord(mEbookId);
                            mEBookPositionSchedulePresenter.onRequestEBookGetPosition(mEbookId);
                        }
                        SensorDataWrapper.appEbookDetailClick("", mEbookId, mEBookInfoModel.title);
                    } else {
                        NoFreeReadingFragment.showFragment(EBookDetailsActivity.this, mEbookId);
                    }
                }
            }
        });

        //继续阅读
        mTvNowReading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue reading runs the same open sequence as free reading but without the
                // isTrialRead check; this bar is shown for bought books.
                if (!UserService.getInstance().isLoggedIn()) {
                    showLoginActivity(0);
                    return;
                }
                if (mEBookInfoModel != null) {
                    if (StringUtil.isNotEmpty(mEBookInfoModel.ebookUrl)) {
                        showLoadingDialog(getResources().getString(R.string.dialog_loading_hint_ebook));
                        getEBookData(mPrice);
                        mEBookPositionSchedulePresenter.onRequestEBookGetRecord(mEbookId);
                        mEBookPositionSchedulePresenter.onRequestEBookGetPosition(mEbookId);
                    }
                    SensorDataWrapper.appEbookDetailClick("", mEbookId, mEBookInfoModel.title);
                }
            }
        });

        mLlMoreComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the page in mPageNo; the page number advances in
                // onResponseCommentListSuccess, not here.
                mCommentPresenter.onRequestCommentList(mEbookId, mPageNo, mPageSize);
            }
        });

        mRvEbook.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The title bar shows the book title once the list has scrolled at least 180 dp
                // and is blank above that. Each scroll also posts a ChangeFloatViewVisibleEvent:
                // dy > 0 posts false, any other dy, including 0, posts true.
                if (mEBookInfoModel != null) {
                    if (mRvEbook.computeVerticalScrollOffset() >= DensityUtil.dpToPx(getActivityContext(), 180)) {
                        mTvTitleView.setTitleText(mEBookInfoModel.title);
                    } else {
                        mTvTitleView.setTitleText("");
                    }
                }
                if (dy > 0) {
                    //上滑隐藏
                    EventBus.getDefault().post(new ChangeFloatViewVisibleEvent(false));
                } else {
                    //下滑显示
                    EventBus.getDefault().post(new ChangeFloatViewVisibleEvent(true));
                }

            }
        });

        mLlThinkRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With notifications on, a hint dialog appears only the first time, tracked by
                // IS_FIRST_THINK_READ in the ALL_SETTING preferences; with notifications off, a
                // dialog offers the system settings. Either way the rows swap at once and the
                // toggle request goes out without waiting for the server.
                if (NotificationManagerCompat.from(getActivityContext()).areNotificationsEnabled()) {
                    if (!SharePreferencesUtil.getInstance().getBoolean(getApplicationContext(), "ALL_SETTING", "IS_FIRST_THINK_READ")) {
                        SharePreferencesUtil.getInstance().putBoolean(getApplicationContext(), "ALL_SETTING", "IS_FIRST_THINK_READ", true);
                        DialogUtils.showDialogHint(EBookDetailsActivity.this, "", getString(R.string.think_read_inform), getResources().getString(R.string.know), Boolean.FALSE);
                    }
                } else {
                    DialogUtils.showConfirmDialog(getActivityContext(), getString(R.string.open_notification_remind), getString(R.string.think_read_inform), getResources().getString(R.string.know),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }, getResources().getString(R.string.go_setting),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SettingUtils.goSetting(getActivityContext());
                                }
                            });
                }


                mLlThinkRead.setVisibility(View.GONE);
                mLlThinkReaded.setVisibility(View.VISIBLE);
                mEBookDetailsPresenter.onRequestToggle(mEbookId);
            }
        });

        mLlThinkReaded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Un-marking swaps the rows back and sends the same toggle request used for
                // marking.
                mLlThinkRead.setVisibility(View.VISIBLE);
                mLlThinkReaded.setVisibility(View.GONE);
                mEBookDetailsPresenter.onRequestToggle(mEbookId);
            }
        });
    }

    private void initAdapter() {
        // The main list uses OffsetLinearLayoutManager; the scroll listener's 180 dp test reads
        // computeVerticalScrollOffset, which the RecyclerView takes from this layout manager.
        mRvEbook.setLayoutManager(new OffsetLinearLayoutManager(this));
        mEBookModelAdapter = new MultiQuickAdapter<EBookModel>(this, R.layout.item_ebook) {
            @Override
            public void convert(BaseAdapterHelper helper, EBookModel item) {
                // Bought books show the bought tag and the reading label; others get the
                // free-reading label and background. The cover loads only for a non-empty URL, and
                // the watermark view is hidden when no watermark is given.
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

                if (StringUtil.isNotEmpty(item.coverUrl)) {
                    Picasso.get().load(item.coverUrl).into(helper.getImageView(R.id.item_ebook_iv_img));
                }

                ImageView watermarkImgView = helper.getImageView(R.id.item_ebook_iv_watermark);
                if (StringUtil.isNotEmpty(item.watermark)) {
                    Picasso.get().load(item.watermark).into(watermarkImgView);
                    watermarkImgView.setVisibility(View.VISIBLE);
                } else {
                    watermarkImgView.setVisibility(View.GONE);
                }
                // Tapping a row opens another details screen for that book with an empty page
                // source, so it loads outside THINK_READ mode.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item != null) {
                            ARouter.getInstance().build("/ebook/EBookDetailsActivity")
                                    .withString(EBOOK_ID, item.ebookId)
                                    .withString(PAGE_SOURCE, "").navigation();
                        }
                    }
                });
                helper.getConvertView().findViewById(R.id.item_ebook_tv_free_reading).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row's reading button needs login. A book not bought and flagged
                        // isTrialRead opens its own details screen with IS_TRIAL_READ set, so that
                        // screen shows NoFreeReadingFragment on load. Any other book with a URL is
                        // opened from here.
                        if (!UserService.getInstance().isLoggedIn()) {
                            showLoginActivity(0);
                            return;
                        }

                        boolean isJump = true;

                        if (!item.isBought && item.isTrialRead) {
                            isJump = false;
                            ARouter.getInstance().build("/ebook/EBookDetailsActivity")
                                    .withString(EBOOK_ID, item.ebookId)
                                    .withString(PAGE_SOURCE, "")
                                    .withBoolean(IS_TRIAL_READ, true)
                                    .navigation();
                        }

                        if (isJump && item != null) {
                            if (StringUtil.isNotEmpty(item.ebookUrl)) {
                                // The row's values overwrite fields of mEBookInfoModel so that
                                // getEBookData builds mEBookData for this row's book.
                                // mEBookInfoModel is non-null here because rows are added only
                                // after a details response has set it; until the next response the
                                // header state holds these copied values.
                                mEBookInfoModel.isBought = item.isBought;
                                mEBookInfoModel.title = item.title;
                                mEBookInfoModel.ebookUrl = item.ebookUrl;
                                mEBookInfoModel.ebookId = item.ebookId;
                                mEBookInfoModel.isOffShelf = false;
                                mEBookInfoModel.isTrialRead = item.isTrialRead;
                                mEBookInfoModel.configId = item.configId;
                                // The price passed on is computePrice's choice for the row, run
                                // through XORUtils.decrypt as mPrice is for the main book.
                                String encrypt = XORUtils.decrypt(computePrice(item));
                                showLoadingDialog(getResources().getString(R.string.dialog_loading_hint_ebook));
                                getEBookData(encrypt);
                                // Record and position are fetched for the row's book id, the same
                                // id now in mEBookData.
                                mEBookPositionSchedulePresenter.onRequestEBookGetRecord(item.ebookId);
                                mEBookPositionSchedulePresenter.onRequestEBookGetPosition(item.ebookId);
                            }
                        }
                    }
                });
            }
        };
        mRvEbook.setAdapter(mEBookModelAdapter);

        // The header is inflated without a parent and added to the adapter; initHeaderView must
        // run right after, since the listeners and response handlers use its child views.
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
     * Picks the raw price field of a related book, the same choice onResponseEBookDetailsSuccess
     * makes, without decoding. VIP users get the VIP price when non-empty, else the discounted
     * price when non-empty, else the sales price; other users get the discounted price when
     * non-empty, else the sales price. Example: a VIP row with only salesPrice and
     * preferentialPrice set returns preferentialPrice.
     */
    private String computePrice(EBookModel item) {
        String price = "";
        HDUserManager.UserRoleEnum userRole = UserService.getInstance().getUserRole();
        if (HDUserManager.UserRoleEnum.IS_VIP == userRole) {
            if (StringUtil.isNotEmpty(item.preferentialPrice)) {
                if (StringUtil.isNotEmpty(item.vipPreferentialPrice)) {
                    price = item.vipPreferentialPrice;
                } else {
                    price = item.preferentialPrice;
                }
            } else {
                if (StringUtil.isNotEmpty(item.vipPreferentialPrice)) {
                    price = item.vipPreferentialPrice;
                } else {
                    price = item.salesPrice;
                }
            }
        } else {
            if (StringUtil.isNotEmpty(item.preferentialPrice)) {
                price = item.preferentialPrice;
            } else {
                price = item.salesPrice;
            }
        }

        return price;
    }

    private void initCommentContent(BaseAdapterHelper helper, final CommentModel model) {
        // A null model leaves the recycled row as it was.
        if (model == null) {
            return;
        }

        // The avatar is cropped round and shows the default avatar while loading and on error.
        PicassoHandler.getInstance()
                .load(this, model.avatarUrl, R.mipmap.default_avatar)
                .placeholder(R.mipmap.default_avatar)
                .error(R.mipmap.default_avatar)
                .transform(new CircleTransform())
                .into(helper.getImageView(R.id.item_wonderful_comment_iv_avatar));

        final AppCompatTextView tvContent = helper.getTextView(R.id.item_wonderful_comment_tv_content);
        // Recommended comments get four leading spaces; a CenterImageSpan over index 0 to 1
        // replaces the first space with the recommend icon, and the other three leave a gap before
        // the text.
        if (model.isRecommend) {
            String contentSpan = "    " + model.content;
            SpannableString spannableStringBuilder = new SpannableString(contentSpan);
            Drawable d = getResources().getDrawable(R.mipmap.icon_idea_recommend);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            CenterImageSpan span = new CenterImageSpan(d);
            spannableStringBuilder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(spannableStringBuilder);
        } else {
            tvContent.setText(model.content);
        }

        // Like and reply counts are hidden when zero, and the reply arrow follows the reply count.
        helper.setText(R.id.item_wonderful_comment_tv_name, model.userName)
                .setText(R.id.item_wonderful_comment_tv_time, CalendarUtils.getRelativeCalendarSpanString(model.createTime))
                .setImageResource(R.id.item_wonderful_comment_iv_like, model.isLiked ? R.mipmap.icon_like_select : R.mipmap.icon_like_black)
                .setText(R.id.item_wonderful_comment_tv_like_count, TextUtils.formatCountText(model.likeCount))
                .setVisible(R.id.item_wonderful_comment_tv_like_count, model.likeCount != 0)
                .setText(R.id.item_wonderful_comment_tv_comment_count, TextUtils.formatCountText(model.replyCount) + getResources().getString(R.string.count_reply))
                .setVisible(R.id.item_wonderful_comment_tv_comment_count, model.replyCount != 0)
                .setVisible(R.id.item_wonderful_comment_iv_idea_count_arrow, !(model.replyCount == 0));

        // animLike is set by likeComment only when a like is added and is cleared here before the
        // animators start, so the bounce plays once and not on later rebinds. The four animators
        // start together and scale the icon in X and Y up to 1.5 and back to 1.0.
        if (model.isLiked && model.animLike) {
            model.animLike = false;
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(AnimationUtils.scale(helper.getImageView(R.id.item_wonderful_comment_iv_like), "scaleX", 1.0f, 1.5f, 200l, 0l))
                    .with(AnimationUtils.scale(helper.getImageView(R.id.item_wonderful_comment_iv_like), "scaleY", 1.0f, 1.5f, 200l, 0l))
                    .with(AnimationUtils.scale(helper.getImageView(R.id.item_wonderful_comment_iv_like), "scaleX", 1.5f, 1.0f, 200l, 200l))
                    .with(AnimationUtils.scale(helper.getImageView(R.id.item_wonderful_comment_iv_like), "scaleY", 1.5f, 1.0f, 200l, 200l));
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.start();
        }

        helper.setOnClickListener(R.id.item_wonderful_comment_tv_content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped text stays selected while the action popup is open; the popup's
                // dismiss listener clears it.
                tvContent.setSelected(true);
                int[] contentXY = new int[2];
                v.getLocationOnScreen(contentXY);
                int[] titleViewXY = new int[2];
                mTvTitleView.getLocationOnScreen(titleViewXY);
                SystemBarTintManager tintManager = new SystemBarTintManager(EBookDetailsActivity.this);
                SystemBarTintManager.SystemBarConfig config = tintManager.getConfig();
                int navigationBarHeight = config.getNavigationBarHeight();

                boolean isTop;
                // The popup goes below the text when the text's top lies less than 39 dp under the
                // bottom of the title bar, otherwise above it. Example at 3x density: title bar at
                // y=0 and 150 px high, text at y=200 gives 50 px, under 117 px, so the popup uses
                // top gravity at y = 200 + text height.
                if (contentXY[1] - mTvTitleView.getHeight() - titleViewXY[1] < DensityUtil.dpToPx(EBookDetailsActivity.this, 39)) {
                    isTop = true;
                } else {
                    isTop = false;
                }

                int y;
                if (isTop) {
                    y = contentXY[1] + tvContent.getHeight();
                } else {
                    // For bottom gravity, y is the distance from the text's top to the screen's
                    // bottom edge plus the navigation bar height, which places the popup's bottom
                    // near the top of the text.
                    y = SystemUtil.getScreenHeight(getApplicationContext()) - contentXY[1] + navigationBarHeight;
                }

                // Delete is offered only when the comment's userId equals the current user's id.
                new CommentFunctionPopup.Builder(getApplicationContext())
                        .setDeleteShow(model.userId == UserService.getUserId())
                        .showAtTextBottom(isTop)
                        .showAtLocation(mLlRootLayout, isTop ? Gravity.TOP : Gravity.BOTTOM, 0, y)
                        .setIdeaFunctionClickListener(new CommentFunctionPopup.CommentFunctionClickListener() {
                            @Override
                            public void onReply(CommentFunctionPopup popup) {
                                popup.dismiss();
                                // Replying needs a noteId, otherwise a toast is shown; logged-out
                                // users get no reaction.
                                if (StringUtil.isNullOrEmpty(model.noteId)) {
                                    ShowToast.Short(getApplicationContext(), getResources().getString(R.string.commit_exception));
                                    return;
                                }
                                if (UserService.getInstance().isLoggedIn()) {
                                    EditCommentActivity.showActivity(EBookDetailsActivity.this, 1, mEbookId, model.avatarUrl, model.userName, model.content, model.noteId, "");
                                }
                            }

                            @Override
                            public void onCopy(CommentFunctionPopup popup) {
                                popup.dismiss();
                                TextUtils.copyText(getApplicationContext(), model.content);
                                ShowToast.Short(getApplicationContext(), getResources().getString(R.string.copy_success));
                            }

                            @Override
                            public void onDelete(CommentFunctionPopup popup) {
                                popup.dismiss();
                                DialogUtils.showConfirmDialog(getApplicationContext(), getResources().getString(R.string.is_sure_delete),
                                        getResources().getString(R.string.sure_delete), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // The delete request is sent only after confirmation
                                                // and with a noteId; the row disappears later,
                                                // through the CommentChange that
                                                // onResponseDeleteCommentSuccess posts.
                                                if (StringUtil.isNullOrEmpty(model.noteId)) {
                                                    ShowToast.Short(getApplicationContext(), getResources().getString(R.string.commit_exception));
                                                    return;
                                                }
                                                mCommentPresenter.onRequestDeleteComment(model.noteId);
                                            }
                                        }, getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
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

        helper.setOnClickListener(R.id.item_wonderful_comment_tv_comment_count, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Like taps are throttled to the first one in each 2-second window, so a quick double tap
        // sends one request; logged-out taps are dropped. The row's like state changes only when
        // the success callback posts a CommentChange of type 5.
        RxView.clicks(helper.getView(R.id.item_wonderful_comment_ll_like))
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        if (UserService.getInstance().isLoggedIn()) {
                            mCommentPresenter.onRequestLikeComment(model.noteId);
                        }
                    }
                });

    }

    private void initHeaderView() {
        // Every lookup here searches mHeaderView rather than the activity layout, so this must run
        // after the header is inflated.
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

        //语音导读
        mLlVoiceGuideRead = mHeaderView.findViewById(R.id.item_header_ebook_details_ll_voice_guide_read);
        mIvGuideReaderImg = mHeaderView.findViewById(R.id.item_header_ebook_details_iv_guide_reader_img);
        mTvGuideReadMainTitle = mHeaderView.findViewById(R.id.item_header_ebook_details_tv_guide_read_main_title);
        mIvPlay = mHeaderView.findViewById(R.id.item_header_ebook_details_iv_play);
        mIvLoading = mHeaderView.findViewById(R.id.item_header_ebook_details_iv_loading);
        mSkbProgress = mHeaderView.findViewById(R.id.item_header_ebook_details_skbProgress);
        mTvStartDuration = mHeaderView.findViewById(R.id.item_header_ebook_details_tv_start_duration);
        mTvEndDuration = mHeaderView.findViewById(R.id.item_header_ebook_details_tv_end_duration);
        mTvGuideReaderDes = mHeaderView.findViewById(R.id.item_header_ebook_details_tv_guide_reader_des);

        //内容介绍
        mTvEbookDes = mHeaderView.findViewById(R.id.item_header_ebook_details_tv_ebook_des);
        mLlUnfold = mHeaderView.findViewById(R.id.item_header_ebook_details_ll_unfold);
        mTvUnfold = mHeaderView.findViewById(R.id.item_header_ebook_details_tv_unfold);
        mIvUnfold = mHeaderView.findViewById(R.id.item_header_ebook_details_iv_unfold);
        mLlUnfoldSecond = mHeaderView.findViewById(R.id.item_header_ebook_details_ll_unfold_second);

        //作者简介
        mTvBriefIntroduction = mHeaderView.findViewById(R.id.item_header_ebook_details_tv_brief_introduction);

        //目录
        mRlCatalogue = mHeaderView.findViewById(R.id.item_header_ebook_details_rl_catalogue);
        mLlCatalogue = mHeaderView.findViewById(R.id.item_header_ebook_details_ll_catalogue);

        //纸质书购买
        mLlPaperBook = mHeaderView.findViewById(R.id.item_header_ebook_details_ll_paper_book);
        mRlPaperBook = mHeaderView.findViewById(R.id.item_header_ebook_details_rl_paper_book);
        mTvPaperBookPrice = mHeaderView.findViewById(R.id.item_header_ebook_details_tv_paper_book_price);

        //精彩评论
        mLlWonderfulCommentLayout = mHeaderView.findViewById(R.id.item_header_ebook_details_ll_wonderful_comment_layout);
        mRvWonderfulComment = mHeaderView.findViewById(R.id.item_header_ebook_details_rv_wonderful_comment);
        mLlMoreComment = mHeaderView.findViewById(R.id.item_header_ebook_details_ll_more_comment);

        //更多电子书
        mLlMoreEBook = mHeaderView.findViewById(R.id.item_header_ebook_details_ll_more_ebook);
        mRlMoreEbook = mHeaderView.findViewById(R.id.item_header_ebook_details_rl_more_ebook);

        //想读
        mLlThinkRead = mHeaderView.findViewById(R.id.item_header_ebook_details_ll_think_read);
        mLlThinkReaded = mHeaderView.findViewById(R.id.item_header_ebook_details_ll_think_readed);

        //优惠券入口
        mCouponEntranceView = mHeaderView.findViewById(R.id.view_coupon_entrance);

        viewIntervalBg = mHeaderView.findViewById(R.id.view_interval_bg);
    }

    private void initView() {
        // Looks up the views of the activity layout: root, title bar, list, both bottom bars and
        // the empty view.
        mLlRootLayout = findViewById(R.id.activity_ebook_details_ll_root_layout);

        mTvTitleView = findViewById(R.id.activity_ebook_details_tv_title_view);
        mRvEbook = findViewById(R.id.activity_ebook_details_rv_ebook);

        mLlNormalFree = findViewById(R.id.activity_ebook_details_ll_normal_free);
        mTvBuy = findViewById(R.id.activity_ebook_details_tv_buy);
        mTvFreeReading = findViewById(R.id.activity_ebook_details_tv_free_reading);
        mLlNowReading = findViewById(R.id.activity_ebook_details_ll_now_reading);
        mTvNowReading = findViewById(R.id.activity_ebook_details_tv_now_reading);

        mEmptyView = findViewById(R.id.activity_ebook_details_empty_view);
    }

    private void initTitleView() {
        // The title starts blank until the scroll listener fills it. The share button set here is
        // hidden again for off-shelf books, THINK_READ mode or a failed load.
        mTvTitleView.setTitleText("");
        mTvTitleView.showBackButton();
        mTvTitleView.showBottomLine(false);
        mTvTitleView.setRightButtonImage(R.mipmap.icon_share);
    }

    public void openBook() {
        // Last stage of opening a book. Without the write permission it asks for it and continues
        // in onRequestPermissionsResult; with it, SkipFBReaderUtils.downLoadGet starts with the
        // bound service and mEBookData. Either way both completion flags and their copies in
        // MergeEBookDataUtils are reset, so the next open waits for new answers to both requests.
        String[] permissions = PermissionUtils.PERMISSION_WRITE;
        boolean lack = PermissionUtils.lacksPermissions(EBookDetailsActivity.this, permissions);
        if (lack) {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_PERMISSION_WRITER);
            // The popup status stays set while the permission dialog is up;
            // onRequestPermissionsResult clears it first.
            OtherPopStatusUtils.setPopStatusTrue();
        } else {
            SkipFBReaderUtils.downLoadGet(EBookDetailsActivity.this, mBs, mEBookData);
        }
        mLoadPositionFinish = false;
        mLoadScheduleFinish = false;
        MergeEBookDataUtils.setLoadScheduleFinish(false);
        MergeEBookDataUtils.setLoadPositionFinish(mLoadPositionFinish);
    }

    @CallSuper
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Of this request, only the WRITE_EXTERNAL_STORAGE entry is acted on. Granted continues
        // the download as openBook would. Denied hides the loading dialog; if the system will no
        // longer show a rationale, the first such denial only stores
        // IS_OPEN_WRITE_EXTERNAL_STORAGE and returns, and later ones show a dialog that opens the
        // system settings.
        OtherPopStatusUtils.setPopStatusFalse();
        if (requestCode == REQUEST_CODE_PERMISSION_WRITER) {
            if (permissions.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            hideLoadingDialog();
                            // After a denial, shouldShowRequestPermissionRationale returning false
                            // means the system will not ask the user again by itself.
                            if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                boolean isShow = SharePreferencesUtil.getInstance().getBoolean(getApplicationContext(), "ALL_SETTING", "IS_OPEN_WRITE_EXTERNAL_STORAGE");
                                if (!isShow) {
                                    SharePreferencesUtil.getInstance().putBoolean(getApplicationContext(), "ALL_SETTING", "IS_OPEN_WRITE_EXTERNAL_STORAGE", true);
                                    return;
                                }
                                DialogUtils.showConfirmDialog(getActivityContext(), getString(R.string.open_limit_hint), "", getResources().getString(R.string.set_limit),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                                startActivity(intent);
                                            }
                                        }, getResources().getString(R.string.cancel),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                            }
                        } else {
                            SkipFBReaderUtils.downLoadGet(EBookDetailsActivity.this, mBs, mEBookData);
                        }
                    }
                }
            }
        }
    }

    private void getEBookData(String price) {
        // Builds mEBookData from mEBookInfoModel, which must be non-null, and the given price. The
        // file name is the title followed by the id and ".epub", e.g. title "Sea" and id "42" give
        // "Sea42.epub". fromPage is 1, the value onReloadEBookEvent checks before reopening.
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
        mEBookData.title = mEBookInfoModel.title;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the service bound in bookInit.
        if (mBs != null) {
            mBs.unbind();
        }
    }

    @Override
    public void onResponseCommentListSuccess(List<CommentModel> commentModelList) {
        // An empty page hides the whole comment section when no rows were loaded, otherwise only
        // the more row. A non-empty page is appended, advances mPageNo and keeps the more row only
        // if the page was full: with mPageSize 5, pages of 5 and then 2 show the row after the
        // first and hide it after the second.
        if (commentModelList == null || commentModelList.size() == 0) {
            if (mCommentAdapter.getDataCount() == 0) {
                mLlWonderfulCommentLayout.setVisibility(View.GONE);
            } else {
                mLlMoreComment.setVisibility(View.GONE);
            }
        } else {
            mCommentAdapter.addAll(commentModelList, false);
            mPageNo = mPageNo + 1;

            if (commentModelList.size() < mPageSize) {
                mLlMoreComment.setVisibility(View.GONE);
            } else {
                mLlMoreComment.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResponseCommentListFailed(Throwable error) {

    }

    @Override
    public void onResponseDeleteCommentSuccess(String noteId) {
        // The row is not removed here; the posted CommentChange of type 2 reaches
        // onCommentChangeEvent, which calls deleteComment.
        EventBus.getDefault().post(new CommentChange(2, noteId, null, null));
    }

    @Override
    public void onResponseDeleteCommentFailed(Throwable error) {
        ShowToast.Short(getApplicationContext(), error.getMessage());
    }

    @Override
    public void onResponseLikeCommentSuccess(String noteId) {
        // Type 5 makes onCommentChangeEvent flip the like state of the matching row.
        EventBus.getDefault().post(new CommentChange(5, noteId, null, null));
    }

    @Override
    public void onResponseLikeCommentFailed(Throwable error) {
        ShowToast.Short(getApplicationContext(), error.getMessage());
    }

    @Override
    public void onResponseEBookDetailsSuccess(EBookInfoModel eBookInfoModel) {

        // This runs before the null check, so the trial-read fragment appears even for an empty
        // response, and only on the first response since the flag is then cleared.
        if (mIsTrialRead) {
            NoFreeReadingFragment.showFragment(EBookDetailsActivity.this, mEbookId);
            mIsTrialRead = false;
        }

        if (eBookInfoModel == null) {
            return;
        }
        // Stored first because the related-book rows, getEBookOneClass and the button handlers all
        // read mEBookInfoModel.
        mEBookInfoModel = eBookInfoModel;
        mTvEbookTitle.setText(eBookInfoModel.title);
        mTvAuthorName.setText(eBookInfoModel.author);
        mTvPublishingCompany.setText(eBookInfoModel.publisherName);

        // For VIP users the VIP price wins when non-empty (VIP icon on, mViewOriginalPrice off),
        // then the discounted price (icon off, mViewOriginalPrice on), then the sales price alone.
        // Other users get the discounted price when non-empty, else the sales price alone.
        // Whenever a lower price is shown, the sales price appears in mTvOriginalPrice, and every
        // shown value and mPrice pass through XORUtils.decrypt.
        HDUserManager.UserRoleEnum userRole = UserService.getInstance().getUserRole();
        if (HDUserManager.UserRoleEnum.IS_VIP == userRole) {
            if (StringUtil.isNotEmpty(eBookInfoModel.preferentialPrice)) {
                if (StringUtil.isNotEmpty(eBookInfoModel.vipPreferentialPrice)) {
                    mRlOriginalPrice.setVisibility(View.VISIBLE);
                    mIvVipIcon.setVisibility(View.VISIBLE);
                    mViewOriginalPrice.setVisibility(View.GONE);
                    mTvRealPriceOrDiscontPrice.setText("" + XORUtils.decrypt(eBookInfoModel.vipPreferentialPrice));
                    mTvOriginalPrice.setText("" + XORUtils.decrypt(eBookInfoModel.salesPrice));
                    mPrice = XORUtils.decrypt(eBookInfoModel.vipPreferentialPrice);
                } else {
                    mRlOriginalPrice.setVisibility(View.VISIBLE);
                    mIvVipIcon.setVisibility(View.GONE);
                    mViewOriginalPrice.setVisibility(View.VISIBLE);
                    mTvRealPriceOrDiscontPrice.setText("" + XORUtils.decrypt(eBookInfoModel.preferentialPrice));
                    mTvOriginalPrice.setText("" + XORUtils.decrypt(eBookInfoModel.salesPrice));
                    mPrice = XORUtils.decrypt(eBookInfoModel.preferentialPrice);
                }
            } else {
                if (StringUtil.isNotEmpty(eBookInfoModel.vipPreferentialPrice)) {
                    mRlOriginalPrice.setVisibility(View.VISIBLE);
                    mIvVipIcon.setVisibility(View.VISIBLE);
                    mViewOriginalPrice.setVisibility(View.GONE);
                    mTvRealPriceOrDiscontPrice.setText("" + XORUtils.decrypt(eBookInfoModel.vipPreferentialPrice));
                    mTvOriginalPrice.setText("" + XORUtils.decrypt(eBookInfoModel.salesPrice));
                    mPrice = XORUtils.decrypt(eBookInfoModel.vipPreferentialPrice);
                } else {
                    mRlOriginalPrice.setVisibility(View.GONE);
                    mIvVipIcon.setVisibility(View.GONE);
                    mTvRealPriceOrDiscontPrice.setText("" + XORUtils.decrypt(eBookInfoModel.salesPrice));
                    mPrice = XORUtils.decrypt(eBookInfoModel.salesPrice);
                }
            }
        } else {
            mIvVipIcon.setVisibility(View.GONE);
            if (StringUtil.isNotEmpty(eBookInfoModel.preferentialPrice)) {
                mRlOriginalPrice.setVisibility(View.VISIBLE);
                mViewOriginalPrice.setVisibility(View.VISIBLE);
                mTvRealPriceOrDiscontPrice.setText("" + XORUtils.decrypt(eBookInfoModel.preferentialPrice));
                mTvOriginalPrice.setText("" + XORUtils.decrypt(eBookInfoModel.salesPrice));
                mPrice = XORUtils.decrypt(eBookInfoModel.preferentialPrice);
            } else {
                mRlOriginalPrice.setVisibility(View.GONE);
                mTvRealPriceOrDiscontPrice.setText("" + XORUtils.decrypt(eBookInfoModel.salesPrice));
                mPrice = XORUtils.decrypt(eBookInfoModel.salesPrice);
            }
        }

        mTvEbookDes.setText(eBookInfoModel.appPreface);
        // The line count is known only after layout, so a one-shot pre-draw listener removes
        // itself and shows the unfold control when the description needs more than five lines.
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


        // Cover and watermark load only for non-empty URLs; without a watermark its view is
        // hidden.
        if (StringUtil.isNotEmpty(eBookInfoModel.coverUrl)) {
            Picasso.get().load(eBookInfoModel.coverUrl).into(mIvEbookImg);
        }

        if (StringUtil.isNotEmpty(eBookInfoModel.watermark)) {
            Picasso.get().load(eBookInfoModel.watermark).into(mIvWatermark);
            mIvWatermark.setVisibility(View.VISIBLE);
        } else {
            mIvWatermark.setVisibility(View.GONE);
        }

        // Related books replace the adapter's rows; with none the more-books section is hidden and
        // the old rows stay in the adapter.
        if (eBookInfoModel.books != null && eBookInfoModel.books.size() != 0) {
            mEBookModelAdapter.clear();
            mEBookModelAdapter.addAll(eBookInfoModel.books, false);
            mLlMoreEBook.setVisibility(View.VISIBLE);
        } else {
            mLlMoreEBook.setVisibility(View.GONE);
        }

        mEBookModelAdapter.inVisibleLoadingText(false);

        String couponStr = "";
        if (eBookInfoModel.couponList != null && eBookInfoModel.couponList.size() > 0) {
            couponStr = "";
        }

        // Bought books show the continue-reading bar and the bought tag instead of prices; others
        // show the buy bar, whose free-reading button becomes plain grey 14 sp text without
        // background for trial-read-only books. Both paths send the same content-detail event with
        // the value from getEBookOneClass.
        if (eBookInfoModel.isBought) {
            mLlNormalFree.setVisibility(View.GONE);
            mLlNowReading.setVisibility(View.VISIBLE);
            mRlAllPrice.setVisibility(View.GONE);
            mTvBought.setVisibility(View.VISIBLE);
            String eBookOneClass = mEBookDetailsPresenter.getEBookOneClass(mEBookInfoModel);
            SensorDataWrapper.twContentDetailLoad("", mEbookId, mEBookInfoModel.title, eBookOneClass, null, "", null, null, null, null, couponStr);
        } else {
            mLlNormalFree.setVisibility(View.VISIBLE);
            mLlNowReading.setVisibility(View.GONE);
            mRlAllPrice.setVisibility(View.VISIBLE);
            mTvBought.setVisibility(View.GONE);
            if (mEBookInfoModel.isTrialRead) {
                mTvFreeReading.setBackground(null);
                mTvFreeReading.setText(getResources().getString(R.string.no_free_reading));
                mTvFreeReading.setTextSize(14f);
                mTvFreeReading.setTextColor(getResources().getColor(R.color.color_999999));
            } else {
                mTvFreeReading.setBackgroundResource(R.drawable.bg_ebook_details_bottom_free_reading);
                mTvFreeReading.setText(getResources().getString(R.string.free_reading));
                mTvFreeReading.setTextSize(17f);
                mTvFreeReading.setTextColor(getResources().getColor(R.color.default_text));
            }
            String eBookOneClass = mEBookDetailsPresenter.getEBookOneClass(mEBookInfoModel);
            SensorDataWrapper.twContentDetailLoad("", mEbookId, mEBookInfoModel.title, eBookOneClass, null, "", null, null, null, null, couponStr);
        }
        // Buy label: price "0" wins even when coupons exist; otherwise a visible first coupon
        // shows its after-coupon amount, worded as claim-and-buy when the coupon is not owned yet;
        // otherwise the plain price.
        bestCoupon = getBestCoupon(mEBookInfoModel);
        if ("0".equals(mPrice)) {
            mTvBuy.setText(getResources().getString(R.string.free_buy));
        } else if (bestCoupon != null && CouponUtils.firstCouponVisible(eBookInfoModel.couponList, getActivityContext())) {
            if (CouponUtils.isCouponOwned(bestCoupon)) {
                mTvBuy.setText(CouponUtils.getFormatTvCouponBuyTextStyle(EBookDetailsActivity.this, String.format(getResources().getString(R.string.coupon_buy), bestCoupon.getAfterMoney())));
            } else {
                mTvBuy.setText(CouponUtils.getFormatTvGetCouponBuyTextStyle(EBookDetailsActivity.this, String.format(getResources().getString(R.string.get_coupon_buy), bestCoupon.getAfterMoney())));
            }
        } else {
            mTvBuy.setText(String.format(getResources().getString(R.string.no_coupon_buy), mPrice));
        }


        // Off-shelf books lose the share button; other books get it back after an earlier hide.
        if (eBookInfoModel.isOffShelf) {
            mTvTitleView.hideRightButton();
        } else {
            mTvTitleView.setRightButtonImage(R.mipmap.icon_share);
        }

        if (StringUtil.isNotEmpty(eBookInfoModel.purchaseUrl)) {
            mLlPaperBook.setVisibility(View.VISIBLE);
        } else {
            mLlPaperBook.setVisibility(View.GONE);
        }

        // The coupon entry is set up next, and handleThinkRead runs last so THINK_READ mode
        // overrides the bar and price visibility set above.
        initCouponData(eBookInfoModel);
        handleThinkRead();
    }

    @Override
    public void onResponseEBookDetailsFailed(Throwable error) {
        // Shows the empty view and removes sharing; mEBookInfoModel keeps any earlier value.
        mEmptyView.setVisibility(View.VISIBLE);
        mTvTitleView.hideRightButton();
    }

    private void initCouponData(EBookInfoModel eBookInfoModel) {
        List<CouponModel> couponList = eBookInfoModel.couponList;

        // The coupon entry is hidden, with the spacer shown in its place, when there are no
        // coupons, the price is "0" or the book is bought.
        if (couponList == null || couponList.size() == 0 || "0".equals(mPrice) || eBookInfoModel.isBought) {
            mCouponEntranceView.setVisibility(View.GONE);
            viewIntervalBg.setVisibility(View.VISIBLE);
            return;
        }
        mCouponEntranceView.setVisibility(View.VISIBLE);
        viewIntervalBg.setVisibility(View.GONE);
        mCouponEntranceView.setCouponData(EBookDetailsActivity.this, eBookInfoModel.couponList);
    }

    @Override
    public void onResponseEBookGetRecordSuccess(EBookScheduleStr result) {
        // Record side of the open sequence: the flag is stored here and in MergeEBookDataUtils,
        // and the book opens when mergeScheduleData returns true.
        mLoadScheduleFinish = true;
        MergeEBookDataUtils.setLoadScheduleFinish(mLoadScheduleFinish);
        if (MergeEBookDataUtils.mergeScheduleData(getApplicationContext(), mEBookData.eBookId, result)) {
            openBook();
        }
    }

    @Override
    public void onResponseEBookGetRecordFailed(Throwable error) {
        // On failure the book opens only if the position answer is already in, so when both
        // requests fail the book opens once, after the second failure.
        mLoadScheduleFinish = true;
        MergeEBookDataUtils.setLoadScheduleFinish(mLoadScheduleFinish);
        if (mLoadPositionFinish) {
            openBook();
        }
    }

    @Override
    public void onResponseEBookGetPositionSuccess(EBookLocationStr result) {
        // Position side of the open sequence: the flag is stored here and in MergeEBookDataUtils,
        // and the book opens when mergePositionData returns true.
        mLoadPositionFinish = true;
        MergeEBookDataUtils.setLoadPositionFinish(mLoadPositionFinish);
        if (MergeEBookDataUtils.mergePositionData(getApplicationContext(), mEBookData.eBookId, result)) {
            openBook();
        }
    }

    @Override
    public void onResponseEBookGetPositionFailed(Throwable error) {
        // On failure the book opens only if the record answer is already in, mirroring the record
        // failure handler.
        mLoadPositionFinish = true;
        MergeEBookDataUtils.setLoadPositionFinish(mLoadPositionFinish);
        if (mLoadScheduleFinish) {
            openBook();
        }
    }

    @Override
    public void onResponseToggleSuccess() {
        // The rows were already swapped at click time; success only posts RequestThinkReadSuccess.
        EventBus.getDefault().post(new RequestThinkReadSuccess());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackEBookDetailsEvent(BackEBookDetails event) {
        // A BackEBookDetails event closes this screen.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEBookPaySuccessEvent(EBookPaySuccessEvent event) {
        // A payment reloads the details so the bought state, bars and buy label update.
        if ("THINK_READ".equals(mPageSource)) {
            mEBookDetailsPresenter.onRequestEBookDetails(mEbookId, true);
        } else {
            mEBookDetailsPresenter.onRequestEBookDetails(mEbookId, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMedalEvent(SkipEndFreeRead event) {
        // SkipEndFreeRead also reloads the details, with the same THINK_READ branch.
        if ("THINK_READ".equals(mPageSource)) {
            mEBookDetailsPresenter.onRequestEBookDetails(mEbookId, true);
        } else {
            mEBookDetailsPresenter.onRequestEBookDetails(mEbookId, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCutColorEvent(DownLoadFinish downLoadFinish) {
        // A DownLoadFinish event ends the loading dialog shown by the read buttons.
        hideLoadingDialog();
    }

    /**
     * Without a threadMode this subscriber runs on the posting thread, unlike the others here; it
     * changes the adapter, so these events must be posted from the main thread.
     */
    @Subscribe
    public void onCommentChangeEvent(CommentChange commentChange) {
        if (commentChange == null || StringUtil.isNullOrEmpty(commentChange.noteId)) {
            return;
        }
        // Types handled: 2 removes a comment, 3 adds a reply, 4 removes a reply, 5 toggles a like;
        // other types are ignored, and events without a noteId were dropped above.
        switch (commentChange.changeType) {
            case 2:
                deleteComment(commentChange.noteId);
                break;
            case 3:
                addCommentReply(commentChange.noteId);
                break;
            case 4:
                deleteCommentReply(commentChange.noteId);
                break;
            case 5:
                likeComment(commentChange.noteId);
                break;
        }
    }

    private void addCommentReply(String noteId) {
        // Increments the reply count of the first row with this noteId and redraws; an unknown id
        // changes nothing.
        for (int i = 0; i < mCommentAdapter.getItemCount(); i++) {
            if (noteId.equals(mCommentAdapter.getItem(i).noteId)) {
                mCommentAdapter.getItem(i).replyCount++;
                mCommentAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    private void likeComment(String noteId) {
        for (int i = 0; i < mCommentAdapter.getItemCount(); i++) {
            if (noteId.equals(mCommentAdapter.getItem(i).noteId)) {
                // Unliking never takes the count below zero; liking sets animLike so
                // initCommentContent plays the bounce on the next bind.
                if (mCommentAdapter.getItem(i).isLiked) {
                    //取消点赞
                    mCommentAdapter.getItem(i).isLiked = false;
                    mCommentAdapter.getItem(i).animLike = false;
                    if (mCommentAdapter.getItem(i).likeCount > 0) {
                        mCommentAdapter.getItem(i).likeCount--;
                    }
                } else {
                    //点赞
                    mCommentAdapter.getItem(i).isLiked = true;
                    mCommentAdapter.getItem(i).animLike = true;
                    mCommentAdapter.getItem(i).likeCount++;
                }

                mCommentAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    private void deleteComment(String noteId) {
        // Removes the first matching row and hides the comment section if it was the last; the
        // loop stops right after removal, so shifted indexes are never read.
        for (int i = 0; i < mCommentAdapter.getItemCount(); i++) {
            if (noteId.equals(mCommentAdapter.getItem(i).noteId)) {
                mCommentAdapter.remove(i);
                if (mCommentAdapter.getItemCount() == 0) {
                    mLlWonderfulCommentLayout.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    private void deleteCommentReply(String noteId) {
        for (int i = 0; i < mCommentAdapter.getItemCount(); i++) {
            if (noteId.equals(mCommentAdapter.getItem(i).noteId)) {
                // Only a positive reply count is decremented, so the count cannot go below zero.
                if (mCommentAdapter.getItem(i).replyCount > 0) {
                    mCommentAdapter.getItem(i).replyCount--;
                    mCommentAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadEBookEvent(ReloadEBook reloadEBook) {
        // Reopens the book only for events whose fromPage is 1, the value getEBookData sets,
        // reusing the current mEBookData.
        if (1 == reloadEBook.fromPage) {
            openBook();
        }
    }

    @Override
    public void onResponseGetCouponSuccess(CouponModel couponModel) {
        // The toast says whether the returned coupon is the one requested or a different one; the
        // pay screen opens with the returned coupon and the details reload so the buy label shows
        // ownership. A null bestCoupon or response does nothing.
        if (bestCoupon != null && couponModel != null) {
            if (bestCoupon.getId().equals(couponModel.getId())) {
                ToastUtils.showShort(getString(R.string.get_coupon_succeed));
            } else {
                ToastUtils.showShort(getString(R.string.get_best_coupon));
            }
            EBookPayActivity.showActivity(EBookDetailsActivity.this, mEbookId, couponModel);
            if ("THINK_READ".equals(mPageSource)) {
                mEBookDetailsPresenter.onRequestEBookDetails(mEbookId, true);
            } else {
                mEBookDetailsPresenter.onRequestEBookDetails(mEbookId, false);
            }
        }
    }

    @Override
    public void onResponseGetCouponFailed(Throwable t) {
        // Shows the error message; a null throwable is ignored.
        if (t != null) {
            ToastUtils.showShort(t.getMessage());
        }
    }

    @Override
    public void onUpdateDetailsActivity(boolean isUpdate) {
        // Called back by the coupon fragment opened from the coupon entry; true reloads the
        // details.
        if (isUpdate) {
            if ("THINK_READ".equals(mPageSource)) {
                mEBookDetailsPresenter.onRequestEBookDetails(mEbookId, true);
            } else {
                mEBookDetailsPresenter.onRequestEBookDetails(mEbookId, false);
            }
        }
    }

    @Override
    public boolean onNeedShowFloatView() {
        // This screen answers false to the float-view query.
        return false;
    }

    @Override
    public void loginSuccess(int requestCode) {
        // After login the details reload for the user's role, which changes the price choice, and
        // RefreshEBookList is posted.
        super.loginSuccess(requestCode);
        if ("THINK_READ".equals(mPageSource)) {
            mEBookDetailsPresenter.onRequestEBookDetails(mEbookId, true);
        } else {
            mEBookDetailsPresenter.onRequestEBookDetails(mEbookId, false);
        }
        EventBus.getDefault().post(new RefreshEBookList());
    }

    private void umengShare(SHARE_MEDIA share) {
        // Shares a web link built from the details' share fields, passing the launcher icon
        // resource along with the share image; mEBookInfoModel must be non-null, which the share
        // button's handler checks.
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

    /**
     * Starts this screen for one e-book; pageSource names the page that opens it.
     */
    public static void showActivity(AppCompatActivity activity, String ebookId, String pageSource) {
        // Only the id and page source extras are set, so the two boolean fields keep their initial
        // value of false.
        Intent intent = new Intent(activity, EBookDetailsActivity.class);
        intent.putExtra(EBOOK_ID, ebookId);
        intent.putExtra(PAGE_SOURCE, pageSource);
        activity.startActivity(intent);
    }
}
