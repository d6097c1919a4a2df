/*
 * Shows the body of a content detail inside an ObservableWebView that is built in code and placed
 * in the injected container. The host activity must implement FragmentCallbacks. It calls
 * loadContent once the view exists. That call stores the ContentDetailModel and, unless told to
 * skip, builds the WebView, loads the HTML with an optional native header over a top spacer, and
 * reports read counts for related ad items. Scroll and pull events from the WebView are relayed to
 * the activity through the callbacks. Page scripts reach the app through JsBridge to open images,
 * follow in-app jumps, close ads and collapse the page, while ContentAdHelper sends the matching
 * network requests in the background.
 */
package io.zaltevia.valmeto.contentactivty;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;

import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.baselibrary.api.BaseResponseModel;
import io.zaltevia.baselibrary.utils.LogUtils;
import io.zaltevia.baselibrary.utils.NetworkUtils;
import io.zaltevia.baselibrary.utils.StringUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.ContentDetailModel;
import io.zaltevia.valmeto.api.JumpModel;
import io.zaltevia.valmeto.base.SkeletonBaseFragment;
import io.zaltevia.valmeto.growingIO.GrowingIOTracker;
import io.zaltevia.valmeto.service.UserService;
import io.zaltevia.valmeto.utils.DensityUtil;
import io.zaltevia.valmeto.utils.JumpManager;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.valmeto.utils.WebViewUtil;
import io.zaltevia.valmeto.view.ObservableWebView;
import io.zaltevia.valmeto.viewpicture.ViewPictureFragment;
import io.valmeto.sdk.ubt.collect.UbtCollector;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内容详情的正文部分
 */
public class ContentWebViewFragment extends SkeletonBaseFragment{

    private static final String TAG = "ContentWebViewFragment:";

    /**
     * Container the WebView is added to. It is bound by the injector in onCreateView and set back
     * to null by ButterKnife.reset in onDestroyView.
     */
    @InjectView(R.id.framelayout)
    LinearLayout mFrameLayout;
    //采用X5内核的WebView
    private ObservableWebView webView;
    /**
     * Host activity as cast in onAttach; every relay checks it for null before calling it.
     */
    private FragmentCallbacks callback;
    /**
     * Copied from the current content in loadContent and passed to the picture viewer when an
     * image is tapped.
     */
    private long fragmentId;
    private ContentDetailModel contentDetail;
    /**
     * HTML that is actually loaded: the chosen body, with a spacer div prepended when a header
     * view is shown.
     */
    private String htmlContent;
    /**
     * Native view moved from its parent into the WebView so that it sits over the spacer and
     * scrolls with the page; when null, no spacer is added.
     */
    private View headerView;
    /**
     * Height of the spacer in dp; setupWebView converts it to pixels.
     */
    private int marginTop;
    /**
     * Sent to the activity along with each scroll delta; while it is 0, scroll deltas are not
     * forwarded at all.
     */
    private int contentHeight;

    /**
     * 与Activity交互的接口
     */
    public interface FragmentCallbacks {
        void onScrolled(int deltaX, int deltaY, int contentHeight);

        void onPullDownAtTop();//滚动到了顶部

        void onPullUpWhileDisabled();//滚动期间不能滚动到底部

        void onPullUpAtBottom();//滚动到了底部

        void onCollapse();//使Activity的收缩
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement FragmentCallbacks, otherwise this cast throws
        // ClassCastException during attach.
        callback = (FragmentCallbacks) context;
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_content_webview, container, false);
        // Fills mFrameLayout. loadContent must not run before this, because setupWebView adds the
        // WebView to that container.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mFrameLayout first. The WebView is then stopped, its history cleared, its child
        // views (including any moved header) removed, and it is destroyed.
        ButterKnife.reset(this);
        if (webView != null) {
            webView.stopLoading();// 停止加载
            webView.clearHistory();// 清除历史记录
            webView.removeAllViews();
            webView.destroy();
        }
    }

    private void setupWebView() {
        // Prefers articleContent; when that is null or empty, falls back to content.
        htmlContent = TextUtils.isEmpty(contentDetail.articleContent) ? contentDetail.content : contentDetail.articleContent;

        // Drops any WebView from an earlier loadContent, so repeated loads leave a single view in
        // the container.
        mFrameLayout.removeAllViews();

        webView = new ObservableWebView(getHostActivity());
        // Starts with its own scrolling turned off; the host turns it on later through
        // setScrollEnable.
        webView.setScrollEnable(false);
        webView.setEnabled(false);
        // 设置支持Javascript
        webView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 5.0以上开启混合模式
            // The page, which has the bridge, is loaded with the card host as its base, so on https
            // this keeps plain-http scripts out of it; plain-http images still show.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); // 5.0新特性
        }
        webView.getSettings().setBlockNetworkImage(false);

        // 滚动条设置
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // set javascript can open windows automatically
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Appends an app token to the default user agent string that page requests send.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString().concat(" zaltevia/v3.9.58"));
        // 加载数据
        if (headerView == null) {
            webView.loadDataWithBaseURL(Api.API_CARD, htmlContent, "text/html", "UTF-8", null);
        } else {
            // The empty div reserves room for the header. For example, marginTop 56 converted on a
            // screen of density 3 gives a 168px spacer above the body.
            htmlContent = "<div style=\"margin-top: " + DensityUtil.dpToPx(getHostActivity(), marginTop) + "px;\"></div>\n" + htmlContent;
            webView.loadDataWithBaseURL(Api.API_CARD, htmlContent, "text/html", "UTF-8", null);
            ((ViewGroup) headerView.getParent()).removeView(headerView);
            // The header must leave its old parent first, since a view can have only one parent.
            // Once added to the WebView, it overlays the spacer and scrolls with the content.
            webView.addView(headerView);
        }
        // Exposes JsBridge to page scripts as window.AndroidWebView; the image script injected
        // after load calls clickImage on it.
        webView.addJavascriptInterface(new JsBridge(this.getActivity()), "AndroidWebView");
        webView.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String url) {
                // Every navigation the page starts is handed to WebViewUtil, and returning true
                // keeps the WebView itself on the loaded HTML.
                WebViewUtil.launcherFor(url).launch(getHostActivity());
                return true;
            }

            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView view, String s) {
                // Adds a 30px bottom margin to the body. The trailing void 0 makes the javascript:
                // URL evaluate to undefined, so the page is not replaced by the result.
                webView.loadUrl("javascript:document.body.style.marginBottom=\"30px\"; void 0");
                // Image handlers can only be attached once the img elements are in the document,
                // which is why this runs after the page has finished.
                injectImageClickScript();
            }
        });
        mFrameLayout.addView(webView);
        // The cast holds because mFrameLayout is a LinearLayout, so addView gave the WebView
        // LinearLayout.LayoutParams; the WebView then fills the container.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        webView.setLayoutParams(layoutParams);
        mFrameLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        webView.setOnScrollChangeListener(new ObservableWebView.OnScrollChangeListener() {
            @Override
            public void onPullDownAtTop() {
                if (callback != null) callback.onPullDownAtTop();
            }

            @Override
            public void onPullDownWhileDisabled() {
                // A pull down while scrolling is disabled is reported to the activity the same way
                // as a pull at the top.
                if (callback != null) callback.onPullDownAtTop();
            }

            @Override
            public void onPullUpWhileDisabled() {
                if (callback != null) callback.onPullUpWhileDisabled();
            }

            @Override
            public void onScrolled(int deltaX, int deltaY) {
                // Nothing is forwarded until loadContent has supplied a non-zero contentHeight.
                if (contentHeight != 0 && callback != null) callback.onScrolled(deltaX, deltaY, contentHeight);
            }

            @Override
            public void onPullUpAtBottom() {
                if (callback != null) callback.onPullUpAtBottom();
            }

            @Override
            public void onPullDown() {
                // A plain pull down asks the activity to collapse, as generalPurpose_collapsePage
                // does from the page.
                if (callback != null) callback.onCollapse();
            }
        });
    }

    /**
     * 设置WebView是否可以滚动
     */
    public void setScrollEnable(boolean enable) {
        // Ignored when no WebView has been built yet.
        if (webView != null) {
            webView.setScrollEnable(enable);
        }
    }

    public boolean getScrollEnable() {
        // Unlike setScrollEnable, this expects loadContent to have built the WebView already.
        return webView.getScrollEnable();
    }

    /**
     * 通知页面滚动到推荐位置，value为0时不带参数
     */
    public void scrollToRecommend(final String key, final int value) {
        // Posted so the script runs on the WebView's thread, whichever thread called this.
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (value == 0) {
                    webView.loadUrl("javascript:window.generalPurpose_scrollToRecommendCallback()");
                } else {
                    // Both arguments go in as quoted strings; for example, key "a" and value 5
                    // give generalPurpose_scrollToRecommendCallback("a","5").
                    String script = String.format("javascript:window.generalPurpose_scrollToRecommendCallback(\"%s\",\"%s\")",
                            key, Integer.valueOf(value));
                    webView.loadUrl(script);
                }
            }
        });
    }

    private class JsBridge {
        /**
         * Weak, so the bridge held by the WebView does not keep the activity alive; get() may
         * return null once the activity is gone.
         */
        private final WeakReference<FragmentActivity> activityRef;

        public JsBridge(FragmentActivity activity) {
            activityRef = new WeakReference<FragmentActivity>(activity);
        }

        @JavascriptInterface
        public void clickImage(final String imageUrl) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // When offline, only a toast is shown and the viewer is not opened.
                    if (!NetworkUtils.isNetworkConnected(getHostActivity())) {
                        ToastUtils.show(getHostActivity(), "网络链接失败！");
                    } else {
                        // Passes the tapped image URL with the current content's ids and title.
                        // contentDetail is set by loadContent before the WebView is built, so it
                        // is present here.
                        ViewPictureFragment.launch(getActivity(), imageUrl, null, fragmentId
                                , contentDetail.resourceId, contentDetail.albumId, contentDetail.programId
                                , contentDetail.bookId,
                                StringUtils.parseResourceId(contentDetail.resourceId), 0, contentDetail.title);
                    }
                }
            });
        }

        /**
         * 内容页相关资源点击阅读
         */
        @JavascriptInterface
        public void generalPurpose_appInsideJump(String jsonData) {
            try {

                Gson gson = new Gson();
                // Malformed JSON ends in the catch below and is only logged; nothing happens
                // unless op is "jump".
                JumpModel model = gson.fromJson(jsonData, JumpModel.class);
                if (model != null && model.op.equals("jump")) {
                    // The ad path needs a positive advertisingId and loaded content. Anything
                    // else, for example advertisingId 0, takes the related-book jump below.
                    if (model.advertisingId > 0 && contentDetail != null) {
                        if (jsonData != null) {
                            //1.统计数据拼装
                            Integer bookId = null;
                            Long fragmentId = null;
                            Long programId = null;
                            Long albumId = null;
                            Long bookId2 = null;
                            Long fragmentId2 = null;
                            Long programId2 = null;
                            String programIdentifier2 = null;
                            Long albumId2 = null;
                            if (model != null) {
                                bookId = model.bookId;
                                fragmentId = model.fragmentId;
                                programId = model.programId;
                                albumId = model.albumId;
                            }
                            // The event pairs the ids carried by the tapped link with those of the
                            // article being read.
                            bookId2 = contentDetail.bookId;
                            fragmentId2 = contentDetail.fragmentId;
                            programId2 = contentDetail.programId;
                            programIdentifier2 = contentDetail.resourceId;
                            albumId2 = contentDetail.albumId;
                            // Sends the literal "9", the link's history article id, the literal
                            // "1", the link's book, fragment, program and album ids, its image
                            // text id, then the current content's ids and resource identifier.
                            UbtCollector.track("9", StringUtils.safeString(model.historyArticleId), StringUtils.safeString("1"),
                                    StringUtils.valueOf(bookId), StringUtils.valueOf(fragmentId), StringUtils.valueOf(programId), StringUtils.valueOf(albumId),
                                    StringUtils.safeString(model.imageTextId), StringUtils.valueOf(bookId2), StringUtils.valueOf(fragmentId2),
                                    StringUtils.valueOf(programId2), programIdentifier2, StringUtils.valueOf(albumId2));
                            GrowingIOTracker.trackContentAd(contentDetail.title, contentDetail.bookId, contentDetail.fragmentId);
                            // Jumps with the ad source tag, only after both tracking calls.
                            JumpManager.getInstance().jump(activityRef.get(), model.view, model, "FROM_CONTENT_ADVERTISING");
                        }
                    } else {
                        JumpManager.getInstance().jump(activityRef.get(), model.view, model, "FROM_CONTENT_WEB_RELATION_BOOK");
                    }
                }
            } catch (Exception ex) {
                // Only the message is logged; the page gets no result back.
                LogUtils.log(TAG, ex.getMessage());
            }
        }

        /**
         * 关闭详情页广告
         */
        @JavascriptInterface
        public void generalPurpose_closeDetailAd(String jsonData) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                // optInt yields 0 when advertisingId is missing or not a number, and that 0 is
                // still sent; malformed JSON stops before any request.
                new ContentAdHelper(getHostActivity()).closeAd(jsonObject.optInt("advertisingId"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 将页面缩起
         */
        @JavascriptInterface
        public void generalPurpose_collapsePage(String jsonData) {
            // jsonData is not read; the collapse request is posted and relayed to the activity if
            // one is attached.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.onCollapse();
                }
            });

        }
    }

    /**
     * 大小图点击js
     */
    private void injectImageClickScript() {
        // Gives each img an onclick that walks up its parent chain. If any ancestor is an a
        // element, the click is left to the link; otherwise the image src goes to clickImage. The
        // inner function taking i gives each handler its own index.
        webView.loadUrl("javascript:(function() { " +
                "function dir(elem, dir) { " +
                "var matched = []; " +
                "var cur = elem[dir]; " +
                "while ( cur && cur != document ) { " +
                "if ( cur.nodeType == 1 ) matched.push( cur ); " +
                "cur = cur[dir]; " +
                "} " +
                "return matched; " +
                "} " +
                "var img = document.getElementsByTagName('img'); " +
                "for (var i = 0; i < img.length; i++) { " +
                "var param = {}; " +
                "img[i].onclick = (function(i) { " +
                "return function() { " +
                "var obj = dir(img[i], 'parentNode'); " +
                "for(var j = 0; j < obj.length; j++) { " +
                "if(obj[j].tagName.toLocaleLowerCase() === 'a') { " +
                "return " +
                "} " +
                "} " +
                "window.AndroidWebView.clickImage(this.src); " +
                "} " +

                "})(i); " +
                "} " +
                "})()");
    }

    /**
     * 设置数据
     */
    public void loadContent(ContentDetailModel contentDetail, boolean skipLoad, View headerView, int marginTop, int contentHeight) {
        // set data
        fragmentId = contentDetail.fragmentId;
        // fragmentId and contentDetail are replaced even when skipLoad is true, so later image
        // taps and ad jumps use this content while the existing page stays.
        this.contentDetail = contentDetail;
        if (!skipLoad) {
            // set view
            this.headerView = headerView;
            this.marginTop = marginTop;
            this.contentHeight = contentHeight;
            // Needs onCreateView to have run, since it adds the new WebView to mFrameLayout.
            setupWebView();
            //添加原生广告阅读量
            if (this.contentDetail.type != 1 && this.contentDetail.otherContents != null && this.contentDetail.otherContents.size() != 0) {
                // Runs only when the main content is not of type 1. Each related item of type 1
                // gets one read-count request, so three such items send three requests.
                for (int i = 0; i < this.contentDetail.otherContents.size(); i++) {
                    if (this.contentDetail.otherContents.get(i).type == 1) {
                        new ContentAdHelper(getHostActivity()).addReadCount(this.contentDetail.otherContents.get(i).fragmentId);
                    }
                }
            }
        }
    }

    /**
     * Fire-and-forget requests: each call builds a chain that runs the API call on the io
     * scheduler and discards both result and error.
     */
    private static class ContentAdHelper {
        private Context context;

        private ContentAdHelper(Context context) {
            this.context = context;
        }

        private void closeAd(final int advertisingId) {
            // just(1) only gives flatMap a value, so the API call is created on the io scheduler;
            // the 1 itself is ignored.
            Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, ObservableSource<Object>>() {
                @Override
                public ObservableSource<Object> apply(Integer ignore) throws Exception {
                    return AppJavaApi.closeContentAd(context, advertisingId);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
        }

        private void addReadCount(final long articleId) {
            Observable.just(1)
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<Integer, ObservableSource<BaseResponseModel>>() {
                        @Override
                        public ObservableSource<BaseResponseModel> apply(Integer ignore) throws Exception {
                            // The current user's token is read when the request is built, on the
                            // io thread.
                            return AppApi.addArticleReadCount(context, UserService.getInstance().getUserBean().getToken(), articleId);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResponseModel>() {
                                   @Override
                                   public void accept(BaseResponseModel responseModel) throws Exception {
                                       // Both the result and error handlers are empty, so neither
                                       // success nor failure changes any state.
                                       onResult(responseModel);
                                   }

                                   private void onResult(BaseResponseModel responseModel) throws Exception {

                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable e) throws Exception {
                                       onError(e);
                                   }

                                   private void onError(Throwable e) throws Exception {

                                   }
                               }
                    );
        }
    }

    /**
     * 新建一个内容正文的Fragment
     */
    public static ContentWebViewFragment newInstance() {
        // Takes no arguments; all data arrives later through loadContent.
        ContentWebViewFragment fragment = new ContentWebViewFragment();
        return fragment;
    }
}
