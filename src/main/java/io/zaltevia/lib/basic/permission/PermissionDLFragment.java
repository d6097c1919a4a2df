/*
 * Shows a permission dialog. The static launcher adds it to the activity's fragment manager, and
 * onCreateView inflates the layout, logs an analytics show event and binds tv_next to OnClickNext.
 * Tapping that button closes the dialog, logs a click event and asks the system for the
 * permissions in PermissionUtils.PERMISSION_UM.
 */
package io.zaltevia.lib.basic.permission;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.R2;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.sensors.SensorDataWrapper;

public class PermissionDLFragment extends SkeletonBaseDialogFragment {
    private Unbinder unbinder;

    /**
     * Each call creates and shows a fresh instance under the same fixed tag.
     */
    public static void launch(FragmentActivity activity) {
        PermissionDLFragment permissionDLFragment = new PermissionDLFragment();
        permissionDLFragment.show(activity.getSupportFragmentManager(), "PermissionDLFragment");
    }

    @OnClick(R2.id.tv_next)
    public void OnClickNext() {
        dismiss();
        SensorDataWrapper.appPopWindowClick("权限", "设备定位", "确认按钮");
        // The request code 990 comes back unchanged in this fragment's onRequestPermissionsResult
        // callback.
        requestPermissions(PermissionUtils.PERMISSION_UM,
                990);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.layout_dialog_permission_dl, null);
        SensorDataWrapper.appPopWindowShow("权限", "设备定位");
        // The returned Unbinder is kept so onDestroyView can release the bound view references.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view that was never bound, and clearing the field stops a second
        // unbind call.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
