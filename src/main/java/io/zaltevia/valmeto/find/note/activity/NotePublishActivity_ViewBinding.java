/*
 * Connects NotePublishActivity's fourteen view fields to views in its layout by id and clears them
 * again on unbind. The one-argument constructor roots every lookup at the activity window's decor
 * view and delegates to the two-argument form. That form fetches each id with
 * findRequiredViewAsType, so an absent view or one of a different class fails at bind time rather
 * than leaving a field null. unbind drops the stored target first and then nulls every field, so
 * each binding can be cleared once.
 */
package io.zaltevia.valmeto.find.note.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class NotePublishActivity_ViewBinding implements Unbinder {
  private NotePublishActivity target;

  @UiThread
  public NotePublishActivity_ViewBinding(NotePublishActivity target) {
    // The content view must be set before this runs, since the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotePublishActivity_ViewBinding(NotePublishActivity target, View source) {
    this.target = target;

    // Each field depends only on its own id, so the order of these lookups does not change the
    // result.
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", AppCompatImageView.class);
    target.mTvSelectCircle = Utils.findRequiredViewAsType(source, R.id.tv_select_circle, "field 'mTvSelectCircle'", AppCompatTextView.class);
    target.mRvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'mRvPicture'", RecyclerView.class);
    target.mEdtTitle = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'mEdtTitle'", AppCompatEditText.class);
    target.mTvTitleCount = Utils.findRequiredViewAsType(source, R.id.tv_title_count, "field 'mTvTitleCount'", AppCompatTextView.class);
    target.mEdtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'mEdtContent'", AppCompatEditText.class);
    target.mTvInputNum = Utils.findRequiredViewAsType(source, R.id.tv_input_num, "field 'mTvInputNum'", AppCompatTextView.class);
    // The declared class must match the view in the layout; these containers are
    // LinearLayoutCompat, while the title and content inputs are AppCompatEditText.
    target.mLlInputNum = Utils.findRequiredViewAsType(source, R.id.ll_input_num, "field 'mLlInputNum'", LinearLayoutCompat.class);
    target.mTvSaveDraft = Utils.findRequiredViewAsType(source, R.id.tv_save_draft, "field 'mTvSaveDraft'", AppCompatTextView.class);
    target.mTvPublishNote = Utils.findRequiredViewAsType(source, R.id.tv_publish_note, "field 'mTvPublishNote'", AppCompatTextView.class);
    target.mLlOperate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'mLlOperate'", LinearLayoutCompat.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayoutCompat.class);
    target.mTvHideInput = Utils.findRequiredViewAsType(source, R.id.tv_hide_input, "field 'mTvHideInput'", AppCompatTextView.class);
    target.mTvMaxInput = Utils.findRequiredViewAsType(source, R.id.tv_max_input, "field 'mTvMaxInput'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotePublishActivity target = this.target;
    // A second unbind finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mTvSelectCircle = null;
    target.mRvPicture = null;
    target.mEdtTitle = null;
    target.mTvTitleCount = null;
    target.mEdtContent = null;
    target.mTvInputNum = null;
    target.mLlInputNum = null;
    target.mTvSaveDraft = null;
    target.mTvPublishNote = null;
    target.mLlOperate = null;
    target.mLlRoot = null;
    target.mTvHideInput = null;
    target.mTvMaxInput = null;
  }
}
