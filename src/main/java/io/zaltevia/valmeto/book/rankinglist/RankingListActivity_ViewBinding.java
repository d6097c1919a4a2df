/*
 * Binds RankingListActivity's eighteen view fields to views found by id under a root view, the
 * window's decor view by default, and clears them again. ButterKnife's Utils throws
 * IllegalStateException, naming the field, if a view is missing or has the wrong type. unbind
 * nulls every field and the stored target, and a second unbind throws.
 */
package io.zaltevia.valmeto.book.rankinglist;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.viewpager.ScrollViewPager;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.view.RankingSlideTabStrip;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class RankingListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it, which is how a repeated unbind is detected.
   */
  private RankingListActivity target;

  @UiThread
  public RankingListActivity_ViewBinding(RankingListActivity target) {
    // Uses the decor view as root, so the activity's content view must already be set, as onCreate
    // does before binding.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The lookups run in this order, so the first missing id stops binding with the earlier fields
   * already assigned.
   */
  @UiThread
  public RankingListActivity_ViewBinding(RankingListActivity target, View source) {
    this.target = target;

    target.mTvListenAll = Utils.findRequiredViewAsType(source, R.id.activity_ranking_list_tv_listen_all, "field 'mTvListenAll'", AppCompatTextView.class);
    target.mVpViewPager = Utils.findRequiredViewAsType(source, R.id.activity_ranking_list_svp_view_pager, "field 'mVpViewPager'", ScrollViewPager.class);
    // Fields typed as plain View use findRequiredView, which needs no type check.
    target.mViewLine = Utils.findRequiredView(source, R.id.activity_ranking_list_view_line, "field 'mViewLine'");
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.activity_ranking_list_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mPstsTabs = Utils.findRequiredViewAsType(source, R.id.activity_ranking_list_psts_tabs, "field 'mPstsTabs'", RankingSlideTabStrip.class);
    target.mIvBottom = Utils.findRequiredViewAsType(source, R.id.activity_ranking_list_iv_bottom, "field 'mIvBottom'", AppCompatImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.activity_ranking_list_tv_title, "field 'mTvTitle'", AppCompatTextView.class);
    target.mViewBottomWhite = Utils.findRequiredView(source, R.id.activity_ranking_list_view_bottom_white, "field 'mViewBottomWhite'");
    target.mIvBottomBg = Utils.findRequiredViewAsType(source, R.id.activity_ranking_list_iv_bottom_bg, "field 'mIvBottomBg'", AppCompatImageView.class);
    target.mViewTopWhite = Utils.findRequiredView(source, R.id.activity_ranking_list_view_top_white, "field 'mViewTopWhite'");
    target.mRlBack = Utils.findRequiredViewAsType(source, R.id.activity_ranking_list_rl_back, "field 'mRlBack'", RelativeLayout.class);
    target.mAbrHeader = Utils.findRequiredViewAsType(source, R.id.activity_ranking_list_abr_header, "field 'mAbrHeader'", AppBarLayout.class);
    target.mRlLayout = Utils.findRequiredViewAsType(source, R.id.activity_ranking_list_rl_layout, "field 'mRlLayout'", RelativeLayout.class);
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.layout_not_network_lfv_load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
    target.mTvTitleView = Utils.findRequiredViewAsType(source, R.id.layout_not_network_tv_title_view, "field 'mTvTitleView'", TitleView.class);
    target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.layout_not_network_ll_not_network, "field 'mLlNotNetwork'", LinearLayoutCompat.class);
    target.mViewBar = Utils.findRequiredView(source, R.id.activity_ranking_list_view_bar, "field 'mViewBar'");
    target.mLlNotNetworkAll = Utils.findRequiredViewAsType(source, R.id.activity_ranking_list_ll_not_work, "field 'mLlNotNetworkAll'", LinearLayoutCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingListActivity target = this.target;
    // The target is cleared before the fields, so any repeat call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, which is why the header offset listener
    // checks mViewTopWhite first.
    target.mTvListenAll = null;
    target.mVpViewPager = null;
    target.mViewLine = null;
    target.mToolbar = null;
    target.mPstsTabs = null;
    target.mIvBottom = null;
    target.mTvTitle = null;
    target.mViewBottomWhite = null;
    target.mIvBottomBg = null;
    target.mViewTopWhite = null;
    target.mRlBack = null;
    target.mAbrHeader = null;
    target.mRlLayout = null;
    target.mLoadFailedView = null;
    target.mTvTitleView = null;
    target.mLlNotNetwork = null;
    target.mViewBar = null;
    target.mLlNotNetworkAll = null;
  }
}
