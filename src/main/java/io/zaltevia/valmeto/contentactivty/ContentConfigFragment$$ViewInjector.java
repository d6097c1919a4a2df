/*
 * Binds the ten annotated view fields of ContentConfigFragment from its inflated layout, then
 * clears them again. ButterKnife.inject calls inject once the layout exists. ButterKnife.reset
 * calls reset, which nulls the same ten fields so the fragment drops its view references when its
 * view is destroyed.
 */
package io.zaltevia.valmeto.contentactivty;

import android.view.View;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class ContentConfigFragment$$ViewInjector<T extends ContentConfigFragment> implements ButterKnife.Injector<T> {
  /**
   * source is the root view passed to ButterKnife.inject, and each id is looked up inside it. If
   * the layout lacks any of these ids, findRequiredView throws with the quoted field name in its
   * message. castView fails the same way if the found view is not of the field's type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;

    view = finder.findRequiredView(source, R.id.tv_read_count, "field 'mTvReadCount'");
    target.mTvReadCount = finder.castView(view, R.id.tv_read_count, "field 'mTvReadCount'");
    view = finder.findRequiredView(source, R.id.iv_book, "field 'mIvBook'");
    target.mIvBook = finder.castView(view, R.id.iv_book, "field 'mIvBook'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_author, "field 'mTvAuthor'");
    target.mTvAuthor = finder.castView(view, R.id.tv_author, "field 'mTvAuthor'");
    view = finder.findRequiredView(source, R.id.cl_root, "field 'mClRoot'");
    target.mClRoot = finder.castView(view, R.id.cl_root, "field 'mClRoot'");
    view = finder.findRequiredView(source, R.id.iv_book_list, "field 'mIvBookList'");
    target.mIvBookList = finder.castView(view, R.id.iv_book_list, "field 'mIvBookList'");
    view = finder.findRequiredView(source, R.id.tv_book_list_title, "field 'mTvBookListTitle'");
    target.mTvBookListTitle = finder.castView(view, R.id.tv_book_list_title, "field 'mTvBookListTitle'");
    view = finder.findRequiredView(source, R.id.tv_book_list_sub_title, "field 'mTvBookListSubTitle'");
    target.mTvBookListSubTitle = finder.castView(view, R.id.tv_book_list_sub_title, "field 'mTvBookListSubTitle'");
    view = finder.findRequiredView(source, R.id.tv_book_list_count, "field 'mTvBookListCount'");
    target.mTvBookListCount = finder.castView(view, R.id.tv_book_list_count, "field 'mTvBookListCount'");
    view = finder.findRequiredView(source, R.id.cl_book_list, "field 'mClBookList'");
    target.mClBookList = finder.castView(view, R.id.cl_book_list, "field 'mClBookList'");
  }

  /**
   * Nulls exactly the fields that inject set. The views themselves are not detached or otherwise
   * touched.
   */
  @Override public void reset(T target) {
    target.mTvReadCount = null;
    target.mIvBook = null;
    target.mTvTitle = null;
    target.mTvAuthor = null;
    target.mClRoot = null;
    target.mIvBookList = null;
    target.mTvBookListTitle = null;
    target.mTvBookListSubTitle = null;
    target.mTvBookListCount = null;
    target.mClBookList = null;
  }
}
