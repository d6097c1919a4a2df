/*
 * Tells the user a reading course has arrived, in a centered dialog that shows the course cover
 * from the courseImg argument. It offers a close icon and a view button. initView loads the image,
 * wires both controls and reports a load event. The view button closes the dialog, reports the
 * click and opens the purchased-items screen through the app jump provider.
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

import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.baselibrary.utils.BlankJUtils;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoader;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.databinding.FragmentSmallTargetVersion4GiftBinding;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 课程到账提醒弹窗
 */
public class SmallTargetVersion4GiftDialogFragment extends SkeletonBaseDialogFragment {

    private FragmentSmallTargetVersion4GiftBinding mBinding;

    public static final String COURSE_IMG = "courseImg";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_small_target_version4_gift, container, false);
        initView();
        return mBinding.getRoot();
    }

    @Override
    public int onSetDialogGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int onSetDialogWidth() {
        // Width is 76% of the screen width, truncated to an int; a 1080 px screen gives 820 px.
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
     * 点击关闭
     *
     * @param view
     */
    private void onCloseClick(View view) {
        // Dismisses first, then records the close click.
        dismissAllowingStateLoss();
        SensorDataWrapper.smallTargetVersion4PopClick("阅读课到账弹窗", "点击关闭");
    }

    /**
     * 点击查看
     *
     * @param unit
     * @throws Exception
     */
    private void onLookClick(Unit unit) throws Exception {
        // Reached only through the throttled RxView stream, so a double tap within 500 ms opens
        // the purchased screen once; the 0 is passed through as given.
        dismissAllowingStateLoss();
        SensorDataWrapper.smallTargetVersion4PopClick("阅读课到账弹窗", "去查看");
        AppProviderManager.getAppJumpProvider().launchMyPurchasedActivity((AppCompatActivity) getActivity(), 0);
    }

    private void initView() {
        Bundle arguments = getArguments();
        // courseImg starts empty for the case with no arguments; when arguments exist but lack the
        // key, Bundle.getString returns null instead.
        String courseImg = "";
        if (arguments != null) {
            courseImg = arguments.getString(COURSE_IMG);
        }
        // The placeholder shape shows while the image loads and also when loading fails.
        FdImageLoader.with(getContext()).loadModel(courseImg).placeholder(R.drawable.shape_img_holder).errorPic(R.drawable.shape_img_holder).into(mBinding.ivCover);
        mBinding.ivClose.setOnClickListener(this::onCloseClick);
        RxView.clicks(mBinding.tvLook).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onLookClick);

        SensorDataWrapper.smallTargetVersion4PopLoad("阅读课到账弹窗");
    }

    public static void launch(AppCompatActivity activity, String courseImg) {
        SmallTargetVersion4GiftDialogFragment fragment = new SmallTargetVersion4GiftDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(COURSE_IMG, courseImg);
        fragment.setArguments(bundle);
        fragment.show(activity.getSupportFragmentManager(), "SmallTargetVersion4GiftDialogFragment");
    }
}
