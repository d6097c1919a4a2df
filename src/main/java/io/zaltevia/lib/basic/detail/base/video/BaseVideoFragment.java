/*
 * Base fragment for a detail page that turns a download tap into a queued offline download of the
 * current detail model. A request passes through downloadGuard, then an optional mobile-network
 * confirmation, then buildDownloadInfo. That method picks a DownloadManager call by the runtime
 * type of getDownloadInfo and caches the detail. maybeDownload decides whether a new task is
 * needed or whether an existing one is resumed or reported through the host activity attached in
 * onAttach. The base getDownloadInfo returns null, so nothing downloads until a subclass overrides
 * it; the class also formats the free-preview hint and shows the VIP dialog.
 */
package io.zaltevia.lib.basic.detail.base.video;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.app.feifan.expose.model.FeifanDetailModel;
import io.zaltevia.app.program.expose.entity.ProgramDetailModel;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.bean.common.DetailBaseModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.utils.AndroidUtil;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.base.fragment.NetworkFragment;
import io.zaltevia.lib.basic.dao.DownloadV3PermissionHelper;
import io.zaltevia.lib.basic.detail.base.IUpdateComponentFragment;
import io.zaltevia.lib.basic.detail.base.detail.helper.DetailCacheHelper;
import io.zaltevia.lib.basic.detail.base.detail.interfaces.DetailVideoStateDelegate;
import io.zaltevia.lib.basic.detail.base.detail.interfaces.IDetailActivityInteract;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.lib.basic.helper.VipPagerHelper;
import io.zaltevia.lib.basic.media.MediaPlayerNetworkCompat;
import io.zaltevia.lib.basic.media.downloader.DownloadManager;
import io.zaltevia.lib.basic.model.BookDetailModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;

/**
 * Generic over the detail model type passed to updateFragment; the interface methods below have
 * empty bodies, so subclasses override only what they use.
 */
public abstract class BaseVideoFragment<DM extends DetailBaseModel> extends NetworkFragment implements IUpdateComponentFragment<DM>, DetailVideoStateDelegate {

    //交互类
    public IDetailActivityInteract mIDetailActivityInteract;

    /**
     * No-op by default; subclasses that render detail data override it.
     */
    @Override
    public void updateFragment(DM bookDetail, DetailMultiIntentModel detailMultiIntentModel, int state) {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host is stored only when it implements IDetailActivityInteract; otherwise the field
        // stays null and maybeDownload shows no tips.
        if (context instanceof IDetailActivityInteract) {
            mIDetailActivityInteract = (IDetailActivityInteract) context;
        }
    }

    @Override
    public boolean hasDownload() {
        // Checks the item the media player receiver currently tracks (user, resource, project
        // type, fragment); any non-null local file path counts as downloaded.
        return DownloadManager.getInstance().getLocalFilePath(UserService.getUserId(),
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getResourceId(),
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getProjectType(),
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getFragmentId(), 1) != null;
    }

    @Override
    public void setChildUserVisibleHint(boolean isVisibleToUser) {

    }


    public void onDownloadFunctionCall() {
        // Entry point for the download button: nothing happens unless getDownloadInfo supplies a
        // model.
        if (downloadGuard()) {
            maybeShowNetworkDownloadAlert();
        }
    }

    public void onRequestDownloadPermissionDenied() {
        int id = R.string.download_permission_denied;
        // On EMUI devices a separate message resource is shown instead.
        if (AndroidUtil.isEmui()) {
            id = R.string.download_permission_denied_emui;
        }
        ShowToast.Short(getActivity(), id);
    }

    public boolean downloadGuard() {
        // With the base getDownloadInfo this returns false, so downloads stay disabled until a
        // subclass overrides it.
        return getDownloadInfo() != null;
    }

    @Nullable
    public DetailBaseModel getDownloadInfo() {
        // Subclasses return the model to download here; buildDownloadInfo calls it again rather
        // than reusing the guard's result.
        return null;
    }

    /**
     * 根据免费试看时长生成提示文案
     */
    public String getFreeHint(long freeLength) {
        // Examples: 45 gives 免费试看前45秒; 125 gives minute 2, second 5, so 免费试看前2分05秒; 600 gives
        // 免费试看前10分00秒, with seconds below 10 padded to two digits.
        String hint = "免费试看前";

        if (freeLength < 60) {
            hint += freeLength + "秒";
        } else {
            long seconds = freeLength;
            long second = seconds % 60;
            long minite = seconds / 60;
            //分钟小于1
            if (minite < 1) {
                return hint;
            }

            if (second == 0) {
                hint += minite + "分" + "00" + "秒";
            } else if (second < 10) {
                hint += minite + "分" + "0" + second + "秒";
            } else {
                hint += minite + "分" + second + "秒";
            }

        }
        return hint;
    }

    private void maybeShowNetworkDownloadAlert() {
        // Confirmation is asked only when getNetworkType reports 2 and the ALLOW_4G_DOWNLOAD_AUDIO
        // config flag is not set; otherwise the download is built at once.
        if (NetWorkUtils.getNetworkType(getContext()) == 2 && !AppConfigManager.getInstance().getBoolean("ALLOW_4G_DOWNLOAD_AUDIO", false)) {
            DialogUtils.showConfirmDialog(getContext(),
                    "当前为2G/3G/4G/5G网络，您是否确定下载？", "确定",
                    (dialog, which) -> onConfirmMobileDownload(dialog, which), "取消",
                    (dialog, which) -> {
                        // Cancel only logs the click and closes the dialog, so no download starts.
                        UBT.netDownloadTipsCancelClick();
                        dialog.dismiss();
                    });
        } else {
            buildDownloadInfo();
        }
    }

    private void onConfirmMobileDownload(DialogInterface dialog, int which) {
        // Persisting the flag lets later downloads on the same network type skip this dialog.
        AppConfigManager.getInstance().setConfig("ALLOW_4G_DOWNLOAD_AUDIO", true);
        buildDownloadInfo();
        UBT.netDownloadTipsOKClick();
        dialog.dismiss();
    }

    private void buildDownloadInfo() {
        // Fetched again because the dialog path runs later than the guard; a null model ends the
        // call without a download.
        DetailBaseModel bm = getDownloadInfo();
        if (bm == null) {
            return;
        }

        // Dispatch by runtime model type; a model that matches none of the three branches is
        // ignored.
        if (bm instanceof BookDetailModel) {
            BookDetailModel model = (BookDetailModel) bm;
            // A download is created and the detail cached only when maybeDownload returns true.
            if (maybeDownload(model.getPrIdModel())) {
                // An albumId of 0 switches the category to -1, the album name to the fixed label
                // 书籍解读 and the cover to the book cover; a bought book passes 4 instead of 1.
                DownloadManager.getInstance().createDownload(getActivity(), UserService.getUserId(), model.getPrIdModel().albumId, model.getPrIdModel().programId, model.getFragmentId(),
                        model.getBookId(), model.getDuration(), 0L, 0,
                        model.getPrIdModel().albumId == 0 ? -1 : 0, model.getPrIdModel().albumId == 0 ? "书籍解读" : model.getBookName(), model.getTitle(),
                        model.getSummary(), model.getPrIdModel().albumId == 0 ? model.getBookCoverUrl() : model.getTitleImageUrl(), model.getTitleImageUrl(), model.getFinalMediaUrl(),
                        false, model.isHasBought() ? 4 : 1, 0, 1);
                //缓存图书
                DetailCacheHelper.addDetailCache(bm);
            }
        } else if (bm instanceof FeifanDetailModel) {
            FeifanDetailModel detailModel = (FeifanDetailModel) bm;
            if (maybeDownload(detailModel.getPrIdModel())) {
                // Feifan items use a separate creator keyed by the speaker id, and the paid flag
                // is the inverse of isFree.
                DownloadManager.getInstance().createFeifanDownload(getActivity(), UserService.getUserId(), detailModel.getPrIdModel().speakerId, detailModel.getBookId(), detailModel.getFragmentId(),
                        detailModel.getDuration(), detailModel.getSpeakerName(), detailModel.getSpeakerIcon(),
                        detailModel.getSpeakerSummary(), detailModel.getTitle(), detailModel.getSummary(), detailModel.getBookCoverUrl(), detailModel.getFinalMediaUrl(),
                        !detailModel.isFree(), detailModel.getPrIdModel().projectType, 1);
                //缓存详情
                DetailCacheHelper.addFeifanCache(detailModel, true);
            }
        } else if (bm instanceof ProgramDetailModel) {
            ProgramDetailModel detailModel = (ProgramDetailModel) bm;
            if (maybeDownload(detailModel.getPrIdModel())) {
                // Uses the same albumId == 0 substitutions as the book branch, but the category
                // comes from getCategoryType, and publish time and publish count are passed too.
                DownloadManager.getInstance().createDownload(getContext(), UserService.getUserId(), detailModel.getAlbumId(), detailModel.getProgramId(), detailModel.getFragmentId(),
                        0L, detailModel.getDuration(), detailModel.getProgramPublishTime(), detailModel.getTotalPublishNo(),
                        detailModel.getAlbumId() == 0 ? -1 : detailModel.getCategoryType(), detailModel.getAlbumId() == 0 ? "书籍解读" : detailModel.getAlbumName(), detailModel.getTitle(),
                        detailModel.getSummary(), detailModel.getAlbumId() == 0 ? detailModel.getAlbumCoverUrl() : detailModel.getTitleImageUrl(), detailModel.getTitleImageUrl(), detailModel.getFinalMediaUrl(),
                        !detailModel.isFree(), detailModel.isBuyed() ? 4 : 1, detailModel.getPrIdModel().projectType, 1);
                //缓存专辑
                DetailCacheHelper.addProgramCache(detailModel, true);
            }
        }
    }

    private boolean maybeDownload(ProjectResourceIdModel rid) {
        // Looks up an existing download record for this user and resource.
        DownloadV3 downloadV3 = DownloadV3PermissionHelper.getInstance().getDataByResourceId(UserService.getUserId(), rid, 1);
        // A record with status 0 or -1 is restarted through startDownload, with null album or
        // fragment ids mapped to 0, and no new task is created.
        if (downloadV3 != null && (downloadV3.getStatus() == 0 || downloadV3.getStatus() == -1)) {
            DownloadManager.getInstance().startDownload(getContext(), downloadV3.getAlbumId() == null ? 0L : downloadV3.getAlbumId(), downloadV3.getFragmentId() == null ? 0L : downloadV3.getFragmentId(), downloadV3.getProjectType(), downloadV3.getMediaType());
            return false;
        } else {
            if (mIDetailActivityInteract != null) {
                if (downloadV3 != null) {
                    // Status 3 shows the downloaded tip and any other status shows the in-progress
                    // tip; both return false, so no duplicate task is created.
                    if (downloadV3.getStatus() == 3) {
                        mIDetailActivityInteract.onSetTip("已下载");
                    } else {
                        mIDetailActivityInteract.onSetTip("下载中");
                    }
                    return false;
                } else {
                    // No record exists, so the user is told the task was queued and the caller
                    // creates it.
                    mIDetailActivityInteract.onSetTip("已加入任务列表");
                }
            }

            return true;
        }
    }

    //region 开通会员
    public void openVip() {
        // Offers the VIP purchase page; the second button only closes the dialog.
        DialogUtils.showConfirmDialog(getActivity(),
                "下载权益仅对星河读书VIP开放", "开通VIP",
                (dialog, which) -> onVipPayClick(dialog, which), "以后再说",
                (dialog, which) -> dialog.dismiss());
    }

    private void onVipPayClick(DialogInterface dialog, int which) {
        // The page is launched only while the fragment still has an activity, and the dialog is
        // dismissed either way.
        if (getActivity() != null) {
            VipPagerHelper.launchVipPayPage((AppCompatActivity) getActivity(), "BookDetailVideoCompFragment", "BookDetailVideoCompFragment", "bookDetailVideoDownload", 2013);
        }
        dialog.dismiss();
    }

    //endregion
}
