/*
 * Row view for the find play list. It fetches an item's detail through NewFindDetailPresenter and
 * starts or resumes its download through DownloadManager. Play, click and download tracking is
 * handed to the owning PlayListBaseFragment. The base class supplies mParentFragment and
 * mPresenter, and it decides when each hook runs.
 */
package io.zaltevia.lib.basic.playlist.find;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.media.downloader.DownloadManager;
import io.zaltevia.lib.basic.model.FindDetailModel;
import io.zaltevia.lib.basic.playlist.base.ui.fragment.PlayListBaseFragment;
import io.zaltevia.lib.basic.playlist.base.ui.view.PlayListBaseItemView;
import io.zaltevia.lib.basic.service.UserService;

public class FindPlayListItemView extends PlayListBaseItemView<NewFindDetailPresenter,FindPlayListItemModel,FindDetailModel> {

    public FindPlayListItemView(@NonNull Context context) {
        // The shorter constructors chain down to the three-argument one, with null attributes and
        // a default style of 0.
        this(context,null);
    }

    public FindPlayListItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FindPlayListItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public void initPresenter() {
        // The presenter is built from the parent fragment's activity with loading set to true, so
        // mParentFragment must already be available when this runs.
        mPresenter = new NewFindDetailPresenter(mParentFragment.getActivity(),true);
    }




    @Override
    public void trackPlay(FindDetailModel itemModel) {
        mParentFragment.trackFindPlay(itemModel);
    }

    @Override
    public void trackDown(FindDetailModel itemModel) {
        mParentFragment.trackFindDown(itemModel);
    }

    @Override
    public void onResumeDown(FindPlayListItemModel itemModel) {
        // Resuming needs only the list row's resource id, classify id and project type; it does
        // not need the full detail.
        DownloadManager.getInstance().startDownload(mParentFragment.getActivity(), itemModel.getResourceId(), itemModel.getClassifyId(), itemModel.getProjectType());
    }

    @Override
    public void onStartDown(FindDetailModel itemModel) {
        ShowToast.Short(mParentFragment.getActivity(), R.string.have_added_downloadlist);
        // Creates a new download from the detail. Each classify-derived argument (name, both image
        // URLs, id) becomes "" when getClassify() is null. The large image URL fills two argument
        // slots, and the project type is passed as 2.
        DownloadManager.getInstance().createEveryDayDownload(mParentFragment.getActivity(), UserService.getUserId(), itemModel.getInfoMediaLength(),
                itemModel.getClassify() == null ? "" : itemModel.getClassify().getClassifyName(),
                itemModel.getInfoTitle(),
                itemModel.getInfoSubTitle(),
                itemModel.getClassify() == null ? "" : itemModel.getClassify().getLargeImageUrl(), itemModel.getClassify() == null ? "" : itemModel.getClassify().getLargeImageUrl(),
                itemModel.getFinalMediaUrl(), itemModel.getResourceId(), itemModel.getClassify() == null ? "" : itemModel.getClassify().getId(), 2);
    }

    @Override
    public void trackClickPlay(FindPlayListItemModel itemModel) {
        // The parent fragment supplies the currently playing item, so it can decide between play
        // and pause tracking.
        mParentFragment.trackFindClickPlay(itemModel,mParentFragment.getCurrentPlayItem());
    }

    @Override
    public void onRequestItem(ProjectResourceIdModel prIdModel) {
        // Only the resource id from the id model is used to fetch the detail.
        mPresenter.onRequestDetail(prIdModel.resourceId);
    }
}
