/*
 * Shows a confirmation dialog after a VIP purchase, with a close icon and an acknowledge button
 * that both dismiss it. launch stores the entry source in the arguments. onCreateView reads it,
 * styles the card and button, wires both clicks and reports the dialog display with that source.
 */
package io.zaltevia.valmeto.module.book.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.view.ShapeBuilder;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.databinding.FragmentVipPaySuccessDialogBinding;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.sensors.SensorDataWrapper;

/**
 * VIP付费成功浮层
 */
public class VipPaySuccessDialogFragment extends SkeletonBaseDialogFragment {
    /**
     * Argument key shared by launch and onCreateView.
     */
    private static final String ENTER = "enter";

    private FragmentVipPaySuccessDialogBinding mBinding;
    private String mEnter;

    /**
     * Dismissal allows state loss, so the tap still works after the host has saved its state.
     */
    private void onCloseClick(View view) {
        dismissAllowingStateLoss();
    }

    private void onKnowClick(View view) {
        dismissAllowingStateLoss();
    }

    /********************************点击事件***************************************************/
    private void initClickListener() {
        mBinding.ivClose.setOnClickListener(this::onCloseClick);
        mBinding.tvKnow.setOnClickListener(this::onKnowClick);
    }

    /**
     * Takes any FragmentActivity and shows the dialog under a fixed tag.
     */
    public static void launch(FragmentActivity activity, String enter) {
        VipPaySuccessDialogFragment fragment = new VipPaySuccessDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ENTER, enter);
        fragment.setArguments(bundle);
        fragment.show(activity.getSupportFragmentManager(), "VipPaySuccessDialogFragment");
    }


    /********************************初始化视图控制器***************************************/

    public void initView() {
        // White card with 15 dp corners, then the acknowledge button with 22 dp corners in the
        // default yellow.
        ShapeBuilder
                .builder()
                .type(0)
                .solid(Color.WHITE)
                .radius(DensityUtil.dpToPx(getActivity(), 15))
                .into(mBinding.llDialogContent);
        ShapeBuilder
                .builder()
                .type(0)
                .solid(getResources().getColor(R.color.default_yellow))
                .radius(DensityUtil.dpToPx(getActivity(), 22))
                .into(mBinding.tvKnow);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_vip_pay_success_dialog, container, false);
        // mEnter stays null when there are no arguments.
        if (getArguments() != null) mEnter = getArguments().getString(ENTER);
        initView();
        initClickListener();
        // The display is reported on each view creation with the entry source.
        SensorDataWrapper.appPopWindowShow(mEnter, "VIP付费成功弹框");
        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binding is released only if onCreateView created it.
        if (mBinding != null) {
            mBinding.unbind();
        }
    }

    @Override
    public float onSetDialogDimAmount() {
        return 0.5f;
    }
}
