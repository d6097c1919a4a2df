/*
 * Binds LoadingDialog's image, hint text and status text to its fields by view id, and clears
 * those fields on reset.
 */
package io.zaltevia.valmeto.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class LoadingDialog$$ViewInjector<T extends LoadingDialog> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a layout missing loading_img, loading_text_hint or
   * loading_text_status makes injection fail at findRequiredView.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loading_img, "field 'img'");
    target.img = finder.castView(view, R.id.loading_img, "field 'img'");
    view = finder.findRequiredView(source, R.id.loading_text_hint, "field 'textHint'");
    target.textHint = finder.castView(view, R.id.loading_text_hint, "field 'textHint'");
    view = finder.findRequiredView(source, R.id.loading_text_status, "field 'textStatus'");
    target.textStatus = finder.castView(view, R.id.loading_text_status, "field 'textStatus'");
  }

  /**
   * After reset the dialog's view fields stay null until inject runs again.
   */
  @Override public void reset(T target) {
    target.img = null;
    target.textHint = null;
    target.textStatus = null;
  }
}
