package io.zaltevia.valmeto.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The web page that the "ele.me" launchers open (WebViewHelper.WebDetailElmLauncher, WebViewUtil,
 * the "/webview/ElmWebDetailActivity" route): WebDetailActivity's page, title bar, share and
 * load-failed views, bound by ElmWebDetailActivity_ViewBinding.
 */
@Route(path = "/webview/ElmWebDetailActivity")
public class ElmWebDetailActivity extends WebDetailActivity {
}
