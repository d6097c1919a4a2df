/*
 * Shows one content item whose id arrives as an intent extra: a cached copy renders first, then a
 * network refresh fills in the title, author, cover, HTML body in the web view and, by type, an
 * audio or video fragment. Every load goes through onDetailsLoaded into the details field, which
 * the like, favorite, comment, share, download and VIP handlers read afterwards. Actions that need
 * a login start the login screen, and onActivityResult replays the action for the returned request
 * code. The EventBus subscription and the download-complete receiver are registered in onCreate
 * and released in onDestroy.
 */
package io.zaltevia.valmeto.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.JsonSyntaxException;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.bean.Json;
import io.zaltevia.bean.UserBean;
import io.zaltevia.common.util.ClickUtils;
import io.zaltevia.common.util.DimenUtils;
import io.zaltevia.baselibrary.utils.NetworkUtils;
import io.zaltevia.common.webview.ObservableWebView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.BaseResponseListener;
import io.zaltevia.valmeto.api.FragmentDetailsResponseModel;
import io.zaltevia.valmeto.api.SimpleResponseModel;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.config.PreferenceManager;
import io.zaltevia.valmeto.cache.JsonCacheManager;
import io.zaltevia.valmeto.event.AuditionStateEvent;
import io.zaltevia.valmeto.fragment.AudioFragment;
import io.zaltevia.valmeto.fragment.VideoFragment;
import io.zaltevia.valmeto.share.ShareUtils;
import io.zaltevia.valmeto.utils.CountFormatter;
import io.zaltevia.valmeto.utils.DeviceUtils;
import io.zaltevia.valmeto.utils.FileSizeUtils;
import io.zaltevia.valmeto.utils.LinkUtils;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.valmeto.network.ApiRequest;
import io.zaltevia.valmeto.network.RequestManager;
import io.zaltevia.valmeto.service.DownloadController;
import io.zaltevia.valmeto.service.EventTracker;
import io.zaltevia.valmeto.service.UserService;
import io.zaltevia.baselibrary.view.picasso.CircleTransform;
import io.zaltevia.valmeto.view.LoadingDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 文章内容展示界面
 */
public class ReadDetailsActivity extends SkeletonBaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Value for the target extra that makes the first loaded details open the comment list
     * straight away, see onDetailsLoaded.
     */
    public static final String COMMENTS_TARGET = "comments";

    private static final String EXTRA_ID = "id";
    private static final String EXTRA_TARGET = "target";

    /**
     * Media URLs starting with this scheme, in any letter case, are rewritten by toPlayableUrl
     * into PPTV_PLAYER_URL_FORMAT with the rest of the URL as the %s key.
     */
    private static final String PPYUN_SCHEME = "ppyun://";
    private static final String HTTP_PREFIX = "http://";
    private static final String HTTPS_PREFIX = "https://";
    private static final String PPTV_PLAYER_URL_FORMAT = "http://svc.pptvyun.com/svc/m3u8player/pl/%s.m3u8";

    private static final int ANIMATION_DURATION_MS = 500;

    /**
     * Codes 0 and 100 come back through onRequestPermissionsResult, the others through
     * onActivityResult; 1 to 3 each map to the action replayed after login, so the values must
     * stay distinct.
     */
    private static final int REQUEST_WRITE_STORAGE_DOWNLOAD = 0;
    private static final int REQUEST_LOGIN_LIKE = 1;
    private static final int REQUEST_LOGIN_FAVORITE = 2;
    private static final int REQUEST_LOGIN_VIP = 3;
    private static final int REQUEST_COMMENT = 4;
    private static final int REQUEST_PAY = 5;
    private static final int REQUEST_WRITE_STORAGE_IMAGE = 100;

    /**
     * Set in onDestroy so a cache or network result that arrives later skips renderDetails instead
     * of touching the views.
     */
    private boolean destroyed;
    private LoadingDialog loadingDialog;
    @InjectView(R.id.detail_title) TextView detailTitle;
    @InjectView(R.id.audition_hint) TextView auditionHint;
    @InjectView(R.id.open_vip) LinearLayout openVip;
    @InjectView(R.id.author_info_label) LinearLayout authorInfoLabel;
    @InjectView(R.id.author_avatar) ImageView authorAvatar;
    @InjectView(R.id.author_username) TextView authorUsername;
    @InjectView(R.id.article_cover) ImageView articleCover;
    @InjectView(R.id.book_cover_marker) ImageView bookCoverMarker;
    @InjectView(R.id.media_view) FrameLayout mediaView;
    @InjectView(R.id.btn_favorite) ImageView btnFavorite;
    @InjectView(R.id.btn_like) ImageView btnLike;
    @InjectView(R.id.text_like) TextView textLike;
    @InjectView(R.id.text_comment) TextView textComment;
    @InjectView(R.id.webView) ObservableWebView webView;
    @InjectView(R.id.layout_download) View layoutDownload;
    @InjectView(R.id.detail_title_layout) RelativeLayout detailTitleLayout;
    @InjectView(R.id.detail_bottom) LinearLayout detailBottom;
    @InjectView(R.id.detail_content) RelativeLayout detailContent;
    @InjectView(R.id.framelayout) FrameLayout frameLayout;

    /**
     * Image URL from the last long press on a web image, kept in a field because saveImage may run
     * later from the permission callback rather than from the dialog.
     */
    private String pendingImageUrl;
    /**
     * Read once in onCreate from the id extra, 0 when absent, and sent as fragmentId in the
     * detail, like and favorite requests and in getRequestParams.
     */
    private long fragmentId;
    /**
     * Set only when the content type is 3; onKeyDown asks it whether playback is fullscreen.
     */
    private VideoFragment videoFragment;
    /**
     * Null until the first cache or network load; like and favorite change its flags locally after
     * a successful request, like also its count.
     */
    private FragmentDetailsResponseModel details;
    /**
     * Path of a downloaded copy or a playable remote URL, worked out in renderDetails and passed
     * to the media fragment and to startDownload; may be null.
     */
    private String mediaUrl = null;
    /**
     * Non-null while the web view has handed over a fullscreen view; back handling hides it before
     * doing anything else.
     */
    private View customView = null;
    private WebChromeClient fullscreenClient = null;
    private WebChromeClient.CustomViewCallback customViewCallback = null;
    /**
     * Guards the comments auto-open, since both the cached and the network load call
     * onDetailsLoaded.
     */
    private boolean autoOpenedComments = false;
    private DownloadCompleteReceiver downloadCompleteReceiver;
    private DownloadManager downloadManager;

    /**
     * Views are injected before anything reads them. The cached copy renders first so the screen
     * has content offline, and loadDetails then replaces it with the network version through the
     * same onDetailsLoaded path.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_details);
        ButterKnife.inject(this);
        fragmentId = getFragmentIdExtra();
        if (savedInstanceState != null) {
            // Brings back the web view state written by onSaveInstanceState before
            // loadCachedDetails loads fresh HTML.
            webView.restoreState(savedInstanceState);
        }
        loadCachedDetails();
        loadDetails();
        EventBus.getDefault().register(this);
        downloadCompleteReceiver = new DownloadCompleteReceiver();
        // Listens for system download-complete broadcasts to report images enqueued by saveImage.
        registerReceiver(downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Without a network only a toast is shown, so a cached copy, if any, stays on screen. The
     * listener is passed twice, as success and as error handler, so both outcomes reach
     * FragmentDetailsListener.
     */
    private void loadDetails() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(getActivity(), R.string.isnot_network);
        } else {
            // A new LoadingDialog is made unless the previous one is still showing, so a reload
            // during a running one does not add a second dialog.
            if (loadingDialog == null || !loadingDialog.isShowing()) {
                loadingDialog = new LoadingDialog(this);
            }

            FragmentDetailsListener listener = new FragmentDetailsListener();

            Map<String, Object> params = createApiParams();
            params.put("fragmentId", fragmentId);
            ApiRequest<FragmentDetailsResponseModel> request = new ApiRequest<FragmentDetailsResponseModel>(this, "https://api.bookclub.example/fragment/content", params,
                    FragmentDetailsResponseModel.class, listener, listener);

            RequestManager.getInstance().add(request);
        }
    }

    /**
     * Makes the trial hint visible and attaches the intro animation, whose end listener decides
     * whether the hint stays.
     */
    private void showAuditionHint() {
        auditionHint.setVisibility(View.VISIBLE);

        Animation anim = AnimationUtils.loadAnimation(ReadDetailsActivity.this, R.anim.read_title_audition_hint);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The hint stays when the view no longer holds an animation and is hidden when the
                // intro is still attached; the null check guards against a cleared field.
                if (auditionHint != null) {
                    if (auditionHint.getAnimation() == null) {
                        auditionHint.setVisibility(View.VISIBLE);
                    } else {
                        auditionHint.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        auditionHint.setAnimation(anim);
    }

    /**
     * Reacts only while the content is a trial and not downloaded. State 3 hides a visible hint
     * that has no animation attached; state 4 cuts short the animation on a visible hint, or plays
     * the finish hint if the hint is hidden. Other states are ignored.
     */
    @Subscribe
    public void onAuditionStateAnimation(AuditionStateEvent event) {
        if (details.trial && !DownloadController.getInstance().isDownloaded(fragmentId)) {
            switch (event.getState()) {
                case 3:
                    if (auditionHint.getVisibility() == View.VISIBLE) {
                        if (auditionHint.getAnimation() == null) {
                            hideAuditionHint();
                        }
                    }

                    break;
                case 4:
                    if (auditionHint.getVisibility() == View.VISIBLE) {
                        auditionHint.clearAnimation();
                    } else {
                        showAuditionFinishHint();
                    }
                    break;
            }
        }
    }

    /**
     * Hides the hint at once and then attaches the closing animation; its end listener clears the
     * animation so later getAnimation() checks in this class see the hint as idle.
     */
    private void hideAuditionHint() {
        auditionHint.setVisibility(View.GONE);

        Animation anim = AnimationUtils.loadAnimation(ReadDetailsActivity.this, R.anim.read_title_video_audio_close_audition_hint);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (auditionHint != null) {
                    auditionHint.setVisibility(View.GONE);
                    auditionHint.clearAnimation();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        auditionHint.setAnimation(anim);
    }

    /**
     * Shows the hint again with the finish animation; at its end only the animation is cleared, so
     * the hint stays visible.
     */
    private void showAuditionFinishHint() {
        auditionHint.setVisibility(View.VISIBLE);

        Animation anim = AnimationUtils.loadAnimation(ReadDetailsActivity.this, R.anim.read_title_video_audio_finish_audition_hint);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (auditionHint != null) {
                    auditionHint.clearAnimation();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        auditionHint.setAnimation(anim);
    }

    /**
     * Releases the EventBus subscription and the receiver registered in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        EventBus.getDefault().unregister(this);
        unregisterReceiver(downloadCompleteReceiver);
    }

    /**
     * Looks the cache up by the id's decimal string, which cacheDetails also writes as data type,
     * and renders the entry if Gson can parse it. Malformed JSON is printed and gives false, as
     * does a missing entry.
     */
    private boolean loadCachedDetails() {
        boolean loaded = false;
        Json cache = JsonCacheManager.getInstance().getJson(String.valueOf(fragmentId));
        if (cache != null) {
            try {
                FragmentDetailsResponseModel cachedDetails = new com.google.gson.Gson().fromJson(
                        cache.getData(), FragmentDetailsResponseModel.class);
                onDetailsLoaded(cachedDetails);
                loaded = true;
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return loaded;
    }

    /**
     * Records that book info was viewed so the cover marker stays hidden here and in later
     * renders, then opens the book screen for details.bookId.
     */
    @OnClick(R.id.article_cover)
    public void onClickCover() {
        if (details != null) {
            PreferenceManager.getInstance().putBoolean("BOOK_INFO_VIEWED", true);
            bookCoverMarker.setVisibility(View.GONE);
            startActivity(BookInfoActivity.createIntent(this, details.bookId));
        }
    }

    /**
     * If login is needed it starts login with REQUEST_LOGIN_VIP and tracks the login event;
     * onActivityResult calls this again for that code when the result code is 7791. A logged-in
     * non-VIP user gets the pay screen and the pay event; for a VIP user nothing happens.
     */
    @OnClick(R.id.open_vip)
    public void onClickOpenVip() {
        if (!ensureLoggedIn(REQUEST_LOGIN_VIP)) {
            if (!UserService.getInstance().getUser().getIs_vip()) {
                startActivityForResult(PayForActivity.createIntent(this, ReadDetailsActivity.class.getName()), REQUEST_PAY);
                Map<String, Object> params = new HashMap<>();
                params.put("id", details.fragmentId);
                params.put("type", details.type);
                EventTracker.getInstance().track(this, "content.trial.pay", params);
            }
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("id", details.fragmentId);
            params.put("type", details.type);
            EventTracker.getInstance().track(this, "content.trial.login", params);
        }
    }

    @OnClick(R.id.btn_back)
    public void onClickBack() {
        finish();
    }

    /**
     * Needs loaded details and a network. The comment list gets the item's id, title, cover and
     * summary, and on return onActivityResult runs refreshState as for every result.
     */
    @OnClick(R.id.layout_comment)
    public void onClickComment() {
        if (details != null) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtils.show(this, R.string.isnot_network);
            } else {
                Intent intent = new Intent(this, CommentListActivity.class);
                intent.putExtra("id", details.fragmentId);
                intent.putExtra("title", details.title);
                intent.putExtra("coverImage", details.bookCoverUrl);
                intent.putExtra("txt", details.summary);
                startActivityForResult(intent, REQUEST_COMMENT);
            }
        }
    }

    /**
     * Returns true when the user is not logged in and the login screen has been started, meaning
     * the caller must stop; false means the action can go ahead.
     */
    private boolean ensureLoggedIn(int requestCode) {
        if (!UserService.getInstance().isLoggedIn()) {
            startActivityForResult(new Intent(this, LoginActivity.class), requestCode);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Bails out while details are unloaded, when ClickUtils.canClick refuses this id, or when
     * login had to be started; the login result replays this method.
     */
    @OnClick(R.id.layout_like)
    public void onClickLike() {
        if (details == null) return;
        if (!ClickUtils.canClick(R.id.layout_like)) return;

        if (ensureLoggedIn(REQUEST_LOGIN_LIKE)) {
            return;
        }

        Map<String, Object> params = createApiParams();
        params.put("fragmentId", fragmentId);
        // The endpoint follows the current state and targetLiked is fixed now, so the success
        // handler applies the intended state instead of toggling again. Example: isLiked false and
        // likeCount 9 choose the like URL, and success sets isLiked true and likeCount 10.
        final String url = details.isLiked ? "https://api.bookclub.example/fragment/unlike" : "https://api.bookclub.example/fragment/like";

        final boolean targetLiked = !details.isLiked;
        LikeResponseListener listener = new LikeResponseListener(targetLiked);

        ApiRequest<SimpleResponseModel> request = new ApiRequest<SimpleResponseModel>(this, url, params,
                SimpleResponseModel.class, listener, listener);

        RequestManager.getInstance().add(request);
    }

    /**
     * 点赞结果响应类
     */
    public class LikeResponseListener extends BaseResponseListener {
        /**
         * The like state requested when the call was made, applied only if the request succeeds.
         */
        private final boolean targetLiked;

        public LikeResponseListener(boolean targetLiked) {
            super(ReadDetailsActivity.this);
            this.targetLiked = targetLiked;
        }

        @Override
        protected void onSuccess(Object data) {
            onLikeResult((SimpleResponseModel) data);
        }

        /**
         * Updates the local model without refetching: the count moves by one in the requested
         * direction, then the buttons and the server message are shown.
         */
        protected void onLikeResult(SimpleResponseModel data) {
            details.isLiked = targetLiked;
            if (targetLiked) {
                details.likeCount++;
            } else {
                details.likeCount--;
            }
            updateActionButtons();
            ToastUtils.show(ReadDetailsActivity.this.getActivity(), data.message);
        }
    }

    /**
     * Content marked not sharable only gets a toast. A successful share is tracked with the id
     * extra, 0 if missing, and the platform name; failed and canceled shares are not tracked.
     */
    @OnClick(R.id.layout_share)
    public void onClickShare() {
        if (details != null) {
            if (!details.sharable) {
                ToastUtils.show(this, R.string.content_cannot_share);
            } else {
                ShareUtils.init((Context) this);
                ShareUtils.share(this, details.title,
                        details.summary,
                        details.shareImageUrl,
                        details.shareLink,
                        new ShareUtils.ShareListener() {
                            @Override
                            public void onShareResult(SHARE_MEDIA platform, boolean success, boolean canceled) {
                                if (success) {
                                    Map<String, Object> params = new HashMap<String, Object>();
                                    params.put("id", getIntent().getLongExtra(EXTRA_ID, 0));
                                    params.put("target", ShareUtils.getPlatformName(platform));
                                    EventTracker.getInstance().track(ReadDetailsActivity.this.getActivity(), "share", params);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Same flow as onClickLike, using the favorite endpoints and REQUEST_LOGIN_FAVORITE.
     */
    @OnClick(R.id.layout_favorite)
    public void onClickFavorite() {
        if (details == null) return;
        if (!ClickUtils.canClick(R.id.layout_favorite)) return;

        if (ensureLoggedIn(REQUEST_LOGIN_FAVORITE)) {
            return;
        }

        Map<String, Object> params = createApiParams();
        params.put("fragmentId", fragmentId);

        final String url = details.isFavorite ? "https://api.bookclub.example/fragment/unfavorite" : "https://api.bookclub.example/fragment/favorite";
        final boolean targetFavorite = !details.isFavorite;
        FavoriteResponseListener listener = new FavoriteResponseListener(targetFavorite);

        ApiRequest<SimpleResponseModel> request = new ApiRequest<SimpleResponseModel>(this, url, params,
                SimpleResponseModel.class, listener, listener);

        RequestManager.getInstance().add(request);
    }

    /**
     * 收藏结果响应类
     */
    public class FavoriteResponseListener extends BaseResponseListener {
        /**
         * Favorite state requested at click time; on success only the flag changes, as there is no
         * favorite count.
         */
        private final boolean targetFavorite;

        public FavoriteResponseListener(boolean targetFavorite) {
            super(ReadDetailsActivity.this);
            this.targetFavorite = targetFavorite;
        }

        @Override
        protected void onSuccess(Object data) {
            onFavoriteResult((SimpleResponseModel) data);
        }

        protected void onFavoriteResult(SimpleResponseModel data) {
            details.isFavorite = targetFavorite;
            updateActionButtons();
            ToastUtils.show(ReadDetailsActivity.this.getActivity(), data.message);
        }
    }

    /**
     * Already downloaded items get a toast. Member-only content is refused with a dialog while the
     * user's trial flag is Boolean.TRUE. Without storage permission a request with
     * REQUEST_WRITE_STORAGE_DOWNLOAD is made and onRequestPermissionsResult continues; otherwise
     * the download starts now.
     */
    @OnClick(R.id.layout_download)
    public void onClickDownload() {
        if (details == null) return;
        if (!ClickUtils.canClick(R.id.layout_download)) return;

        if (DownloadController.getInstance().isDownloaded(fragmentId)) {
            ToastUtils.show(this, R.string.have_downloaded);
        } else {
            UserBean userBean = UserService.getInstance().getUser();
            if (details.memberOnly && userBean.getIs_trial() == Boolean.TRUE) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.no_download_during_trial_title);
                builder.setMessage(R.string.no_download_during_trial_content);
                builder.setNeutralButton("确定", null);
                AlertDialog alert = builder.create();
                alert.setCanceledOnTouchOutside(false);
                alert.show();
            } else if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, REQUEST_WRITE_STORAGE_DOWNLOAD);
            } else {
                startDownload();
            }
        }
    }

    /**
     * Hands the item to DownloadController with mediaUrl from renderDetails, tracks the download
     * with the id extra, and caches details so loadCachedDetails can show the item offline later.
     * Without external storage only a toast is shown.
     */
    private void startDownload() {
        if (!FileSizeUtils.isSdCardAvailable()) {
            ToastUtils.show(getActivity(), R.string.download_no_sdcard);
        } else {
            DownloadController.getInstance().addDownload(
                    getActivity(),
                    details.fragmentId,
                    details.title,
                    details.summary,
                    mediaUrl,
                    details.memberOnly);

            ToastUtils.show(this, R.string.have_added_downloadlist);

            // EventTracker
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("id", getIntent().getLongExtra(EXTRA_ID, 0));
            EventTracker.getInstance().track(this, "download", params);

            cacheDetails();
        }
    }

    /**
     * Granted only when the result array is non-empty and every entry is PERMISSION_GRANTED, so an
     * empty array from an interrupted request counts as a denial. Both storage requests show the
     * same denial toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_WRITE_STORAGE_DOWNLOAD) {
            boolean granted = grantResults.length > 0;

            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }

            if (granted) {
                startDownload();
            } else {
                showDownloadPermissionDenied();
            }
        } else if (requestCode == REQUEST_WRITE_STORAGE_IMAGE) {
            boolean granted = grantResults.length > 0;

            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }

            if (granted) {
                saveImage();
            } else {
                showDownloadPermissionDenied();
            }
        }
    }

    private void showDownloadPermissionDenied() {
        int msgId = DeviceUtils.isEmui()
                ? R.string.download_permission_denied_emui
                : R.string.download_permission_denied;
        ToastUtils.show(getActivity(), msgId);
    }

    /**
     * While the web view shows a fullscreen custom view, back closes that view instead of leaving.
     */
    @Override
    public void onBackPressed() {
        if (customView == null) {
            super.onBackPressed();
        } else {
            fullscreenClient.onHideCustomView();
        }
    }

    @Override
    protected void onResponse(JSONObject response, int requestCode) {

    }

    @Override
    protected Map<String, String> getRequestParams(int requestCode) {
        initRequestParams();
        requestParams.put("fragmentId", String.valueOf(fragmentId));
        return requestParams;
    }

    /**
     * Stores the whole details model as Gson JSON with its id string as data type and the save
     * time in epoch milliseconds.
     */
    private void cacheDetails() {
        Json cache = new Json();
        cache.setData_type(String.valueOf(details.fragmentId));
        cache.setData(new com.google.gson.Gson().toJson(details));
        cache.setCreateTime(String.valueOf(System.currentTimeMillis()));
        JsonCacheManager.getInstance().saveJson(cache);
    }

    /**
     * Runs on every render, so the clients and the scroll listener are replaced each time and the
     * scroll tracking starts over. JavaScript is enabled for the script onPageFinished injects.
     */
    private void loadHtmlContent(String content) {
        webView.getSettings().setJavaScriptEnabled(true);
        // 设置垂直滚动条
        webView.setVerticalScrollBarEnabled(true);
        // 不显示水平滚动条
        webView.setHorizontalScrollBarEnabled(false);
        // 设置滚动条的样式
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // Kept in a field because onBackPressed and onKeyDown call onHideCustomView on it.
        fullscreenClient = new FullscreenChromeClient();

        webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LinkUtils.open(ReadDetailsActivity.this.getActivity(), url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Adds a 54px bottom margin to the page body once it loads; void 0 makes the
                // javascript: URL evaluate to nothing so the page is not replaced by its result.
                webView.loadUrl("javascript:document.body.style.marginBottom=\"54px\"; void 0");
            }
        });
        // Fades the bottom action bar: scrolling up shows it, scrolling down hides it unless the
        // page cannot scroll further, where it shows again. An unchanged offset sets no target.
        webView.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
            private ObjectAnimator animator;
            private int lastScrollY = 0;
            private float lastAlpha = -1.0f;

            @Override
            public void onScrolled(int l, int t) {
                float alpha = -1.0f;

                if (t < lastScrollY) {
                    alpha = 1.0f;
                    setActionsEnabled(true);
                } else if (t > lastScrollY) {
                    // canScrollVertically(1) is false at the bottom of the page, so the bar
                    // returns there.
                    alpha = webView.canScrollVertically(1) ? 0.0f : 1.0f;
                }

                // A fade starts only when the target differs from the last, cancelling the running
                // one and starting from the current alpha so a reversal has no jump. Example: t
                // going from 100 to 150 with more page below fades to 0 and disables the actions;
                // back to 120 fades to 1.
                if (alpha != -1.0f && lastAlpha != alpha) {
                    lastAlpha = alpha;
                    if (animator != null) {
                        animator.cancel();
                        animator = null;
                    }

                    ObjectAnimator newAnimator = ObjectAnimator.ofFloat(detailBottom, "alpha", detailBottom.getAlpha(), alpha).setDuration(ANIMATION_DURATION_MS);
                    newAnimator.start();
                    animator = newAnimator;
                    setActionsEnabled(alpha == 1.0f);
                }
                lastScrollY = t;
            }

            // Looks the action layouts up on each call, so buttons cannot be tapped while the bar
            // is faded out.
            private void setActionsEnabled(boolean enabled) {
                findViewById(R.id.layout_share).setEnabled(enabled);
                findViewById(R.id.layout_comment).setEnabled(enabled);
                findViewById(R.id.layout_like).setEnabled(enabled);
                findViewById(R.id.layout_favorite).setEnabled(enabled);
                findViewById(R.id.layout_download).setEnabled(enabled);
            }
        });
        webView.setWebChromeClient(fullscreenClient);

        setupWebLongClick();
    }

    /**
     * Single entry for cached and network results. The comment list opens only on the first call
     * and only when the target extra equals COMMENTS_TARGET.
     */
    private void onDetailsLoaded(FragmentDetailsResponseModel details) {
        this.details = details;
        renderDetails();
        if (!autoOpenedComments) {
            autoOpenedComments = true;
            String target = getIntent().getStringExtra(EXTRA_TARGET);
            if (COMMENTS_TARGET.equals(target)) {
                onClickComment();
            }
        }
    }

    /**
     * Only long presses on images are consumed: the hit-test URL is kept in pendingImageUrl and a
     * two-item dialog offers to save it. Item 0 saves, asking for storage permission with
     * REQUEST_WRITE_STORAGE_IMAGE first if needed; item 1 just closes. Other hit types return
     * false so default handling runs.
     */
    private void setupWebLongClick() {
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                boolean result = false;
                WebView webView = (WebView) v;
                WebView.HitTestResult hitTestResult = webView.getHitTestResult();

                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                    pendingImageUrl = hitTestResult.getExtra();
                    AlertDialog.Builder builder = new AlertDialog.Builder(ReadDetailsActivity.this);
                    builder.setItems(new String[]{"保存到相册", "取消"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                if (android.support.v4.content.ContextCompat.checkSelfPermission(ReadDetailsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
                                    ActivityCompat.requestPermissions(ReadDetailsActivity.this, new String[]{
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    }, REQUEST_WRITE_STORAGE_IMAGE);
                                } else {
                                    saveImage();
                                }
                            }
                        }
                    });
                    builder.create().show();

                    result = true;
                }
                return result;
            }
        });
    }

    /**
     * Queues the image in the system DownloadManager under DCIM as IMG_ plus the current
     * millisecond count plus .jpg. An empty URL or missing storage stops with a toast, as does a
     * URL that DownloadManager.Request rejects, such as one that is not http or https.
     */
    private void saveImage() {
        if (TextUtils.isEmpty(pendingImageUrl)) {
            ToastUtils.show(this, "图片获取失败");
        } else if (!FileSizeUtils.isSdCardAvailable()) {
            ToastUtils.show(this, "未找到SD卡，保存失败");
        } else {
            String fileName = "IMG_" + Calendar.getInstance().getTimeInMillis() + ".jpg";

            DownloadManager.Request request;
            try {
                request = new DownloadManager.Request(Uri.parse(pendingImageUrl));
            } catch (IllegalArgumentException e) {
                ToastUtils.show(this, "图片获取失败");
                return;
            }
            request.allowScanningByMediaScanner();
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DCIM, fileName);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Stored in the field so DownloadCompleteReceiver can look up the finished file.
            downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            downloadManager.enqueue(request);
        }
    }

    /**
     * For trial content the VIP button replaces the author row and the hint text follows the type,
     * 3 picking the video wording and others the audio one; type 1 and downloaded items show no
     * hint. For full content the trial views are hidden, playing the hide animation if one is
     * attached.
     */
    private void updateAuditionState() {
        if (details.trial) {
            openVip.setVisibility(View.VISIBLE);
            authorInfoLabel.setVisibility(View.GONE);
            auditionHint.setText(details.type == 3 ? R.string.audition_hint_video : R.string.audition_hint_audio);
            if (details.type == 1) {
                return;
            } else if (!DownloadController.getInstance().isDownloaded(fragmentId)) {
                showAuditionHint();
            }
        } else {
            openVip.setVisibility(View.GONE);
            authorInfoLabel.setVisibility(View.VISIBLE);
            auditionHint.setVisibility(View.GONE);
            if (auditionHint.getAnimation() != null) {
                hideAuditionHint();
            }
        }
    }

    /**
     * Returns early after onDestroy; otherwise fills every view from details on each load.
     */
    private void renderDetails() {
        if (destroyed) return;
        updateAuditionState();
        // A downloaded copy wins over streaming; otherwise the first mediaUrls entry is converted,
        // and mediaUrl stays null when the list is null or empty or toPlayableUrl rejects the
        // entry.
        mediaUrl = DownloadController.getInstance().getDownloadedPath(details.fragmentId);
        if (mediaUrl == null && (details.mediaUrls != null && !details.mediaUrls.isEmpty())) {
            mediaUrl = toPlayableUrl(details.mediaUrls.get(0));
        }
        // Without a cover both the image and the marker are hidden; otherwise the cover loads at
        // 42 by 59 dp and the marker shows until onClickCover sets BOOK_INFO_VIEWED.
        if (details.bookCoverUrl == null) {
            articleCover.setVisibility(View.GONE);
            bookCoverMarker.setVisibility(View.GONE);
        } else {
            com.squareup.picasso.Picasso.get().load(details.bookCoverUrl).resize(DimenUtils.dpToPx(this, 42), DimenUtils.dpToPx(this, 59)).into(articleCover);
            boolean markerViewed = PreferenceManager.getInstance().getBoolean("BOOK_INFO_VIEWED", false);
            bookCoverMarker.setVisibility(markerViewed ? View.GONE : View.VISIBLE);
        }
        detailTitle.setText(details.title);
        // Falls back to the app name and round logo when no author name is given; an author
        // without an avatar gets only the logo.
        if (!TextUtils.isEmpty(details.authorName)) {
            authorUsername.setText(details.authorName);
            if (!TextUtils.isEmpty(details.authorAvatar)) {
                com.squareup.picasso.Picasso.get().load(details.authorAvatar).transform(new CircleTransform()).into(authorAvatar);
            } else {
                authorAvatar.setImageResource(R.mipmap.logo_round);
            }
        } else {
            authorUsername.setText(getString(R.string.app_name));
            authorAvatar.setImageResource(R.mipmap.logo_round);
        }

        // 加载内容
        loadHtmlContent(details.content);

        // 添加媒体
        FragmentManager fm = getSupportFragmentManager();
        // Removes every fragment already in the manager before adding the new media fragment,
        // because cached and network loads both reach this point. commitAllowingStateLoss lets the
        // commits go through even after state was saved.
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            FragmentTransaction transaction = fm.beginTransaction();
            for (Fragment fragment : fragments) {
                transaction.remove(fragment);
            }
            transaction.commitAllowingStateLoss();
        }

        // Type 2 gets an AudioFragment and type 3 a VideoFragment in media_view; any other type
        // hides the media container.
        switch (details.type) {
            case 2:
                AudioFragment audioFragment = new AudioFragment();
                audioFragment.setData(details.titleImageUrl, mediaUrl, details.fragmentId, details.title, details.bookCoverUrl, details.summary);
                if (!isFinishing()) {
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.media_view, audioFragment)
                            .commitAllowingStateLoss();
                }
                break;
            case 3:
                videoFragment = new VideoFragment();
                videoFragment.setVideoStateListener(new VideoFullscreenListener());
                videoFragment.setData(details.fragmentId, mediaUrl);
                if (!isFinishing()) {
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.media_view, videoFragment)
                            .commitAllowingStateLoss();
                }
                break;
            default:
                mediaView.setVisibility(View.GONE);
                break;
        }
        updateActionButtons();
    }

    /**
     * Fullscreen video hides the title bar, action bar and web view and sets system UI visibility
     * flags 4 on detailContent; leaving fullscreen shows the views again and sets the flags to 0.
     */
    private class VideoFullscreenListener implements VideoFragment.VideoStateListener {
        @Override
        public void onFullscreenChanged(boolean fullscreen) {
            int visibility = fullscreen ? View.GONE : View.VISIBLE;
            detailTitleLayout.setVisibility(visibility);
            detailBottom.setVisibility(visibility);
            webView.setVisibility(visibility);
            int v = fullscreen ? 4 : 0;
            detailContent.setSystemUiVisibility(v);
        }
    }

    /**
     * Like and favorite show as selected only when logged in and the flag is set. Counts above
     * zero go through CountFormatter, zero or less shows the plain label. The download button
     * shows only for type 2 content that is not a trial.
     */
    private void updateActionButtons() {
        boolean loggedIn = UserService.getInstance().isLoggedIn();
        if (loggedIn && details.isLiked) {
            btnLike.setImageResource(R.mipmap.icon_like_select);
        } else {
            btnLike.setImageResource(R.mipmap.icon_like);
        }
        if (loggedIn && details.isFavorite) {
            btnFavorite.setImageResource(R.mipmap.icon_favorite_select);
        } else {
            btnFavorite.setImageResource(R.mipmap.icon_favorite);
        }
        if (details.commentCount > 0) {
            textComment.setText(CountFormatter.format(details.commentCount));
        } else {
            textComment.setText(R.string.comment);
        }
        if (details.likeCount > 0) {
            textLike.setText(CountFormatter.format(details.likeCount));
        } else {
            textLike.setText(R.string.like);
        }
        layoutDownload.setVisibility(details.type == 2 && !details.trial ? View.VISIBLE : View.GONE);
    }

    private static String toPlayableUrl(String url) {
        String lower = url.toLowerCase();
        if (lower.startsWith(PPYUN_SCHEME)) {
            String playKey = url.substring(PPYUN_SCHEME.length());
            url = String.format(PPTV_PLAYER_URL_FORMAT, playKey);
        } else if (!lower.startsWith(HTTP_PREFIX) && !lower.startsWith(HTTPS_PREFIX)) {
            url = null;
        }
        return url;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back is consumed on key down. It closes a WebView custom view if one is showing.
        // Otherwise it finishes the screen unless the video fragment is fullscreen, in which case
        // it only leaves fullscreen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (customView != null) {
                fullscreenClient.onHideCustomView();
            } else if (videoFragment == null || !videoFragment.isFullscreen()) {
                finish();
            } else {
                videoFragment.setFullscreen(false);
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private long getFragmentIdExtra() {
        return getIntent().getLongExtra(EXTRA_ID, 0);
    }

    /**
     * Every result is first offered to the share helpers, then refreshState runs. A result code of
     * 7791 replays like, favorite or VIP for the matching login request code; 7790 for REQUEST_PAY
     * records the pay completion event with no parameters.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareUtils.handleShareResult(this, requestCode, resultCode, data);
        ShareUtils.handleAuthResult(this, requestCode, resultCode, data);

        refreshState();
        if (resultCode == 7791) {
            if (requestCode == REQUEST_LOGIN_LIKE) {
                onClickLike();
            } else if (requestCode == REQUEST_LOGIN_FAVORITE) {
                onClickFavorite();
            } else if (requestCode == REQUEST_LOGIN_VIP) {
                onClickOpenVip();
            }
        }

        if (resultCode == 7790) {
            if (requestCode == REQUEST_PAY) {
                // EventTracker
                Map<String, Object> params = new HashMap<String, Object>();
                EventTracker.getInstance().track(this, "content.trial.pay.complete", params);
            }
        }
    }

    /**
     * Resumes the web view and refreshes state; trial content is fetched again when the user is
     * logged in and now a VIP, so a full version can replace it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        refreshState();
        if (UserService.getInstance().isLoggedIn() && details != null && details.trial && UserService.getInstance().getUser().getIs_vip()) {
            loadDetails();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    /**
     * Only the web view state is saved; onCreate passes it back to restoreState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        webView.saveState(outState);
    }

    public static Intent createIntent(Context context, long id) {
        return createIntent(context, id, null);
    }

    /**
     * The target extra is added only for a non-empty target, so null or an empty string gives a
     * plain open.
     */
    public static Intent createIntent(Context context, long id, String target) {
        Intent intent = new Intent(context, ReadDetailsActivity.class);
        intent.putExtra(EXTRA_ID, id);
        if (!TextUtils.isEmpty(target)) {
            intent.putExtra(EXTRA_TARGET, target);
        }
        return intent;
    }

    /**
     * 详情响应类
     */
    public class FragmentDetailsListener extends BaseResponseListener {
        public FragmentDetailsListener() {
            super(ReadDetailsActivity.this);
        }

        @Override
        protected void onSuccess(Object data) {
            onDetailsResult((FragmentDetailsResponseModel) data);
        }

        @Override
        protected void onError(Object data) {
            onDetailsError((FragmentDetailsResponseModel) data);
        }

        /**
         * Dismisses any loading dialog and renders through onDetailsLoaded, the path the cache
         * load also takes.
         */
        protected void onDetailsResult(FragmentDetailsResponseModel data) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            onDetailsLoaded(data);
        }

        /**
         * Runs the base error handling, then switches a still-showing loading dialog to its
         * failure state.
         */
        protected void onDetailsError(FragmentDetailsResponseModel data) {
            super.onError(data);
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.showFailure();
            }
        }
    }

    // WebChromeClient，用于实现全屏播放
    public class FullscreenChromeClient extends WebChromeClient {
        /**
         * Swaps the web view out of frameLayout for the view the page wants fullscreen and keeps
         * its callback for onHideCustomView.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // if a view already exists then immediately terminate the new one
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            frameLayout.removeView(webView);
            frameLayout.addView(view);
            customView = view;
            customViewCallback = callback;
        }

        /**
         * Does nothing when no custom view is showing; otherwise removes it, clears customView so
         * back handling returns to normal, and tells the web view through the stored callback.
         */
        @Override
        public void onHideCustomView() {
            if (customView == null) return;

            frameLayout.removeView(customView);
            customView = null;
            customViewCallback.onCustomViewHidden();
        }
    }

    /**
     * Acts on any download id in the broadcast without comparing it to one enqueued by saveImage,
     * and the id falls back to -1 when the extra is missing. A found file is announced with its
     * path and tracked with details.fragmentId.
     */
    class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
            // Nothing was saved by this screen, or the download failed and has no file
            if (downloadManager == null) {
                return;
            }
            Uri imageUri = downloadManager.getUriForDownloadedFile(downId);
            if (imageUri == null) {
                return;
            }
            ToastUtils.show(ReadDetailsActivity.this, "图片已保存至：" + imageUri.getPath());
            // EventTracker
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("id", details.fragmentId);
            EventTracker.getInstance().track(ReadDetailsActivity.this, "content.saveimage", params);
        }
    }
}
