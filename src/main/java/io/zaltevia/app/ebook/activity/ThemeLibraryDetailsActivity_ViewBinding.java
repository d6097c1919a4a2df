/*
 * Looks up sixteen views of ThemeLibraryDetailsActivity by id under one root and stores each in
 * the field of the same name, then nulls all of them in unbind. The default root is the window's
 * decor view. Ids carry both the activity_theme_library_details and
 * item_header_theme_library_details prefixes, so every one, header ids included, must be in the
 * view tree at bind time. Each field is cast to its declared widget type except
 * mViewOriginalPrice, which is kept as a plain View.
 */
package io.zaltevia.app.ebook.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.ebook.app.R;

public class ThemeLibraryDetailsActivity_ViewBinding implements Unbinder {
  private ThemeLibraryDetailsActivity target;

  @UiThread
  public ThemeLibraryDetailsActivity_ViewBinding(ThemeLibraryDetailsActivity target) {
    // Searching the decor view finds any view attached to the window by the time of binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThemeLibraryDetailsActivity_ViewBinding(ThemeLibraryDetailsActivity target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing from the tree or the view is not of the
    // requested class, naming the field, so a layout change that drops or retypes one of these
    // views fails here rather than later.
    target.mIvEbookImg3 = Utils.findRequiredViewAsType(source, R.id.item_header_theme_library_details_iv_ebook_img3, "field 'mIvEbookImg3'", AppCompatImageView.class);
    target.mIvEbookImg2 = Utils.findRequiredViewAsType(source, R.id.item_header_theme_library_details_iv_ebook_img2, "field 'mIvEbookImg2'", AppCompatImageView.class);
    target.mIvEbookImg1 = Utils.findRequiredViewAsType(source, R.id.item_header_theme_library_details_iv_ebook_img1, "field 'mIvEbookImg1'", AppCompatImageView.class);
    target.mRlEbookImgs = Utils.findRequiredViewAsType(source, R.id.item_header_theme_library_details_rl_ebook_imgs, "field 'mRlEbookImgs'", RelativeLayout.class);
    target.mTvRealPriceOrDiscontPrice = Utils.findRequiredViewAsType(source, R.id.activity_theme_library_details_tv_real_price_or_discont_price, "field 'mTvRealPriceOrDiscontPrice'", AppCompatTextView.class);
    target.mIvVipIcon = Utils.findRequiredViewAsType(source, R.id.activity_theme_library_details_iv_vip_icon, "field 'mIvVipIcon'", AppCompatImageView.class);
    target.mLlPrice = Utils.findRequiredViewAsType(source, R.id.activity_theme_library_details_ll_price, "field 'mLlPrice'", LinearLayoutCompat.class);
    // No type is requested, so any view with this id is accepted.
    target.mViewOriginalPrice = Utils.findRequiredView(source, R.id.activity_theme_library_details_view_original_price, "field 'mViewOriginalPrice'");
    target.mTvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.activity_theme_library_details_tv_original_price, "field 'mTvOriginalPrice'", AppCompatTextView.class);
    target.mRlOriginalPrice = Utils.findRequiredViewAsType(source, R.id.activity_theme_library_details_rl_original_price, "field 'mRlOriginalPrice'", RelativeLayout.class);
    target.mLlSubscribe = Utils.findRequiredViewAsType(source, R.id.activity_theme_library_details_ll_subscribe, "field 'mLlSubscribe'", LinearLayoutCompat.class);
    target.mTvSubscribe = Utils.findRequiredViewAsType(source, R.id.activity_theme_library_details_tv_subscribe, "field 'mTvSubscribe'", AppCompatTextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.activity_theme_library_details_recycler, "field 'mRecycler'", RecyclerView.class);
    target.mTvTitleView = Utils.findRequiredViewAsType(source, R.id.activity_theme_library_details_tv_title_view, "field 'mTvTitleView'", TitleView.class);
    target.mLlTopView = Utils.findRequiredViewAsType(source, R.id.activity_theme_library_details_ll_top_view, "field 'mLlTopView'", LinearLayoutCompat.class);
    target.mRlAllLayout = Utils.findRequiredViewAsType(source, R.id.activity_theme_library_details_rl_all_layout, "field 'mRlAllLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeLibraryDetailsActivity target = this.target;
    // Calling unbind twice throws; target is cleared before the fields so the binding no longer
    // refers to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset, so the activity must not use these views after
    // unbind.
    target.mIvEbookImg3 = null;
    target.mIvEbookImg2 = null;
    target.mIvEbookImg1 = null;
    target.mRlEbookImgs = null;
    target.mTvRealPriceOrDiscontPrice = null;
    target.mIvVipIcon = null;
    target.mLlPrice = null;
    target.mViewOriginalPrice = null;
    target.mTvOriginalPrice = null;
    target.mRlOriginalPrice = null;
    target.mLlSubscribe = null;
    target.mTvSubscribe = null;
    target.mRecycler = null;
    target.mTvTitleView = null;
    target.mLlTopView = null;
    target.mRlAllLayout = null;
  }
}
