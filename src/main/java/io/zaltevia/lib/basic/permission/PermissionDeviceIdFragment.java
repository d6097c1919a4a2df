/*
 * Shows a dialog about the device-identity permission and reports when its next button is tapped.
 * launch saves the current system time under a config key, attaches the listener and shows the
 * dialog. onCreateView inflates the layout, logs a show event and binds the click through
 * ButterKnife. The click handler calls the listener, logs a click event and dismisses, and
 * onDestroyView releases the binding.
 */
package io.zaltevia.lib.basic.permission;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.R2;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.sensors.SensorDataWrapper;

/**
 * 权限弹窗
 */

public class PermissionDeviceIdFragment extends SkeletonBaseDialogFragment {

    public static void launch(AppCompatActivity activity, ClickNextListener listener) {
        // The time is stored as soon as the dialog is launched, before the user taps anything.
        AppConfigManager.getInstance().setConfig("PEMISSION_DEVICEID_REJECT_DATE", TimeUtils.getSystemTime(activity));
        PermissionDeviceIdFragment dialogFragment = new PermissionDeviceIdFragment();
        dialogFragment.setListener(listener);
        dialogFragment.show(activity.getSupportFragmentManager(), "PermissionDeviceIdFragment");
    }

    private Unbinder unbinder;

    public interface ClickNextListener {
        void onClickNextEvent();
    }

    /**
     * Held only in this field and not in arguments, so a fragment recreated by the system has
     * none; the null check in OnClickNext covers that.
     */
    private ClickNextListener listener;

    @OnClick(R2.id.tv_next)
    public void OnClickNext() {
        if (listener != null) {
            listener.onClickNextEvent();
        }

        SensorDataWrapper.appPopWindowClick("权限", "设备", "确认按钮");
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_dialog_permission_deviceid, null);

        SensorDataWrapper.appPopWindowShow("权限", "设备");

        unbinder = ButterKnife.bind(PermissionDeviceIdFragment.this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws when called a second time, so the field is cleared once it has run.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void setListener(ClickNextListener listener) {
        this.listener = listener;
    }

}
