/*
 * Fills the nine view fields of BlackCardCodeActivity by looking each id up under a root view, and
 * unbind sets them back to null. Each lookup requires a view with that id and of the stated type.
 * unbind may run only once, because a second call throws.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.popup.SharePanelView;

public class BlackCardCodeActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private BlackCardCodeActivity target;

  @UiThread
  public BlackCardCodeActivity_ViewBinding(BlackCardCodeActivity target) {
    // With no root given, the search starts at the window's decor view, so it covers everything
    // that setContentView added.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlackCardCodeActivity_ViewBinding(BlackCardCodeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, with the quoted field description, when the id is missing
    // from the layout or the view has a different type.
    target.mSharePanelView = Utils.findRequiredViewAsType(source, R.id.share_panel_view, "field 'mSharePanelView'", SharePanelView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", AppCompatImageView.class);
    target.mClRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRoot'", ConstraintLayout.class);
    target.mIvCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'mIvCode'", AppCompatImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", AppCompatTextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", AppCompatTextView.class);
    target.mTvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'mTvRemind'", AppCompatTextView.class);
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", AppCompatImageView.class);
    target.mClImg = Utils.findRequiredViewAsType(source, R.id.cl_img, "field 'mClImg'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlackCardCodeActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared so the activity holds no view references after unbinding.
    target.mSharePanelView = null;
    target.mIvClose = null;
    target.mClRoot = null;
    target.mIvCode = null;
    target.mTvName = null;
    target.mTvContent = null;
    target.mTvRemind = null;
    target.mIvImg = null;
    target.mClImg = null;
  }
}
