/*
 * Binds the five view fields of DetailBaseOperateCompFragment from the inflated view by resource
 * id, after the parent injector has bound mBaseRootLayout. reset clears the same fields so that
 * views are not held after the view is destroyed.
 */
package io.zaltevia.valmeto.module.base.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.detail.base.detail.view.CustomDetailOperateRecyclerView;

public class DetailBaseOperateCompFragment$$ViewInjector<T extends DetailBaseOperateCompFragment> extends DetailModuleBaseFragment$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The parent call runs first, so the base FrameLayout field is bound before the subclass
        // fields that sit inside it.
        super.inject(finder, target, source);

        // findRequiredView throws if the id is absent, so the layout must contain every one of
        // these ids.
        target.mRecyclerView = (CustomDetailOperateRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
        target.mMainLine = (View) finder.findRequiredView(source, R.id.main_line, "field 'mMainLine'");
        target.mFlScrollBar = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_scroll_bar, "field 'mFlScrollBar'"), R.id.fl_scroll_bar, "field 'mFlScrollBar'");
        target.mViewDivider = (View) finder.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
        target.mRootLayout = (LinearLayoutCompat) finder.castView((View) finder.findRequiredView(source, R.id.root_layout, "field 'mRootLayout'"), R.id.root_layout, "field 'mRootLayout'");
    }

    @Override
    public void reset(T target) {
        // Clears the base field as well, mirroring the order used in inject.
        super.reset(target);

        target.mRecyclerView = null;
        target.mMainLine = null;
        target.mFlScrollBar = null;
        target.mViewDivider = null;
        target.mRootLayout = null;
    }
}
