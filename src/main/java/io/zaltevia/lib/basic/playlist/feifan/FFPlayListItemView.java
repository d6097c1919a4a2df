/*
 * Play list row view for FFPlayListItemModel items whose details arrive as FeifanDetailModel.
 * initPresenter creates a NewFFDetailPresenter, which onRequestItem then asks for a fragment's
 * detail. Download rights and the payment check come from the provider returned by
 * FeifanProviderManager; onStartDown queues the download and caches the detail. initPresenter has
 * to run first, because onRequestItem dereferences mPresenter.
 */
package io.zaltevia.lib.basic.playlist.feifan;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import io.zaltevia.app.feifan.expose.manager.FeifanProviderManager;
import io.zaltevia.app.feifan.expose.model.FeifanDetailModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.dao.JsonDaoHelper;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.bean.Json;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.media.downloader.DownloadManager;
import io.zaltevia.lib.basic.playlist.base.ui.fragment.PlayListBaseFragment;
import io.zaltevia.lib.basic.playlist.base.ui.view.PlayListBaseItemView;
import io.zaltevia.lib.basic.service.UserBookPermissionService;
import io.zaltevia.lib.basic.service.UserService;

public class FFPlayListItemView extends PlayListBaseItemView<NewFFDetailPresenter, FFPlayListItemModel, FeifanDetailModel> {
    public FFPlayListItemView(@NonNull Context context) {
        this(context, null);
    }

    public FFPlayListItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FFPlayListItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 把详情数据存入本地缓存
     */
    private void setCache(FeifanDetailModel bookDetailModel) {
        Json json = new Json();
        // Same cache layout as the book row view: keyed by getAudioDataId for the fragment id,
        // with the project type taken from the detail's resource id model and the payload stored
        // as Gson JSON.
        json.setData_type(JsonDaoHelper.getInstance().getAudioDataId(bookDetailModel.getFragmentId(), null));
        json.setProjectType(bookDetailModel.getPrIdModel().projectType);
        json.setData(new Gson().toJson(bookDetailModel));
        json.setCreateTime(String.valueOf(System.currentTimeMillis()));
        JsonDaoHelper.getInstance().addData(json);
    }

    @Override
    public void initPresenter() {
        mPresenter = new NewFFDetailPresenter(mParentFragment.getActivity(), true);
    }

    @Override
    public void onRequestItem(ProjectResourceIdModel projectResourceIdModel) {
        // Only the fragment id is used to request the detail.
        mPresenter.onRequestDetail(projectResourceIdModel.fragmentId);
    }

    @Override
    public boolean checkUserDownPermission(FeifanDetailModel bean) {
        // The boolean from the provider's payment check call is returned unchanged as the download
        // permission. The cast requires the parent's activity context to be an AppCompatActivity.
        return FeifanProviderManager.getFeifanMethondProvider().launchFFVipPaymentWithCheckDialog(bean, (AppCompatActivity) mParentFragment.getActivityContext(), "下载弹窗", "播放列表下载",0);
    }

    @Override
    public boolean getTrial(FeifanDetailModel bean) {
        // Any item that is not free counts as a trial.
        return !bean.isFree();
    }

    @Override
    public void onResumeDown(FFPlayListItemModel feifanPlayListItemModel) {
        DownloadManager.getInstance().startDownload(mParentFragment.getActivity(), 0, feifanPlayListItemModel.getFragmentId(), feifanPlayListItemModel.getProjectType());
    }

    @Override
    public void onStartDown(FeifanDetailModel bean) {
        ShowToast.Short(mParentFragment.getActivity(), R.string.have_added_downloadlist);

        // The first media URL is the one downloaded, so getMediaUrls must hold at least one entry
        // or get(0) throws; the paid flag passed is the inverse of isFree.
        DownloadManager.getInstance().createFeifanDownload(mParentFragment.getActivity(),
                UserService.getUserId(),
                bean.getSpeakerId(),
                bean.getBookId(),
                bean.getFragmentId(),
                bean.getDuration(),
                bean.getSpeakerName(),
                bean.getSpeakerIcon(),
                bean.getSpeakerSummary(),
                bean.getTitle(),
                bean.getSummary(),
                bean.getBookCoverUrl(),
                bean.getMediaUrls().get(0),
                !bean.isFree(),
                bean.getPrIdModel().projectType
        );

        // Caching follows queueing, as in the book row view.
        setCache(bean);

    }

    @Override
    public boolean showDownStatusPermission(FFPlayListItemModel bean) {
        // Download status is shown to the provider's VIP users or for books the permission service
        // reports as free or bought; unlike the book row view, no download record is consulted.
        return FeifanProviderManager.getFeifanMethondProvider().isFeifanVip() || UserBookPermissionService.getInstance().isFreeOrBoughtFeifanBook(bean.getBookId());
    }

    @Override
    public void trackClickPlay(FFPlayListItemModel ffPlayListItemModel) {
        // Hands both the clicked row and the parent fragment's current play item to the tracking
        // call.
        mParentFragment.trackFFClickPlay(ffPlayListItemModel, mParentFragment.getCurrentPlayItem());
    }

    @Override
    public void trackDown(FeifanDetailModel feifanDetailModel) {
        mParentFragment.trackFFDown(feifanDetailModel);
    }

    @Override
    public void trackPlay(FeifanDetailModel feifanDetailModel) {
        mParentFragment.trackFFPlay(feifanDetailModel);
    }
}
