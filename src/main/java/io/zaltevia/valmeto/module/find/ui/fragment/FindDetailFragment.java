/*
 * Find-specific detail page fragment. FindDetailComponentManager turns mDetailModel into a list of
 * component types and assembles those components into the base containers, which are handed over
 * as weak references. The attached FindDetailActivity is kept in a static weak reference so that
 * video sharing can reach the activity's title component.
 */
package io.zaltevia.valmeto.module.find.ui.fragment;

import android.content.Context;

import androidx.annotation.NonNull;

import io.zaltevia.valmeto.module.find.FindDetailComponentManager;
import io.zaltevia.valmeto.module.find.ui.activity.FindDetailActivity;
import io.zaltevia.lib.basic.detail.base.detail.DetailBaseFragment;
import io.zaltevia.lib.basic.model.FindDetailModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FindDetailFragment extends DetailBaseFragment<FindDetailModel> {
    /**
     * This static field is shared by all instances. It is set on each attach and cleared on
     * detach, so it holds whichever fragment attached or detached last.
     */
    public static WeakReference<FindDetailActivity> mActivity;

    public static FindDetailFragment newInstance() {
        return new FindDetailFragment();
    }


    @Override
    public ArrayList<Integer> parseComponentTypes() {
        return FindDetailComponentManager.getInstance().parseComponentTypes(mDetailModel);
    }

    @Override
    public void assembleComponents() {
        FindDetailComponentManager.getInstance().assembleComponents(new WeakReference<>(this), new WeakReference<>(mComponentsContainer), new WeakReference<>(mMaskContainer), mComponentTypes);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Attaching to any host other than FindDetailActivity throws ClassCastException.
        mActivity = new WeakReference<FindDetailActivity>((FindDetailActivity) context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (null != mActivity) {
            mActivity = null;
        }
    }

    @Override
    public boolean hasRecommend() {
        return false;
    }

    @Override
    public void onVideoShared() {
        // Sharing is skipped when there is no attached activity, the activity has been collected,
        // or it has no title component.
        if (mActivity == null || mActivity.get() == null || mActivity.get().mTitleCompFragment == null) {
            return;
        }
        mActivity.get().mTitleCompFragment.openShare();
    }
}
