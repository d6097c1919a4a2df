/*
 * Wires PrivacyPolicyFragment's bound fields and click handlers to views found by id in the
 * inflated layout, and undoes both in unbind. The constructor looks up each view and stores it in
 * the target's field. For the four clickable views it also attaches a listener that calls the
 * matching On… method and keeps the view here. unbind can then remove those listeners. unbind may
 * run only once: it clears target first, so a second call throws.
 */
package io.zaltevia.valmeto.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class PrivacyPolicyFragment_ViewBinding implements Unbinder {
  private PrivacyPolicyFragment target;

  /**
   * These four views are kept only so unbind can detach their listeners.
   */
  private View refuseView;

  private View agreeView;

  private View knownView;

  /**
   * tv_refuse_and_exit has no field on the fragment, so this is the only reference to it.
   */
  private View refuseAndExitView;

  @UiThread
  public PrivacyPolicyFragment_ViewBinding(final PrivacyPolicyFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from source. The quoted text, naming the field
    // and any click method, appears in that error.
    target.mTvPolicy = Utils.findRequiredViewAsType(source, R.id.tv_policy, "field 'mTvPolicy'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_refuse, "field 'mTvRefuse' and method 'OnClickRefuse'");
    // castView checks that the found view is an AppCompatTextView and fails with the quoted
    // description otherwise.
    target.mTvRefuse = Utils.castView(view, R.id.tv_refuse, "field 'mTvRefuse'", AppCompatTextView.class);
    refuseView = view;
    // The debouncing listener ignores further clicks until a task posted to the main thread
    // re-enables clicks, so a fast double tap runs OnClickRefuse once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickRefuse();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'mTvAgree' and method 'OnClickAgree'");
    target.mTvAgree = Utils.castView(view, R.id.tv_agree, "field 'mTvAgree'", AppCompatTextView.class);
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickAgree();
      }
    });
    target.clCard = Utils.findRequiredViewAsType(source, R.id.cl_card, "field 'clCard'", ConstraintLayout.class);
    target.clIknown = Utils.findRequiredViewAsType(source, R.id.cl_iknown, "field 'clIknown'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_known, "field 'mTvKnown' and method 'OnClickKnown'");
    target.mTvKnown = Utils.castView(view, R.id.tv_known, "field 'mTvKnown'", AppCompatTextView.class);
    knownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickKnown();
      }
    });
    target.mTvOutsideTip = Utils.findRequiredViewAsType(source, R.id.tv_outside_tip, "field 'mTvOutsideTip'", AppCompatTextView.class);
    target.mTvInsightTip = Utils.findRequiredViewAsType(source, R.id.tv_insight_tip, "field 'mTvInsightTip'", AppCompatTextView.class);
    // Only the click method is bound here; no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.tv_refuse_and_exit, "method 'OnClickRefuseAndExit'");
    refuseAndExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickRefuseAndExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyPolicyFragment target = this.target;
    // target is checked and cleared before anything else, so a repeated unbind throws before
    // touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPolicy = null;
    target.mTvRefuse = null;
    target.mTvAgree = null;
    target.clCard = null;
    target.clIknown = null;
    target.mTvKnown = null;
    target.mTvOutsideTip = null;
    target.mTvInsightTip = null;

    // Removing each listener drops the view's reference to the fragment held through the anonymous
    // listener.
    refuseView.setOnClickListener(null);
    refuseView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
    knownView.setOnClickListener(null);
    knownView = null;
    refuseAndExitView.setOnClickListener(null);
    refuseAndExitView = null;
  }
}
