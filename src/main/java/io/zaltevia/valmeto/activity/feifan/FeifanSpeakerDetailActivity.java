/*
 * Shows one speaker's detail page: the speaker id arrives in the launching intent,
 * SpeakerDetailPresenter fetches the detail, and the success callback stores it in mModel and
 * fills the header, book list, note pager and favorite icon. mModel stays null until that callback
 * runs, which is why the favorite and listen handlers check it first. Favorite taps go through
 * FavoritePresenter, whose callbacks flip the local flag and post a ChangeCollectStatusEventBus
 * event instead of reloading. Playing a book hands the whole book list to FeifanPlayListManager
 * and opens the content detail screen at the chosen fragment. Scrolling fades the title and pins
 * the favorite bar under it once the bar is passed.
 */
package io.zaltevia.valmeto.activity.feifan;

import io.zaltevia.app.feifan.model.FeifanSpeakerDetailModel;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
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

import com.jakewharton.rxbinding3.view.RxView;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.http.ResourceLoseException;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.BlurUtil;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.picasso.CircleTransform;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.adapter.FeifanCarefullyCommentAdapter;
import io.zaltevia.valmeto.api.FavoriteSuccessModel;
import io.zaltevia.valmeto.api.ProjectResourceIdModel;
import io.zaltevia.app.feifan.expose.model.FeifanBookListItemModel;
import io.zaltevia.valmeto.api.feifan.FeifanApi;
import io.zaltevia.valmeto.base.SkeletonUMBaseActivity;
import io.zaltevia.valmeto.club.collect.ChangeCollectStatusEventBus;
import io.zaltevia.valmeto.event.FeiFanLoginSuccessEvent;
import io.zaltevia.valmeto.event.FeiFanSubscribeEvent;
import io.zaltevia.valmeto.handler.PicassoHandler;
import io.zaltevia.valmeto.handler.UserBeanHandler;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.mvp.contract.FavoriteContract;
import io.zaltevia.valmeto.mvp.contract.SpeakerDetailContract;
import io.zaltevia.valmeto.mvp.presenter.FavoritePresenter;
import io.zaltevia.valmeto.mvp.presenter.SpeakerDetailPresenter;
import io.zaltevia.valmeto.service.FeifanPlayListManager;
import io.zaltevia.valmeto.service.PlayListManager;
import io.zaltevia.valmeto.service.user.UserService;
import io.zaltevia.valmeto.view.ContentDetailMultiIntent;
import io.zaltevia.valmeto.view.ScalePagerTransformer;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主讲人详情
 */
public class FeifanSpeakerDetailActivity extends SkeletonUMBaseActivity implements SpeakerDetailContract.IView, FavoriteContract.IView {

    /**
     * Intent extra key written by start and read back in initData; both must use this same
     * constant.
     */
    public static final String SPEAKER_ID = "SPEAKER_ID";

    @InjectView(R.id.iv_head_bg)
    AppCompatImageView mIvHeadBg;
    @InjectView(R.id.iv_speaker)
    AppCompatImageView mIvSpeaker;
    @InjectView(R.id.tv_speaker_name)
    AppCompatTextView mTvSpeakerName;
    @InjectView(R.id.tv_speaker_intro)
    AppCompatTextView mTvSpeakerIntro;
    @InjectView(R.id.tv_speaker_intro_detail)
    AppCompatTextView mTvSpeakerIntroDetail;
    @InjectView(R.id.iv_collected)
    AppCompatImageView mIvCollected;
    @InjectView(R.id.tv_books_count)
    AppCompatTextView mTvBooksCount;
    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @InjectView(R.id.vp_comment)
    ViewPager mVpComment;
    @InjectView(R.id.title_view)
    TitleView mTitleView;
    @InjectView(R.id.tv_listen)
    AppCompatTextView mTvListen;
    @InjectView(R.id.ll_indicator)
    LinearLayoutCompat mLlIndicator;
    @InjectView(R.id.load_failed_view)
    LoadFailedView mLoadFailedView;
    @InjectView(R.id.tv_note_title)
    AppCompatTextView mTvNoteTitle;
    @InjectView(R.id.cl_root)
    ConstraintLayout mClRoot;
    @InjectView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @InjectView(R.id.view_line_collected)
    View mViewLineCollected;
    @InjectView(R.id.rl_collected)
    RelativeLayout mRlCollected;

    /**
     * Read once from the intent in initData and reused for every reload, including the reloads
     * triggered by login and subscribe events.
     */
    private String mSpeakerId;
    private SpeakerDetailPresenter mPresenter;
    private FavoritePresenter mFavoritePresenter;
    /**
     * Null until the first successful response with data; replaced wholesale on each later reload.
     */
    private FeifanSpeakerDetailModel mModel;
    private QuickAdapter<FeifanBookListItemModel> mAdapter;
    /**
     * Top of the favorite bar in scroll-content coordinates, captured in a post after setDisplay
     * lays out new content, so it stays 0 until the first successful load.
     */
    private int mRlCollectedTop;

    @Override
    protected boolean onNeedShowFloatView() {
        return false;
    }

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so the context passed in should be an Activity for
     * startActivity to succeed on Android.
     */
    public static void start(Context context, String speakerId) {
        Intent intent = new Intent(context, FeifanSpeakerDetailActivity.class);
        intent.putExtra(SPEAKER_ID, speakerId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, which looks every bound view up in it.
        setContentView(R.layout.activity_speaker_collection);
        ButterKnife.inject(this);
        // initData has to run before loadFromServer so mSpeakerId is set; initPresenter also has
        // to precede it because loadFromServer calls mPresenter. Click listeners may be attached
        // earlier since they only touch the presenters when tapped.
        initData();
        initView();
        initClickListener();
        initPresenter();
        loadFromServer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void initData() {
        mSpeakerId = getIntent().getStringExtra(SPEAKER_ID);
    }

    private void initPresenter() {
        mPresenter = new SpeakerDetailPresenter(this, this);
        mFavoritePresenter = new FavoritePresenter(this, this);
    }

    private void initView() {
        mTitleView.setTitleText("");
        mTitleView.hideTitle();
        mTitleView.showBackButton();
        mTitleView.showBottomLine(false);
        // Called here so the button text is right before any data arrives; setDisplay calls it
        // again after each load, which picks up a changed login state.
        setListenButton();
        setAdapter();
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fades the title in over the distance from the top to where the favorite bar
                // meets the title bar. Example: bar top 600 and title height 120 give a range of
                // 480, so scrollY 240 yields 0.5 and scrollY 600 yields 1.25, clamped to 1 below.
                float alpha = (scrollY * 1.0f) / (mRlCollectedTop - mTitleView.getHeight());
                if (alpha > 1) {
                    alpha = 1;
                }
                alpha = alpha < 0 ? 0 : alpha;
                mTitleView.setVariableTitleAlpha(alpha);
                // 滚过收藏栏后将其固定在标题栏下方
                if (scrollY > (mRlCollectedTop - mTitleView.getHeight())) {
                    // Layout coordinates are in scroll-content space, so placing the bar at
                    // scrollY plus the title height keeps it visually right under the title as
                    // content moves; the divider line is shown only while it is pinned.
                    mRlCollected.layout(0, scrollY + mTitleView.getHeight(), mRlCollected.getWidth(), scrollY + mTitleView.getHeight() + mRlCollected.getHeight());
                    mViewLineCollected.setVisibility(View.VISIBLE);
                } else {
                    // Below the threshold the bar goes back to its captured natural position and
                    // the divider is hidden again.
                    mRlCollected.layout(0, mRlCollectedTop, mRlCollected.getWidth(), mRlCollectedTop + mRlCollected.getHeight());
                    mViewLineCollected.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 初始化点击事件
     */
    private void initClickListener() {
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // Retries with the same speaker id as the first request.
                loadFromServer();
            }
        });
        RxView.clicks(mIvCollected).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Login is checked before mModel, so a logged-out tap goes to login even while the
                // detail is still loading.
                if (!UserService.getInstance().isLoggedIn()) {
                    showLoginActivity();
                    return;
                }
                if (null == mModel) {
                    return;
                }

                if (mModel.isFavorite()) { // 取消收藏
                    // The favorite state is not changed here; it flips only in the presenter's
                    // success callbacks, so a failed request leaves the icon as it was.
                    mFavoritePresenter.onRequestUnFavorite(9, 35, mModel.getId());
                } else {
                    mFavoritePresenter.onRequestFavorite(9, 35, mModel.getId());
                    // The analytics event is sent only when favoriting, not when unfavoriting.
                    SensorDataWrapper.feifanCourseDetailClick("主讲人", mModel.getName(), mModel.getId(), "收藏", null, null);
                }
            }
        });
        RxView.clicks(mTvListen).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Unlike the favorite button, the book check comes first, so with no books loaded
                // a logged-out tap does nothing rather than opening login.
                if (null == mModel || null == mModel.getBooks() || mModel.getBooks().size() == 0) {
                    return;
                }
                if (!UserService.getInstance().isLoggedIn()) {
                    showLoginActivity();
                    return;
                }

                // Plays from the first book in the list; the whole list is still handed to the
                // play list manager so playback can move on to the other books.
                long fragmentId = mModel.getBooks().get(0).getFragmentId();
                ProjectResourceIdModel resourceIdModel = new ProjectResourceIdModel.Builder()
                        .setSpeakerId(mModel.getId())
                        .create();
                // The play list has to be set, and its type made current, before the content
                // detail screen opens with autoplay on, since that screen starts from the list
                // just prepared.
                FeifanPlayListManager.getInstance().setBookList(FeifanApi.asBookList(mModel.getBooks()), 4, 1001, resourceIdModel);
                PlayListManager.getInstance().setCurrentPlayListType(4);
                startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
                        .putProjectType(ProjectResourceHelper.ProjectTypeValue.FEIFAN)
                        .putFragmentId(fragmentId)
                        .putAutoPlay(true)
                        .putSource("FROM_FEIFAN_SPEAKER_DETAIL")
                        .createIntent());
                SensorDataWrapper.feifanCourseDetailClick("主讲人", mModel.getName(), mModel.getId(), "立即听好书", null, null);
            }
        });
    }

    /**
     * 设置主讲书籍列表
     */
    private void setAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        mAdapter = new QuickAdapter<FeifanBookListItemModel>(getActivityContext(), R.layout.item_speaker_collection_book) {
            @Override
            protected void convert(BaseAdapterHelper helper, FeifanBookListItemModel item) {
                if (null == item) {
                    return;
                }
                AppCompatTextView tvBookName = helper.getTextView(R.id.tv_book_name);
                AppCompatTextView tvBookHint = helper.getTextView(R.id.tv_book_hint);
                tvBookName.setText(item.getBookName());
                tvBookHint.setText(item.getSummary());

                // Line count is known only after the name has been laid out, hence the post. A
                // name taking exactly two lines leaves the summary one line; any other count gives
                // it two.
                tvBookName.post(new Runnable() {
                    @Override
                    public void run() {
                        tvBookHint.setMaxLines(tvBookName.getLineCount() == 2 ? 1 : 2);
                    }
                });

                helper.setInvisible(R.id.tv_feifan_type, true)
                        .setInvisible(R.id.ll_listen, false);
                // Owned or free books show the full-listen label; all others show the trial label.
                if (item.isHasOwned() || item.isFree()) {
                    helper.setText(R.id.tv_listen, "听书");
                } else {
                    helper.setText(R.id.tv_listen, "试听");
                }
                PicassoHandler.getInstance().load(getActivityContext(), item.getCoverIcon(), R.color.color_F5F6F7).into((AppCompatImageView) helper.getView(R.id.iv_book));
                // Uses mModel without a null check; it is set whenever rows exist, because rows
                // are filled only from setDisplay after mModel is assigned.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProjectResourceIdModel resourceIdModel = new ProjectResourceIdModel.Builder()
                                .setSpeakerId(mModel.getId())
                                .create();
                        // Same play-list setup as the listen-all button, but playback starts at
                        // this row's fragment instead of the first book's.
                        FeifanPlayListManager.getInstance().setBookList(FeifanApi.asBookList(mModel.getBooks()), 4, 1001, resourceIdModel);
                        PlayListManager.getInstance().setCurrentPlayListType(4);
                        startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
                                .putProjectType(ProjectResourceHelper.ProjectTypeValue.FEIFAN)
                                .putFragmentId(item.getFragmentId())
                                .putAutoPlay(true)
                                .putSource("FROM_FEIFAN_SPEAKER_DETAIL")
                                .createIntent());

                        SensorDataWrapper.feifanCourseDetailClick("主讲人", mModel.getName(), mModel.getId(), "听书", String.valueOf(item.getBookId()), item.getBookName());
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    private void loadFromServer() {
        // Result arrives on onResponseSpeakerDetailSuccess or onResponseSpeakerDetailFailed.
        mPresenter.onResponseSpeakerDetail(mSpeakerId);
    }

    private void setDisplay() {
        // Callers must have set mModel first; every field below is read from it.
        mTitleView.setVariableTitleText(mModel.getName());
        setListenButton();
        PicassoHandler.getInstance().load(getActivityContext(), mModel.getIcon(), R.color.color_F5F6F7).transform(new CircleTransform()).into(mIvSpeaker);

        // Picasso's synchronous get() must not run on the main thread, so the load and blur happen
        // on the io scheduler and only setImageBitmap runs on the main thread. Errors go to an
        // empty consumer, so a failed load simply leaves the header background unchanged.
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                int screenWidth = SystemUtil.getScreenWidth(getActivityContext());
                // Keeps a 375:104 aspect for the header. Example: a 1080 px wide screen gives 1080
                // * 104 / 375 = 299 after integer division.
                int height = screenWidth * 104 / 375;
                Bitmap bitmap = PicassoHandler.getInstance().load(getActivityContext(), mModel.getIcon(), R.color.color_F5F6F7).resize(screenWidth, height).centerCrop().get();
                //iv_head_bg
                emitter.onNext(BlurUtil.fastblur(getActivityContext(), bitmap, 20));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        mIvHeadBg.setImageBitmap(bitmap);
                    }
                }, Functions.emptyConsumer());

        mTvSpeakerName.setText(mModel.getName());
        mTvSpeakerIntro.setText(mModel.getSummary());
        mTvSpeakerIntroDetail.setText(mModel.getIntro());
        if (mModel.isShowBookCount()) {
            // When the count is hidden, a fixed heading replaces the formatted count.
            mTvBooksCount.setText(String.format(getString(R.string.feifan_main_lecture_collection_books_number), String.valueOf(mModel.getBookCount())));
        } else {
            mTvBooksCount.setText("主讲书籍");
        }
        mAdapter.replaceAll(mModel.getBooks());
        setFavoriteUI();
        // With no notes the whole note section is hidden and the list gets 84 dp of bottom padding
        // instead.
        if (mModel.getNoteList().size() == 0) {
            mTvNoteTitle.setVisibility(View.GONE);
            mVpComment.setVisibility(View.GONE);
            mLlIndicator.setVisibility(View.GONE);
            mRecyclerView.setPadding(0, 0, 0, DensityUtil.dpToPx(getActivityContext(), 84));
        } else {
            mTvNoteTitle.setVisibility(View.VISIBLE);
            mVpComment.setVisibility(View.VISIBLE);
            mLlIndicator.setVisibility(View.VISIBLE);
            // Dots are created before the pager adapter so the page listener finds one indicator
            // child per note page.
            initDots(mModel.getNoteList().size());
            initCommentAdapter();
        }
        // Runs after the new content is laid out, so getTop reflects the final position of the
        // favorite bar for the scroll listener.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mRlCollectedTop = mRlCollected.getTop();
            }
        });
    }

    /**
     * 设置收藏状态
     */
    private void setFavoriteUI() {
        // Only reads mModel's flag; the favorite callbacks update that flag first and then call
        // this.
        if (mModel.isFavorite()) {
            mIvCollected.setImageResource(R.mipmap.ic_feifan_collect);
        } else {
            mIvCollected.setImageResource(R.mipmap.ic_feifan_un_collect);
        }

    }

    private void setFirstClickSpeakerListen() {
        // The flag is stored per user: key "SP_22_" plus the user id in the "zaltevia_normal" file.
        // Writing it always stores true.
        SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "zaltevia_normal", "SP_22_" + UserBeanHandler.getUserId(), true);
    }

    private void setListenButton() {
        if (UserService.getInstance().isLoggedIn()) {
            mTvListen.setText("立即听全部好书");
        } else {
            String temp = "登录 立即听全部好书";
            // Restyles characters 0 to 2, the two-character login prefix, so it reads differently
            // from the rest of the button text.
            mTvListen.setText(TextUtils.setTextSizeAndColor(getActivityContext(), temp, 0, 2, 17, 0, true));
        }
    }

    /**
     * A new adapter replaces the old one on every successful load, so the pager always mirrors the
     * latest note list.
     */
    private void initCommentAdapter() {
        FeifanCarefullyCommentAdapter adapter = new FeifanCarefullyCommentAdapter(this, mModel.getNoteList());
        mVpComment.setOffscreenPageLimit(3);
        mVpComment.setPageTransformer(true, new ScalePagerTransformer());
        mVpComment.setAdapter(adapter);
        mVpComment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Marks only the dot whose index equals the page as selected; this relies on the
                // dot count matching the note count from initDots.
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
        // Inflated without a parent; the indicator layout attaches it in initDots.
        return LayoutInflater.from(getApplicationContext()).inflate(R.layout.guide_layout_dot, null);
    }

    private void initDots(int count) {
        // The early return prevents getChildAt(0) below from returning null when there are no
        // notes.
        if (count == 0) return;
        // Clearing first keeps reloads from adding a second row of dots.
        mLlIndicator.removeAllViews();
        //添加点点
        for (int i = 0; i < count; i++) {
            mLlIndicator.addView(initDot());
        }
        // The first page starts out selected, matching the pager's initial position before any
        // page change fires.
        mLlIndicator.getChildAt(0).setSelected(true);
    }


    @Override
    public void onResponseSpeakerDetailFailed(Throwable throwable) {
        // A lost resource swaps in the empty-state layout from the ViewStub, which carries its own
        // title bar with a back button; the null check guards against the stub no longer being in
        // the hierarchy.
        if (throwable instanceof ResourceLoseException) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.vs_empty);
            if (viewStub != null) {
                View view = viewStub.inflate();
                TitleView titleView = (TitleView) view.findViewById(R.id.title_view);
                titleView.showBackButton();
                titleView.setTitleText("");
            }
        } else {
            // Any other error shows its message and lets the load-failed view decide about its
            // button from the throwable.
            ShowToast.Short(getActivityContext(), throwable.getMessage());
            if (mLoadFailedView != null) {
                mLoadFailedView.setSeeMoreBtnVisible(throwable);
            }
        }
    }

    @Override
    public void onResponseSpeakerDetailSuccess(BaseJavaResponseModel<FeifanSpeakerDetailModel> model) {
        // The failure view is hidden even when data is null; in that case mModel keeps its
        // previous value, which is null on a first load.
        mLoadFailedView.setVisibility(View.GONE);
        if (model.getData() == null) {
            return;
        }
        mModel = model.getData();
        setDisplay();
        SensorDataWrapper.feifanCourseDetailLoad("主讲人", mModel.getName(), mModel.getId());
    }

    @Override
    public void onResultFavoriteSuccess(FavoriteSuccessModel model) {
        ShowToast.Short(getActivityContext(), "收藏成功");
        // Only the local flag is updated, with no reload; the posted event lets other subscribers
        // refresh their own favorite state.
        mModel.setFavorite(true);
        setFavoriteUI();
        EventBus.getDefault().post(new ChangeCollectStatusEventBus(1, true));

    }

    @Override
    public void onResultUnFavoriteSuccess() {
        // Mirrors the favorite callback but shows no toast.
        mModel.setFavorite(false);
        setFavoriteUI();
        EventBus.getDefault().post(new ChangeCollectStatusEventBus(1, false));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Subscribe
    public void onFeiFanLoginSuccessEvent(FeiFanLoginSuccessEvent event) {
        // Reloads the whole detail after a login event, which refreshes ownership labels, the
        // favorite state and the listen button text.
        loadFromServer();
    }

    @Subscribe
    public void onFeiFanSubscribeEvent(FeiFanSubscribeEvent event) {
        loadFromServer();
    }

    private void share(SHARE_MEDIA share_media) {
        // Builds a web share from mModel's share info and the launcher icon for the given
        // platform, with empty click, result and cancel callbacks; mModel and its share info must
        // be non-null when this runs.
        UmengSocialManager.getInstance().open(getActivityContext())
                .setShareWeb(
                        mModel.getShareInfo().getTitle(),
                        mModel.getShareInfo().getSubTitle(),
                        mModel.getShareInfo().getIcon(),
                        R.mipmap.ic_launcher,
                        mModel.getShareInfo().getShareUrl(),
                        share_media
                )
                .click(new UmengSocialManager.ShareClick() {
                    @Override
                    public void onClick(SHARE_MEDIA shareMedia) {
                    }
                })
                .result(new UmengSocialManager.ShareResult() {
                    @Override
                    public void onResult(SHARE_MEDIA shareMedia) {
                    }
                })
                .cancel(new UmengSocialManager.ShareCancel() {
                    @Override
                    public void onCancel(SHARE_MEDIA shareMedia) {
                    }
                })
                .share();
    }

}
