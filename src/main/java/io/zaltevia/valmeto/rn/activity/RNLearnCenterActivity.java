/*
 * Opens the learning-center React screen: it names the LearningCenter bundle and module and passes
 * the selected tab to JS as initialTabIndex.
 */
package io.zaltevia.valmeto.rn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

@Route(path = "/app/RNLearnCenterActivity")
public class RNLearnCenterActivity extends RNBaseActivity implements DefaultHardwareBackBtnHandler {
    private static final String MODULE_NAME = "LearningCenter";
    // 参数
    private static final String TAB_INDEX = "tab_index";

    /**
     * Filled from the "tab_index" extra when the router injects fields; it stays 0 when that extra
     * is missing, as it is after start().
     */
    @Autowired(name = TAB_INDEX)
    public int tabIndex = 0;


    /**
     * Opens the learning center on its first tab.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, RNLearnCenterActivity.class));
    }

    @Override
    public Bundle getInitialProps() {
        Bundle bundle = new Bundle();
        // Read during onCreate, so tabIndex must already be set by then for the chosen tab to
        // reach JS.
        bundle.putInt("initialTabIndex", tabIndex);
        return bundle;
    }

    @Override
    public String getBundleName() {
        return  "LearningCenter.android.bundle";
    }

    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }
}
