/*
 * Hosts the program detail page and builds its parts through the ProgramDetailComponentManager
 * singleton. bindData stores the incoming ProgramDetailModel before it calls super.bindData, so
 * every override here that reads mDetailModel already sees the new data from then on. A share
 * request is passed on to the title component that the activity holds. A previous or next audio
 * request reloads from the server with the current album id.
 */
package io.zaltevia.valmeto.module.knowledgemarket.ui.fragment;

import io.zaltevia.valmeto.api.ProjectResourceIdModel;
import io.zaltevia.valmeto.module.base.detail.DetailBaseFragment;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.valmeto.module.knowledgemarket.ProgramDetailComponentManager;
import io.zaltevia.valmeto.module.knowledgemarket.model.ProgramDetailModel;
import io.zaltevia.valmeto.module.knowledgemarket.ui.activity.ProgramDetailActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ProgramDetailFragment extends DetailBaseFragment {

    private ProgramDetailModel mDetailModel;

    public static ProgramDetailFragment newInstance() {
        return new ProgramDetailFragment();
    }

    @Override
    protected void assembleComponents() {
        // Weak references let the singleton manager refer to the fragment and its containers
        // without keeping them alive after the fragment is destroyed.
        ProgramDetailComponentManager.getInstance().assembleComponents(new WeakReference<>(this),
                new WeakReference<>(mComponentsContainer), new WeakReference<>(mMaskContainer), mComponentTypes);
    }

    @Override
    public void bindData(final Object data, final int fragmentId, DetailMultiIntentModel intentModel, int audioPlayStatus) {
        // The cast throws ClassCastException for any other type. A null passes through and leaves
        // the model null, which handleAudioChange checks for.
        mDetailModel = (ProgramDetailModel) data;
        super.bindData(data, fragmentId, intentModel, audioPlayStatus);
    }

    @Override
    protected Object getDetailModel() {
        return mDetailModel;
    }

    @Override
    protected ArrayList<Integer> parseComponentTypes() {
        return ProgramDetailComponentManager.getInstance().parseComponentTypes(mDetailModel);
    }

    @Override
    protected boolean hasRecommend() {
        return false;
    }

    @Override
    protected void onFragmentScrollChange() {
        super.onFragmentScrollChange();
    }

    @Override
    public void onVideoShared() {
        // The fragment can be detached, and the title component may not exist yet; in either case
        // nothing opens.
        ProgramDetailActivity activity = (ProgramDetailActivity) getActivity();
        if (null != activity && null != activity.mTitleCompFragment) {
            activity.mTitleCompFragment.openShare();
        }
    }

    @Override
    public void onPreviousAudio(ProjectResourceIdModel projectResourceIdModel) {
        handleAudioChange(projectResourceIdModel, "上一首");
    }

    @Override
    public void onNextAudio(ProjectResourceIdModel projectResourceIdModel) {
        handleAudioChange(projectResourceIdModel, "下一首");
    }

    /**
     * Copies the current album id into the requested resource id and pushes that id to the
     * activity. It then reloads from the server with the given label. The album id has to be set
     * before the update so the update carries it.
     */
    private void handleAudioChange(ProjectResourceIdModel projectResourceIdModel, String title) {
        // Without a model there is no album id to carry, so the change is ignored.
        if (mDetailModel == null) {
            return;
        }
        projectResourceIdModel.albumId = mDetailModel.getAlbumId();
        mIDetailActivityDataUpdate.updateProjectResourceId(projectResourceIdModel);
        resetLoadFromServer(true, title);
    }

}
