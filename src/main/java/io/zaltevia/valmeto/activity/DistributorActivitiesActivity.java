/*
 * Hosts a WebView that loads a server-configured activity page, hides some elements on one event
 * host's pages, and exposes a JavaScript bridge named "AndroidWebView". Through the bridge the
 * page asks for payment, login and tokens, share panels, device, channel and location data, and
 * navigation. Replies reach the page by loading "javascript:" URLs that call named callback
 * functions. Share data lands in the shareTitle, shareSubtitle, shareUrl, shareIcon and
 * shareThumbnail fields, either scraped from event-detail pages in onPageFinished or sent as JSON
 * by the page, and the share panels read those fields. The page is loaded on the first onResume
 * and reloaded on later resumes, and loginSuccess maps login request codes to reinitialising,
 * passing the token to the page, or finishing.
 */
package io.zaltevia.valmeto.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.app.abtest.manager.ExperimentManager;
import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.helper.LocationHelper;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.zaltevia.baselibrary.utils.AndroidUtil;
import io.zaltevia.baselibrary.utils.AppInfoUtils;
import io.zaltevia.baselibrary.utils.NotificationUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StorageUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.img.BitmapUtils;
import io.zaltevia.baselibrary.utils.img.ImageUtil;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.baselibrary.utils.system.DeviceUtil;
import io.zaltevia.baselibrary.utils.system.systembar.SystemBarTintManager;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.web.WebPaymentMiddleActivity;
import io.zaltevia.valmeto.fragment.OpenNotificationFragment;
import io.zaltevia.valmeto.service.AudioService;
import io.zaltevia.valmeto.view.business.popupwindow.SharePicturePopupWindow;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.config.ServerSideConfigManager;
import io.zaltevia.lib.basic.helper.VipPagerHelper;
import io.zaltevia.lib.basic.helper.WebViewHelper;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.lib.basic.manager.AppUpdateManager;
import io.zaltevia.lib.basic.model.AppUpdateModel;
import io.zaltevia.lib.basic.model.SharePlatformBean;
import io.zaltevia.lib.basic.model.ShareWechatBean;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.util.OtherPopStatusUtils;
import io.zaltevia.lib.basic.widget.popup.SharePanelPopupWindow;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.valmeto.sdk.ubt.utils.LUtils;
import io.valmeto.sdk.ubt.utils.TUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/app/DistributorActivitiesActivity")
public class DistributorActivitiesActivity extends WebPaymentMiddleActivity {
    /**
     * Request code passed to requestPermissions by the bridge's location call and matched in
     * onRequestPermissionsResult; results for any other code are ignored there.
     */
    public static final int REQUEST_LOCATION_CODE = 990;
    /**
     * 登录请求code
     */
    private static final int LOGIN_REQUEST_CODE = 10002;
    /**
     * Request code used by loginAndSetToken; on success loginSuccess pushes the new token into the
     * page through setToken('…'), and a null user finishes the activity.
     */
    private static final int LOGIN_REQUEST_CODE_SET_TOKEN = 10004;
    /**
     * Extra key that the generated ARouter injector reads into mEventId.
     */
    private static final String EVENT_ID_EXTRA_KEY = "eventId";
    public static final String CLIENT_CONTROL = "1";
    /**
     * Native title bar. The page can hide or show it through the bridge, and its right button
     * opens a share panel; that button is hidden at each page start and shown again only for
     * event-detail pages or complete share info.
     */
    @BindView(R.id.title_view)
    public TitleView mTitleView;
    /**
     * Custom back and share buttons. showCustomBtn shows them only while the native title bar is
     * GONE and the page has asked for sharing.
     */
    @BindView(R.id.iv_back)
    public AppCompatImageView mIvBack;
    @BindView(R.id.im_share)
    public AppCompatImageView mImShare;
    @BindView(R.id.activity_distributor_activities_web_view)
    public WebView mWebView;
    /**
     * Share settings last sent by the page through setShareInfo. It starts as an empty instance,
     * so showCustomBtn can read isShare before any JSON arrives.
     */
    private WebViewHelper.WebLaunchData mWebLaunchData = new WebViewHelper.WebLaunchData();
    /**
     * Share payload read by the panels. Event-detail pages fill it through the scraping callbacks
     * (showTitle and the others), and generalPurpose_paramInfo fills it from page JSON; the latest
     * writer wins.
     */
    public String shareTitle;
    public String shareSubtitle;
    public String shareThumbnail;
    public String shareIcon;
    public String shareUrl;


    @Autowired(name = EVENT_ID_EXTRA_KEY)
    public String mEventId;

    /**
     * Image share popup, reassigned on every openShareImageDialog call, so saveImageToLocal reads
     * the bitmap of the most recently opened one.
     */
    private SharePicturePopupWindow mSharePicturePopupWindow;

    /**
     * Each call creates a new bridge instance that holds this activity through a weak reference.
     * initializeWebView registers it under the same name every time it runs.
     */
    private Object InJavaScriptLocalObj() {
        return new InJavaScriptLocalObj(this);
    }

    /**
     * Sets up the WebView: JavaScript and DOM storage on, scroll bars off, the user agent
     * extended, the bridge added as window.AndroidWebView, and a client that hides page elements,
     * scrapes share data and filters URLs. It runs from onCreate and again from loginSuccess under
     * LOGIN_REQUEST_CODE, so every setting here must tolerate being applied twice.
     */
    @SuppressLint("JavascriptInterface")
    private void initializeWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.addJavascriptInterface(InJavaScriptLocalObj(), "AndroidWebView");
        // The marker is appended to the existing user agent rather than replacing it, so the page
        // still receives the normal browser string plus the suffix.
        String userAgent = mWebView.getSettings().getUserAgentString();
        mWebView.getSettings().setUserAgentString(userAgent.concat(" zaltevia/v5.3.2"));
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.getSettings().setSavePassword(false);
        // Removes interface names that some older system WebViews add by themselves, leaving
        // "AndroidWebView" as the bridge this class registers.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        // Mixed-content mode exists only from API 21; compatibility mode lets some HTTP
        // subresources load inside HTTPS pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // On the event host's pages, a script first defines startHide and a second loadUrl
                // then calls it; the function hides the first element of class 'hd-down' and of
                // class 'navbar-righta'. The same pair also runs 300 ms after each page start.
                if(url.contains("huodongxing.com")){
                    view.loadUrl(
                            "javascript:function startHide() {document.getElementsByClassName('hd-down')[0].style.display='none';document.getElementsByClassName('navbar-righta')[0].style.display='none';}");
                    view.loadUrl("javascript:startHide();");
                    // Event-detail URLs (non-space text, "/event/", then more non-space text, for
                    // example ".../event/123") count as shareable. The URL becomes shareUrl, and
                    // four scripts read the title, meta description, banner src and shortcut icon,
                    // each handing its value to a bridge method. If a selector finds nothing, the
                    // script stops before calling back and that field keeps its older value.
                    if(TextUtils.isMatch("[\\S]*/event/[\\S]*",url)){ //活动详情页
                        shareUrl = url;
                        view.loadUrl("javascript:window.AndroidWebView.showTitle(document.getElementsByTagName('title')[0].innerHTML);");
                        view.loadUrl("javascript:window.AndroidWebView.showDescription(document.querySelector('meta[name=\"description\"]').getAttribute('content'));");
                        view.loadUrl("javascript:window.AndroidWebView.showBanner(document.querySelector('img[class=\"banner\"]').getAttribute('src'));");
                        view.loadUrl("javascript:window.AndroidWebView.showIcon(document.querySelector('link[rel=\"SHORTCUT ICON\"]').getAttribute('href'));");
                        // The share icon shows right away, while the scraped values arrive
                        // asynchronously from the bridge thread, so an early click may still use
                        // the previous page's values.
                        mTitleView.setRightButtonImage(R.mipmap.icon_share);
                    }
                }
                super.onPageFinished(view, url);
                // Hides the loading dialog that onResume shows for the first load; it runs for
                // every finished page, including pages on other hosts.
                hideLoadingDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every navigation hides the share button; onPageFinished and showCustomBtn are
                // the only places that bring it back.
                if (mTitleView != null) {
                    mTitleView.hideRightButton();
                }
                // The Handler is created on the thread calling onPageStarted, which is the UI
                // thread, so the delayed hide runs there 300 ms after the load starts; the view
                // null check guards the captured reference.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(url.contains("huodongxing.com")){
                            if (view != null) {
                                view.loadUrl(
                                        "javascript:function startHide() {document.getElementsByClassName('hd-down')[0].style.display='none';document.getElementsByClassName('navbar-righta')[0].style.display='none';}");
                                view.loadUrl("javascript:startHide();");
                            }
                        }
                    }
                }, 300L);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels the load. Blocked URLs are download-app links on the
                // event host, App Store links, and the offline-activity index exactly, with a
                // trailing slash, or anything starting with its "/login" path. Example: INDEX +
                // "/login?x=1" is blocked, while INDEX + "/list" loads.
                if ((url.contains("huodongxing") && url.contains("downloadapp2")) || url.contains(
                        "itunes.apple")
                        || url.equals(Api.OFFLINE_ACTIVITY_INDEX)
                        || url.equals(Api.OFFLINE_ACTIVITY_INDEX + "/")
                        || url.startsWith(Api.OFFLINE_ACTIVITY_INDEX + "/login")) {
                    //拦截下载App、App Store及线下活动首页、登录页地址
                    return true;
                }
                // Alipay scheme links go to the system to open the installed app. When the app is
                // missing the link is still consumed, so the page simply stays where it is.
                if (url.contains("alipays://platformapi")) {
                    //处理支付宝
                    if (WebViewHelper.checkAliPayInstalled(getActivityContext())) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                    return true;
                }
                // Any other URL falls back to the parent client's default handling.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // The back key first steps back through WebView history and is consumed only while
        // canGoBack is true; otherwise false lets the activity handle back.
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 按返回键且网页可以回退时，回退网页
                    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                        if (mWebView.canGoBack()) {
                            mWebView.goBack();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views are bound before mTitleView is used. The page itself is not loaded here: onResume
        // loads it because getUrl() is still null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distributor_activities);
        unbinder = ButterKnife.bind(this);
        mTitleView.setTitleText(getString(R.string.distributor_activities));
        mTitleView.showBackButton();
        mTitleView.hideRightButton();
        // The right-button click passes the current share fields. With a non-empty scraped banner
        // (shareThumbnail) the banner becomes the share image; otherwise the three-argument
        // overload uses the default share drawable.
        mTitleView.setListener(new TitleView.TitleClickListener() {
            @Override
            public boolean onRight() {
                 if(!StringUtil.isNullOrEmpty(shareThumbnail)){
                    onShareClick(shareUrl, shareThumbnail, shareTitle, shareSubtitle);
                } else {
                    onShareClick(shareUrl, shareTitle, shareSubtitle);
                }
                return true;
            }
        });
        initializeWebView();
    }

    /**
     * Shows the bottom share panel for a web link with the given image URL. Picking a social
     * platform shares through UmengSocialManager and reports the link and platform after a result,
     * while the poster option only closes the panel. The pop-status flag set before showing is
     * cleared by the dismiss listener, so it stays true exactly while the panel is open.
     */
    private void onShareClick(String url, String icon, String title, String desc){
        OtherPopStatusUtils.setPopStatusTrue();
        new SharePanelPopupWindow.Builder(getActivityContext()).showAtLocation(mTitleView, Gravity.BOTTOM, 0, 0)
                .setSharePanelClickListener(
                        new SharePanelPopupWindow.SharePanelClickListener() {

                            @Override
                            public boolean onGeneratePoster(SharePanelPopupWindow popupWindow) {
                                popupWindow.dismiss();
                                return true;
                            }

                            @Override
                            public boolean onUmengSocialShare(SharePanelPopupWindow popupWindow, SHARE_MEDIA socialType) {
                                // setShareWeb takes title, description, image URL, fallback
                                // thumbnail resource, link and platform in that order.
                                UmengSocialManager.getInstance().open(getActivityContext())
                                        .setShareWeb(title, desc, icon, R.mipmap.ic_launcher, url, socialType)
                                        .result(
                                                new UmengSocialManager.ShareResult() {
                                                    @Override
                                                    public void onResult(SHARE_MEDIA share_media) {
                                                        UBT.youzanShare(url,
                                                                        UmengSocialManager.convertToShareType(share_media));
                                                    }
                                                }

                                        ).share();
                                popupWindow.dismiss();
                                return true;
                            }
                        }).setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        OtherPopStatusUtils.setPopStatusFalse();
                    }
                }).create().show();
    }

    /**
     * Same panel as the four-argument overload, but with no image URL,
     * R.drawable.icon_share_default as the thumbnail, and without touching the pop-status flag.
     */
    private void onShareClick(String url, String title, String desc) {
        new SharePanelPopupWindow.Builder(getActivityContext()).showAtLocation(mTitleView, Gravity.BOTTOM, 0, 0)
                .setSharePanelClickListener(
                        new SharePanelPopupWindow.SharePanelClickListener() {

                            @Override
                            public boolean onGeneratePoster(SharePanelPopupWindow popupWindow) {
                                popupWindow.dismiss();
                                return true;
                            }

                            @Override
                            public boolean onUmengSocialShare(SharePanelPopupWindow popupWindow, SHARE_MEDIA socialType) {
                                UmengSocialManager.getInstance().open(getActivityContext())
                                        .setShareWeb(title, desc, null, R.drawable.icon_share_default, url, socialType)
                                        .result(
                                                new UmengSocialManager.ShareResult() {
                                                    @Override
                                                    public void onResult(SHARE_MEDIA share_media) {
                                                        UBT.youzanShare(url,
                                                                        UmengSocialManager.convertToShareType(share_media));
                                                    }
                                                }

                                        ).share();
                                popupWindow.dismiss();
                                return true;
                            }
                        }).setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                }).create().show();
    }


    /**
     * Both payment notifications from the parent call generalPurpose_payCallback with an empty
     * object, so the page receives the same call for either event.
     */
    @Override
    public void paySuccess() {
        mWebView.loadUrl("javascript:generalPurpose_payCallback({})");
    }

    @Override
    public void refreshBalance() {
        mWebView.loadUrl("javascript:generalPurpose_payCallback({})");
    }

    /**
     * Supplies no extra payment parameters: null is returned for every payment method.
     */
    @Override
    public Map<String, String> getParams(int paymentMethod) {
        return null;
    }

    /**
     * 原生title隐藏时，根据H5的分享设置显示自定义的分享、返回按钮；
     * 原生title可见时，隐藏自定义按钮，分享信息完整则在原生title显示分享图标
     */
    private void showCustomBtn() {
        // Posted to the UI thread because bridge calls reach this method from a non-UI thread.
        // With the title bar GONE, both custom buttons follow isShare. With it visible they are
        // hidden, and the title's share icon is set only when link, image and title are all
        // non-empty; it is not hidden here when they are not.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTitleView.getVisibility() == View.GONE) {
                    mImShare.setVisibility(mWebLaunchData.isShare ? View.VISIBLE : View.GONE);
                    mIvBack.setVisibility(mWebLaunchData.isShare ? View.VISIBLE : View.GONE);
                } else {
                    mImShare.setVisibility(View.GONE);
                    mIvBack.setVisibility(View.GONE);
                    if (mWebLaunchData.isShare && StringUtil.isNotEmpty(mWebLaunchData.shareLink)
                            && StringUtil.isNotEmpty(mWebLaunchData.shareImage)
                            && StringUtil.isNotEmpty(mWebLaunchData.shareTitle)) {
                        mTitleView.setRightButtonImage(R.mipmap.icon_share);
                    }
                }
            }
        });
    }

    /**
     * The custom back button goes through onBackEvent, so the page can veto it and history is
     * walked first.
     */
    @OnClick(R.id.iv_back)
    public void onClickBlack() {
        onBackEvent(true);
    }

    /**
     * The custom share button opens the general web share panel with isTopShare false.
     */
    @OnClick(R.id.im_share)
    public void onClickShare() {
        openShare(false);
    }

    /**
     * 返回按钮点击，来自原生按钮时上报埋点，然后关闭页面
     */
    public void onBackClick(boolean isFromNativeApp) {
        // Only clicks from native buttons are reported to analytics, labelled with the current
        // page title.
        if (isFromNativeApp) {
            SensorDataWrapper.appH5PageClick(mWebView.getTitle(), "返回");
        }
        finish();
    }

    /**
     * Asks the page first through generalPurpose_beforeDestoryWebViewCallback. evaluateJavascript
     * delivers the JSON form of the result: null, "null" (for example no such function) or "1"
     * lets back proceed, and any other value stops it. For example, a function returning 0 yields
     * "0" and nothing happens. Proceeding steps back in history and relabels the left title
     * button, or leaves through onBackClick when there is no history.
     */
    public void onBackEvent(boolean isFromNativeApp) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript("javascript:window.generalPurpose_beforeDestoryWebViewCallback({})",
                    new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            if (value == null || "null".equals(value) || (value != null && value.equals("1"))) {
                                if (mWebView != null) {
                                    if (mWebView.canGoBack()) {
                                        mWebView.goBack();
                                        mTitleView.setLeftButtonText("关闭");
                                    } else {
                                        onBackClick(isFromNativeApp);
                                    }
                                }
                            }
                        }
                    });
        } else {
            // evaluateJavascript needs API 19, so older devices skip the page check and go
            // straight to history or closing.
            if (mWebView != null) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                    mTitleView.setLeftButtonText("关闭");
                } else {
                    onBackClick(isFromNativeApp);
                }

            }
        }
    }

    /**
     * webView 分享网页内容
     *
     * @param isTopShare 是否为顶部分享
     */
    private void openShare(boolean isTopShare) {
        // Posted to the UI thread because bridge calls arrive on another thread. isTopShare only
        // selects which analytics event a successful share reports.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                share(isTopShare);
            }
        });

    }

    private void share(boolean isTopShare) {
        // Logs the share click with event type "7", reports it to sensors with the page title, and
        // sets the pop-status flag before the panel appears; the dismiss listener logs a close and
        // clears the flag.
        CustomEventSender.saveShareClickEvent("7","", "", "", "", "", "", "", "", "");
        SensorDataWrapper.appShareClick("网页",null,mWebView.getTitle());
        OtherPopStatusUtils.setPopStatusTrue();
        new SharePanelPopupWindow.Builder(DistributorActivitiesActivity.this).showAtLocation(mTitleView,
                Gravity.BOTTOM, 0, 0).setSharePanelClickListener(
                new SharePanelPopupWindow.SharePanelClickListener() {

                    @Override
                    public boolean onMoreShare(SharePanelPopupWindow popupWindow, long shareMorePlaform) {
                        // Only the "more" option with id 1 sends an extra analytics event; every
                        // call returns true.
                        if(shareMorePlaform ==1){
                            SensorDataWrapper.appSharePlatformClick("网页",null,mWebView.getTitle(),"赠三得三",null);
                        }
                        return true;
                    }
                    @Override
                    public boolean onUmengSocialShare(SharePanelPopupWindow popupWindow, SHARE_MEDIA socialType) {
                        // A platform pick first logs an open event, then shares the current share
                        // fields; the result and cancel listeners log success or cancel.
                        CustomEventSender.saveShareOpenEvent("7" , "", "", "", "",
                                                             UmengSocialManager.convertToShareCustomEventType(
                                                                     socialType), "", "", "", "","");
                        SensorDataWrapper.appSharePlatformClick("网页",null,mWebView.getTitle(),UmengSocialManager.convertToSharePlatformName(socialType),null);
                        Uri uri = Uri.parse(shareIcon == null ? "" : shareIcon);
                        if (uri.getScheme() != null && uri.getScheme().startsWith("android")) {
                            String shareIco = uri.getLastPathSegment();
                            UmengSocialManager.getInstance().open(getActivityContext())
                                    .setShareWeb(shareTitle, shareSubtitle, shareIco,
                                                 R.mipmap.ic_launcher, shareUrl, socialType).result(
                                    new UmengSocialManager.ShareResult() {
                                        @Override
                                        public void onResult(SHARE_MEDIA share_media) {
                                            if(isTopShare) {// 顶部分享
                                                UBT.webDetailTopShare();
                                            } else {
                                                UBT.anniversaryStoryShare();
                                            }
                                            CustomEventSender.saveShareSuccessEvent(
                                                    "7" , "", "", "", "",
                                                    UmengSocialManager.convertToShareCustomEventType(
                                                            share_media), "", "", "", "","");
                                        }
                                    }).cancel(new UmengSocialManager.ShareCancel() {
                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                    CustomEventSender.saveShareCancelEvent(
                                            "7" , "", "", "", "",
                                            UmengSocialManager.convertToShareCustomEventType(
                                                    share_media), "", "", "", "","");
                                }
                            }).share();
                        } else {
                            UmengSocialManager.getInstance().open(getActivityContext())
                                    .setShareWeb(shareTitle, shareSubtitle, shareIcon,
                                                 R.mipmap.ic_launcher, shareUrl, socialType).result(
                                    new UmengSocialManager.ShareResult() {
                                        @Override
                                        public void onResult(SHARE_MEDIA share_media) {
                                            if(isTopShare) {
                                                UBT.webDetailTopShare();
                                            } else {
                                                UBT.anniversaryStoryShare();
                                            }
                                            CustomEventSender.saveShareSuccessEvent(
                                                    "7" , "", "", "", "",
                                                    UmengSocialManager.convertToShareCustomEventType(
                                                            share_media), "", "", "", "","");
                                        }
                                    }).cancel(new UmengSocialManager.ShareCancel() {
                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                    CustomEventSender.saveShareCancelEvent(
                                            "7" , "", "", "", "",
                                            UmengSocialManager.convertToShareCustomEventType(
                                                    share_media), "", "", "", "","");
                                }
                            }).share();
                        }
                        // The panel is closed after the share is handed off, which fires the
                        // dismiss listener's close event and flag reset.
                        popupWindow.dismiss();
                        return true;
                    }

                }
        ).setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CustomEventSender.saveShareCloseEvent("7" , "", "", "", "", "", "",
                                                      "", "", "");
                OtherPopStatusUtils.setPopStatusFalse();
            }
        }).create().show();
    }

    @Override
    public void loginSuccess(int requestCode, UserInfoModel userInfoModel) {
        // The parent runs first, and then the request code decides what happens. 32769 opens the
        // VIP payment page whatever the user is. Any unlisted code pushes the token only when a
        // user is present and otherwise does nothing.
        super.loginSuccess(requestCode, userInfoModel);
        switch (requestCode) {
            case LOGIN_REQUEST_CODE:
                if (userInfoModel != null) {
                    initializeWebView();
                } else {
                    finish();
                }
                break;
            case LOGIN_REQUEST_CODE_SET_TOKEN:
                if (userInfoModel != null) {
                    String userToken = userInfoModel.getToken();
                    // The token is inserted between single quotes into a javascript: URL that
                    // calls the page's setToken function.
                    mWebView.loadUrl("javascript:setToken('" + userToken + "')");
                } else {
                    finish();
                }
                break;
            case 32769:
                VipPagerHelper.launchVipPayPage(getActivityContext(), "");
                break;
            default:
                if (userInfoModel != null) {
                    String userToken = userInfoModel.getToken();
                    mWebView.loadUrl("javascript:setToken('" + userToken + "')");
                }
                break;
        }
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();
        // 首次进入加载配置的活动地址，否则刷新当前页面（支付宝页面除外）
        if (mWebView.getUrl() == null) {
            String url = ServerSideConfigManager.getInstance().loadConfig().getString("club.offlineevents.note.url");
            if ((StringUtil.isNotEmpty(url))) {
                mWebView.loadUrl(url);
                showLoadingDialog();
            }
        } else {
            // On later resumes the current page is reloaded, except when its URL contains
            // "alipay", in which case it is left as it is.
            if (!mWebView.getUrl().contains("alipay")) {
                mWebView.reload();
            }
        }
    }

    /**
     * 跳转登录
     */
    private void loginAndReFresh() {
        // Opens login with showLoginActivity's own request code; the outcome arrives in
        // loginSuccess under that code.
        showLoginActivity();
    }

    /**
     * Only forwards to loginAndReFresh; the bridge's token-lapse and login calls come through
     * here.
     */
    private void loginWithFilterRefresh() {
        loginAndReFresh();
    }

    /**
     * Login whose result loginSuccess handles under LOGIN_REQUEST_CODE_SET_TOKEN, pushing the
     * token into the page.
     */
    private void loginAndSetToken() {
        showLoginActivity(LOGIN_REQUEST_CODE_SET_TOKEN);
    }

    // ----------------------------分享与H5交互相关内容----------------------------

    /**
     * 设置分享内容
     *
     * @param infoJson
     */
    private void setShareInfo(String infoJson) {
        // Parses the page JSON into a fresh WebLaunchData and copies every listed field over
        // mWebLaunchData, so a field missing from the JSON replaces the older value with whatever
        // the parsed object holds. A JSON "null" or null input makes fromJson return null, and the
        // first copy then throws out of the bridge call.
        WebViewHelper.WebLaunchData webLaunchData = new Gson().fromJson(infoJson, WebViewHelper.WebLaunchData.class);
        //当h5不传入或传false时，不显示分享、返回按钮
        mWebLaunchData.shareTitle = webLaunchData.shareTitle;
        mWebLaunchData.shareDes = webLaunchData.shareDes;
        mWebLaunchData.shareLink = webLaunchData.shareLink;
        mWebLaunchData.shareImage = webLaunchData.shareImage;
        mWebLaunchData.isShare = webLaunchData.isShare;
        mWebLaunchData.shareType = webLaunchData.shareType;
        mWebLaunchData.identify = webLaunchData.identify;
        mWebLaunchData.imageLocal = webLaunchData.imageLocal;
        mWebLaunchData.from = webLaunchData.from;
    }

    public final class InJavaScriptLocalObj {

        private final WeakReference<DistributorActivitiesActivity> mActivity;

        public InJavaScriptLocalObj(DistributorActivitiesActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        /**
         * 唤起App支付
         *
         * @param json
         */
        @JavascriptInterface
        public void generalPurpose_pay365(final String json) {
            // Hands the raw JSON unchanged to the parent's yearly payment helper.
            payWithInfo(json);
        }

        /**
         * 唤起App月卡支付
         *
         * @param json
         */
        @JavascriptInterface
        public void generalPurpose_pay30(final String json) {
            // Hands the raw JSON unchanged to the parent's month-card payment helper.
            payWithInfoMonthCard(json);
        }

        /**
         * 隐藏导航栏
         */
        @JavascriptInterface
        public void generalPurpose_hideNavBar(String json) {
            // The JSON argument is ignored; this and generalPurpose_changeTitleBar both only hide
            // the native title bar.
            hideTitle();
        }

        /**
         * 隐藏导航栏
         */
        @JavascriptInterface
        public void generalPurpose_changeTitleBar() {
            hideTitle();
        }

        /**
         * 显示导航栏
         */
        @JavascriptInterface
        public void generalPurpose_showNavBar(String json) {
            // The JSON argument is ignored; the title bar is made visible on the UI thread.
            showTitles();
        }

        /**
         * 关闭视频、音频播放
         */
        @JavascriptInterface
        public void generalPurpose_closeMedia() {
            // Asks the audio service to pause by broadcasting its request action with the PAUSE
            // extra; the page gets no reply.
            Intent intent = new Intent("android.intent.action.audio.request");
            intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.PAUSE);
            sendBroadcast(intent);
        }

        /**
         * 打开app内部某一页面
         *
         * @param url
         */
        @JavascriptInterface
        public void generalPurpose_appInsideJump(String url) {
            // In-app jumps are allowed only while WebViewHelper.isAppPage accepts the current
            // page; otherwise the call is silently dropped. The URL's "from" value becomes the
            // jump source passed to JumpManager.
            if (!WebViewHelper.isAppPage(mWebView)) {
                return;
            }
            JumpManager.getInstance().jump(mActivity.get(), url
                    , JumpManager.generateWebFrom(JumpManager.getSpecialKeyValueByUrl(url, "from")));
        }

        /**
         * 打开链接
         *
         * @param url
         */
        @JavascriptInterface
        public void generalPurpose_openWebView(String url) {
            // Same app-page check as above; accepted URLs are opened through JumpManager with no
            // source value.
            if (!WebViewHelper.isAppPage(mWebView)) {
                return;
            }
            JumpManager.getInstance().jump(getActivityContext(), url);
        }

        /**
         * 设置分享内容并打开分享面板
         *
         * @param json
         */
        @JavascriptInterface
        public void generalPurpose_paramInfo(String json) {
            // Stores the page settings, then copies each non-null value into the share fields, so
            // values missing from the JSON keep whatever was scraped earlier. After that it opens
            // the web share panel right away.
            setShareInfo(json);
            shareTitle = mWebLaunchData.shareTitle != null ? mWebLaunchData.shareTitle : shareTitle;
            shareSubtitle = mWebLaunchData.shareDes != null ? mWebLaunchData.shareDes : shareSubtitle;
            shareUrl = mWebLaunchData.shareLink != null ? mWebLaunchData.shareLink : shareUrl;
            shareIcon = mWebLaunchData.shareImage != null ? mWebLaunchData.shareImage : shareIcon;
            openShare(false);
        }

        /**
         * 分享内容
         *
         * @param json
         */
        @JavascriptInterface
        public void generalPurpose_shareInfo(String json) {
            // Records the settings and updates the buttons only; the panel opens later from a
            // button click.
            setShareInfo(json);
            showCustomBtn();
        }

        @JavascriptInterface
        public void generalPurpose_showShareActionSheet(String json) {
            // Expects {"actionList": [...]}. optString returns the array's text, which Gson parses
            // into platform keys, and each known key turns on one option. Example:
            // ["wechatMessage","poster"] shows WeChat chat and the poster only. An empty or
            // missing list opens nothing, and parse errors are printed and swallowed.
            if (!StringUtil.isNullOrEmpty(json)) {
                try {
                    JSONObject o = new JSONObject(json);
                    String actionList = o.optString("actionList");
                    Gson gson = new Gson();
                    String[] action = gson.fromJson(actionList, String[].class);
                    if (action != null && action.length > 0) {
                        SharePlatformBean sharePlatformBean = new SharePlatformBean();
                        sharePlatformBean.qqShareShow = Arrays.asList(action).contains("qqMessage");
                        sharePlatformBean.wxcircleShareShow = Arrays.asList(action).contains("wechatTimeline");
                        sharePlatformBean.wechatlShareShow = Arrays.asList(action).contains("wechatMessage");
                        sharePlatformBean.sinaShareShow = Arrays.asList(action).contains("sinaWebo");
                        sharePlatformBean.generatePosterShow = Arrays.asList(action).contains("poster");
                        sharePlatformBean.dingdingShareShow = Arrays.asList(action).contains("dingdingMessage");
                        sharePlatformBean.saveLocalShareShow = Arrays.asList(action).contains("saveToLocal");
                        openActionSheetDialog(sharePlatformBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        public void generalPurpose_shareWechatMessage(String json) {
            // Parses title, desc, image URL, link and source from the JSON, forces the platform to
            // WeChat chat and shares; malformed JSON is not caught here.
            if (!StringUtil.isNullOrEmpty(json)) {
                Gson gson = new Gson();
                ShareWechatBean shareWechatBean = gson.fromJson(json, ShareWechatBean.class);
                shareWechatBean.shareMedia = SHARE_MEDIA.WEIXIN;
                wechatShare(shareWechatBean);
            }
        }

        @JavascriptInterface
        public void generalPurpose_shareWechatTimeline(String json) {
            // Same as the chat variant, but the platform is forced to WeChat timeline, which
            // selects the timeline callback after success.
            if (!StringUtil.isNullOrEmpty(json)) {
                Gson gson = new Gson();
                ShareWechatBean shareWechatBean = gson.fromJson(json, ShareWechatBean.class);
                shareWechatBean.shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                wechatShare(shareWechatBean);
            }
        }

        /**
         * 分享图片（可能是base64格式）
         */
        @JavascriptInterface
        public void generalPurpose_shareImage(String json) {
            // Uses the same actionList parsing as the action sheet, but the popup opens only when
            // a non-empty "data" field carries the image. openShareImageDialog shows it and
            // decodes it as base64 when a platform is picked.
            if (!StringUtil.isNullOrEmpty(json)) {
                try {
                    JSONObject o = new JSONObject(json);
                    String actionList = o.optString("actionList");
                    Gson gson = new Gson();
                    String[] action = gson.fromJson(actionList, String[].class);
                    if (action != null && action.length > 0) {
                        SharePlatformBean sharePlatformBean = new SharePlatformBean();
                        sharePlatformBean.qqShareShow = Arrays.asList(action).contains("qqMessage");
                        sharePlatformBean.wxcircleShareShow = Arrays.asList(action).contains("wechatTimeline");
                        sharePlatformBean.wechatlShareShow = Arrays.asList(action).contains("wechatMessage");
                        sharePlatformBean.sinaShareShow = Arrays.asList(action).contains("sinaWebo");
                        sharePlatformBean.generatePosterShow = Arrays.asList(action).contains("poster");
                        sharePlatformBean.dingdingShareShow = Arrays.asList(action).contains("dingdingMessage");
                        sharePlatformBean.saveLocalShareShow = Arrays.asList(action).contains("saveToLocal");
                        if (!StringUtil.isNullOrEmpty(o.optString("data"))) {
                            //生成海报
                            openShareImageDialog(sharePlatformBean, o.optString("data"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 获取系统信息（通知开关、版本、状态栏高度、设备id）
         *
         * @param json
         */
        @JavascriptInterface
        public void generalPurpose_getSystemInfo(String json) {
            // The status bar height is read on the bridge thread and the rest on the UI thread
            // through post. A device id equal to "unknown" is replaced by the generated UUID, and
            // any other value, including null, is sent as is. The reply is a JS object literal
            // built by concatenation, such as {isNotifyOn: true,version: 'v…',navBarHeight:
            // 63,deviceId: '…'}.
            int navBarHeight = new SystemBarTintManager(getActivityContext()).getConfig().getStatusBarHeight();
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    String deviceId = DeviceUtil.getDeviceId();
                    boolean isEmpty = deviceId != null && "unknown".equals(deviceId);
                    String finalDeviceId = isEmpty ? DeviceUtil.getDeviceUuid(getActivityContext()) : deviceId;
                    mWebView.loadUrl("javascript:window.generalPurpose_getSystemInfoCallback({" +
                                             "isNotifyOn: " + NotificationUtils.isNotifyOn(getApplicationContext())
                                             + "," +
                                             "version: 'v" + AndroidUtil.getVersion(getActivityContext()) + "'," +
                                             "navBarHeight: " + navBarHeight + "," +
                                             "deviceId: '" + finalDeviceId + "'" +
                                             "})");
                }
            });
        }

        /**
         * 获取渠道信息
         *
         * @param json
         */
        @JavascriptInterface
        public void generalPurpose_getChannel(final String json) {
            // The channel is read on the bridge thread and delivered to
            // generalPurpose_getChannelCallback on the UI thread, wrapped in double quotes.
            final String channel = AppInfoUtils.getChannel(mActivity.get());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl(
                            String.format("javascript:generalPurpose_getChannelCallback({ channel: \"%s\" })", channel));
                }
            });
        }

        /**
         * token失效时重新登录
         */
        @JavascriptInterface
        public void generalPurpose_tokenLapse() {
            // Token expiry reported by the page starts login again; nothing is sent back to the
            // page here.
            loginWithFilterRefresh();
        }

        /**
         * 请求用户位置信息的权限
         */
        @JavascriptInterface
        public void generalPurpose_getLocation(String json) {
            // Without location permission the system dialog appears and onRequestPermissionsResult
            // continues; with permission the location is reported at once. Either way the page
            // hears back only through generalPurpose_getLocationCallback.
            if (PermissionUtils.lacksPermissions(getActivityContext(), PermissionUtils.PERMISSION_LOCATION)) {
                ActivityCompat.requestPermissions(getActivityContext(), PermissionUtils.PERMISSION_LOCATION, REQUEST_LOCATION_CODE);
            } else {
                reportLocation();
            }
        }

        /**
         * 打开通知设置
         */
        @JavascriptInterface
        public void generalPurpose_openNotification(String json) {
            // Opens the system notification settings for this package, passing its uid as well.
            NotificationUtils.openNotification(DistributorActivitiesActivity.this.getActivityContext(),
                                               getPackageName(), getApplicationInfo().uid);
        }

        /**
         * 打开系统设置
         */
        @JavascriptInterface
        public void generalPurpose_openSystemSetting(String json) {
            // Opens this app's system settings page through PermissionUtils.
            PermissionUtils.routeToSystemSetting(DistributorActivitiesActivity.this.getActivityContext(), getPackageName());
        }

        /**
         * 获取用户信息
         *
         * @param json
         */
        @JavascriptInterface
        public void generalPurpose_getUserInfo(String json) {
            // Replies only when a user is logged in and the page passes the app-page check;
            // otherwise the page gets no callback at all. The uid goes in as a bare value, the
            // user name is escaped by JSONObject.quote, and the avatar sits between single quotes.
            if (UserService.getInstance().isLoggedIn() && WebViewHelper.isAppPage(mWebView)) {
                final UserBean userBean = UserService.getInstance().getUserBean();
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl("javascript:window.generalPurpose_getUserInfoCallback({" +
                                                 "userId: " + userBean.getUid() + "," +
                                                 "userName: " + JSONObject.quote(userBean.getUsername()) + "," +
                                                 "avatar: '" + userBean.getAvatarUrl() + "'" +
                                                 "})");
                    }
                });
            }
        }

        /**
         * 检测登录
         *
         * @param json
         */
        @JavascriptInterface
        public void generalPurpose_login(String json) {
            // Starts login only when logged out; a logged-in user gets no reply.
            if (!UserService.getInstance().isLoggedIn()) {
                loginWithFilterRefresh();
            }
        }

        /**
         * 检测登录
         *
         * @return token
         */
        @JavascriptInterface
        public String generalPurpose_getUserToken() {
            // Returns the token to the calling script synchronously. Non-app pages get null, and
            // logged-out users get null while the login screen opens, so the page has to ask again
            // after login.
            if (!WebViewHelper.isAppPage(mWebView)) {
                return null;
            }
            if (UserService.getInstance().isLoggedIn()) {
                return UserService.getInstance().getUserBean().getToken();
            } else {
                loginAndReFresh();
                return null;
            }
        }

        /**
         * 不使用登录
         *
         * @return token
         */
        @JavascriptInterface
        public String generalPurpose_getUserTokenWithoutLogin() {
            // Like generalPurpose_getUserToken, but a logged-out user just gets null and no login
            // screen opens.
            if (!WebViewHelper.isAppPage(mWebView)) {
                return null;
            }
            if (UserService.getInstance().isLoggedIn()) {
                return UserService.getInstance().getUserBean().getToken();
            } else {
                return null;
            }
        }

        /**
         * 打开分享面板
         */
        @JavascriptInterface
        public void temporaryInform() {
            // Returns early when the activity has been collected; otherwise posts openShare to the
            // main looper, and openShare itself posts again through runOnUiThread.
            if (mActivity.get() == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mActivity.get().openShare(false);
                }
            });
        }

        /**
         * 检查新版本并弹出更新提示
         */
        @JavascriptInterface
        public void generalPurpose_downloadNewApp(String filePath) {
            // The filePath argument is not read; the update check runs whenever the activity is
            // still referenced.
            if (mActivity.get() != null) {
                showAppUpdatePop(mActivity.get());
            }
        }

        /**
         * 返回上一页
         *
         * @param json
         */
        @JavascriptInterface
        public void generalPurpose_navigateBack(String json) {
            // Closes the activity directly, skipping the page veto and history steps that
            // onBackEvent performs.
            finish();
        }

        /**
         * abtest 回调接口
         *
         * @param json
         */
        @JavascriptInterface
        public void generalPurpose_abTest(String json) {
            // Hands the page's JSON, the WebView and the activity to ExperimentManager; any reply
            // to the page is left to that manager.
            ExperimentManager.getInstance().getExperimentToWeb(json,
                                                               mWebView,
                                                               mActivity.get());

        }
        /**
         * 获取为分享标题
         */
        @JavascriptInterface
        public void showTitle(String title) {
            // Called by the script injected in onPageFinished on event-detail pages; the title-bar
            // share click reads the value later.
            shareTitle = title;
            LUtils.i("DistributorActivitiesActivity", "showTitle:" + title);
        }
        /**
         * 获取为分享描述（字符串）
         */
        @JavascriptInterface
        public void showDescription(String description) {
            // Filled the same way as the title; it becomes the share description.
            shareSubtitle = description;
            LUtils.i("DistributorActivitiesActivity", "showDescription:" + description);
        }
        /**
         * 获取为分享图片（url）
         */
        @JavascriptInterface
        public void showBanner(String banner) {
            // The banner decides which overload the title-bar click uses: a non-empty banner is
            // shared as the link's image.
            shareThumbnail = banner;
            LUtils.i("DistributorActivitiesActivity", "showBanner:" + banner);
        }
        /**
         * 获取分享图标（url）
         */
        @JavascriptInterface
        public void showIcon(String icon) {
            // The icon is read only by share(), not by the title-bar share click.
            shareIcon = icon;
            LUtils.i("DistributorActivitiesActivity", "showIcon:" + icon);
        }


        /**
         * 拨打电话
         *
         * @param phoneNumber
         */
        @JavascriptInterface
        public void generalPurpose_callMobilePhone(String phoneNumber) {
            // ACTION_DIAL only opens the dialer with the number filled in, so the user still
            // places the call and no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phoneNumber);
            intent.setData(data);
            startActivity(intent);
        }
    }

    /**
     * 隐藏原生title栏
     */
    private void hideTitle() {
        // Posted to the UI thread because bridge calls run elsewhere; showCustomBtn later reads
        // this visibility on its own post.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTitleView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 显示原生title栏
     */
    private void showTitles() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTitleView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    @CallSuper
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the location request code is handled. Whether access is granted is judged from the
        // returned permission names through lacksPermissions, not from grantResults.
        switch (requestCode) {
            case REQUEST_LOCATION_CODE:
                if (!PermissionUtils.lacksPermissions(getActivityContext(), permissions)) {
                    reportLocation();
                } else {
                    reportNoLocationPermission();
                }
                break;
        }
    }

    /**
     * Sends {"result":false} to generalPurpose_getLocationCallback. It serves both for a denied
     * permission and for location failures, so the page cannot tell them apart.
     */
    private void reportNoLocationPermission() {
        try {
            if (mWebView == null) {
                return;
            }
            JSONObject object = new JSONObject();
            object.put("result", false);
            mWebView.loadUrl("javascript:generalPurpose_getLocationCallback(" + object.toString() + ")");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报h5定位信息
     */
    private void reportLocation() {
        // LocationHelper replies through the listener; a location error and an unusable city code
        // both end in the false result.
        LocationHelper.getInstance().getLocation(getActivityContext(), new LocationHelper.LocationListener() {
            @Override
            public void locationError() {
                reportNoLocationPermission();
            }

            @Override
            public void locationSuccess(double longitude, double latitude, String address, String province, String cityCode, String city) {
                // The city code is cut by prefix. With cityCode "440305", cityId becomes "4403"
                // and provinceId "44", while districtId keeps all six digits. A code shorter than
                // four characters throws StringIndexOutOfBoundsException and a null code
                // NullPointerException; both are caught and answered with false.
                try {
                    // cityCode 取前4位为市,取前2位 为 省
                    String districtCodes = cityCode.substring(0, 4);
                    String provinceCodes = cityCode.substring(0, 2);
                    JSONObject object = new JSONObject();
                    JSONObject dateObject = new JSONObject();
                    dateObject.put("districtId", cityCode);
                    dateObject.put("provinceId", provinceCodes);
                    dateObject.put("cityId", districtCodes);
                    object.put("result", true);
                    object.put("data", dateObject);
                    mWebView.loadUrl("javascript:generalPurpose_getLocationCallback(" + object.toString() + ")");

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    reportNoLocationPermission();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (StringIndexOutOfBoundsException e) {
                    e.printStackTrace();
                    reportNoLocationPermission();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    reportNoLocationPermission();
                }
            }
        });
    }

    /**
     * 通过微信进行分享
     */
    private void wechatShare(final ShareWechatBean shareWechatBean) {
        // A null bean is ignored. After a successful share, the page is told on the UI thread
        // through the callback for the bean's platform. For WeChat chat from "teamTaskPage", the
        // notification prompt also shows while config "SP_17" is still true and notifications are
        // off, and the flag is then set false so later shares skip it.
        if (shareWechatBean == null) {
            return;
        }
        // The bean's title, desc, image URL, link and platform feed setShareWeb, with the launcher
        // icon as the fallback thumbnail.
        UmengSocialManager.getInstance().open(getActivityContext())
                .setShareWeb(shareWechatBean.title,
                             shareWechatBean.desc,
                             shareWechatBean.imgUrl,
                             R.mipmap.ic_launcher,
                             shareWechatBean.link,
                             shareWechatBean.shareMedia)
                .click(new UmengSocialManager.ShareClick() {
                    @Override
                    public void onClick(SHARE_MEDIA share_media) {

                    }
                })
                .result(
                        new UmengSocialManager.ShareResult() {
                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                mWebView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (SHARE_MEDIA.WEIXIN == shareWechatBean.shareMedia) {
                                            if (isFirstOpenNotification() && "teamTaskPage".equals(shareWechatBean.from)
                                                    && !NotificationUtils.isNotifyOn(getApplicationContext())) {
                                                OpenNotificationFragment
                                                        .showFragment(DistributorActivitiesActivity.this.getActivityContext());
                                                AppConfigManager.getInstance().setConfig("SP_17", false);
                                            }
                                            mWebView.loadUrl(
                                                    "javascript:window.generalPurpose_shareWechatMessageCallback({})");
                                        } else if (SHARE_MEDIA.WEIXIN_CIRCLE == shareWechatBean.shareMedia) {
                                            mWebView.loadUrl(
                                                    "javascript:window.generalPurpose_shareWechatTimelineCallback({})");
                                        }
                                    }
                                });

                            }
                        }
                ).cancel(new UmengSocialManager.ShareCancel() {
            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        }).share();

    }

    /**
     * 分享图片
     */
    private void shareImgaeToUmeng(Bitmap bitmap, final SHARE_MEDIA shareChannel) {
        // Shares a copy of the bitmap made by BitmapUtils.clone. Success on WeChat chat, WeChat
        // timeline, QQ or Weibo reports the matching key to generalPurpose_shareImageCallback,
        // other platforms report nothing, errors are ignored, and cancelling shows a toast.
        UmengSocialManager.getInstance().open(getActivityContext())
                .setShareImage(BitmapUtils.clone(bitmap), shareChannel)
                .result(new UmengSocialManager.ShareResult() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        if (SHARE_MEDIA.WEIXIN == share_media) {
                            loadShareCallBack("wechatMessage", false);
                        } else if (SHARE_MEDIA.WEIXIN_CIRCLE == share_media) {
                            loadShareCallBack("wechatTimeline", false);
                        } else if (SHARE_MEDIA.QQ == share_media) {
                            loadShareCallBack("qqMessage", false);
                        } else if (SHARE_MEDIA.SINA == share_media) {
                            loadShareCallBack("sinaWebo", false);
                        }
                    }
                })
                .error(new UmengSocialManager.ShareError() {
                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }
                })
                .cancel(new UmengSocialManager.ShareCancel() {
                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ShowToast.Short(
                                DistributorActivitiesActivity.this.getActivityContext(),
                                DistributorActivitiesActivity.this.getResources().getString(R.string.cancel_share));
                    }
                })
                .share();
    }

    /**
     * 根据分享结果回调js方法
     */
    private void loadShareCallBack(final String info, final boolean isSharePlatform) {
        // isSharePlatform picks the page callback: true for the action sheet, false for the image
        // share. Example: ("qqMessage", false) loads
        // javascript:window.generalPurpose_shareImageCallback({item: 'qqMessage'}).
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                if (isSharePlatform) {
                    mWebView.loadUrl("javascript:window.generalPurpose_actionSheetItemClickCallback({item: '" + info + "'})");
                } else {
                    mWebView.loadUrl("javascript:window.generalPurpose_shareImageCallback({item: '" + info + "'})");
                }
            }
        });
    }

    private boolean isFirstOpenNotification() {
        // Reads the one-time notification prompt flag, which defaults to true until wechatShare
        // clears it.
        return AppConfigManager.getInstance().getBoolean("SP_17", true);
    }

    private void openActionSheetDialog(SharePlatformBean sharePlatformBean) {
        // The action sheet shares nothing itself: a pick only reports its key to the page with
        // isSharePlatform true, and any platform other than the four named ones is reported as
        // "poster". Poster visibility is set twice, so the page's value from the later call wins.
        new SharePicturePopupWindow.Builder(DistributorActivitiesActivity.this)
                .setGeneratePosterShow(false)
                .setQqShareShow(sharePlatformBean.qqShareShow)
                .setGeneratePosterShow(sharePlatformBean.generatePosterShow)
                .setSinaShareShow(sharePlatformBean.sinaShareShow)
                .setWechatlShareShow(sharePlatformBean.wechatlShareShow)
                .setWxcircleShareShow(sharePlatformBean.wxcircleShareShow)
                .setDingDingShare(sharePlatformBean.dingdingShareShow)
                .setSaveToLocal(sharePlatformBean.saveLocalShareShow)
                .showAtLocation(mWebView, Gravity.BOTTOM, 0, 0)
                .setSharePanelClickListener(
                        new SharePicturePopupWindow.SharePictureClickListener() {

                            @Override
                            public boolean onUmengSocialShare(SharePicturePopupWindow popupWindow, SHARE_MEDIA socialType) {
                                if (SHARE_MEDIA.WEIXIN == socialType) {
                                    loadShareCallBack("wechatMessage", true);
                                } else if (SHARE_MEDIA.WEIXIN_CIRCLE == socialType) {
                                    loadShareCallBack("wechatTimeline", true);
                                } else if (SHARE_MEDIA.QQ == socialType) {
                                    loadShareCallBack("qqMessage", true);
                                } else if (SHARE_MEDIA.SINA == socialType) {
                                    loadShareCallBack("sinaWebo", true);
                                } else {
                                    // 生成海报
                                    loadShareCallBack("poster", true);
                                }
                                popupWindow.dismiss();
                                return true;
                            }
                        }
                ).setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        }).create().show();
    }

    /**
     * 保存图片到本地
     */
    private void saveImageToLocal() {
        // Stops with a toast when external storage is unavailable or the popup has no bitmap, and
        // without a toast when checkSelfPermissionWriteAlbum returns false. The file name is a
        // fixed prefix plus TimeUtils.montageSystemTime() and ".jpg"; any exception ends in a
        // failure toast.
        try {
            if (!StorageUtils.externalMemoryAvailable()) {
                ShowToast.Short(getApplicationContext(), "未找到SD卡，保存失败");
                return;
            }
            // 校验权限
            if (!checkSelfPermissionWriteAlbum()) {
                return;
            }
            if (mSharePicturePopupWindow.getBitmap() == null) {
                ShowToast.Short(getApplicationContext(), "图片获取失败");
                return;
            }
            String imageName = "书籍海报_" + TimeUtils.montageSystemTime() + ".jpg";
            String path =
                    ImageUtil.saveBitmapToMediaStore(getApplicationContext(), mSharePicturePopupWindow.getBitmap(),
                            imageName);
            ShowToast.Short(getApplicationContext(), "图片已保存至：" + path);
        } catch (Exception e) {
            ShowToast.Short(getApplicationContext(), "图片保存失败");
        }
    }

    /**
     * 打开分享图片弹窗
     *
     * @param sharePlatformBean
     * @param imageData
     */
    private void openShareImageDialog(SharePlatformBean sharePlatformBean, final String imageData) {
        // The popup is stored in the field before show() so saveImageToLocal can read its bitmap.
        // Each platform pick decodes imageData from base64 again instead of reusing the popup's
        // bitmap.
        mSharePicturePopupWindow = new SharePicturePopupWindow.Builder(DistributorActivitiesActivity.this)
                .setGeneratePosterShow(false)
                .showPicture(imageData)
                .setQqShareShow(sharePlatformBean.qqShareShow)
                .setGeneratePosterShow(sharePlatformBean.generatePosterShow)
                .setSinaShareShow(sharePlatformBean.sinaShareShow)
                .setWechatlShareShow(sharePlatformBean.wechatlShareShow)
                .setWxcircleShareShow(sharePlatformBean.wxcircleShareShow)
                .setDingDingShare(sharePlatformBean.dingdingShareShow)
                .setSaveToLocal(sharePlatformBean.saveLocalShareShow)
                .showAtLocation(mWebView, Gravity.BOTTOM, 0, 0)
                .setSharePanelClickListener(
                        new SharePicturePopupWindow.SharePictureClickListener() {
                            @Override
                            public boolean onUmengSocialShare(SharePicturePopupWindow popupWindow, SHARE_MEDIA socialType) {
                                Bitmap bitmap = ImageUtil.base64ToBitmap(imageData);
                                shareImgaeToUmeng(bitmap, socialType);
                                popupWindow.dismiss();
                                return true;
                            }

                            @Override
                            public boolean onSaveToLocal(SharePicturePopupWindow popupWindow) {
                                saveImageToLocal();
                                popupWindow.dismiss();
                                return true;
                            }
                        }
                ).setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        }).create();
        mSharePicturePopupWindow.show();
    }

    public void showAppUpdatePop(final AppCompatActivity context){
        // Builds the request on an IO thread from the installed versionName and the channel, then
        // handles the answer on the main thread. Any failure, including a missing package entry,
        // shows the throwable's message as a toast.
        Observable.just(context).subscribeOn(Schedulers.io())
                .flatMap(new Function<AppCompatActivity, Observable<AppUpdateModel>>() {
                    @Override
                    public Observable<AppUpdateModel> apply(AppCompatActivity appCompatActivity) throws Exception {
                        PackageManager packageManager = appCompatActivity.getPackageManager();
                        PackageInfo packageInfo = packageManager.getPackageInfo(appCompatActivity.getPackageName(), 0);
                        Map<String, Object> map = new HashMap<>();
                        map.put("version", packageInfo.versionName);
                        map.put("channel", AppInfoUtils.getChannel(appCompatActivity));
                        return ApiService.requestAppUpdate(appCompatActivity, map);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AppUpdateModel>() {
            @Override
            public void accept(AppUpdateModel updateModel) throws Exception {
                // An update popup opens when an update exists or is forced, with the forced flag
                // passed through; otherwise a latest-version toast appears.
                if (updateModel.hasUpdate || updateModel.needForcedUpdate) {
                    AppUpdateManager.getInstance().showUpdatePopup(context, updateModel.version, updateModel.changeList, updateModel.apkUrl, updateModel.needForcedUpdate);
                } else {
                    TUtils.showShort(context, "当前已是最新版本");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                TUtils.showShort(context, throwable.getMessage());
            }
        });
    }
}
