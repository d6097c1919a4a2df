/*
 * Replaces the fragment's root content with a JavaScript-enabled web view, hosts native component
 * containers stacked above the HTML inside that view, and exposes a bridge object to page scripts.
 * init builds and configures the web view, hands link taps to an in-app launcher, and after each
 * page finishes injects a bottom margin and image click handlers. addHeaderView moves the parent
 * fragment's containers into the web view, positions them, then loads the markup stored in mUrl
 * behind a spacer of matching height. Scroll events go to both the parent fragment (mIView) and
 * the host activity (mIDetailActivityInteract), which onAttach obtains by casting. Subclasses
 * supply bridge registration, tracking and image handling.
 */
package io.zaltevia.lib.basic.detail.base.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import io.zaltevia.baselibrary.bean.common.DetailBaseModel;
import io.zaltevia.baselibrary.utils.AppInfoUtils;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.detail.base.detail.interfaces.IDetailActivityInteract;
import io.zaltevia.lib.basic.detail.base.detail.interfaces.IDetailWebCompView;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.lib.basic.detail.base.detail.view.ExtendedWebView;
import io.zaltevia.lib.basic.detail.base.presenter.ContentWebViewPresenter;
import io.zaltevia.lib.basic.helper.WebViewHelper;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.lib.basic.service.UserService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DetailWebFragment<DM extends DetailBaseModel> extends DetailModuleBaseFragment<DM> {

    private static final String TAG = "Detail::: Fragment--" + DetailWebFragment.class.getSimpleName();

    /**
     * Created in init and set to null in onDestroyView; most callers check for null first, because
     * posted runnables and bridge calls can arrive after the view is torn down.
     */
    public ExtendedWebView mWeb;

    /**
     * Holds HTML markup rather than an address: addHeaderView prepends a spacer div to it and
     * loads the result as page content through loadDataWithBaseURL.
     */
    public String mUrl;

    /**
     * Set in onAttach from the parent fragment; every use is null-checked.
     */
    public IDetailWebCompView mIView;

    public IDetailActivityInteract mIDetailActivityInteract;

    /**
     * Total height in pixels of the native containers placed above the HTML, later converted to dp
     * to size the spacer div.
     */
    private int mWebTopMargin;

    @Override
    public int bindLayout() {
        // Returns 0; the content comes from init, which clears mBaseRootLayout and adds a web view
        // created in code.
        return 0;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void init(Bundle savedInstanceState, View rootView) {
        // Clears whatever the base fragment put in the root so the web view is its only child.
        mBaseRootLayout.removeAllViews();
        mWeb = new ExtendedWebView(getActivityContext());
        mWeb.setEnabled(true);
        mWeb.getSettings().setJavaScriptEnabled(true);
        // Mixed content modes exist only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWeb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWeb.getSettings().setBlockNetworkImage(false);
        mWeb.setVerticalScrollBarEnabled(true);
        mWeb.setHorizontalScrollBarEnabled(false);
        mWeb.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWeb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Appends the app version to the default user agent so loaded pages can tell they run
        // inside the app and which version.
        mWeb.getSettings().setUserAgentString(mWeb.getSettings().getUserAgentString().concat(" zaltevia/v" + AppInfoUtils.getAppVersionName(getContext())));
        mWeb.getSettings().setSavePassword(false);
        // Removes these interface names so page scripts cannot reach them.
        mWeb.removeJavascriptInterface("searchBoxJavaBridge_");
        mWeb.removeJavascriptInterface("accessibility");
        mWeb.removeJavascriptInterface("accessibilityTraversal");
        // The bridge is registered only while the host activity is alive.
        if (mWeb != null && getActivity() != null && !getActivity().isFinishing()) {
            addJSBridge();
        }

        mWeb.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtil.e(TAG, "onPageFinished");
                if (mWeb != null) {
                    // Runs after every page load; the trailing void 0 keeps the javascript: URL
                    // from replacing the document with the expression's result.
                    mWeb.loadUrl("javascript:document.body.style.marginBottom=\"30px\"; void 0");
                }
                // Re-binds image clicks on each finished load, including the one started by
                // addHeaderView.
                setOnImgClickListner();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                // Every navigation is handed to WebViewHelper's launcher, and returning true stops
                // the web view from loading it, so the page itself never navigates away.
                WebViewHelper.launcher(url).launch(getActivityContext());
                return true;
            }

        });
        mBaseRootLayout.addView(mWeb);

        ViewGroup.LayoutParams baseLayoutParams = mBaseRootLayout.getLayoutParams();
        if (baseLayoutParams != null) {
            baseLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            baseLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mBaseRootLayout.setLayoutParams(baseLayoutParams);
        }

        // The cast relies on mBaseRootLayout being a FrameLayout, since addView gave mWeb layout
        // params from its parent.
        FrameLayout.LayoutParams webLayoutParams = (FrameLayout.LayoutParams) mWeb.getLayoutParams();
        if (webLayoutParams != null) {
            webLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            webLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mWeb.setLayoutParams(webLayoutParams);
        }

        // Keeps the web view and its children from taking focus.
        mBaseRootLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        DisplayMetrics dm = new DisplayMetrics();
        if (getActivity() != null && !getActivity().isFinishing()) {
            WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(dm);
        }

        // Forwards web view layout and scroll events: offsets go to both listeners, while
        // direction changes hide or show the activity's floating view.
        mWeb.setOnScrollChangeListener(new ExtendedWebView.OnScrollChangeListener() {
            @Override
            public void onLayout() {
                if (null != mIView) {
                    mIView.onLayout();
                }
            }

            @Override
            public void onScroll(int l, int t) {
                if (null != mIView) {
                    mIView.onWebViewScrollChanged(l, t);
                }
                if (null != mIDetailActivityInteract) {
                    mIDetailActivityInteract.onWebViewScrollChanged(mWeb, l, t);
                }
            }

            @Override
            public void onScrollDown() {
                if (null != mIDetailActivityInteract) {
                    mIDetailActivityInteract.onHideFloatView();
                }
            }

            @Override
            public void onScrollStop() {
                if (null != mIDetailActivityInteract) {
                    mIDetailActivityInteract.onWebViewScrollStop();
                }
            }

            @Override
            public void onScrollUp() {
                if (null != mIDetailActivityInteract) {
                    mIDetailActivityInteract.onShowFloatView();
                }
            }
        });
    }

    /**
     * Called from init only while the activity is alive; implementations register the bridge
     * object on mWeb.
     */
    public abstract void addJSBridge();

    @Override
    public void updateFragment(DM detailBaseModel, DetailMultiIntentModel model, int componentType) {
        // 内置webView不需要该方法的实现
    }


    /**
     * 添加头部容器
     */
    public void addHeaderView(ArrayList<Integer> moveInWebCompTypes) {
        // Needs both the web view and the parent fragment, since containers come from mIView and
        // are moved into mWeb.
        if (mWeb == null || mIView == null) {
            return;
        }
        LogUtil.e(TAG, "addHeaderView-moveInWebCompTypes: " + Arrays.toString(moveInWebCompTypes.toArray()));

        // 组件类型 4 为视频，全屏时按 16:9 计算高度
        int videoHeight = 0;
        // Type 4 gets a 16:9 height from the shorter screen side when full screen; e.g. 1080 x
        // 2340 gives 1080 * 9 / 16 = 607 with integer division.
        if (moveInWebCompTypes.contains(4) && mIView.isFullScreen()) {
            int width = SystemUtil.getScreenWidth(getActivityContext());
            int height = SystemUtil.getScreenHeight(getActivityContext());
            videoHeight = Math.min(height, width) * 9 / 16;
        }


        // First pass sums container heights; e.g. types [4, 7] with video height 607 and container
        // 7 at 200 px give top = 807.
        int top = 0;
        for (Integer scrollViewCompType : moveInWebCompTypes) {
            ViewGroup containerView = mIView.getComponentFragmentContainer(scrollViewCompType);
            if (containerView == null) continue;
            if (scrollViewCompType == 4 && videoHeight != 0) {
                top = top + videoHeight;
            } else {
                top = top + containerView.getHeight();
            }
        }
        mWebTopMargin = top;
        LogUtil.e(TAG, "addHeaderView-mWebTopMargin: " + mWebTopMargin);
        // Second pass walks the list backward, subtracting each height from top, so every
        // container's y equals the total height of those before it: in the example, 7 gets y = 607
        // and 4 gets y = 0.
        for (int index = moveInWebCompTypes.size(); index > 0; index--) {
            Integer scrollViewCompType = moveInWebCompTypes.get(index - 1);
            ViewGroup containerView = mIView.getComponentFragmentContainer(scrollViewCompType);
            if (containerView == null) continue;
            ((ViewGroup) containerView.getParent()).removeView(containerView);
            mWeb.addView(scrollViewCompType, containerView, mIView.getComponentView(scrollViewCompType));
            // A WebView is an AbsoluteLayout, so its children are positioned by x and y within the
            // scrolling content and move with the page.
            AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) containerView.getLayoutParams();
            if (scrollViewCompType == 4 && videoHeight != 0) {
                top = top - videoHeight;
            } else {
                top = top - containerView.getHeight();
            }
            layoutParams.y = top;
            // Keeps the assigned y on the container so other code can read its position later.
            containerView.setTag(R.id.detail_comp_container_y, top);
            containerView.setLayoutParams(layoutParams);
            containerView.setVisibility(View.VISIBLE);
        }
        // The spacer pushes the HTML below the native containers; its CSS height uses the dp value
        // so it matches their pixel height on the page.
        mUrl = "<div style=\"margin-top: " + DensityUtil.pxToDp(getActivityContext(), mWebTopMargin) + "px;\"></div>\n" + mUrl;
        // The base URL lets relative links and resources in the markup resolve against that host.
        mWeb.loadDataWithBaseURL("https://card.reader.example/", mUrl, "text/html", "UTF-8", null);
    }

    /**
     * 滚动到相关推荐
     */
    public void generalPurpose_scrollToRecommendCallback(final String moduleName, final int invisibleAlbumCount, final int height) {
        if (mWeb == null) return;
        // Posted to the view's thread; mWeb is checked again inside because the view may be
        // destroyed before the runnable runs.
        mWeb.post(new Runnable() {
            @Override
            public void run() {
                if (mWeb == null) return;
                // A count of 0 calls the page function with no arguments; otherwise all three
                // values are passed as quoted strings, e.g. ("rec","3","500").
                if (invisibleAlbumCount == 0) {
                    mWeb.loadUrl("javascript:window.generalPurpose_scrollToRecommendCallback()");

                } else {
                    String str_load_url = String.format("javascript:window.generalPurpose_scrollToRecommendCallback(\"%s\",\"%s\",\"%s\")", moduleName, invisibleAlbumCount, height);
                    mWeb.loadUrl(str_load_url);
                }
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException if the parent fragment or host context does not
        // implement the interface; without a parent fragment mIView is null and the web features
        // stay inactive.
        mIView = (IDetailWebCompView) getParentFragment();
        mIDetailActivityInteract = (IDetailActivityInteract) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops loading, drops history and child containers, destroys the view, then nulls the
        // field so later posts and bridge calls see null.
        if (mWeb != null) {
            mWeb.stopLoading();
            mWeb.clearHistory();
            mWeb.removeAllViews();
            mWeb.destroy();
            mWeb = null;
        }
        if (mBaseRootLayout != null) {
            mBaseRootLayout.removeAllViews();
        }
    }

    @SuppressLint("JavascriptInterface")
    public class BaseJSBridge {

        /**
         * Weak so the bridge held by the web view does not keep the activity alive.
         */
        private final WeakReference<FragmentActivity> mActivity;

        public BaseJSBridge(FragmentActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        /**
         * 点击图片
         */
        @JavascriptInterface
        public void clickImage(final String imgContent) {
            if (mWeb == null) {
                return;
            }
            mWeb.post(new Runnable() {
                @Override
                public void run() {
                    // Offline taps only show a toast; handleImageClick is reached only with a
                    // network connection.
                    if (!NetWorkUtils.isNetConnect(mApplicationContext)) {
                        ShowToast.Short(mApplicationContext, "网络连接失败！");
                        return;
                    }
                    handleImageClick(imgContent);
                }
            });
        }

        @JavascriptInterface
        public void generalPurpose_appInsideJump(String insideJumpData) {

            Log.i("test", "打印当前版本号2：" + AppInfoUtils.getAppVersionName(getContext()));
            try {
                // Needs jump data and a live activity; otherwise nothing happens.
                if (insideJumpData != null && (mActivity != null && mActivity.get() != null)) {
                    String advertisingId = JumpManager.getSpecialKeyValueByUrl(insideJumpData, "advertisingId");
                    // A positive advertisingId selects the advertising branch; a non-numeric value
                    // throws NumberFormatException, which the catch below only logs, so no jump
                    // occurs.
                    long parseAdvertisingId = StringUtil.isNotEmpty(advertisingId) ? Long.parseLong(advertisingId) : 0;
                    if (parseAdvertisingId > 0) {
                        String bookIdValue = JumpManager.getSpecialKeyValueByUrl(insideJumpData, "bookId");
                        // Absent parameters default to 0 before being passed to tracking.
                        Integer bookId = StringUtil.isNotEmpty(bookIdValue) ? Integer.parseInt(bookIdValue) : 0;
                        String fragmentIdValue = JumpManager.getSpecialKeyValueByUrl(insideJumpData, "fragmentId");
                        Long fragmentId = StringUtil.isNotEmpty(fragmentIdValue) ? Long.parseLong(fragmentIdValue) : 0L;
                        String programIdValue = JumpManager.getSpecialKeyValueByUrl(insideJumpData, "programId");
                        Long programId = StringUtil.isNotEmpty(programIdValue) ? Long.parseLong(programIdValue) : 0L;
                        String albumIdValue = JumpManager.getSpecialKeyValueByUrl(insideJumpData, "albumId");
                        Long albumId = StringUtil.isNotEmpty(albumIdValue) ? Long.parseLong(albumIdValue) : 0;
                        String historyArticleId = JumpManager.getSpecialKeyValueByUrl(insideJumpData, "historyArticleId");
                        String imageTextId = JumpManager.getSpecialKeyValueByUrl(insideJumpData, "imageTextId");
                        makeBannerClickBuryingPoint(bookId,fragmentId,programId,albumId,historyArticleId,imageTextId);
                        //内容页jump跳转需求，如果带advertisingId字段，需要埋点统计
                        JumpManager.getInstance().jump((AppCompatActivity) mActivity.get(), insideJumpData, "FROM_CONTENT_ADVERTISING");
                    } else {
                        //轮播图Id
                        String bannerId = getBannerId();
                        //轮播图名字
                        String bannerName = getBannerName();
                        //跳转类型
                        String jumpType = getJumpType();
                        String child_id = JumpManager.getSpecialKeyValueByUrl(insideJumpData, "child_id");
                        //轮播图泛用性跳转，在jumpUrl后面加child_id字段，用于埋点
                        trackInsideJump(child_id);
                        JumpManager.getInstance().jump((AppCompatActivity) mActivity.get(), insideJumpData, bannerId, bannerName, jumpType);
                    }
                }
            } catch (Exception e) {
                // Any failure, including a parse error or a host that is not an AppCompatActivity,
                // is logged and swallowed.
                LogUtil.i("TAG", e.getMessage());
            }
        }

        @JavascriptInterface
        public void generalPurpose_closeDetailAd(String result) {
            try {
                // optInt yields 0 when advertisingId is missing; malformed JSON is only printed,
                // and the call runs on the bridge thread with a new presenter each time.
                JSONObject jsonObject = new JSONObject(result);
                int advertisingId = jsonObject.optInt("advertisingId");
               new ContentWebViewPresenter(getActivityContext()).onCloseContentAd(advertisingId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @JavascriptInterface
        public void generalPurpose_collapsePage(String insideJumpData) {
            if (mWeb == null) return;
            mWeb.post(new Runnable() {
                @Override
                public void run() {
                    if (null != mIDetailActivityInteract) {
                        mIDetailActivityInteract.onShowFloatView();
                    }
                }
            });
        }

        /**
         * 获取登录信息
         */
        @JavascriptInterface
        public String generalPurpose_getAppHasLogin() {
            // Answers as the strings "1" and "0" for the page script.
            if (UserService.getInstance().isLoggedIn()) {
                return "1";
            } else {
                return "0";
            }
        }

        /**
         * 获取用户Token，未登录时跳转登录并返回null
         */
        @JavascriptInterface
        public String generalPurpose_getUserToken() {
            // When logged out this starts the login screen and returns null at once, so the page
            // receives no token from this call.
            if (UserService.getInstance().isLoggedIn()) {
                String token = UserService.getInstance().getUserBean().getToken();
                return token;
            } else {
                loginAndRefresh();
                return null;
            }
        }


        @JavascriptInterface
        public String generalPurpose_getUserTokenWithoutLogin() {
            // Same token lookup but never prompts login; returns null when logged out.
            if (UserService.getInstance().isLoggedIn()) {
                String token = UserService.getInstance().getUserBean().getToken();
                return token;

            } else {
                return null;
            }
        }


    }

    /**
     * set member scroll can scroll or not
     *
     * @param enable true for enable, false for disable
     */
    public void setWebScrollEnable(boolean enable) {
        if (null != mWeb) {
            // Delegates to ExtendedWebView, which controls whether the content can scroll.
            mWeb.setScrollEnable(enable);
        }
    }

    /**
     * 内容页跳转带advertisingId字段时的埋点统计
     */
    public abstract void makeBannerClickBuryingPoint(@Nullable Integer bookId, Long fragmentId, Long programId, Long albumId, @Nullable String historyArticleId, @Nullable String imageTextId);

    /**
     * Together with getBannerName and getJumpType, supplies the banner details passed with
     * non-advertising jumps.
     */
    public abstract String getBannerId();

    public abstract String getBannerName();

    public abstract String getJumpType();

    /**
     * 轮播图泛用性跳转，在jumpUrl后面加child_id字段，用于埋点
     */
    public abstract void trackInsideJump(String insideJumpData);

    /**
     * Receives the clicked image's src, on the UI thread, after the network check passes.
     */
    public abstract void handleImageClick(String imgContent);

    /**
     * 为页面图片绑定点击事件，位于链接内的图片除外
     */
    private void setOnImgClickListner() {
        if (mWeb == null) {
            return;
        }
        // The script walks each image's ancestors and skips images inside an anchor; the rest call
        // window.AndroidWebView.clickImage, so the bridge must be registered under that name for
        // clicks to arrive.
        mWeb.loadUrl("javascript:(function() { function dir(elem, dir) { var matched = []; var cur = elem[dir]; while ( cur && cur != document ) { if ( cur.nodeType == 1 ) matched.push( cur ); cur = cur[dir]; } return matched; } var img = document.getElementsByTagName('img'); for (var i = 0; i < img.length; i++) { var param = {}; img[i].onclick = (function(i) { return function() { var obj = dir(img[i], 'parentNode'); for(var j = 0; j < obj.length; j++) { if(obj[j].tagName.toLocaleLowerCase() === 'a') { return } } window.AndroidWebView.clickImage(this.src); } })(i); } })()");
    }

    /**
     * Scrolls the web view content to pixel offsets, ignored once the view is destroyed.
     */
    public void scrollTo(int x, int y) {
        if (mWeb==null){
            return;
        }
        mWeb.scrollTo(x,y);
    }

    private void loginAndRefresh(){
        // Delegates to showLoginActivity from the base fragment.
        showLoginActivity();
    }
}
