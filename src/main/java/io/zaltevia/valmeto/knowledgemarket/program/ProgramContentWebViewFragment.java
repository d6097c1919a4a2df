/*
 * Shows a program's HTML content in a WebView placed inside the injected mFrameLayout. The
 * presenter calls showContent, which keeps the album id and passes the HTML to loadHtml; each call
 * throws away the previous WebView and builds a new one. When a page finishes loading, script pads
 * the body's bottom and attaches click handlers to every img. Those handlers call back into
 * ImageClickInterface through the onImgClickListner bridge to open the picture viewer.
 * onCreateView must run before showContent because it binds mFrameLayout, and onDestroyView
 * releases the WebView.
 */
package io.zaltevia.valmeto.knowledgemarket.program;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.zaltevia.baselibrary.utils.NetworkUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.base.SkeletonBaseFragment;
import io.zaltevia.valmeto.utils.DensityUtil;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.valmeto.utils.WebViewUtil;
import io.zaltevia.valmeto.viewpicture.ViewPictureFragment;

public class ProgramContentWebViewFragment extends SkeletonBaseFragment implements ContentPresenter {
    private static final int PAGE_TYPE = 6;
    /**
     * Filled from the albumId given to showContent, and passed on to ViewPictureFragment when an
     * image is opened.
     */
    private long programId;
    @InjectView(R.id.framelayout)
    LinearLayout mFrameLayout;
    private String htmlContent;
    private WebView webView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_program_content_webview,
                container, false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }


    /**
     * Builds a fresh WebView for every load instead of reusing one. The old one is detached from
     * the container and destroyed first, so two never stay alive together. type only picks the top
     * padding: 1 gives 15dp, anything else gives 10dp.
     */
    private void loadHtml(String html, int type) {
        mFrameLayout.removeAllViews();
        if (webView != null) {
            webView.destroy();
        }
        mFrameLayout.setPadding(0, DensityUtil.dpToPx(getSafeContext(), type == 1? 15 : 10), 0, 0);
        webView = new WebView(getSafeContext());
        webView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(0);
        }
        webView.getSettings().setBlockNetworkImage(false);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // With a null base URL the document loads as about:blank, so only absolute URLs inside
        // html resolve.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        // The same load is also handed to VdsAgent when isRightClass matches the WebView's
        // loadDataWithBaseURL signature. The two loadUrl steps further down follow the same
        // pattern.
        if (VdsAgent.isRightClass("com/tencent/smtt/sdk/WebView", "loadDataWithBaseURL",
                "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
                "com/tencent/smtt/sdk/WebView")) {
            VdsAgent.loadDataWithBaseURL((View) webView, null, html, "text/html", "UTF-8", null);
        }
        // This bridge name must match window.onImgClickListner in injectImageClickScript exactly,
        // spelling included, or image taps reach nothing.
        webView.addJavascriptInterface(new ImageClickInterface(), "onImgClickListner");

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                WebViewUtil.parseUrl(url).launch(getSafeContext());
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                //设置页面下边距
                ProgramContentWebViewFragment.this.webView.loadUrl("javascript:document.body.style.marginBottom=\"" + "54px" + "\"; " +
                        "void 0");
                if (VdsAgent.isRightClass("com/tencent/smtt/sdk/WebView", "loadUrl", "(Ljava/lang/String;)V",
                        "com/tencent/smtt/sdk/WebView")) {
                    VdsAgent.loadUrl((View) ProgramContentWebViewFragment.this.webView,
                            "javascript:document.body.style.marginBottom=\"" + "54px" + "\"; " +
                            "void 0");
                }
                // Handlers are attached here, after the load, because the img elements must
                // already be in the document; images added later get no handler.
                injectImageClickScript();
            }
        });

        mFrameLayout.addView(webView);
        mFrameLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

    }


    private void injectImageClickScript() {//javascript脚本--为img添加点击监听
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{    " +
                "objs[i].onclick=function()      " +
                "{          " +
                "window.onImgClickListner.clickImage(this.src);      " +
                "}  " +
                "}" +
                "})()");
        if (VdsAgent.isRightClass("com/tencent/smtt/sdk/WebView", "loadUrl", "(Ljava/lang/String;)V",
                "com/tencent/smtt/sdk/WebView")) {
            VdsAgent.loadUrl((View) webView, "javascript:(function(){" +
                    "var objs = document.getElementsByTagName(\"img\"); " +
                    "for(var i=0;i<objs.length;i++)  " +
                    "{    " +
                    "objs[i].onclick=function()      " +
                    "{          " +
                    "window.onImgClickListner.clickImage(this.src);      " +
                    "}  " +
                    "}" +
                    "})()");
        }
    }


    /**
     * Methods here run on the WebView's JavaScript bridge thread, not the UI thread, so clickImage
     * posts its work to webView before touching any views.
     */
    public class ImageClickInterface {
        @JavascriptInterface
        public void clickImage(final String src) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Opens the viewer only when the WebView's last hit test landed on an image;
                    // with no network connection, a toast is shown instead.
                    if (webView.getHitTestResult().getType() ==  WebView.HitTestResult.IMAGE_TYPE) {
                        if(NetworkUtils.isConnected(getSafeContext())){
                            ViewPictureFragment.show(getActivity(),src, programId);
                        }else {
                            ToastUtils.show(getSafeContext(), "网络链接失败！");
                        }

                    }
                }
            });
        }
    }

    /**
     * style becomes loadHtml's type. Calling this before onCreateView would reach a null
     * mFrameLayout.
     */
    @Override
    public void showContent(String htmlContent, long albumId, int style) {
        this.programId = albumId;
        loadHtml(htmlContent, style);
    }

    @Override
    public void onDestroyView() {
        // The WebView is detached and destroyed before super runs. The field is then cleared so a
        // later loadHtml does not destroy it a second time.
        if (webView != null) {
            mFrameLayout.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
