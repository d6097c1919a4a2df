/*
 * Binds the six views of a notification row into a NotificationAdapter.ViewHolder and clears them
 * again: the constructor looks up each view by id in the inflated row and casts it to its field's
 * type, and unbind sets every field back to null.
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

public class NotificationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotificationAdapter.ViewHolder target;

  /**
   * Each lookup throws with the field's name if the row lacks that id or the view has another
   * type, so the layout and the holder fields must stay in step.
   */
  @UiThread
  public NotificationAdapter$ViewHolder_ViewBinding(NotificationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.senderAvatar = Utils.findRequiredViewAsType(source, R.id.sender_avatar, "field 'senderAvatar'", AppCompatImageView.class);
    target.senderName = Utils.findRequiredViewAsType(source, R.id.sender_name, "field 'senderName'", AppCompatTextView.class);
    target.publishTime = Utils.findRequiredViewAsType(source, R.id.publish_time, "field 'publishTime'", AppCompatTextView.class);
    target.unreadMark = Utils.findRequiredViewAsType(source, R.id.unread_mark, "field 'unreadMark'", AppCompatImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AppCompatTextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationAdapter.ViewHolder target = this.target;
    // A second call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.senderAvatar = null;
    target.senderName = null;
    target.publishTime = null;
    target.unreadMark = null;
    target.title = null;
    target.content = null;
  }
}
