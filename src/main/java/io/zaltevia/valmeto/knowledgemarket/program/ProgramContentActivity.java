/*
 * Shows one program of an album: a title tab strip, a web-view body, a bottom action bar, and a
 * media area holding an article, audio or video fragment chosen by the detail's type. `onCreate`
 * reads album, program and fragment ids from the intent, adds the three fixed fragments, and
 * creates a content loader that gets a weak reference to this activity as its
 * `ProgramContentView`. `onDetailLoaded` stores the detail and binds the header and media area.
 * Navigation through tabs, next/previous and bus events changes `programId`/`fragmentId` and
 * reloads. Actions that needed login or purchase are kept in `pendingRequest` and replayed by the
 * next `onDetailLoaded`.
 */
package io.zaltevia.valmeto.knowledgemarket.program;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.zaltevia.baselibrary.utils.NetworkUtils;
import io.zaltevia.bean.Json;
import io.zaltevia.common.dialog.DialogUtil;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.PermissionsActivity;
import io.zaltevia.baselibrary.base.bean.AlbumProgramModel;
import io.zaltevia.valmeto.api.ProgramContentBottomModel;
import io.zaltevia.valmeto.api.ProgramContentTopTitleModel;
import io.zaltevia.valmeto.api.ProgramDetailModel;
import io.zaltevia.valmeto.config.PreferenceManager;
import io.zaltevia.valmeto.base.SkeletonUMBaseActivity;
import io.zaltevia.valmeto.cache.JsonCacheManager;
import io.zaltevia.valmeto.Analytics;
import io.zaltevia.valmeto.event.PurchaseSuccessEvent;
import io.zaltevia.valmeto.event.ContentActivityEvent;
import io.zaltevia.valmeto.fragment.AudioFragment;
import io.zaltevia.valmeto.fragment.NetworkFragment;
import io.zaltevia.valmeto.fragment.ReadDetailFragment;
import io.zaltevia.valmeto.fragment.VideoFragment;
import io.zaltevia.valmeto.share.ShareHelper;
import io.zaltevia.valmeto.knowledgemarket.albumplaylist.AlbumPlayListContract;
import io.zaltevia.valmeto.knowledgemarket.albumplaylist.AlbumPlayListDialogActivity;
import io.zaltevia.valmeto.knowledgemarket.albumplaylist.AlbumPlayListPresenter;
import io.zaltevia.valmeto.knowledgemarket.purchase.PurchaseFragment;
import io.zaltevia.valmeto.service.ProgramListManager;
import io.zaltevia.valmeto.service.DownloadService;
import io.zaltevia.valmeto.service.PlayReportService;
import io.zaltevia.valmeto.service.SessionManager;
import io.zaltevia.valmeto.utils.EmuiUtils;
import io.zaltevia.valmeto.utils.PermissionUtil;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.valmeto.utils.StorageUtil;
import io.zaltevia.valmeto.view.ObservableScrollView;
import io.zaltevia.login.login.LoginFragment;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;

import java.lang.ref.WeakReference;
import java.util.List;

public class ProgramContentActivity extends SkeletonUMBaseActivity
        implements AudioFragment.AudioPlayerListener, AlbumPlayListContract.AlbumPlayListView,
        ProgramContentTopTitleFragment.TabSelectListener, ProgramContentContract.ProgramContentView {

    /**
     * Intent extra keys. `getStartIntentWithAutoPlay` writes the first four and `onCreate` reads
     * them back, defaulting to 0 or false when an extra is absent.
     */
    public static final String EXTRA_ALBUM_ID = "ALBUM_ID";
    public static final String EXTRA_PROGRAM_ID = "PROGRAM_ID";
    public static final String EXTRA_FRAGMENT_ID = "FRAGMENT_ID";
    public static final String EXTRA_ALBUM_AUTO_PLAY = "ALBUM_AUTO_PLAY";
    public static final String EXTRA_ID = "id";

    /**
     * Suffixes appended to this class's name to tag where a purchase was started.
     * `purchaseSuccessEvent` compares the event source with the same concatenation to decide which
     * request to replay.
     */
    public static final String PURCHASE_AND_DOWNLOAD_SOURCE = "SCOURCE_PURCHASE_AND_DOWNLOAD";
    public static final String PURCHASE_SOURCE = "SCOURCE_PURCHASE";

    private static final String PPYUN_PREFIX = "ppyun://";
    private static final String HTTP_PREFIX = "http://";
    private static final String HTTPS_PREFIX = "https://";
    private static final String M3U8_URL_FORMAT = "https://player.pptvyun.com/svc/m3u8player/pl/%s.m3u8";

    /**
     * `REQUEST_LOGIN` (1) and `REQUEST_PURCHASE` (3) are passed to `LoginFragment.start` and come
     * back as the request code in `onLoginResult`. The other values only ever live in
     * `pendingRequest`.
     */
    private static final int REQUEST_NONE = 0;
    private static final int REQUEST_LOGIN = 1;
    private static final int REQUEST_PURCHASE_AND_DOWNLOAD = 2;
    private static final int REQUEST_PURCHASE = 3;
    private static final int REQUEST_PURCHASED = 4;
    private static final int REQUEST_LIKE = 5;
    private static final int REQUEST_FAVORITE = 6;

    private ProgramContentTopTitleFragment topTitleFragment;//顶部标题tab
    private ProgramContentWebViewFragment webViewFragment;//WebView
    private ProgramContentBottomFragment bottomFragment;//底部 点赞，收藏等
    private VideoFragment videoFragment;//视频Fragment
    private ReadDetailFragment readDetailFragment;//文章Fragment
    private AudioFragment audioFragment;//音频Fragment

    /**
     * The same objects as `topTitleFragment` and `bottomFragment`, held through their interface
     * types and assigned in `initFragments`.
     */
    private ProgramContentTopTitleView topTitlePresenter;
    private ProgramContentBottomContract.ContractView bottomPresenter;

    /**
     * `contentPresenter` is the web-view fragment; `contentLoader` is what every reload path calls
     * with the current album, program and fragment ids.
     */
    private ContentPresenter contentPresenter;
    private ContentLoader contentLoader;

    private AlbumPlayListPresenter albumPlayListPresenter;

    private ProgramDetailModel programDetail; //课程详情
    /**
     * Set in `bindDetail` to a downloaded local path when one exists, else to the resolved first
     * remote URL, else null. `showContent` hands it to the audio or video fragment and
     * `addToDownloadList` stores it.
     */
    private String mediaUrl = null; //音频地址 视频地址
    private long fragmentId;
    private long albumId;
    private long programId;

    /**
     * Set from the intent and by `switchToProgram`. It is cleared only when an audio fragment is
     * shown, so an article or video leaves it pending for the next audio program.
     */
    private boolean autoPlayPending;
    /**
     * Snapshot of `programDetail.isBuyed` taken in `onDetailLoaded`; `onDownloadClick` branches on
     * it.
     */
    private boolean purchased;

    /**
     * Action to replay after the next `onDetailLoaded`. Login and purchase results set it, and
     * each replayed case resets it to `REQUEST_NONE` before acting.
     */
    private int pendingRequest = REQUEST_NONE;
    @InjectView(R.id.layout_title)
    RelativeLayout mLayoutTitle;
    @InjectView(R.id.frame_top_title_view)
    FrameLayout mFrameTopTitleView;
    @InjectView(R.id.frame_content_view)
    FrameLayout mFrameContentView;
    @InjectView(R.id.web_view)
    FrameLayout mFrameWebView;
    @InjectView(R.id.bottom_view)
    FrameLayout mFrameBottomView;
    @InjectView(R.id.detail_title)
    TextView mDetailTitle;
    @InjectView(R.id.audition_hint)
    TextView mAuditionHint;
    @InjectView(R.id.layout_load_failed)
    View mLayoutLoadFailed;
    @InjectView(R.id.ll_purchase_album)
    LinearLayout mLlPurchaseAlbum;
    @InjectView(R.id.scroll)
    ObservableScrollView mScroll;
    @InjectView(R.id.layout)
    LinearLayout mLayout;
    /**
     * The media fragment now in the content frame. It gets `onInactive` before being replaced and
     * its successor gets `onActive`.
     */
    private NetworkFragment currentMediaFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_content);
        // Must follow `setContentView` so the injector can find the views. `attachFragments` needs
        // both the `mFrame*` fields and the instances created by `initFragments`, and
        // `loadAlbumPlayListIfNeeded` needs the presenter from `initPresenters`.
        ButterKnife.inject(this);
        Intent intent = getIntent();
        albumId = intent.getLongExtra(EXTRA_ALBUM_ID, 0);
        programId = intent.getLongExtra(EXTRA_PROGRAM_ID, 0);
        fragmentId = intent.getLongExtra(EXTRA_FRAGMENT_ID, 0);
        autoPlayPending = intent.getBooleanExtra(EXTRA_ALBUM_AUTO_PLAY, false);
        initFragments();
        attachFragments();
        initPresenters();
        loadAlbumPlayListIfNeeded();
        // Paired with the unregister in `onDestroy`, so the two `@Subscribe` handlers only receive
        // events while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean isSwipeBackDisabled() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On every resume while a loaded detail is not yet bought, the album's program list is
        // refreshed. Before the first detail arrives nothing happens.
        if (programDetail != null && !programDetail.isBuyed) {
            albumPlayListPresenter.refreshPrograms(albumId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public static Intent getStartIntent(Context packageContext, long albumId, long programId, long fragmentId) {
        // Equivalent to `getStartIntentWithAutoPlay` with `autoPlay` false.
        return getStartIntentWithAutoPlay(packageContext, albumId, programId, fragmentId, false);
    }

    /**
     * @param autoPlay 是否自动开始播放
     */
    public static Intent getStartIntentWithAutoPlay(Context packageContext, long albumId, long programId,
                                                    long fragmentId, boolean autoPlay) {
        Intent intent = new Intent(packageContext, ProgramContentActivity.class);
        intent.putExtra(EXTRA_ALBUM_ID, albumId);
        intent.putExtra(EXTRA_PROGRAM_ID, programId);
        intent.putExtra(EXTRA_FRAGMENT_ID, fragmentId);
        intent.putExtra(EXTRA_ALBUM_AUTO_PLAY, autoPlay);
        return intent;
    }

    @Subscribe
    public void onUpdateContentActivtiyEvent(ContentActivityEvent event) {
        // Events with album id 0 are ignored entirely.
        if (event.getAlbumId() != 0) {
            switch (event.getAction()) {
                case "TARGET_UPDATE_CONTENT":
                    // The target is looked up in the shared list by fragment id, and the activity
                    // switches only when it differs from the current fragment, so repeating the
                    // same target does not reload.
                    if (this.fragmentId != event.getTargetId()) {
                        AlbumProgramModel tempModel = ProgramListManager.getInstance().getProgramByFragmentId(event.getTargetId());
                        this.programId = tempModel.id;
                        this.fragmentId = tempModel.fragmentId;
                        switchToProgram();
                    }
                    break;
                case "TARGET_UPDATE_NEXT_PREVIOUS_BUTTON":
                    // Delegates to the same check used for audio navigation buttons, passing the
                    // event's fragment and album ids.
                    onNextPreviousUpdated(event.getTargetId(), event.getAlbumId());
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe
    public void purchaseSuccessEvent(PurchaseSuccessEvent event) {
        // Only purchases of this album count. A download-tagged source becomes
        // `REQUEST_PURCHASE_AND_DOWNLOAD` and a purchase-tagged one becomes `REQUEST_PURCHASED`;
        // any other source leaves `pendingRequest` unchanged.
        if (this.albumId == event.getAlbumId()) {
            sendAlbumBoughtBroadcast();
            if ((ProgramContentActivity.class.getName() + PURCHASE_AND_DOWNLOAD_SOURCE).equals(event.getSource())) {
                pendingRequest = REQUEST_PURCHASE_AND_DOWNLOAD;
            } else if ((ProgramContentActivity.class.getName() + PURCHASE_SOURCE).equals(event.getSource())) {
                pendingRequest = REQUEST_PURCHASED;
            }

            // Marks the album bought in the shared list before reloading both the program list and
            // the content, so the reloaded detail drives the replay.
            ProgramListManager.getInstance().setPurchased(albumId, true);
            albumPlayListPresenter.loadPrograms(albumId);
            refreshPlayList();
        }
    }

    // 广播当前专辑已购买
    private void sendAlbumBoughtBroadcast() {
        // Local broadcast with action `album_bought` and the album id under `albumId`; it stays
        // inside this app's process.
        Intent intent = new Intent();
        intent.setAction("album_bought");
        intent.putExtra("albumId", albumId);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    private void initPresenters() {
        // The loader gets a weak reference, so it does not keep the activity reachable by itself.
        contentLoader = new ContentLoader(new WeakReference<>(this));
        albumPlayListPresenter = new AlbumPlayListPresenter(this, this);
    }

    private void initFragments() {
        // The null checks keep existing instances if this runs again. The title fragment receives
        // the starting `fragmentId` under key `id`.
        if (topTitleFragment == null) {
            topTitleFragment = new ProgramContentTopTitleFragment();
            Bundle argument = new Bundle();
            argument.putLong("id", fragmentId);
            topTitleFragment.setArguments(argument);
            topTitlePresenter = topTitleFragment;
        }
        if (webViewFragment == null) {
            webViewFragment = new ProgramContentWebViewFragment();
            contentPresenter = webViewFragment;
        }
        if (bottomFragment == null) {
            bottomFragment = new ProgramContentBottomFragment();
            bottomPresenter = bottomFragment;
        }
    }

    /**
     * 展示内容
     * @param detailModel
     */
    private void showContent(ProgramDetailModel detailModel) {

        // Type 1 hides the content frame and any other type shows it. Type 1 maps to
        // `ReadDetailFragment`, 2 to `AudioFragment` and 3 to `VideoFragment` below.
        if (detailModel.type == 1) {
            mFrameContentView.setVisibility(View.GONE);
        } else {
            mFrameContentView.setVisibility(View.VISIBLE);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // The previous media fragment is told it is inactive before the new one replaces it in the
        // frame.
        if (currentMediaFragment != null){
            currentMediaFragment.onInactive();
        }
        switch (detailModel.type) {
            case 1:
                // The article and audio fragments are created once and reused with new info,
                // whereas a new `VideoFragment` is built each time a video is shown.
                if (readDetailFragment == null) {
                    readDetailFragment = new ReadDetailFragment();
                }
                readDetailFragment.setImageInfo(detailModel.MediaImageUrl, fragmentId);
                transaction.replace(R.id.frame_content_view, readDetailFragment);
                currentMediaFragment = readDetailFragment;
                break;
            case 2:
                if (audioFragment == null) {
                    audioFragment = new AudioFragment();
                }
                audioFragment.setAudioInfo(detailModel.albumCoverUrl, mediaUrl, detailModel.fragmentId, detailModel.title,
                detailModel.albumCoverUrl, detailModel.summary, albumId, programId, autoPlayPending, 0, detailModel.mediaFilesize);

                transaction.replace(R.id.frame_content_view, audioFragment);
                currentMediaFragment = audioFragment;
                // Audio consumes the auto-play flag after passing it to `setAudioInfo`, so only
                // this one program starts automatically.
                autoPlayPending = false;
                break;
            case 3:
                videoFragment = new VideoFragment();
                videoFragment.setFullscreenCallback(new VideoFullscreenListener());
                videoFragment.setScrollCallback(new VideoScrollListener());
                videoFragment.setVideoInfo(albumId, programId, detailModel.fragmentId, mediaUrl, detailModel.title,
                        0, detailModel.mediaFilesize);
                transaction.replace(R.id.frame_content_view, videoFragment);
                currentMediaFragment = videoFragment;
                break;
            default:
                break;
        }
        // The new fragment is marked active before the commit. `commitAllowingStateLoss` lets this
        // run even after the activity state was saved, in which case the replacement may not
        // survive a restore.
        currentMediaFragment.onActive();
        transaction.commitAllowingStateLoss();
    }

    private void bindDetail(ProgramDetailModel detailModel) {
        mLayoutTitle.setVisibility(View.VISIBLE);
        //顶部标题
        mDetailTitle.setText(detailModel.title);
        //显示试听
        if (detailModel.trial) {
            // Hint text depends on type: 3 gives the video hint, 1 the read hint, and any other
            // type, including 2, the audio hint.
            mAuditionHint.setVisibility(View.VISIBLE);
            int hintRes = R.string.audition_hint_audio;
            if (detailModel.type == 3) {
                hintRes = R.string.audition_hint_video;
            } else if (detailModel.type == 1) {
                hintRes = R.string.audition_hint_read;
            }
            mAuditionHint.setText(hintRes);
        } else {
            mAuditionHint.setVisibility(View.GONE);
        }

        // The purchase bar shows only for albums not yet bought.
        mLlPurchaseAlbum.setVisibility(detailModel.isBuyed ? View.GONE : View.VISIBLE); //是否已经购买

        // A downloaded copy is preferred. Only when none exists is the first remote URL resolved,
        // and that can still yield null for an unsupported scheme.
        mediaUrl = DownloadService.getInstance().getLocalPath(detailModel.albumId, detailModel.fragmentId);
        if (mediaUrl == null && detailModel.mediaUrls != null && !detailModel.mediaUrls.isEmpty()) {
            mediaUrl = resolvePlayableUrl(detailModel.mediaUrls.get(0));
        }

        // Must come after `mediaUrl` is set, because `showContent` passes it to the media
        // fragments.
        showContent(detailModel);
    }

    @OnClick(R.id.btn_share)
    public void onClickShare() {
        if (programDetail == null) {
            //未获取到有效数据
            return;
        }
        // A non-sharable program gets a toast and nothing is shared.
        if (!programDetail.sharable) {
            ToastUtils.show(this, R.string.content_cannot_share);
            return;
        }
        //分享
        ShareHelper.with(this)
                .setTitle(programDetail.title)
                .setSummary(programDetail.summary)
                .setImageUrl(programDetail.shareImageUrl)
                .setLink(programDetail.shareLink)
                .setStartListener(new ShareHelper.ShareStartListener() {
                    @Override
                    public void onShareStart(SnsPlatform platform, SHARE_MEDIA type) {
                        // Both start and result are reported with the current `fragmentId`. The
                        // result is reported whether or not sharing succeeded; only success shows
                        // a toast.
                        Analytics.reportShare(fragmentId, ShareHelper.toAnalyticsName(type));
                    }
                })
                .setResultListener(new ShareHelper.ShareResultListener() {
                    @Override
                    public void onShareResult(SHARE_MEDIA media, boolean success) {
                        if (success) {
                            ToastUtils.show(getContext(), "分享成功！");
                        }
                        Analytics.reportShareResult(fragmentId, ShareHelper.toAnalyticsName(media));
                    }
                })
                .share();
    }

    @OnClick(R.id.layout_load_failed)
    public void onClickLoadFailed() {
        reloadContent();
    }

    @OnClick(R.id.ll_purchase_album)
    public void onClickPurchaseAlbum() {
        if (programDetail == null) {
            //未获取到有效数据
            return;
        }

        Analytics.onPurchaseAlbumClick();

        // When logged out, login starts with `REQUEST_PURCHASE`. `onLoginResult` maps code 3 back,
        // so this method runs again after the reload.
        if (checkLoginRequired(REQUEST_PURCHASE)) {
            //未登录，需要登录
            return;
        }

        if (programDetail.isBuyed) {
            //已购买
            ToastUtils.show(this, "专辑已经购买过了哦");
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(this, "网络链接失败！");
            return;
        }

        // The purchase-only source tag makes `purchaseSuccessEvent` set `REQUEST_PURCHASED`.
        PurchaseFragment.start(this, albumId, ProgramContentActivity.class.getName()+PURCHASE_SOURCE);
    }

    private void reloadContent() {
        contentLoader.load(albumId, programId, fragmentId);
    }

    private void refreshPlayList() {
        // The audio fragment is removed but the field is kept, so the next `showContent` reuses
        // the same instance and replaces it back into the frame.
        if (audioFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(audioFragment);
            transaction.commitAllowingStateLoss();
        }
        contentLoader.load(albumId, programId, fragmentId);
    }

    /**
     * Unlike `refreshPlayList`, this commits even when nothing was removed and sets
     * `autoPlayPending`, so a newly chosen audio program starts playing.
     */
    private void switchToProgram() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (audioFragment != null) {
            transaction.remove(audioFragment);
        }
        transaction.commitAllowingStateLoss();
        autoPlayPending = true;
        contentLoader.load(albumId, programId, fragmentId);
    }

    private void loadAlbumPlayListIfNeeded() {
        // ProgramListManager is a shared instance. Its list is reused only when it is non-empty
        // and holds this album.
        if (ProgramListManager.getInstance().getProgramList().size() == 0
                || ProgramListManager.getInstance().getAlbumId() != albumId) {

            // Loading asks the presenter; the list reaches the shared manager through
            // `onAlbumProgramsLoaded`.
            albumPlayListPresenter.loadPrograms(albumId);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean yes = false;

        // Back in full-screen video only leaves full screen; otherwise it finishes the activity.
        // Either way the key is reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (null != videoFragment && videoFragment.isFullscreen()) {
                videoFragment.setFullscreen(false);
            } else {
                this.finish();
            }
            yes = true;
        } else {
            yes = super.onKeyDown(keyCode, event);
        }
        return yes;
    }

    private static String resolvePlayableUrl(String mediaUrl) {
        String lowercase = mediaUrl.toLowerCase();
        if (lowercase.startsWith(PPYUN_PREFIX)) {
            mediaUrl = String.format(M3U8_URL_FORMAT, mediaUrl.substring(PPYUN_PREFIX.length()));
        } else if (!lowercase.startsWith(HTTP_PREFIX) && !lowercase.startsWith(HTTPS_PREFIX)) {
            mediaUrl = null;
        }
        return mediaUrl;
    }

    /**
     * WebView Fragment
     * Bottom Fragment
     * Top Title Fragment
     */
    private void attachFragments() {
        // All three fixed fragments are added in one transaction that runs from `onCreate` with a
        // plain commit.
        getSupportFragmentManager().beginTransaction()
                .add(mFrameWebView.getId(), webViewFragment)
                .add(mFrameBottomView.getId(), bottomFragment)
                .add(mFrameTopTitleView.getId(), topTitleFragment)
                .commit();
    }

    @Override
    public void onTitleSelected(long fragmentId) {
        // A tab change only updates `fragmentId`. `albumId` and `programId` stay the same and the
        // audio fragment is not removed, unlike `switchToProgram`.
        this.fragmentId = fragmentId;
        reloadContent();
    }

    /*=================================================================================
	 * ProgramContentView
	 *==================================================================================*/

    @Override
    public void onDetailLoaded(ProgramDetailModel detailModel) {
        // `purchased` is snapshotted here so download checks use the latest loaded state.
        programDetail = detailModel;
        purchased = programDetail.isBuyed;
        contentPresenter.showContent(detailModel.content, detailModel.fragmentId, detailModel.type);
        // After a purchase-driven reload the audio request broadcast goes out before the header
        // and media are rebound.
        if (pendingRequest == REQUEST_PURCHASE_AND_DOWNLOAD || pendingRequest == REQUEST_PURCHASED) {
            sendAudioRequestBroadcast();
        }
        bindDetail(detailModel);
        setLoadFailedVisible(false);
        // 根据状态重新请求目标操作
        switch (pendingRequest) {
            // `REQUEST_LOGIN` and `REQUEST_PURCHASE_AND_DOWNLOAD` both replay the download.
            // `REQUEST_PURCHASED` has no case here and is left as it is.
            case REQUEST_LOGIN:
            case REQUEST_PURCHASE_AND_DOWNLOAD:
                // Reset before the call, so a new request set while the action runs (for example
                // another login) is not overwritten afterwards.
                pendingRequest = REQUEST_NONE;
                onDownloadClick();
                break;
            case REQUEST_PURCHASE:
                pendingRequest = REQUEST_NONE;
                onClickPurchaseAlbum();
                break;
            case REQUEST_LIKE:
                pendingRequest = REQUEST_NONE;
                bottomFragment.onClickLike();
                break;
            case REQUEST_FAVORITE:
                pendingRequest = REQUEST_NONE;
                bottomFragment.onClickFavorite();
                break;
            default:
                break;
        }
    }

    private void sendAudioRequestBroadcast() {
        // Sent through the application context as a normal broadcast rather than the local one
        // used for `album_bought`, carrying an `action` extra of 4.
        Intent i = new Intent("android.intent.action.audio.request");
        i.putExtra("action", 4);
        MainApplication.getInstance().sendBroadcast(i);
    }

    private void setLoadFailedVisible(boolean visible) {
        // `GONE` rather than `INVISIBLE`, so the hidden failure view takes no space.
        mLayoutLoadFailed.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTopTitlesLoaded(List<ProgramContentTopTitleModel> titleModels) {
        topTitlePresenter.showTitles(titleModels, fragmentId);
    }

    @Override
    public void onBottomLoaded(ProgramContentBottomModel bottomModel) {
        bottomPresenter.bindModel(bottomModel);
    }

    @Override
    public void adjustLoadFailedMargin() {
        // Unspecified specs measure the title view's natural height even if it has not been laid
        // out. For example, a height of 120 px becomes the failure view's top margin, placing it
        // below the tabs.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mFrameTopTitleView.measure(w, h);
        int height = mFrameTopTitleView.getMeasuredHeight();

        // frameTopTitle may be hidden; then the load failed view's margin is left as is.
        if (height != 0) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mLayoutLoadFailed.getLayoutParams();
            lp.setMargins(0, height, 0, 0);
            mLayoutLoadFailed.setLayoutParams(lp);
        }
        setLoadFailedVisible(true);
    }

    /*=================================================================================
	 * AlbumPlayListView
	 *==================================================================================*/

    @Override
    public void onAlbumProgramsLoaded(List<AlbumProgramModel> programList, boolean refreshContent) {
        // Stores the list in the shared manager tagged with this `albumId`, passing
        // `refreshContent` through unchanged.
        ProgramListManager.getInstance().setProgramList(programList, albumId, 1001, refreshContent);
    }

    @Override
    public void onPurchaseSuccess() {
        // Follows the same steps as the purchase path in `purchaseSuccessEvent`, but always sets
        // `REQUEST_PURCHASED` and sends the broadcast last.
        pendingRequest = REQUEST_PURCHASED;

        ProgramListManager.getInstance().setPurchased(albumId, true);

        albumPlayListPresenter.loadPrograms(albumId);

        refreshPlayList();

        sendAlbumBoughtBroadcast();
    }

    /*=================================================================================
	 * AudioPlayer Listener
	 *==================================================================================*/

    @Override
    public void openAlbumPlayList() {
        Analytics.reportAlbumListOpen(programId);
        startActivity(AlbumPlayListDialogActivity.getStartIntent(this, albumId));
    }

    @Override
    public void playNext() {
        Analytics.onNextClick();
        // Example: with 5 programs at index 3, 4 > 3 holds and index 4 is loaded; at index 4 the
        // test fails and nothing happens.
        int currentIndex = ProgramListManager.getInstance().getPositionByFragmentId(fragmentId);
        if (ProgramListManager.getInstance().getProgramList().size() - 1 > currentIndex) {
            AlbumProgramModel smModel = ProgramListManager.getInstance().getProgramList().get(currentIndex + 1);
            programId = smModel.id;
            fragmentId = smModel.fragmentId;
            switchToProgram();
        }
    }

    @Override
    public void playPrevious() {
        Analytics.onPreviousClick();
        int currentIndex = ProgramListManager.getInstance().getPositionByFragmentId(fragmentId);
        // At index 0 there is no previous program, so nothing happens.
        if (currentIndex > 0) {
            AlbumProgramModel smModel = ProgramListManager.getInstance().getProgramList().get(currentIndex - 1);
            programId = smModel.id;
            fragmentId = smModel.fragmentId;
            switchToProgram();
        }
    }

    @Override
    public void onDownloadClick() {
        if (programDetail == null) {
            //未获取到有效数据
            return;
        }
        // Checks run in order: already downloaded, then login, then purchase. A download that is
        // already done never prompts a login.
        if (DownloadService.getInstance().isDownloaded(albumId, fragmentId)) {
            ToastUtils.show(this, R.string.have_downloaded);
            return;
        }

        // When logged out, login starts with `REQUEST_LOGIN`, which `onLoginResult` maps back so
        // this method is replayed after the reload.
        if (checkLoginRequired(REQUEST_LOGIN)) {
            return;
        }

        // Bought albums go through the storage-permission branch. Other albums get a confirm
        // dialog offering a purchase.
        if (purchased) {
            if (PermissionUtil.hasPermission(PermissionUtil.STORAGE_PERMISSION)) {
                PermissionsActivity.requestPermission(this, 0, PermissionUtil.STORAGE_PERMISSION);
            } else {
                checkDownloadConditions();
            }
        } else {
            DialogUtil.showConfirm(this, "购买之后才能下载哟～", "立即购买",
                    new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            dialog.dismiss();
                            if (!NetworkUtils.isNetworkAvailable(ProgramContentActivity.this)) {
                                ToastUtils.show(ProgramContentActivity.this, "网络链接失败！");
                                return;
                            }
                            // The download-tagged source makes `purchaseSuccessEvent` set
                            // `REQUEST_PURCHASE_AND_DOWNLOAD`, which `onDetailLoaded` replays as
                            // `onDownloadClick`.
                            PurchaseFragment.start(ProgramContentActivity.this, albumId, ProgramContentActivity.class.getName() + PURCHASE_AND_DOWNLOAD_SOURCE);
                        }
                    }, "以后再说", new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            dialog.dismiss();
                        }
                    });
        }

    }

    private void checkDownloadConditions() {
        // Without an SD card nothing is queued.
        if (!StorageUtil.isSdCardAvailable()) {
            ToastUtils.show(getContext(), R.string.download_no_sdcard);
            return;
        }
        // Accepting stores `ALLOW_4G_DOWNLOAD_AUDIO` as true, so the question is asked only until
        // the first acceptance. Cancelling stores nothing, so it is asked again next time.
        if (NetworkUtils.getNetworkType(getContext()) == 2 // 4G
                && !PreferenceManager.getInstance().getBoolean("ALLOW_4G_DOWNLOAD_AUDIO", false)) {

            DialogUtil.showConfirm(getContext(), "是否允许使用移动流量下载？", "确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            PreferenceManager.getInstance().putBoolean("ALLOW_4G_DOWNLOAD_AUDIO", true);
                            addToDownloadList();

                            Analytics.reportAllowMobileDownload();

                            dialog.dismiss();
                        }
                    },
                    "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);

                            Analytics.reportRejectMobileDownload();

                            dialog.dismiss();
                        }
                    });
            return;
        }
        addToDownloadList();
    }

    private void addToDownloadList() {
        ToastUtils.show(getContext(), R.string.have_added_downloadlist);
        // Reads many `programDetail` fields; it is reached only after `onDownloadClick` has
        // checked that a detail is loaded. The last argument is the negation of `free`.
        DownloadService.getInstance().addDownload(getContext(), albumId, programId, fragmentId, 0,
                programDetail.duration, programDetail.programPublishTime, programDetail.totalPublishNo, programDetail.categoryType, programDetail.albumName,
                programDetail.title, programDetail.summary, programDetail.albumCoverUrl,
                programDetail.albumCoverUrl, mediaUrl, !programDetail.free);
        Analytics.reportDownloadAdded(programId);
        // After queueing, the whole current detail is also cached as JSON.
        uploadPlayLog();
    }

    private void uploadPlayLog() {
        Json json = new Json();
        // The key joins album and fragment ids with `&`; for example 12 and 34 give `12&34`. The
        // creation time is epoch milliseconds as text.
        json.setData_type(buildRecordKey(programDetail.albumId, programDetail.fragmentId));
        json.setData(new Gson().toJson(programDetail));
        json.setCreateTime(String.valueOf(System.currentTimeMillis()));
        JsonCacheManager.getInstance().save(json);
    }

    private String buildRecordKey(long albumId, long fragmentId) {
        return albumId + "&" + fragmentId;
    }

    /**
     * Returns true when login was started. Callers then stop and rely on `onLoginResult` plus the
     * reload to replay the action.
     */
    private boolean checkLoginRequired(int requestCode) {
        if (!SessionManager.getInstance().isLoggedIn()) {
            LoginFragment.start(this, requestCode);
            return true;
        }
        return false;
    }

    @Override
    public void reportPlayStart() {
        // Nothing is reported for logged-out users.
        if (!SessionManager.getInstance().isLoggedIn()) {
            return;
        }

        PlayReportService.getInstance().report(this, userInfo.getToken(),
                2, 0, albumId, programId, fragmentId, programDetail.trial);
    }

    @Override
    public void onNextPreviousUpdated(long targetFragmentId, long targetAlbumId) {
        // Acts only when an audio fragment exists and the event names the current album and
        // fragment. For example, with 3 programs at index 0, previous is false and next is true.
        if (audioFragment != null
                && targetFragmentId == fragmentId
                && targetAlbumId == albumId) {
            int currentIndex = ProgramListManager.getInstance().getPositionByFragmentId(fragmentId);
            boolean previous = currentIndex > 0;
            boolean next = ProgramListManager.getInstance().getProgramList().size() - 1 > currentIndex;
            audioFragment.setNavigationEnabled(previous, next);
        }
    }

    @Override
    public void onPlayerIdle() {

    }

    /*=================================================================================
	 * PermissionsActivity
	 *==================================================================================*/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the code passed to `PermissionsActivity.requestPermission`. A
        // result of 0 re-runs `onDownloadClick`; any other result shows the denied message.
        if (requestCode == 0) {
            if (resultCode == 0) {
                onDownloadClick();
            } else {
                showPermissionDenied();
            }
        }
    }

    @Override
    public void onLoginResult(UserInfoModel userInfo, int requestCode) {
        super.onLoginResult(userInfo, requestCode);

        // Codes 1 and 3 are the values `checkLoginRequired` was given here; 2002 and 2003 map to
        // like and favorite. Any other code keeps the current `pendingRequest`, and the content is
        // reloaded in every case.
        switch (requestCode) {
            case 1:
                pendingRequest = REQUEST_LOGIN;
                break;
            case 3:
                pendingRequest = REQUEST_PURCHASE;
                break;
            case 2002:
                pendingRequest = REQUEST_LIKE;
                break;
            case 2003:
                pendingRequest = REQUEST_FAVORITE;
                break;
            default:
                break;
        }

        refreshPlayList();
    }

    private void showPermissionDenied() {
        // The message variant is chosen by `EmuiUtils.isEmui()`.
        int msg = EmuiUtils.isEmui() ?
                R.string.download_permission_denied_emui :
                R.string.download_permission_denied;
        ToastUtils.show(getContext(), msg);
    }

    /*====================================================================================
	 * VideoFragment
	 *===================================================================================*/

    private class VideoFullscreenListener implements VideoFragment.VideoFullscreenCallback {


        @Override
        public void onFullscreenChanged(boolean fullscreen) {

            // In full screen the three fixed fragments and the title bar hide. The purchase bar
            // and trial hint follow the full-screen state only for trial programs and otherwise
            // stay hidden. This reads `programDetail`, which `onDetailLoaded` sets before any
            // video fragment is shown.
            int visibility = fullscreen ? View.GONE : View.VISIBLE;

            if (fullscreen) {
                getSupportFragmentManager().beginTransaction()
                        .hide(topTitleFragment)
                        .hide(webViewFragment)
                        .hide(bottomFragment)
                        .commit();
            } else {
                getSupportFragmentManager().beginTransaction()
                        .show(topTitleFragment)
                        .show(webViewFragment)
                        .show(bottomFragment)
                        .commit();
            }

            mLlPurchaseAlbum.setVisibility(programDetail.trial ? visibility : View.GONE);
            mLayoutTitle.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
            mAuditionHint.setVisibility(programDetail.trial ? visibility : View.GONE);
            mFrameContentView.setSystemUiVisibility(fullscreen ? View.INVISIBLE: View.VISIBLE);
            mScroll.setScrollEnable(fullscreen);
        }
    }

    private class VideoScrollListener implements VideoFragment.VideoScrollCallback {

        @Override
        public void onScrollLockChanged(boolean lock) {
            // A locked scroll disables the outer scroll view and an unlocked one enables it.
            mScroll.setScrollEnable(!lock);
        }
    }

    @Override
    public void onDetailCleared(ProgramDetailModel detailModel) {

    }

    @Override
    public void onError(Throwable error) {
        // The error's message is shown as a toast; nothing else changes, so the previous content
        // stays.
        ToastUtils.show(this, error.getMessage());
    }
}
