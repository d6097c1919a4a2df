/*
 * Shows a picture dialog offering a trial VIP. launch shows it only when
 * FeifanUserHelper.needShowGetVipDialog() is true, after setting the listener and image URL that
 * onCreateView reads. Building the view records a load event and flags in FeifanUserHelper that
 * the trial was obtained. The close icon and the click area both record the same click event and
 * dismiss, and dismissal notifies the listener.
 */
package io.zaltevia.app.feifan.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import io.zaltevia.app.feifan.R;
import io.zaltevia.app.feifan.databinding.FragmentGetVipBinding;
import io.zaltevia.app.feifan.user.FeifanUserHelper;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoader;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.sensors.SensorDataWrapper;

/**
 * 获取VIP Dialog
 */
public class VipGetDialogFragment extends SkeletonBaseDialogFragment {

    private FragmentGetVipBinding mDataBinding;
    /**
     * Background image URL; it must be set before show, since initView reads it when the view is
     * built.
     */
    private String mVipPicUrl;

    /**
     * 业务相关的 listener
     */
    private VipGetDialogListener listener;

    private void onCloseClick(View v) {
        dismissWithSensor();
    }

    private void onGetVipClick(View v) {
        dismissWithSensor();
    }

    /**
     * Shared by both buttons, so closing and claiming are reported identically before dismiss.
     */
    private void dismissWithSensor() {
        SensorDataWrapper.ffPopup0Click("领取7天体验VIP", "立即领取");
        dismiss();
    }

    private void initView() {
        SensorDataWrapper.ffPopup0Load("领取7天体验VIP",null);
        FdImageLoader.with(getContext()).loadModel(mVipPicUrl).into(mDataBinding.ivBg);
        mDataBinding.ivClose.setOnClickListener(this::onCloseClick);
        mDataBinding.viewClick.setOnClickListener(this::onGetVipClick);
    }

    public static void launch(FragmentActivity activity, String vipPicUrl, VipGetDialogListener listener) {
        if (FeifanUserHelper.needShowGetVipDialog()) {
            VipGetDialogFragment getVipDialog = new VipGetDialogFragment();
            getVipDialog.setListener(listener);
            getVipDialog.setVipPicUrl(vipPicUrl);
            getVipDialog.show(activity.getSupportFragmentManager(), "VipGetDialogFragment");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_get_vip, container, false);
        initView();

        // Flagged as obtained as soon as the view is created, not when the user taps claim.
        FeifanUserHelper.updateNeedGetExperienceVip(false);
        FeifanUserHelper.hasGetExperienceVip = true;

        return mDataBinding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // Null when the dialog was built without setListener, in which case dismissal notifies no
        // one.
        if (null != listener) {
            listener.onDialogDismiss();
        }
    }

    public void setListener(VipGetDialogListener listener) {
        this.listener = listener;
    }

    public void setVipPicUrl(String vipPicUrl) {
        mVipPicUrl = vipPicUrl;
    }
}
