/*
 * Binds each view field of the album detail activity to the view with the matching id in the
 * layout, and clears those fields again. inject looks up every view through the finder on the
 * source, casts it to the field's declared type and stores it on the target. reset sets the same
 * 22 fields back to null, so both methods have to be edited together whenever a field is added or
 * removed.
 */
package io.zaltevia.valmeto.club.albumdetail;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import io.zaltevia.baselibrary.view.ChildClickableConstraintLayout;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

/**
 * The type bound lets the activity or any subclass of it be the target; its fields are
 * package-private, which is why this class must stay in the same package.
 */
public class AlbumDetailActivity$$ViewInjector<T extends AlbumDetailActivity> implements ButterKnife.Injector<T> {
    public AlbumDetailActivity$$ViewInjector() {
    }

    /**
     * Every lookup uses findRequiredView, so a layout lacking any one of these ids fails the whole
     * injection instead of leaving a single field null.
     */
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // The quoted field description is only used to build the error message when the id is
        // missing or the view has another class; castView checks the class, so swapping a view
        // type in the layout breaks here rather than at first use.
        target.mClRoot = (ChildClickableConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.cl_root, "field 'mClRoot'"), R.id.cl_root, "field 'mClRoot'");
        target.mLlListen = (LinearLayoutCompat) finder.castView((View) finder.findRequiredView(source, R.id.ll_listen, "field 'mLlListen'"), R.id.ll_listen, "field 'mLlListen'");
        target.mTvBuy = (AppCompatTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_buy, "field 'mTvBuy'"), R.id.tv_buy, "field 'mTvBuy'");
        target.mLoadFailedView = (LoadFailedView) finder.castView((View) finder.findRequiredView(source, R.id.load_failed_view, "field 'mLoadFailedView'"), R.id.load_failed_view, "field 'mLoadFailedView'");
        target.mTabTextLeft = (AppCompatTextView) finder.castView((View) finder.findRequiredView(source, R.id.tab_text_left, "field 'mTabTextLeft'"), R.id.tab_text_left, "field 'mTabTextLeft'");
        target.mTabTextMiddle = (AppCompatTextView) finder.castView((View) finder.findRequiredView(source, R.id.tab_text_middle, "field 'mTabTextMiddle'"), R.id.tab_text_middle, "field 'mTabTextMiddle'");
        target.mTabTextRight = (AppCompatTextView) finder.castView((View) finder.findRequiredView(source, R.id.tab_text_right, "field 'mTabTextRight'"), R.id.tab_text_right, "field 'mTabTextRight'");
        target.mIvBack = (AppCompatImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'"), R.id.iv_back, "field 'mIvBack'");
        target.mTvTitle = (AppCompatTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.mIvShare = (AppCompatImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_share, "field 'mIvShare'"), R.id.iv_share, "field 'mIvShare'");
        target.mLlTab = (LinearLayoutCompat) finder.castView((View) finder.findRequiredView(source, R.id.ll_tab, "field 'mLlTab'"), R.id.ll_tab, "field 'mLlTab'");
        target.mTabStripLeft = (AppCompatImageView) finder.castView((View) finder.findRequiredView(source, R.id.tab_strip_left, "field 'mTabStripLeft'"), R.id.tab_strip_left, "field 'mTabStripLeft'");
        target.mTabStripMiddle = (AppCompatImageView) finder.castView((View) finder.findRequiredView(source, R.id.tab_strip_middle, "field 'mTabStripMiddle'"), R.id.tab_strip_middle, "field 'mTabStripMiddle'");
        target.mTabStripRight = (AppCompatImageView) finder.castView((View) finder.findRequiredView(source, R.id.tab_strip_right, "field 'mTabStripRight'"), R.id.tab_strip_right, "field 'mTabStripRight'");
        // These three frames are the containers that the activity fills with the lesson, comment
        // and summary fragments, one per tab.
        target.mFlContentLesson = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_content_lesson, "field 'mFlContentLesson'"), R.id.fl_content_lesson, "field 'mFlContentLesson'");
        target.mFlContentComment = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_content_comment, "field 'mFlContentComment'"), R.id.fl_content_comment, "field 'mFlContentComment'");
        target.mFlContentSummary = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_content_summary, "field 'mFlContentSummary'"), R.id.fl_content_summary, "field 'mFlContentSummary'");
        target.mLlBuy = (LinearLayoutCompat) finder.castView((View) finder.findRequiredView(source, R.id.ll_buy, "field 'mLlBuy'"), R.id.ll_buy, "field 'mLlBuy'");
        // mViewBottom is declared as a plain View, so the found view is assigned directly and no
        // castView type check is needed.
        target.mViewBottom = (View) finder.findRequiredView(source, R.id.view_bottom, "field 'mViewBottom'");
        target.mClBuy = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.cl_buy, "field 'mClBuy'"), R.id.cl_buy, "field 'mClBuy'");
        target.mTvOriginPrice = (AppCompatTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_origin_price, "field 'mTvOriginPrice'"), R.id.tv_origin_price, "field 'mTvOriginPrice'");
        target.mTvVipPrice = (AppCompatTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_vip_price, "field 'mTvVipPrice'"), R.id.tv_vip_price, "field 'mTvVipPrice'");
    }

    /**
     * After reset any code in the target that touches these fields sees null, so it must not run
     * once the views have been released.
     */
    @Override
    public void reset(T target) {
        target.mClRoot = null;
        target.mLlListen = null;
        target.mTvBuy = null;
        target.mLoadFailedView = null;
        target.mTabTextLeft = null;
        target.mTabTextMiddle = null;
        target.mTabTextRight = null;
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mIvShare = null;
        target.mLlTab = null;
        target.mTabStripLeft = null;
        target.mTabStripMiddle = null;
        target.mTabStripRight = null;
        target.mFlContentLesson = null;
        target.mFlContentComment = null;
        target.mFlContentSummary = null;
        target.mLlBuy = null;
        target.mViewBottom = null;
        target.mClBuy = null;
        target.mTvOriginPrice = null;
        target.mTvVipPrice = null;
    }
}
