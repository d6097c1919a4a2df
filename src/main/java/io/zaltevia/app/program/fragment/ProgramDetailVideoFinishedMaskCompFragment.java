/*
 * Finish-mask fragment for program video details. After a video ends, it looks up what to play
 * next in the shared ProgramVideoPlayListManager singleton and binds that item to the inherited
 * mask view. It also reports each mask action (cancel, replay, play next) as a program-detail
 * click event. The program model arrives through updateFragment and is kept in mModel.
 * setFinishMask binds data only once a model has been stored, and the tracking overrides read the
 * same field after calling the base implementation.
 */
package io.zaltevia.app.program.fragment;

import android.os.Bundle;

import androidx.annotation.CallSuper;

import io.zaltevia.app.program.expose.entity.ProgramDetailModel;
import io.zaltevia.app.program.playlist.ProgramVideoPlayListManager;
import io.zaltevia.baselibrary.base.bean.AlbumProgramModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.detail.base.detail.DetailBaseFinishMaskFragment;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.sensors.SensorDataWrapper;

public class ProgramDetailVideoFinishedMaskCompFragment extends DetailBaseFinishMaskFragment<ProgramDetailModel> {


    private ProgramDetailModel mModel;

    /**
     * The mask type travels in the fragment arguments rather than in a field, so it is restored
     * when the system recreates the fragment.
     */
    public static ProgramDetailVideoFinishedMaskCompFragment newInstance(int playFinishMaskType) {
        ProgramDetailVideoFinishedMaskCompFragment fragment = new ProgramDetailVideoFinishedMaskCompFragment();
        Bundle args = new Bundle();
        args.putInt("PLAY_FINISH_MASK_TYPE", playFinishMaskType);
        fragment.setArguments(args);
        return fragment;
    }

    @CallSuper
    @Override
    public void finishMaskCancel() {
        super.finishMaskCancel();
        // Reports the cancel with a fixed label, the program and album ids passed through
        // StringUtil.makeSafe, and a fixed content-type label that every event in this class
        // shares.
        SensorDataWrapper.programDetailClick("\u906e\u7f69-\u53d6\u6d88", null, mModel.getTitle(),
                StringUtil.makeSafe(mModel.getProgramId()),
                mModel.getAlbumName(),
                StringUtil.makeSafe(mModel.getAlbumId()), "\u89c6\u9891");
    }

    @CallSuper
    @Override
    public void onAutoPlayNextVideo(ProjectResourceIdModel model, boolean isShowFreeTrial,boolean isAutoPlay) {
        super.onAutoPlayNextVideo(model,isShowFreeTrial,isAutoPlay);
        // Picks one of three labels, and isShowFreeTrial wins over isAutoPlay. So true/true
        // reports the free-trial label, false/true the automatic-next label, and false/false the
        // manual-next label.
        SensorDataWrapper.programDetailClick(isShowFreeTrial ? "\u906e\u7f69-\u624b\u52a8\u64ad\u653e\u7b2c\u4e00\u96c6" : isAutoPlay?"\u906e\u7f69-\u81ea\u52a8\u64ad\u653e\u4e0b\u4e00\u96c6":"\u906e\u7f69-\u624b\u52a8\u64ad\u653e\u4e0b\u4e00\u96c6", null,mModel.getTitle(),
                StringUtil.makeSafe(mModel.getProgramId()),
                mModel.getAlbumName(),
                StringUtil.makeSafe(mModel.getAlbumId()), "\u89c6\u9891");


    }

    @Override
    public void onMediaReplay() {
        super.onMediaReplay();
        SensorDataWrapper.programDetailClick("\u906e\u7f69-\u91cd\u65b0\u64ad\u653e", null, mModel.getTitle(),
                StringUtil.makeSafe(mModel.getProgramId()),
                mModel.getAlbumName(),
                StringUtil.makeSafe(mModel.getAlbumId()), "\u89c6\u9891");


    }

    @Override
    public void setFinishMask(boolean isShow) {
        super.setFinishMask(isShow);
        // Without a model there is no fragment id to look up, so only the base behaviour runs.
        if(mModel == null) {
            return;
        }

        LogUtil.e("ProgramVideoPlayListManager---", "setFinishMask : programId=" + mModel.getProgramId() + "fragmentId=" + mModel.getFragmentId());
        // The next item is keyed by the current fragment id converted to a string; for example,
        // fragment id 42 looks up "42".
        AlbumProgramModel albumProgramModel = ProgramVideoPlayListManager.getInstance().getNextMediaByResourceId(String.valueOf(mModel.getFragmentId()));
        if(albumProgramModel != null) {
            ProjectResourceIdModel resourceIdModel = new ProjectResourceIdModel.Builder()
                    .setAlbumId(albumProgramModel.getAlbumId())
                    .setProgramId(albumProgramModel.getId())
                    .setFragmentId(albumProgramModel.getVideoFragmentId())
                    .create();
            // The second argument is false here and true in the fallback below, which separates a
            // real successor from restarting at the list's first item.
            mDetailFinishMaskView.bindPlayContinuouslyMaskData(isShow, false, resourceIdModel, mModel.getTitle(), albumProgramModel.getTitle());
        }else {
            // When there is no successor, for example because the current item is last or unknown,
            // this falls back to position 0 so the mask can offer to start the list over.
            albumProgramModel = ProgramVideoPlayListManager.getInstance().getMediaByPosition(0);
            if(albumProgramModel != null) {
                ProjectResourceIdModel resourceIdModel = new ProjectResourceIdModel.Builder()
                        .setAlbumId(albumProgramModel.getAlbumId())
                        .setProgramId(albumProgramModel.getId())
                        .setFragmentId(albumProgramModel.getVideoFragmentId())
                        .create();
                mDetailFinishMaskView.bindPlayContinuouslyMaskData(isShow, true, resourceIdModel, mModel.getTitle(), albumProgramModel.getTitle());
            }else {
                // An empty playlist leaves nothing to offer, so the mask is hidden.
                hideMask();
            }
        }
    }


    @Override
    public void updateFragment(ProgramDetailModel model, DetailMultiIntentModel detailCommonModel, int index) {
        super.updateFragment(model, detailCommonModel, index);
        // A null model leaves the previously stored mModel in place, so later mask events still
        // use the last valid program.
        if(model == null) {
            return;
        }

        this.mModel = model;
    }
}
