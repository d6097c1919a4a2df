/*
 * Shows the end-user licence page in a WebView under a toolbar. initLayoutRes supplies the layout,
 * the back icon and the title. init then sets up the bound webView and loads a page under the
 * Api.API_CARD base address.
 */
package io.zaltevia.app.login.viewmodel.eula;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.app.login.R;
import io.zaltevia.app.login.databinding.ActivityWebBinding;
import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.lib.basic.base.activity.RxDataBindingActivity;
import io.zaltevia.lib.basic.widget.toolbar.ContentView;

@Route(path = "/login/EulaActivity")
public class EulaActivity extends RxDataBindingActivity<ActivityWebBinding> {
    @Override
    public void init() {
        // JavaScript is turned on so that scripts in the loaded licence page can run.
        mDataBinding.webView.getSettings().setJavaScriptEnabled(true);
        mDataBinding.webView.setVerticalScrollBarEnabled(false);
        mDataBinding.webView.setHorizontalScrollBarEnabled(false);
        // The path is joined by plain concatenation, so API_CARD must end with a separator for the
        // URL to resolve.
        mDataBinding.webView.loadUrl(Api.API_CARD + "app/eula/index.html");
        // Having any WebViewClient set keeps link navigation inside this WebView. The override
        // only calls super, so it adds no further behaviour.
        mDataBinding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }


    @Override
    public ContentView initLayoutRes() {
        return new ContentView.Builder()
                .setContentView(R.layout.activity_web)
                .setToolBarViewId(R.id.toolbar_view)
                .setToolbarLeftIcon(R.drawable.back_icon)
                .setToolbarCenterText(R.string.title_service)
                .build();
    }
}
