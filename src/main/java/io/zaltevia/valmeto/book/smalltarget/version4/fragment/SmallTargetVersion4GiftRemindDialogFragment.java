/*
 * Introduces the reading course in a centered dialog 76% of the screen wide. It shows the cover
 * from the courseImg argument and reports a load event. It closes when the OK button is tapped.
 * Unlike the gift dialog it has no throttled action button and opens no other screen.
 */
package io.zaltevia.valmeto.book.smalltarget.version4.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import io.zaltevia.baselibrary.utils.BlankJUtils;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoader;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.databinding.FragmentSmallTargetVersion4GiftRemindBinding;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.sensors.SensorDataWrapper;

/**
 * 阅读课介绍
 */
public class SmallTargetVersion4GiftRemindDialogFragment extends SkeletonBaseDialogFragment {

    private FragmentSmallTargetVersion4GiftRemindBinding mBinding;

    public static final String COURSE_IMG = "courseImg";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_small_target_version4_gift_remind, container, false);
        initView();
        return mBinding.getRoot();
    }

    @Override
    public int onSetDialogGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int onSetDialogWidth() {
        // Uses the same sizing rule as the gift dialog: 0.76 of the screen width cast to int, so a
        // 720 px screen gives 547 px.
        return (int) (SystemUtil.getScreenWidth(BlankJUtils.getApp()) * 0.76);
    }

    @Override
    public float onSetDialogDimAmount() {
        return 0.6f;
    }

    @Override
    public int onSetDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBinding != null) {
            mBinding.unbind();
        }
    }

    /**
     * 点击知道了
     *
     * @param view
     */
    private void onCloseClick(View view) {
        // Closes without a tracking event, unlike the close handlers of the other dialogs here.
        dismissAllowingStateLoss();
    }

    private void initView() {
        Bundle arguments = getArguments();
        // Empty when there are no arguments, null when the key is absent. In both cases the loader
        // falls back to the placeholder shape, which doubles as the error image.
        String courseImg = "";
        if (arguments != null) {
            courseImg = arguments.getString(COURSE_IMG);
        }
        FdImageLoader.with(getContext()).loadModel(courseImg).placeholder(R.drawable.shape_img_holder).errorPic(R.drawable.shape_img_holder).into(mBinding.ivCover);
        // tvOk is the only control wired here; it uses a plain click listener with no throttle.
        mBinding.tvOk.setOnClickListener(this::onCloseClick);

        SensorDataWrapper.smallTargetVersion4PopLoad("阅读课介绍弹窗");
    }

    public static void launch(AppCompatActivity activity, String courseImg) {
        SmallTargetVersion4GiftRemindDialogFragment fragment = new SmallTargetVersion4GiftRemindDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(COURSE_IMG, courseImg);
        fragment.setArguments(bundle);
        fragment.show(activity.getSupportFragmentManager(), "SmallTargetVersion4GiftRemindDialogFragment");
    }
}
