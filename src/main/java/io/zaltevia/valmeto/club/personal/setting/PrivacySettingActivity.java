/*
 * Shows a privacy screen with one switch for personalised recommendations and sends each change to
 * the server through the user-setting presenter, which calls back into this activity. The switch
 * starts from the cached "guessYouLike" setting, where only the value "0" means off. A loading
 * dialog covers each request. On success the switch's current state is written to the local cache,
 * and on failure the switch is reset to the cached value.
 */
package io.zaltevia.valmeto.club.personal.setting;

import android.widget.CompoundButton;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.appconfig.bean.UserSettingModel;
import io.zaltevia.baselibrary.user.UserSettingInterface;
import io.zaltevia.lib.basic.util.ObjectsUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.databinding.ActivityPrivacySettingBinding;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseDataBindingActivity;

@Route(group = "io_zaltevia_valmeto_app", path = "/setting/PrivacyActivity")
public final class PrivacySettingActivity
        extends SkeletonBaseDataBindingActivity<ActivityPrivacySettingBinding>
        implements UserSettingInterface.UpdateUserSettingResp {

    /**
     * Created in initViews before the switch listener is attached, so a toggle finds it ready.
     */
    private UserSettingInterface.UpdateUserSettingImpl mUserSetting;

    @Override
    public int getLayout() {
        return R.layout.activity_privacy_setting;
    }

    @Override
    public void initViews() {
        initPresenter();
        initView();
        initClick();
    }

    private void initPresenter() {
        mUserSetting = new UserSettingInterface.UpdateUserSettingImpl(this);
    }

    private void initView() {
        mBinding.titleView.setTitleText("隐私设置");
        mBinding.titleView.showBackButton();
        String guessYouLike = AppConfigManager.getInstance().getUserSetting("guessYouLike");
        // Any stored value other than "0" shows the switch on, e.g. "1" gives checked and "0"
        // unchecked.
        mBinding.switchCustomRecommend.setChecked(!ObjectsUtils.equals("0", guessYouLike));
    }

    private void initClick() {
        mBinding.switchCustomRecommend.setOnCheckedChangeListener(this::onCustomRecommendChanged);
    }

    private void onCustomRecommendChanged(final CompoundButton buttonView,
                                          final boolean isChecked) {
        // 修改个性化推荐
        updateCustomRecommend(isChecked);
    }

    /**
     * Each toggle sends one request, and the dialog stays up until one of the two callbacks below
     * hides it.
     */
    private void updateCustomRecommend(final boolean isChecked) {
        showLoadingDialog();
        UserSettingModel model = UserSettingModel.getCustomRecommend(isChecked);
        mUserSetting.updateUserSetting(model);
    }

    @Override
    public void onUpdateUserSettingSuccess() {
        hideLoadingDialog();

        // 更新本地缓存
        boolean isChecked = mBinding.switchCustomRecommend.isChecked();
        // The cache entry is rebuilt from the switch's state at reply time, because the value sent
        // with the request is not kept.
        UserSettingModel customRecommend = UserSettingModel.getCustomRecommend(isChecked);
        AppConfigManager.getInstance().setUserSetting(customRecommend);
    }

    @Override
    public void onUpdateUserSettingFailure(Throwable throwable) {
        hideLoadingDialog();
        // Failure clears the dialog, shows the error text and puts the switch back to the cached
        // value.
        ShowToast.Short(this, throwable.getMessage());
        String guessYouLike = AppConfigManager.getInstance().getUserSetting("guessYouLike");
        // The listener is removed while the switch is reset so that the reset does not send
        // another update request; initClick attaches it again afterwards.
        mBinding.switchCustomRecommend.setOnCheckedChangeListener(null);
        mBinding.switchCustomRecommend.setChecked(!ObjectsUtils.equals("0", guessYouLike));
        initClick();
    }
}
