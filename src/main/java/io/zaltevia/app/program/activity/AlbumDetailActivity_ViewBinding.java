/*
 * Connects the views of an album detail screen to fields of AlbumDetailActivity and clears them
 * again. The two-argument constructor looks each view up by id under a source view and stores it
 * on the activity, failing at once if a required view is absent or has another type. unbind later
 * sets every one of those fields back to null. The one-argument constructor uses the window's
 * decor view as the source, so the activity's content view must already be set. An instance can be
 * unbound once; a second unbind call throws.
 */
package io.zaltevia.app.program.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.app.program.R;
import io.zaltevia.baselibrary.view.ChildClickableConstraintLayout;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class AlbumDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields receive the views; unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private AlbumDetailActivity target;

  @UiThread
  public AlbumDetailActivity_ViewBinding(AlbumDetailActivity target) {
    // The decor view is the root of the whole window, so any id from the layout passed to
    // setContentView is found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumDetailActivity_ViewBinding(AlbumDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the named class;
    // the quoted text names the field in that error message.
    target.mClRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRoot'", ChildClickableConstraintLayout.class);
    target.mLlListen = Utils.findRequiredViewAsType(source, R.id.ll_listen, "field 'mLlListen'", LinearLayoutCompat.class);
    target.mTvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'mTvBuy'", AppCompatTextView.class);
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
    target.mTabTextLeft = Utils.findRequiredViewAsType(source, R.id.tab_text_left, "field 'mTabTextLeft'", AppCompatTextView.class);
    target.mTabTextMiddle = Utils.findRequiredViewAsType(source, R.id.tab_text_middle, "field 'mTabTextMiddle'", AppCompatTextView.class);
    target.mTabTextRight = Utils.findRequiredViewAsType(source, R.id.tab_text_right, "field 'mTabTextRight'", AppCompatTextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", AppCompatImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", AppCompatTextView.class);
    target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", AppCompatImageView.class);
    target.mLlTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'mLlTab'", LinearLayoutCompat.class);
    target.mTabStripLeft = Utils.findRequiredViewAsType(source, R.id.tab_strip_left, "field 'mTabStripLeft'", AppCompatImageView.class);
    target.mTabStripMiddle = Utils.findRequiredViewAsType(source, R.id.tab_strip_middle, "field 'mTabStripMiddle'", AppCompatImageView.class);
    target.mTabStripRight = Utils.findRequiredViewAsType(source, R.id.tab_strip_right, "field 'mTabStripRight'", AppCompatImageView.class);
    target.mFlContentLesson = Utils.findRequiredViewAsType(source, R.id.fl_content_lesson, "field 'mFlContentLesson'", FrameLayout.class);
    target.mFlContentComment = Utils.findRequiredViewAsType(source, R.id.fl_content_comment, "field 'mFlContentComment'", FrameLayout.class);
    target.mFlContentSummary = Utils.findRequiredViewAsType(source, R.id.fl_content_summary, "field 'mFlContentSummary'", FrameLayout.class);
    target.mLlBuy = Utils.findRequiredViewAsType(source, R.id.ll_buy, "field 'mLlBuy'", LinearLayoutCompat.class);
    // Looked up without a type check, so any View with this id is accepted.
    target.mViewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'mViewBottom'");
    target.mTvOriginPrice = Utils.findRequiredViewAsType(source, R.id.tv_origin_price, "field 'mTvOriginPrice'", AppCompatTextView.class);
    target.mTvVipPrice = Utils.findRequiredViewAsType(source, R.id.tv_vip_price, "field 'mTvVipPrice'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumDetailActivity target = this.target;
    // Guards against clearing twice; the target reference is dropped before the fields, so after
    // this point the binding holds no activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be collected even while the activity object is still
    // referenced.
    target.mClRoot = null;
    target.mLlListen = null;
    target.mTvBuy = null;
    target.mLoadFailedView = null;
    target.mTabTextLeft = null;
    target.mTabTextMiddle = null;
    target.mTabTextRight = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvShare = null;
    target.mLlTab = null;
    target.mTabStripLeft = null;
    target.mTabStripMiddle = null;
    target.mTabStripRight = null;
    target.mFlContentLesson = null;
    target.mFlContentComment = null;
    target.mFlContentSummary = null;
    target.mLlBuy = null;
    target.mViewBottom = null;
    target.mTvOriginPrice = null;
    target.mTvVipPrice = null;
  }
}
