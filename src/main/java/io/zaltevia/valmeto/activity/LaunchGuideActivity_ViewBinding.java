/*
 * Performs the view lookups behind LaunchGuideActivity's @BindView fields: the constructors
 * resolve each id under a source view and assign it to the matching activity field, and unbind
 * clears those fields again. ButterKnife.bind in the activity finds this class through its name.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

/**
 * 引导页
 */

public class LaunchGuideActivity_ViewBinding implements Unbinder {
    private LaunchGuideActivity target;

    @UiThread
    public LaunchGuideActivity_ViewBinding(LaunchGuideActivity target) {
        // Uses the window's decor view as the lookup root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LaunchGuideActivity_ViewBinding(LaunchGuideActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent, and the exception carries the given
        // field description; the AsType variant also casts to the stated class.
        target.mTvStartExperience = Utils.findRequiredViewAsType(source, R.id.activity_launch_guide_tv_start_experience, "field 'mTvStartExperience'", AppCompatTextView.class);
        target.mViewOval4 = Utils.findRequiredView(source, R.id.activity_launch_guide_view_oval4, "field 'mViewOval4'");
        target.mViewOval3 = Utils.findRequiredView(source, R.id.activity_launch_guide_view_oval3, "field 'mViewOval3'");
        target.mViewOval2 = Utils.findRequiredView(source, R.id.activity_launch_guide_view_oval2, "field 'mViewOval2'");
        target.mViewOval1 = Utils.findRequiredView(source, R.id.activity_launch_guide_view_oval1, "field 'mViewOval1'");
        target.mVpGuide = Utils.findRequiredViewAsType(source, R.id.activity_launch_guide_vp_guide, "field 'mVpGuide'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LaunchGuideActivity target = this.target;
        // Calling unbind a second time throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvStartExperience = null;
        target.mViewOval4 = null;
        target.mViewOval3 = null;
        target.mViewOval2 = null;
        target.mViewOval1 = null;
        target.mVpGuide = null;
    }
}
