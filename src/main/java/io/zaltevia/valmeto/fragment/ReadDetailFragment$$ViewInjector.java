/*
 * Binds the img_content view from the inflated layout into ReadDetailFragment's mImgContent field
 * on inject, and clears that field on reset so the fragment drops its view reference.
 */
package io.zaltevia.valmeto.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class ReadDetailFragment$$ViewInjector<T extends ReadDetailFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_content, "field 'mImgContent'");
    target.mImgContent = finder.castView(view, R.id.img_content, "field 'mImgContent'");
  }

  @Override public void reset(T target) {
    target.mImgContent = null;
  }
}
