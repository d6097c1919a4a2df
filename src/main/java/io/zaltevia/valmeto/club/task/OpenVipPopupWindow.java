/*
 * Full-screen popup that asks the user to open a VIP membership. The constructor inflates the
 * layout, binds the two buttons into the fields, configures the window and wires the click
 * handlers. It then reports a show event during construction, before the caller has shown the
 * popup. The confirm button opens the VIP payment page, and both buttons report a click and
 * dismiss the popup. The caller still has to show it.
 */
package io.zaltevia.valmeto.club.task;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.helper.VipPagerHelper;
import io.zaltevia.sensors.SensorDataWrapper;

public class OpenVipPopupWindow extends PopupWindow {

    @BindView(R.id.popup_window_open_vip_tv_no_open_vip)
    public AppCompatTextView mTvNoOpenVip;

    @BindView(R.id.popup_window_open_vip_tv_open_vip)
    public AppCompatTextView mTvOpenVip;

    private final Activity mActivity;
    private final View mPopupView;

    public OpenVipPopupWindow(Activity activity) {
        this.mActivity = activity;
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        mPopupView = inflater.inflate(R.layout.popup_window_open_vip, null);
        // Must run before setClickListener, because the button fields stay null until they are
        // bound.
        ButterKnife.bind(OpenVipPopupWindow.this, mPopupView);
        setPopupWindow();
        setClickListener();
        SensorDataWrapper.appPopWindowShow("任务中心", "引导开通会员");
    }

    private void setClickListener() {
        mTvOpenVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorDataWrapper.appPopWindowClick("任务中心", "引导开通会员", "确认按钮");
                // The activity passed to the constructor must be an AppCompatActivity, or this
                // cast throws.
                VipPagerHelper.launchVipPayPage((AppCompatActivity) mActivity, "popupBanner");
                dismiss();
            }
        });
        mTvNoOpenVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorDataWrapper.appPopWindowClick("任务中心", "引导开通会员", "取消按钮");
                dismiss();
            }
        });
    }

    private void setPopupWindow() {
        this.setContentView(mPopupView);
        // Matching the parent in both directions makes the popup cover the whole area it is shown
        // over.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setAnimationStyle(R.style.select_photo_popup_animation);
    }

}
