/*
 * Binds the card dialog's layout to its fragment. inject looks up each required view in source by
 * id, casts it into the matching field of target, and attaches a click listener that calls a
 * method on target for six of the ids. All lookups reuse one local view variable in a fixed order,
 * so each listener goes onto the view found just before it. reset clears the twenty-two view
 * fields that inject filled.
 */
package io.zaltevia.valmeto.find.knowledgecapsule;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wenchao.cardstack.CardStack;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.view.LinearGradientView;

/**
 * The type parameter lets the same injector fill any subclass of KnowledgeCapsuleCardFragment,
 * because it only writes fields and calls methods that the base fragment declares.
 */
public class KnowledgeCapsuleCardFragment$$ViewInjector<T extends KnowledgeCapsuleCardFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the description string when the id is
    // absent, so every id looked up here must exist in the inflated layout. The string names both
    // the field and the click method, so the error points at both uses.
    view = finder.findRequiredView(source, R.id.sc_cards, "field 'mScCards' and method 'onClickBgCard'");
    // castView checks the found view against the field's declared type, so a layout element of the
    // wrong class fails here with the same description instead of at a later use.
    target.mScCards = finder.castView(view, R.id.sc_cards, "field 'mScCards'");
    // DebouncingOnClickListener ignores a tap that arrives while a previous one is still being
    // handled, so a quick double tap calls onClickBgCard once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClickBgCard();
        }
      });
    // The previous and next rows are stored as fields as well as wired, because the fragment
    // toggles their clickable state and background.
    view = finder.findRequiredView(source, R.id.ll_previous, "field 'mLlPrevious' and method 'onClickPrevious'");
    target.mLlPrevious = finder.castView(view, R.id.ll_previous, "field 'mLlPrevious'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClickPrevious();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_next, "field 'mLlNext' and method 'onClickNext'");
    target.mLlNext = finder.castView(view, R.id.ll_next, "field 'mLlNext'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClickNext();
        }
      });
    // From here through mCsGuideBg the views are only stored. No listener is attached to the
    // share, comment or like rows.
    view = finder.findRequiredView(source, R.id.tv_pre, "field 'mTvPre'");
    target.mTvPre = finder.castView(view, R.id.tv_pre, "field 'mTvPre'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'mTvNext'");
    target.mTvNext = finder.castView(view, R.id.tv_next, "field 'mTvNext'");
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
    // iv_close, v_previous and v_next get a listener but no field, so reset has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClickClose'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClickClose();
        }
      });
    view = finder.findRequiredView(source, R.id.v_previous, "method 'onClickVPrevious'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClickVPrevious();
        }
      });
    view = finder.findRequiredView(source, R.id.v_next, "method 'onClickVNext'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClickVNext();
        }
      });
  }

  /**
   * Nulls exactly the fields inject assigned. The listeners set in inject are not removed from the
   * views.
   */
  @Override public void reset(T target) {
    target.mScCards = null;
    target.mLlPrevious = null;
    target.mLlNext = null;
    target.mTvPre = null;
    target.mTvNext = null;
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
