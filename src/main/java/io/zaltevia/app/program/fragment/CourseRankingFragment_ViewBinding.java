/*
 * Looks up the fragment's course RecyclerView in the inflated view and writes it into mRcvCourse.
 * unbind sets that field and the stored target to null, so the view is no longer held after
 * unbinding.
 */
package io.zaltevia.app.program.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.app.program.R;

public class CourseRankingFragment_ViewBinding implements Unbinder {
  private CourseRankingFragment target;

  @UiThread
  public CourseRankingFragment_ViewBinding(CourseRankingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.mRcvCourse = Utils.findRequiredViewAsType(source, R.id.fragment_course_ranking_rcv_course, "field 'mRcvCourse'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseRankingFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcvCourse = null;
  }
}
