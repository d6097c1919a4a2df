/*
 * Shows a web page whose URL comes from the launching intent. createIntent stores the URL under a
 * fixed extra key. onCreate inflates the layout, binds the views through ButterKnife, then loads
 * that URL into the web view. Links tapped inside the page load in the same web view, and the back
 * button finishes the activity.
 */
package io.zaltevia.valmeto.doubleeleven;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;

public class DoubleElevenRulesActivity extends SkeletonBaseActivity
{
    private static final String EXTRA_URL = "URL";

    @InjectView(R.id.web_view)
    WebView mWebView;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_double_eleven_rules );
        // This must come after setContentView so that the web view exists; otherwise mWebView
        // would still be null on the lines below.
        ButterKnife.inject( this );

        Intent intent = getIntent();
        String url = intent.getStringExtra( EXTRA_URL );

        mWebView.setVerticalScrollBarEnabled( false );
        mWebView.setHorizontalScrollBarEnabled( false );
        // Because shouldOverrideUrlLoading returns true, WebView treats the navigation as handled
        // by this client, which loads it into the same view, so tapped links stay inside this
        // screen.
        mWebView.setWebViewClient( new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading( WebView view, String url )
            {
                view.loadUrl( url );
                VdsAgent.loadUrl( view, url );
                return true;
            }

            @Override
            public void onPageFinished( WebView view, String url )
            {
                super.onPageFinished( view, url );
            }
        } );
        WebView load = mWebView;
        load.loadUrl( url );
        VdsAgent.loadUrl( load, url );
    }

    protected boolean needsLogin()
    {
        return false;
    }

    @OnClick( R.id.iv_back )
    public void onClickBack()
    {
        finish();
    }

    public static Intent createIntent( Context context, String url )
    {
        Intent intent = new Intent( context, DoubleElevenRulesActivity.class );
        intent.putExtra( EXTRA_URL, url );
        return intent;
    }
}
