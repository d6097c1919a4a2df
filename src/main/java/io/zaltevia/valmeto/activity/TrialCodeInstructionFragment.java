/*
 * Shows the trial-code instruction page as a dialog fragment holding a WebView. The WebView loads
 * ZalteviaApi.TRIALINTRO and exposes a JSBridge to the page under the name "AndroidWebView". The
 * page URL recorded in onPageStarted decides whether the bridge hands out the user's token: only
 * pages whose scheme and host match the intro URL get it. launch() adds the fragment, the close
 * and OK buttons dismiss it, and onDestroyView destroys the WebView and then releases the view
 * bindings.
 */
package io.zaltevia.valmeto.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.zaltevia.app.abtest.manager.ExperimentManager;
import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.config.ZalteviaApi;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.service.UserService;

import java.lang.ref.WeakReference;

public class TrialCodeInstructionFragment extends SkeletonBaseDialogFragment {

    @BindView(R.id.iv_close)
    public AppCompatImageView mIvClose;
    @BindView(R.id.web_instruction)
    public WebView mWebInstruction;
    private Unbinder unbinder;
    /**
     * Written by the WebViewClient on the UI thread and read by the bridge methods, which WebView
     * calls on its own background thread. The volatile makes the latest URL visible to those
     * calls.
     */
    private volatile String mPageUrl;

    /**
     * Compares only the scheme and host, ignoring case, so the path, query and port do not matter.
     * For example, the same host with a different path matches, while the same host over "http"
     * against an "https" intro URL does not. A null URL, a URL without a host, or an intro URL
     * without a host or scheme all yield false.
     */
    private static boolean isIntroOrigin(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri intro = Uri.parse(ZalteviaApi.TRIALINTRO);
        return intro.getHost() != null && intro.getHost().equalsIgnoreCase(page.getHost())
                && intro.getScheme() != null && intro.getScheme().equalsIgnoreCase(page.getScheme());
    }

    private Object getJSBridge() {
        // The activity is held only weakly by the bridge, and the cast assumes the host activity
        // is an AppCompatActivity.
        return new JSBridge((AppCompatActivity) getActivity());
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        // A cached copy is used whenever one exists, even if it is stale, and the network is used
        // only on a cache miss.
        mWebInstruction.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebInstruction.getSettings().setJavaScriptEnabled(true);
        mWebInstruction.getSettings().setDomStorageEnabled(true);
        mWebInstruction.getSettings().setDatabaseEnabled(true);
        // The database and app cache both use this same directory under the app's files dir.
        String cacheDirPath = getActivity().getFilesDir().getAbsolutePath() + "/webCache";
        mWebInstruction.getSettings().setDatabasePath(cacheDirPath);
        mWebInstruction.getSettings().setAppCachePath(cacheDirPath);
        mWebInstruction.getSettings().setAppCacheEnabled(true);
        mWebInstruction.loadUrl(ZalteviaApi.TRIALINTRO);
        mWebInstruction.addJavascriptInterface(getJSBridge(), "AndroidWebView");
        // The page sees the default user agent followed by this fixed suffix.
        mWebInstruction.getSettings().
                         setUserAgentString(mWebInstruction.getSettings().getUserAgentString().concat(" zaltevia/v5.3.2"));
        mWebInstruction.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Records the URL before the page loads, so the bridge's origin checks judge the
                // page now loading rather than the previous one.
                mPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation stays in this WebView. mPageUrl is updated in onPageStarted,
                // and true is returned because loadUrl has already been issued.
                view.loadUrl(url);
                return true;
            }
        });

    }

    public static void launch(BaseActivity baseActivity) {
        FragmentManager fm = baseActivity.getSupportFragmentManager();
        Bundle bundle = new Bundle();
        // The fragment is created with an empty argument bundle.
        TrialCodeInstructionFragment dialogFragment = (TrialCodeInstructionFragment) Fragment.instantiate(baseActivity, TrialCodeInstructionFragment.class.getName(), bundle);
        // It is added with a tag and no container. Allowing state loss means this does not throw
        // after the activity has saved its state, but the add may then be lost on restore.
        fm.beginTransaction().add(dialogFragment, "TrialCodeInstructionFragment").commitAllowingStateLoss();
    }

    private void loginAndReFresh() {
        // Opens the register guide screen and passes the request code 999 to the login provider.
        LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivity(getActivity(), 999);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trial_code_instruction, container, false);
        // Binding must come before initWebView, because initWebView uses mWebInstruction, which
        // this call fills in.
        unbinder = ButterKnife.bind(this, view);
        initWebView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is destroyed before unbind, because unbind sets mWebInstruction to null.
        if (null != mWebInstruction) {
            mWebInstruction.destroy();
        }
        if (null != unbinder) {
            unbinder.unbind();
        }
    }

    /**
     * An inner class, so it reads the fragment's mPageUrl and mWebInstruction directly. Only the
     * activity is held through a weak reference.
     */
    public class JSBridge {
        private final WeakReference<AppCompatActivity> mActivity;

        public JSBridge(AppCompatActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @JavascriptInterface
        public void generalPurpose_abTest(String scene) {
            // The activity may already be gone, in which case null is passed along.
            ExperimentManager.getInstance().getExperimentToWeb(scene, mWebInstruction, mActivity.get());
        }


        @JavascriptInterface
        public String generalPurpose_getUserToken() {
            // If the current page is not on the intro origin, the call returns null without any
            // login prompt.
            if (!isIntroOrigin(mPageUrl)) {
                return null;
            }
            if (UserService.getInstance().isLoggedIn()) {
                String token = UserService.getInstance().getUserBean().getToken();
                // Only a fixed message is logged, never the token value.
                LogUtil.e("TOKEN requested");
                return token;
            } else {
                // When the user is not logged in and the activity is still alive, the login flow
                // starts and null is returned, so the page has to ask again after login.
                if (mActivity.get() != null) {
                    loginAndReFresh();
                }
            }
            return null;
        }

        @JavascriptInterface
        public String generalPurpose_getUserTokenWithoutLogin() {
            // Unlike generalPurpose_getUserToken, this never starts the login flow. It returns
            // null on any other origin or when the user is logged out.
            if (isIntroOrigin(mPageUrl) && UserService.getInstance().isLoggedIn()) {
                return UserService.getInstance().getUserBean().getToken();
            }
            return null;
        }

    }


    @OnClick({R.id.iv_close, R.id.btn_ok})
    public void onclick() {
        // The dismiss also allows state loss, so a tap that arrives after state is saved does not
        // throw.
        this.dismissAllowingStateLoss();
    }
}
