/*
 * One page of the launch guide, which shows one of four full-screen images chosen by a position
 * argument. newInstance() stores the position in the arguments. onCreateView() inflates the
 * layout, binds the image view and reads the position back before picking the image.
 * onDestroyView() releases the binding.
 */
package io.zaltevia.valmeto.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.zaltevia.baselibrary.base.fragment.SkeletonBaseFragment;
import io.zaltevia.valmeto.R;

/**
 * 启动引导页
 */
public class LaunchGuideFragment extends SkeletonBaseFragment {

    /**
     * Argument key for the page index, written by newInstance() and read by getIntentData().
     */
    public static final String POSITION = "POSITION";
    /**
     * Stays 0, the first image, when the fragment has no arguments.
     */
    private int mPosition = 0;
    private Unbinder unbinder;

    @BindView(R.id.fragment_launch_guide_iv_img)
    public AppCompatImageView mIvImg;

    private void getIntentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPosition = bundle.getInt(POSITION);
        }
    }

    private void initView() {
        // Only positions 0 to 3 set an image; any other value leaves the image view as the layout
        // defines it.
        switch (mPosition) {
            case 0:
                mIvImg.setImageResource(R.mipmap.bg_guide1);
                break;
            case 1:
                mIvImg.setImageResource(R.mipmap.bg_guide2);
                break;
            case 2:
                mIvImg.setImageResource(R.mipmap.bg_guide3);
                break;
            case 3:
                mIvImg.setImageResource(R.mipmap.bg_guide4);
                break;
        }
    }

    public static LaunchGuideFragment newInstance(int position) {
        LaunchGuideFragment fragment = new LaunchGuideFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: binding sets mIvImg and getIntentData sets mPosition, and initView
        // needs both.
        View view = inflater.inflate(R.layout.fragment_launch_guide, null);
        unbinder = ButterKnife.bind(this, view);
        getIntentData();
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Checked because unbind throws if called twice, and the binder only exists if
        // onCreateView ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
