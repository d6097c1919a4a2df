/*
 * A dialog shown before a device-location permission request. launch shows it under the tag
 * "PermissionDLFragment". onCreateView inflates the layout, records a show event and binds the
 * tv_next click through ButterKnife, and onDestroyView unbinds it.
 */
package io.zaltevia.valmeto.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.base.SkeletonBaseDialogFragment;
import io.zaltevia.sensors.SensorDataWrapper;

public class PermissionDLFragment extends SkeletonBaseDialogFragment {

    @OnClick(R.id.tv_next)
    public void OnClickNext() {
        // Dismisses first, so the permission request runs after the dialog is on its way out.
        dismiss();
        SensorDataWrapper.appPopWindowClick("权限", "设备定位", "确认按钮");
        // The request is issued from this fragment with code 990 for
        // PermissionUtils.PERMISSION_UM.
        requestPermissions(PermissionUtils.PERMISSION_UM, 990);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_dialog_permission_dl,  null);
        SensorDataWrapper.appPopWindowShow("权限", "设备定位");
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    public static void launch(FragmentActivity activity) {
        new PermissionDLFragment().show(activity.getSupportFragmentManager(),  "PermissionDLFragment");
    }


}
