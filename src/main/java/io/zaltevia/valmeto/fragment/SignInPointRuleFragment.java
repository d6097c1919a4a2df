/*
 * Shows a dialog whose body is a web page of sign-in point rules, loaded from the Api.API_CARD
 * base into a web view built in onCreateView. The page reaches native code through a bridge object
 * exposed to scripts. The bridge can forward A/B test labels and hand out the user's token. The
 * token is returned only while the page's host and scheme match the API base. Tapping the dialog's
 * root view or its i_know view dismisses it.
 */
package io.zaltevia.valmeto.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import io.zaltevia.app.abtest.manager.ExperimentManager;
import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.baselibrary.view.webview.SkeletonBaseWebView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.helper.WebViewHelper;
import io.zaltevia.lib.basic.service.UserService;

import java.lang.ref.WeakReference;

public class SignInPointRuleFragment extends SkeletonBaseDialogFragment implements View.OnClickListener {

    private WebView webView;

    public SignInPointRuleFragment() {
    }

    /**
     * Port and path are ignored: only host and scheme must match, both case-insensitively. So a
     * page on the base host served over http fails when the base uses https.
     */
    private boolean isPageFromApiHost() {
        // The web view's current page, read once when the bridge is called, so the null check and
        // the parse see the same URL. Null means no page yet, so no token is given.
        String pageUrl = WebViewHelper.getPageUrl(webView);
        if (pageUrl == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri base = Uri.parse(Api.API_CARD);
        // A null base host gives false here, and a null page host makes equalsIgnoreCase false, so
        // a URL that cannot be parsed never passes.
        return base.getHost() != null
                && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getScheme() != null
                && base.getScheme().equalsIgnoreCase(page.getScheme());
    }

    private Object getJSBridge() {
        return new JSBridge((AppCompatActivity) getActivity());
    }

    /**
     * The fragment is created with no arguments, added under a fixed tag, and committed allowing
     * state loss. So it can be called after the activity saved its state, though the add may then
     * be lost on restore.
     */
    public static void launch(final AppCompatActivity activity) {
        FragmentManager     fm       = activity.getSupportFragmentManager();
        SignInPointRuleFragment dialog   = (SignInPointRuleFragment) SignInPointRuleFragment.instantiate(activity, SignInPointRuleFragment.class.getName(), null);
        fm.beginTransaction().add(dialog, "SignInPointRuleFragment").commitAllowingStateLoss();
    }

    /**
     * Scripts call these methods through the name registered in onCreateView. The activity is held
     * weakly so the bridge does not keep it reachable by itself.
     */
    public class JSBridge {
        private final WeakReference<AppCompatActivity> mActivity;

        public JSBridge(AppCompatActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @JavascriptInterface
        public void generalPurpose_abTest(String label) {
            ExperimentManager.getInstance().getExperimentToWeb(label, webView, mActivity.get());
        }

        /**
         * When signed in, returns the token. When signed out, opens the register guide and returns
         * null, so the page must ask again after login. Any page outside the API host gets null
         * before the login state is checked.
         */
        @JavascriptInterface
        public String generalPurpose_getUserToken() {
            if (!isPageFromApiHost()) {
                return null;
            }
            if (UserService.getInstance().isLoggedIn()) {
                String token = UserService.getInstance().getUserBean().getToken();
                return token;
            } else {
                if (mActivity.get() != null) {
                    loginAndReFresh();
                }
            }
            return null;
        }

        /**
         * Same host check and token as generalPurpose_getUserToken, but a signed-out user just
         * gets null and no login screen is opened.
         */
        @JavascriptInterface
        public String generalPurpose_getUserTokenWithoutLogin() {
            if (!isPageFromApiHost()) {
                return null;
            }
            if (UserService.getInstance().isLoggedIn()) {
                return UserService.getInstance().getUserBean().getToken();
            }
            return null;
        }
    }

    private void loginAndReFresh() {
        // Uses the fragment's own activity rather than the bridge's weak reference, with request
        // code 999.
        LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivity(getActivity(), 999);
    }

    @Override
    public void onClick(View view) {
        // Any click on the root view or the i_know view dismisses the dialog.
        dismissAllowingStateLoss();
    }

    @SuppressLint("JavascriptInterface")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.signin_point_rule, container, true);
        view.setOnClickListener(this);
        view.findViewById(R.id.i_know).setOnClickListener(this);

        FrameLayout ruleContent = view.findViewById(R.id.rule_content);
        webView = new SkeletonBaseWebView(getContext());
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // Scripts see the bridge as a global object under this name, for example calling
        // generalPurpose_getUserToken on it.
        webView.addJavascriptInterface(getJSBridge(), "AndroidWebView");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            // Every link is loaded in this same web view, and true tells WebView not to handle it
            // itself. An Alipay scheme link additionally opens an external activity when the
            // Alipay app is installed.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                if (url.contains("alipays://platformapi") && WebViewHelper.checkAliPayInstalled(getContext())) {
                    //获得Intent对象
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    //启动该Intent
                    startActivity(intent);
                }
                return true;
            }
        });
        // The page path is appended as plain text, so the base must end with a path separator to
        // form the intended address.
        webView.loadUrl(Api.API_CARD + "app/checkInPopupRule.html");
        ruleContent.addView(webView);
        return view;
    }
}
