/*
 * Binds the four views of the subscribe dialog layout to the fragment's fields and clears them
 * again. ButterKnife calls inject when the fragment's view is created and reset when it is
 * destroyed.
 */
package io.zaltevia.valmeto.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class FeiFanSubscribeDialogFragment$$ViewInjector<T extends FeiFanSubscribeDialogFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails for any id missing from the layout, so after inject returns every field
   * is set. castView then narrows each found view to the field's declared widget type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose'");
    target.mIvClose = finder.castView(view, R.id.iv_close, "field 'mIvClose'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
    target.mTvUserName = finder.castView(view, R.id.tv_user_name, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.tv_receive, "field 'mTvReceive'");
    target.mTvReceive = finder.castView(view, R.id.tv_receive, "field 'mTvReceive'");
  }

  /**
   * Nulls every bound field so the fragment keeps no reference to the destroyed view hierarchy.
   */
  @Override public void reset(T target) {
    target.mIvClose = null;
    target.mTvUserName = null;
    target.mTvContent = null;
    target.mTvReceive = null;
  }
}
