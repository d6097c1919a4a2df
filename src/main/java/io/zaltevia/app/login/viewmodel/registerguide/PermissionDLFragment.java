/*
 * Dialog that the register guide launches when server config turns on the location permission.
 * launch shows it under a fixed tag. Its next button dismisses it, records a click event and
 * requests PermissionUtils.PERMISSION_UM. ButterKnife binds the views in onCreateView, and
 * onDestroyView releases them.
 */
package io.zaltevia.app.login.viewmodel.registerguide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.zaltevia.app.login.R;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.sensors.SensorDataWrapper;

public class PermissionDLFragment extends SkeletonBaseDialogFragment {

    private Unbinder unbinder;


    /**
     * The tag "PermissionDLFragment" identifies the dialog in the activity's fragment manager.
     */
    public static void launch(FragmentActivity activity) {
        final PermissionDLFragment fragment = new PermissionDLFragment();
        fragment.show(activity.getSupportFragmentManager(), "PermissionDLFragment");
    }

    /**
     * Reached through the debounced listener that the binding class installs on tv_next; 990 is
     * the request code that RegisterGuideActivity checks before passing results to PermissionUtil.
     */
    @OnClick({R.id.tv_next})
    public void OnClickNext() {
        dismiss();
        SensorDataWrapper.appPopWindowClick("权限", "设备定位", "确认按钮");
        requestPermissions(PermissionUtils.PERMISSION_UM, 990);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent view; the show event is recorded each time the view is
        // created.
        View view = inflater.inflate(R.layout.layout_dialog_permission_dl,null);
        SensorDataWrapper.appPopWindowShow("权限", "设备定位");
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset keep unbind to one call, since the binding throws on a second
        // unbind.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
