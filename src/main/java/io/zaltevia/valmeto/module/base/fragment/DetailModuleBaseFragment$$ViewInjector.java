/*
 * Binds mBaseRootLayout from base_root_layout on inject and nulls it on reset. Subclass injectors
 * call these methods first.
 */
package io.zaltevia.valmeto.module.base.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class DetailModuleBaseFragment$$ViewInjector<T extends DetailModuleBaseFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {

        target.mBaseRootLayout = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.base_root_layout, "field 'mBaseRootLayout'"), R.id.base_root_layout, "field 'mBaseRootLayout'");
    }

    @Override
    public void reset(T target) {

        target.mBaseRootLayout = null;
    }
}
