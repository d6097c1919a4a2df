/*
 * Detail page fragment that hands its component layout to the FeifanDetailComponentManager
 * singleton. parseComponentTypes derives the component types from the detail model, and
 * assembleComponents passes this fragment and its containers to the manager inside weak
 * references. A static weak reference to the host activity is set in onAttach and cleared in
 * onDetach. Video sharing is routed to the activity's title fragment, and hasRecommend scans the
 * jump list.
 */
package io.zaltevia.app.feifan.detail.ui.fragment;

import android.content.Context;

import androidx.annotation.NonNull;

import io.zaltevia.app.feifan.detail.FeifanDetailComponentManager;
import io.zaltevia.app.feifan.detail.ui.activity.FeifanDetailActivity;
import io.zaltevia.app.feifan.expose.model.FeifanDetailModel;
import io.zaltevia.baselibrary.bean.common.DetailOperateModel;
import io.zaltevia.baselibrary.bean.common.JumpModel;
import io.zaltevia.lib.basic.detail.base.detail.DetailBaseFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 非凡详情页
 */

public class FeifanDetailFragment extends DetailBaseFragment<FeifanDetailModel> {

    /////////////////////成员变量区////////////////////

    public static WeakReference<FeifanDetailActivity> mActivity;
    /////////////////////方法重写////////////////////

    @Override
    public ArrayList<Integer> parseComponentTypes() {
        return FeifanDetailComponentManager.getInstance().parseComponentTypes(mDetailModel);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a FeifanDetailActivity, or the cast throws.
        mActivity = new WeakReference<FeifanDetailActivity>((FeifanDetailActivity) context);
    }

    /////////////////////方法实现////////////////////


    @Override
    public void assembleComponents() {
        // Uses the component types that parseComponentTypes produced for this model.
        FeifanDetailComponentManager.getInstance().assembleComponents(new WeakReference<>(this), new WeakReference<>(mComponentsContainer),
                new WeakReference<>(mMaskContainer), mComponentTypes);
    }

    @Override
    public void onFragmentScrollChange() {
        super.onFragmentScrollChange();
    }

    @Override
    public void onVideoShared() {
        // The instanceof check makes sharing do nothing when the host is some other activity or
        // the fragment is detached.
        FeifanDetailActivity activity = getActivity() instanceof FeifanDetailActivity ? (FeifanDetailActivity) getActivity() : null;
        if (null != activity && null != activity.mTitleCompFragment) {
            activity.mTitleCompFragment.openShare();
        }
    }

    @Override
    public boolean hasRecommend() {
        // A null model, a null jump list or an empty jump list all mean there is no
        // recommendation.
        if (null == mDetailModel || null == mDetailModel.getJumpList() || mDetailModel.getJumpList().isEmpty()) {
            return false;
        }
        for (DetailOperateModel jumpModel : mDetailModel.getJumpList()) {
            JumpModel fields = jumpModel.getFields();
            // Returns on the first entry whose view field equals "recommend"; entries with null
            // fields are skipped.
            if (null != fields && "recommend".equals(fields.view)) {
                return true;
            }
        }
        return false;
    }

    public static FeifanDetailFragment newInstance() {
        return new FeifanDetailFragment();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // The shared activity reference is cleared only when it points to this instance's host.
        if (null != mActivity && mActivity.get() == getActivity()) {
            mActivity = null;
        }
    }
}
