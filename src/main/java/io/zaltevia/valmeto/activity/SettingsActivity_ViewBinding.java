/*
 * Wires SettingsActivity's views and click handlers to its layout, then releases them later. The
 * constructor looks up each required view under a root view and stores it into the activity's
 * fields. For clickable rows it also installs a debouncing listener that forwards to a named
 * activity method, and keeps the clicked view in this object's own fields. unbind() reverses that
 * work by clearing the activity fields and detaching every listener, and it may run only once per
 * binding.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind(), so a null value marks the binding as
   * already released.
   */
  private SettingsActivity target;

  /**
   * This and the view fields below keep each clicked view only so unbind() can remove its
   * listener; several of them, such as the account and logout rows, have no matching field on the
   * activity.
   */
  private View viewSwitchApi;

  private View viewCheckUpdate;

  private View viewClearVideoDownload;

  private View viewNoteDetailTest;

  private View viewAccount;

  private View viewLogOut;

  private View viewPush;

  private View viewAbout;

  private View viewUserinfo;

  private View viewCache;

  private View viewAddress;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    // Reused holder for each clickable view between its lookup, its cast and its listener setup.
    View view;
    // A required lookup fails with an exception whose message names the field when the id is
    // absent or the view has the wrong type, so a layout change surfaces here rather than as a
    // later null.
    target.txtAccountStatus = Utils.findRequiredViewAsType(source, R.id.account_status, "field 'txtAccountStatus'", AppCompatTextView.class);
    target.txtCache = Utils.findRequiredViewAsType(source, R.id.txt_cache, "field 'txtCache'", AppCompatTextView.class);
    target.txtVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'txtVersion'", AppCompatTextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.userStatus = Utils.findRequiredViewAsType(source, R.id.user_status, "field 'userStatus'", AppCompatTextView.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.switch_download, "field 'mSwitch'", Switch.class);
    target.mSwitchTypes = Utils.findRequiredViewAsType(source, R.id.switch_player_types, "field 'mSwitchTypes'", Switch.class);
    target.mSwitchLocked = Utils.findRequiredViewAsType(source, R.id.switch_locked, "field 'mSwitchLocked'", Switch.class);
    target.mSwitchScreenshotView = Utils.findRequiredViewAsType(source, R.id.switch_screenshot_view, "field 'mSwitchScreenshotView'", Switch.class);
    // A view that is both a field and a click target is found once untyped and then cast
    // separately, so the same instance fills the field and gets the listener.
    view = Utils.findRequiredView(source, R.id.rl_switch_api, "field 'mRlSwitchApi' and method 'switchApiClick'");
    target.mRlSwitchApi = Utils.castView(view, R.id.rl_switch_api, "field 'mRlSwitchApi'", RelativeLayout.class);
    viewSwitchApi = view;
    // The debouncing listener drops further clicks until the main thread re-enables it, so a quick
    // double tap calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchApiClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_check_update, "field 'mRlCheckUpdate' and method 'checkUpdate'");
    target.mRlCheckUpdate = Utils.castView(view, R.id.rl_check_update, "field 'mRlCheckUpdate'", RelativeLayout.class);
    viewCheckUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkUpdate();
      }
    });
    // The logout container is only stored and gets no listener here; the separate log_out view
    // below carries the logout click.
    target.mLinLoginOut = Utils.findRequiredViewAsType(source, R.id.lin_login_out, "field 'mLinLoginOut'", LinearLayoutCompat.class);
    view = Utils.findRequiredView(source, R.id.rl_clear_video_download, "field 'mClearVideoDownload' and method 'clearVideoDownloadClick'");
    target.mClearVideoDownload = Utils.castView(view, R.id.rl_clear_video_download, "field 'mClearVideoDownload'", RelativeLayout.class);
    viewClearVideoDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearVideoDownloadClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_note_detail_test, "field 'mNoteDetailTest' and method 'noteDetailTest'");
    target.mNoteDetailTest = Utils.castView(view, R.id.rl_note_detail_test, "field 'mNoteDetailTest'", RelativeLayout.class);
    viewNoteDetailTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.noteDetailTest();
      }
    });
    // From here on the views carry only a click method, so nothing is written into the activity,
    // only into this binding's fields.
    view = Utils.findRequiredView(source, R.id.account_layout, "method 'onCLickAccount'");
    viewAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLickAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.log_out, "method 'onClickLogout'");
    viewLogOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.push_layout, "method 'pushSettingClick'");
    viewPush = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pushSettingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_layout, "method 'aboutClick'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.aboutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.userinfo_layout, "method 'userinfoClick'");
    viewUserinfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userinfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cache_layout, "method 'clearCache'");
    viewCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.address_layout, "method 'clickAddress'");
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAddress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind() finds target null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the layout's views; any use of them
    // after unbind() sees null.
    target.txtAccountStatus = null;
    target.txtCache = null;
    target.txtVersion = null;
    target.titleView = null;
    target.userStatus = null;
    target.mSwitch = null;
    target.mSwitchTypes = null;
    target.mSwitchLocked = null;
    target.mSwitchScreenshotView = null;
    target.mRlSwitchApi = null;
    target.mRlCheckUpdate = null;
    target.mLinLoginOut = null;
    target.mClearVideoDownload = null;
    target.mNoteDetailTest = null;

    // Each anonymous listener captures the activity, so removing them keeps a view that outlives
    // the activity from keeping it reachable.
    viewSwitchApi.setOnClickListener(null);
    viewSwitchApi = null;
    viewCheckUpdate.setOnClickListener(null);
    viewCheckUpdate = null;
    viewClearVideoDownload.setOnClickListener(null);
    viewClearVideoDownload = null;
    viewNoteDetailTest.setOnClickListener(null);
    viewNoteDetailTest = null;
    viewAccount.setOnClickListener(null);
    viewAccount = null;
    viewLogOut.setOnClickListener(null);
    viewLogOut = null;
    viewPush.setOnClickListener(null);
    viewPush = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewUserinfo.setOnClickListener(null);
    viewUserinfo = null;
    viewCache.setOnClickListener(null);
    viewCache = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
  }
}
