/*
 * Binds the seven views of the detail layout that DetailBaseActivity marks with @InjectView onto
 * that activity's fields, and clears them again. ButterKnife.inject(this) in
 * DetailBaseActivity.onCreate runs inject after setContentView, so every lookup finds the inflated
 * views. ButterKnife.reset(this) in onDestroy runs reset. The fields are package-private or
 * protected, so this class must stay in the same package as the activity.
 */
package io.zaltevia.valmeto.module.base.detail;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentContainerView;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.CustomDetailViewPager;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

/**
 * The generic bound lets subclasses of DetailBaseActivity reuse this injector, because the fields
 * it writes are declared on the base class.
 */
public class DetailBaseActivity$$ViewInjector<T extends DetailBaseActivity> implements ButterKnife.Injector<T> {

    public DetailBaseActivity$$ViewInjector() {
    }

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // Each view is looked up as required and then cast to the field's type. The quoted field
        // name is only a description used to identify the binding if the lookup or cast fails.
        target.mFcTitle = (FragmentContainerView) finder.castView((View) finder.findRequiredView(source, R.id.fc_title, "field 'mFcTitle'"), R.id.fc_title, "field 'mFcTitle'");
        target.mFcInteract = (FragmentContainerView) finder.castView((View) finder.findRequiredView(source, R.id.fc_interact, "field 'mFcInteract'"), R.id.fc_interact, "field 'mFcInteract'");
        target.mViewPager = (CustomDetailViewPager) finder.castView((View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'"), R.id.view_pager, "field 'mViewPager'");
        target.mLoadFailedView = (LoadFailedView) finder.castView((View) finder.findRequiredView(source, R.id.load_failed_view, "field 'mLoadFailedView'"),
                R.id.load_failed_view, "field 'mLoadFailedView'");
        target.mEmptyView = (EmptyView) finder.castView((View) finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'"), R.id.empty_view, "field 'mEmptyView'");
        target.mRlTip = (RelativeLayout) finder.castView((View)finder.findRequiredView(source, R.id.rlTip, "field 'mRlTip'"), R.id.rlTip, "field 'mRlTip'");
        target.mTvTip = (AppCompatTextView) finder.castView((View)finder.findRequiredView(source, R.id.tvTip, "field 'mTvTip'"), R.id.tvTip, "field 'mTvTip'");
    }

    @Override
    public void reset(T target) {
        // Nulls the same seven fields that inject sets. The activity's delayed tip callback and
        // setViewPagerScrollEnable check for null because they can run after this reset.
        target.mFcTitle = null;
        target.mFcInteract = null;
        target.mViewPager = null;
        target.mLoadFailedView = null;
        target.mEmptyView = null;
        target.mRlTip = null;
        target.mTvTip = null;
    }
}
