/*
 * Shows one audiobook album. It reads the album id from the launching intent, asks a presenter for
 * the album detail, and on success fills the header (a custom cover or up to three book covers),
 * the price and buy buttons, the book list and an optional pager of notes. mModel holds the last
 * successful detail. The click handlers, favorite callbacks and list rows all read it at call
 * time, so most of them return early while it is still null. Every reload goes through
 * loadFromServer, whether from a retry tap or from login, subscription and successful-payment
 * events. Scrolling fades in the title and shows a floating buy bar once the cover area has passed
 * under the title bar.
 */
package io.zaltevia.valmeto.activity.feifan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jakewharton.rxbinding3.view.RxView;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.http.ResourceLoseException;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.ViewUtil;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.picasso.CircleTransform;
import io.zaltevia.baselibrary.view.picasso.RoundTransform;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.adapter.FeifanCarefullyCommentAdapter;
import io.zaltevia.valmeto.api.FavoriteSuccessModel;
import io.zaltevia.valmeto.api.ProjectResourceIdModel;
import io.zaltevia.valmeto.api.feifan.FeifanAlbumDetailModel;
import io.zaltevia.valmeto.api.feifan.FeifanAlbumListItemModel;
import io.zaltevia.valmeto.api.feifan.FeifanBookListItemModel;
import io.zaltevia.valmeto.base.SkeletonUMBaseActivity;
import io.zaltevia.valmeto.club.collect.ChangeCollectStatusEventBus;
import io.zaltevia.valmeto.event.FeiFanLoginSuccessEvent;
import io.zaltevia.valmeto.event.FeiFanSubscribeEvent;
import io.zaltevia.lib.basic.event.PayStatusEvent;
import io.zaltevia.valmeto.handler.PicassoHandler;
import io.zaltevia.valmeto.handler.UserBeanHandler;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.mvp.contract.FavoriteContract;
import io.zaltevia.valmeto.mvp.contract.FeifanAlbumDetailContract;
import io.zaltevia.valmeto.mvp.presenter.FavoritePresenter;
import io.zaltevia.valmeto.mvp.presenter.FeifanAlbumDetailPresenter;
import io.zaltevia.valmeto.service.FeifanPlayListManager;
import io.zaltevia.valmeto.service.PlayListManager;
import io.zaltevia.valmeto.service.user.UserService;
import io.zaltevia.valmeto.view.ContentDetailMultiIntent;
import io.zaltevia.valmeto.view.ScalePagerTransformer;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.valmeto.view.business.popupwindow.SharePanelPopupWindow;
import io.zaltevia.sensors.SensorDataWrapper;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 非凡听书专辑合集页面
 */
public class FeifanAlbumDetailActivity extends SkeletonUMBaseActivity implements FeifanAlbumDetailContract.IView, FavoriteContract.IView {
    /**
     * Intent extra key carrying the album id as a long. start writes it and initData reads it.
     */
    public static final String ALBUM_ID = "ALBUM_ID";

    @InjectView(R.id.iv_custom)
    AppCompatImageView mIvCustom;

    @InjectView(R.id.iv_head_bg)
    AppCompatImageView mIvHeadBg;

    @InjectView(R.id.iv_book_left)
    AppCompatImageView mIvBookLeft;

    @InjectView(R.id.iv_book_right)
    AppCompatImageView mIvBookRight;

    @InjectView(R.id.iv_book_middle)
    AppCompatImageView mIvBookMiddle;

    @InjectView(R.id.tv_album_name)
    AppCompatTextView mTvAlbumName;

    @InjectView(R.id.tv_books_count)
    AppCompatTextView mTvBooksCount;

    @InjectView(R.id.tv_books_count_float)
    AppCompatTextView mTvBooksCountFloat;

    @InjectView(R.id.tv_album_intro)
    AppCompatTextView mTvAlbumIntro;

    @InjectView(R.id.tv_album_summary)
    AppCompatTextView mTvAlbumSummary;

    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @InjectView(R.id.tv_note_title)
    AppCompatTextView mTvNoteTitle;

    @InjectView(R.id.vp_comment)
    ViewPager mVpComment;

    @InjectView(R.id.ll_indicator)
    LinearLayoutCompat mLlIndicator;

    @InjectView(R.id.title_view)
    TitleView mTitleView;

    @InjectView(R.id.iv_collected_float)
    AppCompatImageView mIvCollectedFloat;

    @InjectView(R.id.rl_collected_float)
    RelativeLayout mRlCollectedFloat;

    @InjectView(R.id.scroll_view)
    NestedScrollView mScrollView;

    @InjectView(R.id.cl_root)
    ConstraintLayout mClRoot;

    @InjectView(R.id.load_failed_view)
    LoadFailedView mLoadFailedView;

    @InjectView(R.id.tv_listen)
    AppCompatTextView mTvListen;

    @InjectView(R.id.iv_normal_buy)
    AppCompatImageView mIvNormalBuy;

    @InjectView(R.id.iv_discount_buy)
    AppCompatImageView mIvDiscountBuy;

    @InjectView(R.id.iv_discount_buy_float)
    AppCompatImageView mIvDiscountBuyFloat;

    @InjectView(R.id.tv_origin_price)
    AppCompatTextView mTvOriginPrice;

    @InjectView(R.id.tv_active_price)
    AppCompatTextView mTvActivePrice;

    @InjectView(R.id.cl_cover)
    ConstraintLayout mClCover;

    /**
     * Album to request. It is 0 when the intent carries no id.
     */
    private long mAlbumId;
    private QuickAdapter<FeifanBookListItemModel> mAdapter;
    private FeifanAlbumDetailPresenter mPresenter;
    private FavoritePresenter mFavoritePresenter;
    /**
     * Detail from the last successful load. It stays null until the first success and is kept when
     * a later response has no data.
     */
    private FeifanAlbumDetailModel mModel;
    /**
     * Bottom edge of mClCover within its parent, captured once after the first layout pass. It
     * stays 0 until then.
     */
    private int mRlCollectedBottom;

    /**
     * Puts only the album id into the intent; initData reads nothing else from it.
     */
    public static void start(Context context, long albumId) {
        Intent starter = new Intent(context, FeifanAlbumDetailActivity.class);
        starter.putExtra(ALBUM_ID, albumId);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feifan_album_detail);
        // Views must be bound before initView and initClickListener touch them.
        ButterKnife.inject(this);
        initData();
        initView();
        initClickListener();
        // Presenters are created before loadFromServer because that call goes through mPresenter.
        // The click listeners wired earlier only reach mFavoritePresenter when tapped, which
        // happens after this line has run.
        initPresenter();
        loadFromServer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Wires the title bar's share and favorite buttons, the retry view and the listen-all button.
     * The handlers read mModel when clicked rather than capturing it, so they always see the
     * latest load. The RxView subscription result is not kept, hence the CheckResult suppression.
     */
    @SuppressLint("CheckResult")
    private void initClickListener() {
        mTitleView.setListener(new TitleView.TitleClickListener() {
            @Override
            public boolean onRight() {
                // Sharing needs the album id, title and share info, so a tap before the first
                // successful load does nothing.
                if (mModel == null) return true;

                SensorDataWrapper.appShareClick("非凡专辑", String.valueOf(mModel.getId()), mModel.getTitle());

                // The panel is anchored to the bottom of the root layout. Picking a platform runs
                // share and closes the panel.
                new SharePanelPopupWindow.Builder(getActivityContext())
                        .showAtLocation(mClRoot, Gravity.BOTTOM, 0, 0)
                        .setSharePanelClickListener(new SharePanelPopupWindow.SharePanelClickListener() {
                            @Override
                            public boolean onUmengSocialShare(SharePanelPopupWindow popupWindow, SHARE_MEDIA shareMedia) {
                                share(shareMedia);
                                popupWindow.dismiss();
                                return true;
                            }
                        })
                        .create().show();
                return super.onRight();
            }

            @Override
            public boolean onRight2() {
                // Login is checked before mModel, so a logged-out user is sent to login even if
                // the detail has not loaded yet.
                if (!UserService.getInstance().isLoggedIn()) {
                    showLoginActivity();
                    return true;
                }
                if (mModel == null) return true;
                // Toggles by the model's current flag. The flag is only flipped in
                // onResultFavoriteSuccess and onResultUnFavoriteSuccess, so the icon changes only
                // once one of those callbacks runs.
                if (mModel.isFavorite()) {
                    mFavoritePresenter.onRequestUnFavorite(9, 34, String.valueOf(mModel.getId()));
                } else {
                    mFavoritePresenter.onRequestFavorite(9, 34, String.valueOf(mModel.getId()));
                    // Only adding a favorite is tracked. Removing one sends no analytics event.
                    SensorDataWrapper.feifanCourseDetailClick("书籍合辑", mModel.getTitle(), String.valueOf(mModel.getId()), "收藏", null, null);
                }
                return super.onRight2();
            }
        });

        // Retry reuses the normal load path with the same album id.
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                loadFromServer();
            }
        });

        RxView.clicks(mTvListen).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (mModel == null) return;
                // An album without books has nothing to play. These checks come before the login
                // check, so an empty album never prompts the user to sign in.
                if (mModel.getBooks().size() == 0) return;

                if (!UserService.getInstance().isLoggedIn()) {
                    showLoginActivity();
                    return;
                }

                // The whole book list becomes the current play queue, and playback starts with
                // auto-play at the first book's fragment. The row click in setAdapter builds the
                // same queue but starts at the tapped book.
                ProjectResourceIdModel idModel = new ProjectResourceIdModel.Builder().setAlbumId(mModel.getId()).create();
                FeifanPlayListManager.getInstance().setBookList(mModel.getBooks(), 3, 1001, idModel);
                PlayListManager.getInstance().setCurrentPlayListType(3);
                startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
                        .putProjectType(ProjectResourceHelper.ProjectTypeValue.FEIFAN)
                        .putFragmentId(mModel.getBooks().get(0).getFragmentId())
                        .putAutoPlay(true)
                        .putSource("FROM_FEIFAN_ALBUM_DETAIL")
                        .createIntent());
                SensorDataWrapper.feifanCourseDetailClick("书籍合辑", mModel.getTitle(), String.valueOf(mModel.getId()), "立即听好书", null, null);
            }
        });
    }

    private void initData() {
        // Falls back to 0 when the extra is missing, and that 0 is still sent to the presenter.
        mAlbumId = getIntent().getLongExtra(ALBUM_ID, 0L);
    }

    private void initView() {
        // The plain title starts empty and hidden. setDisplay later sets the variable title, whose
        // alpha follows the scroll position.
        mTitleView.setTitleText("");
        mTitleView.hideTitle();
        mTitleView.setRightButtonImage(R.mipmap.icon_share);
        mTitleView.showBackButton();
        mTitleView.showBottomLine(false);
        // Starts with the not-collected icon. setFavoriteUI swaps it once the detail arrives.
        mTitleView.setRightButton2Image(R.mipmap.icon_feifan_collect_uncollected);
        // Called again from setDisplay, so the label follows the login state after each reload.
        setListenButton();
        setAdapter();
        // The cover's bottom is only known after layout, so it is read in the first global layout
        // callback. The listener removes itself, so later layout changes to the cover do not
        // update mRlCollectedBottom.
        mClCover.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mClCover.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mRlCollectedBottom = mClCover.getBottom();
            }
        });
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Maps scroll distance to title opacity over the span until the cover's bottom
                // reaches the title bar. Example: a cover bottom of 600 px and a 100 px title bar
                // give a span of 500. scrollY 250 gives 0.5, and anything beyond 500 clamps to 1.
                float result = scrollY * 1.0f / (mRlCollectedBottom - mTitleView.getHeight());
                if (result > 1) {
                    result = 1;
                }
                if (result < 0) {
                    result = 0;
                }
                mTitleView.setVariableTitleAlpha(result);

                // Uses the same threshold as the fade, so the floating bar appears only once the
                // title is fully opaque. In the example above that is scrollY above 500.
                if (scrollY > mRlCollectedBottom - mTitleView.getHeight()) {
                    mRlCollectedFloat.setVisibility(View.VISIBLE);
                } else {
                    mRlCollectedFloat.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initPresenter() {
        // Each presenter reports back through the contract callbacks this class implements further
        // down.
        mPresenter = new FeifanAlbumDetailPresenter(this, this);
        mFavoritePresenter = new FavoritePresenter(this, this);
    }

    private void loadFromServer() {
        // Single entry point for loading. Every success replaces mModel and redraws all sections
        // through setDisplay.
        mPresenter.onRequestAlbumDetail(mAlbumId);
    }

    /**
     * Rebuilds the note indicator from scratch, so a reload with a different note count keeps no
     * stale dots. With zero notes it returns before getChildAt(0), leaving the row empty. The
     * first dot is selected to match the pager's first page.
     */
    private void initDots(int count) {
        mLlIndicator.removeAllViews();
        if (count == 0) return;

        for (int i = 0; i < count; i++) {
            mLlIndicator.addView(initDot());
        }
        mLlIndicator.getChildAt(0).setSelected(true);
    }

    private View initDot() {
        // Inflated without a parent, so each dot gets the layout params that addView supplies.
        return LayoutInflater.from(getApplicationContext()).inflate(R.layout.guide_layout_dot, null);
    }

    private void setAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        // Binds one book row. The album-level flags it reads come from mModel, which is always set
        // before replaceAll fills the adapter.
        mAdapter = new QuickAdapter<FeifanBookListItemModel>(getActivityContext(), R.layout.item_speaker_collection_book) {
            @Override
            protected void convert(BaseAdapterHelper helper, FeifanBookListItemModel item) {
                if (item == null) return;
                AppCompatTextView textView = helper.getTextView(R.id.tv_book_name);
                AppCompatTextView bookHint = helper.getTextView(R.id.tv_book_hint);
                textView.setText(item.getBookName());
                bookHint.setText(item.getSummary());
                // Posted so it runs after the name has been laid out and its line count is known.
                // A two-line name leaves room for one summary line; any other count allows two.
                textView.post(new Runnable() {
                    @Override
                    public void run() {
                        bookHint.setMaxLines(textView.getLineCount() == 2 ? 1 : 2);
                    }
                });

                // Album ownership overrides the item's own flag. Only a book owned on its own,
                // inside an album the user does not own, gets the opposite pair of flags for
                // tv_feifan_type and ll_listen.
                if (mModel.isHasOwned()) {
                    helper.setInvisible(R.id.tv_feifan_type, true).setInvisible(R.id.ll_listen, false);
                } else if (item.isHasOwned()) {
                    helper.setInvisible(R.id.tv_feifan_type, false).setInvisible(R.id.ll_listen, true);
                } else {
                    helper.setInvisible(R.id.tv_feifan_type, true).setInvisible(R.id.ll_listen, false);
                }

                // Owned or free books get the listen label; all others get the preview label.
                if (item.isHasOwned() || item.isFree()) {
                    helper.setText(R.id.tv_listen, "听书");
                } else {
                    helper.setText(R.id.tv_listen, "试听");
                }
                helper.setText(R.id.tv_speaker_name, String.format(getString(R.string.feifan_author_name_default), item.getSpeakerName()));
                PicassoHandler.getInstance().load(getActivityContext(), item.getCoverIcon(), R.color.color_F5F6F7).transform(new RoundTransform(DensityUtil.dpToPx(getActivityContext(), 4))).into((AppCompatImageView) helper.getView(R.id.iv_book));
                PicassoHandler.getInstance().load(getActivityContext(), item.getSpeakerIcon(), R.color.color_F5F6F7).transform(new CircleTransform()).into((AppCompatImageView) helper.getView(R.id.iv_speaker));
                // The speaker name opens that speaker's page, separately from the row click below.
                helper.setOnClickListener(R.id.tv_speaker_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FeifanSpeakerDetailActivity.start(getActivityContext(), item.getSpeakerId());
                    }
                });
                // A row click queues the whole album, not just this book, and starts at the tapped
                // book's fragment. It reads mModel at click time, so it uses the book list from
                // the latest load.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProjectResourceIdModel idModel = new ProjectResourceIdModel.Builder().setAlbumId(mModel.getId()).create();
                        FeifanPlayListManager.getInstance().setBookList(mModel.getBooks(), 3, 1001, idModel);
                        PlayListManager.getInstance().setCurrentPlayListType(3);
                        startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
                                .putProjectType(ProjectResourceHelper.ProjectTypeValue.FEIFAN)
                                .putFragmentId(item.getFragmentId())
                                .putAutoPlay(true)
                                .putSource("FROM_FEIFAN_ALBUM_DETAIL")
                                .createIntent());
                        SensorDataWrapper.feifanCourseDetailClick("书籍合辑", mModel.getTitle(), String.valueOf(mModel.getId()), "听书", String.valueOf(item.getBookId()), item.getBookName());
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Login, subscription and successful-payment events all reload the detail, so ownership,
     * prices and the listen label reflect the new state. A payment event that is not a success
     * changes nothing.
     */
    @Subscribe
    public void onFeiFanLoginSuccessEvent(FeiFanLoginSuccessEvent event) {
        loadFromServer();
    }

    @Subscribe
    public void onFeiFanSubscribeEvent(FeiFanSubscribeEvent event) {
        loadFromServer();
    }

    @Subscribe
    public void onFeiFanSubscribePayEvent(PayStatusEvent event) {
        if (event.isPaySuccess()) {
            loadFromServer();
        }
    }

    @Override
    public void onResultFavoriteSuccess(FavoriteSuccessModel model) {
        ShowToast.Short(getActivityContext(), "收藏成功");
        mModel.setFavorite(true);
        setFavoriteUI();
        EventBus.getDefault().post(new ChangeCollectStatusEventBus(1, true));
    }

    @Override
    public void onResultUnFavoriteSuccess() {
        mModel.setFavorite(false);
        setFavoriteUI();
        EventBus.getDefault().post(new ChangeCollectStatusEventBus(1, false));
    }

    @Override
    public void onResponseAlbumDetailFailed(Throwable e) {
        // A missing album switches to the empty layout held in the ViewStub, which has its own
        // title bar with a back button. An inflated ViewStub is replaced in the hierarchy, so on a
        // repeat failure the lookup returns null and inflation is skipped.
        if (e instanceof ResourceLoseException) {
            ViewStub emptyStub = findViewById(R.id.vs_empty);
            if (emptyStub != null) {
                View emptyView = emptyStub.inflate();
                TitleView titleView = emptyView.findViewById(R.id.title_view);
                titleView.showBackButton();
                titleView.setTitleText("");
            }
            return;
        }
        // Any other error shows its message and lets the retry view adjust its extra button to the
        // exception.
        ShowToast.Short(getActivityContext(), e.getMessage());
        if (mLoadFailedView != null)
            mLoadFailedView.setSeeMoreBtnVisible(e);
    }

    @Override
    public void onResponseAlbumDetailSuccess(BaseJavaResponseModel<FeifanAlbumDetailModel> model) {
        // The retry view is hidden before the data check. A response with null data still hides it
        // and keeps whatever was drawn before.
        mLoadFailedView.setVisibility(View.GONE);
        if (model.getData() == null) return;
        mModel = model.getData();
        setDisplay();
        SensorDataWrapper.feifanCourseDetailLoad("书籍合辑", mModel.getTitle(), String.valueOf(mModel.getId()));
    }

    /**
     * Redraws every section from mModel. All four cover views are hidden first, so switching
     * between a custom cover and book covers on reload leaves none of the other kind showing.
     */
    private void setDisplay() {
        mTitleView.setVariableTitleText(mModel.getTitle());
        setListenButton();
        mIvBookMiddle.setVisibility(View.GONE);
        mIvBookLeft.setVisibility(View.GONE);
        mIvBookRight.setVisibility(View.GONE);
        mIvCustom.setVisibility(View.GONE);
        int screenWidth = SystemUtil.getScreenWidth(getActivityContext());
        // The header background keeps a 216:375 height-to-width ratio. A 1080 px wide screen gives
        // 1080 * 216 / 375 = 622 px after integer division.
        int headBgHeight = screenWidth * 216 / 375;
        String cover = mModel.getCover();
        // A non-empty custom cover fills both the rounded cover view and the header background,
        // the latter resized to the computed size and center-cropped.
        if (StringUtil.isNotEmpty(cover)) {
            mIvCustom.setVisibility(View.VISIBLE);
            PicassoHandler.getInstance().load(getActivityContext(), cover, R.drawable.gradient_fcfaf4_to_efece1_radius_4).transform(new RoundTransform(DensityUtil.dpToPx(getActivityContext(), 4))).into(mIvCustom);
            PicassoHandler.getInstance().load(getActivityContext(), cover, R.drawable.gradient_fcfaf4_to_efece1_radius_4).resize(screenWidth, headBgHeight).transform(new RoundTransform(DensityUtil.dpToPx(getActivityContext(), 4))).centerCrop().into(mIvHeadBg);
        } else {
            mIvBookMiddle.setVisibility(View.VISIBLE);
            mIvBookLeft.setVisibility(View.VISIBLE);
            mIvBookRight.setVisibility(View.VISIBLE);
            AppCompatImageView follow = null;
            // Book covers fill the middle, left and right slots in that order, and covers past the
            // third are skipped. With fewer than three covers, the unused slots are still made
            // visible but get no image request.
            for (int i = 0; i < mModel.getBookCovers().size(); i++) {
                follow = null;
                if (i == 0) {
                    follow = mIvBookMiddle;
                } else if (i == 1) {
                    follow = mIvBookLeft;
                } else if (i == 2) {
                    follow = mIvBookRight;
                }
                if (follow != null)
                    PicassoHandler.getInstance().load(getActivityContext(), mModel.getBookCovers().get(i), R.drawable.gradient_fcfaf4_to_efece1_radius_4).transform(new RoundTransform(DensityUtil.dpToPx(getActivityContext(), 4))).into(follow);
            }
            // The header background is built from the first book cover, resized and center-cropped
            // like the custom-cover case but without rounding.
            PicassoHandler.getInstance().load(getActivityContext(), mModel.getBookCovers().size() > 0 ? mModel.getBookCovers().get(0) : "", R.drawable.gradient_fcfaf4_to_efece1_radius_4).resize(screenWidth, headBgHeight).centerCrop().into(mIvHeadBg);
        }
        setFavoriteUI();
        setPriceUi();
        mTvAlbumName.setText(mModel.getTitle());
        mTvAlbumSummary.setText(mModel.getSubtitle());
        // The same count text goes to the header and to the floating bar, so the two stay in step.
        mTvBooksCount.setText(String.format(getString(R.string.book_count_default), String.valueOf(mModel.getBookCount())));
        mTvBooksCountFloat.setText(String.format(getString(R.string.book_count_default), String.valueOf(mModel.getBookCount())));
        mTvAlbumIntro.setText(mModel.getIntro());
        // The book list is replaced wholesale on every load.
        mAdapter.replaceAll(mModel.getBooks());
        // With no notes, the note title, pager and dots are hidden and the list gets 84 dp of
        // bottom padding. With notes, the padding goes back to zero and the pager and dots are
        // rebuilt.
        if (mModel.getNoteList().size() == 0) {
            mTvNoteTitle.setVisibility(View.GONE);
            mVpComment.setVisibility(View.GONE);
            mLlIndicator.setVisibility(View.GONE);
            mRecyclerView.setPadding(0,0,0, DensityUtil.dpToPx(getActivityContext(), 84));
        } else {
            mTvNoteTitle.setVisibility(View.VISIBLE);
            mVpComment.setVisibility(View.VISIBLE);
            mLlIndicator.setVisibility(View.VISIBLE);
            mRecyclerView.setPadding(0, 0, 0, 0);
            initDots(mModel.getNoteList().size());
            initCommentAdapter();
        }
    }

    /**
     * Keeps the title bar icon and the floating bar icon in step with mModel's favorite flag.
     */
    private void setFavoriteUI() {
        if (mModel.isFavorite()) {
            mTitleView.setRightButton2Image(R.mipmap.icon_feifan_collect_collected);
            mIvCollectedFloat.setImageResource(R.mipmap.ic_feifan_collect);
        } else {
            mTitleView.setRightButton2Image(R.mipmap.icon_feifan_collect_uncollected);
            mIvCollectedFloat.setImageResource(R.mipmap.ic_feifan_un_collect);
        }
    }

    /**
     * A fresh adapter is built on each load. clearOnPageChangeListeners stops reloads from
     * stacking page listeners, each of which would also set the dot state.
     */
    private void initCommentAdapter() {
        FeifanCarefullyCommentAdapter adapter = new FeifanCarefullyCommentAdapter(this, mModel.getNoteList());
        mVpComment.setOffscreenPageLimit(3);
        mVpComment.setPageTransformer(true, new ScalePagerTransformer());
        mVpComment.setAdapter(adapter);
        mVpComment.clearOnPageChangeListeners();
        mVpComment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selects only the dot at the chosen page. This relies on initDots having created
                // one dot per note, the same count the adapter pages over.
                for (int i = 0; i < mLlIndicator.getChildCount(); i++) {
                    mLlIndicator.getChildAt(i).setSelected(i == position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setFirstClickAlbumListen() {
        SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "zaltevia_normal",
                "SP_21_" + UserBeanHandler.getUserId(), true);
    }

    /**
     * Logged-out users see a login prefix before the same label, styled through
     * TextUtils.setTextSizeAndColor.
     */
    private void setListenButton() {
        if (UserService.getInstance().isLoggedIn()) {
            mTvListen.setText("立即听全部好书");
        } else {
            mTvListen.setText(TextUtils.setTextSizeAndColor(getActivityContext(), "登录 立即听全部好书", 0, 2, 17, 0, true));
        }
    }

    private void share(SHARE_MEDIA media) {
        // Logs the chosen platform first. The cover area is then given a white background while it
        // is captured as a bitmap, so the shared image is not see-through, and set back to
        // transparent right after.
        SensorDataWrapper.appSharePlatformClick("非凡专辑", String.valueOf(mModel.getId()), mModel.getTitle(), UmengSocialManager.convertToSharePlatformName(media), null);
        mClCover.setBackgroundColor(getResources().getColor(R.color.white));
        Bitmap viewBitmap = ViewUtil.getViewBitmap(mClCover);
        mClCover.setBackgroundColor(getResources().getColor(R.color.transparent));
        UmengSocialManager.getInstance().open(getActivityContext())
                .setShareBitmapWeb(mModel.getShareInfo().getTitle(), mModel.getShareInfo().getSubTitle(), viewBitmap, R.mipmap.ic_launcher, mModel.getShareInfo().getShareUrl(), media)
                .share();
    }

    /**
     * FeiFanUtil turns the free and owned flags into a type code, which picks the price text and
     * its colour. Type 0 gets 18 sp text; any other type gets 15 sp.
     */
    private void setPriceUi() {
        if (mModel == null) return;
        int listenTxtType = FeiFanUtil.getFeiFanBoughtType(mModel.isFree(), mModel.isHasOwned(), true);
        mTvActivePrice.setText(FeiFanUtil.getFeiFanListPriceTxt(listenTxtType, mModel.getActivePrice()));
        mTvOriginPrice.setText(FeiFanUtil.getOriginPrice(mModel.getOriginPrice()));
        mTvActivePrice.setTextColor(getResources().getColor(FeiFanUtil.getFeiFanListPriceColor(listenTxtType)));
        if (listenTxtType == 0) {
            mTvActivePrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        } else {
            mTvActivePrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        }
        // Once the album is owned, the original price is hidden.
        mTvOriginPrice.setVisibility(mModel.isHasOwned() ? View.GONE : View.VISIBLE);
        mTvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
        // The buy buttons follow four cases. If both prices are null, all are hidden. If the album
        // is not owned, not free and ownerCount is 0, the normal buy button and mIvCollectedFloat
        // show. If ownerCount is above 0, the two discount buttons show instead. Owned or free
        // albums, like a negative ownerCount, fall to the last branch and hide all four.
        int ownerCount = mModel.getOwnerCount();
        if (mModel.getActivePrice() == null && mModel.getOriginPrice() == null) {
            mIvNormalBuy.setVisibility(View.GONE);
            mIvDiscountBuy.setVisibility(View.GONE);
            mIvCollectedFloat.setVisibility(View.GONE);
            mIvDiscountBuyFloat.setVisibility(View.GONE);
        } else if (!mModel.isHasOwned() && !mModel.isFree() && ownerCount == 0) {
            mIvNormalBuy.setVisibility(View.VISIBLE);
            mIvDiscountBuy.setVisibility(View.GONE);
            mIvCollectedFloat.setVisibility(View.VISIBLE);
            mIvDiscountBuyFloat.setVisibility(View.GONE);
        } else if (!mModel.isHasOwned() && !mModel.isFree() && ownerCount > 0) {
            mIvNormalBuy.setVisibility(View.GONE);
            mIvDiscountBuy.setVisibility(View.VISIBLE);
            mIvCollectedFloat.setVisibility(View.GONE);
            mIvDiscountBuyFloat.setVisibility(View.VISIBLE);
        } else {
            mIvNormalBuy.setVisibility(View.GONE);
            mIvDiscountBuy.setVisibility(View.GONE);
            mIvCollectedFloat.setVisibility(View.GONE);
            mIvDiscountBuyFloat.setVisibility(View.GONE);
        }
    }

    /**
     * All four buy views lead here. The Gson round trip copies the detail into the list-item model
     * by matching JSON field names. Fields the list model lacks are dropped, and those named
     * differently stay at their defaults.
     */
    @OnClick({R.id.iv_normal_buy, R.id.iv_discount_buy, R.id.iv_discount_buy_float, R.id.iv_collected_float})
    protected void onClickBuy() {
        if (mModel == null) return;
        Gson gson = new Gson();
        FeifanAlbumListItemModel feifanAlbumListItemModel = gson.fromJson(gson.toJson(mModel), FeifanAlbumListItemModel.class);
        FeiFanPayOrderActivity.launch(getActivityContext(), 1, 22, feifanAlbumListItemModel);
        SensorDataWrapper.feifanCourseDetailClick("书籍合辑", mModel.getTitle(), String.valueOf(mModel.getId()), "购买", null, null);
    }

    @Override
    protected boolean onNeedShowFloatView() {
        return false;
    }
}
