/*
 * Copies the three required views of the detail layout into the target fragment's fields by id,
 * and reset clears those same fields again.
 */
package io.zaltevia.valmeto.module.base.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentContainerView;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class DetailBaseFragment$$ViewInjector<T extends DetailBaseFragment> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup; the field name passed in is the description findRequiredView uses
    // when an id is missing.
    View view;
    view = finder.findRequiredView(source, R.id.root_layout, "field 'mRootLayout'");
    target.mRootLayout = (FrameLayout) finder.castView(view, R.id.root_layout, "field 'mRootLayout'");
    view = finder.findRequiredView(source, R.id.components_container, "field 'mComponentsContainer'");
    target.mComponentsContainer = (RelativeLayout) finder.castView(view, R.id.components_container, "field 'mComponentsContainer'");
    view = finder.findRequiredView(source, R.id.mask_container, "field 'mMaskContainer'");
    target.mMaskContainer = (FragmentContainerView) finder.castView(view, R.id.mask_container, "field 'mMaskContainer'");
  }

  /**
   * After this the three view fields stay null until inject runs again.
   */
  @Override 
  public void reset(T target) {
    target.mRootLayout = null;
    target.mComponentsContainer = null;
    target.mMaskContainer = null;
  }
}
