/*
 * Assigns NotificationFragment's six view fields from its inflated layout and sets them back to
 * null in unbind. Only the two-argument constructor exists, so the caller must pass the fragment's
 * root view. The fragment's null checks on mPtrFrame and mRecycler rely on unbind having cleared
 * those fields. Every lookup is required, so the layout must hold each id with a view of the
 * matching class.
 */
package io.zaltevia.valmeto.activity.notification;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.view.ExposureRecycleView;
import io.zaltevia.lib.basic.widget.EmptyView;

public class NotificationFragment_ViewBinding implements Unbinder {
  private NotificationFragment target;

  @UiThread
  public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
    this.target = target;

    target.mTvToOpen = Utils.findRequiredViewAsType(source, R.id.fragment_tab_notification_tv_to_open, "field 'mTvToOpen'", AppCompatTextView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.fragment_tab_notification_iv_close, "field 'mIvClose'", AppCompatImageView.class);
    target.mLlOpenNotificationHint = Utils.findRequiredViewAsType(source, R.id.fragment_tab_notification_ll_open_notification_hint, "field 'mLlOpenNotificationHint'", LinearLayoutCompat.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", ExposureRecycleView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationFragment target = this.target;
    // Nulling target first makes any later unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvToOpen = null;
    target.mIvClose = null;
    target.mLlOpenNotificationHint = null;
    target.mRecycler = null;
    target.mPtrFrame = null;
    target.mEmptyView = null;
  }
}
