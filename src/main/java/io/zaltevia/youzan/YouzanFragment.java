/*
 * Hosts a Youzan store page in an X5-based browser inside a fragment, with a title bar,
 * pull-to-refresh, a share panel and a retry screen. onViewCreated sets things up in a fixed
 * order: setupViews assigns mView and wires the title bar and web client, setupYouzan subscribes
 * the browser's SDK events, then the URL from the arguments is loaded and a login token from the
 * "data" argument is synced. Auth, state, share and chooser events come back from the page into
 * the handlers in setupYouzan. A share event fills the share fields and opens the Umeng share
 * panel. A visibility flag kept by the lifecycle callbacks decides whether a login request from
 * the page may open the registration screen.
 */
package io.zaltevia.youzan;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsChooserEvent;
import com.youzan.androidsdk.event.AbsShareEvent;
import com.youzan.androidsdk.event.AbsStateEvent;
import com.youzan.androidsdk.model.goods.GoodsShareModel;
import com.youzan.androidsdkx5.YouzanBrowser;

import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.view.WebTitleView;
import io.zaltevia.valmeto.activity.RegisterGuideActivity;
import io.zaltevia.valmeto.config.ServerSideConfigManager;
import io.zaltevia.valmeto.helper.ConfigHelper;
import io.zaltevia.valmeto.helper.WebViewHelper;
import io.zaltevia.valmeto.sensorpop.utils.OtherPopStatusUtils;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.valmeto.view.business.popupwindow.SharePanelPopupWindow;
import io.zaltevia.login.R;
import io.zaltevia.lib.basic.youzan.WebViewFragment;
import io.zaltevia.lib.basic.youzan.bean.YouzanLoginBean;
import io.valmeto.sdk.ubt.utils.LUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Supplies the layout and web view ids to WebViewFragment and is its own refresh listener;
 * pull-to-refresh starts disabled and is enabled only once the SDK state event fires.
 */
public class YouzanFragment extends WebViewFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds the last values normalised by setShareInfo; the share event handler reads them right
     * after writing them.
     */
    protected String shareThumbnail;
    protected String shareTitle;
    protected String shareSubtitle;
    protected String shareUrl;
    WebTitleView mTitleView;
    private YouzanBrowser mView;
    private SwipeRefreshLayout mRefreshLayout;
    private LoadFailedView mLoadFailedView;
    /**
     * A text that equals the word null is treated like a missing value by setShareInfo.
     */
    private static final String NULL = "null";
    private static final String DEFAULT_SHARE_SUBTITLE = "请大家下载樊登读书APP";


    /**
     * Set true in onResume and false in onPause, onStop and onDestroyView; the auth handler opens
     * the login screen only while it is true, so a login request from a hidden page is ignored.
     */
    private boolean isVisiable = true;

    public void finishActivity(AppCompatActivity activity) {
        if (activity != null)
            activity.finish();
    }

    /**
     * A null or "null" subtitle becomes the default subtitle, and a null or "null" title becomes a
     * single space, e.g. title "null" gives " "; url and thumbnail are stored as given.
     */
    protected void setShareInfo(String url, String thumbnail, String title, String subtitle) {
        shareUrl = url;
        shareThumbnail = thumbnail;
        shareSubtitle = subtitle == null || NULL.equals(subtitle) ? DEFAULT_SHARE_SUBTITLE : subtitle;
        shareTitle = title == null || NULL.equals(title) ? " " : title;
    }


    private void onShareClick(final String shareUrl, final String shareThumbnail, final String shareTitle, final String shareSubTitle) {
        // Marks a popup as showing before the panel opens; the dismiss listener below clears the
        // mark again.
        OtherPopStatusUtils.setPopStatusTrue();
        // The panel is anchored at the bottom of the title view, with the poster option hidden.
        new SharePanelPopupWindow.Builder(getActivity())
                .setGeneratePosterShow(false)
                .showAtLocation(mTitleView, Gravity.BOTTOM, 0, 0)
                .setSharePanelClickListener(new SharePanelPopupWindow.SharePanelClickListener() {


                    @Override
                    public boolean onUmengSocialShare(SharePanelPopupWindow popupWindow, SHARE_MEDIA platform) {
                        // Shares a web link built from the given texts, with the launcher icon as
                        // the fallback image, to the chosen platform and then closes the panel;
                        // returning true reports the click as handled.
                        UmengSocialManager.getInstance()
                                .open(getActivity())
                                .setShareWeb(shareTitle, shareSubTitle, shareThumbnail, R.mipmap.ic_launcher, shareUrl, platform)
                                .share();
                        popupWindow.dismiss();
                        return true;
                    }

                    @Override
                    public boolean onGeneratePoster(SharePanelPopupWindow popupWindow) {
                        // The poster option is hidden above, so this handler only closes the
                        // panel.
                        popupWindow.dismiss();
                        return true;
                    }
                })
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        OtherPopStatusUtils.setPopStatusFalse();
                    }
                })
                .create()
                .show();
    }

    @Override
    public int getLayoutId() {
        return io.zaltevia.valmeto.R.layout.youzan_fragment;
    }

    @Override
    public int getWebViewId() {
        return io.zaltevia.valmeto.R.id.view;
    }

    @Override
    public boolean onBackPressed() {
        // Back presses go to the browser's page history; the return value tells the host whether
        // the press was used.
        return getWebView().pageGoBack();
    }

    private void setupViews(View view) {
        // mView is assigned here, and setupYouzan and the load calls use it, so this method must
        // run first.
        mView = getWebView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets HTTPS pages load some HTTP content; the setting exists only
            // from Lollipop.
            mView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Turns off password saving and removes three named JavaScript interfaces from what pages
        // can reach.
        mView.getSettings().setSavePassword(false);
        mView.removeJavascriptInterface("searchBoxJavaBridge_");
        mView.removeJavascriptInterface("accessibility");
        mView.removeJavascriptInterface("accessibilityTraversal");
        mTitleView = (WebTitleView) view.findViewById(io.zaltevia.valmeto.R.id.title_view);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(io.zaltevia.valmeto.R.id.swipe);
        mLoadFailedView = (LoadFailedView) view.findViewById(io.zaltevia.valmeto.R.id.load_failed_view);
        mView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                LUtils.i("Test", "YouZan:" + url);
                // endsWith on an empty receiver is true only for an empty url, so this block runs
                // for every non-empty url.
                if (url != null && !"".endsWith(url)) {
                    // Joins the host list into a regex alternation, e.g. hosts a and b give "a|b",
                    // with no separator after the last entry.
                    String host = "";
                    for (int i = 0; i < Api.YOUZAN_HOST_LIST.length; i++) {
                        host += Api.YOUZAN_HOST_LIST[i];
                        if (i != Api.YOUZAN_HOST_LIST.length - 1) {
                            host = host + "|";
                        }
                    }

                    // Pages matching this pattern get no share button
                    String regex = String.format("([\\S]*(%s)[\\S]*/(%s)[\\S]*)|[\\S]*%s[\\S]*", host,
                            "(im|login|password|gift_receive|wish|prepaid_recharge|wsctrade_buy|showcase/cert|cart)*\\?",
                            "(support.qq.com|mclient.alipay.com)");
                    // Pages that don't match get the share label on the right button; matching
                    // pages (listed paths on a listed host, or the two listed support and payment
                    // hosts) hide it.
                    if (!TextUtils.isMatch(regex, url)) {
                        mTitleView.setRightButtonText("分享");
                    } else {
                        mTitleView.hideRightButton();
                    }
                }
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Clears the right button at each page start, so the previous page's share button
                // doesn't stay while the next page loads; onPageFinished decides again.
                mTitleView.setRightButtonText("");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links with this marker are swallowed: returning true stops the load.
                if (url.contains("from_source=support_logo")) {
                    return true;
                } else if (url.contains("alipays://platformapi")) {
                    // Alipay scheme links open in the external app only when it is installed; true
                    // is returned either way, so the web view never loads the scheme itself.
                    if (WebViewHelper.checkAliPayInstalled(getContext())) {
                        Uri aliPayUri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, aliPayUri);
                        startActivity(intent);
                    }
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }

            }

        });
        // Needs non-null arguments; "type_meet" selects the first title text and any other value,
        // or none, selects the second.
        String type = getArguments().getString("type");
        if (type != null && type.equals("type_meet")) {
            mTitleView.setTitleText("遇见");
        } else {
            mTitleView.setTitleText("樊登商城");
        }
        mTitleView.setRightButtonText("");
        mTitleView.showBackButton();
        mTitleView.setLeftButtonText("");
        mTitleView.setListener(new WebTitleView.TitleClickListener() {
            @Override
            public boolean onLeft(View v) {
                // The back arrow and left text go through onBackEvent, which steps back in history
                // first; the sub-left button closes the page at once.
                if (v.getId() == R.id.ivLeft || v.getId() == R.id.tvLeft) {
                    onBackEvent();
                } else if (v.getId() == R.id.tvSubLeft) {
                    onBackClick();
                }
                return true;
            }

            @Override
            public boolean onRight(View v) {

                // Asks the browser to share the page; the answer arrives as an AbsShareEvent
                // handled in setupYouzan.
                mView.sharePage();

                return true;
            }
        });
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(Color.BLUE, Color.RED);
        // Stays off until the SDK state event turns it on.
        mRefreshLayout.setEnabled(false);
    }

    protected void onBackClick() {
        Intent intent = new Intent();
        // Sets result code 99 with an empty intent before the host activity finishes.
        getActivity().setResult(99, intent);
        finishActivity((AppCompatActivity) getActivity());
    }

    private void setupYouzan() {
        mView.subscribe(new AbsAuthEvent() {
            @Override
            public void call(final Context context, boolean needLogin) {
                LogUtil.i("Test", "needLogin:" + needLogin);
                // Opens the registration guide with request code 7786 only when the page needs a
                // login and the fragment is visible.
                if (needLogin && isVisiable) {
                    RegisterGuideActivity.launch(getActivity(), 7786);
                }
            }
        });
        mView.subscribe(new AbsStateEvent() {
            @Override
            public void call(Context context) {
                // Stops any refresh spinner and turns pull-to-refresh on from then on.
                mRefreshLayout.setRefreshing(false);
                mRefreshLayout.setEnabled(true);
            }
        });
        mView.subscribe(new AbsShareEvent() {
            @Override
            public void call(Context context, GoodsShareModel goodsShareModel) {
                // Nothing is shown unless the model has a non-empty image URL; values pass through
                // setShareInfo and are then read back from the fields.
                if (goodsShareModel != null && StringUtil.isNotEmpty(goodsShareModel.getImgUrl())) {
                    setShareInfo(goodsShareModel.getLink(), goodsShareModel.getImgUrl(), goodsShareModel.getTitle(), goodsShareModel.getDesc());
                    onShareClick(shareUrl, shareThumbnail, shareTitle, shareSubtitle);
                }
            }
        });
        mView.subscribe(new AbsChooserEvent() {
            @Override
            public void call(Context context, Intent intent, int i) throws ActivityNotFoundException {
                // Started from the fragment so the result comes back to onActivityResult with the
                // same request code.
                YouzanFragment.this.startActivityForResult(intent, i);
            }
        });
    }

    /**
     * Ignores an empty url, and also a call made before setupViews has set mView.
     */
    public void loadUrl(String url) {
        if (StringUtil.isNotEmpty(url)) {
            if (mView != null) {
                mView.loadUrl(url);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result, including one from the registration guide, is handed to the
        // browser's file receiver with its request code.
        mView.receiveFile(requestCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isVisiable = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisiable = false;
    }

    @Override
    public void onRefresh() {
        mView.reload();
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisiable = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isVisiable = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views first because they assign mView, then event subscriptions, then the page load,
        // then the token sync.
        setupViews(view);
        setupYouzan();
        String url = getArguments().getString("url");
        String type = getArguments().getString("type");
        mView.loadUrl(url);
        syncLoginInfo();
        // Only the "type_meet" case with an empty url gets a retry path: the failure view shows
        // its see-more button and a reload handler.
        if (type != null && type.equals("type_meet") && StringUtil.isNullOrEmpty(url)) {
            mLoadFailedView.setSeeMoreBtnVisible(true);
            mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
                @Override
                public void onReLoad() {
                    // Without a network only a toast is shown; with one the app config is fetched,
                    // and on success the meeting URL is read from server config.
                    if (NetWorkUtils.isNetConnect(getContext())) {
                        ConfigHelper.getAppConfig(getActivity(), new ConfigHelper.AppConfigListener() {
                            @Override
                            public void Success() {
                                // The callback can arrive after the fragment is detached; a null
                                // activity ends it there, and otherwise view work moves to the UI
                                // thread.
                                Activity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String meetUrl = ServerSideConfigManager.getInstance().loadConfig().getString("club.mine.meeting.url");
                                        // A non-empty URL hides the failure view, loads the page
                                        // and syncs login again; an empty one keeps the failure
                                        // view visible. Fail leaves the screen as it is.
                                        if (!StringUtil.isNullOrEmpty(meetUrl)) {
                                            mLoadFailedView.setVisibility(View.GONE);
                                            mView.loadUrl(meetUrl);
                                            syncLoginInfo();
                                        } else {
                                            mLoadFailedView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });

                            }

                            @Override
                            public void Fail() {

                            }
                        });
                    } else {
                        ShowToast.Short(getContext(), getString(io.zaltevia.valmeto.R.string.isnot_network));
                    }

                }
            });
        }
    }


    public void syncLoginInfo() {

        // Builds a token from the "data" argument's JSON and syncs it both to the SDK for the
        // activity and to this browser; invalid JSON only prints the stack trace and nothing is
        // synced.
        String youZanData = getArguments().getString("data");
        try {
            YouzanToken mToken = new YouzanToken(new JSONObject(youZanData));
            YouzanSDK.sync(getActivity(), mToken);
            mView.sync(mToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onBackEvent() {
        if (mView != null) {
            // With history it goes back and puts a text label on the left button; without history
            // it closes the page through onBackClick with result 99.
            if (mView.canGoBack()) {
                mView.goBack();
                mTitleView.setLeftButtonText("关闭");
            } else {
                onBackClick();
            }
        }
    }

    public void onLoginSuccessFresh(YouzanLoginBean youzanLoginBean) {
        try {
            // Same sync as syncLoginInfo, but the JSON comes from the login bean's data.
            YouzanToken mToken = new YouzanToken(new JSONObject(youzanLoginBean.getData().toJson()));
            YouzanSDK.sync(getActivity(), mToken);
            mView.sync(mToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even when parsing fails, so the page reloads with whatever session the browser
        // already holds.
        mView.reload();

    }
}
