/*
 * Looks up the home page's header, tab, list, pull-to-refresh and overlay views by id and stores
 * each one in the matching HomePageActivity field, then clears every one of those fields on
 * unbind. Each lookup throws if its id is missing or its view has the wrong type, so the layout
 * must contain all of these ids.
 */
package io.zaltevia.valmeto.homepage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.baselibrary.view.viewpager.ScrollViewPager;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.view.HeadZoomScrollView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class HomePageActivity_ViewBinding implements Unbinder {
  private HomePageActivity target;

  @UiThread
  public HomePageActivity_ViewBinding(HomePageActivity target) {
    // With only the activity given, the lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomePageActivity_ViewBinding(HomePageActivity target, View source) {
    this.target = target;

    // The tab area is bound twice, as a visible and a hidden copy: each tab changer, tab strip and
    // line-count icon has a "Hidden" partner bound below.
    target.mLlTabChanger = Utils.findRequiredViewAsType(source, R.id.ll_tab_changer, "field 'mLlTabChanger'", LinearLayout.class);
    target.mLlHiddenTabChanger = Utils.findRequiredViewAsType(source, R.id.ll_hidden_tab_changer, "field 'mLlHiddenTabChanger'", LinearLayout.class);
    target.mHzsv = Utils.findRequiredViewAsType(source, R.id.home_page_hzsv, "field 'mHzsv'", HeadZoomScrollView.class);
    target.mIconTopBlurAvatar = Utils.findRequiredViewAsType(source, R.id.icon_top_blur_avatar, "field 'mIconTopBlurAvatar'", AppCompatImageView.class);
    // findRequiredView is used without a type check, so mBgTitle and mStubTopBlurAvatarMask are
    // bound as plain View.
    target.mBgTitle = Utils.findRequiredView(source, R.id.bg_title, "field 'mBgTitle'");
    target.mFuncBack = Utils.findRequiredViewAsType(source, R.id.func_back, "field 'mFuncBack'", AppCompatImageView.class);
    target.mTopTitleAvatar = Utils.findRequiredViewAsType(source, R.id.top_title_avatar, "field 'mTopTitleAvatar'", AppCompatImageView.class);
    target.mStubTopBlurAvatarMask = Utils.findRequiredView(source, R.id.stub_top_blur_avatar_mask, "field 'mStubTopBlurAvatarMask'");
    target.mHomePageContent = Utils.findRequiredViewAsType(source, R.id.home_page_content, "field 'mHomePageContent'", RecyclerView.class);
    target.mHomePagePtr = Utils.findRequiredViewAsType(source, R.id.home_page_ptr, "field 'mHomePagePtr'", PtrClassicFrameLayout.class);
    target.mHomePageRoot = Utils.findRequiredViewAsType(source, R.id.home_page_root, "field 'mHomePageRoot'", ConstraintLayout.class);
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
    target.mStubBlockUserMask = Utils.findRequiredViewAsType(source, R.id.stub_block_user_mask, "field 'mStubBlockUserMask'", AppCompatImageView.class);
    target.mAblHeader = Utils.findRequiredViewAsType(source, R.id.abl_header, "field 'mAblHeader'", AppBarLayout.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ScrollViewPager.class);
    target.mIvChangeLineCount = Utils.findRequiredViewAsType(source, R.id.iv_change_line_count, "field 'mIvChangeLineCount'", AppCompatImageView.class);
    target.mIvHiddenChangeLineCount = Utils.findRequiredViewAsType(source, R.id.iv_hidden_change_line_count, "field 'mIvHiddenChangeLineCount'", AppCompatImageView.class);
    target.mTabsHidden = Utils.findRequiredViewAsType(source, R.id.tabs_hidden, "field 'mTabsHidden'", PagerSlidingTabStrip.class);
    target.mRlHiddenTabs = Utils.findRequiredViewAsType(source, R.id.rl_hidden_tabs, "field 'mRlHiddenTabs'", RelativeLayout.class);
    // The status-bar guideline is bound like any other view, so it must also exist in the layout.
    target.mGuideStatusBar = Utils.findRequiredViewAsType(source, R.id.guide_status_bar, "field 'mGuideStatusBar'", Guideline.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageActivity target = this.target;
    // Unbinding twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity no longer holds its views
    // after unbinding.
    target.mLlTabChanger = null;
    target.mLlHiddenTabChanger = null;
    target.mHzsv = null;
    target.mIconTopBlurAvatar = null;
    target.mBgTitle = null;
    target.mFuncBack = null;
    target.mTopTitleAvatar = null;
    target.mStubTopBlurAvatarMask = null;
    target.mHomePageContent = null;
    target.mHomePagePtr = null;
    target.mHomePageRoot = null;
    target.mLoadFailedView = null;
    target.mStubBlockUserMask = null;
    target.mAblHeader = null;
    target.mTabs = null;
    target.mViewPager = null;
    target.mIvChangeLineCount = null;
    target.mIvHiddenChangeLineCount = null;
    target.mTabsHidden = null;
    target.mRlHiddenTabs = null;
    target.mGuideStatusBar = null;
  }
}
