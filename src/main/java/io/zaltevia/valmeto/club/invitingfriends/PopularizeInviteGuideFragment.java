/*
 * Shows the invitation guide as a full-screen dialog with a close button and a web page. show
 * builds the fragment, hands it the promo model and adds it by tag. onCreateView inflates the
 * layout, binds the views, then configures the WebView and picks its URL from that model, so the
 * model has to be set before the view is created. onStart sizes and styles the dialog window, and
 * onDestroyView releases the bound views.
 */
package io.zaltevia.valmeto.club.invitingfriends;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.PromoCodeIndexModel;
import io.zaltevia.valmeto.base.SkeletonBaseDialogFragment;
import io.zaltevia.valmeto.config.ZalteviaApi;

/**
 * @Description 邀请指南页面
 */
public class PopularizeInviteGuideFragment extends SkeletonBaseDialogFragment {

    @InjectView(R.id.popularize_invite_guide_close)
    ImageView popularizeInviteGuideClose;
    @InjectView(R.id.popularize_invite_guide_webview)
    WebView popularizeInviteGuideWebview;

    /**
     * Read only in initWebView; when it is null, the sales guide is loaded.
     */
    public PromoCodeIndexModel promoCodeIndexModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_popularize_invite_guide, container, false);
        ButterKnife.inject(this, view);
        initWebView();
        // Each tap on the close button is first reported to VdsAgent and then forwarded to c_.
        popularizeInviteGuideClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                PopularizeInviteGuideFragment.this.c_();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the window to fill the screen, dims what lies behind it by 0.8 and makes the
        // window background transparent, so only the layout's own drawing shows; a null window
        // keeps the defaults.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            windowParams.dimAmount = 0.8f;
            window.setAttributes(windowParams);
            window.setWindowAnimations(R.style.PayWindowAnimation);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    private void initWebView() {
        // Serves a cached copy whenever one exists, even an expired one, and goes to the network
        // only on a cache miss.
        popularizeInviteGuideWebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        popularizeInviteGuideWebview.getSettings().setDomStorageEnabled(true);
        popularizeInviteGuideWebview.getSettings().setDatabaseEnabled(true);
        // The database and the app cache share one directory, webCache, under the app's private
        // files directory.
        String dir = getActivity().getFilesDir().getAbsolutePath() + "/webCache";
        popularizeInviteGuideWebview.getSettings().setDatabasePath(dir);
        popularizeInviteGuideWebview.getSettings().setAppCachePath(dir);
        popularizeInviteGuideWebview.getSettings().setAppCacheEnabled(true);
        String url;
        // 推广类型为 1 的用户加载单独的指南页
        if (this.promoCodeIndexModel != null && promoCodeIndexModel.getData().getUserPromoType() == 1) {
            url = ZalteviaApi.PROMOINTRO;
        } else {
            url = ZalteviaApi.SALESINTRO;
        }
        popularizeInviteGuideWebview.loadUrl(url);
        // Every loadUrl in this file is paired with a VdsAgent.loadUrl call carrying the same URL.
        VdsAgent.loadUrl((View) popularizeInviteGuideWebview, url);
        popularizeInviteGuideWebview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                VdsAgent.loadUrl((View) view, url);
                // Loading the link in this same view and returning true keeps navigation inside
                // the dialog instead of passing the URL to another app.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    public static void show(final FragmentActivity activity, long nodeId, PromoCodeIndexModel promoCodeIndexModel) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Bundle bundle = new Bundle();
        // Only the node id goes into the arguments bundle, under the key FRAGMENT_ID.
        bundle.putLong("FRAGMENT_ID", nodeId);

        PopularizeInviteGuideFragment twitterFragment = (PopularizeInviteGuideFragment) Fragment.instantiate(
                activity, PopularizeInviteGuideFragment.class.getName(), bundle);
        // The model is assigned straight to the field before the transaction is committed, so
        // initWebView can read it when the view is created.
        twitterFragment.promoCodeIndexModel = promoCodeIndexModel;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // No container id is given, so the fragment is added by its tag alone.
        transaction.add(twitterFragment, "PopularizeInviteGuideFragment").i();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls both bound views through the injector's reset.
        ButterKnife.reset(this);
    }
}
