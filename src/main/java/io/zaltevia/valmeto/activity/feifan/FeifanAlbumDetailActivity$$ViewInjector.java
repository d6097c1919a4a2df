/*
 * Binds the album detail screen's views to the activity's fields by resource id, and wires four
 * buy-related image views to the activity's purchase handler. inject runs once the layout is in
 * place. For each field it looks up the required view in the source, casts it to the field's
 * declared type and assigns it, while reset undoes those assignments. Both methods must stay in
 * step with the activity's @InjectView and @OnClick declarations: every field set in inject is
 * nulled in reset, and every id used here has to exist in the inflated layout, or the lookup
 * fails.
 */
package io.zaltevia.valmeto.activity.feifan;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

/**
 * The type parameter is bounded by FeifanAlbumDetailActivity, so the same binder also accepts
 * subclasses of that activity as the target.
 */
public class FeifanAlbumDetailActivity$$ViewInjector<T extends io.zaltevia.valmeto.activity.feifan.FeifanAlbumDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Finder hides where views come from, so source may be an Activity or a View. findRequiredView
   * fails with the quoted description rather than returning null when an id is absent. A layout
   * missing any of these ids therefore never reaches the activity's own code.
   */
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each castView and setOnClickListener call
    // must use it before the next findRequiredView overwrites it.
    View view;
    // The description string only feeds the error message. It names the field, so a missing id
    // points straight at the declaration that needs it.
    view = finder.findRequiredView(source, R.id.iv_head_bg, "field 'mIvHeadBg'");
    target.mIvHeadBg = finder.castView(view, R.id.iv_head_bg, "field 'mIvHeadBg'");
    view = finder.findRequiredView(source, R.id.iv_book_left, "field 'mIvBookLeft'");
    target.mIvBookLeft = finder.castView(view, R.id.iv_book_left, "field 'mIvBookLeft'");
    view = finder.findRequiredView(source, R.id.iv_book_right, "field 'mIvBookRight'");
    target.mIvBookRight = finder.castView(view, R.id.iv_book_right, "field 'mIvBookRight'");
    view = finder.findRequiredView(source, R.id.iv_book_middle, "field 'mIvBookMiddle'");
    target.mIvBookMiddle = finder.castView(view, R.id.iv_book_middle, "field 'mIvBookMiddle'");
    view = finder.findRequiredView(source, R.id.tv_album_name, "field 'mTvAlbumName'");
    target.mTvAlbumName = finder.castView(view, R.id.tv_album_name, "field 'mTvAlbumName'");
    view = finder.findRequiredView(source, R.id.tv_books_count, "field 'mTvBooksCount'");
    target.mTvBooksCount = finder.castView(view, R.id.tv_books_count, "field 'mTvBooksCount'");
    view = finder.findRequiredView(source, R.id.tv_album_intro, "field 'mTvAlbumIntro'");
    target.mTvAlbumIntro = finder.castView(view, R.id.tv_album_intro, "field 'mTvAlbumIntro'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_note_title, "field 'mTvNoteTitle'");
    target.mTvNoteTitle = finder.castView(view, R.id.tv_note_title, "field 'mTvNoteTitle'");
    view = finder.findRequiredView(source, R.id.vp_comment, "field 'mVpComment'");
    target.mVpComment = finder.castView(view, R.id.vp_comment, "field 'mVpComment'");
    view = finder.findRequiredView(source, R.id.ll_indicator, "field 'mLlIndicator'");
    target.mLlIndicator = finder.castView(view, R.id.ll_indicator, "field 'mLlIndicator'");
    view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_view, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.tv_listen, "field 'mTvListen'");
    target.mTvListen = finder.castView(view, R.id.tv_listen, "field 'mTvListen'");
    // The description names both a field and a method because this view is bound twice: as
    // mIvCollectedFloat and as a click target for onClickBuy.
    view = finder.findRequiredView(source, R.id.iv_collected_float, "field 'mIvCollectedFloat' and method 'onClickBuy'");
    target.mIvCollectedFloat = finder.castView(view, R.id.iv_collected_float, "field 'mIvCollectedFloat'");
    // The listener goes on the view object that was just found, not on the field. Reassigning the
    // field on the activity later does not move the click handler.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // All four buy views end in the same no-argument onClickBuy call. The clicked view p0 is
          // ignored, so the handler cannot tell which button was pressed.
          target.onClickBuy();
        }
      });
    // No listener is attached to the floating count text or the floating bar itself; within the
    // floating bar only the two buy images react to clicks.
    view = finder.findRequiredView(source, R.id.tv_books_count_float, "field 'mTvBooksCountFloat'");
    target.mTvBooksCountFloat = finder.castView(view, R.id.tv_books_count_float, "field 'mTvBooksCountFloat'");
    view = finder.findRequiredView(source, R.id.rl_collected_float, "field 'mRlCollectedFloat'");
    target.mRlCollectedFloat = finder.castView(view, R.id.rl_collected_float, "field 'mRlCollectedFloat'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.cl_root, "field 'mClRoot'");
    target.mClRoot = finder.castView(view, R.id.cl_root, "field 'mClRoot'");
    view = finder.findRequiredView(source, R.id.load_failed_view, "field 'mLoadFailedView'");
    target.mLoadFailedView = finder.castView(view, R.id.load_failed_view, "field 'mLoadFailedView'");
    view = finder.findRequiredView(source, R.id.tv_album_summary, "field 'mTvAlbumSummary'");
    target.mTvAlbumSummary = finder.castView(view, R.id.tv_album_summary, "field 'mTvAlbumSummary'");
    view = finder.findRequiredView(source, R.id.iv_custom, "field 'mIvCustom'");
    target.mIvCustom = finder.castView(view, R.id.iv_custom, "field 'mIvCustom'");
    view = finder.findRequiredView(source, R.id.cl_cover, "field 'mClCover'");
    target.mClCover = finder.castView(view, R.id.cl_cover, "field 'mClCover'");
    view = finder.findRequiredView(source, R.id.tv_active_price, "field 'mTvActivePrice'");
    target.mTvActivePrice = finder.castView(view, R.id.tv_active_price, "field 'mTvActivePrice'");
    view = finder.findRequiredView(source, R.id.tv_origin_price, "field 'mTvOriginPrice'");
    target.mTvOriginPrice = finder.castView(view, R.id.tv_origin_price, "field 'mTvOriginPrice'");
    view = finder.findRequiredView(source, R.id.iv_normal_buy, "field 'mIvNormalBuy' and method 'onClickBuy'");
    target.mIvNormalBuy = finder.castView(view, R.id.iv_normal_buy, "field 'mIvNormalBuy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickBuy();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_discount_buy, "field 'mIvDiscountBuy' and method 'onClickBuy'");
    target.mIvDiscountBuy = finder.castView(view, R.id.iv_discount_buy, "field 'mIvDiscountBuy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickBuy();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_discount_buy_float, "field 'mIvDiscountBuyFloat' and method 'onClickBuy'");
    target.mIvDiscountBuyFloat = finder.castView(view, R.id.iv_discount_buy_float, "field 'mIvDiscountBuyFloat'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickBuy();
        }
      });
  }

  /**
   * Only drops the activity's references to the bound views. The click listeners set in inject
   * stay attached to the views themselves.
   */
  @Override
  public void reset(T target) {
    // The fields are nulled in the same order they are bound in inject. A field added there should
    // also be nulled here, so the activity keeps no view after reset.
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
    target.mIvCollectedFloat = null;
    target.mTvBooksCountFloat = null;
    target.mRlCollectedFloat = null;
    target.mScrollView = null;
    target.mClRoot = null;
    target.mLoadFailedView = null;
    target.mTvAlbumSummary = null;
    target.mIvCustom = null;
    target.mClCover = null;
    target.mTvActivePrice = null;
    target.mTvOriginPrice = null;
    target.mIvNormalBuy = null;
    target.mIvDiscountBuy = null;
    target.mIvDiscountBuyFloat = null;
  }
}
