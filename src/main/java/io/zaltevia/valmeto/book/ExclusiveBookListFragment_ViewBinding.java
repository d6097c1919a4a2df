/*
 * Binds the share panel, bottom view, QR code image, scan text, subtitle text, user name text,
 * book RecyclerView and scroll container of the exclusive book list fragment, and clears them on
 * unbind. The fragment calls unbind from onDestroyView.
 */
package io.zaltevia.valmeto.book;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.HorizontalSharePanelView;

public class ExclusiveBookListFragment_ViewBinding implements Unbinder {
  private ExclusiveBookListFragment target;

  @UiThread
  public ExclusiveBookListFragment_ViewBinding(ExclusiveBookListFragment target, View source) {
    this.target = target;

    target.mSharePanelView = Utils.findRequiredViewAsType(source, R.id.fragment_exclusive_book_list_share_panel_view, "field 'mSharePanelView'", HorizontalSharePanelView.class);
    // The bottom view is looked up as a plain View, so only its presence is checked.
    target.mViewBottom = Utils.findRequiredView(source, R.id.fragment_exclusive_book_list_view_bottom, "field 'mViewBottom'");
    target.mIvCode = Utils.findRequiredViewAsType(source, R.id.fragment_exclusive_book_list_iv_code, "field 'mIvCode'", AppCompatImageView.class);
    target.mTvScan = Utils.findRequiredViewAsType(source, R.id.fragment_exclusive_book_list_tv_scan, "field 'mTvScan'", AppCompatTextView.class);
    target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.fragment_exclusive_book_list_tv_sub_title, "field 'mTvSubTitle'", AppCompatTextView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.fragment_exclusive_book_list_tv_user_name, "field 'mTvUserName'", AppCompatTextView.class);
    target.mRcvBook = Utils.findRequiredViewAsType(source, R.id.fragment_exclusive_book_list_rcv_book, "field 'mRcvBook'", RecyclerView.class);
    // Each lookup throws if the id is missing or the view has another type, so the fragment's
    // onCreateView fails before any of its own setup steps run.
    target.mSvAllLayout = Utils.findRequiredViewAsType(source, R.id.fragment_exclusive_book_list_sv_all_layout, "field 'mSvAllLayout'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExclusiveBookListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind reaches the check above and throws.
    this.target = null;

    target.mSharePanelView = null;
    target.mViewBottom = null;
    target.mIvCode = null;
    target.mTvScan = null;
    target.mTvSubTitle = null;
    target.mTvUserName = null;
    target.mRcvBook = null;
    // After this, the fragment's delayed screenshot task sees a null scroll view and returns
    // early.
    target.mSvAllLayout = null;
  }
}
