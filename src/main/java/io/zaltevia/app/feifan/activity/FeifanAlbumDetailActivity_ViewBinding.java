/*
 * Binds the views of FeifanAlbumDetailActivity's layout into the activity's fields with
 * ButterKnife lookups, wires the buy text's click to onClickBuy, and undoes both in unbind. A
 * binding is built once after the activity's layout exists and is unbound at most once. Between
 * those calls, the held target and the saved buy view are the only state.
 */
package io.zaltevia.app.feifan.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.app.feifan.R;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.lib.basic.widget.CouponEntranceView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class FeifanAlbumDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings were already cleared.
   */
  private FeifanAlbumDetailActivity target;

  /**
   * Kept apart from target.tvBuy because unbind nulls that field before it removes the click
   * listener.
   */
  private View tvBuyView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * the required lookups fail.
   */
  @UiThread
  public FeifanAlbumDetailActivity_ViewBinding(FeifanAlbumDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns straight into the activity's fields, so those fields must not be private. Each
   * required lookup throws IllegalStateException naming the field if the id is missing or the view
   * has the wrong type.
   */
  @UiThread
  public FeifanAlbumDetailActivity_ViewBinding(final FeifanAlbumDetailActivity target, View source) {
    this.target = target;

    target.mIvHeadBg = Utils.findRequiredViewAsType(source, R.id.iv_head_bg, "field 'mIvHeadBg'", AppCompatImageView.class);
    target.mIvBookLeft = Utils.findRequiredViewAsType(source, R.id.iv_book_left, "field 'mIvBookLeft'", AppCompatImageView.class);
    target.mIvBookRight = Utils.findRequiredViewAsType(source, R.id.iv_book_right, "field 'mIvBookRight'", AppCompatImageView.class);
    target.mIvBookMiddle = Utils.findRequiredViewAsType(source, R.id.iv_book_middle, "field 'mIvBookMiddle'", AppCompatImageView.class);
    target.mTvAlbumName = Utils.findRequiredViewAsType(source, R.id.tv_album_name, "field 'mTvAlbumName'", AppCompatTextView.class);
    target.mTvBooksCount = Utils.findRequiredViewAsType(source, R.id.tv_books_count, "field 'mTvBooksCount'", AppCompatTextView.class);
    target.mTvAlbumIntro = Utils.findRequiredViewAsType(source, R.id.tv_album_intro, "field 'mTvAlbumIntro'", AppCompatTextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvNoteTitle = Utils.findRequiredViewAsType(source, R.id.tv_note_title, "field 'mTvNoteTitle'", AppCompatTextView.class);
    target.mVpComment = Utils.findRequiredViewAsType(source, R.id.vp_comment, "field 'mVpComment'", ViewPager.class);
    target.mLlIndicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'mLlIndicator'", LinearLayoutCompat.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.mTvListen = Utils.findRequiredViewAsType(source, R.id.tv_listen, "field 'mTvListen'", AppCompatTextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mClRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRoot'", ConstraintLayout.class);
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
    target.mTvAlbumSummary = Utils.findRequiredViewAsType(source, R.id.tv_album_summary, "field 'mTvAlbumSummary'", AppCompatTextView.class);
    target.mIvCustom = Utils.findRequiredViewAsType(source, R.id.iv_custom, "field 'mIvCustom'", AppCompatImageView.class);
    target.mClCover = Utils.findRequiredViewAsType(source, R.id.cl_cover, "field 'mClCover'", ConstraintLayout.class);
    target.mCouponEntranceView = Utils.findRequiredViewAsType(source, R.id.view_coupon_entrance, "field 'mCouponEntranceView'", CouponEntranceView.class);
    target.mLlBuy = Utils.findRequiredViewAsType(source, R.id.ll_buy, "field 'mLlBuy'", ConstraintLayout.class);
    target.llListenAll = Utils.findRequiredViewAsType(source, R.id.ll_listen_all, "field 'llListenAll'", LinearLayoutCompat.class);
    target.ivDashedLine = Utils.findRequiredViewAsType(source, R.id.iv_dashed_line, "field 'ivDashedLine'", AppCompatImageView.class);
    target.tvOriginPrice = Utils.findRequiredViewAsType(source, R.id.tv_origin_price, "field 'tvOriginPrice'", AppCompatTextView.class);
    target.tvActivePrice = Utils.findRequiredViewAsType(source, R.id.tv_active_price, "field 'tvActivePrice'", AppCompatTextView.class);
    // Looked up once as a plain View and then cast, so the same view backs both the field and the
    // click listener. The description names both for error messages.
    View view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onClickBuy'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", AppCompatTextView.class);
    tvBuyView = view;
    // The debouncing listener drops further clicks until its reset runs on the main thread, so a
    // fast double tap reaches onClickBuy once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Uses the captured constructor argument rather than this.target, which unbind sets to
        // null.
        target.onClickBuy();
      }
    });
    target.tvBuyStatePrompt = Utils.findRequiredViewAsType(source, R.id.tv_buy_state_prompt, "field 'tvBuyStatePrompt'", AppCompatTextView.class);
    target.tvDeductionPrompt = Utils.findRequiredViewAsType(source, R.id.tv_deduction_prompt, "field 'tvDeductionPrompt'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeifanAlbumDetailActivity target = this.target;
    // A second call reaches here with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding counts as spent from this point.
    this.target = null;

    // Nulling drops the activity's references to the views. Views removed later in this list must
    // also be removed from this list when they leave the layout.
    target.mIvHeadBg = null;
    target.mIvBookLeft = null;
    target.mIvBookRight = null;
    target.mIvBookMiddle = null;
    target.mTvAlbumName = null;
    target.mTvBooksCount = null;
    target.mTvAlbumIntro = null;
    target.mRecyclerView = null;
    target.mTvNoteTitle = null;
    target.mVpComment = null;
    target.mLlIndicator = null;
    target.mTitleView = null;
    target.mTvListen = null;
    target.mScrollView = null;
    target.mClRoot = null;
    target.mLoadFailedView = null;
    target.mTvAlbumSummary = null;
    target.mIvCustom = null;
    target.mClCover = null;
    target.mCouponEntranceView = null;
    target.mLlBuy = null;
    target.llListenAll = null;
    target.ivDashedLine = null;
    target.tvOriginPrice = null;
    target.tvActivePrice = null;
    target.tvBuy = null;
    target.tvBuyStatePrompt = null;
    target.tvDeductionPrompt = null;

    // Goes through the saved view because target.tvBuy is already null. Removing the listener
    // releases its reference to the activity.
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
  }
}
