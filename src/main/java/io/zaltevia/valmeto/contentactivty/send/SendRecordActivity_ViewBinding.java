/*
 * Looks up the six views of SendRecordActivity and stores them in its public fields, covering the
 * list, refresh layout, title, failure view and empty view. unbind() sets those fields back to
 * null.
 */
package io.zaltevia.valmeto.contentactivty.send;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class SendRecordActivity_ViewBinding implements Unbinder {
  private SendRecordActivity target;

  /**
   * Uses the window's decor view as the root, so this must run after setContentView, or the
   * lookups will not find the views.
   */
  @UiThread
  public SendRecordActivity_ViewBinding(SendRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing or has another type, naming the quoted field. A
   * failure here means the layout no longer matches these ids.
   */
  @UiThread
  public SendRecordActivity_ViewBinding(SendRecordActivity target, View source) {
    this.target = target;

    target.mTvGoSend = Utils.findRequiredViewAsType(source, R.id.empty_view_send_record_tv_go_send, "field 'mTvGoSend'", AppCompatTextView.class);
    target.mLlAllLayout = Utils.findRequiredViewAsType(source, R.id.empty_view_send_record_ll_all_layout, "field 'mLlAllLayout'", LinearLayoutCompat.class);
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.activity_send_record_lfv_load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
    target.mRcvSendRecord = Utils.findRequiredViewAsType(source, R.id.activity_send_record_rcv_send_record, "field 'mRcvSendRecord'", RecyclerView.class);
    target.mPcflRefresh = Utils.findRequiredViewAsType(source, R.id.activity_send_record_pcfl_refresh, "field 'mPcflRefresh'", PtrClassicFrameLayout.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.activity_send_record_tv_title, "field 'mTitleView'", TitleView.class);
  }

  /**
   * Works only once: target is cleared before the fields, so a second call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    SendRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGoSend = null;
    target.mLlAllLayout = null;
    target.mLoadFailedView = null;
    target.mRcvSendRecord = null;
    target.mPcflRefresh = null;
    target.mTitleView = null;
  }
}
