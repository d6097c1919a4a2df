/*
 * Looks up eleven views of NotificationSettingActivity by id, stores each in its matching field,
 * and later sets them all to null. The views are five Switch widgets, three RelativeLayout rows, a
 * title, an image and a text view. The constructor binds them. unbind first clears the
 * back-reference, then every field, so the activity no longer holds its views. Each lookup fails
 * if its id is absent or its view has a different type.
 */
package io.zaltevia.valmeto.activity.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

public class NotificationSettingActivity_ViewBinding implements Unbinder {
  private NotificationSettingActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs, or the first lookup throws.
   */
  @UiThread
  public NotificationSettingActivity_ViewBinding(NotificationSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationSettingActivity_ViewBinding(NotificationSettingActivity target,
      View source) {
    this.target = target;

    // The lookups are independent of each other, but any missing view aborts the whole constructor
    // and leaves the fields assigned before it set.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.mSwitchNotificationSignin = Utils.findRequiredViewAsType(source, R.id.switch_notification_signin, "field 'mSwitchNotificationSignin'", Switch.class);
    target.mSwitchNotificationIdea = Utils.findRequiredViewAsType(source, R.id.switch_notification_idea, "field 'mSwitchNotificationIdea'", Switch.class);
    target.mSwitchNotificationTeam = Utils.findRequiredViewAsType(source, R.id.switch_notification_team, "field 'mSwitchNotificationTeam'", Switch.class);
    target.mRlIdeaSetting = Utils.findRequiredViewAsType(source, R.id.rl_idea_setting, "field 'mRlIdeaSetting'", RelativeLayout.class);
    target.mRlTeamSetting = Utils.findRequiredViewAsType(source, R.id.rl_team_setting, "field 'mRlTeamSetting'", RelativeLayout.class);
    target.mSwitchNotificationSystem = Utils.findRequiredViewAsType(source, R.id.switch_notification_system, "field 'mSwitchNotificationSystem'", Switch.class);
    target.mIvFollowWxServiceArrow = Utils.findRequiredViewAsType(source, R.id.iv_follow_wx_service_arrow, "field 'mIvFollowWxServiceArrow'", AppCompatImageView.class);
    target.mTvFollowWxService = Utils.findRequiredViewAsType(source, R.id.tv_follow_wx_service, "field 'mTvFollowWxService'", AppCompatTextView.class);
    target.mSwitchWxService = Utils.findRequiredViewAsType(source, R.id.switch_wx_service, "field 'mSwitchWxService'", Switch.class);
    target.mRlWxService = Utils.findRequiredViewAsType(source, R.id.rl_wx_service, "field 'mRlWxService'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationSettingActivity target = this.target;
    // A second unbind, or one after the target was already cleared, throws rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mSwitchNotificationSignin = null;
    target.mSwitchNotificationIdea = null;
    target.mSwitchNotificationTeam = null;
    target.mRlIdeaSetting = null;
    target.mRlTeamSetting = null;
    target.mSwitchNotificationSystem = null;
    target.mIvFollowWxServiceArrow = null;
    target.mTvFollowWxService = null;
    target.mSwitchWxService = null;
    target.mRlWxService = null;
  }
}
