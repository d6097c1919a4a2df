/*
 * Binds the seven views of the threshold dialog layout to the fragment's fields, and nulls them
 * again on reset.
 */
package io.zaltevia.valmeto.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class FeiFanThresholdDialogFragment$$ViewInjector<T extends FeiFanThresholdDialogFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails for any id missing from the layout, so every field, including the
   * checkbox and the row layout, is set once inject returns. castView narrows each view to the
   * field's declared widget type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose'");
    target.mIvClose = finder.castView(view, R.id.iv_close, "field 'mIvClose'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
    target.mTvUserName = finder.castView(view, R.id.tv_user_name, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.tv_open_vip, "field 'mTvOpenVip'");
    target.mTvOpenVip = finder.castView(view, R.id.tv_open_vip, "field 'mTvOpenVip'");
    view = finder.findRequiredView(source, R.id.ck_not_prompt, "field 'mCkNotPrompt'");
    target.mCkNotPrompt = finder.castView(view, R.id.ck_not_prompt, "field 'mCkNotPrompt'");
    view = finder.findRequiredView(source, R.id.tv_not_prompt, "field 'mTvNotPrompt'");
    target.mTvNotPrompt = finder.castView(view, R.id.tv_not_prompt, "field 'mTvNotPrompt'");
    view = finder.findRequiredView(source, R.id.ll_not_prompt, "field 'mLlNotPrompt'");
    target.mLlNotPrompt = finder.castView(view, R.id.ll_not_prompt, "field 'mLlNotPrompt'");
  }

  /**
   * Clears every binding, so the fields must not be read after the view is destroyed until inject
   * runs again.
   */
  @Override public void reset(T target) {
    target.mIvClose = null;
    target.mTvUserName = null;
    target.mTvContent = null;
    target.mTvOpenVip = null;
    target.mCkNotPrompt = null;
    target.mTvNotPrompt = null;
    target.mLlNotPrompt = null;
  }
}
