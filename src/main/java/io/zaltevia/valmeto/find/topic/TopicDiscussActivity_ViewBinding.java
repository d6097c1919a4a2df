/*
 * Binds the activity's view fields by id and clears them again. The two-argument constructor looks
 * up every view under source, which the one-argument form sets to the window's decor view. The
 * findRequired helpers throw if an id is missing or has the wrong type, and unbind nulls every
 * field and may run only once.
 */
package io.zaltevia.valmeto.find.topic;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class TopicDiscussActivity_ViewBinding implements Unbinder {
  private TopicDiscussActivity target;

  @UiThread
  public TopicDiscussActivity_ViewBinding(TopicDiscussActivity target) {
    // Uses the decor view as the lookup root, so any id in the activity's content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicDiscussActivity_ViewBinding(TopicDiscussActivity target, View source) {
    this.target = target;

    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", AppCompatTextView.class);
    target.mTvPublish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'mTvPublish'", AppCompatTextView.class);
    target.mTvTopicTitle = Utils.findRequiredViewAsType(source, R.id.tv_topic_title, "field 'mTvTopicTitle'", AppCompatTextView.class);
    target.mTvCircleName = Utils.findRequiredViewAsType(source, R.id.tv_circle_name, "field 'mTvCircleName'", AppCompatTextView.class);
    target.mClTopic = Utils.findRequiredViewAsType(source, R.id.cl_topic, "field 'mClTopic'", LinearLayoutCompat.class);
    target.mEdtDiscuss = Utils.findRequiredViewAsType(source, R.id.edt_discuss, "field 'mEdtDiscuss'", AppCompatEditText.class);
    // The divider field is a plain View, so no type check is needed.
    target.mViewBottomDivider = Utils.findRequiredView(source, R.id.view_bottom_divider, "field 'mViewBottomDivider'");
    target.mTvInputNum = Utils.findRequiredViewAsType(source, R.id.tv_input_num, "field 'mTvInputNum'", AppCompatTextView.class);
    target.mTvMaxNum = Utils.findRequiredViewAsType(source, R.id.tv_max_num, "field 'mTvMaxNum'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDiscussActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCancel = null;
    target.mTvPublish = null;
    target.mTvTopicTitle = null;
    target.mTvCircleName = null;
    target.mClTopic = null;
    target.mEdtDiscuss = null;
    target.mViewBottomDivider = null;
    target.mTvInputNum = null;
    target.mTvMaxNum = null;
  }
}
