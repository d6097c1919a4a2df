/*
 * Connects ActivityPopupFragment's fields and click handlers to its inflated layout. The
 * constructor looks up each required view, casts it to the field's type and assigns it, and
 * attaches click listeners that forward to onClickClose and onClickShare. A missing view or a view
 * of the wrong type makes binding fail. The two clickable views are kept in fields so unbind can
 * remove their listeners.
 */
package io.zaltevia.valmeto.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class ActivityPopupFragment_ViewBinding implements Unbinder {
  private ActivityPopupFragment target;

  private View viewBtnClose;

  private View viewBtnShare;

  @UiThread
  public ActivityPopupFragment_ViewBinding(final ActivityPopupFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onClickClose'");
    target.mBtnClose = Utils.castView(view, R.id.btn_close, "field 'mBtnClose'", AppCompatImageView.class);
    viewBtnClose = view;
    // A debouncing listener, so closely repeated taps are collapsed before reaching onClickClose.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    target.mIvBgImg = Utils.findRequiredViewAsType(source, R.id.iv_bg_img, "field 'mIvBgImg'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'mBtnShare' and method 'onClickShare'");
    target.mBtnShare = Utils.castView(view, R.id.btn_share, "field 'mBtnShare'", AppCompatTextView.class);
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    target.mRllayout = Utils.findRequiredViewAsType(source, R.id.layout_rel, "field 'mRllayout'", RelativeLayout.class);
    target.mRllayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mRllayoutLoading'", RelativeLayout.class);
    target.mRllayoutLoadFailed = Utils.findRequiredViewAsType(source, R.id.layout_load_failed, "field 'mRllayoutLoadFailed'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityPopupFragment target = this.target;
    // Unbinding may happen only once; the first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets fragment code tell that its views are gone, as the image load
    // callback does with mBtnShare.
    target.mBtnClose = null;
    target.mIvBgImg = null;
    target.mBtnShare = null;
    target.mRllayout = null;
    target.mRllayoutLoading = null;
    target.mRllayoutLoadFailed = null;

    // Removing the listeners stops later taps from reaching the fragment after unbinding.
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
  }
}
