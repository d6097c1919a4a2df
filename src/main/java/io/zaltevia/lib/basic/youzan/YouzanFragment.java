/*
 * Shows a Youzan shop page in a browser view with a title bar, pull-to-refresh and a load-failure
 * view. onViewCreated sets up the browser and title bar and subscribes to the SDK's auth, state,
 * share and file-chooser events. It then loads the url argument and pushes the token from the data
 * argument into the SDK. Back handling steps through browser history before finishing the host
 * activity with result 99. A share event with an image fills the share fields and opens a share
 * panel, and the visibility flag lets the login jump fire only while the fragment is in the
 * foreground.
 */
package io.zaltevia.lib.basic.youzan;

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
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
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

import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.view.WebTitleView;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.config.ServerSideConfigManager;
import io.zaltevia.lib.basic.helper.ConfigHelper;
import io.zaltevia.lib.basic.helper.WebViewHelper;
import io.zaltevia.lib.basic.util.OtherPopStatusUtils;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.lib.basic.widget.popup.SharePanelPopupWindow;
import io.zaltevia.lib.basic.youzan.bean.YouzanLoginBean;
import io.valmeto.sdk.ubt.utils.LUtils;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/youzan/YouzanFragment")
public class YouzanFragment extends WebViewFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Starts true, is set true again in onResume and false in onPause, onStop and onDestroyView;
     * the auth event reads it so a login screen is not opened for a background page.
     */
    private boolean isVisiable=true;
    private static final String DEFAULT_SHARE_SUBTITLE = "请大家下载晨光APP";
    /**
     * setShareInfo treats a title or description equal to this text the same as null.
     */
    private static final String NULL = "null";
    private SwipeRefreshLayout mRefreshLayout;
    private YouzanBrowserEnhance mView;
    private LoadFailedView mLoadFailedView;

    /**
     * These three are filled from the arguments by YouzanFragment$$ARouter$$Autowired: url is the
     * first page loaded, data is the token JSON, and type chooses the title and the retry
     * behaviour.
     */
    @Autowired(name= "url")
    public String url;

    @Autowired(name="data")
    public String data;

    @Autowired(name="type")
    public String type;

    /**
     * Filled by setShareInfo just before the share panel opens.
     */
    public String shareSubtitle;
    public String shareThumbnail;
    public String shareUrl;
    public String shareTitle;
    public WebTitleView mTitleView;

    public void finishActivity(AppCompatActivity activity) {
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Marks a popup as showing before it builds the panel, and the dismiss listener clears the
     * mark, so the flag follows the panel's lifetime. The poster option is hidden, and triggering
     * it only dismisses the panel. A social choice shares the link as a web card, passing the app
     * launcher icon along with the thumbnail, title and subtitle.
     */
    private void onShareClick(
            final String shareUrl,
            final String shareThumbnail,
            final String shareTitle,
            final String shareSubtitle) {
        OtherPopStatusUtils.setPopStatusTrue();
        new SharePanelPopupWindow.Builder(getActivity())
                .setGeneratePosterShow(false)
                .showAtLocation(mTitleView, Gravity.BOTTOM, 0, 0)
                .setSharePanelClickListener(new SharePanelPopupWindow.SharePanelClickListener() {
                    @Override
                    public boolean onGeneratePoster(SharePanelPopupWindow popupWindow) {
                        popupWindow.dismiss();
                        return true;
                    }

                    @Override
                    public boolean onUmengSocialShare(SharePanelPopupWindow popupWindow, SHARE_MEDIA shareMedia) {
                        UmengSocialManager.getInstance().open(getActivity())
                                .setShareWeb(shareTitle,
                                        shareSubtitle,
                                        shareThumbnail,
                                        R.mipmap.ic_launcher,
                                        shareUrl,
                                        shareMedia)
                                .share();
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


    /**
     * mView comes from getWebView, which is non-null only after onCreateView, so this must run
     * from onViewCreated. The title view and refresh layout are looked up before the listeners
     * that use them are attached.
     */
    private void setupViews(View view) {
        mView = getWebView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode, as in the app's own shop fragment: https pages load no http
            // scripts.
            mView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //不记录用户数据配置
        mView.getSettings().setSavePassword(false);

        //移除系统注入的JavaScript接口
        mView.removeJavascriptInterface("searchBoxJavaBridge_");
        mView.removeJavascriptInterface("accessibility");
        mView.removeJavascriptInterface("accessibilityTraversal");

        mTitleView = (WebTitleView) view.findViewById(R.id.title_view);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        mLoadFailedView=(LoadFailedView)view.findViewById(R.id.load_failed_view);
        mView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                LUtils.i("Test", "YouZan:" + url);
                // "".endsWith(url) is true only for an empty url, so a null or empty url leaves
                // the title button as onPageStarted set it.
                if (url == null || "".endsWith(url)) {
                    return;
                }

                // Joins the configured host list with '|' into a regex alternation; for example,
                // entries a and b give a|b.
                String host = "";
                for (int i = 0; i < Api.YOUZAN_HOST_LIST.length; i++) {
                    host = host + Api.YOUZAN_HOST_LIST[i];
                    if (i != Api.YOUZAN_HOST_LIST.length - 1) {
                        host += "|";
                    }
                }
                String SUPPORT_PATTERN = String.format("([\\S]*(%s)[\\S]*" + "/" + "(%s)[\\S]*)|[\\S]*%s[\\S]*",
                        host,
                        "(im|login|password|gift_receive|wish|prepaid_recharge|wsctrade_buy|showcase/cert|cart)*" + "\\?",
                        "(support.qq.com|mclient.alipay.com)");
                if (!TextUtils.isMatch(SUPPORT_PATTERN, url)) {
                    mTitleView.setRightButtonText("分享");
                } else {
                    mTitleView.hideRightButton();
                }
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Clears the share button at the start of each load, so it reappears only once
                // onPageFinished decides.
                mTitleView.setRightButtonText("");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // A url carrying from_source=support_logo is dropped: returning true stops the
                // browser from loading it.
                if(url.contains("from_source=support_logo")){
                    return true;
                }else if(url.contains("alipays://platformapi")){
                    // The alipays scheme goes to an external app through ACTION_VIEW only when
                    // WebViewHelper reports that app installed; either way, returning true keeps
                    // the browser from loading the scheme itself.
                    if (WebViewHelper.checkAliPayInstalled(getContext())) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                    return true;
                }else {
                    return super.shouldOverrideUrlLoading(webView, url);
                }
            }
        });

        // Reads type straight from the arguments rather than the injected field; TYPE_MEET picks
        // the bookstore title, and anything else, including null, picks the shop title.
        String meetUrl=getArguments().getString("type");
        if(meetUrl!=null&&meetUrl.equals(YouzanActivity.TYPE_MEET)){
            mTitleView.setTitleText("线下书店");
        }else {
            mTitleView.setTitleText("晨光商城");
        }
        // The right text starts empty, and the back button is shown with no left text; onBackEvent
        // adds the close label after the first history step.
        mTitleView.setRightButtonText("");
        mTitleView.showBackButton();
        mTitleView.setLeftButtonText("");
        mTitleView.setListener(new WebTitleView.TitleClickListener() {
            @Override
            public boolean onLeft(View view) {
                // The back icon or text walks the browser history, while the sub-left view
                // finishes the activity directly.
                if (view.getId() == R.id.ivLeft || view.getId() == R.id.tvLeft) {
                    onBackEvent();
                } else if (view.getId() == R.id.tvSubLeft) {
                    onBackClick();
                }
                return true;
            }

            @Override
            public boolean onRight(View view) {
                // The share panel itself opens only from the AbsShareEvent handler in setupYouzan,
                // when a share model with an image arrives.
                mView.sharePage();
                return true;
            }
        });
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(Color.BLUE, Color.RED);
        // Pull-to-refresh stays disabled until the first AbsStateEvent enables it, so swiping
        // cannot reload before that event.
        mRefreshLayout.setEnabled(false);
    }

    /**
     * With history present it goes back one page and sets the left text to the close label; with
     * none it finishes through onBackClick. It does nothing while mView is still null.
     */
    public void onBackEvent() {
       if(mView!=null) {
           if (mView.canGoBack()) {
               mView.goBack();
               mTitleView.setLeftButtonText("关闭");
           } else {
               onBackClick();
           }
       }
    }

    private void setupYouzan() {
        // When the page asks for login and the fragment is in the foreground, this opens the
        // register guide with request code 7786; a background fragment ignores the request.
        mView.subscribe(new AbsAuthEvent() {
            @Override
            public void call(Context context, boolean needLogin) {
                LogUtil.i("Test", "needLogin:" + needLogin);
                if (needLogin&&isVisiable) {
                    LoginCompManager.getLoginJumpProvider()
                            .jumpRegisterGuideActivity(
                                    getActivity(),7786);
                }
            }
        });

        // Each state event stops any running refresh spinner and turns pull-to-refresh on.
        mView.subscribe(new AbsStateEvent() {
            @Override
            public void call(Context context) {
                mRefreshLayout.setRefreshing(false);
                mRefreshLayout.setEnabled(true);
            }
        });

        mView.subscribe(new AbsShareEvent() {
            @Override
            public void call(Context context, GoodsShareModel goodsShareModel) {
                // Shares only when the model has a non-empty image URL and otherwise ignores the
                // event. The fields are set first because onShareClick is given the fields, not
                // the model.
                if (goodsShareModel != null && StringUtil.isNotEmpty(goodsShareModel.getImgUrl())) {
                    setShareInfo(goodsShareModel.getLink(),
                            goodsShareModel.getImgUrl(),
                            goodsShareModel.getTitle(),
                            goodsShareModel.getDesc());
                    onShareClick(shareUrl, shareThumbnail, shareTitle, shareSubtitle);
                }
            }
        });

        mView.subscribe(new AbsChooserEvent() {
            @Override
            public void call(Context context, Intent intent, int requestCode) throws ActivityNotFoundException {
                // Lets the page open a chooser; its result comes back through onActivityResult to
                // receiveFile.
                startActivityForResult(intent, requestCode);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.youzan_fragment;
    }

    @Override
    public int getWebViewId() {
        return R.id.view;
    }

    /**
     * Ignores a null or empty url and any call made before the browser is set up.
     */
    public void loadUrl(String url) {
        if (StringUtil.isNotEmpty(url)) {
            if (mView != null) {
                mView.loadUrl(url);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
        setupYouzan();

        // Loads url without the empty check that loadUrl applies, then syncLoginInfo pushes the
        // token from data into both the SDK and this browser.
        mView.loadUrl(url);
        syncLoginInfo();
        // Only a TYPE_MEET page with no url gets the retry path: the failure view's button fetches
        // the server config and loads the url stored under club.mine.meeting.url.
        if(type!=null&&type.equals(YouzanActivity.TYPE_MEET)){
            if(StringUtil.isNullOrEmpty(url)){
                mLoadFailedView.setSeeMoreBtnVisible(true);
                mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
                    @Override
                    public void onReLoad() {
                        // Without a network only a toast is shown; with one, the config fetch
                        // runs, and its Fail callback does nothing, so the view stays as it is.
                        if (NetWorkUtils.isNetConnect(getContext())) {
                            //获取服务端配置信息
                            ConfigHelper.getAppConfig(getActivity(), new ConfigHelper.AppConfigListener() {
                                @Override
                                public void Success() {
                                    // A null activity means the fragment is detached, so the
                                    // callback stops there; UI changes are posted with
                                    // runOnUiThread so they run on the main thread whatever thread
                                    // calls Success.
                                    Activity activity = getActivity();
                                    if (activity == null) {
                                        return;
                                    }
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String keyCert = "club.mine.meeting.url";
                                            String meetUrl = ServerSideConfigManager.getInstance().loadConfig().getString(keyCert);
                                            // An empty config value keeps the failure view
                                            // visible; a present one hides it, loads that url and
                                            // syncs the token again.
                                            if(!StringUtil.isNullOrEmpty(meetUrl)){
                                                mLoadFailedView.setVisibility(View.GONE);
                                                mView.loadUrl(meetUrl);
                                                syncLoginInfo();
                                            }else {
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
                            ShowToast.Short(getContext(),"网络连接失败！");
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is forwarded to receiveFile, including the
        // chooser results started from AbsChooserEvent; mView must already be set.
        mView.receiveFile(requestCode, data);
    }

    /**
     * Sets result code 99 with an empty intent on the host activity and then finishes it;
     * getActivity must be non-null and an AppCompatActivity.
     */
    public void onBackClick() {
        Intent intent = new Intent();
        getActivity().setResult(99, intent);
        this.finishActivity((AppCompatActivity) getActivity());
    }

    /**
     * For desc, null or the text "null" becomes the default subtitle; for title, it becomes a
     * single space. The url and image are stored unchanged. For example, title null and desc
     * "null" give title " " and the default subtitle.
     */
    public void setShareInfo(String url, String imageUrl, String title, String desc) {
        shareUrl = url;
        shareThumbnail = imageUrl;
        shareSubtitle = (desc != null && !NULL.equals(desc) ? desc : DEFAULT_SHARE_SUBTITLE);
        shareTitle = (title != null && !NULL.equals(title) ? title : " ");
    }

    @Override
    public void onRefresh() {
        // Reloads the current page; both the swipe gesture and YouzanActivity after a login end up
        // here.
        mView.reload();
    }





    @Override
    public void onResume() {
        super.onResume();
        isVisiable=true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisiable=false;
    }
    /**
     * Builds a token from the bean's data turned back into JSON and syncs it into the SDK and this
     * browser. A JSON error is only printed, and the reload still runs.
     */
    public void onLoginSuccessFresh(YouzanLoginBean bean) {
        YouzanToken token = null;
        try {
            token = new YouzanToken(new JSONObject(bean.getData().toJson()));
            YouzanSDK.sync(getActivity(), token);
            mView.sync(token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mView.reload();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isVisiable=false;
    }

    @Override
    public void onStop() {
        super.onStop();
        isVisiable=false;
    }
    /**
     * Parses the data argument as the token JSON; data that cannot be parsed is printed and
     * nothing is synced. onViewCreated calls this after each url it loads.
     */
    public void syncLoginInfo(){
        YouzanToken token = null;
        try {
            token = new YouzanToken(new JSONObject(data));
            YouzanSDK.sync(getActivity(), token);
            mView.sync(token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns whether the browser went back a page; YouzanActivity finishes only when this is
        // false.
        return getWebView().pageGoBack();
    }
}
