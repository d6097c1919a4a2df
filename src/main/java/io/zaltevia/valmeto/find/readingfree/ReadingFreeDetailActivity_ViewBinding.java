/*
 * Binds the reading-free detail activity's views and click handlers with Butter Knife. The
 * constructor looks up each view by id, writes it into the activity's fields and wires four
 * clickable views to activity methods. unbind reverses this by clearing every field and listener,
 * and it may be called only once.
 */
package io.zaltevia.valmeto.find.readingfree;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.EmptyView;

public class ReadingFreeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as cleared.
   */
  private ReadingFreeDetailActivity target;

  /**
   * Each clickable view is kept in a field only so that unbind can remove its listener.
   */
  private View viewGiftBookList;

  private View viewBack;

  private View viewShare;

  private View viewOpenVip;

  @UiThread
  public ReadingFreeDetailActivity_ViewBinding(ReadingFreeDetailActivity target) {
    // Without an explicit root, views are searched under the window's decor view, so the
    // activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadingFreeDetailActivity_ViewBinding(final ReadingFreeDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mRvRecylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRvRecylerview'", RecyclerView.class);
    target.mBgTitle = Utils.findRequiredView(source, R.id.bg_title, "field 'mBgTitle'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", AppCompatTextView.class);
    target.mTvOpenVip = Utils.findRequiredViewAsType(source, R.id.tv_open_vip, "field 'mTvOpenVip'", AppCompatTextView.class);
    target.tv_now_listen_all_book = Utils.findRequiredViewAsType(source, R.id.activity_reading_free_detail_tv_now_listen_all_book, "field 'tv_now_listen_all_book'", AppCompatTextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    target.ll_book_list_collect_top = Utils.findRequiredViewAsType(source, R.id.activity_reading_free_detail_ll_book_list_collect, "field 'll_book_list_collect_top'", LinearLayoutCompat.class);
    target.rl_book_list_uncollect_top = Utils.findRequiredViewAsType(source, R.id.activity_reading_free_detail_rl_book_list_uncollect, "field 'rl_book_list_uncollect_top'", RelativeLayout.class);
    target.tv_book_list_number_top = Utils.findRequiredViewAsType(source, R.id.activity_reading_free_detail_tv_book_list_number, "field 'tv_book_list_number_top'", AppCompatTextView.class);
    target.ll_collect = Utils.findRequiredViewAsType(source, R.id.activity_reading_free_detail_ll_collect, "field 'll_collect'", LinearLayoutCompat.class);
    // The gift icon is looked up once and used both as a field and as a click target.
    view = Utils.findRequiredView(source, R.id.iv_gift_book_list, "field 'mIvGiftBookList' and method 'onClickGiftBookList'");
    target.mIvGiftBookList = Utils.castView(view, R.id.iv_gift_book_list, "field 'mIvGiftBookList'", AppCompatImageView.class);
    viewGiftBookList = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not run
    // onClickGiftBookList twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGiftBookList();
      }
    });
    target.mClRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRoot'", ConstraintLayout.class);
    // The back, share and open-VIP views get no fields; they are bound only for their click
    // methods.
    view = Utils.findRequiredView(source, R.id.bg_back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.bg_share, "method 'onShare'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_openvip, "method 'openVip'");
    viewOpenVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openVip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadingFreeDetailActivity target = this.target;
    // Checked first, so a second unbind fails loudly instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing anything makes any later unbind hit the check above.
    this.target = null;

    // Clearing the fields stops the activity holding on to views once its layout is torn down.
    target.mRvRecylerview = null;
    target.mBgTitle = null;
    target.mTvTitle = null;
    target.mTvOpenVip = null;
    target.tv_now_listen_all_book = null;
    target.mEmptyView = null;
    target.ll_book_list_collect_top = null;
    target.rl_book_list_uncollect_top = null;
    target.tv_book_list_number_top = null;
    target.ll_collect = null;
    target.mIvGiftBookList = null;
    target.mClRoot = null;

    // Listeners are removed because each anonymous listener captures the activity.
    viewGiftBookList.setOnClickListener(null);
    viewGiftBookList = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewOpenVip.setOnClickListener(null);
    viewOpenVip = null;
  }
}
