/*
 * Connects the activity's layout to its fields and handlers. The constructor looks up each view by
 * id, stores it in the activity's public fields and attaches listeners that call the matching
 * activity method; unbind reverses all of this. A view missing from the layout makes the lookup
 * throw, with the quoted field and method description in the message.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class TrialEventActivity_ViewBinding implements Unbinder {
  private TrialEventActivity target;

  private View viewImageCode;
  private View viewLayoutLoadFailed;
  private View viewBtnShare;
  private View viewBtnClose;

  @UiThread
  public TrialEventActivity_ViewBinding(TrialEventActivity target) {
    // Without an explicit root, lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrialEventActivity_ViewBinding(final TrialEventActivity target, View source) {
    this.target = target;

    View view;
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTextView'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.image_code, "field 'codeImageView' and method 'onCodeImageLongClick'");
    target.codeImageView = Utils.castView(view, R.id.image_code, "field 'codeImageView'", AppCompatImageView.class);
    // Views that carry listeners are also kept here, so unbind can detach them after clearing the
    // activity's fields.
    viewImageCode = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        return target.onCodeImageLongClick();
      }
    });
    target.loadingLayout = Utils.findRequiredView(source, R.id.layout_loading, "field 'loadingLayout'");
    target.codeLayout = Utils.findRequiredView(source, R.id.layout_code, "field 'codeLayout'");
    view = Utils.findRequiredView(source, R.id.layout_load_failed, "field 'loadFailedLayout' and method 'onClickReload'");
    target.loadFailedLayout = view;
    viewLayoutLoadFailed = view;
    // The debouncing listener ignores a click that arrives too soon after another, so a quick
    // double tap runs onClickReload once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickReload();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'shareButton' and method 'onClickShare'");
    target.shareButton = view;
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickShare();
      }
    });
    // The close button has no field; it is looked up only to attach onClickClose.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClickClose'");
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrialEventActivity target = this.target;
    // A second unbind fails here, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.codeImageView = null;
    target.loadingLayout = null;
    target.codeLayout = null;
    target.loadFailedLayout = null;
    target.shareButton = null;

    // Listeners are removed so the views no longer reference this binding or the activity.
    viewImageCode.setOnLongClickListener(null);
    viewImageCode = null;
    viewLayoutLoadFailed.setOnClickListener(null);
    viewLayoutLoadFailed = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
  }
}
