/*
 * Connects SwitchApiActivity's fields and handlers to its layout. The constructor looks up each
 * required view by id, assigns it to the matching activity field and registers listeners that
 * forward checkbox changes to OnCheckedChanged and row clicks to onCheckClicked. The four views
 * that carry listeners are kept so unbind can detach them before clearing every field on the
 * activity. unbind may run once per instance; a second call throws.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

public class SwitchApiActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, where a null value marks a repeated call.
   */
  private SwitchApiActivity target;

  /**
   * Views with listeners, kept only so unbind can remove those listeners.
   */
  private View cbxIsUploadView;

  private View cbxShowNameView;

  private View llOnlineView;

  private View llTestView;

  @UiThread
  public SwitchApiActivity_ViewBinding(SwitchApiActivity target) {
    // Searches the whole window through its decor view, so the content view must already be set,
    // as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchApiActivity_ViewBinding(final SwitchApiActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the source hierarchy or the view has another
    // type, so layout and fields must stay in step; the quoted text names the field in that error.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.mEtApiBaseUrl = Utils.findRequiredViewAsType(source, R.id.et_api_base_url, "field 'mEtApiBaseUrl'", AppCompatEditText.class);
    target.mEtGatewayBaseUrl = Utils.findRequiredViewAsType(source, R.id.et_gateway_base_url, "field 'mEtGatewayBaseUrl'", AppCompatEditText.class);
    target.mEtApiMUrl = Utils.findRequiredViewAsType(source, R.id.et_api_m_url, "field 'mEtApiMUrl'", AppCompatEditText.class);
    target.mEtApiUbt = Utils.findRequiredViewAsType(source, R.id.et_api_ubt, "field 'mEtApiUbt'", AppCompatEditText.class);
    target.mEtApiCard = Utils.findRequiredViewAsType(source, R.id.et_api_card, "field 'mEtApiCard'", AppCompatEditText.class);
    target.mEtApiYouZan = Utils.findRequiredViewAsType(source, R.id.et_api_you_zan, "field 'mEtApiYouZan'", AppCompatEditText.class);
    target.mEtYouZanShopUrl = Utils.findRequiredViewAsType(source, R.id.et_you_zan_shop_url, "field 'mEtYouZanShopUrl'", AppCompatEditText.class);
    target.mEtYouZanClientId = Utils.findRequiredViewAsType(source, R.id.et_you_zan_client_id, "field 'mEtYouZanClientId'", AppCompatEditText.class);
    target.mEtJavaFileApiClientId = Utils.findRequiredViewAsType(source, R.id.et_java_file_api_base_url, "field 'mEtJavaFileApiClientId'", AppCompatEditText.class);
    target.mCbOnline = Utils.findRequiredViewAsType(source, R.id.cb_online, "field 'mCbOnline'", AppCompatCheckBox.class);
    target.mCbTest = Utils.findRequiredViewAsType(source, R.id.cb_test, "field 'mCbTest'", AppCompatCheckBox.class);
    target.mEtJavaApiBaseUrl = Utils.findRequiredViewAsType(source, R.id.et_java_api_base_url, "field 'mEtJavaApiBaseUrl'", AppCompatEditText.class);
    // Both checkboxes share one handler, and the activity tells them apart by button id.
    view = Utils.findRequiredView(source, R.id.cbxIsUpload, "field 'cbxIsUpload' and method 'OnCheckedChanged'");
    target.cbxIsUpload = Utils.castView(view, R.id.cbxIsUpload, "field 'cbxIsUpload'", AppCompatCheckBox.class);
    cbxIsUploadView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.OnCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbxShowName, "field 'cbxShowName' and method 'OnCheckedChanged'");
    target.cbxShowName = Utils.castView(view, R.id.cbxShowName, "field 'cbxShowName'", AppCompatCheckBox.class);
    cbxShowNameView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.OnCheckedChanged(p0, p1);
      }
    });
    target.mEtTestMainApi = Utils.findRequiredViewAsType(source, R.id.et_test_main_api, "field 'mEtTestMainApi'", AppCompatEditText.class);
    target.mPlayerModeAuto = Utils.findRequiredViewAsType(source, R.id.player_mode_auto, "field 'mPlayerModeAuto'", AppCompatRadioButton.class);
    target.mPlayerModeIjk = Utils.findRequiredViewAsType(source, R.id.player_mode_ijk, "field 'mPlayerModeIjk'", AppCompatRadioButton.class);
    target.mPlayerModeExo = Utils.findRequiredViewAsType(source, R.id.player_mode_exo, "field 'mPlayerModeExo'", AppCompatRadioButton.class);
    target.mPlayerModeGroup = Utils.findRequiredViewAsType(source, R.id.player_mode_group, "field 'mPlayerModeGroup'", RadioGroup.class);
    // The rows get no field, only a click handler; DebouncingOnClickListener ignores rapid repeat
    // clicks, so a double tap runs onCheckClicked once.
    view = Utils.findRequiredView(source, R.id.ll_online, "method 'onCheckClicked'");
    llOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_test, "method 'onCheckClicked'");
    llTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchApiActivity target = this.target;
    // The target is nulled first, so a repeated unbind fails here instead of touching views that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor so the activity stops holding these views.
    target.mTitleView = null;
    target.mEtApiBaseUrl = null;
    target.mEtGatewayBaseUrl = null;
    target.mEtApiMUrl = null;
    target.mEtApiUbt = null;
    target.mEtApiCard = null;
    target.mEtApiYouZan = null;
    target.mEtYouZanShopUrl = null;
    target.mEtYouZanClientId = null;
    target.mEtJavaFileApiClientId = null;
    target.mCbOnline = null;
    target.mCbTest = null;
    target.mEtJavaApiBaseUrl = null;
    target.cbxIsUpload = null;
    target.cbxShowName = null;
    target.mEtTestMainApi = null;
    target.mPlayerModeAuto = null;
    target.mPlayerModeIjk = null;
    target.mPlayerModeExo = null;
    target.mPlayerModeGroup = null;

    ((CompoundButton) cbxIsUploadView).setOnCheckedChangeListener(null);
    cbxIsUploadView = null;
    ((CompoundButton) cbxShowNameView).setOnCheckedChangeListener(null);
    cbxShowNameView = null;
    llOnlineView.setOnClickListener(null);
    llOnlineView = null;
    llTestView.setOnClickListener(null);
    llTestView = null;
  }
}
