/*
 * Shows a dialog that loads the page at the URL argument in a WebView, under a title and with an
 * optional OK button. A static launch call puts the title, URL and, in one variant, the button
 * text into the argument bundle and adds the fragment with a commit that allows state loss.
 * onCreateView binds the views, fills them from those arguments and then configures and loads the
 * WebView. Page script reaches the app through the JSBridge object registered as "AndroidWebView":
 * it can read the logged-in user's token, open the register guide when nobody is logged in, or
 * pass experiment IDs to ExperimentManager.
 */
package io.zaltevia.valmeto.fragment;

import android.annotation.SuppressLint;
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.zaltevia.app.abtest.manager.ExperimentManager;
import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.sensorpop.utils.SendEventUtils;
import io.zaltevia.lib.basic.service.UserService;

import java.lang.ref.WeakReference;

public class WebViewDialogFragment extends SkeletonBaseDialogFragment {

    /**
     * Argument keys written by launch and read in onCreateView and initWebView; BUTTON_TEXT only
     * decides whether the OK button is shown.
     */
    public static final String URL = "URL";

    public static final String TITLE = "TITLE";

    public static final String BUTTON_TEXT = "BUTTON_TEXT";

    /**
     * Set by ButterKnife.bind in onCreateView and used in onDestroyView to clear the bound views.
     */
    private Unbinder unbinder;


    /**
     * These view fields are public because the binding class assigns them directly; they are null
     * before onCreateView binds them and after unbind.
     */
    @BindView(R.id.popularize_invite_guide_close)
    public AppCompatImageView popularizeInviteGuideClose;

    @BindView(R.id.popularize_invite_guide_webview)
    public WebView popularizeInviteGuideWebview;
    @BindView(R.id.txt_title)
    public AppCompatTextView mTxtTitle;
    @BindView(R.id.btn_ok)
    public AppCompatButton mBtnOk;

    /**
     * Stores no BUTTON_TEXT, so onCreateView never makes the OK button visible for dialogs opened
     * this way.
     */
    public static void launch(FragmentActivity activity, String title, String url) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        Bundle bundle = new Bundle();
        bundle.putString(URL, url);
        bundle.putString(TITLE, title);
        // Fragment.instantiate attaches the bundle as the fragment's arguments, so the values are
        // still there when the fragment is re-created.
        WebViewDialogFragment fragment = (WebViewDialogFragment) Fragment.instantiate(activity, WebViewDialogFragment.class.getName(), bundle);
        // Added by tag with no container, so it shows as a dialog; commitAllowingStateLoss lets
        // the call go through even after the activity has saved its state.
        fragmentManager.beginTransaction()
                .add(fragment, "WebViewDialogFragment")
                .commitAllowingStateLoss();
    }

    /**
     * Same as the three-argument launch, but also stores the button text; a null or empty text
     * leaves the button hidden.
     */
    public static void launch(AppCompatActivity activity, String title, String buttonText, String url) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        Bundle bundle = new Bundle();
        bundle.putString(URL, url);
        bundle.putString(TITLE, title);
        bundle.putString(BUTTON_TEXT, buttonText);
        WebViewDialogFragment fragment = (WebViewDialogFragment) Fragment.instantiate(activity, WebViewDialogFragment.class.getName(), bundle);
        fragmentManager.beginTransaction()
                .add(fragment, "WebViewDialogFragment")
                .commitAllowingStateLoss();
    }

    /**
     * Called from JSBridge when the page asks for a token and nobody is logged in; it opens the
     * register guide from the host activity, passing 999.
     */
    private void loginAndReFresh() {
        LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivity(getActivity(), 999);
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        // LOAD_CACHE_ELSE_NETWORK serves any cached copy, even an expired one, and goes to the
        // network only when there is none.
        popularizeInviteGuideWebview.getSettings().setJavaScriptEnabled(true);
        popularizeInviteGuideWebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        popularizeInviteGuideWebview.getSettings().setDomStorageEnabled(true);
        popularizeInviteGuideWebview.getSettings().setDatabaseEnabled(true);
        // The database and app cache share one folder under the host's private files directory;
        // getActivity() is non-null here because this runs from onCreateView.
        String cachePath = getActivity().getFilesDir().getAbsolutePath() + "/webCache";
        popularizeInviteGuideWebview.getSettings().setDatabasePath(cachePath); // HTML5 database: setDatabaseEnabled
        popularizeInviteGuideWebview.getSettings().setAppCachePath(cachePath); // HTML5 Application Cache:
        popularizeInviteGuideWebview.getSettings().setAppCacheEnabled(true); // HTML5 Application Cache

        // Appends a fixed app marker to the default user agent, which the page can read from each
        // request.
        popularizeInviteGuideWebview.getSettings().setUserAgentString(popularizeInviteGuideWebview.getSettings().getUserAgentString() + " zaltevia/v5.3.2");
        popularizeInviteGuideWebview.getSettings().setUseWideViewPort(true);
        popularizeInviteGuideWebview.getSettings().setSavePassword(false);

        // Removes these interface names, so page script cannot call them even if the platform has
        // registered them.
        popularizeInviteGuideWebview.removeJavascriptInterface("searchBoxJavaBridge_");
        popularizeInviteGuideWebview.removeJavascriptInterface("accessibility");
        popularizeInviteGuideWebview.removeJavascriptInterface("accessibilityTraversal");
        popularizeInviteGuideWebview.loadUrl(this.getArguments().getString(URL));
        popularizeInviteGuideWebview.addJavascriptInterface(getJSBridge(), "AndroidWebView");
        popularizeInviteGuideWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            // Each link the page follows is loaded back into this same WebView; returning true
            // tells the WebView that the client has handled the load.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // Reports the opened URL to SendEventUtils with the fixed code 11.
        SendEventUtils.sendEvent(this.getArguments().getString(URL), 11);
    }

    /**
     * Each call builds a new bridge; the host must be an AppCompatActivity or the cast throws
     * ClassCastException.
     */
    private Object getJSBridge() {
        return new JSBridge((AppCompatActivity) getActivity());
    }

    /**
     * ButterKnife's binding wires this to btn_ok with a debouncing listener, so rapid double taps
     * call it once.
     */
    @OnClick(R.id.btn_ok)
    public void onClickOk() {
        this.dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_popularize_invite_guide, container, false);
        // Must run before any use of the view fields below, since it fills all four of them and
        // wires the OK click.
        unbinder = ButterKnife.bind(this, root);
        mTxtTitle.setText(getArguments().getString(TITLE));
        String button = getArguments().getString(BUTTON_TEXT);
        // Only non-empty text shows the button; for a null or empty value it keeps its layout
        // visibility.
        if (StringUtil.isNotEmpty(button)) {
            mBtnOk.setText(button);
            mBtnOk.setVisibility(View.VISIBLE);
        }
        initWebView();

        // The close icon dismisses the dialog the same way as the OK button.
        popularizeInviteGuideClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewDialogFragment.this.dismissAllowingStateLoss();
            }
        });

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // unbinder is null only if onCreateView never reached bind; unbind throws if called twice,
        // so it runs once per view.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    public class JSBridge {

        /**
         * Held weakly, so the bridge, which the WebView keeps, does not keep a finished activity
         * from being collected.
         */
        private final WeakReference<AppCompatActivity> mActivity;

        public JSBridge(AppCompatActivity activity) {
            this.mActivity = new WeakReference<>(activity);
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public String generalPurpose_getUserToken() {
            // The page gets null whenever nobody is logged in; if the activity is still alive,
            // login is also started, and a token can only come from a later call.
            if (UserService.getInstance().isLoggedIn()) {
                String token = UserService.getInstance().getUserBean().getToken();
                return token;
            } else if (mActivity.get() != null) {
                loginAndReFresh();
                return null;
            } else {
                return null;
            }
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public String generalPurpose_getUserTokenWithoutLogin() {
            if (UserService.getInstance().isLoggedIn()) {
                return UserService.getInstance().getUserBean().getToken();
            } else {
                return null;
            }
        }


        /**
         * ABTest
         *
         * @param experiment_ids
         */
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void generalPurpose_abTest(String experiment_ids) {
            // Hands the raw ID string, the WebView and the activity, which is null once it has
            // been collected, to ExperimentManager.
            ExperimentManager.getInstance().getExperimentToWeb(experiment_ids, popularizeInviteGuideWebview, mActivity.get());
        }
    }


}
