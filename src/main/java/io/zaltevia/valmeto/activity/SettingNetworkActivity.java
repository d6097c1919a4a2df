/*
 * Troubleshooting screen for network problems, titled "解决方案" with a back button. Its one button
 * opens the device's Settings app.
 */
package io.zaltevia.valmeto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;

@Route(path = "/app/SettingNetworkActivity")
public class SettingNetworkActivity extends SkeletonBaseActivity {

    @BindView(R.id.title_view)
    public TitleView mTitleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_network);
        // Keeps the binder in the base class's unbinder field.
        unbinder = ButterKnife.bind(this);
        mTitleView.setTitleText("解决方案");
        mTitleView.showBackButton();
    }

    @OnClick(R.id.setting_network)
    public void onClickSetting() {
        // Opens the top-level system settings screen, not a specific network page.
        startActivity(new Intent(Settings.ACTION_SETTINGS));
    }
}
