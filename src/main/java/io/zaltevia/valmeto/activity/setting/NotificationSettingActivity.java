/*
 * Builds the push settings screen and keeps each switch in step with where its value lives: the
 * sign-in reminder with SignInNotificationReceiver, the system switch with the system notification
 * state, and the three account switches with the server through NotificationSettingPresenter. The
 * presenter answers through the onResponse callbacks. The account switches get change listeners
 * only after the server's values are shown, and revert undoes a refused change without sending a
 * second request.
 */
package io.zaltevia.valmeto.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.baselibrary.utils.NotificationUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.PushSettingModel;
import io.zaltevia.valmeto.service.SignInNotificationReceiver;

/**
 * The push settings screen (Settings, then "push settings"): the system notification switch, the
 * daily sign-in reminder, and the three account settings that the server keeps (replies to notes,
 * team reading, the WeChat service account), which NotificationSettingPresenter loads and changes.
 */
@Route(path = "/app/NotificationSettingActivity")
public class NotificationSettingActivity extends SkeletonUMBaseActivity
        implements NotificationSettingContract.NotificationSettingView {

    /** Setting types of NotificationSettingPresenter.onRequestChangeSetting. */
    private static final int TYPE_IDEA = 1;
    private static final int TYPE_TEAM = 2;
    private static final int TYPE_WX_SERVICE = 3;

    public TitleView mTitleView;
    public Switch mSwitchNotificationSignin;
    public Switch mSwitchNotificationIdea;
    public Switch mSwitchNotificationTeam;
    public RelativeLayout mRlIdeaSetting;
    public RelativeLayout mRlTeamSetting;
    public Switch mSwitchNotificationSystem;
    public AppCompatImageView mIvFollowWxServiceArrow;
    public AppCompatTextView mTvFollowWxService;
    public Switch mSwitchWxService;
    public RelativeLayout mRlWxService;

    private NotificationSettingPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setting);
        unbinder = ButterKnife.bind(this);
        mTitleView.setTitleText(getString(R.string.notification_setting_title));
        mTitleView.showBackButton();
        mPresenter = new NotificationSettingPresenter(this);

        // The saved state is set before the listener is attached, so restoring it does not run
        // onSignInSwitchChanged or store anything.
        mSwitchNotificationSignin.setChecked(SignInNotificationReceiver.getSignInNotificationStatus(getApplicationContext()));
        mSwitchNotificationSignin.setOnCheckedChangeListener(this::onSignInSwitchChanged);
        // Tapping the system switch opens the system notification settings for this app by package
        // name and uid; whatever the tap did to the switch itself is overwritten in onResume from
        // the real setting.
        mSwitchNotificationSystem.setOnClickListener(v -> NotificationUtils.openNotification(
                getActivityContext(), getPackageName(), getApplicationInfo().uid));

        // When logged out the three account rows are hidden and no request is made, so their
        // switches never get change listeners.
        boolean loggedIn = UserService.getInstance().isLoggedIn();
        int accountSettings = loggedIn ? View.VISIBLE : View.GONE;
        mRlIdeaSetting.setVisibility(accountSettings);
        mRlTeamSetting.setVisibility(accountSettings);
        mRlWxService.setVisibility(accountSettings);
        if (loggedIn) {
            mPresenter.onRequestGetSetting();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The system switch mirrors the system's own setting, which the user may have changed there.
        mSwitchNotificationSystem.setChecked(NotificationUtils.isNotifyOn(getApplicationContext()));
    }

    private void onSignInSwitchChanged(CompoundButton button, boolean isChecked) {
        // The reminder can only be turned on while system notifications are on. Setting the switch
        // back to false re-enters this listener with false, which stores false.
        if (isChecked && !NotificationUtils.isNotifyOn(getApplicationContext())) {
            ShowToast.Short(getApplicationContext(), getString(R.string.notification_setting_blocked));
            button.setChecked(false);
            return;
        }
        SignInNotificationReceiver.setSignInNotificationStatus(getApplicationContext(), isChecked);
    }

    /** Shows the server's values, then hands each switch's changes to the presenter. */
    @Override
    public void onResponseGetSettingSuccess(PushSettingModel model) {
        mSwitchNotificationIdea.setChecked(model.isReplyNoteFlag());
        mSwitchNotificationTeam.setChecked(model.isTeamReadFlag());
        // Any flag other than NOT_FOLLOW counts as following: the switch shows and the follow
        // prompt and arrow hide. The switch is checked only for OPEN, so a followed value that is
        // not OPEN shows an unchecked switch.
        boolean following = model.getWechatMpFlag() != PushSettingModel.WechatMpFlagType.NOT_FOLLOW;
        mSwitchWxService.setVisibility(following ? View.VISIBLE : View.GONE);
        mTvFollowWxService.setVisibility(following ? View.GONE : View.VISIBLE);
        mIvFollowWxServiceArrow.setVisibility(following ? View.GONE : View.VISIBLE);
        mSwitchWxService.setChecked(model.getWechatMpFlag() == PushSettingModel.WechatMpFlagType.OPEN);

        // Attached after the setChecked calls above, so showing the server's values sends no
        // change requests.
        mSwitchNotificationIdea.setOnCheckedChangeListener((b, checked) -> mPresenter.onRequestChangeSetting(TYPE_IDEA, checked));
        mSwitchNotificationTeam.setOnCheckedChangeListener((b, checked) -> mPresenter.onRequestChangeSetting(TYPE_TEAM, checked));
        mSwitchWxService.setOnCheckedChangeListener((b, checked) -> mPresenter.onRequestChangeSetting(TYPE_WX_SERVICE, checked));
    }

    @Override
    public void onResponseGetSettingFail(Throwable e) {
        // After a failed load the account switches get no listeners, so changes made to them
        // afterwards are not sent.
        ShowToast.Short(getApplicationContext(), getString(R.string.notification_setting_load_failed));
    }

    /**
     * Nothing to do on success: the switch already shows the value the user chose.
     */
    @Override
    public void onResponseIdeaSettingSuccess() {
    }

    @Override
    public void onResponseIdeaSettingFail(Throwable e) {
        revert(mSwitchNotificationIdea, TYPE_IDEA);
    }

    @Override
    public void onResponseWxServiceSettingSuccess() {
    }

    @Override
    public void onResponseWxServiceSettingFail(Throwable e) {
        revert(mSwitchWxService, TYPE_WX_SERVICE);
    }

    @Override
    public void onResponseTeamSettingSuccess() {
    }

    @Override
    public void onResponseTeamSettingFail(Throwable e) {
        revert(mSwitchNotificationTeam, TYPE_TEAM);
    }

    /** A change the server refused: the switch goes back without sending another request. */
    private void revert(Switch aSwitch, int type) {
        ShowToast.Short(getApplicationContext(), getString(R.string.notification_setting_change_failed));
        // The switch still shows the refused value, so inverting it restores the previous one; a
        // team switch turned on and refused goes back to off. With the listener detached, the flip
        // sends no request.
        aSwitch.setOnCheckedChangeListener(null);
        aSwitch.setChecked(!aSwitch.isChecked());
        // The same request listener is put back so later user changes reach the presenter again.
        aSwitch.setOnCheckedChangeListener((b, checked) -> mPresenter.onRequestChangeSetting(type, checked));
    }
}
