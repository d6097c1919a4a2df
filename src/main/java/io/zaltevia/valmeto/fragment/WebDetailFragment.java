/*
 * Hosts a web page in a fragment and exposes a JavaScript bridge. Through the bridge the page asks
 * native code for tokens, user and device data, location, sharing, image saving, payment,
 * navigation and app updates. Native answers go back by loading
 * "javascript:window.<name>Callback(...)" URLs on the WebView. These calls are posted to the
 * WebView's thread because bridge methods arrive on a background thread. The launch data read in
 * onCreateView is the shared state that bridge calls, share panels and activity results read and
 * rewrite. Setup runs in init(), first from onFragmentFirstVisible and again after a
 * LOGIN_REQUEST_CODE login, so the views bound in onCreateView must exist before either.
 */
package io.zaltevia.valmeto.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.app.abtest.manager.ExperimentManager;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.helper.AppActiveUtil;
import io.zaltevia.baselibrary.helper.LocationHelper;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.zaltevia.baselibrary.utils.AndroidUtil;
import io.zaltevia.baselibrary.utils.AppInfoUtils;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.NotificationUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StorageUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.img.BitmapUtils;
import io.zaltevia.baselibrary.utils.img.ImageUtil;
import io.zaltevia.baselibrary.utils.img.PhotoUtil;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.baselibrary.utils.system.DeviceUtil;
import io.zaltevia.baselibrary.utils.system.systembar.SystemBarTintManager;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.baselibrary.view.WebTitleView;
import io.zaltevia.baselibrary.view.webview.FileChooserWebChromeClient;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.MainActivity;
import io.zaltevia.valmeto.activity.web.WebPaymentMiddleFragment;
import io.zaltevia.valmeto.club.giftcard.sendgift.SendGiftCardToSelfSuccessFragment;
import io.zaltevia.valmeto.service.AudioService;
import io.zaltevia.valmeto.view.ScrollConflictWebView;
import io.zaltevia.valmeto.view.business.popupwindow.PopupReportCard;
import io.zaltevia.valmeto.view.business.popupwindow.SharePicturePopupWindow;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.event.LoginEvent;
import io.zaltevia.lib.basic.helper.WebViewHelper;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.lib.basic.manager.AppUpdateManager;
import io.zaltevia.lib.basic.model.AppUpdateModel;
import io.zaltevia.lib.basic.model.SharePlatformBean;
import io.zaltevia.lib.basic.model.ShareWechatBean;
import io.zaltevia.lib.basic.permission.PermissionsActivity;
import io.zaltevia.lib.basic.sensorpop.utils.SendEventUtils;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.widget.LoadFailedView;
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

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the gift-card success listener so a card id can be forwarded to the page. Also
 * implements the file chooser callback interface, so upload requests from the chrome client end in
 * showOptions().
 */
public class WebDetailFragment extends WebPaymentMiddleFragment implements SendGiftCardToSelfSuccessFragment.SendCardGiftSuccessListener, FileChooserWebChromeClient.OpenFileChooserCallBack {
    private static final String TAG = "WebDetailActivity";

    /**
     * Intent extra keys read in onActivityResult: ORDER_ID for the 7798/7790 request/result pair
     * and GIFT_CARD_ID for the 3000/7799 pair.
     */
    public static final String GIFT_CARD_ID = "GIFT_CARD_ID";
    public static final String ORDER_ID = "ORDER_ID";

    public class JSBridge {

        /**
         * Used by calls that must reach the fragment's own login, back and share actions; those
         * calls do nothing once the reference has been cleared.
         */
        private final WeakReference<WebDetailFragment> mActivity;

        public JSBridge(WebDetailFragment activity) {
            mActivity = new WeakReference<>(activity);
        }

        /**
         * h5中跳转应用内页
         * 给js提供的调用android的方法
         */
        @JavascriptInterface
        public void generalPurpose_appInsideJump(String data) {
            // The "from" query parameter is pulled out of the jump data and turned into a web
            // source tag, which JumpManager receives with the full target.
            JumpManager.getInstance().jump(getActivityContext(), data, JumpManager.generateWebFrom(JumpManager.getSpecialKeyValueByUrl(data, "from")));
        }

        /**
         * h5中跳转原生导航栏
         **/
        @JavascriptInterface
        public void generalPurpose_showNavBar(String data) {
            // showTitle has an empty body, so this call leaves the title bar as it is.
            showTitle();
        }

        /**
         * h5中跳转原生导航栏
         **/
        @JavascriptInterface
        public void generalPurpose_hideNavBar(String data) {
            // hideTitle posts its work to the UI thread, so calling it from the bridge thread is
            // allowed.
            hideTitle();
        }

        /**
         * h5中跳转原生导航栏
         **/
        @JavascriptInterface
        public void generalPurpose_changeTitleBar() {
            // Same effect as generalPurpose_hideNavBar: the title view is hidden.
            hideTitle();
        }

        /**
         * 给js提供的调用android的方法
         */
        @JavascriptInterface
        public void generalPurpose_closeMedia() {
            // Implicit broadcast whose extras use AudioService's own key and PAUSE action
            // constant; any receiver registered for this action string gets it.
            Intent audioRequestIntent = new Intent("android.intent.action.audio.request");
            audioRequestIntent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.PAUSE);
            getActivityContext().sendBroadcast(audioRequestIntent);

        }

        /**
         * h5中调用原生登陆界面
         **/
        @JavascriptInterface
        public void generalPurpose_login(String data) {
            // Opens login only when signed out. LOGIN_REQUEST_CODE makes loginSuccess rerun
            // init(), which reloads the page.
            if (!UserService.getInstance().isLoggedIn() && mActivity.get() != null) {
                mActivity.get().loginAndReFresh();
            }
        }

        /**
         * h5中获取token
         * 给js提供的调用android的方法
         */
        @JavascriptInterface
        public String generalPurpose_getUserToken() {
            // A signed-in user's token is returned directly to the calling script.
            if (UserService.getInstance().isLoggedIn()) {
                String token = UserService.getInstance().getUserBean().getToken();
                return token;
            }
            // When signed out the page gets null, and a login screen also opens unless the launch
            // URL contains "speech.html". Example: a launch URL ending in "/speech.html" returns
            // null with no login prompt.
            if (mWebLaunchData.url != null && !mWebLaunchData.url.contains("speech.html") && mActivity.get() != null) {
                mActivity.get().loginAndReFresh();
            }
            return null;
        }

        /**
         * 获取用户Token
         **/
        @JavascriptInterface
        public String generalPurpose_getUserTokenWithoutLogin() {
            // Non-prompting variant: returns null when signed out and has no side effect.
            if (UserService.getInstance().isLoggedIn()) {
                return UserService.getInstance().getUserBean().getToken();
            }
            return null;
        }

        /**
         * 获取用户信息
         **/
        @JavascriptInterface
        public void generalPurpose_getUserInfo(String data) {
            // When signed out, no callback is delivered at all, so the page cannot rely on an
            // answer.
            if (UserService.getInstance().isLoggedIn()) {
                final UserBean userBean = UserService.getInstance().getUserBean();
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Username and avatar go through JSONObject.quote so they become valid JS
                        // string literals. The uid is inserted unquoted, as a number.
                        webView.loadUrl("javascript:window.generalPurpose_getUserInfoCallback({userId: " + userBean.getUid() + ",userName: " + JSONObject.quote(userBean.getUsername()) + ",avatar: " + JSONObject.quote(userBean.getAvatarUrl()) + "})");
                    }
                });
            }
        }

        /**
         * h5中分享
         * 给js提供的调用android的方法
         */
        @JavascriptInterface
        public void generalPurpose_shareInfo(String data) {
            // The parsed share fields replace those in the launch data. showCustomBtn then hides
            // both the back and share buttons.
            setShareInfo(data);
            showCustomBtn();
        }

        /**
         * h5中分享朋友圈
         * 给js提供的调用android的方法
         */
        @JavascriptInterface
        public void generalPurpose_shareWechatTimeline(String data) {
            // Expects JSON for ShareWechatBean and forces the media to WEIXIN_CIRCLE, whatever the
            // page sent. Null or empty data does nothing.
            if (!StringUtil.isNullOrEmpty(data)) {
                ShareWechatBean shareWechatBean = new Gson().fromJson(data, ShareWechatBean.class);
                shareWechatBean.shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                wechatShare(shareWechatBean);
            }
        }

        /**
         * h5中分享微信好友
         * 给js提供的调用android的方法
         */
        @JavascriptInterface
        public void generalPurpose_shareWechatMessage(String data) {
            // Same as the timeline variant but forced to WEIXIN, which also enables the
            // notification-prompt check in wechatShare's result handler.
            if (!StringUtil.isNullOrEmpty(data)) {
                ShareWechatBean shareWechatBean = new Gson().fromJson(data, ShareWechatBean.class);
                shareWechatBean.shareMedia = SHARE_MEDIA.WEIXIN;
                wechatShare(shareWechatBean);
            }
        }

        /**
         * h5中打开微信通知授权
         * 给js提供的调用android的方法
         */
        @JavascriptInterface
        public void generalPurpose_openNotification(String data) {
            // Opens the system notification settings for this app's package name and uid.
            NotificationUtils.openNotification(getActivityContext(), getActivityContext().getPackageName(), getActivityContext().getApplicationInfo().uid);
        }

        /**
         * h5中显示分享面板
         * 给js提供的调用android的方法
         */
        @JavascriptInterface
        public void generalPurpose_showShareActionSheet(String data) {
            // Expects {"actionList":["wechatMessage","poster",...]}, where each known name
            // switches one platform on. Example: ["qqMessage","saveToLocal"] sets qqShareShow and
            // saveLocalShareShow true and the other five false. An empty or missing list shows
            // nothing, and parse errors are only printed.
            if (!StringUtil.isNullOrEmpty(data)) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // optString returns "" for a missing key. Gson turns an empty document into
                    // null, which the next check stops.
                    String[] actionList = new Gson().fromJson(jsonObject.optString("actionList"), String[].class);
                    if (actionList != null && actionList.length > 0) {
                        SharePlatformBean sharePlatformBean = new SharePlatformBean();
                        sharePlatformBean.qqShareShow = Arrays.asList(actionList).contains("qqMessage");
                        sharePlatformBean.wxcircleShareShow = Arrays.asList(actionList).contains("wechatTimeline");
                        sharePlatformBean.wechatlShareShow = Arrays.asList(actionList).contains("wechatMessage");
                        sharePlatformBean.sinaShareShow = Arrays.asList(actionList).contains("sinaWebo");
                        sharePlatformBean.generatePosterShow = Arrays.asList(actionList).contains("poster");
                        sharePlatformBean.dingdingShareShow = Arrays.asList(actionList).contains("dingdingMessage");
                        sharePlatformBean.saveLocalShareShow = Arrays.asList(actionList).contains("saveToLocal");
                        // This panel only reports the chosen item back to the page; it does not
                        // share anything by itself.
                        openActionSheetDialog(sharePlatformBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * h5中分享图片
         * 给js提供的调用android的方法
         */
        @JavascriptInterface
        public void generalPurpose_shareImage(String data) {
            // Same action-list format as generalPurpose_showShareActionSheet, plus a "data" field
            // holding the base64 image. Without "data" no panel opens.
            if (!StringUtil.isNullOrEmpty(data)) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String[] actionList = new Gson().fromJson(jsonObject.optString("actionList"), String[].class);
                    if (actionList != null && actionList.length > 0) {
                        SharePlatformBean sharePlatformBean = new SharePlatformBean();
                        sharePlatformBean.qqShareShow = Arrays.asList(actionList).contains("qqMessage");
                        sharePlatformBean.wxcircleShareShow = Arrays.asList(actionList).contains("wechatTimeline");
                        sharePlatformBean.wechatlShareShow = Arrays.asList(actionList).contains("wechatMessage");
                        sharePlatformBean.sinaShareShow = Arrays.asList(actionList).contains("sinaWebo");
                        sharePlatformBean.generatePosterShow = Arrays.asList(actionList).contains("poster");
                        sharePlatformBean.dingdingShareShow = Arrays.asList(actionList).contains("dingdingMessage");
                        sharePlatformBean.saveLocalShareShow = Arrays.asList(actionList).contains("saveToLocal");

                        // The base64 text is used twice: once to show the picture, and again at
                        // click time to decode it for sharing.
                        if (!StringUtil.isNullOrEmpty(jsonObject.optString("data"))) {
                            openShareImageDialog(sharePlatformBean, jsonObject.optString("data"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * h5中打开H5页面
         * 给js提供的调用android的方法
         */
        @JavascriptInterface
        public void generalPurpose_openWebView(String data) {
            // The whole data string goes to JumpManager, which decides how to open it.
            JumpManager.getInstance().jump(getActivityContext(), data);
        }

        /**
         * h5中获取定位信息
         **/
        @JavascriptInterface
        public void generalPurpose_getLocation(String data) {
            // Acts only when the cached user lacks a province id or name; otherwise the page gets
            // no callback. Request code 990 is matched in onRequestPermissionsResult, which then
            // calls reportLocation or reportNoLocationPermission.
            if (userBean.getProvinceId() == null || TextUtils.isEmpty(userBean.getProvinceName())) {
                if (PermissionUtils.lacksPermissions(getActivityContext(), PermissionUtils.PERMISSION_LOCATION)) {
                    ActivityCompat.requestPermissions(getActivityContext(), PermissionUtils.PERMISSION_LOCATION, 990);
                } else {
                    reportLocation();
                }
            }
        }

        /**
         * h5中获取AB实验
         * 给js提供的调用android的方法
         */
        @JavascriptInterface
        public void generalPurpose_abTest(String data) {
            // ExperimentManager receives the WebView itself so that it can deliver the experiment
            // data to the page.
            ExperimentManager.getInstance().getExperimentToWeb(data, webView, getActivity());
        }

        /**
         * h5中打电话
         * 给js提供的调用android的方法
         */
        @JavascriptInterface
        public void generalPurpose_callMobilePhone(String data) {
            // ACTION_DIAL only opens the dialer with the number filled in, so the user still
            // places the call. The data is appended to "tel:" unchanged.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data1 = Uri.parse("tel:" + data);
            intent.setData(data1);
            startActivity(intent);
        }

        /**
         * h5中返回原生应用
         * 给js提供的调用android的方法
         */
        @JavascriptInterface
        public void generalPurpose_navigateBack(String data) {
            // Ends the host activity unless it is MainActivity (see onBackClick). WebView history
            // is not consulted here, unlike in onBackEvent.
            if (mActivity.get() != null) {
                mActivity.get().onBackClick();
            }
        }

        /**
         * h5中跳转下载App
         * 给js提供的调用android的方法
         */
        @JavascriptInterface
        public void generalPurpose_downloadNewApp(String data) {
            // Fetches update info, then shows either an update popup or an up-to-date toast; see
            // showAppUpdatePop.
            if (mActivity.get() != null) {
                showAppUpdatePop(mActivity.get().getActivity());
            }
        }

        /**
         * h5中分享跳转原生分享
         * 给js提供的调用android的方法
         */
        @JavascriptInterface
        public void generalPurpose_paramInfo(String data) {
            // Unlike generalPurpose_shareInfo, this opens the bottom share panel at once with the
            // new data. isTopShare false selects the non-top success event.
            setShareInfo(data);
            openShare(false);
        }

        /**
         * token失效时重新登录
         **/
        @JavascriptInterface
        public void generalPurpose_tokenLapse() {
            // If the launch URL contains "speech.html", the new token is pushed through setToken
            // after login (LOGIN_REQUEST_CODE_SET_TOKEN). Any other page is reloaded through
            // init() instead.
            if (mActivity.get() != null) {
                if (mWebLaunchData.url != null && mWebLaunchData.url.contains("speech.html")) {
                    mActivity.get().loginAndSetToken();
                } else {
                    mActivity.get().loginAndReFresh();
                }
            }
        }

        /**
         * 获取系统信息
         **/
        @JavascriptInterface
        public void generalPurpose_getSystemInfo(String data) {
            // The status bar height is measured on the bridge thread before posting; the rest runs
            // on the WebView's thread.
            int statusBarHeight = new SystemBarTintManager(getActivityContext()).getConfig().getStatusBarHeight();
            webView.post(new Runnable() {
                @Override
                public void run() {
                    String deviceId = DeviceUtil.getDeviceId();
                    // When DeviceUtil reports the literal "unknown", a UUID-based id built from
                    // the context is sent instead.
                    if ((deviceId != null && "unknown".equals(deviceId))) {
                        deviceId = DeviceUtil.getDeviceUuid(getActivityContext());
                    }
                    // Payload keys: isNotifyOn (boolean), version ("v" plus the app version,
                    // quoted), navBarHeight (the status bar height) and deviceId (quoted).
                    webView.loadUrl("javascript:window.generalPurpose_getSystemInfoCallback({isNotifyOn: " + NotificationUtils.isNotifyOn(getActivityContext())
                            + ",version: 'v" + AndroidUtil.getVersion(getActivityContext()) + "'"
                            + ",navBarHeight: " + statusBarHeight
                            + ",deviceId: " + "'" + deviceId + "'"

                            + "})");
                }
            });
        }

        /**
         * The three payment entry points hand the page's JSON unchanged to payment methods
         * inherited by this fragment.
         */
        @JavascriptInterface
        public void generalPurpose_payFeifanSku(String json) {
            payFeifanSku(json);
        }

        @JavascriptInterface
        public void generalPurpose_pay30(String json) {
            payWithInfoMonthCard(json);

        }

        @JavascriptInterface
        public void generalPurpose_pay365(String json) {
            payWithInfo(json);
        }

        /**
         * Checks the weak reference first, then shows the share panel from the main looper;
         * openShare itself posts again with runOnUiThread.
         */
        @JavascriptInterface
        public void temporaryInform() {
            if (mActivity.get() == null)
                return;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mActivity.get().openShare(false);
                }
            });
        }

        @JavascriptInterface
        public void generalPurpose_savePhotoToLocal(String data) {
            // Each early failure shows a toast and returns without calling the page. Only the save
            // attempt itself reports result true or false.
            if (StringUtil.isNullOrEmpty(data)) {
                ShowToast.Short(getActivityContext(), "图片异常");
                return;
            }
            if (!StorageUtils.externalMemoryAvailable()) {
                ShowToast.Short(getActivityContext(), "未找到SD卡，保存失败");
                return;
            }
            //检查应用写权限
            if (!checkSelfPermissionWriteAlbum()) {
                // When the inherited write-album check fails, nothing is saved and the page gets
                // no callback.
                return;
            }
            // imageData must be base64 of an encoded image. BitmapFactory returns null for
            // anything it cannot decode, which leads to the error toast below.
            ShareWechatBean shareWechatBean = new Gson().fromJson(data, ShareWechatBean.class);
            byte[] imBytes = Base64.decode(shareWechatBean.imageData, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(imBytes, 0, imBytes.length);
            if (bitmap == null) {
                ShowToast.Short(getActivityContext(), "图片异常");
                return;
            }
            try {
                // The file name is a fixed prefix, a time-based string from TimeUtils, and ".jpg".
                // Saving goes through MediaStore, and the returned path is shown in the toast.
                String name = "网页图片_" + TimeUtils.montageSystemTime() + ".jpg";
                String localPath = ImageUtil.saveBitmapToMediaStore(getActivityContext(), bitmap, name);
                ShowToast.Short(getActivityContext(), "图片已保存至：" + localPath);
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:window.generalPurpose_savePhotoToLocalMessageCallback({result:true})");
                    }
                });
            } catch (Exception e) {
                // Any exception while saving reports result:false to the page.
                ShowToast.Short(getActivityContext(), "图片保存失败");
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:window.generalPurpose_savePhotoToLocalMessageCallback({result:false})");
                    }
                });
            }
        }

        @JavascriptInterface
        public void generalShare_paramInfo(final String params) {
            try {
                JSONObject object = new JSONObject(params);
                // Only the trialPromoSummary view is handled. Once matched, mType makes the share
                // button open the report card in onClickShare instead of the share panel.
                if (object.opt("view").equals(TRIAL_PROMO_SUMMARY)) {
                    mType = TRIAL_PROMO_SUMMARY;
                    Log.e("---->", params);
                    // The share fields are reused for the report card: shareTitle holds
                    // promoCount, shareDes holds beatPencent and shareLink holds qrcodeUrl, all
                    // read back in showTrialPromoSummary.
                    if (1 == object.optInt("isShare")) {
                        mWebLaunchData.isShare = true;
                        mWebLaunchData.shareTitle = object.optString("promoCount");
                        mWebLaunchData.shareDes = object.optString("beatPencent");
                        mWebLaunchData.shareLink = object.optString("qrcodeUrl");
                        // mImShare is a view, so its visibility is changed on the UI thread rather
                        // than on the bridge thread.
                        getActivityContext().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mImShare.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call builds a new bridge. init() calls this once per run and registers the instance
     * under the same name.
     */
    private Object getJSBridge() {
        return new JSBridge(this);
    }

    /**
     * 分享
     */
    private void openShare(boolean isTopShare) {
        // Callable from bridge threads, because the panel itself is built on the UI thread.
        getActivityContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                share(isTopShare);
            }
        });
    }

    /**
     * Builds the bottom share panel anchored at the back button and logs click, platform, success,
     * cancel and close events. The page title plus shareSuffix names the shared item in analytics.
     */
    private void share(final boolean isTopShare) {
        CustomEventSender.saveShareClickEvent("7", "", "", "", "", "", "", "", "", "");
        SensorDataWrapper.appShareClick("网页", null, webView.getTitle() + mWebLaunchData.shareSuffix);
        new SharePanelPopupWindow.Builder(getActivity())
                .showAtLocation(mIvBack, Gravity.BOTTOM, 0, 0)
                .setSharePanelClickListener(new SharePanelPopupWindow.SharePanelClickListener() {
                    @Override
                    public boolean onUmengSocialShare(SharePanelPopupWindow sharePopupWindow, SHARE_MEDIA share_media) {
                        CustomEventSender.saveShareOpenEvent("7", "", "", "", "", UmengSocialManager.convertToShareCustomEventType(share_media), "", "", "", "", "");
                        SensorDataWrapper.appSharePlatformClick("网页", null, webView.getTitle() + mWebLaunchData.shareSuffix, UmengSocialManager.convertToSharePlatformName(share_media), null);
                        Uri imageResUri = Uri.parse(mWebLaunchData.shareImage);
                        if (imageResUri.getScheme() != null && imageResUri.getScheme().startsWith("android")) {
                            String resName = imageResUri.getLastPathSegment();
                            UmengSocialManager.getInstance().open(getActivityContext()).setShareWeb(mWebLaunchData.shareTitle,
                                    mWebLaunchData.shareDes, resName, R.mipmap.ic_launcher, mWebLaunchData.shareLink, share_media).result(new UmengSocialManager.ShareResult() {
                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    // isTopShare picks which UBT event records a successful share.
                                    if (isTopShare) {
                                        UBT.webDetailTopShare();
                                    } else {
                                        UBT.anniversaryStoryShare();
                                    }
                                    CustomEventSender.saveShareSuccessEvent("7", "", "", "", "", UmengSocialManager.convertToShareCustomEventType(share_media), "", "", "", "", "");
                                }
                            }).cancel(new UmengSocialManager.ShareCancel() {
                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                    CustomEventSender.saveShareCancelEvent("7", "", "", "", "", UmengSocialManager.convertToShareCustomEventType(share_media), "", "", "", "", "");
                                }
                            }).share();
                        } else {
                            UmengSocialManager.getInstance().open(getActivityContext()).setShareWeb(mWebLaunchData.shareTitle,
                                    mWebLaunchData.shareDes, mWebLaunchData.shareImage, R.mipmap.ic_launcher, mWebLaunchData.shareLink, share_media).result(new UmengSocialManager.ShareResult() {
                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    if (isTopShare) {
                                        UBT.webDetailTopShare();
                                    } else {
                                        UBT.anniversaryStoryShare();
                                    }
                                    CustomEventSender.saveShareSuccessEvent("7", "", "", "", "", UmengSocialManager.convertToShareCustomEventType(share_media), "", "", "", "", "");
                                }
                            }).cancel(new UmengSocialManager.ShareCancel() {
                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                    CustomEventSender.saveShareCancelEvent("7", "", "", "", "", UmengSocialManager.convertToShareCustomEventType(share_media), "", "", "", "", "");
                                }
                            }).share();
                        }
                        // Dismissing the panel fires its dismiss listener, which logs the close
                        // event.
                        sharePopupWindow.dismiss();
                        return true;
                    }

                    @Override
                    public boolean onMoreShare(SharePanelPopupWindow sharePopupWindow, long l) {
                        // Only extra item id 1 is logged under its own platform name; every id is
                        // reported as handled by returning true.
                        if (l == 1L) {
                            SensorDataWrapper.appSharePlatformClick("网页", null, webView.getTitle() + mWebLaunchData.shareSuffix, "赠三得三", null);
                        }
                        return true;
                    }
                }).setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CustomEventSender.saveShareCloseEvent("7", "", "", "", "", "", "", "", "", "");
            }
        }).create().show();
    }

    /**
     * h5调起的分享面板
     */
    private void openActionSheetDialog(SharePlatformBean sharePlatformBean) {
        // Each platform's visibility comes from the page's action list. Clicks go back to the page
        // through loadShareCallBack with isSharePlatform true.
        SharePicturePopupWindow sharePicturePopupWindow = new SharePicturePopupWindow.Builder(getContext())
                .setGeneratePosterShow(false)
                .setQqShareShow(sharePlatformBean.qqShareShow)
                .setGeneratePosterShow(sharePlatformBean.generatePosterShow)
                .setSinaShareShow(sharePlatformBean.sinaShareShow)
                .setWechatlShareShow(sharePlatformBean.wechatlShareShow)
                .setWxcircleShareShow(sharePlatformBean.wxcircleShareShow)
                .setDingDingShare(sharePlatformBean.dingdingShareShow)
                .setSaveToLocal(sharePlatformBean.saveLocalShareShow)
                .showAtLocation(webView, Gravity.BOTTOM, 0, 0)
                .setSharePanelClickListener(new SharePicturePopupWindow.SharePictureClickListener() {
                    @Override
                    public boolean onUmengSocialShare(SharePicturePopupWindow sharePopupWindow, SHARE_MEDIA share_media) {
                        // Maps the chosen media back to the page's names. Any media other than the
                        // four listed is reported as "poster".
                        if (SHARE_MEDIA.WEIXIN == share_media) {
                            loadShareCallBack("wechatMessage", true);
                        } else if (SHARE_MEDIA.WEIXIN_CIRCLE == share_media) {
                            loadShareCallBack("wechatTimeline", true);
                        } else if (SHARE_MEDIA.QQ == share_media) {
                            loadShareCallBack("qqMessage", true);
                        } else if (SHARE_MEDIA.SINA == share_media) {
                            loadShareCallBack("sinaWebo", true);
                        } else {
                            loadShareCallBack("poster", true);
                        }
                        sharePopupWindow.dismiss();
                        return true;
                    }
                })
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                }).create();
        sharePicturePopupWindow.show();
    }

    /**
     * Kept so saveImageToLocal can read the bitmap the panel shows. It is replaced on each
     * generalPurpose_shareImage call and stays null until the first image panel opens.
     */
    private SharePicturePopupWindow mSharePicturePopupWindow;

    /**
     * h5调起的图片分享面板
     */
    private void openShareImageDialog(SharePlatformBean sharePlatformBean, final String base64Data) {
        // Shows the base64 picture and shares or saves it natively. Unlike openActionSheetDialog,
        // the page hears back only after a completed share.
        mSharePicturePopupWindow = new SharePicturePopupWindow.Builder(getContext())
                .setGeneratePosterShow(false)
                .showPicture(base64Data)
                .setQqShareShow(sharePlatformBean.qqShareShow)
                .setGeneratePosterShow(sharePlatformBean.generatePosterShow)
                .setSinaShareShow(sharePlatformBean.sinaShareShow)
                .setWechatlShareShow(sharePlatformBean.wechatlShareShow)
                .setWxcircleShareShow(sharePlatformBean.wxcircleShareShow)
                .setDingDingShare(sharePlatformBean.dingdingShareShow)
                .setSaveToLocal(sharePlatformBean.saveLocalShareShow)
                .showAtLocation(webView, Gravity.BOTTOM, 0, 0)
                .setSharePanelClickListener(new SharePicturePopupWindow.SharePictureClickListener() {

                    @Override
                    public boolean onUmengSocialShare(SharePicturePopupWindow sharePopupWindow, SHARE_MEDIA share_media) {
                        // The base64 text is decoded again at click time rather than reusing the
                        // panel's bitmap.
                        shareImgaeToUmeng(ImageUtil.base64ToBitmap(base64Data), share_media);
                        sharePopupWindow.dismiss();
                        return true;
                    }

                    @Override
                    public boolean onSaveToLocal(SharePicturePopupWindow sharePicturePopupWindow) {
                        saveImageToLocal();
                        sharePicturePopupWindow.dismiss();
                        return true;
                    }
                })
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                }).create();
        mSharePicturePopupWindow.show();
    }

    /**
     * 保存图片到本地
     */
    private void saveImageToLocal() {
        // Reached only from the image panel's save button, so mSharePicturePopupWindow is already
        // set. Every failure ends in a toast, and the page is not called back.
        try {
            if (!StorageUtils.externalMemoryAvailable()) {
                ShowToast.Short(getActivityContext(), "未找到SD卡，保存失败");
                return;
            }
            //检查应用写权限
            if (!checkSelfPermissionWriteAlbum()) {
                return;
            }
            if (mSharePicturePopupWindow.getBitmap() == null) {
                ShowToast.Short(getActivityContext(), "图片获取失败");
                return;
            }
            // Same naming scheme as generalPurpose_savePhotoToLocal, with a different fixed
            // prefix.
            String name = "书籍海报_" + TimeUtils.montageSystemTime() + ".jpg";
            String localPath = ImageUtil.saveBitmapToMediaStore(getActivityContext(), mSharePicturePopupWindow.getBitmap(), name);
            ShowToast.Short(getActivityContext(), "图片已保存至：" + localPath);
        } catch (Exception e) {
            ShowToast.Short(getActivityContext(), "图片保存失败");
        }
    }

    /**
     * h5分享
     */
    private void shareImgaeToUmeng(Bitmap bitmap, SHARE_MEDIA share_media) {
        // A success on the four known platforms is reported through shareImageCallback. Other
        // platforms and errors send nothing, and a cancel only shows a toast.
        UmengSocialManager.getInstance()
                .open(getActivityContext())
                .setShareImage(BitmapUtils.clone(bitmap), share_media).result(new UmengSocialManager.ShareResult() {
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
        }).error(new UmengSocialManager.ShareError() {
            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            }
        }).cancel(new UmengSocialManager.ShareCancel() {
            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ShowToast.Short(getActivityContext(), getResources().getString(R.string.cancel_share));
            }
        }).share();
    }

    /**
     * 分享回调js
     */
    private void loadShareCallBack(final String info, final boolean isSharePlatform) {
        // isSharePlatform true answers an action-sheet click through actionSheetItemClickCallback;
        // false answers a finished image share through shareImageCallback. info is always one of
        // this class's fixed platform names, placed inside single quotes.
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (isSharePlatform) {
                    webView.loadUrl("javascript:window.generalPurpose_actionSheetItemClickCallback({item: '" + info + "'})");
                } else {
                    webView.loadUrl("javascript:window.generalPurpose_shareImageCallback({item: '" + info + "'})");
                }
            }
        });
    }

    private void generalPurposeShareCallback() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:window.generalPurpose_shareCallback('" + mWebLaunchData.identify + "')");
            }
        });
    }

    /**
     * After login, LOGIN_REQUEST_CODE reloads the page, while LOGIN_REQUEST_CODE_SET_TOKEN pushes
     * the token into it instead; see loginSuccess.
     */
    private static final int LOGIN_REQUEST_CODE = 10002;
    private static final int LOGIN_REQUEST_CODE_SET_TOKEN = 10004;

    /**
     * Request code passed to PermissionsActivity in showOptions and matched in onActivityResult.
     */
    private static final int PHOTO_PERMISSION_REQUEST = 0;

    /**
     * Login opens only when the host activity extends SkeletonUMBaseActivity; otherwise this call
     * does nothing.
     */
    private void loginAndReFresh() {
        if (getActivity() instanceof SkeletonUMBaseActivity) {
            ((SkeletonUMBaseActivity) getActivity()).showLoginActivity(LOGIN_REQUEST_CODE);
        }
    }

    private void loginAndSetToken() {
        if (getActivity() instanceof SkeletonUMBaseActivity) {
            ((SkeletonUMBaseActivity) getActivity()).showLoginActivity(LOGIN_REQUEST_CODE_SET_TOKEN);
        }
    }

    /**
     * The superclass is notified first. With LOGIN_REQUEST_CODE, init() re-applies settings,
     * reloads the launch URL and re-registers the bridge. With any other code, a non-null model's
     * token goes to the page's setToken. A null model does nothing.
     */
    @Override
    public void loginSuccess(int requestCode, UserInfoModel userInfoModel) {
        super.loginSuccess(requestCode, userInfoModel);
        if (requestCode == LOGIN_REQUEST_CODE) {
            if (userInfoModel != null) {
                init();
            }
        } else if (userInfoModel != null) {
            webView.loadUrl("javascript:setToken('" + userInfoModel.getToken() + "')");
        }
    }

    /**
     * Black container that holds the video view the chrome client hands over for fullscreen. It is
     * added to the window's decor view, above the rest of the content.
     */
    public static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return super.onTouchEvent(evt);
        }
    }

    /**
     * A single shared params object, matching the parent in both directions, used for the video
     * view and for its container.
     */
    public static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Non-null exactly while fullscreen video is shown; showCustomView and hideCustomView use it
     * as their guard.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Pending file chooser callbacks: mUploadMsg for the single-Uri form and mUploadMsg5Plus for
     * the Uri-array form. Each is cleared after it receives a value.
     */
    private ValueCallback<Uri> mUploadMsg;
    private ValueCallback<Uri[]> mUploadMsg5Plus;
    /**
     * Created in showCustomView or setBackground, and removed and set to null in hideCustomView.
     */
    private FullscreenHolder fullscreenContainer;

    /**
     * Looked up in onCreateView rather than bound by ButterKnife; most methods here assume it is
     * set.
     */
    public ScrollConflictWebView webView;

    /**
     * ButterKnife binds these fields in onCreateView, so they are null before it runs.
     */
    @BindView(R.id.title_view)
    public WebTitleView titleView;

    @BindView(R.id.im_share)
    public AppCompatImageView mImShare;
    @BindView(R.id.iv_back)
    public AppCompatImageView mIvBack;

    @BindView(R.id.load_failed_view)
    public LoadFailedView mLoadFailedView;
    /**
     * Launch data from the arguments. Its share, order and gift card fields are rewritten at
     * runtime by bridge calls and activity results.
     */
    private WebViewHelper.WebLaunchData mWebLaunchData;
    private static final String TRIAL_PROMO_SUMMARY = "trialPromoSummary";
    /**
     * Empty by default, and equal to TRIAL_PROMO_SUMMARY only after generalShare_paramInfo matches
     * that view.
     */
    private String mType = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // The arguments must hold a WebLaunchData under "web_detail_extra", since nearly every
        // method reads mWebLaunchData.
        View rootView = inflater.inflate(R.layout.fragment_web_detail, viewGroup, false);
        mWebLaunchData = (WebViewHelper.WebLaunchData) getArguments().getSerializable("web_detail_extra");
        // Binding has to happen before titleView and mLoadFailedView are used just below.
        unbinder = ButterKnife.bind(this, rootView);
        // Paired with unregister in onDestroyView, so handleLoginEvent receives LoginEvents only
        // while the view exists.
        EventBus.getDefault().register(this);
        webView = rootView.findViewById(R.id.webview);
        titleView.setVisibility(View.GONE);
        // Retry does nothing while offline. Otherwise it hides the failed view and reloads the
        // launch URL from the WebView's thread.
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                if (!NetWorkUtils.isNetConnect(getContext())) {
                    return;
                }
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        mLoadFailedView.setVisibility(View.GONE);
                        webView.loadUrl(mWebLaunchData.url);
                    }
                });
            }
        });
        // Restores the history saved in onSaveInstanceState when the fragment is recreated.
        if (bundle != null) {
            webView.restoreState(bundle);
        }
        // The chrome client calls openFileChooserCallBack or showFileChooserCallBack on this
        // fragment for uploads. The overrides add fullscreen video handling after the base
        // behaviour.
        webView.setWebChromeClient(new FileChooserWebChromeClient(this) {
            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                hideCustomView();
            }

            @Override
            public View getVideoLoadingProgressView() {
                return videoLoadingProgressView();
            }
        });
        // The event is sent only when the launch URL is null or empty.
        if (StringUtil.isNullOrEmpty(mWebLaunchData.url)) {
            SendEventUtils.sendEvent(mWebLaunchData.url, 11);
        }
        return rootView;
    }

    /**
     * Only share-related fields are copied, so url, orderId and giftCardId are kept. Keys missing
     * from data arrive as null, false or 0 and overwrite earlier values. Example:
     * {"shareTitle":"A"} leaves shareLink null.
     */
    private void setShareInfo(String data) {
        WebViewHelper.WebLaunchData webLaunchData = new Gson().fromJson(data, WebViewHelper.WebLaunchData.class);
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


    /**
     * Runs on first visibility and again after a LOGIN_REQUEST_CODE login, each time re-applying
     * settings, clients, the key listener and the bridge. The lint suppression covers
     * addJavascriptInterface at the end.
     */
    @SuppressLint("JavascriptInterface")
    private void init() {
        WebSettings settings = webView.getSettings();
        // Remote debugging of WebView content is turned on only for debuggable builds, and only on
        // API 19 and above, where the call exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ApplicationInfo appInfo = getActivity().getApplicationInfo();
            if ((0 != (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        settings.setJavaScriptEnabled(true);//是否支持与js的交互
        // Text zoom is fixed at 100 percent so the system font-size setting does not rescale the
        // page.
        webView.getSettings().setTextZoom(100);//设置缩放比例
        webView.setVerticalScrollBarEnabled(true);//是否显示滚动条
        webView.setHorizontalScrollBarEnabled(false);//是否会出现水平滚动条
        webView.getSettings().setAppCacheEnabled(false);//启用或禁用缓存

        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);//用于设置webview滚动条的风格
        // When offline, nothing is loaded and the failed view's button is shown; the retry handler
        // from onCreateView loads the URL later.
        if (!NetWorkUtils.isNetConnect(getActivity())) {
            mLoadFailedView.setSeeMoreBtnVisible(true);
        } else {
            webView.loadUrl(mWebLaunchData.url);
        }
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString().concat(" zaltevia/v5.3.2"));
        settings.setPluginState(WebSettings.PluginState.ON);//允许或禁止使用flash等插件state
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setGeolocationEnabled(true);//是否使用webView地理位置  默认false
        // The geolocation database lives in the app-private "database" directory.
        String dir = getActivity().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setGeolocationDatabasePath(dir);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, compatibility mode lets some HTTP sub-resources load inside
            // HTTPS pages.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Only when the launch URL contains this activity path are the stored order id and
                // gift card id pushed after each page load.
                if (mWebLaunchData.url.contains("activity/20191111")) {
                    setOrderId();
                    setGiftCardId();
                }

                LogUtil.e("webDetail:", "onPageFinished:" + url);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                LogUtil.e("webDetail", "onPageStarted:" + s);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                LogUtil.e("webDetail", "onReceivedError:" + webResourceError.toString());
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                LogUtil.e("webDetail", "onReceivedSslError:" + sslError.toString());
                // Any SSL error cancels the load; apart from the log line, the user sees nothing.
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                LogUtil.e("webDetail:", "shouldOverrideUrlLoading:" + s);
                if (s != null && !s.startsWith("http://") && !s.startsWith("https://") && !s.startsWith("www://")) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, s);
            }
        });

        // Back key presses on the focused WebView go to onBackEvent. Only the down event is
        // consumed, so the matching up event passes on.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (i) {
                        case KeyEvent.KEYCODE_BACK:
                            onBackEvent();
                            return true;
                        default:
                            return false;
                    }
                }
                return false;
            }
        });
        // Exposes the bridge to page script as window.AndroidWebView, for example
        // AndroidWebView.generalPurpose_getUserToken().
        webView.addJavascriptInterface(getJSBridge(), "AndroidWebView");
    }

    private void showTitle() {
    }


    /**
     * Posts to the UI thread, so bridge threads may call it.
     */
    private void hideTitle() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                titleView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The on-screen back button follows the same path as the hardware back key.
     */
    @OnClick(R.id.iv_back)
    public void onClickBlack() {
        onBackEvent();
    }

    /**
     * 监听Back事件 判断webView是否有历史记录 如果有 返回上一页
     * android调用js里面的方法
     */
    public void onBackEvent() {
        // evaluateJavascript needs API 19; below that the page is not consulted before going back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("javascript:window.generalPurpose_beforeDestoryWebViewCallback({})", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    // The page can stop the back action, because its hook's result arrives as a
                    // JSON string. A missing hook gives null or "null", and returning 1 gives "1";
                    // each of these goes ahead. Example: returning 0 gives "0" and nothing
                    // happens.
                    if (value == null || "null".equals(value) || (value != null && "1".equals(value))) {
                        if (webView != null) {
                            if (webView.canGoBack()) {
                                webView.goBack();
                                // After stepping back in WebView history, the left title button's
                                // text is changed.
                                titleView.setLeftButtonText("关闭");
                            } else {
                                onBackClick();
                            }
                        }
                    }
                }
            });
        } else {
            if (webView != null) {
                if (webView.canGoBack()) {
                    webView.goBack();
                    titleView.setLeftButtonText("关闭");
                } else {
                    onBackClick();
                }
            }
        }
    }

    /**
     * When hosted by MainActivity, nothing happens; any other host activity is finished.
     */
    public void onBackClick() {
        if (getActivity() instanceof MainActivity) {
            return;
        }
        getActivity().finish();
    }

    @Override
    public void onSendCardGiftSelfSuccess(final long cardId) {
        // Delivers the card id from the send-to-self flow to the page as a quoted string.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:window.generalPurpose_sendGiftCardCallback('" + cardId + "')");
            }
        });
    }

    /**
     * Single-Uri file chooser. The callback is kept until sendImageMessage or
     * cancelSendImageMessage answers it.
     */
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        this.mUploadMsg = uploadMsg;
        showOptions();
    }

    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> uploadMsg5Plus) {
        // Uri-array form, with the same lifecycle as the single-Uri callback.
        mUploadMsg5Plus = uploadMsg5Plus;
        showOptions();
    }

    /**
     * 通知网页支付结果
     */
    @Override
    public void paySuccess() {
        // paySuccess and refreshBalance both call the same page hook with an empty object.
        webView.loadUrl("javascript:generalPurpose_payCallback({})");
    }

    @Override
    public void refreshBalance() {
        webView.loadUrl("javascript:generalPurpose_payCallback({})");
    }

    /**
     * 监听h5返回的标题并显示
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        titleView.setTitleText(title);
    }

    /**
     * The WebView is torn down after the superclass's onDestroy: loading stops, history is
     * cleared, child views are removed and it is destroyed. It must not be used afterwards.
     */
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.stopLoading();
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The EventBus registration from onCreateView ends here, while the WebView itself lives
        // until onDestroy.
        initVariable();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Paired with restoreState in onCreateView.
        webView.saveState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotating to landscape while fullscreen video is shown moves the video into the container
        // again through setBackground. Portrait needs no change.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (customViewCallback != null && customView != null) {
                setBackground(customView);
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }

    /**
     * Reparents the view into the fullscreen container on top of the decor view, creating the
     * container if none exists. An existing container is detached first, and the view removed from
     * it, since a View can have only one parent.
     */
    public void setBackground(View view) {
        FrameLayout decorView = (FrameLayout) getActivity().getWindow().getDecorView();
        if (fullscreenContainer != null) {
            fullscreenContainer.removeView(view);
            decorView.removeView(fullscreenContainer);
        } else {
            fullscreenContainer = new FullscreenHolder(getContext());
        }
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decorView.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
    }

    private void showCustomBtn() {
        // Hides both the back and share buttons once the page supplies share data.
        mIvBack.setVisibility(View.GONE);
        mImShare.setVisibility(View.GONE);
    }

    /**
     * video
     **/
    public View videoLoadingProgressView() {
        // Black full-size frame that the WebView shows while fullscreen video loads.
        FrameLayout frameLayout = new FrameLayout(getActivity());
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.black));
        return frameLayout;
    }

    /**
     * 全屏显示视频
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        LUtils.i(this, "showCustomView");
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // Orientation is forced to landscape before the container covers the decor view. The
        // callback is kept so that hideCustomView can tell the WebView fullscreen has ended.
        setScreenOrientationLandscape();
        FrameLayout decorView = (FrameLayout) getActivity().getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(getContext());
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decorView.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    /**
     * 退出全屏
     */
    private void hideCustomView() {
        LUtils.i(this, "hideCustomView");
        // Does nothing unless a fullscreen view is shown. It restores portrait and the status bar,
        // removes the container, clears the state, then notifies the WebView.
        if (customView == null) {
            return;
        }
        setScreenOrientationPortrait();
        setStatusBarVisibility(true);
        FrameLayout decorView = (FrameLayout) getActivity().getWindow().getDecorView();
        decorView.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * 横屏
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public void setScreenOrientationLandscape() {
        // Requests the orientation for the whole host activity, not only this fragment, and does
        // so only when it differs.
        Activity activity = getActivity();
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * 竖屏
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public void setScreenOrientationPortrait() {
        Activity activity = getActivity();
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 设置是否显示状态栏
     */
    private void setStatusBarVisibility(boolean visible) {
        // setFlags(flags, mask) touches only FLAG_FULLSCREEN: hiding sets it and showing passes 0
        // to clear it. Other window flags are kept.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void showTrialPromoSummary() {
        // The popup reads the share fields that generalShare_paramInfo filled with the count, the
        // percentage and the QR link.
        PopupReportCard popupReportCard = new PopupReportCard
                .Builder(getActivityContext())
                .showAtLocation(mImShare, Gravity.BOTTOM, 0, 0)
                .setCount(mWebLaunchData.shareTitle)
                .setPercent(mWebLaunchData.shareDes)
                .setUrl(mWebLaunchData.shareLink)
                .create();
        popupReportCard.show();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarding onResume and onPause lets the WebView resume and pause its page work along
        // with the fragment.
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    /**
     * 发送图片到js
     */
    private void sendImageMessage(final Uri imageUri) {
        // Answers the single-Uri callback when it is set, otherwise the array callback with a
        // one-element array; whichever was used is then cleared.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mUploadMsg != null) {
                    mUploadMsg.onReceiveValue(imageUri);
                    mUploadMsg = null;
                } else {
                    mUploadMsg5Plus.onReceiveValue(new Uri[]{imageUri});
                    mUploadMsg5Plus = null;
                }
            }
        }).start();
    }

    /**
     * 取消发送照片到js
     */
    private void cancelSendImageMessage() {
        // A null value tells the WebView the choice was cancelled, which lets the page's file
        // input be used again. Both forms are answered and cleared.
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
        }

        if (mUploadMsg5Plus != null) {
            mUploadMsg5Plus.onReceiveValue(null);
            mUploadMsg5Plus = null;
        }
    }

    public void showAppUpdatePop(final Activity context) {
        // Reads the version name and channel on the io scheduler, requests update info, then
        // handles the result on the main thread. context must be an AppCompatActivity, because the
        // popup call casts it.
        Observable.just(context)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Activity, Observable<AppUpdateModel>>() {
                    @Override
                    public Observable<AppUpdateModel> apply(final Activity activity) throws Exception {
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("version", activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName);
                        params.put("channel", AppInfoUtils.getChannel(activity));
                        return ApiService.requestAppUpdate(activity, params);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AppUpdateModel>() {
                    @Override
                    public void accept(AppUpdateModel appUpdateModel) throws Exception {
                        // If neither flag is set, only a toast says the app is current. Otherwise
                        // the popup is shown, with needForcedUpdate passed through.
                        if (!appUpdateModel.hasUpdate && !appUpdateModel.needForcedUpdate) {
                            TUtils.showShort(context, "当前已是最新版本");
                            return;
                        }
                        AppUpdateManager.getInstance().showUpdatePopup(
                                (AppCompatActivity) context,
                                appUpdateModel.version,
                                appUpdateModel.changeList,
                                appUpdateModel.apkUrl,
                                appUpdateModel.needForcedUpdate);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure, including a missing package info, shows the throwable's
                        // message as a toast.
                        TUtils.showShort(context, throwable.getMessage());
                    }
                });
    }

    /**
     * 选择图片操作
     */
    public void showOptions() {
        // Item 0 takes a photo and item 1 opens the gallery, and both results come back through
        // onActivityResult. Cancelling the dialog answers the pending chooser callback with null.
        Dialog alertDialog;
        alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(null)
                .setItems(new String[]{"拍照", "图片"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        switch (which) {
                            case 0://拍照
                                // Missing camera permissions are requested through
                                // PermissionsActivity with PHOTO_PERMISSION_REQUEST;
                                // onActivityResult starts the camera once they are granted.
                                if (PermissionUtils.lacksPermissions(getActivityContext(), PermissionUtils.PERMISSION_PHOTO)) {
                                    PermissionsActivity.startActivityForResult((AppCompatActivity) getActivity(),
                                        PHOTO_PERMISSION_REQUEST,
                                        PermissionUtils.PERMISSION_PHOTO);
                                } else {
                                    PhotoUtil.gotoTakePhotoForResult(getActivity());
                                }
                                break;
                            case 1://图片
                                PhotoUtil.gotoGalleryForResult(getActivity());
                                break;
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface arg0) {
                        arg0.dismiss();
                        cancelSendImageMessage();
                    }
                })
                .create();
        // Touching outside cancels the dialog, which also runs the cancel listener.
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branch order matters. The fixed request/result pairs and PHOTO_PERMISSION_REQUEST are
        // checked first, and every other result goes to PhotoUtil for camera and gallery returns.
        // A missing GIFT_CARD_ID extra gives 0, which setGiftCardId ignores.
        if (requestCode == 7798 && resultCode == 7790) {
            mWebLaunchData.orderId = data.getStringExtra(ORDER_ID);
            setOrderId();
        } else if (requestCode == 3000 && resultCode == 7799) {
            mWebLaunchData.giftCardId = data.getLongExtra(GIFT_CARD_ID, 0L);
            setGiftCardId();
        } else if (requestCode == PHOTO_PERMISSION_REQUEST) {
            if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
                PhotoUtil.gotoTakePhotoForResult(getActivity());
            } else {
                cancelSendImageMessage();
            }
        } else {
            PhotoUtil.onActivityResult(getActivity(), requestCode, resultCode, data, false, new PhotoUtil.ResultListener() {
                @Override
                public void onSuccess(String picPath) {
                    // A null picPath means nothing was picked, so the chooser callback is
                    // cancelled.
                    AppActiveUtil.freezeAppOnForeground();
                    if (picPath != null) {
                        Uri imageUri = Uri.fromFile(new File(picPath));
                        sendImageMessage(imageUri);
                    } else {
                        cancelSendImageMessage();
                    }
                }
            });
        }
    }

    /**
     * Setup is deferred until the fragment is first visible, not done in onCreateView.
     */
    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        init();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLoginEvent(LoginEvent loginEvent) {
        // A signed-out event pushes an empty token, and so does a failure while reading the user
        // bean.
        if (null == loginEvent) return;
        String token = "";
        try {
            if (loginEvent.isLogin()) {
                UserBean userBean = UserService.getInstance().getUserBean();
                token = userBean.getToken();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.loadUrl("javascript:setToken('" + token + "')");
    }

    @CallSuper
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 990: {
                // The permissions are checked again rather than reading grantResults. Only request
                // 990, from generalPurpose_getLocation, is handled.
                if (!PermissionUtils.lacksPermissions(getActivityContext(), permissions)) {
                    reportLocation();
                } else {
                    // 用户拒绝了授权
                    reportNoLocationPermission();
                }
                break;
            }
        }
    }

    /**
     * 上报前端地址信息
     */
    private void reportLocation() {
        // A location error is only logged, so the page gets no callback in that case.
        LocationHelper.getInstance().getLocation(getActivityContext(), new LocationHelper.LocationListener() {
            @Override
            public void locationError() {
                LogUtil.e("--->", "location error");
            }

            @Override
            public void locationSuccess(double latitude, double longitude, String province, String city, String cityId, String address) {

                try {
                    // The ids are prefixes of the district id, so cityId needs at least four
                    // characters. Example: "110105" gives districtId "110105", cityId "1101" and
                    // provinceId "11".
                    String finalCityId = cityId.substring(0, 4);
                    String provinceId = cityId.substring(0, 2);
                    JSONObject result = new JSONObject();
                    JSONObject data = new JSONObject();
                    data.put("districtId", cityId);
                    data.put("provinceId", provinceId);
                    data.put("cityId", finalCityId);
                    result.put("result", true);
                    result.put("data", data);
                    // Sends {"result":true,"data":{districtId,provinceId,cityId}}; coordinates,
                    // names and address are not sent.
                    webView.loadUrl("javascript:generalPurpose_getLocationCallback(" + result.toString() + ")");
                    Log.e("javascript", result.toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 告诉H5用户拒绝授权
     */
    private void reportNoLocationPermission() {
        try {
            JSONObject result = new JSONObject();
            // Sends {"result":false} so the page knows location access was refused.
            result.put("result", false);
            webView.loadUrl("javascript:generalPurpose_getLocationCallback(" + result.toString() + ")");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.im_share)
    public void onClickShare() {
        // After generalShare_paramInfo sets the trial summary type, the share button opens the
        // report card; otherwise it opens the regular share panel.
        if (mType.equals(TRIAL_PROMO_SUMMARY)) {
            showTrialPromoSummary();
        } else {
            openShare(false);
        }
    }

    /**
     * Skipped when orderId is null or empty. The id is placed inside single quotes in the
     * generalPurpose_setGlobalData object.
     */
    private void setOrderId() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (StringUtil.isNotEmpty(mWebLaunchData.orderId)) {
                    webView.loadUrl("javascript:window.generalPurpose_setGlobalData(" + "{orderId: '" + mWebLaunchData.orderId + "'" + "})");
                }
            }
        });
    }

    private void setGiftCardId() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                // 0 means no gift card, for example when the result intent lacked GIFT_CARD_ID.
                if (mWebLaunchData.giftCardId > 0) {
                    webView.loadUrl("javascript:window.generalPurpose_setGlobalData(" + "{" + "giftCardNo: " + "'" + mWebLaunchData.giftCardId + "'" + "})");
                }
            }
        });
    }

    @Override
    public void setOrderIdToWeb(final String orderId) {
        super.setOrderIdToWeb(orderId);
        // The id is stored so that later setOrderId calls reuse it, then pushed to the page unless
        // it is empty.
        mWebLaunchData.orderId = orderId;
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (StringUtil.isNotEmpty(orderId)) {
                    webView.loadUrl("javascript:window.generalPurpose_setGlobalData(" + "{orderId: '" + orderId + "'" + "})");
                }
            }
        });
    }

    /**
     * Base64 imageData makes this an image share; otherwise it is a web link share built from
     * title, desc, imgUrl and link. On completion the page is answered per media, and a cancel
     * does nothing.
     */
    private void wechatShare(final ShareWechatBean shareWechatBean) {
        if (shareWechatBean == null) {
            return;
        }
        UmengSocialManager.ContentForShare contentForShare = null;
        if (shareWechatBean.imageData != null) {
            byte[] imBytes = Base64.decode(shareWechatBean.imageData, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(imBytes, 0, imBytes.length);
            contentForShare = UmengSocialManager.getInstance().open(getActivityContext()).setShareImage(BitmapUtils.clone(bitmap), shareWechatBean.shareMedia);
        } else {
            contentForShare = UmengSocialManager.getInstance().open(getActivityContext()).setShareWeb(shareWechatBean.title, shareWechatBean.desc,
                    shareWechatBean.imgUrl, R.mipmap.ic_launcher, shareWechatBean.link, shareWechatBean.shareMedia);
        }
        contentForShare.click(new UmengSocialManager.ShareClick() {
            @Override
            public void onClick(SHARE_MEDIA shareMedia) {
            }
        }).result(new UmengSocialManager.ShareResult() {
            @Override
            public void onResult(final SHARE_MEDIA share_media) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The bean's own media, not the one reported back, decides which callback
                        // runs.
                        SHARE_MEDIA shareMedia = shareWechatBean.shareMedia;
                        if (SHARE_MEDIA.WEIXIN == shareMedia) {
                            // Applies only to WEIXIN shares from "teamTaskPage". While the stored
                            // flag is still true and notifications are off, the prompt fragment is
                            // shown and the flag set to false. If notifications are on, the flag
                            // stays true and the check repeats next time.
                            if (isFirstOpenNotification() && ("teamTaskPage".equals(shareWechatBean.from))) {
                                if (!NotificationUtils.isNotifyOn(getActivityContext())) {
                                    OpenNotificationFragment.showFragment(getActivity());
                                    AppConfigManager.getInstance().setConfig("SP_17", false);
                                }
                            }
                            webView.loadUrl("javascript:window.generalPurpose_shareWechatMessageCallback({})");
                        } else if (SHARE_MEDIA.WEIXIN_CIRCLE == shareMedia) {
                            webView.loadUrl("javascript:window.generalPurpose_shareWechatTimelineCallback({})");

                        }
                    }
                });
            }
        }).cancel(new UmengSocialManager.ShareCancel() {
            @Override
            public void onCancel(SHARE_MEDIA shareMedia) {
            }
        }).share();
    }

    private boolean isFirstOpenNotification() {
        // Reads the "SP_17" flag with a default of true; wechatShare sets it to false after
        // showing the notification prompt.
        return AppConfigManager.getInstance().getBoolean("SP_17", true);
    }

}
