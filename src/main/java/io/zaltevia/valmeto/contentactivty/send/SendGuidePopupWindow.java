/*
 * Shows a full-screen popup whose body is a web page of rules, loaded once from Api.API_CARD plus
 * GUIDE_RULES_URL. The constructor inflates the layout, binds the views into the public fields,
 * configures the window, starts the page load and wires both buttons. The constructor must get a
 * SkeletonBaseActivity as its context. show() only dims that activity's window to 0.45 alpha;
 * putting the popup on screen is left to the caller through PopupWindow's own show methods. Every
 * dismissal through dismiss() sets the alpha back to 1.
 */
package io.zaltevia.valmeto.contentactivty.send;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;

public class SendGuidePopupWindow extends PopupWindow {

    /**
     * Relative path; loadData prepends Api.API_CARD to build the address the WebView opens.
     */
    public static final String GUIDE_RULES_URL = "requirement/vipInterest/rule.html";  // 活动规则 h5 地址

    @BindView(R.id.popup_window_send_guide_iv_close)
    public AppCompatImageView mIvClose;

    @BindView(R.id.popup_window_send_guide_tv_know)
    public AppCompatTextView mTvKnow;

    @BindView(R.id.popup_window_send_guide_wv_des)
    public com.tencent.smtt.sdk.WebView mWvDes;

    @BindView(R.id.popup_window_send_guide_rl_all_layout)
    public RelativeLayout mRlAllLayout;

    /**
     * Handle from ButterKnife.bind; calling unbind() on it sets the four bound view fields back to
     * null.
     */
    private Unbinder     unbinder;
    private View         mPopupView;
    /**
     * Host activity whose window alpha show() and dismiss() change.
     */
    private SkeletonBaseActivity mActivity;


    public SendGuidePopupWindow(Context context) {
        this(context, null);
    }

    public SendGuidePopupWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: the layout must be inflated and bound before setPopupWindow, loadData and
     * setClickListener run, since all three read mPopupView or the bound fields.
     */
    public SendGuidePopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Throws ClassCastException if the context is not a SkeletonBaseActivity.
        mActivity = (SkeletonBaseActivity)context;
        mPopupView = LayoutInflater.from(context).inflate(R.layout.popup_window_send_guide, null);

        unbinder = ButterKnife.bind(this, mPopupView);

        setPopupWindow();
        loadData();
        setClickListener();
    }

    private void loadData() {

        // Both overrides only call super, so page loading keeps the default behaviour.
        mWvDes.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient() {

            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String url) {
                super.onPageFinished(webView, url);

            }

            @Override
            public void onPageStarted(com.tencent.smtt.sdk.WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
            }
        });

        mWvDes.getSettings().setBuiltInZoomControls(false);
        mWvDes.getSettings().setJavaScriptEnabled(true);
        mWvDes.getSettings().setBlockNetworkImage(true);
        mWvDes.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWvDes.getSettings().setAllowFileAccess(true);
        mWvDes.getSettings().setAppCacheEnabled(true);
        mWvDes.getSettings().setSaveFormData(false);
        mWvDes.getSettings().setLoadsImagesAutomatically(true);
        mWvDes.getSettings().setSupportZoom(false);
        // Text is drawn at 140 percent of the default size.
        mWvDes.getSettings().setTextZoom(140);
        mWvDes.getSettings().setSavePassword(false);

        // Removes JavaScript interfaces that some platform WebViews add under these names, so
        // scripts in the loaded page cannot call them.
        mWvDes.removeJavascriptInterface("searchBoxJavaBridge_");

        mWvDes.removeJavascriptInterface("accessibility");
        mWvDes.removeJavascriptInterface("accessibilityTraversal");

        mWvDes.loadUrl(Api.API_CARD + GUIDE_RULES_URL);
    }

    private void setClickListener() {

        // Both the close icon and the "know" text go through the overridden dismiss(), so the host
        // window's brightness is restored either way.
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

        mTvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });
    }

    private void setPopupWindow() {

        setContentView(mPopupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // An empty background drawable gives the popup a non-null background, which older platform
        // versions need before outside touches and the back key dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.select_photo_popup_animation);
    }

    /**
     * 背景变透明
     *
     * @param alpha
     */
    public void backgroundAlpha(float alpha, Activity activity) {
        // Changes the alpha of the whole activity window, from 0 (fully transparent) to 1
        // (opaque).
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Button taps and the popup's own outside-touch and back-key dismissals all come through here.
     * The alpha reset runs through runOnUiThread, which runs it at once on the main thread and
     * posts it otherwise.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        // 背景恢复
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                backgroundAlpha(1f, mActivity);
            }
        });
    }

    /**
     * Dims only; it does not place the popup on screen.
     */
    public void show() {

        // 背景变灰
        backgroundAlpha(0.45f, mActivity);
    }
}
