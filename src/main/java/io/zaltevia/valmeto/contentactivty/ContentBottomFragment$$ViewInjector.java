/*
 * Binds the nine views of a ContentBottomFragment to its fields and wires its click handling, as
 * the ButterKnife Injector for that class. inject looks up each view by id in the given source,
 * casts it to the field's type and stores it on the target. The comment, like and favorite rows
 * also get a listener that forwards taps to the fragment's matching click method. reset clears the
 * same nine fields so the fragment stops holding views once its view is gone.
 */
package io.zaltevia.valmeto.contentactivty;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;

public class ContentBottomFragment$$ViewInjector<T extends ContentBottomFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the quoted description in its message if an id is absent from the
   * layout, so every id here must exist in the inflated view; target is final so the listeners
   * below can call back into it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'mLlComment' and method 'onClickComment'");
    target.mLlComment = finder.castView(view, R.id.ll_comment, "field 'mLlComment'");
    // DebouncingOnClickListener coalesces rapid repeated taps, so a burst of taps on the row
    // reaches onClickComment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickComment();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_like, "field 'mLlLike' and method 'onClickLike'");
    target.mLlLike = finder.castView(view, R.id.ll_like, "field 'mLlLike'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickLike();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_comment, "field 'mIvComment'");
    target.mIvComment = finder.castView(view, R.id.iv_comment, "field 'mIvComment'");
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'mTvCommentCount'");
    target.mTvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'mTvCommentCount'");
    view = finder.findRequiredView(source, R.id.iv_like, "field 'mIvLike'");
    target.mIvLike = finder.castView(view, R.id.iv_like, "field 'mIvLike'");
    view = finder.findRequiredView(source, R.id.tv_like_count, "field 'mTvLikeCount'");
    target.mTvLikeCount = finder.castView(view, R.id.tv_like_count, "field 'mTvLikeCount'");
    view = finder.findRequiredView(source, R.id.iv_favorite, "field 'mIvFavorite'");
    target.mIvFavorite = finder.castView(view, R.id.iv_favorite, "field 'mIvFavorite'");
    view = finder.findRequiredView(source, R.id.tv_favorite_count, "field 'mTvFavoriteCount'");
    target.mTvFavoriteCount = finder.castView(view, R.id.tv_favorite_count, "field 'mTvFavoriteCount'");
    view = finder.findRequiredView(source, R.id.ll_favorite, "field 'mLlFavorite' and method 'onClickFavorite'");
    target.mLlFavorite = finder.castView(view, R.id.ll_favorite, "field 'mLlFavorite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickFavorite();
      }
    });
  }

  /**
   * Must clear exactly the fields inject assigns; ButterKnife.reset in the fragment's
   * onDestroyView delegates here.
   */
  @Override public void reset(T target) {
    target.mLlComment = null;
    target.mLlLike = null;
    target.mIvComment = null;
    target.mTvCommentCount = null;
    target.mIvLike = null;
    target.mTvLikeCount = null;
    target.mIvFavorite = null;
    target.mTvFavoriteCount = null;
    target.mLlFavorite = null;
  }
}
