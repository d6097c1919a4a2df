package io.zaltevia.app.program.fragment;

import android.content.Context;

import androidx.annotation.NonNull;

import io.zaltevia.app.program.ProgramDetailComponentManager;
import io.zaltevia.app.program.activity.ProgramDetailActivity;
import io.zaltevia.app.program.expose.entity.ProgramDetailModel;
import io.zaltevia.lib.basic.detail.base.detail.DetailBaseFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ProgramDetailFragment extends DetailBaseFragment<ProgramDetailModel> {

    /**
     * Shared by every instance: set on attach and resume, and cleared on detach only when it still
     * holds the detaching instance's host, so it holds the most recently resumed or attached host.
     * It is weak so it does not keep the activity alive.
     */
    public static WeakReference<ProgramDetailActivity> mActivity;

    public static ProgramDetailFragment newInstance() {
        return new ProgramDetailFragment();
    }

    @Override
    public void assembleComponents() {
        ProgramDetailComponentManager.getInstance().assembleComponents(new WeakReference<>(this), new WeakReference<>(mComponentsContainer), new WeakReference<>(mMaskContainer), mComponentTypes);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a ProgramDetailActivity, or this cast throws ClassCastException.
        mActivity = new WeakReference<>((ProgramDetailActivity)context);
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivity = new WeakReference<>((ProgramDetailActivity) getActivity());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (null != mActivity && mActivity.get() == getActivity()) {
            mActivity = null;
        }
    }

    @Override
    public void onFragmentScrollChange() {
        super.onFragmentScrollChange();
    }

    @Override
    public void onVideoShared() {
        // Any link can be null: the fragment is detached, the activity was collected, or the title
        // component is not created yet.
        if (null != mActivity && mActivity.get() != null && mActivity.get().mTitleCompFragment != null) {
            mActivity.get().mTitleCompFragment.openShare();
        }
    }

    @Override
    public ArrayList<Integer> parseComponentTypes() {
        return ProgramDetailComponentManager.getInstance().parseComponentTypes(mDetailModel);
    }

    @Override
    public boolean hasRecommend() {
        return false;
    }

}
