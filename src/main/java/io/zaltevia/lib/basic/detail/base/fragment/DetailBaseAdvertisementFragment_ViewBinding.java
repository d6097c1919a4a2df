/*
 * Binds the fragment's image and tag fields to views found by id in the given root, failing when a
 * view is missing or of another type; unbind sets both fields back to null and then delegates to
 * the parent binding.
 */
package io.zaltevia.lib.basic.detail.base.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.Utils;

import io.zaltevia.lib.basic.R;

public class DetailBaseAdvertisementFragment_ViewBinding extends DetailModuleBaseFragment_ViewBinding {
  private DetailBaseAdvertisementFragment target;

  @UiThread
  public DetailBaseAdvertisementFragment_ViewBinding(DetailBaseAdvertisementFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.mIvAdv = Utils.findRequiredViewAsType(source, R.id.iv_adv, "field 'mIvAdv'", AppCompatImageView.class);
    target.mTvAdvTag = Utils.findRequiredViewAsType(source, R.id.tv_adv_tag, "field 'mTvAdvTag'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    DetailBaseAdvertisementFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAdv = null;
    target.mTvAdvTag = null;

    super.unbind();
  }
}
