/*
 * Binds 31 view fields of ContentDetailActivity from its layout and wires five of those views to
 * the activity's click handlers. inject looks up each id in source, casts the view to the field's
 * type and stores it. For the five clickable views it also installs a DebouncingOnClickListener
 * that calls the handler on target, and reset later nulls all 31 fields. Lookups are scoped to
 * source, so the cl_root id shared with the fragment's injector binds only to this activity's
 * view.
 */
package io.zaltevia.valmeto.contentactivty;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;

public class ContentDetailActivity$$ViewInjector<T extends ContentDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * If any id is missing, findRequiredView throws with the quoted description in its message; if a
   * view has the wrong class, castView throws. The layout must therefore contain every id below
   * with compatible types. target is final because the anonymous listeners capture it.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;

    view = finder.findRequiredView(source, R.id.fl_bottom, "field 'mFlBottom'");
    target.mFlBottom = finder.castView(view, R.id.fl_bottom, "field 'mFlBottom'");
    view = finder.findRequiredView(source, R.id.tv_content_title, "field 'mTvContentTitle'");
    target.mTvContentTitle = finder.castView(view, R.id.tv_content_title, "field 'mTvContentTitle'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'mTvHint'");
    target.mTvHint = finder.castView(view, R.id.tv_hint, "field 'mTvHint'");
    // The description names both the field and the handler, so a failed lookup reports both. After
    // castView, view still refers to the found view, which is why the listener below is set on it.
    view = finder.findRequiredView(source, R.id.tv_open_vip, "field 'mTvOpenVip' and method 'onClickOpenVip'");
    target.mTvOpenVip = finder.castView(view, R.id.tv_open_vip, "field 'mTvOpenVip'");
    // DebouncingOnClickListener ignores a tap that arrives before a posted runnable re-enables
    // clicks after the previous one, so a quick double tap calls onClickOpenVip once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickOpenVip();
      }
    });
    // Lookups run in order, so if the layout lacks this id, inject throws here after the earlier
    // fields are already set and before any later view is bound.
    view = finder.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onClickOpenLogin'");
    target.mTvLogin = finder.castView(view, R.id.tv_login, "field 'mTvLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickOpenLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_hint, "field 'mRlHint'");
    target.mRlHint = finder.castView(view, R.id.rl_hint, "field 'mRlHint'");
    view = finder.findRequiredView(source, R.id.rlTip, "field 'rlTip'");
    target.rlTip = finder.castView(view, R.id.rlTip, "field 'rlTip'");
    view = finder.findRequiredView(source, R.id.tvTip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tvTip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.fl_config, "field 'mFlConfig'");
    target.mFlConfig = finder.castView(view, R.id.fl_config, "field 'mFlConfig'");
    view = finder.findRequiredView(source, R.id.fl_web_view, "field 'mFlWebView'");
    target.mFlWebView = finder.castView(view, R.id.fl_web_view, "field 'mFlWebView'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.layout_tutorial, "field 'mLayoutTutorial'");
    target.mLayoutTutorial = finder.castView(view, R.id.layout_tutorial, "field 'mLayoutTutorial'");
    view = finder.findRequiredView(source, R.id.cl_root, "field 'mClRoot'");
    target.mClRoot = finder.castView(view, R.id.cl_root, "field 'mClRoot'");
    view = finder.findRequiredView(source, R.id.tv_purchase_album, "field 'mTvPurchaseAlbum' and method 'onClickPurchaseAlbum'");
    target.mTvPurchaseAlbum = finder.castView(view, R.id.tv_purchase_album, "field 'mTvPurchaseAlbum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickPurchaseAlbum();
      }
    });
    view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_view, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.fl_pull_up, "field 'mFlPullUp'");
    target.mFlPullUp = finder.castView(view, R.id.fl_pull_up, "field 'mFlPullUp'");
    view = finder.findRequiredView(source, R.id.cl_content, "field 'mClContent'");
    target.mClContent = finder.castView(view, R.id.cl_content, "field 'mClContent'");
    // Guidelines go through castView like any other view, so the field type must match the class
    // the layout inflates for guideline_media_view_bottom and guideline_title.
    view = finder.findRequiredView(source, R.id.guideline_media_view_bottom, "field 'mGuidelineMediaViewBottom'");
    target.mGuidelineMediaViewBottom = finder.castView(view, R.id.guideline_media_view_bottom, "field 'mGuidelineMediaViewBottom'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.load_failed_view, "field 'mLoadFailedView'");
    target.mLoadFailedView = finder.castView(view, R.id.load_failed_view, "field 'mLoadFailedView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.empty_view, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.tab_audio, "field 'mTabAudio' and method 'onClickTabAudio'");
    target.mTabAudio = finder.castView(view, R.id.tab_audio, "field 'mTabAudio'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickTabAudio();
      }
    });
    // The strips are only bound and get no listener; only tab_audio and tab_video are clickable.
    view = finder.findRequiredView(source, R.id.tab_audio_strip, "field 'mTabAudioStrip'");
    target.mTabAudioStrip = finder.castView(view, R.id.tab_audio_strip, "field 'mTabAudioStrip'");
    view = finder.findRequiredView(source, R.id.tab_video, "field 'mTabVideo' and method 'onClickTabVideo'");
    target.mTabVideo = finder.castView(view, R.id.tab_video, "field 'mTabVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickTabVideo();
      }
    });
    view = finder.findRequiredView(source, R.id.tab_video_strip, "field 'mTabVideoStrip'");
    target.mTabVideoStrip = finder.castView(view, R.id.tab_video_strip, "field 'mTabVideoStrip'");
    view = finder.findRequiredView(source, R.id.ll_tab, "field 'mLlTab'");
    target.mLlTab = finder.castView(view, R.id.ll_tab, "field 'mLlTab'");
    view = finder.findRequiredView(source, R.id.fl_audio_toolbar, "field 'mFlAudioToolbar'");
    target.mFlAudioToolbar = finder.castView(view, R.id.fl_audio_toolbar, "field 'mFlAudioToolbar'");
    view = finder.findRequiredView(source, R.id.fl_single_audio, "field 'mFlSingleAudio'");
    target.mFlSingleAudio = finder.castView(view, R.id.fl_single_audio, "field 'mFlSingleAudio'");
    view = finder.findRequiredView(source, R.id.guideline_title, "field 'mGuidelineTitle'");
    target.mGuidelineTitle = finder.castView(view, R.id.guideline_title, "field 'mGuidelineTitle'");
    view = finder.findRequiredView(source, R.id.fl_operate, "field 'mFlOperate'");
    target.mFlOperate = finder.castView(view, R.id.fl_operate, "field 'mFlOperate'");
    // Stored without castView, so no class check happens here. By Java assignment rules,
    // mBgWebViewTop must be declared as View or a supertype of it.
    view = finder.findRequiredView(source, R.id.bg_web_view_top, "field 'mBgWebViewTop'");
    target.mBgWebViewTop = view;
  }

  /**
   * Nulls the 31 fields in the same order inject set them. Only the fields are cleared; the
   * listeners set in inject are not removed from their views.
   */
  @Override public void reset(T target) {
    target.mFlBottom = null;
    target.mTvContentTitle = null;
    target.mTvHint = null;
    target.mTvOpenVip = null;
    target.mTvLogin = null;
    target.mRlHint = null;
    target.rlTip = null;
    target.tvTip = null;
    target.mFlConfig = null;
    target.mFlWebView = null;
    target.mScrollView = null;
    target.mLayoutTutorial = null;
    target.mClRoot = null;
    target.mTvPurchaseAlbum = null;
    target.mTitleView = null;
    target.mFlPullUp = null;
    target.mClContent = null;
    target.mGuidelineMediaViewBottom = null;
    target.mViewPager = null;
    target.mLoadFailedView = null;
    target.mEmptyView = null;
    target.mTabAudio = null;
    target.mTabAudioStrip = null;
    target.mTabVideo = null;
    target.mTabVideoStrip = null;
    target.mLlTab = null;
    target.mFlAudioToolbar = null;
    target.mFlSingleAudio = null;
    target.mGuidelineTitle = null;
    target.mFlOperate = null;
    target.mBgWebViewTop = null;
  }
}
