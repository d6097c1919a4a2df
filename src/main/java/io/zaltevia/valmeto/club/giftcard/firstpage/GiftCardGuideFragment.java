/*
 * Shows a web page from the URL argument inside a dialog fragment and gives that page a JavaScript
 * bridge named AndroidWebView. launch stores the URL in the arguments and shows the fragment.
 * onCreateView binds the views through ButterKnife and then runs initView, which dismisses at once
 * when the URL is null or empty and otherwise configures and loads the WebView. The bridge lets
 * the page read the login token, start registration when no user is logged in, and request A/B
 * experiment data. Tapping root_layout or the bottom button dismisses the dialog; the card view's
 * handler does nothing.
 */
package io.zaltevia.valmeto.club.giftcard.firstpage;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.zaltevia.app.abtest.manager.ExperimentManager;
import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.service.UserService;

import java.lang.ref.WeakReference;

public class GiftCardGuideFragment extends SkeletonBaseDialogFragment {
    /**
     * Argument key under which launch stores, and initView reads, the page URL.
     */
    public static final String URL = "url";
    @BindView(R.id.wv_web)
    public WebView mWvWeb;
    @BindView(R.id.btn_bottom)
    public AppCompatTextView mBtnBottom;
    private Unbinder unbinder;

    @OnClick(R.id.cv_card)
    public void onClickCardBg(){
    }

    @OnClick(R.id.root_layout)
    public void onClickCancel(){
        dismissAllowingStateLoss();
    }

    /**
     * Creates a new bridge tied to the host activity; the cast throws ClassCastException if the
     * host is not an AppCompatActivity.
     */
    private Object getJSBridge() {
        return new JSBridge((AppCompatActivity) getActivity());
    }

    public class JSBridge {
        private final WeakReference<AppCompatActivity> mActivity;

        public JSBridge(AppCompatActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        /**
         * Returns the logged-in user's token. With no login it starts the registration flow
         * (request code 999) when the activity still exists and returns null to the page either
         * way.
         */
        @JavascriptInterface
        public String generalPurpose_getUserToken() {
            if (UserService.getInstance().isLoggedIn()) {
                String token = UserService.getInstance().getUserBean().getToken();
                return token;
            } else {
                //登录
                if (mActivity.get() != null) {
                    loginAndReFresh();
                }
                return null;
            }
        }

        /**
         * Same token lookup, but it never starts a login and just returns null when logged out.
         */
        @JavascriptInterface
        public String generalPurpose_getUserTokenWithoutLogin() {
            if (UserService.getInstance().isLoggedIn()) {
                String token = UserService.getInstance().getUserBean().getToken();
                return token;
            } else {
                return null;
            }
        }

        /**
         * Passes the page's experiment names, this WebView and the host activity (possibly null)
         * to ExperimentManager.
         */
        @JavascriptInterface
        public void generalPurpose_abTest(String experimentNames) {
            ExperimentManager.getInstance().getExperimentToWeb(experimentNames, mWvWeb, mActivity.get());
        }
    }

    @SuppressLint("JavascriptInterface")
    private void initView() {
        // getArguments() must be non-null, which launch guarantees; an empty or missing URL closes
        // the dialog before any WebView setup.
        String url = getArguments().getString(URL);
        if(StringUtil.isNullOrEmpty(url)){
            dismissAllowingStateLoss();
            return;
        }
        WebSettings set = mWvWeb.getSettings();
        set.setJavaScriptEnabled(true);
        set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        set.setUseWideViewPort(true);
        set.setLoadWithOverviewMode(true);
        mWvWeb.setVerticalScrollBarEnabled(true);
        mWvWeb.setHorizontalScrollBarEnabled(false);
        mWvWeb.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
        mWvWeb.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWvWeb.getSettings().setDomStorageEnabled(true);
        mWvWeb.getSettings().setBlockNetworkImage(false);
        //重置webview中的userAgent的值
        String userAgent = mWvWeb.getSettings().getUserAgentString();
        // The page can recognise the app by this suffix on the user agent.
        userAgent = userAgent.concat(" zaltevia/v5.3.2");
        mWvWeb.getSettings().setUserAgentString(userAgent);

        //禁止保存密码
        mWvWeb.getSettings().setSavePassword(false);
        mWvWeb.removeJavascriptInterface("searchBoxJavaBridge_");
        mWvWeb.removeJavascriptInterface("accessibility");
        mWvWeb.removeJavascriptInterface("accessibilityTraversal");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 允许 https 页面加载 http 资源
            mWvWeb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWvWeb.loadUrl(url);
        //js交互
        mWvWeb.addJavascriptInterface(getJSBridge(), "AndroidWebView");
        mBtnBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }
    /**
     * Shows the dialog with the tag "GiftCardGuideFragment" through the activity's support
     * fragment manager.
     */
    public static void launch(FragmentActivity activity,String url) {
        GiftCardGuideFragment fragment=new GiftCardGuideFragment();
        Bundle bundle=new Bundle();
        bundle.putString(URL,url);
        fragment.setArguments(bundle);
        fragment.show(activity.getSupportFragmentManager(), "GiftCardGuideFragment");
    }

    private void loginAndReFresh() {
        LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivity(getActivity(), 999);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not taken from the
        // container; binding must come before initView because initView uses the bound views.
        View view = inflater.inflate(R.layout.layout_gift_card_first_page_guide, null);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guarded so unbind is skipped if the view was never bound.
        if(unbinder!=null) unbinder.unbind();
    }
}
