/*
 * Connects IdeaDetailActivity's view fields to views found in a layout, and wires clicks on the
 * write-comment row to onClickAddComment. The constructor looks up each view by id in the source
 * view and assigns it to the activity. unbind reverses this by nulling every field and detaching
 * the click listener. unbind may run only once per binding.
 */
package io.zaltevia.valmeto.club.idea.ideadetail;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.view.PGCTitleView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class IdeaDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private IdeaDetailActivity target;

  /**
   * Kept separately from the activity field so that unbind can remove the click listener from the
   * same view.
   */
  private View mRlWriteCommentView;

  @UiThread
  public IdeaDetailActivity_ViewBinding(IdeaDetailActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdeaDetailActivity_ViewBinding(final IdeaDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is not found or the
    // view is not of the given class.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", PGCTitleView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
    target.mClRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRoot'", ConstraintLayout.class);
    // Looked up as a plain View first because the same view is both cast into the field and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.rl_write_comment, "field 'mRlWriteComment' and method 'onClickAddComment'");
    target.mRlWriteComment = Utils.castView(view, R.id.rl_write_comment, "field 'mRlWriteComment'", RelativeLayout.class);
    mRlWriteCommentView = view;
    // DebouncingOnClickListener drops repeat clicks arriving in quick succession, so rapid taps do
    // not call onClickAddComment more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddComment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IdeaDetailActivity target = this.target;
    // A second call throws IllegalStateException instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mRecycler = null;
    target.mPtrFrame = null;
    target.mLoadFailedView = null;
    target.mClRoot = null;
    target.mRlWriteComment = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    mRlWriteCommentView.setOnClickListener(null);
    mRlWriteCommentView = null;
  }
}
