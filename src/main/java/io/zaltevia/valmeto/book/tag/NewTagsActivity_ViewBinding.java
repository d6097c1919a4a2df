/*
 * Finds each view that NewTagsActivity declares with @BindView and assigns it to the matching
 * public field, then clears those fields on unbind. ButterKnife.bind(this) in the activity's
 * onCreate returns an instance of this class, which is kept as the unbinder.
 */
package io.zaltevia.valmeto.book.tag;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.view.NewTagFlowLayout;

public class NewTagsActivity_ViewBinding implements Unbinder {
  private NewTagsActivity target;

  @UiThread
  public NewTagsActivity_ViewBinding(NewTagsActivity target) {
    // Searches from the window's decor view, so setContentView must already have run or the
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewTagsActivity_ViewBinding(NewTagsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in the layout or the view is not of the given
    // type; the quoted field name appears in that error message.
    target.mLlGetVip = Utils.findRequiredViewAsType(source, R.id.activity_new_tags_ll_get_vip, "field 'mLlGetVip'", LinearLayoutCompat.class);
    target.mIvBottomCloseIcon = Utils.findRequiredViewAsType(source, R.id.activity_new_tags_iv_bottom_close_icon, "field 'mIvBottomCloseIcon'", AppCompatImageView.class);
    target.mIvCloseIcon = Utils.findRequiredViewAsType(source, R.id.activity_new_tags_iv_close_icon, "field 'mIvCloseIcon'", AppCompatImageView.class);
    target.mTvCreateBookList = Utils.findRequiredViewAsType(source, R.id.activity_new_tags_tv_create_book_list, "field 'mTvCreateBookList'", AppCompatTextView.class);
    target.mFlTag = Utils.findRequiredViewAsType(source, R.id.activity_new_tags_fl_tag, "field 'mFlTag'", NewTagFlowLayout.class);
    target.mTvGo = Utils.findRequiredViewAsType(source, R.id.activity_new_tags_tv_go, "field 'mTvGo'", AppCompatTextView.class);
    target.mIvBook1 = Utils.findRequiredViewAsType(source, R.id.activity_new_tags_iv_book1, "field 'mIvBook1'", AppCompatImageView.class);
    target.mIvBook2 = Utils.findRequiredViewAsType(source, R.id.activity_new_tags_iv_book2, "field 'mIvBook2'", AppCompatImageView.class);
    target.mIvBook3 = Utils.findRequiredViewAsType(source, R.id.activity_new_tags_iv_book3, "field 'mIvBook3'", AppCompatImageView.class);
    target.mIvBook4 = Utils.findRequiredViewAsType(source, R.id.activity_new_tags_iv_book4, "field 'mIvBook4'", AppCompatImageView.class);
    target.mIvBook5 = Utils.findRequiredViewAsType(source, R.id.activity_new_tags_iv_book5, "field 'mIvBook5'", AppCompatImageView.class);
    target.mIvBook6 = Utils.findRequiredViewAsType(source, R.id.activity_new_tags_iv_book6, "field 'mIvBook6'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws IllegalStateException, because the first call clears target before
    // clearing the fields.
    NewTagsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds its views; any later access to these
    // fields sees null.
    target.mLlGetVip = null;
    target.mIvBottomCloseIcon = null;
    target.mIvCloseIcon = null;
    target.mTvCreateBookList = null;
    target.mFlTag = null;
    target.mTvGo = null;
    target.mIvBook1 = null;
    target.mIvBook2 = null;
    target.mIvBook3 = null;
    target.mIvBook4 = null;
    target.mIvBook5 = null;
    target.mIvBook6 = null;
  }
}
