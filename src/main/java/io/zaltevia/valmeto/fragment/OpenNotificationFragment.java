/*
 * Shows a dialog that asks the user to turn on notifications. The close view only dismisses it.
 * The open text passes the host activity, its package name and its app uid to
 * NotificationUtils.openNotification, then dismisses. Views are bound to the two public fields
 * when the view is created and unbound when it is destroyed, and click listeners are attached only
 * after binding because they use those fields.
 */
package io.zaltevia.valmeto.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.zaltevia.baselibrary.utils.NotificationUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;

public class OpenNotificationFragment extends SkeletonBaseDialogFragment {

    /**
     * Tag passed to the fragment manager in showFragment, so a shown instance can be looked up
     * under this name.
     */
    public static final String OPEN_NOTIFICATION_FRAGMENT = "OPEN_NOTIFICATION_FRAGMENT";

    private Unbinder unbinder;

    @BindView(R.id.fragment_open_notification_view_close)
    public View mViewClose;
    @BindView(R.id.fragment_open_notification_tv_to_open)
    public AppCompatTextView mTvToOpen;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewContainer = inflater.inflate(R.layout.fragment_open_notification, null);
        // Binding fills mViewClose and mTvToOpen, and the returned Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, viewContainer);
        setClickListenter();
        return viewContainer;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, so they must not be used after the view is
        // destroyed.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    // 设置点击监听
    private void setClickListenter() {
        mViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mTvToOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NotificationUtils.openNotification(getActivity(), getActivity().getPackageName(), getActivity().getApplicationInfo().uid);
                dismiss();
            }
        });
    }

    /**
     * 显示推送开启提示弹窗
     *
     * @param activity
     */
    public static void showFragment(FragmentActivity activity) {
        // Each call creates and shows a new instance under the same tag.
        OpenNotificationFragment fragment = new OpenNotificationFragment();
        fragment.show(activity.getSupportFragmentManager(), OPEN_NOTIFICATION_FRAGMENT);
    }


}
