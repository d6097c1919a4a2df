package io.zaltevia.app.program.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.app.program.R;
import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;

/**
 * Connects the title fragment's view fields to the views of its layout: the constructor looks each
 * one up in the source view, and unbind clears them so the fragment stops referencing those views.
 */
public class ProgramDetailTitleCompFragment_ViewBinding implements Unbinder {
  private ProgramDetailTitleCompFragment target;

  @UiThread
  public ProgramDetailTitleCompFragment_ViewBinding(ProgramDetailTitleCompFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view with this id is missing or of another type; the dot
    // only has to exist, as a plain View.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", AppCompatImageView.class);
    target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.tab_strip, "field 'mTabStrip'", PagerSlidingTabStrip.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", AppCompatTextView.class);
    target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", AppCompatImageView.class);
    target.mIconVideoDot = Utils.findRequiredView(source, R.id.icon_video_dot, "field 'mIconVideoDot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramDetailTitleCompFragment target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTabStrip = null;
    target.mTvTitle = null;
    target.mIvShare = null;
    target.mIconVideoDot = null;
  }
}
