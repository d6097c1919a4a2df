/*
 * Binds SmallTargetCertificateShareFragment's views and click handlers. The constructor looks up
 * each required view in the inflated layout, stores it in the fragment's fields, and gives three
 * of them debounced listeners that call the fragment's handlers. unbind nulls those fields,
 * removes the listeners, and throws if it is called a second time.
 */
package io.zaltevia.valmeto.book.smalltarget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.popup.SharePanelView;

public class SmallTargetCertificateShareFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; setting it to null in unbind marks the binding as spent.
   */
  private SmallTargetCertificateShareFragment target;

  /**
   * The three clickable views are kept so their listeners can be removed in unbind.
   */
  private View completeCertificateView;

  private View contentView;

  private View unCompleteCertificateView;

  /**
   * source must be the fragment's inflated layout; no single-argument constructor is declared, so
   * a root view is always passed in.
   */
  @UiThread
  public SmallTargetCertificateShareFragment_ViewBinding(final SmallTargetCertificateShareFragment target,
      View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler, so a missing id reports both in the
    // exception.
    view = Utils.findRequiredView(source, R.id.cl_complete_certificate, "field 'mClCompleteCertificate' and method 'onClickCompleteCertificate'");
    target.mClCompleteCertificate = Utils.castView(view, R.id.cl_complete_certificate, "field 'mClCompleteCertificate'", ConstraintLayout.class);
    completeCertificateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {public void doClick(View p0) {
      target.onClickCompleteCertificate();
    }
    });
    // Even though onClickContent does nothing, its listener still makes rl_content consume taps.
    view = Utils.findRequiredView(source, R.id.rl_content, "field 'mClContent' and method 'onClickContent'");
    target.mClContent = Utils.castView(view, R.id.rl_content, "field 'mClContent'", ConstraintLayout.class);
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {public void doClick(View p0) {
      target.onClickContent();
    }
    });
    target.mSharePanelView = Utils.findRequiredViewAsType(source, R.id.share_panel_view, "field 'mSharePanelView'", SharePanelView.class);
    target.mIvQr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'mIvQr'", AppCompatImageView.class);
    target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'mTxtTime'", AppCompatTextView.class);
    target.mTxtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'mTxtUserName'", AppCompatTextView.class);
    target.mTxtGet = Utils.findRequiredViewAsType(source, R.id.txt_get, "field 'mTxtGet'", AppCompatTextView.class);
    target.mTxtCount = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'mTxtCount'", AppCompatTextView.class);
    // The uncompleted panel is wired to the same handler as the completed one, so tapping either
    // one closes the dialog.
    view = Utils.findRequiredView(source, R.id.cl_uncomplete_certificate, "field 'mClUnCompleteCertificate' and method 'onClickCompleteCertificate'");
    target.mClUnCompleteCertificate = Utils.castView(view, R.id.cl_uncomplete_certificate, "field 'mClUnCompleteCertificate'", ConstraintLayout.class);
    unCompleteCertificateView = view;
    // The debouncing listener drops a second tap that comes before it re-enables itself, so a fast
    // double tap does not call onClickCompleteCertificate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {public void doClick(View p0) {
      target.onClickCompleteCertificate();
    }
    });
    target.mTxtUnCompleted = Utils.findRequiredViewAsType(source, R.id.txt_uncompleted, "field 'mTxtUnCompleted'", AppCompatTextView.class);
    target.mTxtUnCompletedHint = Utils.findRequiredViewAsType(source, R.id.txt_uncompleted_hint, "field 'mTxtUnCompletedHint'", AppCompatTextView.class);
    target.mIvTopImg = Utils.findRequiredViewAsType(source, R.id.iv_top_img, "field 'mIvTopImg'", AppCompatImageView.class);
    target.mTvCompleteMission = Utils.findRequiredViewAsType(source, R.id.tv_complete_mission, "field 'mTvCompleteMission'", AppCompatTextView.class);
    target.mTvCompleteMissionNotyet = Utils.findRequiredViewAsType(source, R.id.tv_complete_mission_notyet, "field 'mTvCompleteMissionNotyet'", AppCompatTextView.class);
  }

  /**
   * Overriders must call this, or the listeners stay attached.
   */
  @CallSuper
  @Override
  public void unbind() {
    SmallTargetCertificateShareFragment target = this.target;
    // Because target is cleared first, a second call to unbind throws here instead of touching
    // views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClCompleteCertificate = null;
    target.mClContent = null;
    target.mSharePanelView = null;
    target.mIvQr = null;
    target.mTxtTime = null;
    target.mTxtUserName = null;
    target.mTxtGet = null;
    target.mTxtCount = null;
    target.mClUnCompleteCertificate = null;
    target.mTxtUnCompleted = null;
    target.mTxtUnCompletedHint = null;
    target.mIvTopImg = null;
    target.mTvCompleteMission = null;
    target.mTvCompleteMissionNotyet = null;

    // The anonymous listeners capture the fragment, so removing them stops the views from keeping
    // a reference to it.
    completeCertificateView.setOnClickListener(null);
    completeCertificateView = null;
    contentView.setOnClickListener(null);
    contentView = null;
    unCompleteCertificateView.setOnClickListener(null);
    unCompleteCertificateView = null;
  }
}
