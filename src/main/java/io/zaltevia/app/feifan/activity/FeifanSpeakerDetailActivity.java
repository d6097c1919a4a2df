/*
 * Shows a speaker's profile page. The speaker id arrives as an intent extra and is fetched through
 * the speaker-detail presenter; the returned model then fills the blurred header, the book list,
 * the notes pager and the favorite icon. onCreate must bind views, read the id, build the views
 * and listeners and create both presenters before the first load, because loadFromServer uses the
 * presenter and the id. The loaded model is shared by the click handlers, which return early while
 * it is null, and a scroll listener pins the favorite bar under the title once the page scrolls
 * past it.
 */
package io.zaltevia.app.feifan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding3.view.RxView;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.app.feifan.R;
import io.zaltevia.app.feifan.adapter.FeifanCarefullyCommentAdapter;
import io.zaltevia.app.feifan.event.FeiFanLoginSuccessEvent;
import io.zaltevia.app.feifan.event.FeiFanSubscribeEvent;
import io.zaltevia.app.feifan.expose.model.FeifanBookListItemModel;
import io.zaltevia.app.feifan.model.FeifanSpeakerDetailModel;
import io.zaltevia.app.feifan.mvp.contract.SpeakerDetailContract;
import io.zaltevia.app.feifan.mvp.presenter.SpeakerDetailPresenter;
import io.zaltevia.app.feifan.user.FeifanUserHelper;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.http.exception.ResourceLoseException;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.ModelUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoader;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.contract.FavoriteContract;
import io.zaltevia.lib.basic.detail.base.model.FavoriteSuccessModel;
import io.zaltevia.lib.basic.event.LoginEvent;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;
import io.zaltevia.lib.basic.model.ChangeCollectStatusEventBus;
import io.zaltevia.lib.basic.playlist.base.PlayListCreator;
import io.zaltevia.lib.basic.playlist.feifan.FFBookHelper;
import io.zaltevia.lib.basic.playlist.feifan.FFPlayListItemModel;
import io.zaltevia.lib.basic.presenter.FavoritePresenter;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.lib.basic.widget.ScalePagerTransformer;
import io.zaltevia.sensors.SensorDataWrapper;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers this activity under a path, so ARouter can open it by that string as well as through
 * start().
 */
@Route(path = "/feifan/FeifanSpeakerDetailActivity")
public class FeifanSpeakerDetailActivity extends SkeletonUMBaseActivity implements SpeakerDetailContract.IView, FavoriteContract.IView {
    /**
     * Intent extra key; start() writes it and initData() reads it back.
     */
    public static final String SPEAKER_ID = "SPEAKER_ID";
    @BindView(R.id.load_failed_view)
    public LoadFailedView mLoadFailedView;

    @BindView(R.id.title_view)
    public TitleView mTitleView;
    @BindView(R.id.cl_root)
    public ConstraintLayout mClRoot;
    @BindView(R.id.scroll_view)
    public NestedScrollView mScrollView;
    @BindView(R.id.iv_head_bg)
    public AppCompatImageView mIvHeadBg;
    @BindView(R.id.iv_speaker)
    public AppCompatImageView mIvSpeaker;
    @BindView(R.id.tv_speaker_name)
    public AppCompatTextView mTvSpeakerName;
    @BindView(R.id.tv_speaker_intro)
    public AppCompatTextView mTvSpeakerIntro;
    @BindView(R.id.tv_speaker_intro_detail)
    public AppCompatTextView mTvSpeakerIntroDetail;
    @BindView(R.id.tv_books_count)
    public AppCompatTextView mTvBooksCount;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_listen)
    public AppCompatTextView mTvListen;
    @BindView(R.id.rl_collected)
    public RelativeLayout mRlCollected;
    @BindView(R.id.view_line_collected)
    public View mViewLineCollected;
    @BindView(R.id.iv_collected)
    public AppCompatImageView mIvCollected;


    @BindView(R.id.tv_note_title)
    public AppCompatTextView mTvNoteTitle;
    @BindView(R.id.vp_comment)
    public ViewPager mVpComment;
    @BindView(R.id.ll_indicator)
    public LinearLayoutCompat mLlIndicator;
    private QuickAdapter<FeifanBookListItemModel> mAdapter;
    /**
     * Top of the favorite bar in scroll-content coordinates. It is recorded after each display of
     * data and is the pinning threshold for the scroll listener; it stays 0 until the first
     * recording.
     */
    private int mRlCollectedTop;
    private String mSpeakerId;
    private SpeakerDetailPresenter mPresenter;
    /**
     * Last successfully loaded detail. It is null until the first success and replaced on each
     * later one.
     */
    private FeifanSpeakerDetailModel mModel;
    private FavoritePresenter mFavoritePresenter;

    public static void start(Context context, String speakerId) {
        Intent intent = new Intent(context, FeifanSpeakerDetailActivity.class);
        intent.putExtra(SPEAKER_ID, speakerId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speaker_collection);
        // Binding must come before the init steps below, since they all touch the bound fields.
        unbinder = ButterKnife.bind(this);
        initData();
        initView();
        initClickListener();
        initPresenter();
        // Issued last, because it depends on the presenter from initPresenter and the id from
        // initData.
        loadFromServer();
    }

    /**
     * Uses EventBus's default posting mode, so the reload starts on whichever thread posted the
     * event.
     */
    @Subscribe
    public void onFeiFanLoginSuccessEvent(FeiFanLoginSuccessEvent event) {
        loadFromServer();
    }


    @Subscribe
    public void onFeiFanSubscribeEvent(FeiFanSubscribeEvent event) {
        loadFromServer();
    }

    /**
     * Main-thread delivery is required because the handler changes the text of a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (event == null) {
            return;
        }
        setListenButton();
    }

    /**
     * Switches the listen button label on login state. The logged-out label passes the range 0 to
     * 2, the two characters before the space, to the shared text-styling helper with size 17.
     */
    private void setListenButton() {
        if (UserService.getInstance().isLoggedIn()) {
            mTvListen.setText("立即听全部好书");
        } else {
            mTvListen.setText(TextUtils.setTextSizeAndColor(getActivityContext(), "登录 立即听全部好书", 0, 2, 17, 0, true));
        }
    }

    private void initData() {
        // May be null if the activity was started without the extra; it is passed to the presenter
        // unchanged.
        mSpeakerId = getIntent().getStringExtra(SPEAKER_ID);
    }

    private void initClickListener() {
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                loadFromServer();
            }
        });
        // Login is checked before the model, so a logged-out tap opens login even before any data
        // has arrived.
        RxView.clicks(mIvCollected)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (!UserService.getInstance().isLoggedIn()) {
                            showLoginActivity();
                            return;
                        }
                        if (mModel == null) {
                            return;
                        }
                        // Picks the request from the cached flag. The flag changes only in the
                        // success callbacks, and only the favorite branch sends an analytics
                        // event.
                        if (mModel.isFavorite()) {
                            mFavoritePresenter.onRequestUnFavorite(9, 35
                                    , mModel.getId());
                        } else {
                            mFavoritePresenter.onRequestFavorite(9, 35
                                    , mModel.getId());
                            SensorDataWrapper.feifanCourseDetailClick("主讲人", mModel.getName(), mModel.getId()
                                    , "收藏", null, null);
                        }
                    }
                });
        RxView.clicks(mTvListen)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Books are checked before login, so with an empty or missing list the tap
                        // does nothing, even for a logged-out user.
                        if (mModel == null || mModel.getBooks() == null || mModel.getBooks().size() == 0) {
                            return;
                        }
                        if (!UserService.getInstance().isLoggedIn()) {
                            showLoginActivity();
                            return;
                        }
                        // Starts playback at the first book; the playlist is installed before the
                        // detail screen opens with auto-play.
                        long fragmentId = mModel.getBooks().get(0).getFragmentId();
                        setPlayList();
                        startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
                                .putProjectType(ProjectResourceHelper.ProjectTypeValue.FEIFAN)
                                .putFragmentId(fragmentId).putAutoPlay(true)
                                .putSource("FROM_FEIFAN_SPEAKER_DETAIL")
                                .createIntent());
                        SensorDataWrapper.feifanCourseDetailClick("主讲人", mModel.getName(), mModel.getId()
                                , "立即听好书", null, null);
                    }
                });
    }


    private void initView() {
        mTitleView.setTitleText("");
        mTitleView.hideTitle();
        mTitleView.showBackButton();
        mTitleView.showBottomLine(false);
        setListenButton();
        setAdapter();
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fades the title in over the distance the bar can scroll before it reaches the
                // title. Example: bar top 600 and title height 100 give a range of 500, so scrollY
                // 250 gives alpha 0.5, and scrollY 700 gives 1.4, which is clamped to 1.
                float descend = scrollY * 1.0f / (mRlCollectedTop - mTitleView.getHeight());
                descend = descend > 1 ? 1 : descend;
                descend = descend < 0 ? 0 : descend;
                mTitleView.setVariableTitleAlpha(descend);
                // Past the threshold, the bar is laid out at scrollY plus the title height, which
                // keeps it just under the title, and its divider line is shown.
                if (scrollY > mRlCollectedTop - mTitleView.getHeight()) {
                    mRlCollected.layout(0, mTitleView.getHeight() + scrollY, mRlCollected.getWidth(), scrollY + mTitleView.getHeight() + mRlCollected.getHeight());
                    mViewLineCollected.setVisibility(View.VISIBLE);
                } else {
                    // Before the threshold, the bar goes back to its recorded position and the
                    // divider is hidden.
                    mRlCollected.layout(0, mRlCollectedTop, mRlCollected.getWidth(), mRlCollectedTop + mRlCollected.getHeight());
                    mViewLineCollected.setVisibility(View.GONE);

                }
            }
        });
    }

    private void setAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        mAdapter = new QuickAdapter<FeifanBookListItemModel>(getActivityContext(), R.layout.item_speaker_collection_book) {
            @Override
            public void convert(BaseAdapterHelper helper, final FeifanBookListItemModel item) {
                if (item == null) {
                    return;
                }
                final AppCompatTextView tvBookName = helper.getTextView(R.id.tv_book_name);
                final AppCompatTextView tvBookHint = helper.getTextView(R.id.tv_book_hint);
                tvBookName.setText(item.getBookName());
                tvBookHint.setText(item.getSummary());
                // Posted so the name's line count is read after layout. A two-line name limits the
                // hint to one line; any other count allows two.
                tvBookName.post(new Runnable() {
                    @Override
                    public void run() {
                        tvBookHint.setMaxLines(tvBookName.getLineCount() == 2 ? 1 : 2);
                    }
                });
                helper.setInvisible(R.id.tv_feifan_type, true).setInvisible(R.id.ll_listen, false);
                // Shows the full-listen label for VIP users or owned or free books, and the trial
                // label otherwise.
                if (FeifanUserHelper.isUserVip() || item.isHasOwned() || item.isFree()) {
                    helper.setText(R.id.tv_listen, "听书");
                } else {
                    helper.setText(R.id.tv_listen, "试听");
                }
                FdImageLoader.with(getActivityContext()).loadModel(item.getCoverIcon()).placeholder(R.color.color_F5F6F7).into(((ImageView) helper.getView(R.id.iv_book)));
                // The listener is set again on every bind, so a recycled row always opens the book
                // it currently shows. The playlist is installed first, as for the listen button.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setPlayList();
                        startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
                                .putProjectType(ProjectResourceHelper.ProjectTypeValue.FEIFAN)
                                .putFragmentId(item.getFragmentId()).putAutoPlay(true)
                                .putSource("FROM_FEIFAN_SPEAKER_DETAIL")
                                .createIntent());
                        SensorDataWrapper.feifanCourseDetailClick("主讲人", mModel.getName(), mModel.getId()
                                , "听书", String.valueOf(item.getBookId()), item.getBookName());
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initPresenter() {
        // The activity serves as both the context and the view callback of each presenter.
        mPresenter = new SpeakerDetailPresenter(this, this);
        mFavoritePresenter = new FavoritePresenter(this, this);
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }


    @Override
    public void loadFromServer() {
        super.loadFromServer();
        mPresenter.onResponseSpeakerDetail(mSpeakerId);
    }


    @Override
    public void onResponseSpeakerDetailSuccess(BaseJavaResponseModel<FeifanSpeakerDetailModel> model) {
        // The failed view is hidden even when the data is null; in that case the earlier model and
        // display stay in place.
        mLoadFailedView.setVisibility(View.GONE);
        if (model.getData() == null) {
            return;
        }
        mModel = model.getData();
        setDisplay();
        SensorDataWrapper.feifanCourseDetailLoad("主讲人", mModel.getName(), mModel.getId()
                , "false");
    }

    private void setDisplay() {
        mTitleView.setVariableTitleText(mModel.getName());
        setListenButton();
        FdImageLoader.with(getActivityContext()).loadModel(mModel.getIcon()).placeholder(R.color.color_F5F6F7).isCircle(true).into(mIvSpeaker);
        int screenWidth = SystemUtil.getScreenWidth(getActivityContext());
        // Keeps a 375:104 header ratio with integer division. For example, a width of 1080 gives
        // 1080 * 104 / 375 = 299.52, which becomes 299.
        int imageHeight = screenWidth * 104 / 375;
        FdImageLoader.with(getActivityContext()).loadModel(mModel.getIcon()).placeholder(R.color.color_F5F6F7).overrideWidth(screenWidth).isCenterCrop(true).overrideHeight(imageHeight).blurValue(20).into(mIvHeadBg);
        mTvSpeakerName.setText(mModel.getName());
        mTvSpeakerIntro.setText(mModel.getSummary());
        mTvSpeakerIntroDetail.setText(mModel.getIntro());
        // Shows the formatted count only when the server allows it; otherwise a fixed heading is
        // used.
        if (mModel.isShowBookCount()) {
            mTvBooksCount.setText(String.format(getString(R.string.feifan_main_lecture_collection_books_number), String.valueOf(mModel.getBookCount())));
        } else {
            mTvBooksCount.setText("主讲书籍");
        }
        mAdapter.replaceAll(mModel.getBooks());
        setFavoriteUI();
        // With no notes, the notes title, pager and dots are hidden and the list gets 84dp of
        // bottom padding.
        if (mModel.getNoteList().size() == 0) {
            mTvNoteTitle.setVisibility(View.GONE);
            mVpComment.setVisibility(View.GONE);
            mLlIndicator.setVisibility(View.GONE);
            mRecyclerView.setPadding(0, 0, 0, DensityUtil.dpToPx(getActivityContext(), 84));
        }else {
            mTvNoteTitle.setVisibility(View.VISIBLE);
            mVpComment.setVisibility(View.VISIBLE);
            mLlIndicator.setVisibility(View.VISIBLE);
            // Dots are built before the adapter from the same list size, so each page index has a
            // matching dot and dot 0 starts selected.
            initDots(mModel.getNoteList().size());
            initCommentAdapter();
        }
        //数据加载完成后重新记录收藏栏顶部位置，供滚动时吸顶使用
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                // Read inside a post so that the value reflects the layout after the new text and
                // list have been applied.
                mRlCollectedTop = mRlCollected.getTop();
            }
        });
    }

    private void initCommentAdapter() {
        FeifanCarefullyCommentAdapter adapter = new FeifanCarefullyCommentAdapter(FeifanSpeakerDetailActivity.this, mModel.getNoteList());
        // Keeps three pages on each side of the current one attached, so that neighboring cards
        // exist for the scale transformer.
        mVpComment.setOffscreenPageLimit(3);
        mVpComment.setPageTransformer(true, new ScalePagerTransformer());
        mVpComment.setAdapter(adapter);
        mVpComment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selects exactly the dot whose index equals the page, and clears all the others.
                for (int i = 0; i < mLlIndicator.getChildCount(); i++) {
                    mLlIndicator.getChildAt(i).setSelected(i == position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private View initDot() {
        // Inflated without a parent; initDots attaches each dot with addView.
        View mDotView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.guide_layout_dot, null);
        return mDotView;
    }

    private void initDots(int pageSize) {
        // Clears the old dots first so a reload does not append duplicates; a size of 0 leaves the
        // indicator empty.
        mLlIndicator.removeAllViews();
        if (pageSize == 0) {
            return;
        }
        for (int i = 0; i < pageSize; i++) {
            mLlIndicator.addView(initDot());
        }
        mLlIndicator.getChildAt(0).setSelected(true);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResponseSpeakerDetailFailed(Throwable throwable) {
        // A missing resource shows the empty layout. Once inflated, the ViewStub is replaced in
        // the hierarchy, so findViewById returns null and a later failure of this kind inflates
        // nothing again.
        if (throwable instanceof ResourceLoseException) {
            ViewStub emptyView = findViewById(R.id.vs_empty);
            if (emptyView != null) {
                View emptyRootView = emptyView.inflate();
                TitleView titleView = emptyRootView.findViewById(R.id.title_view);
                titleView.showBackButton();
                titleView.setTitleText("");
            }
            return;
        }

        // Any other error shows its message as a toast and lets the failed view adjust its button
        // for this throwable.
        ShowToast.Short(getActivityContext(), throwable.getMessage());
        if (mLoadFailedView != null) {
            mLoadFailedView.setSeeMoreBtnVisible(throwable);
        }
    }

    private void setFavoriteUI() {
        if (mModel.isFavorite()) {
            mIvCollected.setImageResource(R.mipmap.ic_feifan_collect);
        } else {
            mIvCollected.setImageResource(R.mipmap.ic_feifan_un_collect);
        }
    }


    /**
     * 设置为播放列表
     */
    private void setPlayList() {
        // Keeps only the books that FFBookHelper accepts, converts them to playlist items, and
        // installs them as the default playlist under type 302 with the speaker's id and name.
        List<FFPlayListItemModel> filerModel = ModelUtils.convertListA2ListB(FFBookHelper.getValidBooks(mModel.getBooks()), FFPlayListItemModel.class);
        new PlayListCreator<FFPlayListItemModel>().DEFAULT(302, mModel.getId(), mModel.getName(), filerModel);
    }

    @Override
    public void onResultFavoriteSuccess(FavoriteSuccessModel favoriteSuccessModel) {
        ShowToast.Short(getActivityContext(), "收藏成功");
        // Updates the cached flag locally instead of reloading, then broadcasts the change with
        // type 1 so that other screens can follow it.
        mModel.setFavorite(true);
        setFavoriteUI();
        EventBus.getDefault().post(new ChangeCollectStatusEventBus(1, true));
    }

    @Override
    public void onResultUnFavoriteSuccess() {
        // Same as a favorite, but with no toast and false broadcast.
        mModel.setFavorite(false);
        setFavoriteUI();
        EventBus.getDefault().post(new ChangeCollectStatusEventBus(1, false));
    }

    private void setFirstClickSpeakerListen() {
        SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "zaltevia_normal", "SP_22_" + UserService.getUserId(), true);
    }

    private void share(SHARE_MEDIA type) {
        UmengSocialManager.getInstance().open(getActivityContext())
                .setShareWeb(mModel.getShareInfo().getTitle(),
                        mModel.getShareInfo().getSubTitle(),
                        mModel.getShareInfo().getIcon(),
                        R.mipmap.ic_launcher, mModel.getShareInfo().getShareUrl(), type)
                .click(new UmengSocialManager.ShareClick() {
                    @Override
                    public void onClick(SHARE_MEDIA type) {

                    }
                })
                .result(new UmengSocialManager.ShareResult() {
                    @Override
                    public void onResult(SHARE_MEDIA plat) {
                    }
                }).cancel(new UmengSocialManager.ShareCancel() {
            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        }).share();
    }
}
