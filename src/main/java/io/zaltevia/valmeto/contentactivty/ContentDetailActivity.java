/*
 * Shows one piece of content (book, album program or resource article) with an audio/video pager,
 * a web view body, a hint strip and a bottom bar. It also moves to other content, either by
 * reloading in place or by starting a new copy of itself. onCreate parses the intent and builds
 * the views and child fragments, then asks AudioPlayPresenter for the detail. onDetailLoaded
 * stores it in contentModel and modelCache, resolves a playable URL, rebuilds the layout through
 * updateContentViews and runs any pendingAction queued by the intent, a login or a purchase. Tab
 * swipes swap contentModel from modelCache, while scroll, touch and constraint callbacks move the
 * web view between a collapsed and an expanded (isPlayerExpanded) layout. EventBus events, a VIP
 * broadcast and activity results all lead back into reloadContent.
 */
package io.zaltevia.valmeto.contentactivty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.constraint.Guideline;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.transition.ChangeTransform;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.growingio.android.sdk.collection.GrowingIO;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.utils.LogUtils;
import io.zaltevia.baselibrary.utils.NetworkUtils;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.baselibrary.utils.StringUtils;
import io.zaltevia.baselibrary.utils.ViewUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.bean.AudioListItem;
import io.zaltevia.bean.DailyRecommendAudioTB;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.bean.Json;
import io.zaltevia.bean.ReadTypeTB;
import io.zaltevia.common.util.ActivityChecker;
import io.zaltevia.common.util.DialogHelper;
import io.zaltevia.baselibrary.utils.ScreenUtils;
import io.zaltevia.valmeto.AudioEventTracker;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activitiesdoubleeleven.DoubleElevenManager;
import io.zaltevia.valmeto.activity.PermissionsActivity;
import io.zaltevia.valmeto.activity.audioplaylist.AudioPlayListDialogActivity;
import io.zaltevia.baselibrary.base.bean.AlbumProgramModel;
import io.zaltevia.valmeto.api.ContentDetailModel;
import io.zaltevia.valmeto.api.ContentShareModel;
import io.zaltevia.valmeto.api.ContentTabModel;
import io.zaltevia.valmeto.api.DailyRecommendModel;
import io.zaltevia.valmeto.api.JumpModel;
import io.zaltevia.valmeto.api.UserGiftCardCountModel;
import io.zaltevia.valmeto.app.AppContextHolder;
import io.zaltevia.valmeto.base.SkeletonUMBaseActivity;
import io.zaltevia.valmeto.club.giftcard.firstpage.GiftCardUnitPageActivity;
import io.zaltevia.valmeto.config.AppConfig;
import io.zaltevia.valmeto.contentactivty.contentshare.ContentShareFragment;
import io.zaltevia.valmeto.contentactivty.poster.PosterCodeFragment;
import io.zaltevia.dao.DownloadDao;
import io.zaltevia.valmeto.cache.JsonCacheManager;
import io.zaltevia.valmeto.dao.ReadTypeDao;
import io.zaltevia.valmeto.event.AudioSelectEvent;
import io.zaltevia.valmeto.event.ContentShareEvent;
import io.zaltevia.valmeto.event.ContentUpdateEvent;
import io.zaltevia.valmeto.event.OpenVipEvent;
import io.zaltevia.valmeto.event.PurchaseSuccessEvent;
import io.zaltevia.valmeto.find.dailyrecommend.DailyRecommendActivity;
import io.zaltevia.valmeto.find.dailyrecommend.DailyRecommendContract;
import io.zaltevia.valmeto.find.dailyrecommend.DailyRecommendPresenterImpl;
import io.zaltevia.valmeto.find.dictionary.DictionaryFragment;
import io.zaltevia.valmeto.find.recommend.FindRecommendFragment;
import io.zaltevia.valmeto.fragment.AudioFragment;
import io.zaltevia.valmeto.fragment.ReceiveSevenVipDayFragment;
import io.zaltevia.valmeto.fragment.VideoFragment;
import io.zaltevia.valmeto.growingIO.GrowingIOTracker;
import io.zaltevia.valmeto.knowledgemarket.albumplaylist.AlbumPlayListContract;
import io.zaltevia.valmeto.knowledgemarket.albumplaylist.AlbumPlayListDialogActivity;
import io.zaltevia.valmeto.knowledgemarket.albumplaylist.AlbumPlayListPresenter;
import io.zaltevia.valmeto.knowledgemarket.purchase.PurchaseFragment;
import io.zaltevia.valmeto.module.pay.ui.activity.PayOrderActivity;
import io.zaltevia.valmeto.service.AudioListManager;
import io.zaltevia.valmeto.service.AudioService;
import io.zaltevia.valmeto.service.FinalUrlResolver;
import io.zaltevia.valmeto.service.DailyRecommendListManager;
import io.zaltevia.valmeto.service.ProgramListManager;
import io.zaltevia.valmeto.service.UserService;
import io.zaltevia.valmeto.utils.DensityUtil;
import io.zaltevia.valmeto.utils.JumpManager;
import io.zaltevia.valmeto.utils.ShareRecordUtils;
import io.zaltevia.valmeto.utils.SourceUtils;
import io.zaltevia.valmeto.utils.StatusBarUtils;
import io.zaltevia.valmeto.utils.StorageUtils;
import io.zaltevia.valmeto.utils.TextFormatUtils;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.valmeto.utils.WebViewUtil;
import io.zaltevia.valmeto.utils.lebo.LeboManager;
import io.zaltevia.valmeto.view.ChildClickableFrameLayout;
import io.zaltevia.valmeto.view.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.valmeto.view.ObservableScrollView;
import io.zaltevia.valmeto.view.ObservableViewPager;
import io.zaltevia.valmeto.view.SharePopupWindow;
import io.zaltevia.valmeto.view.TutorialRelativeLayout;
import io.zaltevia.valmeto.viewpicture.ViewPictureFragment;
import io.valmeto.sdk.ubt.collect.UbtCollector;
import io.valmeto.sdk.ubt.log.UbtLogger;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the callback interfaces of its child fragments and presenters, so their results come
 * straight back here; many of these callbacks read contentModel without a null check and so rely
 * on onDetailLoaded having run first.
 */
public class ContentDetailActivity extends SkeletonUMBaseActivity implements ContentAudioToolbarFragment.ToolbarCallback,
        ContentBottomFragment.ContentBottomCallback, ContentWebViewFragment.FragmentCallbacks, ContentDetailContract.ContentDetailView,
        ContentShareFragment.ShareCallback, PosterCodeFragment.PosterCallback, DailyRecommendContract.DailyRecommendView, AudioFragment.AudioControlListener, VideoFragment.PlayerHost, AlbumPlayListContract.AlbumPlayListView {

    private static final String TAG = "ContentDetailActivity";
    /**
     * Public action codes. ACTION_FAVORITE and ACTION_LIKE are matched in the pendingAction switch
     * of onDetailLoaded, so their values must stay distinct from the TAB_ and REQ_ codes that
     * share that field.
     */
    public static final int ACTION_OPEN_PLAY_LIST = 1000;
    public static final int ACTION_FAVORITE = 1001;
    public static final int ACTION_LIKE = 1002;
    public static final int ACTION_SHARE = 1003;

    /**
     * Prefixes tested case-insensitively by resolveMediaUrl: a ppyun address is rewritten through
     * PPTV_PLAYER_URL_FORMAT, while an http or https address is kept exactly as given.
     */
    private static final String PPYUN_PREFIX = "ppyun://";
    private static final String HTTP_PREFIX = "http://";
    private static final String HTTPS_PREFIX = "https://";
    private static final String PPTV_PLAYER_URL_FORMAT = "https://player.pptvyun.com/svc/m3u8player/pl/%s.m3u8";

    /**
     * Codes produced by parseIntent from EXTRA_TO_DO_TARGET: TAB_NONE turns autoPlay on, while the
     * comment and share codes are stored in pendingAction and run once the first detail has
     * loaded.
     */
    private static final int TAB_NONE = 0;
    private static final int TAB_AUDIO_CODE = 1;
    private static final int TAB_COMMENT_CODE = 2;
    private static final int TAB_SHARE_CODE = 3;

    /**
     * Request codes passed to login through showLoginIfNeeded; onLoginResult copies the code into
     * pendingAction, so onDetailLoaded resumes the blocked step: REQ_LIKE resumes a download,
     * REQ_PLAY_AUDIO reopens the VIP page and REQ_FAVORITE resumes the album purchase.
     */
    private static final int REQ_PLAY_AUDIO = 1004;
    private static final int REQ_LIKE = 1005;
    private static final int REQ_FAVORITE = 1006;
    /**
     * 请求码-登录
     */
    private static final int REQ_LOGIN = 1007;
    private static final int REQ_PAY = 1008;
    /**
     * 购买VIP
     */
    private static final int REQ_VIP_RESULT = 2001;
    /**
     * Request code of the VIP page opened from the download dialog; onDetailLoaded handles it like
     * REQ_LIKE and resumes the download.
     */
    private static final int REQ_VIP_LOGIN = 2002;

    /**
     * 购买专辑
     */
    private static final int REQ_PURCHASE_ALBUM = 2003;
    /**
     * Appended to the class name to tag purchases started from the download dialog;
     * purchaseSuccessEvent recognises that tag and queues a download for after the reload.
     */
    private static final int REQ_PURCHASE_BOOK = 2004;
    /**专辑ID*/
    public static final String EXTRA_ALBUM_ID = "ALBUM_ID";
    /**节目ID*/
    public static final String EXTRA_PROGRAM_ID = "PROGRAM_ID";
    /**片段ID*/
    public static final String EXTRA_FRAGMENT_ID = "FRAGMENT_ID";
    /**书籍ID*/
    public static final String EXTRA_BOOK_ID = "BOOK_ID";
    /**资源ID*/
    public static final String EXTRA_RESOURCE_ID = "RESOURCE_ID";
    /**来源*/
    public static final String EXTRA_SOURCE = "SOURCE";
    /**目标动作*/
    public static final String EXTRA_TO_DO_TARGET = "TO_DO_TARGET";
    /**
     * Scroll offset, in pixels, applied to {@link ContentDetailActivity#mLlTab}, {@link ContentDetailActivity#mRlHint} and {@link ContentDetailActivity#mViewPager}
     */
    private int scrollOffset;
    /**音频片段or内容ID**/
    private long currentFragmentId;
    /**
     * Child fragments created once in initFragments and placed into their own frames; they live as
     * long as the activity and are fed each new contentModel instead of being recreated.
     */
    private ContentWebViewFragment webViewFragment;
    private ContentConfigFragment configFragment;
    private ContentBottomFragment bottomFragment;
    private ContentAudioToolbarFragment audioToolbarFragment;
    private ContentSingleAudioFragment singleAudioFragment;
    private ContentOperateFragment operateFragment;
    /**
     * Model of the tab currently shown; replaced by onDetailLoaded and by tab swipes, and written
     * back into modelCache whenever like, favourite, comment or note counts change.
     */
    private ContentDetailModel contentModel;
    /**
     * Loaded details keyed by fragment id, so swiping between the audio and video tab of one
     * content reuses a model already fetched; cleared on every reloadContent.
     */
    private HashMap<Long, ContentDetailModel> modelCache = new HashMap<>();
    /**
     * When true, the player bound next in bindFragmentContent, or the single audio view, starts
     * playing; bindFragmentContent resets it to false after handing it to a player.
     */
    private boolean autoPlay = false;
    /**
     * Holds the login state last seen, whatever the name says; onResume compares it with the
     * current login state to decide whether a reload is needed.
     */
    private boolean isVipCached = false;
    /**
     * True while the web view is pulled up over the media area; set by slideTitleAndPlayer,
     * cleared by onScrollStarted, and read by back handling, touch dispatch and page state
     * handling.
     */
    private boolean isPlayerExpanded = false;
    /**专辑ID*/
    private long albumId;
    /**节目ID*/
    private long programId;
    /**
     * Tabs in pager order, built by buildTabModels; a size of 0, 1 or more decides whether the tab
     * row, the pager, the single audio view or only the web view is shown.
     */
    private List<ContentTabModel> tabModels = new ArrayList<>();
    /**
     * True while a swipe loads the sibling tab's model; updateContentViews then refreshes only the
     * toolbar and web view instead of rebuilding tabs and pager. Reset by reloadContent and
     * onDetailLoaded.
     */
    private boolean isTabSwitching = false;
    /**
     * One deferred step, run and reset to 0 by onDetailLoaded; it holds a TAB_, ACTION_ or REQ_
     * code coming from the intent, a login result or a purchase event.
     */
    private int pendingAction;
    private AudioPlayPresenter contentPresenter;
    private AlbumPlayListPresenter albumPlayPresenter;
    private ConstraintSet constraintSet;
    private List<Fragment> tabFragments = new ArrayList<>();
    private FragmentListAdapter pagerAdapter;
    private PageChangeListener pageChangeListener;
    /**
     * True while applyScrollOffset keeps the pager pinned under the hint strip with page swiping
     * disabled.
     */
    private boolean viewPagerLocked = false;
    private String resourceId;
    /**
     * Makes the next onPageSelected return at once, so the programmatic selection in setupTabPager
     * is not treated as a user switching tabs.
     */
    private boolean skipNextTabSelect;
    /**
     * Gate for showTip: false while a tip is on screen, so any tip requested during the display is
     * dropped rather than queued.
     */
    private boolean canShowTip = true;
    private String source;
    /**
     * Set by the VIP broadcast, and by onDetailLoaded after it shows the seven-day VIP offer;
     * while true the offer is not shown again on later loads.
     */
    private boolean fromBroadcast = false;
    /**
     * Lets updateContentViews send page-view tracking once per loaded content; next and previous
     * reset it before they reload.
     */
    private boolean pageLogged = false;
    /**
     * Where the last ACTION_DOWN landed; dispatchTouchEvent measures the swipe from it when
     * ACTION_UP arrives.
     */
    private PointF touchDownPoint = new PointF();
    private DailyRecommendContract.DailyRecommendPresenter dailyRecommendPresenter;
    /**顶部头view**/
    @InjectView(R.id.title_view)
    TitleView mTitleView;

    @InjectView(R.id.cl_root)
    ConstraintLayout mClRoot;
    @InjectView(R.id.cl_content)
    ConstraintLayout mClContent;
    @InjectView(R.id.view_pager)
    ObservableViewPager mViewPager;
    @InjectView(R.id.empty_view)
    EmptyView mEmptyView;
    @InjectView(R.id.load_failed_view)
    LoadFailedView mLoadFailedView;
    @InjectView(R.id.ll_tab)
    LinearLayout mLlTab;
    @InjectView(R.id.tv_content_title)
    TextView mTvContentTitle;
    @InjectView(R.id.tab_audio)
    TextView mTabAudio;
    @InjectView(R.id.tab_audio_strip)
    TextView mTabAudioStrip;
    @InjectView(R.id.tab_video)
    TextView mTabVideo;
    @InjectView(R.id.tab_video_strip)
    TextView mTabVideoStrip;
    @InjectView(R.id.rl_hint)
    RelativeLayout mRlHint;
    @InjectView(R.id.tv_hint)
    TextView mTvHint;
    @InjectView(R.id.tv_purchase_album)
    TextView mTvPurchaseAlbum;
    @InjectView(R.id.tv_login)
    TextView mTvLogin;
    @InjectView(R.id.tv_open_vip)
    TextView mTvOpenVip;
    @InjectView(R.id.fl_config)
    FrameLayout mFlConfig;
    @InjectView(R.id.fl_single_audio)
    FrameLayout mFlSingleAudio;
    @InjectView(R.id.fl_audio_toolbar)
    ChildClickableFrameLayout mFlAudioToolbar;
    /**滚动view**/
    @InjectView(R.id.scroll_view)
    ObservableScrollView mScrollView;
    @InjectView(R.id.fl_web_view)
    FrameLayout mFlWebView;
    @InjectView(R.id.tvTip)
    TextView tvTip;
    @InjectView(R.id.rlTip)
    RelativeLayout rlTip;
    @InjectView(R.id.fl_bottom)
    FrameLayout mFlBottom;
    @InjectView(R.id.fl_operate)
    FrameLayout mFlOperate;
    @InjectView(R.id.fl_pull_up)
    FrameLayout mFlPullUp;
    @InjectView(R.id.bg_web_view_top)
    View mBgWebViewTop;

    @InjectView(R.id.guideline_title)
    Guideline mGuidelineTitle;
    @InjectView(R.id.guideline_media_view_bottom)
    Guideline mGuidelineMediaViewBottom;
    @InjectView(R.id.layout_tutorial)
    TutorialRelativeLayout mLayoutTutorial;

    /**VIP开通成功broadcast**/
    BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Marks the state change as coming from this broadcast; onDetailLoaded then skips the
            // seven-day offer, and the players below receive true.
            fromBroadcast = true;
            // With intent_key1 true the content is reloaded with autoPlay on. With false, only a
            // still-pending autoPlay matters: the current audio or video page is started in place
            // without a reload.
            boolean open = intent.getBooleanExtra("intent_key1", false);
            if (open) {
                autoPlayContent();
            } else if (autoPlay) {
                Fragment fragment = getCurrentFragment();
                if (fragment != null) {
                    if (fragment instanceof VideoFragment) {
                        VideoFragment videoFragment = (VideoFragment) fragment;
                        videoFragment.setLoading(fromBroadcast);
                        videoFragment.onClickPlay();
                    } else if (fragment instanceof AudioFragment) {
                        AudioFragment audioFragment = (AudioFragment) fragment;
                        audioFragment.setUiVisible(fromBroadcast);
                        audioFragment.onClickPlay();
                    }
                }
            }
        }
    };

    /**
     * Order matters. parseIntent fills the ids everything else reads. initViews creates
     * constraintSet and pagerAdapter before reloadContent uses them. initPresenters must run
     * before reloadContent and loadPlayList, which call the presenters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_detail);
        ButterKnife.inject(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("GET_VIP_SUCCESS");
        registerReceiver(actionReceiver, intentFilter);
        parseIntent();
        initViews();
        initFragments();
        initPresenters();
        reloadContent();
        loadPlayList();
        // EventBus registration comes last, since the handlers call reloadContent and the
        // presenters set up above.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showActionBar();
        refreshStatusBar();
        // Reload when the user logged in or out while away, so member-only URLs, hints and buttons
        // match the new state.
        if (isVipCached != UserService.getInstance().isLoggedIn()) {
            isVipCached = UserService.getInstance().isLoggedIn();
            reloadContent();
        }

        // An unbought album may have been bought on another screen; checkAlbumPurchased reports a
        // purchase back through onAlbumPurchased.
        if(contentModel != null && contentModel.albumId != 0 && !contentModel.isBuyed){
            albumPlayPresenter.checkAlbumPurchased(albumId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(actionReceiver);
        // Disconnects LeboManager and clears its callback and connect listener, so they no longer
        // reach this activity after it is destroyed.
        LeboManager.getInstance().disconnect();
        LeboManager.getInstance().setCallback(null);
        LeboManager.getInstance().setConnectListener(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * A non-empty list is stored under list type 1001 and the audio controls are refreshed so next
     * and previous see it; a null or empty result changes nothing.
     */
    @Override
    public void onDailyRecommendLoaded(List<DailyRecommendModel> result, boolean hasMore) {
        if (null != result && result.size() > 0) {
            DailyRecommendListManager.getInstance().setDailyRecommendList(result, 1001);
            if (getAudioFragment() != null) {
                getAudioFragment().updateControls();
            }
        }
    }

    /**
     * Errors are ignored and leave the stored daily recommend list as it was.
     */
    @Override
    public void onDailyRecommendError(Throwable throwable) {

    }

    /**加载播放列表**/
    private void loadPlayList() {
        // Album content loads the album's program list when none is cached or the cached list
        // belongs to another album. Book content (no album, no resource id) fills an empty shared
        // audio list from the user's own items. Resource content loads nothing here.
        if (albumId != 0
                && (ProgramListManager.getInstance().getProgramList().size() == 0 || ProgramListManager.getInstance().getAlbumId() != albumId)) {
            albumPlayPresenter.loadAlbumPlayList(albumId);
        } else if (albumId == 0 && StringUtils.isEmpty(resourceId) &&
                AudioListManager.getInstance().getAudioList().size() == 0) {
            AudioListManager.getInstance().setAudioList(AudioListManager.getInstance().getAudioListItemsFormUser());
        }
    }

    /**不开启Swipe返回**/
    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Sixty dp converted to pixels for the base activity.
     */
    @Override
    protected int getTopOffset() {
        return DensityUtil.dpToPx(getContext(),60);
    }

    /**
     * When the scroll view can scroll, every touch passes straight through. When it cannot, the
     * content already fits, so a clear upward swipe turns into an expand. Example: down at (100,
     * 800) and up at (110, 500) gives dy 300 and dx 10: beyond the slop, more vertical than
     * horizontal and upward, so onReachBottom runs and the event is consumed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mScrollView.getScrollEnable()) {
            return super.dispatchTouchEvent(event);
        }else {
            // Once expanded, events go to the children; an IllegalArgumentException thrown during
            // that dispatch is swallowed and the event reported as not handled.
            if(isPlayerExpanded) {
                try {
                    return super.dispatchTouchEvent(event);
                }catch (IllegalArgumentException e){
                    e.printStackTrace();
                }
                return false;
            } else {
                if ( event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchDownPoint.set(event.getX(), event.getY());
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    float distanceX = Math.abs(event.getX() - touchDownPoint.x);
                    float distanceY = Math.abs(event.getY() - touchDownPoint.y);
                    // Taps and moves within the touch slop pass through as ordinary clicks.
                    if (distanceY <= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        return super.dispatchTouchEvent(event);
                    }
                    // Mostly horizontal moves stay with the pager, for swiping between tabs.
                    if (distanceY < distanceX) {
                        return super.dispatchTouchEvent(event);
                    }
                    // A vertical swipe that started on the video pager is left to the player.
                    Fragment fragment = getCurrentFragment();
                    if (fragment != null && fragment instanceof VideoFragment && ViewUtils.isPointInView(mViewPager, (int) touchDownPoint.x, (int) touchDownPoint.y)) {
                        return super.dispatchTouchEvent(event);
                    }
                    // A negative dy means the finger moved up; a downward swipe falls through to
                    // normal dispatch.
                    if (event.getY() - touchDownPoint.y < 0) {
                        onReachBottom();
                        return true;
                    }
                }
                return super.dispatchTouchEvent(event);
            }
        }
    }

    /**
     * Parse intent.获取传递过来的参数
     */
    private void parseIntent() {
        LeboManager.getInstance();
        // Per-launch flags: fromBroadcast false lets onDetailLoaded show the seven-day offer, and
        // canShowTip true opens the tip gate.
        fromBroadcast = false;
        canShowTip = true;
        Intent intent = getIntent();
        albumId = intent.getLongExtra(EXTRA_ALBUM_ID, 0);
        programId = intent.getLongExtra(EXTRA_PROGRAM_ID, 0);
        currentFragmentId = intent.getLongExtra(EXTRA_FRAGMENT_ID, 0);
        resourceId = intent.getStringExtra(EXTRA_RESOURCE_ID);
        source = intent.getStringExtra(EXTRA_SOURCE);
        // Two steps: the action string maps to a code, then the code to its effect. AUTO_PLAY sets
        // autoPlay, COMMENT_LIST and SHARE queue a pendingAction, and any other string maps to -1,
        // which matches no case. A null action skips both.
        String action = getIntent().getStringExtra(EXTRA_TO_DO_TARGET);
        if (action != null) {
            int code = TAB_NONE;
            switch (action) {
                case ContentAction.AUTO_PLAY: {
                    code = TAB_NONE;
                    break;
                }
                case ContentAction.COMMENT_LIST: {
                    code = TAB_COMMENT_CODE;
                    break;
                }
                case ContentAction.SHARE: {
                    code = TAB_SHARE_CODE;
                    break;
                }
                default: {
                    code = -1;
                }
            }

            switch (code) {
                case TAB_NONE: {
                    autoPlay = true;
                    break;
                }
                case TAB_COMMENT_CODE: {
                    pendingAction = TAB_COMMENT_CODE;
                    break;
                }
                case TAB_SHARE_CODE: {
                    pendingAction = TAB_SHARE_CODE;
                    break;
                }
            }
        }
        // Opening from either of these two source screens also auto-plays, whatever the action
        // says.
        if (source != null && (source.equals(DictionaryFragment.class.getSimpleName()) || source.equals(FindRecommendFragment.class.getSimpleName()))) {
            autoPlay = true;
        }
        // Seeds the login snapshot that onResume compares against.
        isVipCached = UserService.getInstance().isLoggedIn();
    }

    /**
     * Initialize {@link ContentDetailActivity#mViewPager}, {@link ContentDetailActivity#mTitleView}, {@link ContentDetailActivity#mLoadFailedView},
     * {@link ContentDetailActivity#mScrollView}
     */
    private void initViews() {
        // Snapshot of mClRoot's constraints as laid out in XML. Later methods edit this one set
        // and apply it, so each change builds on the earlier ones.
        constraintSet = new ConstraintSet();
        constraintSet.clone(mClRoot);
        // Initialize view pager and its height
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mViewPager.getLayoutParams();
        // A 16:9 media area across the screen width; for a 1080 px wide screen this is 1080 * 9 /
        // 16 = 607 px after integer division.
        layoutParams.height = ScreenUtils.getScreenWidth(getContext()) * 9 / 16;
        mViewPager.setLayoutParams(layoutParams);
        // Initialize pager adapter
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), tabFragments);
        mViewPager.setAdapter(pagerAdapter);
        // Initialize title view
        mTitleView.setTitleText("");
        mTitleView.resetTitle();
        mTitleView.setRightButtonVisible(false);
        mTitleView.setRightButtonImage(R.mipmap.icon_share);
        // Back collapses an expanded layout before it can leave the screen; share opens the share
        // popup; the extra button opens the menu and refreshes the presenter.
        mTitleView.setListener(new TitleView.TitleListener() {

            @Override
            public boolean onBackClick() {
                if (isPlayerExpanded) {
                    onScrollStarted();// Scroll down
                    return true;
                }
                return super.onBackClick();
            }

            @Override
            public boolean onShareClick() {
                showShareDialog();
                return true;
            }

            @Override
            public boolean onExtraClick() {
                openMenu();
                contentPresenter.refresh();
                return true;
            }
        });
        // Initialize load failed view.
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onRetry() {
                reloadContent();
            }
        });

        mScrollView.setObserveScrollDirection(false);
        mScrollView.setOnScrollChangedCallback(new ScrollChangedListener());
        mScrollView.setOnScrollOtherListener(new ScrollOtherListener());

        // The pull-up handle expands the body the same way an upward swipe does.
        mFlPullUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReachBottom();
            }
        });
    }

    /**
     * Apply the scroll offset, should be called on {@link ObservableScrollView.OnScrollChangedCallback#onScrolled(int, int)}
     *
     * @param offset Scroll offset, in pixels
     */
    private void applyScrollOffset(int offset) {
        // Places children by calling layout() directly, which the next layout pass undoes;
        // ScrollOtherListener.onLayoutChanged therefore calls this again. The tab row goes at
        // offset and the hint strip right under it, each taking zero height while GONE. Example:
        // offset 120 with a 90 px tab row puts the hint top at 210.
        scrollOffset = offset;
        mLlTab.layout(0, offset, mLlTab.getWidth(), offset + (mLlTab.getVisibility() == View.GONE ? 0 : mLlTab.getHeight()));
        this.mRlHint.layout(0, mLlTab.getBottom(), this.mRlHint.getWidth(), mLlTab.getBottom() + (this.mRlHint.getVisibility() == View.GONE ? 0 : this.mRlHint.getHeight()));
        //当选择的fragment是video的时候，view不滚动
        Fragment fragment = getCurrentFragment();
        if (fragment != null && fragment instanceof VideoFragment) {
            VideoFragment videoFragment = (VideoFragment) fragment;
            // Video outside states 3 and 1: the pager stays pinned only if it was locked and the
            // offset is still above 0; otherwise swiping is unlocked. In states 3 and 1 it is
            // always pinned under the hint and locked.
            if (videoFragment.getPlayerState() != 3 && videoFragment.getPlayerState() != 1) {
                if (viewPagerLocked) {
                    mViewPager.layout(0, this.mRlHint.getBottom(), mViewPager.getWidth(), this.mRlHint.getBottom() + mViewPager.getHeight());
                    if (scrollOffset > 0) {
                        mViewPager.setScrollEnable(false);
                        this.viewPagerLocked = true;
                    } else {
                        mViewPager.setScrollEnable(true);
                        this.viewPagerLocked = false;
                    }
                }else {
                    mViewPager.setScrollEnable(true);
                    this.viewPagerLocked = false;
                }
            } else {
                mViewPager.layout(0, this.mRlHint.getBottom(), mViewPager.getWidth(), this.mRlHint.getBottom() + mViewPager.getHeight());
                mViewPager.setScrollEnable(false);
                this.viewPagerLocked = true;
            }
        } else {
            // Leaving a video page while locked requests a layout, which releases the pin, and
            // enables swiping again.
            if (viewPagerLocked) {
                mViewPager.requestLayout();
                mViewPager.setScrollEnable(true);
                this.viewPagerLocked = false;
            }
        }
    }


    /**
     * Needs a loaded model. Content that is not sharable and has no resource id only gets a toast;
     * resource content is shared whatever its sharable flag says.
     */
    public void showShareDialog() {
        if (contentModel != null) {
            if (!contentModel.sharable && StringUtils.isEmpty(contentModel.resourceId)) {
                ToastUtils.showToast(ContentDetailActivity.this, R.string.content_cannot_share);
            } else {
                // Channel by content kind: album content uses ProgramContentLink, book content (no
                // resource id) uses BookContentLink, and resource content uses GraphicLink. The
                // same three-way split picks the tracking page name just below.
                final String shareLabel = contentModel.albumId != 0 ? "ProgramContentLink" : (StringUtils.isEmpty(contentModel.resourceId) ? "BookContentLink" : "GraphicLink");
                if (!isFinishing()) {
                    if (contentModel.albumId != 0) {
                        GrowingIOTracker.trackShareButton(contentModel.title, "专辑片段详情页", StringUtils.formatId(contentModel.programId));
                    } else if (StringUtils.isEmpty(contentModel.resourceId)) {
                        GrowingIOTracker.trackShareButton(contentModel.title, "书籍详情页", StringUtils.formatId(contentModel.bookId));
                    } else {
                        GrowingIOTracker.trackShareButton(contentModel.title, "发现图文详情页", StringUtils.formatResourceId(contentModel.resourceId));
                    }
                    // Captured once so the dismiss and result callbacks report the page id seen
                    // when the popup opened, even though the dismiss listener clears source, which
                    // changes what getPageId returns afterwards.
                    final String pageId = getPageId();
                    SharePopupWindow sharePopupWindow = new SharePopupWindow.SharePopupBuilder(this)
                            .showPoster(contentModel.bookId > 0)// Show poster code option when of book type
                            .setChannel(shareLabel)
                            .showAt(mClRoot, Gravity.BOTTOM, 0, 0)
                            .setItemClickListener(new SharePopupWindow.ShareItemClickListener() {
                                @Override
                                public boolean onShareMediaClick(SharePopupWindow sharePopupWindow, SHARE_MEDIA platform) {
                                    shareToPlatform(platform, pageId);
                                    sharePopupWindow.dismiss();
                                    return true;
                                }

                                @Override
                                public boolean onPosterClick(SharePopupWindow sharePopupWindow) {
                                    //UBT
                                    UbtCollector.trackShareClick("12",
                                            String.valueOf(contentModel.bookId),
                                            StringUtils.formatId(contentModel.fragmentId),
                                            String.valueOf(contentModel.programId),
                                            String.valueOf(contentModel.albumId), "","","","",
                                            contentModel.resourceId);
                                    AudioEventTracker.trackPosterClick();
                                    // Offline, the poster option shows a toast and returns false,
                                    // without dismissing the popup or opening the poster.
                                    if (!NetworkUtils.isConnected(ContentDetailActivity.this)) {
                                        ToastUtils.showToast(ContentDetailActivity.this, "网络链接失败！");
                                        return false;
                                    }
                                    PosterCodeFragment.show(ContentDetailActivity.this, currentFragmentId, null);
                                    sharePopupWindow.dismiss();
                                    if (contentModel.albumId != 0) {
                                        GrowingIOTracker.trackShareChannel("专辑片段详情页", "海报", contentModel.title, StringUtils.formatId(contentModel.programId));
                                    } else {
                                        if (StringUtils.isNotEmpty(contentModel.resourceId)) {
                                            GrowingIOTracker.trackShareChannel("发现图文详情页", "海报", contentModel.title, StringUtils.formatResourceId(contentModel.resourceId));
                                        } else if (contentModel.bookId != 0) {
                                            GrowingIOTracker.trackShareChannel("书籍详情页", "海报", contentModel.title, StringUtils.formatId(contentModel.bookId));
                                        }
                                    }
                                    return true;
                                }
                            }).setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    if(StringUtils.isNotEmpty(pageId)) {
                                        UbtCollector.trackShareDismiss(pageId, String.valueOf(contentModel.bookId),
                                                StringUtils.formatId(contentModel.fragmentId),
                                                String.valueOf(contentModel.programId),
                                                String.valueOf(contentModel.albumId), "","","",
                                                contentModel.resourceId,"");
                                    }
                                    // With source now empty, later getPageId calls for resource
                                    // content return 15 instead of 28 or 33, so only the share
                                    // made while the source was still set is attributed to the
                                    // source screen.
                                    source = "";
                                }
                            }).build();
                    sharePopupWindow.show();

                    // The open click is tracked only when getPageId is non-empty, which for
                    // resource content requires a non-null source.
                    if (StringUtils.isNotEmpty(getPageId())) {
                        //UBT
                        UbtCollector.trackShareClick(getPageId(), String.valueOf(contentModel.bookId),
                                StringUtils.formatId(contentModel.fragmentId),
                                String.valueOf(contentModel.programId),
                                String.valueOf(contentModel.albumId),  "","","","",
                               contentModel.resourceId);
                    }

                    // The share-open event is recorded only for content outside an album.
                    if (contentModel.albumId == 0) {
                        AudioEventTracker.trackShareOpen(currentFragmentId);
                    }
                }
            }
        }
    }

    /**
     * Share content to specified platform
     *
     * @param platform {@link SHARE_MEDIA} type of platform
     * @param pageId   UBT page id of this content
     */
    private void shareToPlatform(SHARE_MEDIA platform, final String pageId) {
        // The click is tracked with getPageId() as it is now, while the result and cancel
        // callbacks below use the pageId captured when the popup opened.
        if (StringUtils.isNotEmpty(getPageId())) {
            // UBT
            UbtCollector.trackSharePlatformClick(getPageId(), String.valueOf(contentModel.bookId),
                    StringUtils.formatId(contentModel.fragmentId),
                    String.valueOf(contentModel.programId),
                    String.valueOf(contentModel.albumId),  UmengSocialManager.convertToShareCustomEventType(platform) ,"","","","",
                    StringUtils.isNotEmpty(contentModel.resourceId) ? contentModel.resourceId : "");
        }
        if (contentModel.albumId != 0) {
            GrowingIOTracker.trackShareChannel("专辑片段详情页", UmengSocialManager.convertToSharePlatformName(platform), contentModel.title, StringUtils.formatId(contentModel.programId));
        } else {
            if (StringUtils.isEmpty(contentModel.resourceId)) {
                GrowingIOTracker.trackShareChannel("书籍详情页", UmengSocialManager.convertToSharePlatformName(platform), contentModel.title, StringUtils.formatId(contentModel.bookId));
            } else {
                GrowingIOTracker.trackShareChannel("发现图文详情页", UmengSocialManager.convertToSharePlatformName(platform), contentModel.title, StringUtils.formatResourceId(contentModel.resourceId));
            }
        }
        //埋点
        AudioEventTracker.trackSharePlatform(currentFragmentId, UmengSocialManager.convertToShareType(platform));
        // A non-empty custom share title or subtitle replaces the content title or summary; with
        // no custom titles object, or an empty field, the model's own text is used.
        UmengSocialManager.getInstance()
                .open(getContext())
                .setShareWeb(contentModel.shareCustomTitles != null ? TextUtils.isEmpty(contentModel.shareCustomTitles.shareTitle)?contentModel.title:contentModel.shareCustomTitles.shareTitle : contentModel.title,
                        contentModel.shareCustomTitles != null ? TextUtils.isEmpty(contentModel.shareCustomTitles.shareSubTitle)?contentModel.summary:contentModel.shareCustomTitles.shareSubTitle : contentModel.summary,
                        contentModel.shareImageUrl, R.mipmap.daily_recommend_icon, contentModel.shareLink, platform)
                .result(new UmengSocialManager.ShareResult() {
                    @Override
                    public void onResult(SHARE_MEDIA shareMedia) {
                        //UBT
                        if (StringUtils.isNotEmpty(pageId)) {
                            UbtCollector.trackShareResult(pageId, String.valueOf(contentModel.bookId),
                                    StringUtils.formatId(contentModel.fragmentId),
                                    String.valueOf(contentModel.programId),
                                    String.valueOf(contentModel.albumId), UmengSocialManager.convertToShareCustomEventType(shareMedia),"","","",
                                    StringUtils.isNotEmpty(contentModel.resourceId) ? contentModel.resourceId : "","");
                        }
                        //埋点
                        AudioEventTracker.trackShareSuccess(currentFragmentId, getShareSourceType(), UmengSocialManager.convertToShareType(shareMedia));
                        // Successful shares of resource content are also recorded locally by
                        // resource id.
                        if (StringUtils.isNotEmpty(contentModel.resourceId)) {
                            ShareRecordUtils.recordShare(getContext(), contentModel.resourceId);
                        }
                        // Result, error and cancel all end in resumeVideo, so the visible video is
                        // resumed whatever the outcome.
                        resumeVideo();
                    }
                }).error(new UmengSocialManager.ShareError() {
                    @Override
                    public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                        resumeVideo();
                    }
                }).cancel(new UmengSocialManager.ShareCancel() {
                    @Override
                    public void onCancel(SHARE_MEDIA shareMedia) {
                        resumeVideo();
                        //UBT
                        if (StringUtils.isNotEmpty(pageId)) {
                            UbtCollector.trackShareCancel(pageId, String.valueOf(contentModel.bookId),
                                    StringUtils.formatId(contentModel.fragmentId),
                                    String.valueOf(contentModel.programId),
                                    String.valueOf(contentModel.albumId), UmengSocialManager.convertToShareCustomEventType(shareMedia),
                                    "", "", "", StringUtils.isNotEmpty(contentModel.resourceId) ? contentModel.resourceId : "", "");
                        }
                    }
                }).share();
    }

    /**
     * Worked through: album content gives 1; content without a resource id gives 16; resource
     * content gives an empty string when source is null, 28 from DictionaryFragment, 33 from
     * FindRecommendFragment and 15 for any other source. Callers skip UBT share events when the
     * result is empty. Requires a loaded contentModel.
     */
    public String getPageId() {
        return contentModel.albumId != 0 ? "1" : (StringUtils.isEmpty(contentModel.resourceId) ? "16" : (
                source == null ? "" : (source.equals(DictionaryFragment.class.getSimpleName()) ?
                        "28" : (source.equals(FindRecommendFragment.class.getSimpleName()) ?
                        "33" : "15"))));
    }

    /**
     * Share source type: 2 for album content, 1 for book content without a resource id, 3 for
     * resource content.
     */
    public String getShareSourceType() {
        return contentModel.albumId != 0 ? "2" : (StringUtils.isEmpty(contentModel.resourceId) ? "1" : "3");
    }

    /**
     * Resume video fragment if can resume on show.
     */
    private void resumeVideo() {
        // Only the visible page counts; a video whose resumeOnShow flag is false is resumed here,
        // otherwise resuming is left to the fragment itself.
        Fragment fragment = getCurrentFragment();
        if (fragment != null && fragment instanceof VideoFragment) {
            VideoFragment videoFragment = (VideoFragment) fragment;
            if (!videoFragment.resumeOnShow) {
                videoFragment.resumePlayback();
            }
        }
    }

    @Override
    public boolean isBottomBarVisible() {
        return false;
    }

    /**
     * Build intent of certain content.
     *
     * @param context    Context instance
     * @param fragmentId Fragment ID
     * @return Intent
     */
    public static Intent buildIntent(Context context, long fragmentId) {
        // Album and program ids default to 0 and no action is set, so the screen opens as book
        // content on the given fragment.
        return buildIntent(context, 0, 0, fragmentId, null);
    }

    /**
     * Build intent of certain action of given content.
     *
     * @param context    Context instance
     * @param fragmentId Fragment ID
     * @param action     Action target, one of {@link ContentAction#AUTO_PLAY}, {@link ContentAction#COMMENT_LIST}, {@link ContentAction#SHARE}, or null
     * @return Intent
     */
    public static Intent buildIntent(Context context, long fragmentId, String action) {
        return buildIntent(context, 0, 0, fragmentId, action);
    }

    /**
     * Build intent of certain content.
     *
     * @param context    Context instance
     * @param albumId    Album ID
     * @param programId  Program ID
     * @param fragmentId Fragment ID
     * @return Intent
     */
    public static Intent buildIntent(Context context, long albumId, long programId, long fragmentId) {
        return buildIntent(context, albumId, programId, fragmentId, null);
    }

    /**
     * Build intent of certain action of given content.
     *
     * @param context    Context instance
     * @param albumId    Album ID
     * @param programId  Program ID
     * @param fragmentId Fragment ID
     * @param action     Action target, one of {@link ContentAction#AUTO_PLAY}, {@link ContentAction#COMMENT_LIST}, {@link ContentAction#SHARE}, or null
     * @return Intent
     */
    public static Intent buildIntent(Context context, long albumId, long programId, long fragmentId, String action) {
        // The action extra may be null; parseIntent then skips both action switches.
        Intent intent = new Intent(context, ContentDetailActivity.class);
        intent.putExtra(EXTRA_ALBUM_ID, albumId);
        intent.putExtra(EXTRA_PROGRAM_ID, programId);
        intent.putExtra(EXTRA_FRAGMENT_ID, fragmentId);
        intent.putExtra(EXTRA_TO_DO_TARGET, action);
        return intent;
    }

    /**
     * Same as the five-argument overload plus EXTRA_SOURCE, which parseIntent uses to decide
     * auto-play and getPageId uses for tracking.
     */
    public static Intent buildIntent(Context context, long albumId, long programId, long fragmentId, String action, String source) {
        Intent intent = new Intent(context, ContentDetailActivity.class);
        intent.putExtra(EXTRA_ALBUM_ID, albumId);
        intent.putExtra(EXTRA_PROGRAM_ID, programId);
        intent.putExtra(EXTRA_FRAGMENT_ID, fragmentId);
        intent.putExtra(EXTRA_TO_DO_TARGET, action);
        intent.putExtra(EXTRA_SOURCE, source);
        return intent;
    }

    public static void startContent(FragmentActivity activity, long albumId, long programId, long fragmentId) {
        // For a logged-in user the saved read record, if any, replaces fragmentId, so the content
        // reopens on the fragment saved by saveReadRecord. The fallback query runs only when the
        // exact query finds nothing; a record without a fragment id leaves the argument unchanged.
        if (UserService.getInstance().isLoggedIn()) {
            ReadTypeDao readTypeDao = ReadTypeDao.getInstance();
            String uid = String.valueOf(UserService.getInstance().getUserBean().getUid());
            ReadTypeTB record = readTypeDao.queryRecord(programId, albumId, fragmentId, uid);
            if (record == null) {
                record = readTypeDao.queryRecordFallback(programId, albumId, fragmentId, uid);
            }

            if (record != null && record.getFragmentId() != null) {
                fragmentId = record.getFragmentId();
            }
        }

        activity.startActivity(buildIntent(activity, albumId, programId, fragmentId));
    }

    /**
     * Resource content carries no album, program or fragment id, so those extras read as 0 in
     * parseIntent.
     */
    public static Intent buildIntent(Context context, String resourceId, String action, String source) {
        Intent intent = new Intent(context, ContentDetailActivity.class);
        intent.putExtra(EXTRA_RESOURCE_ID, resourceId);
        intent.putExtra(EXTRA_TO_DO_TARGET, action);
        intent.putExtra(EXTRA_SOURCE, source);
        return intent;
    }

    /**
     * Starts resource content directly, with the same three extras that buildIntent(context,
     * resourceId, action, source) sets.
     */
    public static void startContent(FragmentActivity activity, String resourceId, String action, String source) {
        Intent intent = new Intent(activity, ContentDetailActivity.class);
        intent.putExtra(EXTRA_RESOURCE_ID, resourceId);
        intent.putExtra(EXTRA_TO_DO_TARGET, action);
        intent.putExtra(EXTRA_SOURCE, source);
        activity.startActivity(intent);
    }

    /**
     * 为登录用户保存该内容的音频和视频片段ID
     */
    private void saveReadRecord() {
        // Skipped for guests and for content with no album, program or book id. An existing record
        // for the same ids and user is never overwritten, so the first pairing saved is the one
        // kept.
        if(!UserService.getInstance().isLoggedIn()
                || (albumId == 0 && programId == 0 && contentModel.bookId == 0)){
            return;
        }
        ReadTypeDao readTypeDao = ReadTypeDao.getInstance();
        String uid = String.valueOf(UserService.getInstance().getUserBean().getUid());
        ReadTypeTB readRecord = readTypeDao.checkRecordExists(programId, albumId, contentModel.bookId, uid);
        if(readRecord != null){
            return;
        }
        ReadTypeTB modeTb = new ReadTypeTB();
        modeTb.setAlbumId(albumId);
        modeTb.setBookId(contentModel.bookId);
        modeTb.setProgramId(programId);
        modeTb.setUid(uid);
        // Type 2 stores the current fragment as audio and the first type 3 sibling as video; type
        // 3 does the reverse. Other types are saved without setting either fragment id.
        if(contentModel.type == 2){
            modeTb.setAudioFragmentId(currentFragmentId);
            if(contentModel.otherContents != null && contentModel.otherContents.size() >0){
                for (ContentDetailModel.OtherContent model : contentModel.otherContents) {
                    if(model.type == 3){
                        modeTb.setVideoFragmentId(model.fragmentId);
                        break;
                    }
                }
            }
        }
        if(contentModel.type == 3){
            modeTb.setVideoFragmentId(currentFragmentId);
            if(contentModel.otherContents != null && contentModel.otherContents.size() >0){
                for (ContentDetailModel.OtherContent model : contentModel.otherContents) {
                    if(model.type == 2){
                        modeTb.setAudioFragmentId(model.fragmentId);
                        break;
                    }
                }
            }
        }
        readTypeDao.saveRecord(modeTb);
    }

    @Subscribe
    public void onContentShareEvent(ContentShareEvent event) {
        // Only events for this album and fragment are handled, and only while a tab page is
        // showing.
        if (albumId == event.getAlbumId() && currentFragmentId == event.getFragmentId()) {
            Fragment fragment = getCurrentFragment();
            if (fragment != null) {
                switch (event.getEventType()) {
                    // Event type 2 shows the share sheet only when consumePendingPlay on an audio
                    // page, or consumeResumeOnShow on a video page, returns true.
                    case 2: {
                        boolean shouldShowShareFragment = false;
                        if (fragment instanceof AudioFragment) {
                            shouldShowShareFragment = ((AudioFragment) fragment).consumePendingPlay();
                        } else if (fragment instanceof VideoFragment) {
                            shouldShowShareFragment = ((VideoFragment) fragment).consumeResumeOnShow();
                        }

                        if (shouldShowShareFragment) {
                            showShareFragment(event.getShareModel());
                        }
                        break;
                    }
                    // Event type 4 hands the share model to an audio page when the activity is not
                    // alive; in every other case the share sheet is shown now.
                    case 4: {
                        if (fragment instanceof AudioFragment && !ActivityChecker.isAlive(getContext())) {
                            final AudioFragment audioFragment = (AudioFragment) fragment;
                            audioFragment.setShareModel(event.getShareModel());
                            break;
                        }
                        showShareFragment(event.getShareModel());
                        break;
                    }
                }
            }
        }
    }

    @Subscribe
    public void onAutoPlayMediaEvent(AudioSelectEvent event) {
        final long albumId = event.getAlbumId();
        final long programId = event.getProgramId();
        final long fragmentId = event.getFragmentId();
        final String idResourceId = event.getResourceId();
        final int playType = event.getPlayType();

        // Collapses an expanded layout first, before choosing between playing in place and
        // relaunching.
        onScrollStarted();
        boolean shouldReloadContent = false;

        // Content types: 0 book, 1 album, 2 article
        int newContentType = ContentIdentityUtils.matchType(idResourceId, albumId);
        int currentContentType = ContentIdentityUtils.matchType(resourceId, this.albumId);
        int tabIndex = ContentIdentityUtils.indexOfTab(fragmentId, tabModels);

        // Book content stays in place when the current content is also a book and the fragment is
        // one of its tabs. Album content stays when album, program and tab all match. Resource
        // content stays whenever the resource id is the same. Any mismatch relaunches.
        switch (newContentType) {
            case 0: {
                if (currentContentType == 0 && tabIndex != -1) {
                    mViewPager.setCurrentItem(tabIndex);
                } else {
                    shouldReloadContent = true;
                }
                break;
            }
            case 1: {
                if (albumId == this.albumId && programId == this.programId && tabIndex != -1) {
                    mViewPager.setCurrentItem(tabIndex);
                } else {
                    shouldReloadContent = true;
                }
                break;
            }
            case 2: {
                if (!idResourceId.equals(resourceId)) {
                    shouldReloadContent = true;
                }
                break;
            }
        }

        // The new screen goes through the normal startup path with AUTO_PLAY set; resource content
        // is opened by resource id, everything else by album, program and fragment id.
        if (shouldReloadContent) {
            if (!StringUtils.isEmpty(idResourceId)) {
                // article
                startContent(getContext(), idResourceId, ContentAction.AUTO_PLAY, "");
            } else {
                // album or book
                getContext().startActivity(buildIntent(getContext(), albumId, programId, fragmentId, ContentAction.AUTO_PLAY));
            }
            // finish activity so that it won't be shown when back pressed
            finishWithoutAnimation();
        } else {
            // Same content: start the matching player in place. The audio page is skipped for play
            // types 1 and 3, and fragment type 3 means the single audio view.
            Fragment fragment = getCurrentFragment();
            int fragmentType = ContentIdentityUtils.fragmentType(fragment, isSingleAudioMode());
            switch (fragmentType) {
                case 0: {
                    if (playType != 1 && playType != 3) {
                        ((AudioFragment) fragment).onClickPlay();
                    }
                    break;
                }
                case 1: {
                    ((VideoFragment) fragment).onClickPlay();
                    break;
                }
                case 3: {
                    if (singleAudioFragment != null) {
                        singleAudioFragment.onClickPlay();
                    }
                    break;
                }
            }
        }
    }


    @Subscribe
    public void onUpdateContentActivtiyEvent(ContentUpdateEvent event) {
        final String action = event.getAction();
        final long albumId = event.getAlbumId();
        final long programId = event.getProgramId();
        final long fragmentId = event.getFragmentId();
        final String resourceId = event.getResourceId();
        // TARGET_UPDATE_CONTENT swaps the ids and reloads in place only when the content differs.
        // The next/previous button action refreshes the controls and the list icon. The play
        // next/previous action relaunches with AUTO_PLAY only when the current content is in the
        // matching list manager.
        switch (action) {
            case "TARGET_UPDATE_CONTENT": {
                if (!ContentIdentityUtils.isSameContent(resourceId, this.resourceId, fragmentId, this.currentFragmentId)) {
                    this.albumId = albumId;
                    this.programId = programId;
                    this.currentFragmentId = fragmentId;
                    this.resourceId = resourceId;
                    reloadContent();
                }
                break;
            }
            case "TARGET_UPDATE_NEXT_PREVIOUS_BUTTON": {
                playNextLoad();
                refreshAudioToolbar();
                break;
            }
            case "TARGET_PLAY_NEXT_PREVIOUS_AUDIO": {
                // Content types: 0 book, 1 album, 2 article
                switch (ContentIdentityUtils.matchType(this.resourceId, this.albumId)) {
                    case 0: {
                        // For a video detail (type 3) the first tab's fragment id is checked
                        // instead of the model's own.
                        long fragId = contentModel.fragmentId;
                        if (contentModel.type == 3) {
                            fragId = ContentIdentityUtils.getFirstFragmentId(tabModels);
                        }
                        if (AudioListManager.getInstance().existed(fragId, 0)) {
                            // The new screen is opened with the event's ids, which shadow the
                            // fields here, not with this activity's ids.
                            getContext().startActivity(buildIntent(getContext(), albumId, programId, fragmentId, ContentAction.AUTO_PLAY));
                            finishWithoutAnimation();
                        }
                        break;
                    }
                    case 1: {
                        long fragId = contentModel.fragmentId;
                        if (contentModel.type == 3) {
                            fragId = ContentIdentityUtils.getFirstFragmentId(tabModels);
                        }
                        if (ProgramListManager.getInstance().existed(fragId)) {
                            getContext().startActivity(buildIntent(getContext(), albumId, programId, fragmentId, ContentAction.AUTO_PLAY));
                            finishWithoutAnimation();
                        }
                        break;
                    }
                    case 2: {
                        if (DailyRecommendListManager.getInstance().existed(this.resourceId)) {
                            // The check uses this activity's resource id, while the new screen is
                            // opened with the event's resource id.
                            startContent(getContext(), resourceId, ContentAction.AUTO_PLAY, "");
                            finishWithoutAnimation();
                        }
                        break;
                    }
                }
                break;
            }
        }
    }

    /**覆盖切换**/
    private void finishWithoutAnimation() {
        // overridePendingTransition right after finish replaces the exit animation with none, so a
        // relaunch looks like an in-place switch.
        finish();
        overridePendingTransition(0, 0);
    }

    private void refreshAudioToolbar() {
        if (audioToolbarFragment != null) {
            audioToolbarFragment.updateAudioListIcon();
        }
    }

    /**
     * A VIP purchase elsewhere changes what the user may play, so the detail is reloaded to pick
     * up the new URL and hints.
     */
    @Subscribe
    public void openVipSuccessEvent(OpenVipEvent event) {
        reloadContent();
    }

    @Subscribe
    public void purchaseSuccessEvent(PurchaseSuccessEvent event) {
        // Only purchases of this album count. The event tag shows which button started it: the
        // download dialog's tag queues REQ_PURCHASE_BOOK, which resumes the download, and the
        // album button's tag queues REQ_PURCHASE_ALBUM. The program list is marked bought and
        // reloaded either way.
        if (contentModel.albumId == event.getAlbumId()) {
            sendAlbumBoughtBroadcast();
            if ((ContentDetailActivity.class.getName() + REQ_PURCHASE_BOOK).equals(event.getTag())) {
                pendingAction = REQ_PURCHASE_BOOK;
            }else if((ContentDetailActivity.class.getName() + REQ_PURCHASE_ALBUM).equals(event.getTag())){
                pendingAction = REQ_PURCHASE_ALBUM;
            }
            ProgramListManager.getInstance().setPurchased(contentModel.albumId, true);
            albumPlayPresenter.loadAlbumPlayList(contentModel.albumId);
            reloadContent();
        }
    }

    /**
     * Local broadcast with action album_bought and the album id as a long extra, for other screens
     * of the app that listen for it.
     */
    private void sendAlbumBoughtBroadcast(){
        Intent intent = new Intent();
        intent.setAction("album_bought");
        intent.putExtra("albumId", contentModel.albumId);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    private void initFragments() {
        webViewFragment = ContentWebViewFragment.newInstance();
        bottomFragment = ContentBottomFragment.newInstance();
        configFragment = ContentConfigFragment.newInstance();
        audioToolbarFragment = ContentAudioToolbarFragment.newInstance();
        singleAudioFragment = ContentSingleAudioFragment.newInstance();
        operateFragment = ContentOperateFragment.newInstance();

        // Each child fragment goes into its own frame container; the transaction commits
        // asynchronously, after onCreate has already asked the presenter for the detail.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(mFlWebView.getId(), webViewFragment);
        fragmentTransaction.add(mFlBottom.getId(), bottomFragment);
        fragmentTransaction.add(mFlConfig.getId(), configFragment);
        fragmentTransaction.add(mFlAudioToolbar.getId(), audioToolbarFragment);
        fragmentTransaction.add(mFlSingleAudio.getId(), singleAudioFragment);
        fragmentTransaction.add(mFlOperate.getId(), operateFragment);
        // commitAllowingStateLoss lets the commit go ahead even if the activity state has already
        // been saved.
        fragmentTransaction.commitAllowingStateLoss();
        // Ignore web view from GrowingIO
        GrowingIO.getInstance().ignoreFragment(getContext(), webViewFragment);

    }

    /**
     * Initialize presenters
     */
    private void initPresenters() {
        // All three presenters take this activity as context and as view, so their results arrive
        // through the callbacks implemented here.
        contentPresenter = new AudioPlayPresenter(this, this, true, true);
        albumPlayPresenter = new AlbumPlayListPresenter(this, this);
        dailyRecommendPresenter = new DailyRecommendPresenterImpl(this, this);
    }

    /**
     * Loads by ids without clearing any state; used for tab swipes when the sibling model is not
     * in modelCache.
     */
    private void requestContent() {
        contentPresenter.loadContent(albumId, programId, currentFragmentId);
    }

    private void reloadContent() {
        // Full reset before a load: the scroll view regains its bottom constraint, and tabs,
        // cached models and pages are dropped. The adapter is then notified so old pages are
        // removed through destroyItem. Resource content loads by resource id, everything else by
        // album, program and fragment id.
        resetScrollConstraints();
        isTabSwitching = false;
        tabModels.clear();
        modelCache.clear();
        tabFragments.clear();
        pagerAdapter.notifyDataSetChanged();
        if(StringUtils.isEmpty(resourceId)) {
            contentPresenter.loadContent(albumId, programId, currentFragmentId);
        }else{
            contentPresenter.loadContentByResource(resourceId);
        }
    }

    /**
     * Reload with autoPlay on, so the player bound in bindFragmentContent starts by itself.
     */
    private void autoPlayContent() {
        autoPlay = true;
        reloadContent();
    }

    /**
     * Pages come straight from the shared tabFragments list, which setupTabPager refills and
     * reloadContent clears.
     */
    private class FragmentListAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter tags and looks up attached fragments by item id. An id taken
            // from the instance identity gives a new fragment object a new entry instead of
            // reusing the old fragment at the same position.
            return System.identityHashCode(fragments.get(position));
        }

        /**
         * A page dropped by a reload is removed, not only detached, so the old fragments and their
         * receivers do not pile up.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (fragments.contains(object)) {
                super.destroyItem(container, position, object);
            } else {
                getSupportFragmentManager().beginTransaction().remove((Fragment) object).commitAllowingStateLoss();
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every page be destroyed and created again on
            // notifyDataSetChanged, which setupTabPager and reloadContent rely on.
            return PagerAdapter.POSITION_NONE;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the storage permission screen started by requestDownload: result 0
        // starts the download, any other result shows the denied toast. Result 7790 from the VIP
        // page is only tracked and flushed. Result 5445, checked for any request code, is tracked,
        // stops audio and reloads.
        if (requestCode == 0) {// Permission request callback
            if (resultCode == 0) {
                startDownload();
            } else {
                showDownloadPermissionDenied();
            }
        } else if (requestCode == REQ_VIP_RESULT && resultCode == 7790) {
            AudioEventTracker.trackVipPaid();
            UbtCollector.flush();
        } else if (resultCode == 5445) {
            //UBT
            UbtCollector.trackVipResult("1", String.valueOf(contentModel.bookId), String.valueOf(contentModel.fragmentId), "", "" ,"");
            AudioService.stopAudioWithHideFloatView(false);
            reloadContent();
        }
    }

    /**
     * Sets the login snapshot to true so onResume does not reload a second time, stores the
     * request code as pendingAction, and reloads so onDetailLoaded can resume the interrupted
     * step.
     */
    @Override
    protected void onLoginResult(int requestCode) {
        super.onLoginResult(requestCode);
        isVipCached = true;
        pendingAction = requestCode;
        reloadContent();
    }

    private void showDownloadPermissionDenied() {
        // The device check picks one of two permission-denied messages.
        int resId = StatusBarUtils.isEmuiDevice() ? R.string.download_permission_denied_emui : R.string.download_permission_denied;
        ToastUtils.showToast(getContext(), resId);
    }

    @Override
    public void onDetailLoaded(ContentDetailModel model) {
        mLoadFailedView.setVisibility(View.GONE);
        // Cached under the model's own fragment id, so swiping back to this tab later reuses it.
        modelCache.put(model.fragmentId, model);
        contentModel = model;

        // Resolve media resource URL
        if (contentModel.memberOnly) {
            // && binds tighter than ||, so a logged-in VIP or bought content gets a resolved URL;
            // hasBought alone is enough even for a guest. Member-only content matching neither
            // keeps whatever finalMediaUrl it had.
            if (UserService.getInstance().isLoggedIn() && Boolean.TRUE.equals(UserService.getInstance().getUserBean().getIs_vip()) || model.hasBought) {
                // VIP user or bought content, configure URL
                contentModel.finalMediaUrl = FinalUrlResolver.getInstance().resolveUrl(AppContextHolder.getAppContext(), model.resourceId, model.secondId, contentModel.albumId, contentModel.fragmentId);
            }
        } else {
            contentModel.finalMediaUrl = FinalUrlResolver.getInstance().resolveUrl(AppContextHolder.getAppContext(), model.resourceId, model.secondId, contentModel.albumId, contentModel.fragmentId);
        }


        // With no URL resolved yet, the first listed media URL is tried; resolveMediaUrl still
        // returns null for an unknown scheme.
        if (contentModel.finalMediaUrl == null && contentModel.mediaUrls != null && !contentModel.mediaUrls.isEmpty()) {
            // Resolve the first URL to a playable one.
            contentModel.finalMediaUrl = resolveMediaUrl(contentModel.mediaUrls.get(0));
        }

        boolean hideVideo = false;
        // Logged-in users with status 0 opening book content get the seven-day VIP offer. autoPlay
        // is turned off, hideVideo suppresses the VIP dialogs resumed below, and fromBroadcast
        // stops the offer on later loads.
        if(UserService.getInstance().isLoggedIn() && "0".equals(UserService.getInstance().getUserBean().getUserStatus())
                && contentModel.bookId != 0 && !fromBroadcast){
            hideVideo = true;
            //UBT
            UbtCollector.trackVipCheck("2", "u116");
            ReceiveSevenVipDayFragment.show(getContext(),ContentDetailActivity.class.getSimpleName());
            //不打开播放
            autoPlay = false;
            fromBroadcast = true;
        }

        updateContentViews();

        // Reset tab switching flag
        isTabSwitching = false;
        // Runs the deferred step after the views are built and resets it to 0 so it runs once;
        // codes with no case here stay in pendingAction.
        switch (pendingAction) {
            case TAB_AUDIO_CODE: {
                pendingAction = 0;
                openAudioList();
                break;
            }
            case TAB_COMMENT_CODE: {
                pendingAction = 0;
                bottomFragment.onClickComment();
                break;
            }
            case TAB_SHARE_CODE: {
                pendingAction = 0;
                // The share popup is shown 1000 ms after the detail arrives, later than the view
                // updates made above.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showShareDialog();
                    }
                }, 1000);
                break;
            }
            case ACTION_FAVORITE: {
                pendingAction = 0;
                bottomFragment.onClickFavorite();
                break;
            }
            case ACTION_LIKE: {
                pendingAction = 0;
                bottomFragment.onClickLike();
                break;
            }
            // Steps that needed a login, the VIP page or a purchase before downloading resume the
            // download; with hideVideo set, requestDownload suppresses its VIP dialog.
            case REQ_LIKE:
            case REQ_VIP_LOGIN:
            case REQ_PURCHASE_BOOK: {
                pendingAction = 0;
                requestDownload(!hideVideo);
                break;
            }
            // A login started from the VIP button reopens the VIP page, unless the seven-day offer
            // was just shown.
            case REQ_PLAY_AUDIO: {
                pendingAction = 0;
                if(!hideVideo) {
                    onClickOpenVip();
                }
                break;
            }
            // A login started from the album purchase button resumes that purchase.
            case REQ_FAVORITE: {
                pendingAction = 0;
                onClickPurchaseAlbum();
                break;
            }
        }
        // Runs after every load, but saveReadRecord writes only the first record for each content
        // and user.
        saveReadRecord();

        // The gift button shows only for a full VIP (VIP and not on trial) viewing book content; a
        // null VIP or trial flag counts as false.
        boolean isVip = UserService.getInstance().getUserBean().getIs_vip() != null && UserService.getInstance().getUserBean().getIs_vip();
        boolean isTral = isVip && UserService.getInstance().getUserBean().getIs_trial() != null && UserService.getInstance().getUserBean().getIs_trial();
        //设置礼品button
        if(isVip&&!isTral&&contentModel.bookId!=0){
            mTitleView.setRightButton2Image(R.mipmap.icon_detail_gift);
        }else{
            mTitleView.hideRightButton2();
        }
        //growingIO记录bookId和documentTitle(绑定属性)
        if(contentModel.bookId > 0) {
            GrowingIOTracker.setBookVariables(contentModel.bindingTitle, "" + contentModel.bookId);
        }
    }

    @Override
    public void onDetailError(Throwable t) {
        // The empty view is shown, and the title keeps only its main right button, whose share
        // icon was set in initViews.
        mEmptyView.setVisibility(View.VISIBLE);
        mTitleView.hideRightButtons();
        mTitleView.setRightButtonVisible(true);
    }

    private void updateContentViews() {

        // Page tracking runs once per load, guarded by pageLogged; resource content, program
        // content and book content each report their own page type.
        if (contentModel != null && !pageLogged) {
            pageLogged = true;
            if (StringUtils.isNotEmpty(contentModel.resourceId)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        GrowingIO.getInstance().setPageVariable(getContext(), "article_detail_page_var", contentModel.title);
                        LogUtils.log("article_detail_page_var————" + contentModel.title);
                    }
                }).run();
                GrowingIOTracker.trackArticleView(contentModel.title, contentModel.firstClassifyName, contentModel.secondClassifyName, contentModel.resourceId);
                //发现页 UBT
                UbtCollector.trackPage("2", "", "", "", "", contentModel.resourceId);

            } else if (contentModel.programId > 0) {
                GrowingIOTracker.trackContentView("专辑", String.valueOf(contentModel.title), String.valueOf(contentModel.programId), SourceUtils.mapSource(source));
                //专辑 program 内容详情页 UBT
                UbtCollector.trackPage("3", "", String.valueOf(contentModel.fragmentId), String.valueOf(contentModel.programId), String.valueOf(contentModel.albumId), "");
            } else if (contentModel.bookId > 0) {
                GrowingIOTracker.trackContentView("书籍", String.valueOf(contentModel.title), String.valueOf(contentModel.bookId), SourceUtils.mapSource(source));
                //书籍详情页 UBT
                UbtCollector.trackPage("1", String.valueOf(contentModel.bookId), String.valueOf(contentModel.fragmentId), "", "", "");
            }
        }


        // The bottom bar always gets the new model, on full loads and on tab swipes alike.
        bottomFragment.setDetailModel(contentModel);


        // A full load rebuilds tabs, the hint strip and the media guideline. A tab swipe only
        // refreshes the audio toolbar for an audio model and reloads the web view with
        // isTabSwitching true.
        if (!isTabSwitching) {
            updateTabsAndViews();
            updatePurchaseHint();

            adjustGuidelineOnLayout();
        } else {
            if (contentModel != null && contentModel.type == 2) {
                audioToolbarFragment.setContentDetail(contentModel);
            }

            // Load web view data
            webViewFragment.loadContent(contentModel, isTabSwitching, null, 0, 0);
        }

        // Daily recommend neighbours are fetched only for content in that series that is not yet
        // in the cached list; the result arrives in onDailyRecommendLoaded.
        if(contentModel != null){
            //请求每日推荐音频数据列表
            if(contentModel.everyDayRecommandStatus && DailyRecommendListManager.getInstance().getDailyRecommendAudioById(resourceId) == null) {
                dailyRecommendPresenter.loadDailyRecommend(contentModel.secondId,1,3, resourceId, DailyRecommendActivity.SOURCE_CONTENT, true);
            }
        }

        // Called last, so the player receives the model, URL and autoPlay as resolved above.
        bindFragmentContent();

        // Update toolbar
        mFlAudioToolbar.setChildClickable(contentModel.type == 2);
    }


    private void adjustGuidelineOnLayout() {
        // Waits for one layout pass so real positions are known. It then sets the media-bottom
        // guideline to the scroll view top plus the pager bottom, minus the title height when the
        // title is shown and scrolling is on. Example: 200 + 807 - 120 = 887. The listener removes
        // itself, so each call runs once.
        mClRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //移除观察者
                mClRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                constraintSet.setGuidelineBegin(mGuidelineMediaViewBottom.getId(), mScrollView.getTop() + mViewPager.getBottom() - (mTvContentTitle.getVisibility() != View.GONE && mScrollView.getScrollEnable() ? mTvContentTitle.getHeight() : 0));
                constraintSet.applyTo(mClRoot);
            }
        });
    }

    private void updateTabsAndViews() {
        // If an earlier layout left mClContent outside the scroll view, it is moved back in before
        // the tabs are rebuilt.
        if (!(mClContent.getParent() instanceof ScrollView)) {

            ((ViewGroup) mClContent.getParent()).removeView(mClContent);
            mScrollView.addView(mClContent);
        }
        // Type 1 content keeps the tab list as it is, which is empty after reloadContent.
        if (contentModel.type != 1) {
            tabModels = buildTabModels(contentModel);
        }

        // Update title
        updateContentTitle();
        mTitleView.setVariableTitleText(contentModel.title);
        mTitleView.setScrollProgress(isPlayerExpanded ? 1f : 0f);

        // Update tab view
        if (tabModels.size() > 1) {
            // The tab row shows only with two or more tabs, and the selected tab follows the model
            // type: audio when the type is 2, video otherwise.
            mLlTab.setVisibility(View.VISIBLE);
            updateTabSelection(contentModel.type == 2);
        }else{
            mLlTab.setVisibility(View.GONE);
        }
        //Update singleAudioFragment
        if(isSingleAudioMode()) {
            // Three layouts: single audio mode uses the compact audio view and hides the pager;
            // any tabs use the pager; no tabs hides both and leaves only the text body.
            singleAudioFragment.setAudioData(contentModel.titleImageUrl, contentModel.finalMediaUrl, contentModel.fragmentId, contentModel.title, contentModel.albumId == 0 ? contentModel.bookCoverUrl : contentModel.albumCoverUrl,
                    contentModel.secondId, contentModel.resourceId, contentModel.albumId, contentModel.programId,
                    contentModel.bookId, contentModel.mediaFilesize, getDisplayDuration(), contentModel.trial, contentModel.memberOnly, contentModel.duration, autoPlay);
            mFlSingleAudio.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
        }else if(tabModels.size() > 0){
            mFlSingleAudio.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
            setupTabPager();
        }else{
            mFlSingleAudio.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
        }

        // Update audio toolbar
        if (isSingleAudioMode()) {
            // Audio content pins the toolbar right under the pager. Video content with siblings
            // places it after 100 ms, once heights are measured, overlapping the pager bottom by
            // the toolbar height. PageChangeListener moves it between these two positions while
            // swiping.
            mFlAudioToolbar.setVisibility(View.GONE);
        } else if (contentModel.type == 2) {
            audioToolbarFragment.setContentDetail(contentModel);
            mFlAudioToolbar.setVisibility(View.VISIBLE);
            // Constraint player to top.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(mClContent);
            // Side 3 is ConstraintSet.TOP: the toolbar top is tied to the pager top with a margin
            // equal to the pager height.
            constraintSet.connect(mFlAudioToolbar.getId(), 3, mViewPager.getId(), 3, mViewPager.getHeight());
            constraintSet.applyTo(mClContent);
        } else if(tabModels.size() > 1){
            final ConstraintSet constraintSet = new ConstraintSet();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mFlAudioToolbar.setVisibility(View.VISIBLE);
                    constraintSet.clone(mClContent);
                    constraintSet.connect(mFlAudioToolbar.getId(), 3, mViewPager.getId(), 3, mViewPager.getHeight() - mFlAudioToolbar.getHeight());
                    constraintSet.applyTo(mClContent);
                }
            }, 100);
        }else{
            mFlAudioToolbar.setVisibility(View.GONE);
        }

        // Update content config
        if (StringUtils.isEmpty(contentModel.resourceId) || StringUtils.isEmpty(contentModel.relationId)) {
            // The config panel needs both a resource id and a relation id; its top padding is 10
            // dp unless no media sits above it.
            mFlConfig.setVisibility(View.GONE);
        } else {
            configFragment.setDetailModel(contentModel);
            mFlConfig.setVisibility(View.VISIBLE);
            if (tabModels.size() == 0 && !isSingleAudioMode()) {
                mFlConfig.setPadding(0, 0, 0, 0);
            } else {
                mFlConfig.setPadding(0, DensityUtil.dpToPx(getContext(), 10), 0, 0);
            }
        }

        // The operate panel is hidden for type 1 content or an empty jump list, and fed the model
        // otherwise.
        if(contentModel.type == 1 || contentModel.jumpList == null ||  contentModel.jumpList.size() == 0){
            mFlOperate.setVisibility(View.GONE);
        }else{
            mFlOperate.setVisibility(View.VISIBLE);
            operateFragment.setDetailModel(contentModel);
        }

        // Adjust web view top view
        if (isSingleAudioMode()) {
            // Without a pager, the web view takes over the body through layoutDetailWhenReady.
            // With tabs, the web view loads normally and scrolls only when expanded, and
            // checkPullUpVisibility decides whether pulling up is possible.
            updateBackgroundVisibility();
            layoutDetailWhenReady();
        } else if(tabModels.size() != 0){
            if (mFlOperate.getVisibility() == View.VISIBLE) {
                mBgWebViewTop.setVisibility(View.GONE);
            } else {
                mBgWebViewTop.setVisibility(View.VISIBLE);
            }
            // Load data
            webViewFragment.loadContent(contentModel, isTabSwitching, null, 0, 0);
            webViewFragment.setScrollEnable(isPlayerExpanded);

            mScrollView.setVisibility(View.VISIBLE);
            checkPullUpVisibility();
        }else{
            mRlHint.setVisibility(View.GONE);
            updateBackgroundVisibility();
            layoutDetailWhenReady();
        }
    }

    private void updateBackgroundVisibility(){
        // The top background strip shows only under a visible config panel, and only while the
        // operate panel is hidden.
        if (mFlOperate.getVisibility() == View.VISIBLE) {
            mBgWebViewTop.setVisibility(View.GONE);
        } else if(mFlConfig.getVisibility() == View.VISIBLE){
            mBgWebViewTop.setVisibility(View.VISIBLE);
        }else {
            mBgWebViewTop.setVisibility(View.GONE);
        }
    }

    private void layoutDetailWhenReady(){
        // After the next layout, the web view gets mClContent with its measured height and the
        // title height, and its scrolling is enabled. The scroll view is then collapsed (bottom
        // constraint, side 4, cleared and height 0) and hidden. The listener removes itself, so
        // each call runs once.
        mClContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mClContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                webViewFragment.loadContent(contentModel, isTabSwitching, mClContent, mClContent.getMeasuredHeight(), mTvContentTitle.getMeasuredHeight());
                webViewFragment.setScrollEnable(true);
                constraintSet.clear(mScrollView.getId(), 4);
                constraintSet.constrainHeight(mScrollView.getId(), 0);
                constraintSet.applyTo(mClRoot);
                mScrollView.setVisibility(View.GONE);
            }
        });
    }

    private boolean isSingleAudioMode() {
        // True only with exactly one tab, audio type, a resource id, and no daily recommend
        // status. Requires a loaded contentModel.
        return tabModels.size() == 1 && contentModel.type == 2 && StringUtils.isNotEmpty(contentModel.resourceId) && !contentModel.everyDayRecommandStatus;
    }

    /**
     * Update selected tab
     *
     * @param isAudio Tab selection, or false for video
     */
    private void updateTabSelection(boolean isAudio) {
        mTabAudio.setSelected(isAudio);
        mTabAudioStrip.setSelected(isAudio);
        mTabVideo.setSelected(!isAudio);
        mTabVideoStrip.setSelected(!isAudio);
    }

    private void setupTabPager() {
        // The old listener is removed so listeners do not pile up across reloads; a new
        // PageChangeListener is added only when there is more than one tab.
        if (pageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(pageChangeListener);
        }
        if (tabModels.size() == 1) {
            mViewPager.addOnPageChangeListener(null);
        } else {
            pageChangeListener = new PageChangeListener();
            mViewPager.addOnPageChangeListener(pageChangeListener);
        }
        // One page per tab in tab order: AudioFragment for type 2, and VideoFragment with a
        // fullscreen handler for type 3; other types add no page.
        tabFragments.clear();
        for (int i = 0; i < tabModels.size(); i++) {
            final ContentTabModel tabModel = tabModels.get(i);
            if (tabModel.getType() == 2) {
                tabFragments.add(new AudioFragment());
            }
            if (tabModel.getType() == 3) {
                final VideoFragment videoFragment = new VideoFragment();
                videoFragment.setFullscreenListener(new FullscreenHandler());
                tabFragments.add(videoFragment);
            }
        }
        pagerAdapter.notifyDataSetChanged();
        // Select tab
        if(tabModels.size() > 1) {
            // Selects the tab of currentFragmentId; when the detail is a video, skipNextTabSelect
            // makes the onPageSelected this triggers return early.
            for (int i = 0; i < tabModels.size(); i++) {
                if (currentFragmentId == tabModels.get(i).getFragmentId()) {
                    skipNextTabSelect = contentModel.type == 3;
                    mViewPager.setCurrentItem(i);
                    break;
                }
            }
        }
    }

    public Fragment getCurrentFragment() {
        FragmentPagerAdapter pagerAdapter = (FragmentPagerAdapter) mViewPager.getAdapter();
        Fragment fragment=null;
        // Returns the list entry at the pager's current index, or null when there are no pages.
        if (pagerAdapter != null && pagerAdapter.getCount() != 0) {
            fragment = pagerAdapter.getItem(mViewPager.getCurrentItem());
        }
        return fragment;
    }

    public AudioFragment getAudioFragment() {
        FragmentPagerAdapter pagerAdapter = (FragmentPagerAdapter) mViewPager.getAdapter();
        // First audio page in pager order, or null; getVideoFragment below does the same for
        // video.
        if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                if (pagerAdapter.getItem(i) instanceof AudioFragment) {
                    return (AudioFragment) pagerAdapter.getItem(i);
                }
            }
        }
        return null;
    }

    public VideoFragment getVideoFragment() {
        FragmentPagerAdapter pagerAdapter = (FragmentPagerAdapter) mViewPager.getAdapter();
        if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                if (pagerAdapter.getItem(i) instanceof VideoFragment) {
                    return (VideoFragment) pagerAdapter.getItem(i);
                }
            }
        }
        return null;
    }

    /**
     * Convert detail model to tab models: audio first, then video, articles left out.
     *
     * @param model Detail model
     * @return List of tab model
     */
    private List<ContentTabModel> buildTabModels(ContentDetailModel model) {
        // Worked example: a video primary with audio and article siblings starts as [video, audio,
        // article]. Moving the first audio to the end gives [video, article, audio]; moving the
        // first video gives [article, audio, video]; removing the article leaves [audio, video].
        // Only the first entry of each type moves, and otherTypes mirrors list so indexOf finds
        // positions.
        List<ContentTabModel> list = new ArrayList<>();
        ArrayList<Integer> otherTypes = new ArrayList<>();// Types, parallel to list.
        // Primary content
        list.add(new ContentTabModel(model.fragmentId, model.type));
        otherTypes.add(model.type);
        // Video and audio content
        if (model.otherContents != null && model.otherContents.size() != 0) {
            for (ContentDetailModel.OtherContent content : model.otherContents) {
                list.add(new ContentTabModel(content.fragmentId, content.type));
                otherTypes.add(content.type);
            }
        }
        // Reorder audio type content
        if (otherTypes.contains(2)) {
            list.add(list.remove(otherTypes.indexOf(2)));
            otherTypes.add(otherTypes.remove(otherTypes.indexOf(2)));
        }
        // Reorder video type content
        if (otherTypes.contains(3)) {
            list.add(list.remove(otherTypes.indexOf(3)));
            otherTypes.add(otherTypes.remove(otherTypes.indexOf(3)));
        }
        // Filter out article model
        if (otherTypes.contains(1)) {
            list.remove(otherTypes.indexOf(1));
            otherTypes.remove(otherTypes.indexOf(1));
        }
        return list;
    }

    /**
     * Bind current fragment to current data model.
     */
    private void bindFragmentContent() {
        // Feeds only the visible page, and only once: an audio page that already has data or a
        // video page already prepared is left alone. The model type must match the page type, and
        // autoPlay is used up by whichever player gets bound.
        Fragment fragment = getCurrentFragment();
        if (fragment != null) {
            // The buy-book button shows for a logged-in user who is not a VIP and has unlocked but
            // not bought the book, together with the price.
            if (fragment instanceof AudioFragment && contentModel.type == 2 && !((AudioFragment) fragment).isDataLoaded()) {
                ((AudioFragment) fragment).setPlayData(contentModel.albumId > 0 ? contentModel.albumCoverUrl : contentModel.titleImageUrl, contentModel.finalMediaUrl,
                        contentModel.fragmentId,
                        contentModel.title,
                        contentModel.albumId == 0 ? contentModel.bookCoverUrl : contentModel.albumCoverUrl,
                        contentModel.summary,
                        contentModel.secondId,
                        contentModel.resourceId,
                        contentModel.albumId, contentModel.programId, autoPlay, contentModel.bookId, contentModel.mediaFilesize, StringUtils.isEmpty(contentModel.resourceId), getDisplayDuration(), contentModel.trial, contentModel.memberOnly, contentModel.duration,
                        contentModel.bindingTitle, contentModel.bindingAuthorName, contentModel.readCount, StringUtils.isNotEmpty(contentModel.secondClassifyName)? contentModel.secondClassifyName: contentModel.firstClassifyName);
                    ((AudioFragment) fragment).showBuyBook(UserService.getInstance().isLoggedIn()&&contentModel.hasUnlocked&&!contentModel.hasBought && UserService.getInstance().getUserRole() != UserService.UserRoleEnum.IS_VIP, contentModel.price);
                autoPlay = false;
            }
            if (fragment instanceof VideoFragment && contentModel.type == 3 && !((VideoFragment) fragment).isPrepared()) {
                ((VideoFragment) fragment).setPlayData(contentModel.secondId, contentModel.resourceId, contentModel.albumId, contentModel.programId, contentModel.fragmentId, contentModel.finalMediaUrl,
                        contentModel.title,contentModel.bookId, contentModel.mediaFilesize, StringUtils.isEmpty(contentModel.resourceId), getDisplayDuration(), autoPlay, contentModel.trial, contentModel.duration,
                        contentModel.titleImageUrl, contentModel.albumId == 0 ? contentModel.bookCoverUrl : contentModel.albumCoverUrl);
                autoPlay = false;
            }
        }
    }

    /**
     * Get the content's displayed duration.
     *
     * @return Trial or full duration, or 0 if no model is available
     */
    private long getDisplayDuration() {
        // Trial length applies to member-only books for non-VIPs and to unbought, non-free albums;
        // otherwise the full length is shown. Example: a member-only book with trialDuration 300
        // and duration 1800 shows 300 to a non-VIP.
        if (contentModel == null) {
            return 0;
        }

        boolean isVip = UserService.getInstance().getUserBean().getIs_vip() != null
                && UserService.getInstance().getUserBean().getIs_vip();
        if (contentModel.bookId > 0 && !isVip && contentModel.memberOnly) {
            return contentModel.trialDuration;
        } else if (contentModel.albumId != 0 && !contentModel.isBuyed && !contentModel.free) {
            return contentModel.trialDuration;
        }
        return contentModel.duration;
    }

    private void updatePurchaseHint() {
        // Content outside an album uses the VIP hint; album content uses the album purchase hint.
        if (contentModel.albumId == 0) {
            mTvPurchaseAlbum.setVisibility(View.GONE);
            buildVipHintText();
        } else {
            mTvOpenVip.setVisibility(View.GONE);
            updateAlbumHint();
        }
    }

    /**
     * Resolve URL 地址.
     *
     * @param url URL from content detail
     * @return Final URL, or null
     */
    private String resolveMediaUrl(String url) {
        final String lowerCaseUrl = url.toLowerCase();
        // Prefer ppyun to http.
        if (lowerCaseUrl.startsWith(PPYUN_PREFIX)) {
            // Replace prefix and suffix
            return String.format(PPTV_PLAYER_URL_FORMAT, url.substring(PPYUN_PREFIX.length()));
        } else if (lowerCaseUrl.startsWith(HTTP_PREFIX) || lowerCaseUrl.startsWith(HTTPS_PREFIX)) {
            return url;
        }
        return null;
    }

    private SpannableString buildVipHintSpan() {
        SpannableString spannableString = new SpannableString("￥365 开通VIP，畅听230+经典好书");
        return spannableString;
    }


    private void buildVipHintText() {
        // Only book content shows a VIP hint. Both buttons are hidden first, then the role
        // decides: VIPs get no strip; trial, expired-VIP and expired-trial users get the open-VIP
        // button with upgrade or renew text; users without admission get the claim button; guests
        // get the login button.
        if (contentModel.bookId <= 0) {
            mRlHint.setVisibility(View.GONE);
        } else {
            mTvOpenVip.setVisibility(View.GONE);
            mTvLogin.setVisibility(View.GONE);
            mRlHint.setVisibility(View.VISIBLE);
            switch (UserService.getInstance().getUserRole()) { // judge current user's grade
                case IS_VIP:
                    mRlHint.setVisibility(View.GONE);
                    break;
                case IS_TRIAL:
                    mTvHint.setText(TextFormatUtils.formatSpan(getContext(), "¥365开通VIP 畅听230+经典好书", 12, 16, 16, 0x00000000, true));
                    mTvOpenVip.setVisibility(View.VISIBLE);
                    mTvOpenVip.setText(R.string.member_up);
                    break;
                case VIP_EXPIRE:
                    mTvHint.setText(TextFormatUtils.formatSpan(getContext(), "¥365开通VIP 畅听230+经典好书", 12, 16, 16, 0x00000000, true));
                    mTvOpenVip.setVisibility(View.VISIBLE);
                    mTvOpenVip.setText(R.string.repay);
                    break;
                case TRIAL_EXPIRE:
                    mTvOpenVip.setVisibility(View.VISIBLE);
                    mTvOpenVip.setText(R.string.member_up);
                    mTvHint.setText(TextFormatUtils.formatSpan(getContext(), "¥365开通VIP 畅听230+经典好书", 12, 16, 16, 0x00000000, true));
                    break;
                case NO_ADMISSION:
                    mTvHint.setText(TextFormatUtils.formatSpan(getContext(), "领取7天全场免费听福利", 2, 9, 16, 0x00000000, true));
                    mTvLogin.setVisibility(View.VISIBLE);
                    mTvLogin.setText("立即领取");
                    break;
                case NO_LOGIN:
                    mTvHint.setText(TextFormatUtils.formatSpan(getContext(), "登录领取7天全场免费听福利", 4, 11, 16, 0x00000000, true));
                    mTvLogin.setVisibility(View.VISIBLE);
                    mTvLogin.setText("立即登录");
                    break;
            }

            // The DoubleElevenManager gift state can then override the strip. State 1 shows it
            // with the gift text that onClickOpenVip checks for, while states 2 and 3 only change
            // the button text. Errors go to the empty consumer.
            DoubleElevenManager.getInstance().observeGiftState(this)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer state) throws Exception {
                            if (state != null) {
                                switch (state) {
                                    case 1: {
                                        mRlHint.setVisibility(View.VISIBLE);
                                        mTvOpenVip.setVisibility(View.VISIBLE);
                                        mTvOpenVip.setText("立即赠送");
                                        mTvHint.setText(TextFormatUtils.formatSpanSimple(getContext(), "赠书给好友，双方各得3天VIP", 14, 0x00000000, false));
                                        break;
                                    }
                                    case 2: {
                                        mTvOpenVip.setText("买VIP翻倍");
                                        break;
                                    }
                                    case 3: {
                                        mTvOpenVip.setText("买1年送半年");
                                        break;
                                    }
                                }
                            }
                        }
                    }, io.reactivex.internal.functions.Functions.emptyConsumer());
        }
    }

    /**
     * Update UI for album content.
     */
    private void updateAlbumHint() {
        // A bought album hides the strip; otherwise the purchase button shows with an audition
        // hint for audio or for video.
        if (contentModel.isBuyed) {
            mRlHint.setVisibility(View.GONE);
        } else {
            mRlHint.setVisibility(View.VISIBLE);
            mTvPurchaseAlbum.setVisibility(View.VISIBLE);
            if (contentModel.type == 2) {
                mTvHint.setText(R.string.audition_hint_audio);
            } else {
                mTvHint.setText(R.string.audition_hint_video);
            }
        }
    }

    @Override
    public void onLoadError(Throwable t) {
        // The error goes to the failed view and its message is shown as a toast.
        if (mLoadFailedView != null) {
            mLoadFailedView.setSeeMoreBtnVisible(t);
        }
        ToastUtils.showToast(this, t.getMessage());
    }

    @Override
    public void onGiftCardCount(UserGiftCardCountModel model) {
        hideLoading();
        // With no gift cards the gift page opens through its overload without an index; with any
        // cards it opens with index 0. A null model only hides the loading indicator.
        if (null != model) {
            if (model.getGiftCardCount() <= 0) {
                //UBT
                UbtCollector.trackGiftEntry("2", String.valueOf(contentModel.bookId), String.valueOf(contentModel.fragmentId));
                GiftCardUnitPageActivity.start(getContext(), ContentDetailActivity.class.getName());
            } else {
                //UBT
                UbtCollector.trackGiftUse("1", String.valueOf(contentModel.bookId), String.valueOf(contentModel.fragmentId), "");
                GiftCardUnitPageActivity.start(getContext(), 0, ContentDetailActivity.class.getName());
            }
        }
    }

    @Override
    public void onGiftCardError(Throwable t) {
        hideLoading();
        if(null != t && null != t.getMessage()){
            ToastUtils.showToast(getContext(),t.getMessage());
        }else{
            ToastUtils.showToast(getContext(),"获取礼品卡信息失败！");
        }
    }

    @Override
    public void onAlbumListLoaded(List<AlbumProgramModel> list, boolean isLoadMore) {
        // Stores the program list for the album under list type 1001 and passes isLoadMore on to
        // the manager.
        ProgramListManager.getInstance().setProgramList(list, albumId, 1001, isLoadMore);
    }

    @Override
    public void onAlbumListError(Throwable throwable) {
        ToastUtils.showToast(this, throwable.getMessage());
    }

    @Override
    public void onDetailRefreshed(ContentDetailModel model) {

    }

    @Override
    public void onAlbumPurchased() {
        // Reached after the purchase check in onResume: marks the album bought, reloads its
        // program list and the detail, broadcasts the purchase, and queues REQ_PURCHASE_ALBUM.
        pendingAction = REQ_PURCHASE_ALBUM;
        ProgramListManager.getInstance().setPurchased(albumId, true);
        albumPlayPresenter.loadAlbumPlayList(albumId);
        reloadContent();
        sendAlbumBoughtBroadcast();
    }

    public void updateContentTitle() {
        // The text title shows when nothing else carries it: no tabs, a single video tab, or
        // single audio mode.
        if (tabModels.size() == 0) {
            mTvContentTitle.setText(contentModel.title);
            mTvContentTitle.setVisibility(View.VISIBLE);
        } else if (tabModels.size() == 1 && contentModel.type == 3) {
            mTvContentTitle.setText(contentModel.title);
            mTvContentTitle.setVisibility(View.VISIBLE);
        } else {
            if (isSingleAudioMode()) {
                mTvContentTitle.setText(contentModel.title);
                mTvContentTitle.setVisibility(View.VISIBLE);
            } else {
                mTvContentTitle.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onReachBottom() {
        // Expands the body. A video in state 3 or 1 keeps the title and player in place and slides
        // the web view up to the media-bottom guideline. Otherwise, including when there is no
        // page, the web view rises to the title bar and the action bar hides.
        Fragment fm = getCurrentFragment();
        if (fm == null) {
            slideTitleAndPlayer(mTitleView, true);
            return;
        }
        if (fm instanceof VideoFragment && (((VideoFragment) fm).getPlayerState() == 3 || ((VideoFragment) fm).getPlayerState() == 1)) {
            slideTitleAndPlayer(mGuidelineMediaViewBottom, false);
        } else {
            slideTitleAndPlayer(mTitleView, true);
        }
    }

    private void slideTitleAndPlayer(View view, boolean isTitle) {
        // On Lollipop and later the back arrow turn to 270 degrees is animated. The web view top
        // (side 3) is then tied to the bottom (side 4) of view, animated on KitKat and later.
        if (isTitle) {
            mTitleView.setScrollProgress(1f);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ChangeTransform transform = new ChangeTransform();
                transform.addTarget(mTitleView.getImLeft());
                TransitionManager.beginDelayedTransition(mTitleView, transform);
                mTitleView.getImLeft().setRotation(270f);
            }
            hideActionBar();
        }
        isPlayerExpanded = true;
        webViewFragment.setScrollEnable(true);
        constraintSet.connect(mFlWebView.getId(), 3, view.getId(), 4, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            TransitionManager.beginDelayedTransition(mClRoot);
        }
        constraintSet.applyTo(mClRoot);
    }

    @Override
    public void onScrollStarted() {
        // Collapses back: title progress 0, arrow to 0 degrees, action bar shown, web view
        // scrolling off, and its top tied again to the scroll view bottom. Skipped without tabs
        // and in single audio mode, where the web view owns the body.
        if(tabModels.size() != 0 && !isSingleAudioMode()) {
            mTitleView.setScrollProgress(0f);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ChangeTransform transform = new ChangeTransform();
                transform.addTarget(mTitleView.getImLeft());
                TransitionManager.beginDelayedTransition(mTitleView, transform);
                mTitleView.getImLeft().setRotation(0f);
            }
            showActionBar();
            isPlayerExpanded = false;
            webViewFragment.setScrollEnable(false);
            constraintSet.connect(mFlWebView.getId(), 3, mScrollView.getId(), 4, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                TransitionManager.beginDelayedTransition(mClRoot);
            }
            constraintSet.applyTo(mClRoot);
        }
    }

    @Override
    public void onScrolled(int x, int y, int range) {
        // Maps y over range into 0..1 for the title fade; y 30 of range 120 gives 0.25, and values
        // past either end are clamped.
        float scrollProgress = y * 1.0f / range;
        if (scrollProgress > 1f) {
            scrollProgress = 1f;
        }
        if (scrollProgress < 0f) {
            scrollProgress = 0f;
        }
        mTitleView.setScrollProgress(scrollProgress);
    }

    @Override
    public void onReachTop() {
        // Skipped while a player page shows: the action bar returns, and with a visible pager the
        // title view drops its top link and ties its bottom to the title guideline's top.
        if(!ContentIdentityUtils.isPlayerFragment(getCurrentFragment())) {
            showActionBar();
        }
        if (mViewPager.getVisibility() != View.GONE && !ContentIdentityUtils.isPlayerFragment(getCurrentFragment())) {
            constraintSet.clear(mTitleView.getId(), 3);
            constraintSet.connect(mTitleView.getId(), 4, mGuidelineTitle.getId(), 3, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                TransitionManager.beginDelayedTransition(mClRoot);
            }
            constraintSet.applyTo(mClRoot);
        }
    }

    @Override
    public void onCollapse() {
        // Acts only without tabs, in single audio mode, or when expanded. It hides the action bar
        // unless a player page shows, and with a visible pager ties the title view's top to the
        // title guideline's top.
        if(tabModels.size() <= 0 || isSingleAudioMode() || isPlayerExpanded) {
            if (!ContentIdentityUtils.isPlayerFragment(getCurrentFragment())) {
                hideActionBar();
            }
            if (mViewPager.getVisibility() != View.GONE) {
                constraintSet.clear(mTitleView.getId(), 4);
                constraintSet.connect(mTitleView.getId(), 3, mGuidelineTitle.getId(), 3, 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    TransitionManager.beginDelayedTransition(mClRoot);
                }
                constraintSet.applyTo(mClRoot);
            }

        }
    }

    @Override
    public void showRecommendSection() {
        scrollToJumpModule("", 0);
    }

    public void scrollToJumpModule(String url, int index) {
        // Finds the first jump entry whose view is recommend, expands the body if needed and asks
        // the web view to scroll there with url and index; without such an entry nothing happens.
        if (contentModel != null && contentModel.jumpList != null && contentModel.jumpList.size() != 0) {
            for (int i = 0; i < contentModel.jumpList.size(); i++) {
                JumpModel jumpModel = contentModel.jumpList.get(i).fields;
                if (jumpModel != null && "recommend".equals(jumpModel.view)) {
                    if (!isPlayerExpanded) {
                        onReachBottom();
                    }
                    if (webViewFragment != null) {
                        webViewFragment.scrollToRecommend(url, index);
                    }
                    break;
                }
            }
        }
    }

    public void showPictureView(String src, String alt) {
        // Opens the picture viewer with this content's ids; the flag is true for content without a
        // resource id.
        ViewPictureFragment.show(getContext(), src, alt, currentFragmentId, contentModel.resourceId,
                contentModel.albumId,contentModel.programId, contentModel.bookId, StringUtils.isEmpty(contentModel.resourceId), 1, contentModel.title);
    }

    @Override
    public void onLikeCountChanged(boolean isLiked, int likeCount) {
        // Count callbacks update the live model and store it under currentFragmentId, so swiping
        // back to this tab restores the new counts from modelCache.
        contentModel.isLiked = isLiked;
        contentModel.likeCount = likeCount;
        modelCache.put(currentFragmentId, contentModel);
    }

    @Override
    public void onFavoriteCountChanged(boolean isFavorite, int favoriteCount) {
        contentModel.isFavorite = isFavorite;
        contentModel.favoriteCount = favoriteCount;
        modelCache.put(currentFragmentId, contentModel);
    }

    @Override
    public void onCommentCountChanged(int commentCount) {
        contentModel.commentCount = commentCount;
        modelCache.put(currentFragmentId, contentModel);
    }

    @Override
    public void onNoteCountChanged(int noteCount) {
        contentModel.noteCount = noteCount;
        modelCache.put(currentFragmentId, contentModel);
    }

    @Override
    public void onShareCallback(String name) {
        // When the share fragment itself reports back, the page scrolls to the recommend module;
        // any other name resumes the video.
        if (StringUtils.isNotEmpty(name) && name.equals(ContentShareFragment.class.getName())) {
            scrollToJumpModule("", 0);
        } else {
            resumeVideo();
        }
    }

    @Override
    public void openAudioList() {
        // The list depends on the content. A daily recommend item opens the daily list and album
        // content opens the album list. Book content needs a login and opens the user's audio
        // list, refilled from the user's items when it is empty and of type 1001.
        if (contentModel.resourceId != null && DailyRecommendListManager.getInstance().getDailyRecommendAudioById(resourceId) != null) {
            startActivity(DailyRecommendPlayListDialogActivity.createIntent(ContentDetailActivity.this, contentModel.secondId));
        } else if (contentModel.albumId != 0) {
            UbtCollector.trackPlayListOpen("2",
                    StringUtils.formatId(contentModel.fragmentId),
                    StringUtils.formatId(contentModel.programId),
                    StringUtils.formatId(contentModel.albumId));
            AudioEventTracker.trackAlbumPlayList(contentModel.programId);
            startActivity(AlbumPlayListDialogActivity.createIntent(ContentDetailActivity.this, contentModel.albumId));
        } else if (!UserService.getInstance().isLoggedIn()) {
            openLoginPage();
        } else {
            if(AudioListManager.getInstance().getAudioList()!= null && AudioListManager.getInstance().getAudioList().size() == 0
                    && AudioListManager.getInstance().getAudioListType() == 1001) {
                AudioListManager.getInstance().setAudioList(AudioListManager.getInstance().getAudioListItemsFormUser());
            }
            startActivity(AudioPlayListDialogActivity.createIntent(ContentDetailActivity.this, contentModel.type, contentModel.fragmentId,
                    contentModel.bookId, contentModel.title, contentModel.summary, contentModel.duration, contentModel.free,
                    contentModel.finalMediaUrl));

            if (StringUtils.isEmpty(contentModel.resourceId)) {
                UbtCollector.trackPlayListOpen("1", StringUtils.formatId(contentModel.fragmentId), StringUtils.formatId(contentModel.programId), StringUtils.formatId(contentModel.albumId));
                AudioEventTracker.trackBookPlayList(contentModel.bookId);
            } else {
                UbtCollector.trackPlayListOpen("3", StringUtils.formatId(contentModel.fragmentId), StringUtils.formatId(contentModel.programId), StringUtils.formatId(contentModel.albumId));
            }
        }
    }

    @Override
    public void onPlayRequest() {
        // Next item. Daily recommend content takes the following resource id, book content asks
        // the audio list for the next fragment, and album content takes the next program. Example:
        // in a list of 5 at index 4, 5 - 1 <= 4, so a toast shows and nothing reloads. Otherwise
        // the new ids reload with autoPlay and page tracking re-armed.
        if(!StringUtils.isEmpty(resourceId) && DailyRecommendListManager.getInstance().existed(resourceId)){
            int currentIndex = DailyRecommendListManager.getInstance().getPositionByResourceId(resourceId);
            if(DailyRecommendListManager.getInstance().getDailyRecommendAudioList(contentModel.secondId).size() - 1 <= currentIndex){
                ToastUtils.showToast(getContext(),"已经是最后一首了");
                return;
            }
            List<DailyRecommendAudioTB> cachedList = DailyRecommendListManager.getInstance().getDailyRecommendAudioList(contentModel.secondId);
            resourceId = cachedList.get(currentIndex + 1).getResourceId();
        }else{
            if(contentModel.albumId == 0){
                AudioEventTracker.trackBookNext();

                AudioListItem item =AudioListManager.getInstance().getNextFragmentId(currentFragmentId, 0);
                if(null == item){
                    ToastUtils.showToast(getContext(),"已经是最后一首了");
                    return;
                }

                currentFragmentId = item.getFragmentId();
                resourceId = item.getResourceId();
            }else {
                AudioEventTracker.trackAlbumNext();
                int currentIndex = ProgramListManager.getInstance().getPositionByFragmentId(currentFragmentId);
                if (ProgramListManager.getInstance().getProgramList().size() - 1 <= currentIndex) {
                    ToastUtils.showToast(getContext(),"已经是最后一首了");
                    return;
                }
                List<AlbumProgramModel> cachedList = ProgramListManager.getInstance().getProgramList();
                AlbumProgramModel model = cachedList.get(currentIndex + 1);
                programId = model.id;
                currentFragmentId = model.fragmentId;
            }
        }
        pageLogged = false;
        autoPlayContent();
    }

    @Override
    public void onPlayPrevious() {
        // Mirror of onPlayRequest: index 0, or no previous item, shows a toast; otherwise the
        // earlier item's ids are reloaded with autoPlay.
        if(!StringUtils.isEmpty(resourceId) && DailyRecommendListManager.getInstance().existed(resourceId)){
            int currentIndex = DailyRecommendListManager.getInstance().getPositionByResourceId(resourceId);
            if(0 >= currentIndex){
                ToastUtils.showToast(getContext(),"没有上一首了");
                return;
            }
            List<DailyRecommendAudioTB> cachedList = DailyRecommendListManager.getInstance().getDailyRecommendAudioList(contentModel.secondId);
            resourceId = cachedList.get(currentIndex - 1).getResourceId();
        }else{
            if(contentModel.albumId == 0){
                AudioEventTracker.trackBookPrevious();

                AudioListItem item =AudioListManager.getInstance().getPreviousFragmentId(currentFragmentId, 0);
                if(null == item){
                    ToastUtils.showToast(getContext(),"没有上一首了");
                    return;
                }
                currentFragmentId = item.getFragmentId();
                resourceId = item.getResourceId();
            }else {
                AudioEventTracker.trackAlbumPrevious();
                int currentIndex = ProgramListManager.getInstance().getPositionByFragmentId(currentFragmentId);
                if (currentIndex <= 0) {
                    ToastUtils.showToast(getContext(),"没有上一首了");
                    return;
                }
                List<AlbumProgramModel> cachedList = ProgramListManager.getInstance().getProgramList();
                AlbumProgramModel model = cachedList.get(currentIndex - 1);
                programId = model.id;
                currentFragmentId = model.fragmentId;
            }
        }
        pageLogged = false;
        autoPlayContent();
    }

    @Override
    public void requestDownload(boolean isForUnlock) {
        // Checks run in order: login (REQ_LIKE, resumed after login), book access, album purchase,
        // storage permission, then startDownload. With isForUnlock false a blocked download still
        // stops, but without the VIP dialog.
        if (contentModel != null) {
            UbtLogger.log("Test-ContentDetailActivity","onDownload--1");
            if (showLoginIfNeeded(REQ_LIKE)) {
                return;
            }
            if (contentModel.bookId > 0 || contentModel.albumId != 0) {// Detail of book or album type
                // An unbought book stops here for expired VIP or trial users when it is
                // member-only, and always for users without admission.
                UserService.UserRoleEnum userRole = UserService.getInstance().getUserRole();
                // judge current user's grade
                if (contentModel.bookId > 0 && !contentModel.hasBought) {
                    // User not purchased
                    if (userRole.equals(UserService.UserRoleEnum.VIP_EXPIRE) ||
                            userRole.equals(UserService.UserRoleEnum.TRIAL_EXPIRE)) {
                        if (contentModel.memberOnly) {
                            if(isForUnlock) {
                                showVipDialog();
                            }
                            return;
                        }
                    } else if (userRole.equals(UserService.UserRoleEnum.NO_ADMISSION)) {
                        if(isForUnlock) {
                            showVipDialog();
                        }
                        return;
                    }
                }

                // A paid album not yet bought offers the purchase dialog instead.
                if (contentModel.albumId != 0 && !contentModel.isBuyed && !contentModel.free) {
                    showPurchaseDialog();
                    return;
                }
            }
            // Without storage permission the permission screen opens with request code 0, and
            // onActivityResult resumes from there.
            if (!PermissionUtils.hasPermissions(getContext(), PermissionUtils.STORAGE_PERMISSIONS)) {
                PermissionsActivity.startForResult(this, 0, PermissionUtils.STORAGE_PERMISSIONS);
            } else {
                startDownload();
            }
        }
    }

    @Override
    public void playNextLoad() {
        AudioFragment fragment= getAudioFragment();
        if(fragment != null){
            fragment.updateControls();
        }
    }

    public void showTip(String tip) {
        UbtLogger.log("Test","setTip:" + tip);
        // Slides the tip up from its own height over 400 ms, then after 1500 ms hides it with a
        // slide down and reopens the gate. Calls made in between are dropped, and a null tip
        // layout ends the call early.
        if (!canShowTip) {
            return;
        }
        canShowTip = false;
        if(null != tvTip) {
            tvTip.setText(tip);
        }
        if (rlTip == null) {
            return;
        }
        rlTip.setVisibility(View.VISIBLE);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(400);
        rlTip.startAnimation(translateAnimation);

        rlTip.postDelayed(new Runnable() {
            @Override
            public void run() {
                TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
                translateAnimation.setDuration(400);
                if (rlTip == null) {
                    return;
                }
                rlTip.setVisibility(View.GONE);
                rlTip.startAnimation(translateAnimation);
                canShowTip = true;
            }
        }, 1500);

    }

    private void showPurchaseDialog() {
        DialogHelper.showDialog(this, "购买之后才能下载哟～", "立即购买", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //判断是否有网络
                boolean isConnected = NetworkUtils.isConnected(ContentDetailActivity.this);

                if (!isConnected) {
                    ToastUtils.showToast(ContentDetailActivity.this, "网络链接失败！");
                    return;
                }
                // Tagged with the class name plus REQ_PURCHASE_BOOK, so purchaseSuccessEvent
                // queues a download once the purchase lands.
                PurchaseFragment.start(ContentDetailActivity.this, contentModel.albumId, ContentDetailActivity.class.getName() + REQ_PURCHASE_BOOK);
            }
        }, "以后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    private void showVipDialog() {
        // The VIP page opens with REQ_VIP_LOGIN after the payment entry and title are tracked.
        DialogHelper.showDialog(this, "成为VIP, 可下载全部200+音频", "开通VIP", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GrowingIOTracker.trackPaymentEntry("内容详情页-下载提示框");
                if(null != contentModel) {
                    GrowingIOTracker.trackPaymentTitle(contentModel.title);
                }
                startActivityForResult(WebViewUtil.buildVipPageIntent(ContentDetailActivity.this, ContentDetailActivity.class.getName(),ContentDetailActivity.class.getName()), REQ_VIP_LOGIN);
                dialog.dismiss();
            }
        }, "以后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    private void startDownload() {
        // Check sdcard.
        if (!StorageUtils.isSdCardReady()) {
            showTip(getResources().getText(R.string.download_no_sdcard).toString());
            return;
        }

        // On network type 2 without the stored ALLOW_4G_DOWNLOAD_AUDIO flag the user is asked
        // first; agreeing stores the flag, so later downloads skip the prompt. Book downloads are
        // tracked even while the prompt is still open.
        if (contentModel != null) {
            UbtLogger.log("Test-ContentDetailActivity","addToCache--2");
            if (NetworkUtils.getNetworkType(getContext()) == 2
                    && !AppConfig.getInstance().getBoolean("ALLOW_4G_DOWNLOAD_AUDIO", false)) {
                DialogHelper.showDialog(getContext(), "是否允许使用移动流量下载？", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppConfig.getInstance().putBoolean("ALLOW_4G_DOWNLOAD_AUDIO", true);
                        downloadOrResume();
                        AudioEventTracker.trackMobileDownloadAllowed();
                        dialog.dismiss();
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AudioEventTracker.trackMobileDownloadDenied();
                        dialog.dismiss();
                    }
                });
            } else {
                downloadOrResume();
            }

            if (StringUtils.isEmpty(contentModel.resourceId)) {
                AudioEventTracker.trackBookDownload(contentModel.bookId);
            }
        }
    }

    /**
     * 重新下载或添加下载任务
     */
    private void downloadOrResume() {
        if (contentModel != null) {
            DownloadV3 downloadV3 = DownloadDao.getInstance().queryDownload(AppContextHolder.getAppContext(), contentModel.albumId, contentModel.fragmentId, contentModel.resourceId);
            // A record in status 0 or -1 is restarted: a null or 1 data type goes through the book
            // download, anything else through the album download. Any other case, including
            // records in other states, creates a new task.
            if (downloadV3 != null && (downloadV3.getStatus() == 0 || downloadV3.getStatus() == -1)) {
                if (downloadV3.getDataType() == null || downloadV3.getDataType() == 1) {
                    FinalUrlResolver.getInstance().startBookDownload(getContext(), downloadV3.getResourceId(), downloadV3.getClassifyId());
                } else {
                    FinalUrlResolver.getInstance().startAlbumDownload(getContext(), downloadV3.getAlbumId(), downloadV3.getFragmentId(), downloadV3.getResourceId());
                }
            } else {
                createDownloadTask();
            }
        }
    }

    /**
     * 创建下载任务
     */
    private void createDownloadTask() {
        UbtLogger.log("Test-ContentDetailActivity","createDownload--3");
        // Resource content goes to the daily recommend or recommend queue. Everything else goes to
        // the album task, where content outside an album passes category -1, a fixed label, the
        // book cover and memberOnly as its paid flag.
        if (!StringUtils.isEmpty(resourceId)) {// Image and text detail
            if (contentModel.everyDayRecommandStatus) {
                //每日推荐
                FinalUrlResolver.getInstance().addDownloadTask(getContext(), AppContextHolder.getAppContext(), contentModel.duration, contentModel.secondClassifyName,
                        contentModel.title, contentModel.summary, contentModel.bookCoverUrl, contentModel.titleImageUrl, contentModel.finalMediaUrl,
                        contentModel.resourceId, contentModel.secondId);
                //UBT log
                UbtCollector.trackDownload("4", "", "", "", "",
                        contentModel.resourceId, "8");
            } else {
                //发现推荐
                FinalUrlResolver.getInstance().addRecommendTask(getContext(), AppContextHolder.getAppContext(), contentModel.duration, contentModel.secondClassifyName,
                        contentModel.title, contentModel.summary, contentModel.bookCoverUrl, contentModel.titleImageUrl, contentModel.finalMediaUrl,
                        contentModel.resourceId, contentModel.secondId);

                //UBT log
                UbtCollector.trackDownload("4", "", "", "", "",
                        contentModel.resourceId, "8");
            }
        } else {
            FinalUrlResolver.getInstance().addAlbumTask(getContext(), AppContextHolder.getAppContext(),
                    contentModel.albumId, contentModel.programId, currentFragmentId, contentModel.bookId, contentModel.duration,
                    contentModel.programPublishTime, contentModel.totalPublishNo,contentModel.albumId == 0 ? -1 : contentModel.categoryType, contentModel.albumId == 0 ? "书籍解读" : contentModel.bindingTitle, contentModel.title, contentModel.summary,
                    contentModel.albumId == 0 ? contentModel.bookCoverUrl : contentModel.albumCoverUrl, contentModel.titleImageUrl, contentModel.finalMediaUrl,
                    contentModel.albumId == 0 ? contentModel.memberOnly : !contentModel.free, contentModel.hasBought ? 2 : 0
            );
            //UBT log
            UbtCollector.trackDownload(contentModel.albumId == 0 ? "1" : "2",
                    StringUtils.formatId(contentModel.bookId),
                    StringUtils.formatId(contentModel.fragmentId),
                    StringUtils.formatId(contentModel.programId),
                    StringUtils.formatId(contentModel.albumId),
                    "", contentModel.albumId == 0 ? "5" : "3");
        }

        //检查任务是否添加成功
        final DownloadV3 downloadV3 = DownloadDao.getInstance().queryDownload(AppContextHolder.getAppContext(), contentModel.albumId, contentModel.fragmentId, contentModel.resourceId);
        // The record was read right after queuing, and the tip shows 300 ms later: status 3 gives
        // the downloaded tip, any other status the downloading tip, and no record the
        // added-to-list tip.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (downloadV3 != null) {
                    if (downloadV3.getStatus() == 3) {
                        showTip("已下载");
                    } else {
                        showTip("下载中");
                    }
                } else {
                    showTip("已加入任务列表");
                }
            }
        }, 300);

        if (contentModel.albumId != 0) {
            AudioEventTracker.trackProgramDownload(programId);
        }

        // The detail is also cached as JSON through JsonCacheManager.
        saveContentJson();
    }

    /**
     * Save content detail model as json to local
     */
    private void saveContentJson() {
        // data_type comes from a lookup by album and fragment id, or by resource id for resource
        // content; the model is serialised with Gson and stamped with the current time in
        // milliseconds.
        Json json = new Json();
        String dataType = StringUtils.isEmpty(contentModel.resourceId) ? JsonCacheManager.getInstance().queryByIds(contentModel.albumId, contentModel.fragmentId)
                : JsonCacheManager.getInstance().queryByResourceId(contentModel.resourceId);
        Gson gson = new Gson();
        json.setData_type(dataType);
        json.setData(gson.toJson(contentModel));
        json.setCreateTime(String.valueOf(System.currentTimeMillis()));
        JsonCacheManager.getInstance().save(json);
    }

    @Override
    public void onPlayRequested() {
        // When the shared audio list holds type 1002, playing here switches it back to type 1001,
        // fills it from the user's items and refreshes the list icon.
        if(AudioListManager.getInstance().getAudioListType() == 1002) {
            AudioListManager.getInstance().setAudioType(1001);
            AudioListManager.getInstance().setAudioList(AudioListManager.getInstance().getAudioListItemsFormUser());
            refreshAudioToolbar();
        }
    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onBuyBook() {
        // Guests go to login with REQ_LOGIN. Otherwise the pay page opens with the book's title,
        // author, cover, id and price, request code REQ_PAY and the constant 5.
        if (showLoginIfNeeded(REQ_LOGIN)) {
            return;
        }
        //UBT
        UbtCollector.trackBuyBookClick("1", String.valueOf(contentModel.bookId), String.valueOf(contentModel.fragmentId), "", "", "");
        PayOrderActivity.start(getContext(), contentModel.bindingTitle, contentModel.bindingAuthorName, contentModel.bookCoverUrl, String.valueOf(contentModel.bookId), contentModel.price, REQ_PAY, 5);
    }

    /**
     * Update 拉起视图
     */
    public void checkPullUpVisibility() {
        // After layout, content that fits hides the pull-up handle, wraps the scroll view to its
        // content and turns off scrolling; dispatchTouchEvent then treats upward swipes as
        // expands. Taller content shows the handle, restores the height-0 bottom constraint and
        // scrolls normally.
        mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LogUtils.log(TAG, "mClContent.getHeight()----->" + mClContent.getHeight());
                LogUtils.log(TAG, "mScrollView.getHeight()----->" + mScrollView.getHeight());
                mScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (mClContent.getHeight() <= mScrollView.getHeight()) {
                    mFlPullUp.setVisibility(View.GONE);
                    constraintSet.clear(mScrollView.getId(), 4);
                    constraintSet.constrainHeight(mScrollView.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    constraintSet.applyTo(mClRoot);
                    mScrollView.setScrollEnable(false);
                } else {
                    mFlPullUp.setVisibility(View.VISIBLE);
                    resetScrollConstraints();
                    mScrollView.setScrollEnable(true);
                }
            }
        });
    }

    public void resetScrollConstraints() {
        // Ties the scroll view bottom to the bottom bar's top with height 0, meaning match
        // constraint, so it fills the space above the bar.
        constraintSet.connect(mScrollView.getId(), 4, mFlBottom.getId(), 3, 0);
        constraintSet.constrainHeight(mScrollView.getId(), 0);
        constraintSet.applyTo(mClRoot);
    }

    @Override
    public void onPageStateChanged(int state) {
        // Only for a video page: swiping between pages is allowed only at scroll offset 0, outside
        // fullscreen, and outside states 3 and 1. While expanded, the web view scrolls only in
        // states 3 and 1.
        Fragment fm = getCurrentFragment();
        if (fm != null && fm instanceof VideoFragment) {
            if (scrollOffset <= 0 && !((VideoFragment) fm).isFullscreen()) {
                mViewPager.setScrollEnable(state != 3 && state != 1);
            } else {
                mViewPager.setScrollEnable(false);
            }
            if (isPlayerExpanded) {
                webViewFragment.setScrollEnable(state == 3 || state == 1);
            }
        }
    }

    @Override
    public void onPlayerStopped() {

    }

    @Override
    public void onBackPressed() {
        // Back first leaves video fullscreen; otherwise the activity finishes.
        Fragment fragment = getCurrentFragment();
        if (fragment != null && fragment instanceof VideoFragment && ((VideoFragment) fragment).isFullscreen()) {
            ((VideoFragment) fragment).setFullscreen(false);
        } else {
            finish();
        }
    }

    private boolean showLoginIfNeeded(int code) {
        // Returns true for a guest after starting login with code; onLoginResult later turns that
        // code into pendingAction.
        final boolean isLoggedIn = UserService.getInstance().isLoggedIn();
        if (!isLoggedIn) {
            startLogin(code);
        }
        return !isLoggedIn;
    }
    /******************
     * Click handlers
     ***************************/

    @OnClick(R.id.tab_audio)
    public void onClickTabAudio() {
        // Ignored while audio already shows; otherwise selects the first audio page.
        // onClickTabVideo below does the same for video.
        if (contentModel.type == 2) {
            return;
        }
        FragmentPagerAdapter pagerAdapter = (FragmentPagerAdapter) mViewPager.getAdapter();
        if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                if (pagerAdapter.getItem(i) instanceof AudioFragment) {
                    mViewPager.setCurrentItem(i);
                    break;
                }
            }
        }
    }

    @OnClick(R.id.tab_video)
    public void onClickTabVideo() {
        if (contentModel.type == 3) {
            return;
        }
        FragmentPagerAdapter pagerAdapter = (FragmentPagerAdapter) mViewPager.getAdapter();
        if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                if (pagerAdapter.getItem(i) instanceof VideoFragment) {
                    mViewPager.setCurrentItem(i);
                    break;
                }
            }
        }
    }

    /**
     * Click event on button tv_open_vip
     */
    @OnClick(R.id.tv_open_vip)
    public void onClickOpenVip() {
        // Guests log in with REQ_PLAY_AUDIO, which onDetailLoaded turns back into this click. With
        // the gift text from gift state 1, a gift is requested first: a non-empty answer opens
        // giftUrl with bookDetail and bookId appended, while an empty answer or an error opens the
        // VIP page. Any other text opens the VIP page with REQ_VIP_RESULT.
        if (showLoginIfNeeded(REQ_PLAY_AUDIO)){
            //UBT
            UbtCollector.trackVipEntry(StringUtils.formatId(contentModel.fragmentId),  StringUtils.formatId(contentModel.type - 1), "1");
            //埋点
            AudioEventTracker.trackOpenVipLogin(contentModel.fragmentId, contentModel.type);
            return;
        }
        if("立即赠送".equals(mTvOpenVip.getText().toString())){
            DoubleElevenManager.getInstance()
                    .requestGift(getContext())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            if (StringUtils.isNotEmpty(s)) {
                                JumpModel jumpModel = new JumpModel();
                                jumpModel.url = contentModel.giftUrl + "&from=bookDetail&bookId=" + contentModel.bookId;
                                JumpManager.getInstance().jump(getContext(), "web", jumpModel);
                            } else {
                                startActivityForResult(WebViewUtil.buildVipPageIntent(getContext(), ContentDetailActivity.class.getName(), ContentDetailActivity.class.getName()), REQ_VIP_RESULT);
                                UbtCollector.trackVipPurchaseClick("2", StringUtils.formatId(contentModel.bookId), StringUtils.formatId(contentModel.fragmentId), "", "");
                                //growingIO收银台页面事件
                                GrowingIOTracker.trackPaymentEntry("内容详情页");
                                if(null != contentModel) {
                                    GrowingIOTracker.trackPaymentTitle(contentModel.title);
                                }
                                AudioEventTracker.trackOpenVipPage(contentModel.fragmentId, contentModel.type);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            startActivityForResult(WebViewUtil.buildVipPageIntent(getContext(), ContentDetailActivity.class.getName(), ContentDetailActivity.class.getName()), REQ_VIP_RESULT);
                            UbtCollector.trackVipPurchaseClick("2", StringUtils.formatId(contentModel.bookId), StringUtils.formatId(contentModel.fragmentId), "", "");
                            //growingIO收银台页面事件
                            GrowingIOTracker.trackPaymentEntry("内容详情页");
                            if(null != contentModel) {
                                GrowingIOTracker.trackPaymentTitle(contentModel.title);
                            }
                            AudioEventTracker.trackOpenVipPage(contentModel.fragmentId, contentModel.type);
                        }
                    });

        }else{
            startActivityForResult(WebViewUtil.buildVipPageIntent(getContext(), ContentDetailActivity.class.getName(), ContentDetailActivity.class.getName()), REQ_VIP_RESULT);

            UbtCollector.trackVipPurchaseClick("2", StringUtils.formatId(contentModel.bookId),  StringUtils.formatId(contentModel.fragmentId), "", "");
            //growingIO收银台页面事件
            GrowingIOTracker.trackPaymentEntry("内容详情页");
            if(null != contentModel) {
                GrowingIOTracker.trackPaymentTitle(contentModel.title);
            }
            AudioEventTracker.trackOpenVipPage(contentModel.fragmentId, contentModel.type);
        }

    }

    /**
     * Click event on button tv_login
     */
    @OnClick(R.id.tv_login)
    public void onClickOpenLogin() {
        // Jump to login page
        if(UserService.getInstance().getUserRole() == UserService.UserRoleEnum.NO_ADMISSION) {
            // Users without admission get the seven-day offer instead of a login; everyone else
            // goes through showLoginIfNeeded, which does nothing for a user already logged in.
            ReceiveSevenVipDayFragment.show(getContext(),ContentDetailActivity.class.getSimpleName());
        }else{
            showLoginIfNeeded(REQ_LOGIN);
        }
        //UBT  发现内容详情页登录//专辑内容详情页登录
        UbtCollector.trackVipEntry(StringUtils.formatId(contentModel.fragmentId), StringUtils.formatId(contentModel.type - 1), "1");

    }

    /**
     * 购买专辑
     */
    @OnClick(R.id.tv_purchase_album)
    public void onClickPurchaseAlbum() {
        // Guests log in first, and REQ_FAVORITE brings them back here. A bought album or no
        // network ends with a toast; otherwise the purchase opens tagged with REQ_PURCHASE_ALBUM
        // for purchaseSuccessEvent.
        if (null != contentModel) {
            AudioEventTracker.trackPurchaseAlbumClick();

            if (showLoginIfNeeded(REQ_FAVORITE)) {
                return;
            }

            if (contentModel.isBuyed) {
                ToastUtils.showToast(this, "专辑已经购买过了哦");
                return;
            }

            //判断是否有网络
            boolean isConnected = NetworkUtils.isConnected(this);
            if (!isConnected) {
                ToastUtils.showToast(this, "网络链接失败！");
                return;
            }
            PurchaseFragment.start(this, contentModel.albumId, ContentDetailActivity.class.getName() + REQ_PURCHASE_ALBUM);
        }
    }

    public ContentDetailModel getContentModel() {
        return contentModel;
    }

    public void showShareFragment(ContentShareModel shareModel) {
        // The anchor is offset from the screen centre with y negated. On a 1080x1920 screen where
        // 25 dp is 75 px and 22 dp is 66 px, an audio page gets x 540 - 75 = 465 and y -960 + 66 =
        // -894. Fullscreen video uses 35 and 33 dp. With no page nothing is shown.
        int x = ScreenUtils.getScreenWidth(getContext()) / 2;
        int y = ScreenUtils.getScreenHeight(getContext()) / 2;

        boolean isVideoFullscreen = false;

        Fragment fragment = getCurrentFragment();
        if (fragment != null) {
            if (fragment instanceof AudioFragment) {
                x = x - DensityUtil.dpToPx(this, 25);
                y = -y + DensityUtil.dpToPx(this, 22);
            } else if(fragment instanceof VideoFragment){
                VideoFragment videoFragment = (VideoFragment) fragment;
                if(videoFragment.isFullscreen()){
                    isVideoFullscreen = true;
                    x = x - DensityUtil.dpToPx(this, 35);
                    y = -y + DensityUtil.dpToPx(this, 33);
                }else {
                    x = x - DensityUtil.dpToPx(this, 25);
                    y = -y + DensityUtil.dpToPx(this, 22);
                }
            }

            if (contentModel != null) {
                //UBT
                UbtCollector.trackShareEntry("1", String.valueOf(contentModel.bookId), String.valueOf(currentFragmentId), "", "");
            }
            ContentShareFragment.show(this, shareModel, currentFragmentId, x, y, isVideoFullscreen,contentModel != null ? contentModel.bookId : 0);
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Position the current swipe started from; onPageScrolled records a new one before it
         * animates.
         */
        int previousPosition = 0;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // While a swipe stays on one position, the toolbar's top margin moves from the pager
            // height toward the pager height minus the toolbar height. Example: pager 600, toolbar
            // 100, offset 0.5 gives 550. A new position is only recorded, and the update is
            // skipped when both positions equal the last child index.
            if (previousPosition != mViewPager.getChildCount() - 1 || previousPosition != position) {
                if (previousPosition == position) {
                    if (mFlAudioToolbar.getVisibility() == View.GONE) {
                        mFlAudioToolbar.setVisibility(View.VISIBLE);
                    }
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(mClContent);
                    constraintSet.connect(mFlAudioToolbar.getId(), 3, mViewPager.getId(), 3, (int) (mViewPager.getHeight() - (mFlAudioToolbar.getHeight() * positionOffset)));
                    constraintSet.applyTo(mClContent);
                } else {
                    previousPosition = position;
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (skipNextTabSelect) {
                skipNextTabSelect = false;
                return;
            }
            // A tab of the same type as the current model needs no switch. Leaving video pauses
            // it, starts the audio page and reapplies a locked pin; leaving audio unpauses the
            // video.
            final ContentTabModel tabModel = tabModels.get(position);
            if (tabModel.getType() != contentModel.type) {
                if (contentModel.type == 3) {
                    updateTabSelection(true);
                    getVideoFragment().onPause();
                    if (getAudioFragment() != null) {
                        getAudioFragment().onStart();
                    }
                    if (viewPagerLocked) {
                        applyScrollOffset(scrollOffset);
                    }
                } else {
                    if (getVideoFragment() != null) {
                        getVideoFragment().setPaused(false);
                    }
                    updateTabSelection(false);
                }

                // The sibling model comes from modelCache if loaded before, otherwise from
                // requestContent; isTabSwitching makes updateContentViews do the light refresh.
                isTabSwitching = true;
                currentFragmentId = tabModels.get(position).getFragmentId();
                if (modelCache.containsKey(currentFragmentId)) {
                    contentModel = modelCache.get(currentFragmentId);
                    updateContentViews();
                } else {
                    requestContent();
                }
                // An expanded layout collapses whenever the tab type changes.
                if (isPlayerExpanded) {
                    onScrollStarted();
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }

    private class FullscreenHandler implements VideoFragment.FullscreenListener {

        @Override
        public void onFullscreenChanged(boolean isFullscreen) {
            // Page swiping stays off in fullscreen and while the current page is a player.
            mViewPager.setScrollEnable(!isFullscreen && !ContentIdentityUtils.isPlayerFragment(getCurrentFragment()));

            int visibility = isFullscreen ? View.GONE : View.VISIBLE;

            mTitleView.setVisibility(visibility);
            mFlBottom.setVisibility(visibility);
            mFlWebView.setVisibility(visibility);

            // Fullscreen hides tabs, hint and title, and detaches the scroll callbacks before
            // scrolling to the top, so that scroll does not move the tab row. Leaving fullscreen
            // restores them, scrolls back to scrollOffset and then attaches new callbacks.
            if (isFullscreen) {
                mLlTab.setVisibility(View.GONE);
                mRlHint.setVisibility(View.GONE);
                mTvContentTitle.setVisibility(View.GONE);
                mScrollView.setOnScrollChangedCallback(null);
                mScrollView.setOnScrollOtherListener(null);
                mScrollView.scrollTo(0, 0);
            } else {
                mLlTab.setVisibility(tabModels.size() == 1 ? View.GONE : View.VISIBLE);
                updatePurchaseHint();
                updateContentTitle();

                mScrollView.scrollTo(0, scrollOffset);
                mScrollView.setOnScrollChangedCallback(new ScrollChangedListener());
                mScrollView.setOnScrollOtherListener(new ScrollOtherListener());
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                mViewPager.setSystemUiVisibility(isFullscreen ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN : View.SYSTEM_UI_FLAG_VISIBLE);
            }

            int screenWidth = ScreenUtils.getScreenWidth(getContext());
            int screenHeight = ScreenUtils.getScreenHeight(getContext());

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mViewPager.getLayoutParams();
            // The fullscreen height is the shorter screen side, and the normal height is 9/16 of
            // it; on 1080x1920 that is 1080 in fullscreen and 607 otherwise.
            if (isFullscreen) {
                layoutParams.height = screenWidth <= screenHeight ? screenWidth : screenHeight;
            } else {
                layoutParams.height = (screenWidth >= screenHeight ? screenHeight : screenWidth) * 9 / 16;
            }
            mViewPager.setLayoutParams(layoutParams);
        }
    }

    private class ScrollChangedListener implements ObservableScrollView.OnScrollChangedCallback {

        @Override
        public void onScrolled(int dx, int dy) {
            float scrollProgress;
            // Title fade: with the text title visible, progress is dy over the title height;
            // without it, dy over half the pager height. Example: a 120 px title at dy 60 gives
            // 0.5, and a 600 px pager at dy 150 also gives 0.5.
            if (mTvContentTitle.getVisibility() != View.GONE) {
                scrollProgress = dy * 1.0f / mTvContentTitle.getMeasuredHeight();
                if (scrollProgress > 1f) {
                    scrollProgress = 1f;
                }
                if (scrollProgress < 0f) {
                    scrollProgress = 0f;
                }
                mTitleView.setScrollProgress(scrollProgress);
            } else {
                scrollProgress = dy * 1.0f / (mViewPager.getMeasuredHeight() / 2);
                if (scrollProgress > 1f) {
                    scrollProgress = 1f;
                }
                if (scrollProgress < 0f) {
                    scrollProgress = 0f;
                }
                mTitleView.setScrollProgress(scrollProgress);
            }

            if (mTvContentTitle.getVisibility() != View.GONE && dy <= mTvContentTitle.getMeasuredHeight()) {
                // Repair scroll offset
                if (dy < scrollOffset) {
                    // The text title is still in view and the user scrolled back above the last
                    // offset: the row is placed at the title height once, then scrollOffset is set
                    // to 0, overwriting what applyScrollOffset stored. Past the title height, the
                    // row follows dy.
                    applyScrollOffset(mTvContentTitle.getMeasuredHeight());
                    scrollOffset = 0;
                }
                viewPagerLocked = false;
            } else {
                applyScrollOffset(dy);
            }
        }
    }

    private class ScrollOtherListener implements ObservableScrollView.OnScrollOtherListener {

        @Override
        public void onOverScrolled(int scrollY) {
            // While scrollY is within the title height, the media-bottom guideline follows it; any
            // overscroll then expands the body.
            if (mTvContentTitle.getVisibility() != View.GONE && scrollY < mTvContentTitle.getHeight()) {
                // Move the media view bottom guideline along with the scroll while the title is visible
                constraintSet.setGuidelineBegin(mGuidelineMediaViewBottom.getId(), mScrollView.getTop() + mViewPager.getBottom() - scrollY);
                constraintSet.applyTo(mClRoot);
            }
            onReachBottom();
        }

        @Override
        public void onLayoutChanged() {
            // A layout pass resets positions set through layout() in applyScrollOffset, so a
            // non-zero offset is applied again.
            if (scrollOffset != 0) {
                applyScrollOffset(scrollOffset);
            }
        }
    }

    public static class ContentAction {

        /**
         * Action strings carried in EXTRA_TO_DO_TARGET and mapped to codes by parseIntent.
         */
        public static final String AUTO_PLAY = "AUTO_PLAY";
        public static final String COMMENT_LIST = "GO_TO_COMMENT_LIST";
        public static final String SHARE = "GO_TO_SHARE";
    }
}
