/*
 * Connects the seven view fields of EditCollectionActivity to the views in its layout and releases
 * them again. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches the given view. Each field is written through ButterKnife's
 * Utils.findRequiredViewAsType, which throws if an id is missing or its view has another type, and
 * the quoted string names the field in that error. unbind clears the target and every field, and a
 * second call throws IllegalStateException because target is already null.
 */
package io.zaltevia.valmeto.club.collect;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

public class EditCollectionActivity_ViewBinding implements Unbinder {
  private EditCollectionActivity target;

  @UiThread
  public EditCollectionActivity_ViewBinding(EditCollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditCollectionActivity_ViewBinding(EditCollectionActivity target, View source) {
    this.target = target;

    target.mTvWordLength = Utils.findRequiredViewAsType(source, R.id.activity_edit_collection_tv_word_length, "field 'mTvWordLength'", AppCompatTextView.class);
    target.mEtBriefIntroduction = Utils.findRequiredViewAsType(source, R.id.activity_edit_collection_et_brief_introduction, "field 'mEtBriefIntroduction'", AppCompatEditText.class);
    target.mTvTitleLength = Utils.findRequiredViewAsType(source, R.id.activity_edit_collection_tv_title_length, "field 'mTvTitleLength'", AppCompatTextView.class);
    target.mEtCollectionName = Utils.findRequiredViewAsType(source, R.id.activity_edit_collection_et_collection_name, "field 'mEtCollectionName'", AppCompatEditText.class);
    target.mLlSetCover = Utils.findRequiredViewAsType(source, R.id.activity_edit_collection_ll_set_cover, "field 'mLlSetCover'", LinearLayoutCompat.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.activity_edit_collection_iv_cover, "field 'mIvCover'", AppCompatImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.activity_edit_collection_tv_title, "field 'mTvTitle'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditCollectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the check above instead of
    // clearing the fields again.
    this.target = null;

    target.mTvWordLength = null;
    target.mEtBriefIntroduction = null;
    target.mTvTitleLength = null;
    target.mEtCollectionName = null;
    target.mLlSetCover = null;
    target.mIvCover = null;
    target.mTvTitle = null;
  }
}
