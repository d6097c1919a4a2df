/*
 * Shows a help page in a WebView: either the default help-center address or a URL passed in the
 * "cover_url" extra. The title bar's text, visibility and right button follow the page. Pages
 * reach the app through AndroidtoJs, registered as window.AndroidWebView, and answers go back to
 * the page by posting loadUrl("javascript:window.<name>Callback(...)") on the WebView. A file
 * input on the page stores its ValueCallback in mUploadMsg or mUploadMsg5Plus and opens a
 * camera/gallery choice; onActivityResult later answers that callback with the picked file or with
 * null. Share requests from the page are parsed into a SharePlatformBean and shown in a
 * SharePicturePopupWindow, and the tapped or completed platform is reported back to the page by
 * name.
 */
package io.zaltevia.valmeto.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.google.gson.Gson;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.app.abtest.manager.ExperimentManager;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.utils.AndroidUtil;
import io.zaltevia.baselibrary.utils.DialogUtils;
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
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.webview.FileChooserWebChromeClient;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.setting.ExplainCenterActivity;
import io.zaltevia.valmeto.config.ZalteviaApi;
import io.zaltevia.valmeto.fragment.OpenNotificationFragment;
import io.zaltevia.valmeto.view.business.popupwindow.SharePicturePopupWindow;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.helper.WebViewHelper;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.lib.basic.model.SharePlatformBean;
import io.zaltevia.lib.basic.model.ShareWechatBean;
import io.zaltevia.lib.basic.permission.PermissionsActivity;
import io.zaltevia.lib.basic.sensorpop.utils.SendEventUtils;
import io.zaltevia.lib.basic.service.UserService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 帮助中心
 */
@Route(path = "/app/HelpCenterActivity")
public class HelpCenterActivity extends SkeletonBaseActivity implements FileChooserWebChromeClient.OpenFileChooserCallBack {

    /**
     * Extra name shared with the route injector, which reads the same literal "cover_url" into
     * coverUrl.
     */
    public static final String KEY_COVER_URL = "cover_url";
    /**
     * Matched against the lowercased URL in shouldOverrideUrlLoading, so it must stay lowercase. A
     * match anywhere in the URL, path or query, diverts to the feedback screen.
     */
    private static final String FEEDBACK_KEYWORD = "/feedback";

    /**
     * Filled from the "cover_url" extra; null or empty means load ZalteviaApi.HELP_CENTER.
     * initializeWebView may rewrite it in place before loading it.
     */
    @Autowired(name = KEY_COVER_URL)
    public String coverUrl;

    /**
     * Bound in onCreate by ButterKnife. resetTitleRight and onReceivedTitle check for null rather
     * than assume the binding has happened.
     */
    @BindView(R.id.webview)
    public WebView webView;
    @BindView(R.id.title_view)
    public TitleView titleView;

    /**
     * Pending single-file callback from openFileChooserCallBack. It and mUploadMsg5Plus are
     * answered once and then set to null, by sendImageMessage with the chosen file or by
     * cancelSendImageMessage with null.
     */
    private ValueCallback<Uri> mUploadMsg;
    /**
     * Pending multi-file callback from showFileChooserCallBack. It receives a one-element array
     * because only one image is picked.
     */
    private ValueCallback<Uri[]> mUploadMsg5Plus;
    /**
     * Set by openShareImageDialog. saveImageToLocal reads the decoded picture from it, so saving
     * is only reachable from that popup.
     */
    private SharePicturePopupWindow mSharePicturePopupWindow;

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);
        // Binding has to come before the two init calls, because both dereference titleView and
        // webView.
        unbinder = ButterKnife.bind(this);
        initializeTitleView();
        initializeWebView();
        // loadUrl has already returned by now, but it loads asynchronously, so onPageFinished
        // still comes after this and hides the dialog.
        showLoadingDialog();
    }

    private void initializeTitleView() {
        titleView.setTitleText(getString(R.string.help_center));
        titleView.showBackButton();
        // No page is loaded yet, so canGoBack is false and the right button starts as the
        // explain-center link.
        resetTitleRight();
    }

    private void initializeWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        // Fixes text scaling at 100%, so the system font-size setting does not enlarge page text.
        webView.getSettings().setTextZoom(100);
        String userAgent = webView.getSettings().getUserAgentString();
        // Keeps the stock user agent and appends the app token. Matches on the stock string still
        // work, and the server can also see the app marker.
        webView.getSettings().setUserAgentString(userAgent.concat(" zaltevia/v5.3.2"));
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSavePassword(false);
        // These three names were added by some older system WebViews. Removing them leaves
        // AndroidWebView, added below, as the bridge this screen installs.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.setVerticalScrollBarEnabled(false); //垂直不显示
        webView.setHorizontalScrollBarEnabled(false); //水平不显示
        // File inputs on the page reach openFileChooserCallBack or showFileChooserCallBack through
        // this client, which gets the activity as its callback.
        webView.setWebChromeClient(new FileChooserWebChromeClient(this));
        // Only AndroidtoJs methods marked @JavascriptInterface are callable from page script, as
        // window.AndroidWebView.<method>(...).
        webView.addJavascriptInterface(new AndroidtoJs(this), "AndroidWebView");
        webView.setWebViewClient(new WebViewClient() {
            // Each finished load hides the loading dialog and recomputes the right button, because
            // navigation changes canGoBack. For example, after opening an article from the home
            // page the button switches from explain-center to tutorial.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoadingDialog();
                resetTitleRight();
            }

            // Returning true means the app handled the URL and the WebView does not load it; false
            // lets the WebView load it itself. Empty URLs fall through to the WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                if (url.toLowerCase().contains(FEEDBACK_KEYWORD)) {
                    openFeedback();
                    return true;
                }
                // alipays: links are consumed even when Alipay is missing, so the WebView never
                // tries to load a scheme it cannot render. In that case the tap does nothing.
                if (url.contains("alipays://platformapi")) {
                    if (WebViewHelper.checkAliPayInstalled(getActivityContext())) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                    return true;
                }
                return false;
            }


        });

        webView.setOnKeyListener(new View.OnKeyListener() {
            // Only a back key-down with history is consumed, stepping one page back. At the first
            // page it returns false, and the activity's normal back handling runs.
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (webView.canGoBack()) {
                            webView.goBack();
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        // Without a supplied URL, the default help page loads and the title and event code below
        // is skipped.
        if (TextUtils.isEmpty(coverUrl)) {
            webView.loadUrl(ZalteviaApi.HELP_CENTER);
        } else {
            if (coverUrl.contains("\\u003d")) {
                coverUrl = coverUrl.replace("\\u003d", "=");
                coverUrl = coverUrl.substring(1, coverUrl.length() - 1);
            }
            webView.loadUrl(coverUrl);
            titleView.setRightButtonText("");
        }

        // Only supplied URLs decide title visibility and are reported; the default page keeps the
        // title shown.
        if (StringUtil.isNullOrEmpty(coverUrl)) {
            return;
        }
        if (coverUrl.indexOf("withoutTitleBar=1") == -1) {
            showTitle();
        } else {
            hideTitle();
        }
        SendEventUtils.sendEvent(coverUrl, 11);
    }

    // 打开用百川的反馈页面
    private void openFeedback() {
        // The avatar is only sent when the user has one. The map is set on FeedbackAPI before the
        // feedback screen is opened, so it applies to that screen.
        UserBean userBean = UserService.getInstance().getUserBean();
        Map<String, String> customInfo = new HashMap<>();
        if (!TextUtils.isEmpty(userBean.getAvatarUrl())) {
            customInfo.put("avatar", userBean.getAvatarUrl());
        }
        customInfo.put("hideLoginSuccess", "false");
        FeedbackAPI.setUICustomInfo(customInfo);
        FeedbackAPI.openFeedbackActivity(this);
    }

    /**
     * Requests nothing itself. It returns the subset of CALL_PHONE and READ_PHONE_STATE not yet
     * granted, in that order, or an empty list when both are granted. Example: with only
     * CALL_PHONE granted it gives [READ_PHONE_STATE], and openCustomService then asks for that
     * list.
     */
    private List<String> requestPermissions() {
        String[] permissionManifest = {
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE,
        };
        List<String> neededChecks = new ArrayList<>();
        for (String permission : permissionManifest) {
            int retCheckSelf = ContextCompat.checkSelfPermission(this, permission);
            if (retCheckSelf != PackageManager.PERMISSION_GRANTED) {
                neededChecks.add(permission);
            }
        }
        return neededChecks;
    }

    /**
     * 打开登录页面
     */
    private void loginAndReFresh() {
        // Used by generalPurpose_getUserToken when no user is logged in. It only opens the login
        // screen through showLoginActivity.
        showLoginActivity();
    }

    /**
     * Bridge methods run off the main thread, so visibility changes are posted with runOnUiThread.
     * When already on the main thread, as from initializeWebView, the runnable runs at once.
     */
    private void showTitle() {
        runOnUiThread(new Runnable() {
            public void run() {
                titleView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void hideTitle() {
        runOnUiThread(new Runnable() {
            public void run() {
                titleView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The page title replaces the initial help-center title each time the WebView reports one.
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (titleView == null) {
            return;
        }
        titleView.setTitleText(title);
    }

    /**
     * Item 0 takes a photo and item 1 opens the gallery; each result comes back through
     * onActivityResult. Picking an item only dismisses the dialog, which does not fire the cancel
     * listener, so the pending upload callback waits for that result.
     */
    public void showOptions() {
        Dialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(null)
                .setItems(new String[]{"拍照", "图片"},
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                switch (which) {
                                    case 0:
                                        String[] mPermissionList = PermissionUtils.PERMISSION_PHOTO;
                                        if (PermissionUtils.lacksPermissions(getActivityContext(), mPermissionList)) {
                                            // Without the photo permissions the camera step is
                                            // deferred. PermissionsActivity answers with
                                            // PHOTO_PERMISSION_REQUEST, and onActivityResult then
                                            // opens the camera or cancels the upload.
                                            PermissionsActivity.startActivityForResult(HelpCenterActivity.this, PHOTO_PERMISSION_REQUEST, mPermissionList);
                                            return;
                                        }
                                        PhotoUtil.gotoTakePhotoForResult(HelpCenterActivity.this);
                                        break;
                                    case 1:
                                        PhotoUtil.gotoGalleryForResult(HelpCenterActivity.this);
                                        break;
                                }
                            }
                        })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                        // Back or a touch outside cancels the dialog, and the page's file input
                        // receives null instead of being left unanswered.
                        cancelSendImageMessage();
                    }
                }).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }


    private static final int PHOTO_PERMISSION_REQUEST = 0x00;

    /**
     * Request code 0 is the permission round-trip from showOptions. Every other code is handed to
     * PhotoUtil as a camera or gallery result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnIntent);
        if (requestCode == PHOTO_PERMISSION_REQUEST) {  //权限申请回调
            if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
                PhotoUtil.gotoTakePhotoForResult(this);
            } else {
                cancelSendImageMessage();
            }
        } else {
            PhotoUtil.onActivityResult(this, requestCode, resultCode, imageReturnIntent, false, new PhotoUtil.ResultListener() {
                @Override
                public void onSuccess(String filePath) {
                    if (filePath != null) {
                        File file = new File(filePath);
                        Uri fileUri = Uri.fromFile(file);
                        sendImageMessage(fileUri);
                    } else {
                        cancelSendImageMessage();
                    }
                }
            });
        }
    }

    /**
     * Answers whichever callback is pending with null, meaning no file was chosen. It then clears
     * the callback so the next file chooser starts from an empty slot.
     */
    private void cancelSendImageMessage() {
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
        }
        if (mUploadMsg5Plus != null) {
            mUploadMsg5Plus.onReceiveValue(null);
            mUploadMsg5Plus = null;
        }
    }

    /**
     * Posted to the main thread, it answers one callback: mUploadMsg first, otherwise
     * mUploadMsg5Plus wrapped in a one-element array. A Uri that arrives when neither is pending
     * is dropped.
     */
    private void sendImageMessage(final Uri uri){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mUploadMsg != null) {
                    mUploadMsg.onReceiveValue(uri);
                    mUploadMsg = null;
                } else if (mUploadMsg5Plus != null) {
                    mUploadMsg5Plus.onReceiveValue(new Uri[]{uri});
                    mUploadMsg5Plus = null;
                }
            }
        });
    }

    /**
     * Stores the callback before showing the choices; showOptions and onActivityResult later
     * answer it. showFileChooserCallBack does the same for the array form.
     */
    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        mUploadMsg = uploadMsg;
        showOptions();
    }

    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback) {
        mUploadMsg5Plus = filePathCallback;
        showOptions();
    }


    /**
     * Rebinds the right button and its click handler on every call, replacing the previous
     * listener. With back history the button opens the app tutorial page; at the first page it
     * opens ExplainCenterActivity.
     */
    private void resetTitleRight() {
        if (webView == null) {
            return;
        }
        if (webView.canGoBack()) {
            titleView.setRightButtonText(R.string.app_tutorial);
            titleView.setListener(new TitleView.TitleClickListener() {
                @Override
                public boolean onRight() {
                    WebViewHelper.launcher(ZalteviaApi.APP_TUTORIAL).launch(getActivityContext());
                    return true;
                }
            });
        } else {
            titleView.setRightButtonText(R.string.app_explain_center);
            titleView.setListener(new TitleView.TitleClickListener() {
                @Override
                public boolean onRight() {
                    ExplainCenterActivity.launch(getActivityContext());
                    return true;
                }
            });
        }
    }

    // 转义后可安全放入单引号包裹的 JS 字符串
    private static String escapeJsString(String value) {
        // Backslashes are escaped before quotes; in the other order, the backslash added for a
        // quote would be doubled again. Example: it's becomes it\'s, and a\b becomes a\\b. A null
        // value becomes the text null.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * 拦截web发来数据
     */
    public class AndroidtoJs {

        /**
         * Same activity as the enclosing instance, passed in at registration. Bridge methods run
         * on a WebView thread, so results for the page are sent through webView.post.
         */
        public HelpCenterActivity mContext;

        public AndroidtoJs(HelpCenterActivity context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public void generalPurpose_showNavBar(String message) {
            showTitle();
        }

        @JavascriptInterface
        public void generalPurpose_hideNavBar(String message) {
            hideTitle();
        }

        /**
         * 跳转页面，解析url
         */
        @JavascriptInterface
        public void generalPurpose_openWebView(String url) {
            // Jumps only when WebViewHelper.isAppPage(webView) holds; otherwise the request is
            // dropped without notice. JumpManager decides where the url leads.
            if (!WebViewHelper.isAppPage(webView)) {
                return;
            }
            JumpManager.getInstance().jump(getActivityContext(), url);
        }

        @JavascriptInterface
        public void generalPurpose_getUserInfo(String message) {
            // The callback only fires for a logged-in user on a page that passes isAppPage;
            // otherwise the page gets no reply. userId is written unquoted, while name and avatar
            // are escaped into single quotes, e.g. userName: 'O\'Neil'.
            if (UserService.getInstance().isLoggedIn() && WebViewHelper.isAppPage(webView)) {
                final UserBean userBean = UserService.getInstance().getUserBean();
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:window.generalPurpose_getUserInfoCallback({" +
                                "userId: " + userBean.getUid() + "," +
                                "userName: '" + escapeJsString(userBean.getUsername()) + "'," +
                                "avatar: '" + escapeJsString(userBean.getAvatarUrl()) + "'})");
                    }
                });
            }
        }

        /**
         * Returns the token directly to the calling script. With no logged-in user it opens the
         * login screen and returns null, so the page has to ask again after login.
         */
        @JavascriptInterface
        public String generalPurpose_getUserToken() {
            if (!WebViewHelper.isAppPage(webView)) {
                return null;
            }
            if (UserService.getInstance().isLoggedIn()) {
                return UserService.getInstance().getUserBean().getToken();
            } else {
                if (mContext != null) {
                    mContext.loginAndReFresh();
                }
                return null;
            }
        }

        @JavascriptInterface
        public String generalPurpose_getUserTokenWithoutLogin() {
            if (!WebViewHelper.isAppPage(webView)) {
                return null;
            }
            if (UserService.getInstance().isLoggedIn()) {
                return UserService.getInstance().getUserBean().getToken();
            } else {
                return null;
            }
        }

        @JavascriptInterface
        public void generalPurpose_navigateBack(String message) {
            // Closes the whole activity rather than stepping back in WebView history.
            finish();
        }

        @JavascriptInterface
        public void generalPurpose_openNotification(String message) {
            NotificationUtils.openNotification(getActivityContext(),
                    getPackageName(), getApplicationInfo().uid);
        }

        @JavascriptInterface
        public void generalPurpose_abTest(String message) {
            ExperimentManager.getInstance().getExperimentToWeb(message, webView, mContext);
        }

        @JavascriptInterface
        public void generalPurpose_callMobilePhone(String phoneNum) {
            // ACTION_DIAL only fills the dialer with the number; the user still places the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNum));
            startActivity(intent);
        }

        /**
         * Expects JSON such as {"actionList":["qqMessage","poster"]}, whose optString turns the
         * array back into text for Gson; that example enables only the QQ and poster entries. A
         * missing or empty actionList shows nothing, and malformed JSON is printed and ignored.
         */
        @JavascriptInterface
        public void generalPurpose_showShareActionSheet(String param) {
            if (!StringUtil.isNullOrEmpty(param)) {
                try {
                    JSONObject jsonObject = new JSONObject(param);
                    Gson gson = new Gson();
                    String[] actionList = gson.fromJson(jsonObject.optString("actionList"), String[].class);
                    if (actionList == null || actionList.length <= 0) {
                        return;
                    }
                    SharePlatformBean sharePlatformBean = new SharePlatformBean();
                    // Names are matched exactly, spellings included, e.g. sinaWebo and
                    // dingdingMessage; unknown names are ignored.
                    sharePlatformBean.qqShareShow = Arrays.asList(actionList).contains("qqMessage");  //QQ好友
                    sharePlatformBean.wxcircleShareShow = Arrays.asList(actionList).contains("wechatTimeline"); //微信朋友圈
                    sharePlatformBean.wechatlShareShow = Arrays.asList(actionList).contains("wechatMessage"); //微信好友
                    sharePlatformBean.sinaShareShow = Arrays.asList(actionList).contains("sinaWebo"); //新浪微博
                    sharePlatformBean.generatePosterShow = Arrays.asList(actionList).contains("poster");        //生成海报
                    sharePlatformBean.dingdingShareShow = Arrays.asList(actionList).contains("dingdingMessage"); //钉钉
                    sharePlatformBean.saveLocalShareShow = Arrays.asList(actionList).contains("saveToLocal"); //保存本地
                    openActionSheetDialog(sharePlatformBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Uses the same actionList parsing as generalPurpose_showShareActionSheet, plus a
         * non-empty "data" field holding the image for the popup. Without data, no popup opens.
         */
        @JavascriptInterface
        public void generalPurpose_shareImage(String param) {
            if (!StringUtil.isNullOrEmpty(param)) {
                try {
                    JSONObject jsonObject = new JSONObject(param);
                    Gson gson = new Gson();
                    String[] actionList = gson.fromJson(jsonObject.optString("actionList"), String[].class);
                    if (actionList == null || actionList.length <= 0) {
                        return;
                    }
                    SharePlatformBean sharePlatformBean = new SharePlatformBean();
                    sharePlatformBean.qqShareShow = Arrays.asList(actionList).contains("qqMessage");  //QQ好友
                    sharePlatformBean.wxcircleShareShow = Arrays.asList(actionList).contains("wechatTimeline"); //微信朋友圈
                    sharePlatformBean.wechatlShareShow = Arrays.asList(actionList).contains("wechatMessage"); //微信好友
                    sharePlatformBean.sinaShareShow = Arrays.asList(actionList).contains("sinaWebo"); //新浪微博
                    sharePlatformBean.generatePosterShow = Arrays.asList(actionList).contains("poster");        //生成海报
                    sharePlatformBean.dingdingShareShow = Arrays.asList(actionList).contains("dingdingMessage"); //钉钉
                    sharePlatformBean.saveLocalShareShow = Arrays.asList(actionList).contains("saveToLocal"); //保存本地
                    // The data string is handed on as the base64 image that openShareImageDialog
                    // shows and decodes again when a platform is tapped.
                    if (!StringUtil.isNullOrEmpty(jsonObject.optString("data"))) {
                        openShareImageDialog(sharePlatformBean, jsonObject.optString("data"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * The status bar height is read on the bridge thread; device id, version and notification
         * state are gathered inside the posted runnable. The page receives e.g. {isNotifyOn: true,
         * version: 'v<version>', navBarHeight: <px>, deviceId: '<id>'}, where navBarHeight carries
         * the status bar height.
         */
        @JavascriptInterface
        public void generalPurpose_getSystemInfo(String param) {
            SystemBarTintManager tintManager = new SystemBarTintManager(getActivityContext());
            SystemBarTintManager.SystemBarConfig statusBarConfig = tintManager.getConfig();
            //手机状态栏的高度
            final int statusHeight = statusBarConfig.getStatusBarHeight();
            webView.post(new Runnable() {
                @Override
                public void run() {
                    String deviceId = DeviceUtil.getDeviceId();
                    // Only the literal id "unknown" is replaced by DeviceUtil.getDeviceUuid. A
                    // null id stays null and is written as the text null inside the quotes.
                    if(deviceId != null && "unknown".equals(deviceId)){
                        deviceId = DeviceUtil.getDeviceUuid(getActivityContext());
                    }
                    final String finalDeviceId = deviceId;
                    webView.loadUrl("javascript:window.generalPurpose_getSystemInfoCallback({" +
                            "isNotifyOn: " + NotificationUtils.isNotifyOn(getApplicationContext()) + "," +
                            "version: 'v" + AndroidUtil.getVersion(getActivityContext()) + "'," +
                            "navBarHeight: " + statusHeight + "," +    //状态栏高度
                            "deviceId: '" + finalDeviceId + "'})");
                }
            });
        }

        @JavascriptInterface
        public void generalPurpose_shareWechatMessage(String param) {
            if (!StringUtil.isNullOrEmpty(param)) {
                Gson gson = new Gson();
                ShareWechatBean shareWechatBean = gson.fromJson(param, ShareWechatBean.class);
                shareWechatBean.shareMedia = SHARE_MEDIA.WEIXIN;
                wechatShare(shareWechatBean);
            }
        }

        @JavascriptInterface
        public void generalPurpose_shareWechatTimeline(String param) {
            if (!StringUtil.isNullOrEmpty(param)) {
                Gson gson = new Gson();
                ShareWechatBean shareWechatBean = gson.fromJson(param, ShareWechatBean.class);
                shareWechatBean.shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                wechatShare(shareWechatBean);
            }
        }

        /**
         * Starts from the mainland number and switches to the other number only when the reloaded
         * user's tag1 is exactly "true". The confirm dialog shows the number, the work hours, and
         * Call and Cancel buttons.
         */
        @JavascriptInterface
        public void openCustomService() {
            String phoneNum = getResources().getString(R.string.main_land_phone_number);
            reloadUserBean();
            if (userBean != null && "true".equals(userBean.getTag1())) {
                phoneNum = getResources().getString(R.string.no_land_phone_number);
            }
            final String mPhoneNum = phoneNum;
            DialogUtils.showConfirmDialog(mContext, phoneNum, getResources().getString(R.string.custom_service_worktime), getResources().getString(R.string.call), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    List<String> neededChecks = requestPermissions();
                    if (neededChecks.size() != 0) {  //未满足权限
                        // Missing phone permissions are requested with code 100, but dialing goes
                        // ahead without waiting for the answer, since ACTION_DIAL needs neither
                        // permission.
                        ActivityCompat.requestPermissions(mContext, neededChecks.toArray(new String[0]), 100);
                    }
                    // 跳转电话
                    if (TextUtils.isEmpty(mPhoneNum)) {
                        return;
                    }
                    startActivity(new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + mPhoneNum)));
                }
            }, getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    //取消
                }
            });
        }

    }

    /**
     * Shares nothing itself: a tap reports the item name to the page through
     * generalPurpose_actionSheetItemClickCallback and closes the popup, leaving the actual share
     * to the page.
     */
    private void openActionSheetDialog(SharePlatformBean sharePlatformBean) {
        /**
         * sharePlatformBean.qqShareShow                QQ分享
         * sharePlatformBean.generatePosterShow         生成海报
         * sharePlatformBean.sinaShareShow              分享到微博
         * sharePlatformBean.wechatlShareShow           分享到微信
         * sharePlatformBean.wxcircleShareShow          分享到朋友圈
         * sharePlatformBean.dingdingShareShow          分享到钉钉
         * sharePlatformBean.saveLocalShareShow         保存到本地
         */
        SharePicturePopupWindow.Builder builder = new SharePicturePopupWindow.Builder(HelpCenterActivity.this)
                .setGeneratePosterShow(false)
                .setQqShareShow(sharePlatformBean.qqShareShow)
                .setGeneratePosterShow(sharePlatformBean.generatePosterShow)
                .setSinaShareShow(sharePlatformBean.sinaShareShow)
                .setWechatlShareShow(sharePlatformBean.wechatlShareShow)
                .setWxcircleShareShow(sharePlatformBean.wxcircleShareShow)
                .setDingDingShare(sharePlatformBean.dingdingShareShow)
                .setSaveToLocal(sharePlatformBean.saveLocalShareShow);
        SharePicturePopupWindow popWindow = builder.showAtLocation(webView, Gravity.BOTTOM, 0, 0).setSharePanelClickListener(new SharePicturePopupWindow.SharePictureClickListener() {

            @Override
            public boolean onUmengSocialShare(SharePicturePopupWindow popupWindow, SHARE_MEDIA shareMedia) {
                if (SHARE_MEDIA.WEIXIN == shareMedia) {
                    loadShareCallBack("wechatMessage", true);
                } else if (SHARE_MEDIA.WEIXIN_CIRCLE == shareMedia) {
                    loadShareCallBack("wechatTimeline", true);
                } else if (SHARE_MEDIA.QQ == shareMedia) {
                    loadShareCallBack("qqMessage", true);
                } else if (SHARE_MEDIA.SINA == shareMedia) {
                    loadShareCallBack("sinaWebo", true);
                } else {
                    // Any platform not matched above is reported as poster.
                    loadShareCallBack("poster", true);
                }
                popupWindow.dismiss();
                return true;
            }
        }).setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        }).create();
        popWindow.show();
    }

    /**
     * The popup is kept in mSharePicturePopupWindow for saveImageToLocal. A platform tap decodes
     * the base64 image again and shares it through Umeng, and the page hears back only once Umeng
     * reports a result.
     */
    private void openShareImageDialog(SharePlatformBean sharePlatformBean, String base64){
        SharePicturePopupWindow.Builder builder = new SharePicturePopupWindow.Builder(HelpCenterActivity.this)
                .setGeneratePosterShow(false)
                .showPicture(base64)
                .setQqShareShow(sharePlatformBean.qqShareShow)
                .setGeneratePosterShow(sharePlatformBean.generatePosterShow)
                .setSinaShareShow(sharePlatformBean.sinaShareShow)
                .setWechatlShareShow(sharePlatformBean.wechatlShareShow)
                .setWxcircleShareShow(sharePlatformBean.wxcircleShareShow)
                .setDingDingShare(sharePlatformBean.dingdingShareShow)
                .setSaveToLocal(sharePlatformBean.saveLocalShareShow);
        mSharePicturePopupWindow = builder.showAtLocation(webView, Gravity.BOTTOM, 0, 0).setSharePanelClickListener(new SharePicturePopupWindow.SharePictureClickListener() {

            @Override
            public boolean onSaveToLocal(SharePicturePopupWindow popupWindow) {
                saveImageToLocal();
                popupWindow.dismiss();
                return true;
            }

            @Override
            public boolean onUmengSocialShare(SharePicturePopupWindow popupWindow, SHARE_MEDIA shareMedia) {
                Bitmap bitmap = ImageUtil.base64ToBitmap(base64);
                shareImgaeToUmeng(bitmap, shareMedia);
                popupWindow.dismiss();
                return true;
            }
        }).setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        }).create();
        mSharePicturePopupWindow.show();
    }

    /**
     * isSharePlatform picks the page function: true for the action sheet, false for the image
     * share. item is inserted unescaped, and callers pass only fixed names without quotes.
     * Example: ("qqMessage", true) runs generalPurpose_actionSheetItemClickCallback({item:
     * 'qqMessage'}).
     */
    private void loadShareCallBack(final String item,final boolean isSharePlatform) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (isSharePlatform) {
                    webView.loadUrl("javascript:window.generalPurpose_actionSheetItemClickCallback({item: '" + item + "'})");
                } else {
                    webView.loadUrl("javascript:window.generalPurpose_shareImageCallback({item: '" + item + "'})");
                }
            }
        });
    }

    private void shareImgaeToUmeng(Bitmap bitmap, final SHARE_MEDIA shareMedia){
        // A clone of the decoded bitmap is handed to Umeng. Success on WeChat, WeChat timeline, QQ
        // or Sina is reported to the page; other platforms and errors send nothing, and a cancel
        // only shows a toast.
        UmengSocialManager.getInstance().open(getActivityContext()).setShareImage(BitmapUtils.clone(bitmap), shareMedia)
                .result(new UmengSocialManager.ShareResult() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                if (SHARE_MEDIA.WEIXIN == share_media) {
                    loadShareCallBack("wechatMessage",false);
                } else if (SHARE_MEDIA.WEIXIN_CIRCLE == share_media) {
                    loadShareCallBack("wechatTimeline",false);
                } else if (SHARE_MEDIA.QQ == share_media) {
                    loadShareCallBack("qqMessage",false);
                } else if (SHARE_MEDIA.SINA == share_media) {
                    loadShareCallBack("sinaWebo",false);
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
     * Checks run in order: external storage, album write permission, then the popup's bitmap. A
     * failing check shows a toast or returns without saving, and nothing retries after permission
     * is granted. Any exception shows the generic failure toast.
     */
    private void saveImageToLocal() {
        try {
            if (!StorageUtils.externalMemoryAvailable()) {
                ShowToast.Short(getApplicationContext(), "未找到SD卡，保存失败");
                return;
            }
            if (!checkSelfPermissionWriteAlbum()) {
                return;
            }
            if (mSharePicturePopupWindow.getBitmap() == null) {
                ShowToast.Short(getApplicationContext(), "图片获取失败");
                return;
            }
            // The file name is the fixed prefix, an underscore, the current time from
            // TimeUtils.montageSystemTime, and .jpg.
            String fileName = "书籍海报" + "_" + TimeUtils.montageSystemTime() + ".jpg";
            String saveFilePath = ImageUtil.saveBitmapToMediaStore(getApplicationContext(), mSharePicturePopupWindow.getBitmap(), fileName);
            ShowToast.Short(getApplicationContext(), "图片已保存至：" + saveFilePath);
        } catch (Exception e) {
            ShowToast.Short(getApplicationContext(), "图片保存失败");
        }
    }

    /**
     * Builds a web-link share through Umeng from the page's title, desc, imgUrl and link. Only a
     * successful result is reported back; click and cancel do nothing.
     */
    private void wechatShare(final ShareWechatBean shareWechatBean) {
        if (shareWechatBean == null) {
            return;
        }
        UmengSocialManager.getInstance().open(getActivityContext())
                .setShareWeb(shareWechatBean.title, shareWechatBean.desc, shareWechatBean.imgUrl, R.mipmap.ic_launcher, shareWechatBean.link, shareWechatBean.shareMedia)
                .click(new UmengSocialManager.ShareClick() {
            @Override
            public void onClick(SHARE_MEDIA share_media) {
            }
        }).result(new UmengSocialManager.ShareResult() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (SHARE_MEDIA.WEIXIN == shareWechatBean.shareMedia) {
                            // The notification guide appears only on a WeChat-friend share whose
                            // from equals teamTaskPage, with notifications off and flag SP_17
                            // still true. Showing it writes SP_17 false, so later shares skip it.
                            if(isFirstOpenNotification() && "teamTaskPage".equals(shareWechatBean.from) && !NotificationUtils.isNotifyOn(getApplicationContext())){
                                //第一次 分享分享组任务的时候，并且没有打开通知的时候弹出通知开启引导信息。
                                OpenNotificationFragment.showFragment(getActivityContext());
                                AppConfigManager.getInstance().setConfig("SP_17", false);
                            }
                            webView.loadUrl("javascript:window.generalPurpose_shareWechatMessageCallback({})");
                        } else if (SHARE_MEDIA.WEIXIN_CIRCLE == shareWechatBean.shareMedia) {
                            webView.loadUrl("javascript:window.generalPurpose_shareWechatTimelineCallback({})");
                        }
                    }
                });
            }
        }).cancel(new UmengSocialManager.ShareCancel() {
            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        }).share();
    }

    /**
     * SP_17 defaults to true, so a user who has never seen the guide counts as first-time until
     * wechatShare writes false.
     */
    private boolean isFirstOpenNotification(){
        return AppConfigManager.getInstance().getBoolean("SP_17", true);
    }
}
