/*
 * A dialog shown before a device-identifier permission step, which hands the follow-up to a
 * listener supplied by the caller. launch records the current system time in config and then shows
 * the dialog. Pressing tv_next calls the listener if one is set, records a click event and
 * dismisses. ButterKnife binds the click in onCreateView and is reset in onDestroyView.
 */
package io.zaltevia.valmeto.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.base.SkeletonBaseDialogFragment;
import io.zaltevia.valmeto.config.AppConfigManager;
import io.zaltevia.sensors.SensorDataWrapper;

public class PermissionDeviceIdFragment extends SkeletonBaseDialogFragment {
    /**
     * Null unless setListener was called; OnClickNext then skips the callback. It lives only in a
     * field, so a dialog recreated by the system has no listener.
     */
    private ClickNextListener listener;

    @OnClick(R.id.tv_next)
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
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    public static void launch(AppCompatActivity activity, ClickNextListener listener) {
        // Written on every launch, before the dialog is shown, whether or not the user later
        // confirms.
        AppConfigManager.getInstance().setConfig("PEMISSION_DEVICEID_REJECT_DATE", TimeUtils.getSystemTime(activity));
        PermissionDeviceIdFragment fragment = new PermissionDeviceIdFragment();
        fragment.setListener(listener);
        fragment.show(activity.getSupportFragmentManager(), "PermissionDeviceIdFragment");
    }

    public void setListener(ClickNextListener listener) {
        this.listener = listener;
    }

    public interface ClickNextListener {
        void onClickNextEvent();
    }
}
