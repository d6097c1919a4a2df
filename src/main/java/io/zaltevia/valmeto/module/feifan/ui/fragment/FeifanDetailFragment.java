/*
 * Detail page fragment for this content type, built from components chosen by
 * FeifanDetailComponentManager. bindData stores the model before the base class runs, so
 * parseComponentTypes, getDetailModel and hasRecommend read the model just bound. Assembly passes
 * this fragment and its containers to the manager through weak references. Previous and next audio
 * either replace the whole activity with a new detail page or reload this page in place, depending
 * on the project type.
 */
package io.zaltevia.valmeto.module.feifan.ui.fragment;

import io.zaltevia.valmeto.api.JumpModel;
import io.zaltevia.valmeto.api.ProjectResourceIdModel;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.module.base.detail.DetailBaseFragment;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.valmeto.module.base.detail.model.DetailOperateModel;
import io.zaltevia.valmeto.module.feifan.FeifanDetailComponentManager;
import io.zaltevia.valmeto.module.feifan.model.FeifanDetailModel;
import io.zaltevia.valmeto.module.feifan.ui.activity.FeifanDetailActivity;
import io.zaltevia.valmeto.view.ContentDetailMultiIntent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FeifanDetailFragment extends DetailBaseFragment {

    /**
     * Latest model given to bindData; it is null until the first bind, and hasRecommend handles
     * that case.
     */
    private FeifanDetailModel mDetailModel;

    public static FeifanDetailFragment newInstance() {
        return new FeifanDetailFragment();
    }

    /**
     * 初始化页面布局
     */
    @Override
    protected void assembleComponents() {

        //使用manager组装页队列
        FeifanDetailComponentManager.getInstance().assembleComponents(new WeakReference<>(this), new WeakReference<>(mComponentsContainer), new WeakReference<>(mMaskContainer), mComponentTypes);

    }

    @Override
    public void bindData(Object detailModel, int resultCode, DetailMultiIntentModel detailIntentModel, int recommendPoint) {
        // Assigned before calling super, so any override invoked during super.bindData already
        // reads the new model.
        mDetailModel = (FeifanDetailModel) detailModel;
        super.bindData(detailModel, resultCode, detailIntentModel, recommendPoint);
    }

    /**
     * 解析组件方式
     */
    @Override
    protected ArrayList<Integer> parseComponentTypes() {
        return FeifanDetailComponentManager.getInstance().parseComponentTypes(mDetailModel);
    }

    @Override
    protected Object getDetailModel() {
        return mDetailModel;
    }

    @Override
    public void onVideoShared() {
        // Sharing is delegated to the activity's title fragment and is skipped when the activity
        // or that fragment is absent.
        FeifanDetailActivity activity = (FeifanDetailActivity) getActivity();
        if (activity != null && activity.mTitleCompFragment != null) {
            activity.mTitleCompFragment.openShare();
        }
    }

    @Override
    protected void onFragmentScrollChange() {
        super.onFragmentScrollChange();
    }

    @Override
    public void onPreviousAudio(ProjectResourceIdModel projectResourceIdModel) {
        handleAudioChange(projectResourceIdModel, "上一首");
    }

    @Override
    public void onNextAudio(ProjectResourceIdModel projectResourceIdModel) {
        handleAudioChange(projectResourceIdModel, "下一首");
    }

    @Override
    protected boolean hasRecommend(){
        // False for a missing or empty jump list; otherwise true at the first entry whose fields
        // have view "recommend", skipping entries with null fields.
        if (mDetailModel == null || mDetailModel.getJumpList() == null || mDetailModel.getJumpList().isEmpty()) {
            return false;
        }
        for (DetailOperateModel detailOperateModel : mDetailModel.getJumpList()) {
            JumpModel jumpModel = detailOperateModel.getFields();
            if (jumpModel != null && "recommend".equals(jumpModel.view)) {
                return true;
            }
        }
        return false;
    }

    private void handleAudioChange(ProjectResourceIdModel projectResourceIdModel, String type) {
        // A BOOK_365 item opens a new detail activity for its fragment id with autoplay and the
        // given source, then finishes this one, both with no transition; if the activity is gone,
        // nothing happens.
        if(projectResourceIdModel.projectType == ProjectResourceHelper.ProjectTypeValue.BOOK_365){
            FeifanDetailActivity activity = (FeifanDetailActivity) getActivity();
            if (activity != null) {
                activity.startActivityWithNoTransition(
                        new ContentDetailMultiIntent.Builder(getActivityContext())
                                .putBookParam(projectResourceIdModel.fragmentId)
                                .putSource(type)
                                .putAutoPlay(true).createIntent());
                activity.finishWithNoTransition();
            }
        }else {
            // Other types keep this page, update the resource id and reload from the server,
            // passing the same source label.
            mIDetailActivityDataUpdate.updateProjectResourceId(projectResourceIdModel);
            resetLoadFromServer(true, type);
        }
    }
}
