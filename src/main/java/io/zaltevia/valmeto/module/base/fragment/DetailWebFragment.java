/*
 * An abstract detail-page fragment that shows HTML content in an ExtendedWebView built in code and
 * lets the page and the app talk to each other. init creates and configures the WebView, and
 * updateFragment later loads the HTML held in mUrl. addHeaderView moves native component
 * containers from the parent fragment into the top of the WebView, and the page's top padding is
 * then set to their total height once a page finishes loading. Page scripts call back through
 * BaseJSBridge, and methods such as scrollTo and generalPurpose_scrollToRecommendCallback drive
 * the page from native code. Subclasses supply banner data, image-click handling, tracking and JS
 * bridge registration.
 */
package io.zaltevia.valmeto.module.base.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.helper.WebViewHelper;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.valmeto.module.base.IUpdateComponentFragment;
import io.zaltevia.valmeto.module.base.detail.impl.IDetailActivityInteract;
import io.zaltevia.valmeto.module.base.detail.impl.IDetailWebCompView;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.valmeto.module.base.detail.view.ExtendedWebView;
import io.zaltevia.valmeto.module.base.presenter.ContentWebViewPresenter;
import io.zaltevia.valmeto.service.user.UserService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onAttach requires the parent fragment to be an IDetailWebCompView and the host activity to be an
 * IDetailActivityInteract, because both are cast without a check. mWeb exists only between init
 * and onDestroyView; every method and posted task checks it for null first.
 */
public abstract class DetailWebFragment extends DetailModuleBaseFragment implements IUpdateComponentFragment {

    private static final String TAG = "Detail::: " + "Fragment--" + DetailWebFragment.class.getSimpleName();

    protected ExtendedWebView mWeb;
    protected String mUrl;

    protected IDetailActivityInteract mIDetailActivityInteract;
    /**
     * 页面组件接口
     */
    protected IDetailWebCompView mIView;
    /**
     * Total pixel height of the component containers placed by addHeaderView. onPageFinished
     * converts it to dp and applies it as the body's top padding, so the page content starts below
     * those native components.
     */
    private int mWebTopMargin;

    /**
     * Returns 0 instead of a layout id because the content is the WebView that init creates and
     * adds to mBaseRootLayout.
     */
    @Override
    public int bindLayout() {
        return 0;
    }

    /**
     * Passed to JumpManager as the page type for in-app jumps whose URL carries no positive
     * advertisingId.
     */
    protected abstract String getJumpType();

    protected abstract String getBannerId();

    protected abstract String getBannerName();

    /**
     * Runs on the UI thread after clickImage has confirmed a network connection. The url argument
     * is the src of the tapped image.
     */
    protected abstract void handleImageClick(String url);

    /**
     * Called only for advertising jumps, before the jump itself. Numeric ids not found in the URL
     * arrive as 0, while historyArticleId and imageTextId are passed exactly as JumpManager
     * returned them.
     */
    protected abstract void makeBannerClickBuryingPoint(Integer bookId, Long fragmentId, Long programId,
                                                        Long albumId,
                                                        String historyArticleId,
                                                        String imageTextId);

    /**
     * Called once from init, only while the activity is not finishing, and before the
     * WebViewClient is set or any content is loaded.
     */
    protected abstract void addJSBridge();

    private void loginAndRefresh() {
        showLoginActivity();
    }

    /**
     * 给图片添加onClick事件
     */
    private void setOnImgClickListner() {
        // The script is sent as a javascript: URL, so it can only run once a page is loaded;
        // onPageFinished calls this after each load.
        if (mWeb == null) {
            return;
        }
        // For each img, the click handler first walks up the parent chain with dir, collecting
        // element nodes until document. If any ancestor is an a tag it returns and leaves the link
        // to handle the tap; otherwise it passes this.src to window.AndroidWebView.clickImage. The
        // inner (function(i){...})(i) gives each handler its own index.
        mWeb.loadUrl("javascript:(function() { " +
                "function dir(elem, dir) { " +
                "var matched = []; " +
                "var cur = elem[dir]; " +
                "while ( cur && cur != document ) { " +
                "if ( cur.nodeType == 1 ) matched.push( cur ); " +
                "cur = cur[dir]; } " +
                "return matched; } " +
                "var img = document.getElementsByTagName('img'); " +
                "for (var i = 0; i < img.length; i++) { " +
                "var param = {}; " +
                "img[i].onclick = (function(i) { " +
                "return function() { " +
                "var obj = dir(img[i], 'parentNode'); " +
                "for(var j = 0; j < obj.length; j++) { " +
                "if(obj[j].tagName.toLocaleLowerCase() === 'a') { " +
                "return " +
                "} } window.AndroidWebView.clickImage(this.src); } })(i); } })" +
                "()");
    }

    /**
     * 往web里插入部分功能组件
     *
     * @param handledComps 要插入的Fragment类型
     */
    public void addHeaderView(ArrayList<Integer> handledComps) {
        // mIView supplies the component containers, so nothing can be placed without it.
        if (mWeb == null || mIView == null) {
            return;
        }
        LogUtil.e("addHeaderView:",
                "moveInWebCompTypes: " + Arrays.toString(handledComps.toArray()));

        //1.计算所有组件高度
        //2.从后往前依次把组件放入mWeb并设置y值
        int xHeight = 0;
        // First pass: sum the heights of all containers that exist. A container that has not been
        // laid out yet reports 0 and adds no space.
        for (Integer itemtype : handledComps) {
            ViewGroup container = mIView.getComponentFragmentContainer(itemtype);
            if (container == null) {
                continue;
            }
            xHeight += container.getHeight();
        }
        // This value only reaches the page in onPageFinished, so if this method runs after the
        // page has loaded, the padding stays unchanged until the next load.
        mWebTopMargin = xHeight;

        //反序遍历
        for (int i = handledComps.size(); i > 0; i--) {
            // Second pass runs from last to first, subtracting each container's height from the
            // running total to find its top y. Example: heights [100, 50] give a total of 150; the
            // second container gets y = 100 and the first gets y = 0, so the list order runs top
            // to bottom.
            int compType = handledComps.get(i - 1);
            ViewGroup container = mIView.getComponentFragmentContainer(compType);
            if (container == null) {
                continue;
            }
            //挪动原组件容器
            ViewGroup parentCon = (ViewGroup) container.getParent();
            // The container must still have a parent at this point, because it is detached before
            // being added to the WebView and a view cannot have two parents.
            parentCon.removeView(container);
            //把组件加入到WebView里
            mWeb.addView(compType, container, mIView.getComponentView(compType));
            // The cast depends on mWeb.addView having given the container AbsoluteLayout
            // parameters, which makes it scroll with the page at a fixed y.
            AbsoluteLayout.LayoutParams params =
                    (AbsoluteLayout.LayoutParams) container.getLayoutParams();
            //减去当前组件高度得到其起始位置
            xHeight -= container.getHeight();
            params.y = xHeight;
            // Stores the computed y on the view under detail_comp_container_y so other code can
            // read its position without recomputing it.
            container.setTag(R.id.detail_comp_container_y, xHeight);
            //重新设置起始位置
            container.setLayoutParams(params);
            //显示组件
            container.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 调用前端的 generalPurpose_scrollToRecommendCallback
     *
     * @param moduleId          模块名
     * @param transmitStringRef 组件类型,为0时不带参数调用
     * @param winHeight         顶部距离
     */
    public void generalPurpose_scrollToRecommendCallback(String moduleId, int transmitStringRef,
                                                         int winHeight) {
        if (mWeb == null) {
            return;
        }
        // Posting defers the call to the UI thread. mWeb is checked again inside run because
        // onDestroyView may have nulled it before the task runs.
        mWeb.post(new Runnable() {
            @Override
            public void run() {
                if (mWeb == null) {
                    return;
                }
                String javascript = "";
                // A transmitStringRef of 0 calls the page function with no arguments. Any other
                // value sends all three values as quoted strings; for example "rec", 3 and 120
                // become ("rec","3","120").
                if (transmitStringRef == 0) {
                    javascript = String.format("javascript:window" +
                            ".generalPurpose_scrollToRecommendCallback()");
                    mWeb.loadUrl(javascript);
                } else {
                    javascript = String.format("javascript:window" +
                            ".generalPurpose_scrollToRecommendCallback" +
                            "(\"%s\",\"%s\",\"%s\")", moduleId, transmitStringRef, winHeight);
                    mWeb.loadUrl(javascript);
                }
            }
        });
    }

    /**
     * 创建并设置WebView
     */
    @Override
    public void init(Bundle savedInstanceState, View collapsedContainer) {
        // Clears whatever the root layout held, so the WebView becomes its only child.
        mBaseRootLayout.removeAllViews();
        mWeb = new ExtendedWebView(getActivityContext());
        mWeb.setEnabled(true);
        mWeb.getSettings().setJavaScriptEnabled(true);
        //允许加载混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some insecure subresources, such as
            // images, instead of blocking all of them.
            mWeb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWeb.getSettings().setBlockNetworkImage(false);
        mWeb.setVerticalScrollBarEnabled(true);
        mWeb.setHorizontalScrollBarEnabled(false);
        mWeb.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        /** 允许JS自动打开窗口**/
        mWeb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        /** 设置 Useragent**/
        mWeb.getSettings().setUserAgentString(mWeb.getSettings().getUserAgentString().concat(" " +
                "zaltevia/v4.3.0"));
        mWeb.getSettings().setSavePassword(false);
        //防止JS注入攻击，移除系统默认注入的接口
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // These three names are interfaces that older system WebViews register by themselves.
            // Removing them leaves only the bridges added by addJSBridge visible to page scripts.
            mWeb.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWeb.removeJavascriptInterface("accessibility");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWeb.removeJavascriptInterface("accessibilityTraversal");
        }
        // Skips bridge registration when the activity is already finishing.
        if (mWeb != null && getActivity() != null && !getActivity().isFinishing()) {
            addJSBridge();
        }
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (mWeb != null) {
                    //设置底部边距
                    mWeb.loadUrl("javascript:document.body.style" +
                            ".marginBottom=\"30px\"; void 0");
                    //设置顶部padding
                    mWeb.loadUrl("javascript:document.body.style" +
                            ".paddingTop=\"" + DensityUtil.pxToDp
                            (getActivityContext(), mWebTopMargin) + "px\"; void 0");
                }
                // The component view and the activity are told in that order, and the activity's
                // loading dialog is hidden both here and on a load error.
                if (mIView != null) {
                    mIView.onPageFinished();
                }
                setOnImgClickListner();
                if (mIDetailActivityInteract != null) {
                    mIDetailActivityInteract.onHideLoadingDialog();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (mIView != null) {
                    mIView.onPageStarted();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (mIDetailActivityInteract != null) {
                    mIDetailActivityInteract.onHideLoadingDialog();
                }
            }

            // Every navigation the page attempts is handed to WebViewHelper, and returning true
            // keeps the WebView itself on the current content.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebViewHelper.launcher(url).launch(getActivityContext());
                return true;
            }
        });
        //WebView显示模板
        mBaseRootLayout.addView(mWeb);
        ViewGroup.LayoutParams params = mBaseRootLayout.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mBaseRootLayout.setLayoutParams(params);
        // The cast requires mBaseRootLayout to be a FrameLayout, since addView gave the WebView
        // its parent's layout parameter type.
        FrameLayout.LayoutParams webViewParams = (FrameLayout.LayoutParams) mWeb.getLayoutParams();
        webViewParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        webViewParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mWeb.setLayoutParams(webViewParams);
        // Stops the root layout's descendants, including the WebView, from taking focus.
        mBaseRootLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        DisplayMetrics ins = new DisplayMetrics();
        if (getActivity() != null && !getActivity().isFinishing()) {
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(ins);
        }
        //滚动监听
        mWeb.setOnScrollChangeListener(new ExtendedWebView.OnScrollChangeListener() {
            @Override
            public void onScroll(int x, int y) {
                if (mIView != null) {
                    mIView.onWebViewScrollChanged(x, y);
                }
                if (mIDetailActivityInteract != null) {
                    mIDetailActivityInteract.onWebViewScrollChanged(mWeb, x, y);
                }
            }

            @Override
            public void onScrollUp() {
                if (mIDetailActivityInteract != null) {
                    mIDetailActivityInteract.onShowFloatView();
                }
            }

            @Override
            public void onScrollDown() {
                if (mIDetailActivityInteract != null) {
                    mIDetailActivityInteract.onHideFloatView();
                }
            }

            @Override
            public void onLayout() {
                if (mIView != null) {
                    mIView.onLayout();
                }
            }
        });
    }

    /**
     * Javascript 接口,(全局调)
     */
    public class BaseJSBridge {
        /**
         * Held weakly so a bridge kept by the WebView does not keep a destroyed activity in
         * memory. Every jump checks that it is still present.
         */
        private final WeakReference<FragmentActivity> mActivity;

        public BaseJSBridge(FragmentActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        /**
         * 广告关闭
         *
         * @param jsonObject json字符串
         */
        @JavascriptInterface
        public void generalPurpose_closeDetailAd(String jsonObject) {
            // A missing advertisingId gives 0 from optInt. Malformed JSON is caught and printed,
            // and no close request is sent.
            try {
                JSONObject json = new JSONObject(jsonObject);
                int advId = json.optInt("advertisingId");
                new ContentWebViewPresenter(getActivityContext()).onCloseContentAd(advId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void generalPurpose_collapsePage(String transString) {
            if (mWeb == null) {
                return;
            }
            // WebView calls @JavascriptInterface methods on a background thread, so any work on
            // views is posted to the UI thread.
            mWeb.post(new Runnable() {
                @Override
                public void run() {
                    if (mIDetailActivityInteract != null) {
                        mIDetailActivityInteract.onShowFloatView();
                    }
                }
            });

        }

        /**
         * 点击图片 回调
         *
         * @param url 图片的路径
         */
        @JavascriptInterface
        public void clickImage(final String url) {
            if (mWeb == null) {
                return;
            }
            mWeb.post(new Runnable() {
                @Override
                public void run() {
                    //判断网络链接
                    if (!NetWorkUtils.isNetConnect(mApplicationContext)) {
                        ShowToast.Short(mApplicationContext, "网络链接失败！");
                        return;
                    }
                    //处理图片点击
                    handleImageClick(url);
                }
            });
        }

        /**
         * 应用内跳转
         *
         * @param actionUrl 操作URL
         */
        @JavascriptInterface
        public void generalPurpose_appInsideJump(String actionUrl) {
            try {
                if (actionUrl != null) {
                    if (mActivity != null && mActivity.get() != null) {
                        // The presence of a positive advertisingId chooses the branch. A URL whose
                        // advertisingId reads 12 follows the advertising path; a missing, empty or
                        // 0 value follows the banner path.
                        String advertisingId = JumpManager.getSpecialKeyValueByUrl
                                (actionUrl, "advertisingId");
                        long advId = 0L;
                        if (StringUtil.isNotEmpty(advertisingId)) {
                            advId = Long.parseLong(advertisingId);
                        }
                        if (advId > 0L) {
                            //广告
                            String bookValue = JumpManager.getSpecialKeyValueByUrl(actionUrl,
                                    "bookId");
                            // Ids that are missing or empty default to 0. A non-numeric value
                            // throws NumberFormatException, which the outer catch logs, so no
                            // tracking or jump takes place.
                            Integer bookId = 0;
                            if (StringUtil.isNotEmpty(bookValue)) {
                                bookId = Integer.parseInt(bookValue);
                            }
                            String fragmentIdValue = JumpManager.getSpecialKeyValueByUrl
                                    (actionUrl, "fragmentId");
                            Long fragmentId = 0L;
                            if (StringUtil.isNotEmpty(fragmentIdValue)) {
                                fragmentId = Long.parseLong(fragmentIdValue);
                            }
                            Long programId = 0L;
                            String programIdValue = JumpManager.getSpecialKeyValueByUrl
                                    (actionUrl, "programId");
                            if (StringUtil.isNotEmpty(programIdValue)) {
                                programId = Long.parseLong(programIdValue);
                            }
                            Long albumId = 0L;
                            String albumIdvalue = JumpManager.getSpecialKeyValueByUrl
                                    (actionUrl, "albumId");
                            if (StringUtil.isNotEmpty(albumIdvalue)) {
                                albumId = Long.parseLong(albumIdvalue);
                            }
                            String historyArticleId = JumpManager.getSpecialKeyValueByUrl
                                    (actionUrl, "historyArticleId");
                            String imageTextId = JumpManager.getSpecialKeyValueByUrl(actionUrl,
                                    "imageTextId");
                            makeBannerClickBuryingPoint(bookId, fragmentId, programId, albumId,
                                    historyArticleId, imageTextId);
                            //应用内跳转
                            JumpManager.getInstance().jump((AppCompatActivity) mActivity.get(),
                                    actionUrl, "FROM_CONTENT_ADVERTISING");
                        } else {
                            // Non-advertising jumps carry the subclass's banner id, banner name
                            // and jump type.
                            String channelCode = getBannerId();
                            String banner = getBannerName();
                            String jumpPageType = getJumpType();
                            //应用内跳转
                            JumpManager.getInstance().jump((AppCompatActivity) mActivity.get(),
                                    actionUrl, channelCode, banner, jumpPageType);
                        }
                    }
                }
            } catch (Exception exception) {
                LogUtil.i("TAG", exception.getMessage());
            }
        }

        @JavascriptInterface
        public String generalPurpose_getAppHasLogin() {
            //1、查询UserService是否有用户登录信息
            //2、有登录信息：返回1
            //3、无登录信息：返回0
            return UserService.getInstance().isLoggedIn() ? "1" : "0";
        }

        @JavascriptInterface
        public String generalPurpose_getUserTokenWithoutLogin() {
            //1、查询UserService是否有用户登录信息
            //2、有登录信息：返回UserToken
            //3、无登录信息：返回null
            if (UserService.getInstance().isLoggedIn()) {
                String appointmentToken =
                        UserService.getInstance().getUserBean().getToken();
                return appointmentToken;
            } else {
                return null;
            }
        }

        @JavascriptInterface
        public String generalPurpose_getUserToken() {
            // When no user is logged in, the login screen is started through loginAndRefresh and
            // the page receives null for this call.
            if (UserService.getInstance().isLoggedIn()) {
                String toke =
                        UserService.getInstance().getUserBean().getToken();
                return toke;
            } else {
                loginAndRefresh();
                return null;
            }
        }
    }

    @Override
    public void updateFragment(Object detailShareModel, DetailMultiIntentModel model,
                               int activityNum) {
        if (mWeb == null) {
            return;
        }
        // mUrl is passed as the HTML data itself, not fetched as an address. The fixed base URL
        // gives relative links and resources a host to resolve against. All three parameters are
        // ignored; each call simply reloads the same content.
        mWeb.loadDataWithBaseURL("https://card.zaltevia.io/", mUrl, "text/html", "UTF-8", null);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // getParentFragment returns null when the fragment is not nested, which leaves mIView
        // null; every use of mIView checks for that.
        mIView = (IDetailWebCompView) getParentFragment();
        mIDetailActivityInteract = (IDetailActivityInteract) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // removeAllViews also drops the component containers moved in by addHeaderView. Setting
        // mWeb to null makes posted tasks and later bridge calls return early instead of touching
        // a destroyed WebView.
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

    /**
     * WebView移动固定距离
     *
     * @param xDistance x
     * @param yDistance y
     */
    public void scrollTo(int xDistance, int yDistance) {
        // Does nothing once the view is destroyed; otherwise it moves the WebView's own scroll
        // position.
        if (mWeb == null) {
            return;
        }
        mWeb.scrollTo(xDistance, yDistance);
    }


    /**
     * Forwards to ExtendedWebView and is ignored when no WebView exists.
     */
    public void setWebScrollEnable(boolean scrollEnable) {
        if (mWeb != null) {
            mWeb.setScrollEnable(scrollEnable);
        }
    }
}
