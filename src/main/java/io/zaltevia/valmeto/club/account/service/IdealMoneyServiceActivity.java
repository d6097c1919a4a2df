/*
 * Shows the virtual-coin user agreement: a screen with a title bar that has a back button, and a
 * WebView that loads a fixed agreement page.
 */
package io.zaltevia.valmeto.club.account.service;

import android.os.Bundle;
import android.webkit.WebView;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;

//虚拟币协议
public class IdealMoneyServiceActivity extends SkeletonBaseActivity {

    private TitleView mTitle;
    private WebView mWeb;

    /**
     * Must run only after setContentView in onCreate, because both findViewById lookups need the
     * inflated layout and would otherwise return null.
     */
    private void initView() {
        mTitle = (TitleView) findViewById(R.id.title_view);
        mTitle.showBackButton();
        mTitle.setTitleText("智慧币协议");

        mWeb = (WebView) findViewById(R.id.web);
        mWeb.loadUrl("https://card.bookclub.example/virtualcoinUserProtocol/index.html");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initView, which looks up the title and web views inside
        // it.
        setContentView(R.layout.activity_ideal_money_service);
        initView();
    }
}
