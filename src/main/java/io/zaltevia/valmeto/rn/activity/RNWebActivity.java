/*
 * Shows a URL in the CommonWebView React bundle and hands it to JS as the "url" prop, either
 * through router injection or through launch.
 */
package io.zaltevia.valmeto.rn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/app/RNWebActivity")
public class RNWebActivity extends RNBaseActivity {
    public static final String WEB_URL = "url";

    public static final int RC_LOGIN = 1000;

    /**
     * Uses the same "url" key that launch writes; it is null if the screen is opened without that
     * extra.
     */
    @Autowired(name = WEB_URL)
    public String webUrl;

    @Override
    public Bundle getInitialProps() {
        Bundle bundle = new Bundle();
        bundle.putString("url", webUrl);
        return bundle;
    }

    @Override
    public String getBundleName() {
        return "CommonWebView.android.bundle";
    }

    @Override
    public String getModuleName() {
        return "CommonWebView";
    }

    public static void launch(Activity context, String webUrl) {
        // A null activity or a null or empty URL does nothing, so launch never opens the screen
        // without a URL.
        if (context == null || TextUtils.isEmpty(webUrl)) {
            return;
        }
        Intent intent = new Intent(context, RNWebActivity.class);
        intent.putExtra(WEB_URL, webUrl);
        context.startActivity(intent);
    }
}
