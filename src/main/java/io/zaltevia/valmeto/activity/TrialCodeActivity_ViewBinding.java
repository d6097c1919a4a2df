/*
 * Binds a TrialCodeActivity to its views: the constructor looks up each view by id under a root
 * view, stores it in the activity's fields and attaches click or long-click listeners that call
 * back into the activity. unbind() reverses this by clearing those fields and detaching every
 * listener it attached. The order is construct once, then unbind once, because a second unbind
 * finds the target already cleared and throws.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

/**
 * Besides the target, it keeps a private reference to every view that received a listener, so
 * unbind can detach the listener even though some of those views, such as back and share, have no
 * field on the activity.
 */
public class TrialCodeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  private TrialCodeActivity target;

  private View viewToggleInstructionLayout;

  private View viewTrialCodeImage;

  private View viewInstructionLayout;

  private View viewLoadFailed;

  private View viewBack;

  private View viewShare;

  @UiThread
  public TrialCodeActivity_ViewBinding(TrialCodeActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // or the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrialCodeActivity_ViewBinding(final TrialCodeActivity target, View source) {
    this.target = target;

    View view;
    target.mPbTrialInstruction = Utils.findRequiredViewAsType(source, R.id.pb_trial_instruction, "field 'mPbTrialInstruction'", ProgressBar.class);
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.toggleInstructionLayout, "field 'mToggleInstructionLayout' and method 'onClick'");
    target.mToggleInstructionLayout = Utils.castView(view, R.id.toggleInstructionLayout, "field 'mToggleInstructionLayout'", LinearLayoutCompat.class);
    // Kept so unbind can remove the listener attached below.
    viewToggleInstructionLayout = view;
    // The debouncing listener ignores further taps until its posted re-enable runs, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through because this layout and instructionLayout both call
        // the same onClick, which must tell them apart by the view.
        target.onClick(p0);
      }
    });
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
    target.mPopupBg = Utils.findRequiredView(source, R.id.popup_bg, "field 'mPopupBg'");
    target.mTvInviterName = Utils.findRequiredViewAsType(source, R.id.tv_inviter_name, "field 'mTvInviterName'", AppCompatTextView.class);
    target.mIvInviterQrcode = Utils.findRequiredViewAsType(source, R.id.iv_inviter_prcode, "field 'mIvInviterQrcode'", AppCompatImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TitleView.class);
    target.mCodeImageViewWrapper = Utils.findRequiredViewAsType(source, R.id.trialCodeImageViewWrapper, "field 'mCodeImageViewWrapper'", ViewGroup.class);
    target.mRlTrialCode = Utils.findRequiredViewAsType(source, R.id.rl_trial_code, "field 'mRlTrialCode'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.trialCodeImageView, "field 'mCodeImageView' and method 'onCodeLongClick'");
    target.mCodeImageView = Utils.castView(view, R.id.trialCodeImageView, "field 'mCodeImageView'", AppCompatImageView.class);
    viewTrialCodeImage = view;
    // Whatever onCodeLongClick returns is handed back to the framework. Returning true consumes
    // the long press.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onCodeLongClick();
      }
    });
    target.mToggleImageView = Utils.findRequiredViewAsType(source, R.id.toggleImageView, "field 'mToggleImageView'", AppCompatImageView.class);
    target.mInstructionTitleLayout = Utils.findRequiredViewAsType(source, R.id.instructionTitleLayout, "field 'mInstructionTitleLayout'", RelativeLayout.class);
    target.mInstructionContentWebView = Utils.findRequiredViewAsType(source, R.id.instructionContentWebView, "field 'mInstructionContentWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.instructionLayout, "field 'mInstructionLayout' and method 'onClick'");
    target.mInstructionLayout = Utils.castView(view, R.id.instructionLayout, "field 'mInstructionLayout'", RelativeLayout.class);
    viewInstructionLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Kept as a plain View with no cast, so any view type with this id is accepted.
    target.trialCodeLayout = Utils.findRequiredView(source, R.id.layout_trial_code, "field 'trialCodeLayout'");
    view = Utils.findRequiredView(source, R.id.layout_load_failed, "field 'loadFailedLayout' and method 'onClickReload'");
    target.loadFailedLayout = view;
    viewLoadFailed = view;
    // The reload handler takes no argument, so the tapped view is dropped here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReload();
      }
    });
    target.loadFailedInnerLayout = Utils.findRequiredView(source, R.id.layout_load_failed_inner, "field 'loadFailedInnerLayout'");
    target.mSaveTrialCodeImageHint = Utils.findRequiredViewAsType(source, R.id.saveTrialCodeImageHint, "field 'mSaveTrialCodeImageHint'", AppCompatTextView.class);
    target.mLl11 = Utils.findRequiredViewAsType(source, R.id.ll_11, "field 'mLl11'", LinearLayoutCompat.class);
    target.mIv11 = Utils.findRequiredViewAsType(source, R.id.iv_11, "field 'mIv11'", AppCompatImageView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", AppCompatTextView.class);
    // The back and share views bind a method only, so no activity field is written.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onclickShare'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrialCodeActivity target = this.target;
    // A second unbind, or one after the target is gone, fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the activity from holding its views after teardown.
    target.mPbTrialInstruction = null;
    target.mToggleInstructionLayout = null;
    target.mRlRoot = null;
    target.mPopupBg = null;
    target.mTvInviterName = null;
    target.mIvInviterQrcode = null;
    target.mTitleView = null;
    target.mCodeImageViewWrapper = null;
    target.mRlTrialCode = null;
    target.mCodeImageView = null;
    target.mToggleImageView = null;
    target.mInstructionTitleLayout = null;
    target.mInstructionContentWebView = null;
    target.mInstructionLayout = null;
    target.trialCodeLayout = null;
    target.loadFailedLayout = null;
    target.loadFailedInnerLayout = null;
    target.mSaveTrialCodeImageHint = null;
    target.mLl11 = null;
    target.mIv11 = null;
    target.mTxtTitle = null;

    // Removing each listener drops the anonymous classes that capture the activity, so the views
    // no longer reach it.
    viewToggleInstructionLayout.setOnClickListener(null);
    viewToggleInstructionLayout = null;
    viewTrialCodeImage.setOnLongClickListener(null);
    viewTrialCodeImage = null;
    viewInstructionLayout.setOnClickListener(null);
    viewInstructionLayout = null;
    viewLoadFailed.setOnClickListener(null);
    viewLoadFailed = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
