/*
 * Connects each @BindView field of FindDetailRelationCompFragment to its view, and disconnects
 * them again. The constructor looks up the sixteen ids in the given source view and writes the
 * views straight into the fragment's public fields, so the fragment's layout must contain every
 * one of them. unbind reverses this, and it can succeed only once per binding.
 */
package io.zaltevia.valmeto.module.find.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.RoundRectLayout;
import io.zaltevia.valmeto.R;

public class FindDetailRelationCompFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the binding as already released.
   */
  private FindDetailRelationCompFragment target;

  @UiThread
  public FindDetailRelationCompFragment_ViewBinding(FindDetailRelationCompFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view is not of the
    // given class; the quoted field name goes into that error message.
    target.mIvFeifanBookLeft = Utils.findRequiredViewAsType(source, R.id.iv_feifan_book_left, "field 'mIvFeifanBookLeft'", AppCompatImageView.class);
    target.mIvFeifanBookRight = Utils.findRequiredViewAsType(source, R.id.iv_feifan_book_right, "field 'mIvFeifanBookRight'", AppCompatImageView.class);
    target.mIvFeifanBookMiddle = Utils.findRequiredViewAsType(source, R.id.iv_feifan_book_middle, "field 'mIvFeifanBookMiddle'", AppCompatImageView.class);
    target.mIvBook = Utils.findRequiredViewAsType(source, R.id.iv_book, "field 'mIvBook'", AppCompatImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", AppCompatTextView.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", AppCompatTextView.class);
    target.mTvReadCount = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'mTvReadCount'", AppCompatTextView.class);
    target.mLlBookInfo = Utils.findRequiredViewAsType(source, R.id.ll_book_info, "field 'mLlBookInfo'", LinearLayoutCompat.class);
    target.mClRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRoot'", ConstraintLayout.class);
    target.mIvBookList = Utils.findRequiredViewAsType(source, R.id.iv_book_list, "field 'mIvBookList'", AppCompatImageView.class);
    target.mRrlBookList = Utils.findRequiredViewAsType(source, R.id.rrl_book_list, "field 'mRrlBookList'", RoundRectLayout.class);
    target.mTvBookListTitle = Utils.findRequiredViewAsType(source, R.id.tv_book_list_title, "field 'mTvBookListTitle'", AppCompatTextView.class);
    target.mTvBookListSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_book_list_sub_title, "field 'mTvBookListSubTitle'", AppCompatTextView.class);
    target.mTvBookListCount = Utils.findRequiredViewAsType(source, R.id.tv_book_list_count, "field 'mTvBookListCount'", AppCompatTextView.class);
    target.mIvBookListArrow = Utils.findRequiredViewAsType(source, R.id.iv_book_list_arrow, "field 'mIvBookListArrow'", AppCompatImageView.class);
    target.mClBookList = Utils.findRequiredViewAsType(source, R.id.cl_book_list, "field 'mClBookList'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindDetailRelationCompFragment target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so the binding keeps no reference to the fragment
    // afterwards.
    this.target = null;

    // Every bound field is set to null, so the fragment holds none of these views after unbind;
    // mConstraintSet and the model fields are not touched.
    target.mIvFeifanBookLeft = null;
    target.mIvFeifanBookRight = null;
    target.mIvFeifanBookMiddle = null;
    target.mIvBook = null;
    target.mTvTitle = null;
    target.mTvAuthor = null;
    target.mTvReadCount = null;
    target.mLlBookInfo = null;
    target.mClRoot = null;
    target.mIvBookList = null;
    target.mRrlBookList = null;
    target.mTvBookListTitle = null;
    target.mTvBookListSubTitle = null;
    target.mTvBookListCount = null;
    target.mIvBookListArrow = null;
    target.mClBookList = null;
  }
}
