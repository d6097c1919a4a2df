/*
 * Shows one content item of type read, audio or video, identified by a long id. It fetches the
 * item's detail from the network, or from the JSON cache when offline, binds the title, counters
 * and HTML body, and hosts one of three media fragments under media_view. The static task classes
 * load data off the main thread and report back through onDetailLoaded, onLikeResult,
 * onFavoriteResult or the error handlers. fragmentId is the shared cursor: tab switches,
 * next/previous and EventBus updates change it and call loadDetail, and bindDetail rebuilds the
 * screen from the new model. Actions that need a login first record a pending state, which
 * onDetailLoaded replays after the reload that follows login.
 */
package io.zaltevia.valmeto.activity;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.utils.NetworkUtils;
import io.zaltevia.bean.AudioListItem;
import io.zaltevia.bean.Json;
import io.zaltevia.bean.UserBean;
import io.zaltevia.common.util.AppStateUtil;
import io.zaltevia.common.util.ClickLimiter;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.common.util.ScreenUtil;
import io.zaltevia.common.util.date.DateCheckUtil;
import io.zaltevia.valmeto.Analytics;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.audioplaylist.AudioPlayListDialogActivity;
import io.zaltevia.valmeto.adapter.recycler.CommonRecyclerAdapter;
import io.zaltevia.valmeto.adapter.recycler.RecyclerViewHolder;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.ContentShareModel;
import io.zaltevia.valmeto.api.FragmentDetailsResponseModel;
import io.zaltevia.valmeto.api.SimpleResponseModel;
import io.zaltevia.valmeto.base.SkeletonUMBaseActivity;
import io.zaltevia.valmeto.cache.JsonCacheManager;
import io.zaltevia.valmeto.club.download.AlbumDownloadMainActivity;
import io.zaltevia.valmeto.club.vip.PayForActivity;
import io.zaltevia.valmeto.contentactivty.contentshare.ContentShareFragment;
import io.zaltevia.valmeto.contentactivty.contentshare.ContentShareHandler;
import io.zaltevia.valmeto.contentactivty.poster.PosterCodeFragment;
import io.zaltevia.valmeto.event.ContentActivityEvent;
import io.zaltevia.valmeto.event.ContentShareEvent;
import io.zaltevia.valmeto.fragment.AudioFragment;
import io.zaltevia.valmeto.fragment.NetworkFragment;
import io.zaltevia.valmeto.fragment.ReadDetailFragment;
import io.zaltevia.valmeto.fragment.VideoFragment;
import io.zaltevia.valmeto.config.PreferenceManager;
import io.zaltevia.valmeto.service.AudioListManager;
import io.zaltevia.valmeto.service.DownloadService;
import io.zaltevia.valmeto.service.PlayReportService;
import io.zaltevia.valmeto.service.SessionManager;
import io.zaltevia.valmeto.share.ShareHelper;
import io.zaltevia.valmeto.store.ContentStore;
import io.zaltevia.valmeto.utils.CountFormatter;
import io.zaltevia.common.util.date.DateUtil;
import io.zaltevia.valmeto.utils.DensityUtil;
import io.zaltevia.valmeto.utils.EmuiUtils;
import io.zaltevia.valmeto.utils.PermissionUtil;
import io.zaltevia.valmeto.utils.StorageUtil;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.valmeto.utils.WebViewUtil;
import io.zaltevia.valmeto.view.LoadingDialog;
import io.zaltevia.valmeto.view.ObservableScrollView;
import io.zaltevia.valmeto.view.SharePanelPopupWindow;
import io.zaltevia.valmeto.view.TutorialRelativeLayout;
import io.zaltevia.valmeto.viewpicture.ViewPictureFragment;
import io.zaltevia.login.login.LoginFragment;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The activity is the listener for the three tab radio buttons, the poster-code fragment and the
 * audio player fragment. Those views and fragments call back here for play list, next/previous,
 * download, purchase and share actions.
 */
public class FragmentContentActivity extends SkeletonUMBaseActivity implements CompoundButton.OnCheckedChangeListener, PosterCodeFragment.PosterCodeListener, AudioFragment.AudioPlayerListener {
    /**
     * These are intent extra keys. The target value is read under the literal key
     * FRAGMENT_CONTENT_ACTIVITY_TARGET, with TARGET_COMMENTS and TARGET_AUTOPLAY as the values the
     * activity recognises.
     */
    public static final String EXTRA_FRAGMENT_ID = "FRAGMENT_ID_EXTRA_KEY";
    public static final String TARGET_COMMENTS = "comments";
    public static final String TARGET_AUTOPLAY = "autoplay";
    public static final String EXTRA_SOURCE = "source";

    /**
     * These codes are passed to LoginFragment.launch, and onUserInfoUpdated switches on the same
     * codes to set pendingState. REQUEST_PAY_TRIAL (7) is also stored as a pending state, so it
     * must stay distinct from every STATE_ value.
     */
    private static final int STATE_LIKE = 1;
    private static final int STATE_FAVORITE = 2;
    private static final int STATE_OPEN_VIP = 3;
    private static final int STATE_PLAYLIST = 30000;
    private static final int STATE_DOWNLOAD = 8;
    /**
     * Request codes for onActivityResult. REQUEST_PERMISSION is 0, the same value pendingState
     * uses for "nothing pending", but it is never stored in pendingState.
     */
    private static final int REQUEST_COMMENT = 4;
    private static final int REQUEST_PAY_VIP = 5;
    private static final int REQUEST_PERMISSION = 0;
    private static final int REQUEST_PAY_TRIAL = 7;

    private static final int LOAD_TIMEOUT_MS = 20000;
    /**
     * resolveMediaUrl compares these prefixes against a lower-cased copy of the URL. The format
     * string takes the text after PPYUN_PREFIX as its single %s.
     */
    private static final String PPYUN_PREFIX = "ppyun://";
    private static final String HTTP_PREFIX = "http://";
    private static final String HTTPS_PREFIX = "https://";
    private static final String PPTV_PLAYER_URL_FORMAT = "https://player.pptvyun.com/svc/m3u8player/pl/%s.m3u8";


    @InjectView(R.id.framelayout)
    LinearLayout mFrameLayout;
    @InjectView(R.id.tab_audio)
    RadioButton mTabAudio;
    @InjectView(R.id.tab_video)
    RadioButton mTabVideo;
    @InjectView(R.id.tab_read)
    RadioButton mTabRead;
    @InjectView(R.id.detail_title)
    TextView mDetailTitle;
    @InjectView(R.id.layout_audition)
    RelativeLayout mLayoutAudition;
    @InjectView(R.id.audition_hint)
    TextView mAuditionHint;
    @InjectView(R.id.scroll)
    ObservableScrollView mScroll;
    @InjectView(R.id.detail_bottom)
    View mDetailBottom;
    @InjectView(R.id.layout_book_top)
    View mBookTop;
    @InjectView(R.id.btn_favorite)
    ImageView mBtnFavorite;
    @InjectView(R.id.tv_favorite)
    TextView mTvFavorite;
    @InjectView(R.id.btn_like)
    ImageView mBtnLike;
    @InjectView(R.id.text_like)
    TextView mTextLike;
    @InjectView(R.id.text_comment)
    TextView mTextComment;
    @InjectView(R.id.horizontal_list)
    RecyclerView mList;
    @InjectView(R.id.layout_title)
    View mLayoutTitle;
    @InjectView(R.id.media_view)
    View mMediaView;
    @InjectView(R.id.layout)
    LinearLayout mLayout;
    @InjectView(R.id.layout_load_failed)
    View mLoadFailed;
    @InjectView(R.id.layout_tutorial)
    TutorialRelativeLayout mTutorialLayout;
    @InjectView(R.id.rl_content_root)
    RelativeLayout mRlContentRoot;
    @InjectView(R.id.popup_bg)
    View mPopupBg;

    /**
     * The fragment instances outlive tab switches. createFragment reuses an existing one and only
     * refreshes its play data.
     */
    private VideoFragment videoFragment;
    private AudioFragment audioFragment;
    private ReadDetailFragment readFragment;
    private WebView webView;

    /**
     * Id of the item currently being shown or loaded. switchTab and next/previous change it before
     * the new detail arrives, so for a short time it can differ from detail.fragmentId.
     */
    private long fragmentId;
    private FragmentDetailsResponseModel detail;

    private ContentShareHandler shareHelper;
    private LoadingDialog loadingDialog;
    private CommonRecyclerAdapter<String> listAdapter;
    /**
     * Class name of the opening screen, taken from the EXTRA_SOURCE extra. syncPlaybackMode
     * compares it with AlbumDownloadMainActivity to choose a play list.
     */
    private String source;

    /**
     * createFragment consumes autoPlay once for the audio fragment and then clears it. loggedIn
     * holds the login state seen at the last check, so onResume can detect a change.
     */
    private boolean autoPlay = false;
    private boolean loggedIn = false;
    /**
     * refreshViews sets this before showing a fragment. It holds the downloaded file's local path
     * when there is one, otherwise the resolved first remote URL, otherwise null.
     */
    private String mediaUrl = null;
    /**
     * Ensures the jump to comments happens only on the first bind, so later rebinds from tab
     * switches do not reopen the comment list.
     */
    private boolean detailShown = false;
    /**
     * Vertical position the read view scrolls to 1500 ms after the HTML is loaded. A value of 0
     * scrolls to the top.
     */
    private int scrollOffset = 0;
    /**
     * Holds the first detail bound for each item id in this session, and switchTab checks it
     * before fetching. fragmentCache is keyed by fragment slot (0 audio, 1 video, 2 read), not by
     * detail.type (1 read, 2 audio, 3 video).
     */
    private Map<Long, FragmentDetailsResponseModel> detailCache = new HashMap<>();
    private HashMap<Integer, NetworkFragment> fragmentCache = new HashMap<>();
    /**
     * The login-gated action to replay after the next successful detail load; 0 means none is
     * pending.
     */
    private int pendingState = 0;
    /**
     * The fragment currently visible in media_view. It receives onHidden before another fragment
     * is shown and again on destroy.
     */
    private NetworkFragment currentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_content);
        // This must follow setContentView, because the injector looks up the ids in the inflated
        // layout. All view fields are null before this call.
        ButterKnife.inject(this);

        source = getIntent().getStringExtra(EXTRA_SOURCE);

        // When the extra is absent the id is 0, and both the fetch and the cache lookup then use
        // "0".
        fragmentId = getIntent().getLongExtra(EXTRA_FRAGMENT_ID, 0);

        // The comparison uses a literal that holds the same text as TARGET_AUTOPLAY.
        if ("autoplay".equals(getIntent().getStringExtra("FRAGMENT_CONTENT_ACTIVITY_TARGET")))
            autoPlay = true;
        loggedIn = SessionManager.getInstance().isLoggedIn();

        // The listeners are attached before the first bind, so the setChecked calls in
        // refreshViews pass through onCheckedChanged.
        bindTabListeners();

        // The detail result comes back through a posted main-thread callback, so setupRecyclerView
        // below still runs before any bind.
        loadDetail();
        setupRecyclerView();

        // The activity stays registered until onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUserState();

        // Rebuilds everything only when the login state changed since the last check, for example
        // false to true after logging in on another screen. The like flags, favorite flags and
        // play data all depend on the user.
        if (loggedIn != SessionManager.getInstance().isLoggedIn()) {
            loggedIn = SessionManager.getInstance().isLoggedIn();
            resetFragments();
        }
    }

    /**
     * Clears the session detail cache and removes every cached media fragment in one transaction,
     * then fetches fragmentId again so new fragments get user-specific data. It does nothing until
     * a first detail has been bound.
     */
    private void resetFragments() {
        if (detail != null) {
            detailCache.clear();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (fragmentCache.get(1) != null) {
                // Slot 1 holds the video fragment, and nulling its reference makes createFragment
                // build a new one with fresh callbacks. audioFragment and readFragment keep their
                // objects and are added again later with new play data.
                ft.remove(videoFragment);
                videoFragment = null;
                fragmentCache.remove(1);
            }
            if (fragmentCache.get(0) != null) {
                ft.remove(audioFragment);
                fragmentCache.remove(0);
            }
            if (fragmentCache.get(2) != null) {
                ft.remove(readFragment);
                fragmentCache.remove(2);
            }
            // commitAllowingStateLoss lets this run from onResume or onActivityResult without
            // throwing after the activity state has been saved.
            ft.commitAllowingStateLoss();
            loadDetail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Notifies the visible fragment that it is leaving view. Hidden fragments already received
        // onHidden when they were hidden.
        if (currentFragment != null) currentFragment.onHidden();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Only events with albumId 0 are handled. TARGET_UPDATE_CONTENT switches to a different,
     * non-zero id and reloads with autoplay through resetAudioFragment. The other target requests
     * a progress refresh.
     */
    @Subscribe
    public void onUpdateContentActivtiyEvent(
            ContentActivityEvent event) {

        if (event.getAlbumId() == 0) {
            switch (event.getTarget()) {
                case "TARGET_UPDATE_CONTENT":
                    if (fragmentId != event.getFragmentId() && event.getFragmentId() != 0) {
                        fragmentId = event.getFragmentId();
                        resetAudioFragment();
                    }
                    break;
                case "TARGET_UPDATE_NEXT_PREVIOUS_BUTTON":
                    // albumId is passed as the duration argument, and it is 0 on this path. So
                    // onAudioProgress always takes its refresh branch whenever an audio fragment
                    // exists.
                    onAudioProgress(event.getFragmentId(), event.getAlbumId());
                    break;

            }
        }
    }

    /**
     * Type 2 shows the share overlay only while this item's audio is playing. Type 4 also needs
     * shouldShow; when the app is not in the foreground the model goes to the audio fragment
     * instead of the overlay.
     */
    @Subscribe
    public void onContentShareEvent(ContentShareEvent event) {

        switch (event.getType()) {
            case 2:
                if (fragmentId == event.getFragmentId()
                        && currentFragment != null && currentFragment instanceof AudioFragment && audioFragment.isPlaying()) {
                    showContentShare(event.getShareModel());
                }
                break;
            case 4:
                if (fragmentId == event.getFragmentId()
                        && event.shouldShow() && currentFragment != null && currentFragment instanceof AudioFragment) {
                    if (!AppStateUtil.isAppInForeground(getContext())) {
                        audioFragment.showShare(event.getShareModel());
                    } else {
                        showContentShare(event.getShareModel());
                    }
                }
                break;
        }
    }

    /**
     * Sends favorite or unfavorite for one id and delivers the outcome on the main thread. The
     * activity is held through a WeakReference, so a pending request does not keep a finished
     * activity alive, and a collected activity means the result is dropped.
     */
    private static class FavoriteTask {
        private final WeakReference<FragmentContentActivity> activityRef;

        private FavoriteTask(FragmentContentActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        private void requestFavorite(final String token, final String fragmentId,
                                     final boolean isFavorite) {
            // Observable.just(1) only starts the chain. observeOn(Schedulers.io()) moves the
            // following flatMap, and with it the API call, onto the IO scheduler.
            Observable.just(1)
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<Integer, ObservableSource<SimpleResponseModel>>() {
                        @Override
                        public ObservableSource<SimpleResponseModel> apply(
                                Integer integer)
                                throws Exception {
                            // Long.parseLong reverses the caller's String.valueOf. Any exception
                            // thrown in apply reaches the error consumer below.
                            return isFavorite ?
                                    AppApi.setFavorite(activityRef.get(),
                                            token, Long.parseLong(fragmentId)) :
                                    AppApi.setUnFavorite(activityRef.get(), token,
                                            Long.parseLong(fragmentId));
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<SimpleResponseModel>() {
                        @Override
                        public void accept(SimpleResponseModel model)
                                throws Exception {
                            // Once the activity is gone, nothing on screen is updated, although
                            // the server-side change has already been sent.
                            if (activityRef.get() != null) {
                                activityRef.get().onFavoriteResult(isFavorite,
                                        model.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable)
                                throws Exception {
                            if (activityRef.get() != null) {
                                activityRef.get().showError(throwable);
                            }
                        }
                    });
        }
    }

    /**
     * Follows the same chain as FavoriteTask, but for likes. Its success handler adjusts the like
     * count locally instead of fetching the detail again.
     */
    private static class LikeTask {
        private final WeakReference<FragmentContentActivity> activityRef;

        private LikeTask(FragmentContentActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        private void requestLike(final String token, final String fragmentId,
                                 final boolean isLiked) {
            Observable.just(1)
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<Integer, ObservableSource<SimpleResponseModel>>() {
                        @Override
                        public ObservableSource<SimpleResponseModel> apply(
                                Integer integer)
                                throws Exception {
                            return isLiked ? AppApi.setLike(activityRef.get(),
                                    token, Long.parseLong(fragmentId)) :
                                    AppApi.setUnLike(activityRef.get(), token,
                                            Long.parseLong(fragmentId));
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<SimpleResponseModel>() {
                        @Override
                        public void accept(SimpleResponseModel model)
                                throws Exception {
                            if (activityRef.get() != null) {
                                activityRef.get().onLikeResult(isLiked,
                                        model.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable)
                                throws Exception {
                            if (activityRef.get() != null) {
                                activityRef.get().showError(throwable);
                            }
                        }
                    });
        }
    }

    /**
     * Fetches the detail for one id. On success the model is stored through ContentStore before
     * binding. On failure the loading dialog is closed and, with nothing bound yet, the failure
     * view is shown.
     */
    private static class DetailLoadTask {
        private final WeakReference<FragmentContentActivity> activityRef;

        private DetailLoadTask(FragmentContentActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        private void fetchContent(final String token, final String fragmentId) {
            Observable.just(1)
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<Integer, ObservableSource<FragmentDetailsResponseModel>>() {
                        @Override
                        public ObservableSource<FragmentDetailsResponseModel> apply(
                                Integer integer) throws Exception {
                            return AppApi.getFragmentContent(activityRef.get(),
                                    token, fragmentId);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<FragmentDetailsResponseModel>() {
                        @Override
                        public void accept(final FragmentDetailsResponseModel model)
                                throws Exception {
                            if (activityRef.get() != null) {
                                ContentStore.save(model);
                                activityRef.get().onDetailLoaded(model);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable)
                                throws Exception {
                            if (activityRef.get() != null) {
                                activityRef.get().hideLoadingOnError(throwable);
                            }
                        }
                    });

        }
    }

    /**
     * The target is added only when it is non-empty; otherwise onCreate reads null and triggers
     * neither autoplay nor the comment list.
     */
    public static Intent createIntent(Context context, long id, String target) {
        Intent i = new Intent(context, FragmentContentActivity.class);
        i.putExtra(EXTRA_FRAGMENT_ID, id);
        if (!TextUtils.isEmpty(target)) {
            i.putExtra("FRAGMENT_CONTENT_ACTIVITY_TARGET", target);
        }
        return i;
    }

    /**
     * Opens the item with no target and no source, so syncPlaybackMode treats it as the user-list
     * case.
     */
    public static Intent createIntentById(Context context, long id) {
        Intent i = new Intent(context, FragmentContentActivity.class);
        i.putExtra(EXTRA_FRAGMENT_ID, id);
        return i;
    }

    /**
     * Writes target and source even when they are null. A source equal to
     * AlbumDownloadMainActivity's class name makes syncPlaybackMode use the download list.
     */
    public static Intent createIntentWithTarget(
            Context context, long id, String target, String source) {
        Intent i = new Intent(context, FragmentContentActivity.class);
        i.putExtra(EXTRA_FRAGMENT_ID, id);
        i.putExtra("FRAGMENT_CONTENT_ACTIVITY_TARGET", target);
        i.putExtra(EXTRA_SOURCE, source);
        return i;
    }


    /**
     * Binds the JSON cached under the item id, if there is any, and returns whether it did. A
     * malformed entry is printed and skipped, which leaves the screen unchanged and returns false.
     */
    private boolean loadCachedDetail() {
        Json json = JsonCacheManager.getInstance()
                .getByDataType(fragmentId + "");
        boolean isLoadCache = false;
        if (json != null) {
            Gson gson = new Gson();
            try {
                FragmentDetailsResponseModel responseModel = gson
                        .fromJson(json.getData(), FragmentDetailsResponseModel.class);
                bindDetail(responseModel);
                isLoadCache = true;
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return isLoadCache;
    }

    /**
     * When online, it shows a loading dialog and fetches; a new dialog is created only when none
     * is already showing, so repeated calls reuse the visible one. When offline, it binds the
     * cached JSON after 300 ms, or with no cache it shows a toast and the failure layout.
     */
    private void loadDetail() {
        if (NetworkUtils.isNetworkConnected(this)) {
            if (loadingDialog == null || !loadingDialog.isShowing()) {
                loadingDialog = new LoadingDialog(this);
            }
            UserBean userBean = SessionManager.getInstance().getUserBean();
            // The result returns through onDetailLoaded, and a failure through hideLoadingOnError.
            new DetailLoadTask(this)
                    .fetchContent(userBean.getToken(),
                            String.valueOf(fragmentId));
        } else {
            final Json json = JsonCacheManager.getInstance()
                    .getByDataType(fragmentId + "");
            if (json != null) {
                if (loadingDialog == null || !loadingDialog.isShowing()) {
                    loadingDialog = new LoadingDialog(this);
                }
                // The bind waits 300 ms and dismisses the dialog before parsing. json is final so
                // the Runnable can read it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        Gson gson = new Gson();
                        final FragmentDetailsResponseModel responseModel = gson
                                .fromJson(json.getData(),
                                        FragmentDetailsResponseModel.class);
                        bindDetail(responseModel);
                    }
                }, 300);
            } else {
                // With no network and no cache, it shows the same failure layout as
                // hideLoadingOnError, hiding the content, bottom bar, audition bar and title.
                ToastUtils.show(getContext(),
                        R.string.isnot_network);
                mLoadFailed.setVisibility(View.VISIBLE);
                mScroll.setVisibility(View.GONE);
                mDetailBottom.setVisibility(View.GONE);
                mLayoutAudition.setVisibility(View.GONE);
                mLayoutTitle.setVisibility(View.GONE);
            }
        }
    }

    private void bindTabListeners() {
        mTabAudio.setOnCheckedChangeListener(this);
        mTabVideo.setOnCheckedChangeListener(this);
        mTabRead.setOnCheckedChangeListener(this);
    }

    /**
     * VdsAgent is notified of every change first. Only the newly checked button acts, and the tabs
     * map to detail.type values: audio 2, video 3, read 1.
     */
    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.tab_audio:
                    switchTab(2);
                    break;
                case R.id.tab_video:
                    switchTab(3);
                    break;
                case R.id.tab_read:
                    switchTab(1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * With no detail yet, it retries the load. If the tab's type matches the current detail, it
     * rebinds that detail under its own id. Otherwise it finds the sibling of that type in
     * otherBookContents and switches fragmentId, then binds from detailCache, or from cached JSON
     * followed by a fetch. Example: the detail is type 2 with sibling {type 1, id 42}. Tapping
     * read sets fragmentId to 42, and if 42 is not in detailCache it binds any cached JSON for 42
     * and fetches 42.
     */
    private void switchTab(int type) {
        if (detail == null) {
            loadDetail();
            return;
        }
        if (detail.type == type) {
            fragmentId = detail.fragmentId;
            bindDetail(detail);
        } else {
            // With no sibling list there is nothing to switch to, so nothing is loaded.
            if (detail.otherBookContents == null) return;
            for (FragmentDetailsResponseModel.OtherBookContent content : detail.otherBookContents) {
                if (content.type == type) {
                    fragmentId = content.fragmentId;

                    FragmentDetailsResponseModel d = detailCache
                            .get(fragmentId);
                    if (d != null) {
                        bindDetail(d);
                        return;
                    }

                    // The cached JSON gives an immediate view while loadDetail fetches the fresh
                    // copy. Both paths end in bindDetail.
                    loadCachedDetail();
                    loadDetail();

                    return;
                }
            }
        }
    }

    /**
     * Hides the current fragment and shows the one cached for the slot, creating and adding it
     * first if needed, all in one transaction. When the slot's fragment is already current, as on
     * a rebind of the same type, it is hidden and shown in the same transaction and gets onHidden
     * followed by onShown.
     */
    private void showFragment(int type) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            currentFragment.onHidden();
            ft.hide(currentFragment);
        }
        NetworkFragment fragment = fragmentCache.get(type);
        if (fragment == null) {
            fragment = createFragment(type);
            ft.add(R.id.media_view, fragment);
            fragmentCache.put(type, fragment);
        }
        ft.show(fragment);
        ft.commitAllowingStateLoss();

        currentFragment = fragment;
        currentFragment.onShown();
    }

    /**
     * Slot 1 is video, slot 0 is audio, and any other value is read. Existing instances are
     * reused, but play data is set again on every call from detail, mediaUrl and fragmentId, so
     * those must be current before this runs.
     */
    private NetworkFragment createFragment(int type) {
        NetworkFragment fragment;
        switch (type) {
            case 1:
                // The callbacks are attached only when the video fragment is created.
                // resetFragments nulls it, so they are attached again afterwards.
                if (videoFragment == null) {
                    videoFragment = new VideoFragment();
                    videoFragment.setFullscreenCallback(new VideoLayoutListener());
                    videoFragment.setScrollCallback(new ScrollLockListener());
                }
                // The position arguments are 0 and a null bookId is passed as 0.
                videoFragment.setPlayData(0, 0, detail.fragmentId, mediaUrl,
                        detail.title,
                        detail.bookId == null ? 0 : detail.bookId,
                        detail.mediaFilesize);
                fragment = videoFragment;
                break;
            case 0:
                if (audioFragment == null)
                    audioFragment = new AudioFragment();
                audioFragment.setPlayData(detail.titleImageUrl, mediaUrl,
                        detail.fragmentId, detail.title, detail.bookCoverUrl,
                        detail.summary, 0, 0, autoPlay,
                        detail.bookId == null ? 0 : detail.bookId,
                        detail.mediaFilesize);
                fragment = audioFragment;
                // autoPlay is cleared after the audio fragment is set up, so later rebinds do not
                // restart playback unless resetAudioFragment sets it again.
                autoPlay = false;
                break;
            default:
                if (readFragment == null)
                    readFragment = new ReadDetailFragment();
                // The read fragment receives the activity's fragmentId, while the media fragments
                // receive detail.fragmentId.
                readFragment.setImageInfo(detail.titleImageUrl, fragmentId);
                fragment = readFragment;
                break;
        }
        return fragment;
    }


    /**
     * The list height is two thirds of 24% of the screen width, plus 10 dp above and below.
     * Example at 1080 px: 1080 × 0.24 = 259.2, divided by 3 gives 86.4, truncated to 86, times 2
     * gives 172 px, plus 2 × dpToPx(10). The list starts hidden.
     */
    private void setupRecyclerView() {
        int width = (int) ((getResources().getDisplayMetrics().widthPixels * 0.24) / 3) * 2;
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        width + DensityUtil.dpToPx(this, 10) * 2);
        mList.setLayoutParams(layoutParams);

        mList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mList.setVisibility(View.GONE);
        listAdapter =
                new CommonRecyclerAdapter<String>(this,
                        R.layout.item_book_details_content) {
                    // Items use the same proportions. At 1080 px the width is 259 and the height
                    // is (259 / 3) × 2 = 86 × 2 = 172 px, matching the list's inner height.
                    int itemWidth = (int) (FragmentContentActivity.this.getResources().getDisplayMetrics().widthPixels * 0.24);
                    int itemHeight = (itemWidth / 3) * 2;

                    @Override
                    protected void convert(RecyclerViewHolder holder, String item) {
                        LinearLayout.LayoutParams layoutParams =
                                new LinearLayout.LayoutParams(itemWidth,
                                        itemHeight);
                        holder.getImageView(R.id.img_content)
                                .setLayoutParams(layoutParams);
                        // Only the first item shows its left_margin view, which gives a leading
                        // gap with no gaps between items.
                        if (holder.getPosition() == 0) {
                            holder.getView(R.id.left_margin)
                                    .setVisibility(View.VISIBLE);
                        } else {
                            holder.getView(R.id.left_margin)
                                    .setVisibility(View.GONE);
                        }
                    }
                };
        mList.setAdapter(listAdapter);
    }

    /**
     * When logged out, it launches login with STATE_OPEN_VIP so the click is replayed after the
     * reload. When logged in, it opens PayForActivity for non-VIP users and for trial VIPs; a full
     * VIP gets no action.
     */
    @OnClick(R.id.open_vip)
    public void onClickOpenVip() {
        if (requireLogin(STATE_OPEN_VIP)) {
            Analytics.openVipNeedLogin(detail.fragmentId, detail.type);
            return;
        } else if (!(SessionManager.getInstance().getUserBean().getIs_vip())
                || SessionManager.getInstance().getUserBean().getIs_trial()) {
            startActivityForResult(
                    PayForActivity
                            .createIntent(this, FragmentContentActivity.class.getName()),
                    REQUEST_PAY_VIP);
            Analytics.openVipClick(detail.fragmentId, detail.type);
        }
    }

    /**
     * If the user-list type (1001) is active and its list is empty, the list is filled from
     * getAudioListItemsFormUser before the play list opens. Login here passes no state code, so
     * the play list does not reopen on its own after logging in.
     */
    @Override
    public void openPlayList() {
        if (!SessionManager.getInstance().isLoggedIn()) {
            LoginFragment.launch(this);
        } else {
            if (AudioListManager.getInstance()
                    .getAudioList() != null && AudioListManager.getInstance()
                    .getAudioList().size() == 0
                    && AudioListManager.getInstance()
                    .getAudioListType() == 1001) {
                AudioListManager.getInstance()
                        .setAudioList(
                                AudioListManager.getInstance()
                                        .getAudioListItemsFormUser());
            }
            startActivity(AudioPlayListDialogActivity.createIntent(this, detail));
            if (detail.bookId != null) {
                Analytics.playListClick(detail.bookId);
            }
        }
    }

    /**
     * AudioListManager supplies the item after fragmentId. A null result or an id of 0 means there
     * is no next item and nothing changes; otherwise the audio slot is rebuilt for the new id with
     * autoplay.
     */
    @Override
    public void playNext() {
        Analytics.playNextClick();

        AudioListItem item = AudioListManager.getInstance()
                .getNextFragmentId(fragmentId, 0);
        if (item != null && item.getFragmentId() != 0) {
            fragmentId = item.getFragmentId();
            resetAudioFragment();
        }
    }

    @Override
    public void playPrevious() {
        Analytics.playPreviousClick();

        AudioListItem item = AudioListManager.getInstance()
                .getPreviousFragmentId(fragmentId, 0);
        if (item != null && item.getFragmentId() != 0) {
            fragmentId = item.getFragmentId();
            resetAudioFragment();
        }
    }

    /**
     * Removes only the audio slot, keeps the detail cache, sets autoPlay and reloads fragmentId.
     * If the new detail is audio, showFragment(0) then adds audioFragment again with the new play
     * data.
     */
    private void resetAudioFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (fragmentCache.get(0) != null) {
            ft.remove(audioFragment);
            fragmentCache.remove(0);
        }
        ft.commitAllowingStateLoss();
        autoPlay = true;
        loadDetail();
    }

    /**
     * The download needs a login (STATE_DOWNLOAD replays it) and a loaded detail, and an already
     * downloaded item only shows a toast. Non-VIP users, and trial VIPs on member-only items, get
     * the trial dialog instead. Everyone else downloads at once if storage permission is held;
     * otherwise PermissionsActivity asks for it and onActivityResult continues.
     */
    @Override
    public void downloadAudio() {
        if (!requireLogin(STATE_DOWNLOAD) && detail != null) {
            if (DownloadService.getInstance()
                    .isDownloaded(0,
                            fragmentId)) {
                ToastUtils.show(FragmentContentActivity.this,
                        R.string.have_downloaded);
            } else {
                if (TextUtils.isEmpty(userBean.getToken())) {
                }

                if (!userBean.getIs_vip()) {
                    showTrialDialog(false);
                } else {
                    if (userBean.getIs_trial() == Boolean.TRUE && detail.memberOnly) {
                        showTrialDialog(true);
                    } else {
                        if (!PermissionUtil
                                .lacksPermission(PermissionUtil.STORAGE_PERMISSION)) {
                            startDownload();
                        } else {
                            PermissionsActivity.start(this, REQUEST_PERMISSION,
                                    PermissionUtil.STORAGE_PERMISSION);
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports only when logged in and the detail has a book id, passing the item id and the
     * detail's trial flag.
     */
    @Override
    public void buyContent() {
        if (SessionManager.getInstance().isLoggedIn() && detail.bookId != null) {
            PlayReportService.getInstance().report(this, userBean.getToken(),
                    1,
                    detail.bookId,
                    0, 0, fragmentId, detail.trial);
        }
    }

    /**
     * Acts only when duration is 0. It then pulls the position and duration for fragmentId from
     * AudioPlayService into the audio fragment, and the position argument is not used.
     */
    @Override
    public void onAudioProgress(long position, long duration) {
        if (audioFragment != null && duration == 0) {
            audioFragment.updateProgress(
                    AudioPlayService.getInstance().getPlayPosition(fragmentId),
                    AudioPlayService.getInstance().getPlayDuration(fragmentId));
        }
    }

    /**
     * When opened from AlbumDownloadMainActivity, the play list switches to type 1002 and is
     * filled from downloads; from anywhere else it switches to type 1001 and is filled from the
     * user's list. The list is rebuilt only when the type changes, so an existing list of the
     * right type is kept.
     */
    @Override
    public void syncPlaybackMode() {
        if (source != null && source.equals(AlbumDownloadMainActivity.class.getName())) {
            if (AudioListManager.getInstance().getAudioListType() != 1002) {
                AudioListManager.getInstance().setAudioType(1002);
                AudioListManager.getInstance().setAudioList(
                        AudioListManager.getInstance().getAudioListFromDownload());
            }
        } else {
            if (AudioListManager.getInstance().getAudioListType() != 1001) {
                AudioListManager.getInstance().setAudioType(1001);
                AudioListManager.getInstance().setAudioList(
                        AudioListManager.getInstance().getAudioListItemsFormUser());
            }
        }
    }

    /**
     * The flag only picks the message, and true is the member-only trial case. The confirm button
     * opens PayForActivity with REQUEST_PAY_TRIAL, so a successful payment leads onDetailLoaded to
     * retry the download. The other button just closes the dialog.
     */
    private void showTrialDialog(boolean isDownloaded) {
        String text;
        if (isDownloaded) {
            text = getString(R.string.no_download_during_trial_content);
        } else {
            text = getString(R.string.no_download_during_trial_title);
        }
        DialogUtils
                .showConfirmDialog(FragmentContentActivity.this, text,
                        "我要成为VIP",
                        new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                startActivityForResult(
                                        PayForActivity.createIntent(FragmentContentActivity.this,
                                                FragmentContentActivity.class
                                                        .getName()),
                                        REQUEST_PAY_TRIAL);
                                dialog.dismiss();
                            }
                        }, "以后再说",
                        new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                dialog.dismiss();
                            }
                        });
    }

    public final class ShareResult {
        public static final int SUCCESS = 0;
        public static final int FAILURE = 1;
        public static final int CANCEL = 2;
    }

    @OnClick(R.id.btn_back)
    public void onClickBack() {
        finish();
    }

    /**
     * Opens the comment list with the id and title. Returning from it triggers loadDetail in
     * onActivityResult, which refreshes the comment count.
     */
    @OnClick(R.id.layout_comment)
    public void onClickComment() {
        if (detail == null) return;
        if (NetworkUtils.isNetworkConnected(this)) {
            Intent intentRecord = new Intent(this, CommentListActivity.class);
            intentRecord.putExtra("id", detail.fragmentId);
            intentRecord.putExtra("title", detail.title);
            startActivityForResult(intentRecord, REQUEST_COMMENT);
        } else {
            ToastUtils.show(FragmentContentActivity.this,
                    R.string.isnot_network);
        }
    }

    /**
     * Each check stops before any request: a missing detail, a throttled click, or a redirect to
     * login. The request asks for the opposite of detail.isLiked, and onLikeResult flips the flag
     * and count once the server answers.
     */
    @OnClick(R.id.layout_like)
    public void onClickLike() {
        if (detail == null) return;

        if (!ClickLimiter.canClick(R.id.layout_like)) {
            return;
        }

        if (requireLogin(STATE_LIKE)) return;
        final UserBean userBean = SessionManager.getInstance().getUserBean();
        new LikeTask(this)
                .requestLike(userBean.getToken(),
                        String.valueOf(fragmentId), !detail.isLiked);
    }


    /**
     * The title falls back to detail.title and the subtitle to detail.summary when
     * shareCustomTitles is null or its field is empty. Every outcome resumes a video item (type 3)
     * whose fragment is not marked paused. The result callback shows a toast only on success but
     * records analytics either way.
     */
    public void shareContent(SHARE_MEDIA platform) {
        Analytics.shareClick(fragmentId, ShareHelper.getPlatformName(platform));
        ShareHelper.create(this)
                .setMedia(platform)
                .setTitle(detail.shareCustomTitles != null ? TextUtils
                        .isEmpty(detail.shareCustomTitles.shareTitle) ?
                        detail.title :
                        detail.shareCustomTitles.shareTitle : detail.title)
                .setSubTitle(detail.shareCustomTitles != null ? TextUtils
                        .isEmpty(detail.shareCustomTitles.shareSubTitle) ?
                        detail.summary :
                        detail.shareCustomTitles.shareSubTitle : detail.summary)
                .setImageUrl(detail.shareImageUrl)
                .setLink(detail.shareLink)
                .setResultListener(new ShareHelper.ShareResultListener() {
                    @Override
                    public void onShareResult(SHARE_MEDIA platform, boolean result) {
                        if (result) {
                            ToastUtils.show(getContext(), "分享成功！");
                        }

                        Analytics.shareResult(fragmentId, ShareHelper.getPlatformName(platform));
                        if (detail.type == 3 && videoFragment != null
                                && !videoFragment.paused) {
                            videoFragment.resume();
                        }
                    }
                })
                .setErrorListener(new ShareHelper.ShareErrorListener() {
                    @Override
                    public void onShareError(SHARE_MEDIA platform, Throwable e) {
                        Log.e("---->", "error");
                        ToastUtils.show(getContext(), "分享失败！");
                        if (detail.type == 3 && videoFragment != null
                                && !videoFragment.paused) {
                            videoFragment.resume();
                        }
                    }
                })
                .setCancelListener(new ShareHelper.ShareCancelListener() {
                    @Override
                    public void onShareCancel(SHARE_MEDIA platform) {
                        Log.e("---->", "cancel");
                        ToastUtils.show(getContext(), "取消分享！");
                        if (detail.type == 3 && videoFragment != null
                                && !videoFragment.paused) {
                            videoFragment.resume();
                        }
                    }
                })
                .share();
    }

    /**
     * A non-sharable item only shows a toast. The panel offers a poster option only when the item
     * has a book id, and the poster additionally needs a network connection. mPopupBg is visible
     * while the panel is up, and the dismiss listener hides it.
     */
    @OnClick(R.id.btn_share)
    public void onClickShare() {
        if (detail == null) return;
        if (!detail.sharable) {
            ToastUtils.show(this, R.string.content_cannot_share);
            return;
        }

        SharePanelPopupWindow sharePanelPopupWindow = new SharePanelPopupWindow.Builder(this)
                .setShowPoster(detail.bookId != null)
                .showAtLocation(mRlContentRoot, Gravity.BOTTOM, 0, 0)
                .setShareListener(new SharePanelPopupWindow.ShareListener() {
                    @Override
                    public boolean onShareMedia(SharePanelPopupWindow window, SHARE_MEDIA platform) {
                        shareContent(platform);
                        window.dismiss();
                        return true;
                    }

                    @Override
                    public boolean onPosterClick(SharePanelPopupWindow window) {
                        Analytics.posterClick();

                        boolean result = false;
                        if (!NetworkUtils.isNetworkConnected(FragmentContentActivity.this)) {
                            ToastUtils.show(FragmentContentActivity.this, "网络链接失败！");
                        } else {
                            PosterCodeFragment.show(FragmentContentActivity.this, fragmentId);
                            window.dismiss();
                            result = true;
                        }
                        return result;
                    }
                })
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mPopupBg.setVisibility(View.GONE);
                    }
                })
                .build();
        mPopupBg.setVisibility(View.VISIBLE);
        sharePanelPopupWindow.show();
        boolean shown = false;
        // These VdsAgent checks run after show(). Each one tests whether SharePanelPopupWindow
        // matches a given framework class and reports the show for the first match, and shown
        // stops the later checks.
        if (VdsAgent.isRightClass("io/zaltevia/valmeto/view/SharePanelPopupWindow", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) sharePanelPopupWindow);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("io/zaltevia/valmeto/view/SharePanelPopupWindow", "show", "()V",
                "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) sharePanelPopupWindow);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("io/zaltevia/valmeto/view/SharePanelPopupWindow", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) sharePanelPopupWindow);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("io/zaltevia/valmeto/view/SharePanelPopupWindow", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) sharePanelPopupWindow);
        }
        Analytics.sharePanelShow(fragmentId);
    }

    /**
     * Follows the same guards as onClickLike. Its result also updates the activity result, so the
     * caller learns the new favorite state.
     */
    @OnClick(R.id.layout_favorite)
    public void onClickFavorite() {
        if (detail == null) return;

        if (!ClickLimiter.canClick(R.id.layout_favorite)) {
            return;
        }

        if (requireLogin(STATE_FAVORITE)) return;
        final UserBean userBean = SessionManager.getInstance().getUserBean();
        new FavoriteTask(this)
                .requestFavorite(userBean.getToken(),
                        String.valueOf(fragmentId),
                        !detail.isFavorite);
    }

    /**
     * Binds any cached JSON at once and then loads. Offline with a cache, the cached detail is
     * bound twice: now, and again after 300 ms.
     */
    @OnClick(R.id.txt_load)
    public void onClickReload() {
        loadCachedDetail();
        loadDetail();
    }

    @OnClick(R.id.net_work_setting)
    public void onCLickNetworkSetting() {
        startActivity(new Intent(getContext(), SettingNetworkActivity.class));
    }

    /**
     * Requires external storage. On network type 2 without the ALLOW_4G_DOWNLOAD_AUDIO preference
     * it asks first and stores consent, so later downloads skip the dialog. The download analytics
     * event below fires right away, before the user answers and even if they cancel.
     */
    private void startDownload() {
        if (!StorageUtil.isSdCardAvailable()) {
            ToastUtils.show(getContext(), R.string.download_no_sdcard);
            return;
        }
        if (NetworkUtils.getNetworkType(getContext()) == 2
                && !PreferenceManager
                .getInstance().getBoolean("ALLOW_4G_DOWNLOAD_AUDIO", false)) {

            DialogUtils.showConfirmDialog(getContext(), "是否允许使用移动流量下载？", "确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            PreferenceManager.getInstance()
                                    .putBoolean("ALLOW_4G_DOWNLOAD_AUDIO", true);
                            addToDownloadList();
                            Analytics.mobileDownloadConfirm();

                            dialog.dismiss();
                        }
                    }, "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            Analytics.mobileDownloadCancel();

                            dialog.dismiss();
                        }
                    });
        } else {
            addToDownloadList();
        }

        if (detail.bookId != null) {
            Analytics.downloadClick(detail.bookId);
        }
    }

    /**
     * Queues the task with the current mediaUrl, which is either a local path or a resolved remote
     * URL. It then saves the detail as JSON, so loadDetail's offline branch can show the item
     * later.
     */
    private void addToDownloadList() {
        ToastUtils.show(getContext(), R.string.have_added_downloadlist);
        DownloadService.getInstance()
                .addTask(getContext(), 0, 0, detail.fragmentId,
                        detail.bookId == null ? 0 : detail.bookId,
                        0, 0, 0, -1,
                        "书籍解读", detail.title, detail.summary,
                        DownloadService.DOWNLOAD_TYPE,
                        detail.titleImageUrl, mediaUrl, detail.memberOnly);
        saveDetailCache();
    }

    /**
     * Stores the entry with data_type equal to the item id, the key that loadDetail and
     * loadCachedDetail look up. createTime is epoch milliseconds as a string.
     */
    private void saveDetailCache() {
        Json json = new Json();
        json.setData_type(String.valueOf(detail.fragmentId));
        Gson gson = new Gson();
        json.setData(gson.toJson(detail));
        json.setCreateTime(System.currentTimeMillis() + "");
        JsonCacheManager.getInstance().save(json);
    }

    /**
     * refreshUserState runs first for every result. VIP or trial payment with result 7790
     * broadcasts an audio request and rebuilds all fragments, and trial payment also sets
     * pendingState so the download resumes after the reload. A permission result of 0 continues
     * the download, and returning from comments reloads the counters.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        refreshUserState();

        if (requestCode == REQUEST_PAY_VIP && resultCode == 7790) {
            sendAudioRequest();
            resetFragments();
            Analytics.payVipSuccess();
        } else if (requestCode == REQUEST_PAY_TRIAL && resultCode == 7790) {
            pendingState = REQUEST_PAY_TRIAL;
            sendAudioRequest();
            resetFragments();
        } else if (requestCode == REQUEST_PERMISSION) {
            if (resultCode == 0) {
                startDownload();
            } else {
                showDownloadPermissionDenied();
            }
        } else if (requestCode == REQUEST_COMMENT) {
            loadDetail();
        }
    }

    /**
     * Codes that match a STATE_ value become pendingState, while any other code leaves
     * pendingState as it was. resetFragments then reloads, and onDetailLoaded replays the action.
     */
    @Override
    public void onUserInfoUpdated(UserInfoModel userInfoModel, int requestCode) {
        super.onUserInfoUpdated(userInfoModel, requestCode);
        loggedIn = true;
        switch (requestCode) {
            case STATE_LIKE:
                pendingState = STATE_LIKE;
                break;
            case STATE_FAVORITE:
                pendingState = STATE_FAVORITE;
                break;
            case STATE_OPEN_VIP:
                pendingState = STATE_OPEN_VIP;
                break;
            case STATE_DOWNLOAD:
                pendingState = STATE_DOWNLOAD;
                break;
            case STATE_PLAYLIST:
                pendingState = STATE_PLAYLIST;
                break;
            default:
                break;
        }
        resetFragments();
    }

    /**
     * Broadcasts action 4 under the audio request action string.
     */
    private void sendAudioRequest() {
        Intent audioRequest = new Intent("android.intent.action.audio.request");
        audioRequest.putExtra("action", 4);
        sendBroadcast(audioRequest);
    }

    /**
     * EMUI devices get their own message text.
     */
    private void showDownloadPermissionDenied() {
        int message =
                EmuiUtils.isEmui() ? R.string.download_permission_denied_emui
                        : R.string.download_permission_denied;
        ToastUtils.show(getContext(), message);
    }

    private void showAlbumPermissionDenied() {
        int message =
                EmuiUtils.isEmui() ? R.string.album_permission_denied_emui
                        : R.string.album_permission_denied;
        ToastUtils.show(getContext(), message);
    }

    /**
     * When logged out, it launches login with the state code and returns true. Callers stop on
     * true and rely on that code being replayed after login.
     */
    private boolean requireLogin(int stateCode) {
        if (!SessionManager.getInstance().isLoggedIn()) {
            LoginFragment.launch(this, stateCode);
            return true;
        }

        return false;
    }

    /**
     * Every bind path ends here. Only the first detail for each id goes into detailCache, so later
     * binds of the same id do not replace it and switchTab can return that first copy. The
     * comments target opens the comment list only on the very first bind.
     */
    private void bindDetail(FragmentDetailsResponseModel detail) {
        this.detail = detail;

        if (!detailCache.containsKey(fragmentId)) {
            detailCache.put(fragmentId, detail);
        }

        refreshViews();

        if (!detailShown) {
            detailShown = true;
            if (TARGET_COMMENTS
                    .equals(getIntent().getStringExtra("FRAGMENT_CONTENT_ACTIVITY_TARGET"))) {
                onClickComment();
            }
        }
    }

    private void refreshViews() {
        mScroll.setVisibility(View.VISIBLE);
        mDetailBottom.setVisibility(View.VISIBLE);
        mLayoutAudition.setVisibility(View.VISIBLE);
        mLayoutTitle.setVisibility(View.VISIBLE);
        mLoadFailed.setVisibility(View.GONE);

        mDetailTitle.setText(detail.title);
        updateAuditionHint();

        // A downloaded local file takes priority over remote URLs. Only the first entry of
        // mediaUrls is considered, and an unsupported scheme leaves mediaUrl null.
        mediaUrl = DownloadService.getInstance().getLocalPath(0, detail.fragmentId);

        if (mediaUrl == null && detail.mediaUrls != null && !detail.mediaUrls
                .isEmpty()) {
            mediaUrl = resolveMediaUrl(detail.mediaUrls.get(0));
        }

        updateOtherBookTabs();

        // A NullPointerException from the tutorial check is printed, and binding continues.
        try {
            showTutorialIfNeeded();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Types map to slots as 3 to 1 (video), 2 to 0 (audio), and anything else to 2 (read). On
        // a real state change, setChecked runs onCheckedChanged, then switchTab, then bindDetail
        // once. In that nested bind, setChecked(true) changes nothing, so CompoundButton does not
        // notify again and the recursion stops.
        if (detail.type == 3) {
            mTabVideo.setEnabled(true);
            mTabVideo.setChecked(true);
            showFragment(1);
        } else if (detail.type == 2) {
            mTabAudio.setEnabled(true);
            mTabAudio.setChecked(true);
            showFragment(0);
        } else {
            // 阅读模式
            mTabRead.setEnabled(true);
            mTabRead.setChecked(true);
            showFragment(2);
            // A read item without a book id hides the media area entirely.
            if (detail.bookId == null) mMediaView.setVisibility(View.GONE);
        }

        loadContentHtml(detail.content);

        updateActionButtons();
    }

    /**
     * For non-trial items, the bar shows remaining days only to logged-in trial VIPs. Trial items
     * always show an audition hint chosen by type: video for 3, read for 1, and audio otherwise.
     */
    private void updateAuditionHint() {
        // 试听提示更新
        if (!detail.trial) {
            if (SessionManager.getInstance().isLoggedIn() && userBean
                    .getIs_vip() && userBean.getIs_trial()) {
                mAuditionHint.setTextColor(
                        getResources().getColor(R.color.base_4A4A4A));
                mAuditionHint.setTextSize(16);
                // If getDaysUntil returns 0, days is 1 and the bar shows "1". If it returns -1,
                // days is 0 and the bar is hidden.
                long days = DateUtil
                        .getDaysUntil(userBean.getExpire_time()) + 1;
                mLayoutAudition
                        .setVisibility(days >= 1 ? View.VISIBLE : View.GONE);
                mAuditionHint.setText(String
                        .format(getString(R.string.trial_remainder_days),
                                String.valueOf(days)));
            } else {
                mLayoutAudition.setVisibility(View.GONE);
            }
        } else {
            mAuditionHint
                    .setTextColor(getResources().getColor(R.color.gray_text));
            mAuditionHint.setTextSize(14);
            mLayoutAudition.setVisibility(View.VISIBLE);
            int strId = R.string.audition_hint_audio;
            if (detail.type == 3) {
                strId = R.string.audition_hint_video;
            } else if (detail.type == 1) {
                strId = R.string.audition_hint_read;
            }
            mAuditionHint.setText(strId);
        }
    }

    /**
     * When siblings exist, all three tabs are disabled and then one is re-enabled per sibling type
     * (1 read, 2 audio, 3 video). refreshViews afterwards re-enables the current item's own tab.
     */
    private void updateOtherBookTabs() {
        if (detail.otherBookContents == null || detail.otherBookContents.size() == 0) {
            mBookTop.setVisibility(View.GONE);
        } else {
            mBookTop.setVisibility(View.VISIBLE);
            mTabAudio.setEnabled(false);
            mTabVideo.setEnabled(false);
            mTabRead.setEnabled(false);
            for (FragmentDetailsResponseModel.OtherBookContent content : detail.otherBookContents) {
                if (content.type == 1) {
                    mTabRead.setEnabled(true);
                }
                if (content.type == 2) {
                    mTabAudio.setEnabled(true);
                }
                if (content.type == 3) {
                    mTabVideo.setEnabled(true);
                }
            }
        }
    }

    /**
     * The like and favorite icons show as selected only when logged in, so a cached detail with
     * those flags set appears unselected after logout. Zero counts show the label text instead of
     * a number.
     */
    private void updateActionButtons() {
        final boolean hasLoggedIn = SessionManager.getInstance().isLoggedIn();

        if (hasLoggedIn && detail.isLiked) {
            mBtnLike.setImageResource(R.mipmap.icon_like_select);
            mTextLike.setSelected(true);
        } else {
            mBtnLike.setImageResource(R.mipmap.icon_like);
            mTextLike.setSelected(false);
        }
        if (hasLoggedIn && detail.isFavorite) {
            mBtnFavorite.setImageResource(R.mipmap.icon_collect_select);
            mTvFavorite.setSelected(true);
        } else {
            mBtnFavorite.setImageResource(R.mipmap.icon_collect);
            mTvFavorite.setSelected(false);
        }

        if (detail.commentCount > 0) {
            mTextComment.setText(CountFormatter.format(detail.commentCount));
        } else {
            mTextComment.setText(R.string.comment);
        }

        if (detail.likeCount > 0) {
            mTextLike.setText(CountFormatter.format(detail.likeCount));
        } else {
            mTextLike.setText(R.string.like);
        }
    }

    /**
     * Each bind replaces the content area with a new WebView. The top padding is 15 dp for read
     * items and 10 dp otherwise. JavaScript must be on for the image-click script and its bridge,
     * and remote debugging is enabled only in debuggable builds on API 19 and above.
     */
    private void loadContentHtml(String content) {
        mFrameLayout.removeAllViews();
        mFrameLayout.setPadding(0,
                DensityUtil.dpToPx(this, detail.type == 1 ? 15 : 10),
                0,
                0);
        webView = new WebView(this);
        if (Build.VERSION.SDK_INT >= 19 &&
                (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setBlockNetworkImage(false);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // A null base URL loads the HTML as inline data. The VdsAgent call that follows reports
        // the same load when its class check matches.
        webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        if (VdsAgent.isRightClass("android/webkit/WebView", "loadDataWithBaseURL",
                "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
                "android/webkit/WebView")) {
            VdsAgent.loadDataWithBaseURL((View) webView, null, content, "text/html", "UTF-8", null);
        }
        // The bridge name must match the window.onImgClickListner call in the injected script.
        webView.addJavascriptInterface(new ImageClickBridge(), "onImgClickListner");
        webView.setWebViewClient(new WebViewClient() {
            // Every link tap goes to WebViewUtil, and returning true stops the WebView from
            // navigating by itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebViewUtil.fromUrl(url).launch(getContext());
                return true;
            }

            // After each page load, it adds a 54px bottom margin to the body and attaches the
            // image click handlers. Both need the loaded DOM, so they wait for this callback.
            @Override
            public void onPageFinished(WebView view, String url) {
                webView.loadUrl("javascript:document.body.style.marginBottom=\"54px\"; void 0");
                if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                        "android/webkit/WebView")) {
                    VdsAgent.loadUrl((View) webView, "javascript:document.body.style.marginBottom=\"54px\"; void 0");
                }
                injectImageClickJs();
            }
        });
        mFrameLayout.addView(webView);
        // FOCUS_BLOCK_DESCENDANTS keeps the WebView from taking focus, so the enclosing scroll
        // view is not moved to it when focus changes.
        mFrameLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        // The 1500 ms wait is fixed and not tied to onPageFinished. detail is read when the timer
        // fires, so a bind in the meantime decides which type is checked.
        Handler handler = new Handler();
        // 如果在图文模式，加载完成后滚动到记录的位置
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (detail.type == 1) {
                    mScroll.smoothScrollTo(0, scrollOffset);
                }
            }
        }, 1500);

    }

    /**
     * Sets an onclick on every img present at that moment, which passes the image's src to the
     * Java bridge. Images added to the page later get no handler.
     */
    private void injectImageClickJs() {
        final String jsCode = "javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{    objs[i].onclick=function()      " +
                "{          window.onImgClickListner.clickImage(this.src);      " +
                "}  }" +
                "})()";
        webView.loadUrl(jsCode);
        if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                "android/webkit/WebView")) {
            VdsAgent.loadUrl((View) webView, jsCode);
        }
    }

    /**
     * JavaScript calls clickImage on a WebView background thread, so the work is posted to the
     * WebView's own thread. The hit test must report type 5, HitTestResult.IMAGE_TYPE, before the
     * picture viewer opens, and offline taps only show a toast.
     */
    public class ImageClickBridge {
        @JavascriptInterface
        public void clickImage(final String src) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    WebView.HitTestResult hit = webView.getHitTestResult();
                    if (hit.getType() == 5) {
                        if (!NetworkUtils.isNetworkConnected(FragmentContentActivity.this)) {
                            ToastUtils.show(FragmentContentActivity.this, "网络链接失败！");
                        } else {
                            ViewPictureFragment.show(FragmentContentActivity.this, src, fragmentId);
                        }
                    }
                }
            });
        }
    }

    private static String resolveMediaUrl(String url) {
        String mediaUrl = url;
        String urlLowerCase = url.toLowerCase();
        if (urlLowerCase.startsWith(PPYUN_PREFIX)) {
            mediaUrl = String
                    .format(PPTV_PLAYER_URL_FORMAT, url
                            .substring(PPYUN_PREFIX.length()));
        } else if (!urlLowerCase.startsWith(HTTP_PREFIX) &&
                !urlLowerCase.startsWith(HTTPS_PREFIX)) {
            mediaUrl = null;
        }
        return mediaUrl;
    }

    /**
     * Back first leaves video fullscreen, and only a second press finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (videoFragment != null && videoFragment.isFullscreen()) {
            videoFragment.setFullscreen(false);
        } else {
            finish();
        }
    }

    /**
     * Disables the outer scroll view while the video fragment reports a lock, and enables it again
     * on unlock.
     */
    private class ScrollLockListener implements VideoFragment.VideoScrollCallback {
        @Override
        public void onScrollLockChanged(boolean isLocked) {
            mScroll.setScrollEnable(!isLocked);
        }
    }

    /**
     * Fullscreen hides everything except the media view and disables scrolling. Leaving fullscreen
     * restores those views and recomputes the audition bar instead of simply showing it. The book
     * tab row stays hidden when there are no siblings.
     */
    private class VideoLayoutListener implements VideoFragment.VideoFullscreenCallback {
        @Override
        public void onVideoFullscreenChanged(boolean isFullscreen) {
            int visibility = isFullscreen ? View.GONE : View.VISIBLE;
            mBookTop.setVisibility(detail.otherBookContents == null || detail.otherBookContents.size() == 0 ? View.GONE
                    : visibility);
            mFrameLayout.setVisibility(visibility);
            mLayoutTitle.setVisibility(visibility);
            mDetailBottom.setVisibility(visibility);
            if (isFullscreen) {
                mLayoutAudition.setVisibility(View.GONE);
            } else {
                updateAuditionHint();
            }
            mMediaView.setSystemUiVisibility(isFullscreen? View.SYSTEM_UI_FLAG_FULLSCREEN: View.SYSTEM_UI_FLAG_VISIBLE);
            mScroll.setScrollEnable(!isFullscreen);
        }
    }

    /**
     * The offsets are measured from the screen centre. For audio and windowed video, xDelta is
     * half the width minus 25 dp, and yDelta is minus half the height plus 58 dp with the tab row
     * visible or 22 dp without it. Fullscreen video uses 35 dp and 33 dp instead and passes
     * isFullscreen; a read fragment keeps plain half-width and half-height. Example: at 1080×1920
     * with dpToPx(25)=75 and dpToPx(22)=66, xDelta is 465 and yDelta is -894.
     */
    public void showContentShare(ContentShareModel contentShareModel) {
        int xDelta = ScreenUtil.getScreenWidth(getContext()) / 2;
        int yDelta = ScreenUtil.getScreenHeight(getContext()) / 2;
        boolean isFullscreen = false;
        if (currentFragment != null && currentFragment instanceof AudioFragment) {
            xDelta -= DensityUtil.dpToPx(this, 25);
            yDelta = -yDelta + DensityUtil
                    .dpToPx(this, mBookTop.getVisibility() == View.VISIBLE ?
                            (58) : 22);
        } else if (currentFragment != null && currentFragment instanceof VideoFragment) {
            if (videoFragment.isFullscreen()) {
                isFullscreen = true;
                xDelta -= DensityUtil.dpToPx(this, 35);
                yDelta = -yDelta + DensityUtil
                        .dpToPx(this, 33);
            } else {
                xDelta -= DensityUtil.dpToPx(this, 25);
                yDelta = -yDelta + DensityUtil
                        .dpToPx(this, mBookTop.getVisibility() == View.VISIBLE ?
                                (58) : 22);
            }
        }
        ContentShareFragment
                .show(this, contentShareModel, fragmentId, xDelta, yDelta, isFullscreen);
    }

    /**
     * Resumes only for video items whose fragment is not marked paused.
     */
    @Override
    public void resumeVideo() {
        if (detail.type == 3 && videoFragment != null && !videoFragment.paused) {
            videoFragment.resume();
        }
    }

    /**
     * The Throwable is ignored; the dialog is closed, and the failure view is shown while no
     * detail has been bound yet.
     */
    private void hideLoadingOnError(Throwable e) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (detail != null) {
            return;
        }
        mLoadFailed.setVisibility(View.VISIBLE);
        mScroll.setVisibility(View.GONE);
        mDetailBottom.setVisibility(View.GONE);
        mLayoutAudition.setVisibility(View.GONE);
        mLayoutTitle.setVisibility(View.GONE);
    }

    /**
     * Dismisses the dialog and binds, then replays at most one pending action. pendingState is
     * cleared before each replay call, so an action runs once per load. REQUEST_PAY_TRIAL shares
     * the download branch.
     */
    private void onDetailLoaded(FragmentDetailsResponseModel detail) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        bindDetail(detail);

        switch (pendingState) {
            case STATE_LIKE:
                pendingState = 0;
                onClickLike();
                return;
            case STATE_FAVORITE:
                pendingState = 0;
                onClickFavorite();
                return;
            case STATE_DOWNLOAD:
            case REQUEST_PAY_TRIAL:
                pendingState = 0;
                downloadAudio();
                return;
            case STATE_OPEN_VIP:
                pendingState = 0;
                onClickOpenVip();
                return;
            case STATE_PLAYLIST:
                pendingState = 0;
                openPlayList();
                return;
            default:
                break;
        }
    }

    /**
     * Applies the confirmed change locally without fetching again: the count goes up by 1 on like
     * and down by 1 on unlike. Example: with likeCount 5, a like makes it 6, and the label shows
     * CountFormatter's text for 6.
     */
    private void onLikeResult(boolean isLiked, String message) {
        detail.isLiked = isLiked;
        if (isLiked) {
            detail.likeCount++;
        } else {
            detail.likeCount--;
        }

        updateActionButtons();
        ToastUtils.show(getContext(), message);
    }

    /**
     * Besides refreshing the buttons, it records the new state as the activity result through
     * setResultData.
     */
    private void onFavoriteResult(boolean isFavorite, String message) {
        detail.isFavorite = isFavorite;
        updateActionButtons();
        setResultData();
        ToastUtils.show(getContext(), message);
    }

    /**
     * Used by the like and favorite tasks to show the Throwable's message as a toast.
     */
    private void showError(Throwable e) {
        ToastUtils.show(FragmentContentActivity.this, e.getMessage());
    }

    /**
     * Sets result code 7796 with fragmentId and isFavorite. It is set again on every favorite
     * change, so the latest one is returned when the activity finishes.
     */
    private void setResultData() {
        Intent data = new Intent();
        data.putExtra("fragmentId", fragmentId);
        data.putExtra("isFavorite", detail.isFavorite);
        this.setResult(7796, data);
    }

    /**
     * Runs at most once per day and only for logged-in users whose VIP and trial flags are both
     * known. Paid VIPs (VIP and not trial) and everyone else have separate seen flags. Tapping the
     * tutorial sets the current group's flag, clears the other and stores the time, so moving to
     * the other group shows it again. Because the time is stored only on tap, an untapped tutorial
     * appears again on the next bind.
     */
    private void showTutorialIfNeeded() throws NullPointerException{
        if (!(SessionManager.getInstance().isLoggedIn() && userBean.getIs_vip() != null && userBean
                .getIs_trial() != null)) {
            return;
        }
        final Boolean isPaidVip = userBean.getIs_vip() && !userBean.getIs_trial();
        long timpStamp = PreferenceManager.getInstance()
                .getLong(
                        "CONTENT_SHARE_TUTORIAL_LAST_SHOWN_DATE", 0);
        if (!(DateCheckUtil.isToday(timpStamp))) {
            boolean shouldTutorialShow = true;
            if (isPaidVip) {
                if (PreferenceManager.getInstance().getBoolean(
                        "FRAGMENT_CONTENT_SHARE_PAID_VIP", false)) {
                    shouldTutorialShow = false;
                }
            } else {
                if (PreferenceManager.getInstance().getBoolean(
                        "FRAGMENT_CONTENT_SHARE_UNPAID_VIP", false)) {
                    shouldTutorialShow = false;
                }
            }

            if (shouldTutorialShow) {
                // y is 7 when the book tab row is hidden and 40 when it is visible.
                int y = mBookTop.getVisibility() != View.VISIBLE ? 7 : 40;
                mTutorialLayout.show(R.mipmap.intro_content_share_unpaid, 162, y,
                        11);
                mTutorialLayout.start();
                mTutorialLayout.setOnTutorialClickListener(
                        new TutorialRelativeLayout.OnTutorialClickListener() {
                            @Override
                            public void onTutorialClick() {
                                if (isPaidVip) {
                                    PreferenceManager.getInstance()
                                            .putBoolean(
                                                    "FRAGMENT_CONTENT_SHARE_PAID_VIP",
                                                    true);
                                    PreferenceManager.getInstance()
                                            .putBoolean(
                                                    "FRAGMENT_CONTENT_SHARE_UNPAID_VIP",
                                                    false);
                                } else {
                                    PreferenceManager.getInstance()
                                            .putBoolean(
                                                    "FRAGMENT_CONTENT_SHARE_PAID_VIP",
                                                    false);
                                    PreferenceManager.getInstance()
                                            .putBoolean(
                                                    "FRAGMENT_CONTENT_SHARE_UNPAID_VIP",
                                                    true);
                                }
                                PreferenceManager.getInstance()
                                        .putLong(
                                                "CONTENT_SHARE_TUTORIAL_LAST_SHOWN_DATE",
                                                System.currentTimeMillis());
                            }
                        });
            }
        }
    }
}
