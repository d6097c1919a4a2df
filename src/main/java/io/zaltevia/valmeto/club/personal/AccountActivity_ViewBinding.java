/*
 * Links AccountActivity to its layout: it looks up each view by ID, stores it in the activity's
 * field and attaches debounced click listeners that call the activity's handler methods. The same
 * view serves as field and click target for the three social buttons and the privacy row, while
 * the phone and password rows are looked up only for their clicks. unbind reverses all of this
 * once, clearing the fields and detaching every listener.
 */
package io.zaltevia.valmeto.club.personal;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

public class AccountActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as already cleared.
   */
  private AccountActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners later.
   */
  private View sinaBindView;

  private View qqBindView;

  private View weixinBindView;

  private View privacySettingView;

  private View phoneLayoutView;

  private View changePwdLayoutView;

  @UiThread
  public AccountActivity_ViewBinding(AccountActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set;
    // AccountActivity binds right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    this.target = target;

    View view;
    // A missing or mistyped view makes the lookup throw, with the description string naming the
    // field it failed to fill.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitle'", TitleView.class);
    target.mTxtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'mTxtPhone'", AppCompatTextView.class);
    // One lookup serves both the field and the click handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.txt_bind_sina, "field 'mTxtBindSina' and method 'onClickBindSina'");
    target.mTxtBindSina = Utils.castView(view, R.id.txt_bind_sina, "field 'mTxtBindSina'", AppCompatTextView.class);
    sinaBindView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap cannot send two
    // bind requests at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBindSina();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_bind_qq, "field 'mTxtBindQQ' and method 'onClickBindQQ'");
    target.mTxtBindQQ = Utils.castView(view, R.id.txt_bind_qq, "field 'mTxtBindQQ'", AppCompatTextView.class);
    qqBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBindQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_bind_weixin, "field 'mTxtBindWeiXin' and method 'onClickBindWeixin'");
    target.mTxtBindWeiXin = Utils.castView(view, R.id.txt_bind_weixin, "field 'mTxtBindWeiXin'", AppCompatTextView.class);
    weixinBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBindWeixin();
      }
    });
    target.mTxtWxHint = Utils.findRequiredViewAsType(source, R.id.txt_wx_hint, "field 'mTxtWxHint'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.privacy_setting_layout, "field 'mPrivacySettingLayout' and method 'onClickPrivacySetting'");
    target.mPrivacySettingLayout = Utils.castView(view, R.id.privacy_setting_layout, "field 'mPrivacySettingLayout'", RelativeLayout.class);
    privacySettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPrivacySetting();
      }
    });
    // These two rows have no field in the activity; they are looked up only to attach click
    // handlers.
    view = Utils.findRequiredView(source, R.id.phone_layout, "method 'onClickChangePhone'");
    phoneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChangePhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_pwd_layout, "method 'onClickChangePWD'");
    changePwdLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChangePWD();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountActivity target = this.target;
    // A second unbind throws rather than failing later on the nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding.
    target.mTitle = null;
    target.mTxtPhone = null;
    target.mTxtBindSina = null;
    target.mTxtBindQQ = null;
    target.mTxtBindWeiXin = null;
    target.mTxtWxHint = null;
    target.mPrivacySettingLayout = null;

    // Detaching listeners stops these views from calling back into the activity after unbind.
    sinaBindView.setOnClickListener(null);
    sinaBindView = null;
    qqBindView.setOnClickListener(null);
    qqBindView = null;
    weixinBindView.setOnClickListener(null);
    weixinBindView = null;
    privacySettingView.setOnClickListener(null);
    privacySettingView = null;
    phoneLayoutView.setOnClickListener(null);
    phoneLayoutView = null;
    changePwdLayoutView.setOnClickListener(null);
    changePwdLayoutView = null;
  }
}
