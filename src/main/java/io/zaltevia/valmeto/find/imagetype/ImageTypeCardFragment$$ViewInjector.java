/*
 * Connects the card dialog's layout to the fragment it is typed on. inject looks each id up in the
 * inflated source view, casts it into the matching package-private field of the target, and
 * attaches debounced click listeners that forward to the target's handler methods. reset then
 * nulls every field that inject assigned. The fragment calls inject right after inflating its
 * layout and reset at the end of onDestroyView, so the fields are usable only between those two
 * calls.
 */
package io.zaltevia.valmeto.find.imagetype;

import android.view.View;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

/**
 * T is bounded by ImageTypeCardFragment so inject and reset can assign its package-private fields
 * and call its handlers directly, which only works because this class sits in the same package as
 * the fragment.
 */
public class ImageTypeCardFragment$$ViewInjector<T extends io.zaltevia.valmeto.find.imagetype.ImageTypeCardFragment> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call fails with an error containing the quoted description when its id
   * is missing from source. A layout lacking any of these ids therefore stops injection at that
   * id, and only the earlier fields are assigned.
   */
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // sc_cards is both a field and a click target, so one lookup feeds both the cast into mScCards
    // and the listener that calls onClickBgCard.
    view = finder.findRequiredView(source, R.id.sc_cards, "field 'mScCards' and method 'onClickBgCard'");
    target.mScCards = finder.castView(view, R.id.sc_cards, "field 'mScCards'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onClickBgCard();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pre, "field 'mTvPre'");
    target.mTvPre = finder.castView(view, R.id.tv_pre, "field 'mTvPre'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'mTvNext'");
    target.mTvNext = finder.castView(view, R.id.tv_next, "field 'mTvNext'");
    // ll_previous and ll_next follow the same field-plus-method pattern; their handlers also make
    // the view unclickable themselves, so the debounce is a second guard against repeated taps.
    view = finder.findRequiredView(source, R.id.ll_previous, "field 'mLlPrevious' and method 'onClickPrevious'");
    target.mLlPrevious = finder.castView(view, R.id.ll_previous, "field 'mLlPrevious'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onClickPrevious();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_next, "field 'mLlNext' and method 'onClickNext'");
    target.mLlNext = finder.castView(view, R.id.ll_next, "field 'mLlNext'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onClickNext();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_guide, "field 'mIvGuide'");
    target.mIvGuide = finder.castView(view, R.id.iv_guide, "field 'mIvGuide'");
    view = finder.findRequiredView(source, R.id.cv_first_card, "field 'mCvFirstCard'");
    target.mCvFirstCard = finder.castView(view, R.id.cv_first_card, "field 'mCvFirstCard'");
    view = finder.findRequiredView(source, R.id.lgv_top, "field 'mLgvTop'");
    target.mLgvTop = finder.castView(view, R.id.lgv_top, "field 'mLgvTop'");
    view = finder.findRequiredView(source, R.id.lgv_bottom, "field 'mLgvBottom'");
    target.mLgvBottom = finder.castView(view, R.id.lgv_bottom, "field 'mLgvBottom'");
    view = finder.findRequiredView(source, R.id.tv_pagenum, "field 'mTvPagenum'");
    target.mTvPagenum = finder.castView(view, R.id.tv_pagenum, "field 'mTvPagenum'");
    view = finder.findRequiredView(source, R.id.ll_pagenum, "field 'mLlPagenum'");
    target.mLlPagenum = finder.castView(view, R.id.ll_pagenum, "field 'mLlPagenum'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'mTvTag'");
    target.mTvTag = finder.castView(view, R.id.tv_tag, "field 'mTvTag'");
    view = finder.findRequiredView(source, R.id.iv_icon_share, "field 'mIvIconShare'");
    target.mIvIconShare = finder.castView(view, R.id.iv_icon_share, "field 'mIvIconShare'");
    view = finder.findRequiredView(source, R.id.tv_share_count, "field 'mTvShareCount'");
    target.mTvShareCount = finder.castView(view, R.id.tv_share_count, "field 'mTvShareCount'");
    view = finder.findRequiredView(source, R.id.ll_share, "field 'mLlShare'");
    target.mLlShare = finder.castView(view, R.id.ll_share, "field 'mLlShare'");
    view = finder.findRequiredView(source, R.id.iv_icon_comment, "field 'mIvIconComment'");
    target.mIvIconComment = finder.castView(view, R.id.iv_icon_comment, "field 'mIvIconComment'");
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'mTvCommentCount'");
    target.mTvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'mTvCommentCount'");
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'mLlComment'");
    target.mLlComment = finder.castView(view, R.id.ll_comment, "field 'mLlComment'");
    view = finder.findRequiredView(source, R.id.iv_icon_like, "field 'mIvIconLike'");
    target.mIvIconLike = finder.castView(view, R.id.iv_icon_like, "field 'mIvIconLike'");
    view = finder.findRequiredView(source, R.id.tv_like_count, "field 'mTvLikeCount'");
    target.mTvLikeCount = finder.castView(view, R.id.tv_like_count, "field 'mTvLikeCount'");
    view = finder.findRequiredView(source, R.id.ll_like, "field 'mLlLike'");
    target.mLlLike = finder.castView(view, R.id.ll_like, "field 'mLlLike'");
    view = finder.findRequiredView(source, R.id.cs_guide_bg, "field 'mCsGuideBg'");
    target.mCsGuideBg = finder.castView(view, R.id.cs_guide_bg, "field 'mCsGuideBg'");
    // iv_close, v_previous and v_next are bound only for their clicks. They have no field, so
    // reset has nothing to clear for them, and their listeners stay attached to the views.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClickClose'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onClickClose();
      }
    });
    view = finder.findRequiredView(source, R.id.v_previous, "method 'onClickVPrevious'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onClickVPrevious();
      }
    });
    view = finder.findRequiredView(source, R.id.v_next, "method 'onClickVNext'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onClickVNext();
      }
    });
  }

  /**
   * Clears the same fields inject set, so the fragment keeps no references to the destroyed view
   * tree. Any callback that runs afterwards sees null fields, which is why the fragment checks
   * mScCards for null in onLikeResult and onDismiss.
   */
  @Override public void reset(T target) {
    target.mScCards = null;
    target.mTvPre = null;
    target.mTvNext = null;
    target.mLlPrevious = null;
    target.mLlNext = null;
    target.mIvGuide = null;
    target.mCvFirstCard = null;
    target.mLgvTop = null;
    target.mLgvBottom = null;
    target.mTvPagenum = null;
    target.mLlPagenum = null;
    target.mTvTag = null;
    target.mIvIconShare = null;
    target.mTvShareCount = null;
    target.mLlShare = null;
    target.mIvIconComment = null;
    target.mTvCommentCount = null;
    target.mLlComment = null;
    target.mIvIconLike = null;
    target.mTvLikeCount = null;
    target.mLlLike = null;
    target.mCsGuideBg = null;
  }
}
