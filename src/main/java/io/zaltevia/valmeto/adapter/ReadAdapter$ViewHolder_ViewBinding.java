/*
 * Binds the public view fields of ReadAdapter.ViewHolder to the views of one item_read row and
 * clears them again on unbind. ButterKnife.bind, called in the holder's constructor, finds this
 * class by its name, so the class name and its field set must match the holder.
 */
package io.zaltevia.valmeto.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class ReadAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReadAdapter.ViewHolder target;

  @UiThread
  public ReadAdapter$ViewHolder_ViewBinding(ReadAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given type. A missing id
    // or a wrong type throws at once, with the quoted field name in the message, instead of
    // leaving a null field.
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", AppCompatImageView.class);
    target.articleTitle = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'articleTitle'", AppCompatTextView.class);
    target.articleSummary = Utils.findRequiredViewAsType(source, R.id.article_summary, "field 'articleSummary'", AppCompatTextView.class);
    target.mediaType = Utils.findRequiredViewAsType(source, R.id.media_type, "field 'mediaType'", AppCompatImageView.class);
    target.articleType = Utils.findRequiredViewAsType(source, R.id.article_type, "field 'articleType'", AppCompatTextView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'createTime'", AppCompatTextView.class);
    target.likeCount = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'likeCount'", AppCompatTextView.class);
    target.imageLike = Utils.findRequiredViewAsType(source, R.id.image_like, "field 'imageLike'", AppCompatImageView.class);
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCount'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadAdapter.ViewHolder target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views, so nothing may reach
    // those views through the holder afterwards.
    target.cover = null;
    target.articleTitle = null;
    target.articleSummary = null;
    target.mediaType = null;
    target.articleType = null;
    target.createTime = null;
    target.likeCount = null;
    target.imageLike = null;
    target.commentCount = null;
  }
}
