/*
 * Connects SensorPopActivity to its layout. The constructor finds the dots row, the pager and the
 * pager container by id and stores them in the activity's fields. It also wires the close button
 * to onClickClose through a debouncing listener. unbind reverses this by nulling those fields and
 * removing the close listener, and throws if it is called again.
 */
package io.zaltevia.lib.basic.sensorpop.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.lib.basic.R;

public class SensorPopActivity_ViewBinding implements Unbinder {
    private SensorPopActivity target;

    /**
     * Kept only so unbind can detach the close button's click listener.
     */
    private View view7f0b0054;

    @UiThread
    public SensorPopActivity_ViewBinding(SensorPopActivity target) {
        // Searches from the window's decor view, so the activity must call setContentView first,
        // as onCreate does.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SensorPopActivity_ViewBinding(final SensorPopActivity target, View source) {
        this.target = target;

        View view;
        target.mLlDots = Utils.findRequiredViewAsType(source, R.id.activity_sensor_pop_ll_dots, "field 'mLlDots'", LinearLayoutCompat.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.activity_sensor_pop_view_pager, "field 'mViewPager'", ViewPager.class);
        target.mRlVp = Utils.findRequiredViewAsType(source, R.id.activity_sensor_pop_rl_vp, "field 'mRlVp'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.activity_sensor_pop_iv_close, "method 'onClickClose'");
        view7f0b0054 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClose();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        SensorPopActivity target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mLlDots = null;
        target.mViewPager = null;
        target.mRlVp = null;
        view7f0b0054.setOnClickListener(null);
        view7f0b0054 = null;
    }
}
