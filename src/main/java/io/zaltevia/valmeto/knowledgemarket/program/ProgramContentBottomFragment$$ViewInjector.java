/*
 * Binds the views of ProgramContentBottomFragment's layout to its fields and wires its click
 * handlers, using ButterKnife's Finder to look up each view by resource id in the given source.
 * inject must run once the layout exists, and reset later drops the view references.
 */
package io.zaltevia.valmeto.knowledgemarket.program;

import android.view.View;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class ProgramContentBottomFragment$$ViewInjector<T extends ProgramContentBottomFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, using the description text, when the id is missing, so every id
    // listed here must exist in the layout; the same view object serves both the field and the
    // click handler.
    view = finder.findRequiredView(source, R.id.layout_favorite, "field 'mLayoutFavorite' and method 'onClickFavorite'");
    target.mLayoutFavorite = finder.castView(view, R.id.layout_favorite, "field 'mLayoutFavorite'");
    // DebouncingOnClickListener filters clicks that arrive in rapid succession before it forwards
    // one to doClick, so a double tap calls onClickFavorite once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickFavorite();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_favorite, "field 'mBtnFavorite'");
    target.mBtnFavorite = finder.castView(view, R.id.btn_favorite, "field 'mBtnFavorite'");
    view = finder.findRequiredView(source, R.id.layout_like, "field 'mLayoutLike' and method 'onClickLike'");
    target.mLayoutLike = finder.castView(view, R.id.layout_like, "field 'mLayoutLike'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickLike();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_like, "field 'mBtnLike'");
    target.mBtnLike = finder.castView(view, R.id.btn_like, "field 'mBtnLike'");
    view = finder.findRequiredView(source, R.id.text_like, "field 'mTxtLike'");
    target.mTxtLike = finder.castView(view, R.id.text_like, "field 'mTxtLike'");
    view = finder.findRequiredView(source, R.id.layout_comment, "field 'mLayoutComment' and method 'onClickComment'");
    target.mLayoutComment = finder.castView(view, R.id.layout_comment, "field 'mLayoutComment'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickComment();
        }
      });
    view = finder.findRequiredView(source, R.id.text_comment, "field 'mTxtComment'");
    target.mTxtComment = finder.castView(view, R.id.text_comment, "field 'mTxtComment'");
    view = finder.findRequiredView(source, R.id.tv_favorite, "field 'mTvFavorite'");
    target.mTvFavorite = finder.castView(view, R.id.tv_favorite, "field 'mTvFavorite'");
    // The back button gets only a click handler and has no field, which is why reset has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickBack();
        }
      });
  }

  /**
   * Nulls each injected field so the fragment keeps no view references; the click listeners set in
   * inject stay on the views themselves.
   */
  @Override public void reset(T target) {
    target.mLayoutFavorite = null;
    target.mBtnFavorite = null;
    target.mLayoutLike = null;
    target.mBtnLike = null;
    target.mTxtLike = null;
    target.mLayoutComment = null;
    target.mTxtComment = null;
    target.mTvFavorite = null;
  }
}
