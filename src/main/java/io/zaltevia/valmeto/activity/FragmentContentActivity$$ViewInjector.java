/*
 * Connects a FragmentContentActivity to the views in its inflated layout and to its click
 * handlers. inject finds each required id in the source, converts it to the type of the matching
 * field and stores it on the target. It then attaches debouncing click listeners that forward to
 * the activity's no-argument onClick methods, and reset sets the view fields back to null. The
 * activity calls ButterKnife.inject(this) right after setContentView, which ButterKnife routes to
 * this class, so every id used here must exist in that layout or injection fails.
 */
package io.zaltevia.valmeto.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.view.ObservableScrollView;
import io.zaltevia.valmeto.view.TutorialRelativeLayout;

/**
 * The type parameter lets one injector serve FragmentContentActivity and any subclass of it. The
 * target's view fields and handler methods must not be private, because this class assigns and
 * calls them directly.
 */
public class FragmentContentActivity$$ViewInjector<T extends FragmentContentActivity> implements ButterKnife.Injector<T> {
    /**
     * A single view variable is reused for every lookup. target is final only so the anonymous
     * listeners below can capture it. The description string passed to each lookup names the field
     * or method, and it appears in the failure message when that id is absent from source.
     */
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null, so a missing id surfaces during
        // onCreate rather than as a later NullPointerException. castView then converts the view to
        // the field's declared type, here LinearLayout.
        view = finder.findRequiredView(source, R.id.framelayout, "field 'mFrameLayout'");
        target.mFrameLayout = finder.castView(view, R.id.framelayout, "field 'mFrameLayout'");
        view = finder.findRequiredView(source, R.id.tab_audio, "field 'mTabAudio'");
        target.mTabAudio = finder.castView(view, R.id.tab_audio, "field 'mTabAudio'");
        view = finder.findRequiredView(source, R.id.tab_video, "field 'mTabVideo'");
        target.mTabVideo = finder.castView(view, R.id.tab_video, "field 'mTabVideo'");
        view = finder.findRequiredView(source, R.id.tab_read, "field 'mTabRead'");
        target.mTabRead = finder.castView(view, R.id.tab_read, "field 'mTabRead'");
        view = finder.findRequiredView(source, R.id.detail_title, "field 'mDetailTitle'");
        target.mDetailTitle = finder.castView(view, R.id.detail_title, "field 'mDetailTitle'");
        view = finder.findRequiredView(source, R.id.layout_audition, "field 'mLayoutAudition'");
        target.mLayoutAudition = finder.castView(view, R.id.layout_audition, "field 'mLayoutAudition'");
        view = finder.findRequiredView(source, R.id.audition_hint, "field 'mAuditionHint'");
        target.mAuditionHint = finder.castView(view, R.id.audition_hint, "field 'mAuditionHint'");
        view = finder.findRequiredView(source, R.id.scroll, "field 'mScroll'");
        target.mScroll = finder.castView(view, R.id.scroll, "field 'mScroll'");
        // mDetailBottom, mBookTop, mLayoutTitle, mMediaView, mLoadFailed and mPopupBg are declared
        // as plain View, so the found view is assigned without castView.
        view = finder.findRequiredView(source, R.id.detail_bottom, "field 'mDetailBottom'");
        target.mDetailBottom = view;
        view = finder.findRequiredView(source, R.id.layout_book_top, "field 'mBookTop'");
        target.mBookTop = view;
        view = finder.findRequiredView(source, R.id.btn_favorite, "field 'mBtnFavorite'");
        target.mBtnFavorite = finder.castView(view, R.id.btn_favorite, "field 'mBtnFavorite'");
        view = finder.findRequiredView(source, R.id.tv_favorite, "field 'mTvFavorite'");
        target.mTvFavorite = finder.castView(view, R.id.tv_favorite, "field 'mTvFavorite'");
        view = finder.findRequiredView(source, R.id.btn_like, "field 'mBtnLike'");
        target.mBtnLike = finder.castView(view, R.id.btn_like, "field 'mBtnLike'");
        view = finder.findRequiredView(source, R.id.text_like, "field 'mTextLike'");
        target.mTextLike = finder.castView(view, R.id.text_like, "field 'mTextLike'");
        view = finder.findRequiredView(source, R.id.text_comment, "field 'mTextComment'");
        target.mTextComment = finder.castView(view, R.id.text_comment, "field 'mTextComment'");
        view = finder.findRequiredView(source, R.id.horizontal_list, "field 'mList'");
        target.mList = finder.castView(view, R.id.horizontal_list, "field 'mList'");
        view = finder.findRequiredView(source, R.id.layout_title, "field 'mLayoutTitle'");
        target.mLayoutTitle = view;
        view = finder.findRequiredView(source, R.id.media_view, "field 'mMediaView'");
        target.mMediaView = view;
        view = finder.findRequiredView(source, R.id.layout, "field 'mLayout'");
        target.mLayout = finder.castView(view, R.id.layout, "field 'mLayout'");
        view = finder.findRequiredView(source, R.id.layout_load_failed, "field 'mLoadFailed'");
        target.mLoadFailed = view;
        view = finder.findRequiredView(source, R.id.layout_tutorial, "field 'mTutorialLayout'");
        target.mTutorialLayout = finder.castView(view, R.id.layout_tutorial, "field 'mTutorialLayout'");
        view = finder.findRequiredView(source, R.id.rl_content_root, "field 'mRlContentRoot'");
        target.mRlContentRoot = finder.castView(view, R.id.rl_content_root, "field 'mRlContentRoot'");
        view = finder.findRequiredView(source, R.id.popup_bg, "field 'mPopupBg'");
        target.mPopupBg = view;
        // open_vip and the ids that follow have no field. They are looked up only to receive a
        // click listener, so the description names the handler method instead of a field.
        view = finder.findRequiredView(source, R.id.open_vip, "method 'onClickOpenVip'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    // DebouncingOnClickListener drops clicks that arrive before it re-enables
                    // itself, so a quick double tap calls onClickOpenVip once. The clicked view p0
                    // is ignored because every handler takes no argument.
                    @Override public void doClick(View p0) {
                        target.onClickOpenVip();
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClickBack();
                    }
                });
        view = finder.findRequiredView(source, R.id.layout_comment, "method 'onClickComment'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClickComment();
                    }
                });
        view = finder.findRequiredView(source, R.id.layout_like, "method 'onClickLike'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClickLike();
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_share, "method 'onClickShare'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClickShare();
                    }
                });
        view = finder.findRequiredView(source, R.id.layout_favorite, "method 'onClickFavorite'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClickFavorite();
                    }
                });
        view = finder.findRequiredView(source, R.id.txt_load, "method 'onClickReload'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClickReload();
                    }
                });
        // The handler is spelled onCLickNetworkSetting with a capital L, and this call must change
        // together with the activity method if it is ever renamed.
        view = finder.findRequiredView(source, R.id.net_work_setting, "method 'onCLickNetworkSetting'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onCLickNetworkSetting();
                    }
                });
    }

    /**
     * Clears only the view fields. The click listeners set in inject stay attached to their views,
     * and any activity code that reads these fields after reset sees null.
     */
    @Override public void reset(T target) {
        target.mFrameLayout = null;
        target.mTabAudio = null;
        target.mTabVideo = null;
        target.mTabRead = null;
        target.mDetailTitle = null;
        target.mLayoutAudition = null;
        target.mAuditionHint = null;
        target.mScroll = null;
        target.mDetailBottom = null;
        target.mBookTop = null;
        target.mBtnFavorite = null;
        target.mTvFavorite = null;
        target.mBtnLike = null;
        target.mTextLike = null;
        target.mTextComment = null;
        target.mList = null;
        target.mLayoutTitle = null;
        target.mMediaView = null;
        target.mLayout = null;
        target.mLoadFailed = null;
        target.mTutorialLayout = null;
        target.mRlContentRoot = null;
        target.mPopupBg = null;
    }
}
