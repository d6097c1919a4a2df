/*
 * Playlist row view for knowledge-market programs that loads program details through
 * NewProgramDetailPresenter and gates play and download on login and purchase. Both permission
 * checks share guardForBuyInfo. It sends logged-out users to the register guide and shows a
 * subscribe dialog, leading to the pay order screen, for programs that are neither bought nor
 * free. Starting a download queues a task and caches the detail JSON. Tracking calls are forwarded
 * to the parent fragment.
 */
package io.zaltevia.lib.basic.playlist.knowledgemarket;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.app.program.expose.entity.ProgramDetailModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.dao.JsonDaoHelper;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.bean.Json;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.media.downloader.DownloadManager;
import io.zaltevia.lib.basic.playlist.base.ui.view.PlayListBaseItemView;
import io.zaltevia.lib.basic.service.UserService;

public class KMPlayListItemView extends PlayListBaseItemView<NewProgramDetailPresenter, KMPlayListItemModel, ProgramDetailModel> {

    /**
     * The shorter constructors chain down to the three-argument one with null attrs and style 0.
     */
    public KMPlayListItemView(@NonNull Context context) {
        this(context, null);
    }

    public KMPlayListItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KMPlayListItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 检查登录状态，未购买且非免费时弹出订阅提示
     */
    private boolean guardForBuyInfo(ProgramDetailModel item) {
        // Returns false so the caller stops, and opens the register guide with request code 999.
        if(!UserService.getInstance().isLoggedIn()){
            LoginCompManager.getLoginJumpProvider()
                    .jumpRegisterGuideActivity(mParentFragment.getActivity(), 999);
            return false;
        }
        // Either a purchase or a free program is enough to allow the action.
        if (item.isBuyed() || item.isFree()) {
            return true;
        } else {
            // The method returns false at once; the dialog acts later, with confirm opening the
            // pay order and cancel only dismissing.
            DialogUtils.showConfirmDialog(mParentFragment.getActivity(), "订阅后可解锁本课程全部内容", "订阅", (dialog, which) -> {
                launchPayOrder(item, dialog, which);
            }, "取消", (dialog, which) -> {
                dialog.dismiss();
            });
            return false;
        }
    }

    /**
     * 缓存节目详情
     */
    private void setCache(ProgramDetailModel model) {
        Json json = new Json();
        // The cache key is built from the fragment id, with null as the second argument, so the
        // cached detail can later be found by fragment id.
        json.setData_type(JsonDaoHelper.getInstance().getAudioDataId(model.getFragmentId(), null));
        json.setProjectType(model.getProjectType());
        Gson gson = new Gson();
        String data = gson.toJson(model);
        json.setData(data);
        // Creation time is stored as epoch milliseconds in string form.
        json.setCreateTime(String.valueOf(System.currentTimeMillis()));
        JsonDaoHelper.getInstance().addData(json);
    }

    //去支付
    private void launchPayOrder(ProgramDetailModel item, DialogInterface dialog, int which) {
        // Opens the pay order with type 4 and the album id as a string; dialog and which are not
        // used.
        AppProviderManager.getAppJumpProvider()
                .launchPayOrderActivity(mParentFragment.getActivity(), 4, String.valueOf(item.getAlbumId()), null);

    }

    @Override
    public void initPresenter() {
        // needCache is true, so the presenter is built with caching on.
        mPresenter = new NewProgramDetailPresenter(mParentFragment.getActivity(), true);
    }

    @Override
    public void onRequestItem(ProjectResourceIdModel prIdModel) {
        // Ids are forwarded in album, program, fragment order, as the contract declares.
        mPresenter.onRequestDetail(prIdModel.albumId, prIdModel.programId, prIdModel.fragmentId);
    }

    @Override
    public boolean checkUserDownPermission(ProgramDetailModel item) {
        return guardForBuyInfo(item);
    }

    @Override
    public boolean checkUserPlayPermission(ProgramDetailModel item) {
        return guardForBuyInfo(item);
    }

    @Override
    public void onResumeDown(KMPlayListItemModel item) {
        // Resuming is keyed by album id, fragment id and project type, without the other details
        // that createDownload needs.
        DownloadManager.getInstance()
                .startDownload(
                        mParentFragment.getActivity(),
                        item.getAlbumId(),
                        item.getFragmentId(),
                        item.getProjectType()
                );
    }

    @Override
    public void onStartDown(ProgramDetailModel item) {
        ShowToast.Short(mParentFragment.getActivity(), R.string.have_added_downloadlist);
        // The toast appears before the task is created. Only the first media URL is used, so the
        // detail must hold at least one; the title image URL fills two slots, and the paid flag is
        // the inverse of isFree.
        DownloadManager.getInstance()
                .createDownload(
                        mParentFragment.getActivity(),
                        UserService.getUserId(),
                        item.getAlbumId(),
                        item.getProgramId(),
                        item.getFragmentId(),
                        0,
                        item.getDuration(),
                        item.getProgramPublishTime(),
                        item.getTotalPublishNo(),
                        item.getCategoryType(),
                        item.getAlbumName(),
                        item.getTitle(),
                        item.getSummary(),
                        item.getTitleImageUrl(),
                        item.getTitleImageUrl(),
                        item.getMediaUrls().get(0),
                        !item.isFree(),
                        2,
                        item.getProjectType()
                );
        // Caches the detail after queuing the download, keyed by fragment id.
        setCache(item);
    }

    @Override
    public void trackClickPlay(KMPlayListItemModel item) {
        // Passes the fragment's current play item so the fragment can compare unique ids and
        // choose between play-click and pause-click events.
        mParentFragment.trackKMClickPlay(item, mParentFragment.getCurrentPlayItem());
    }

    @Override
    public void trackDown(ProgramDetailModel item) {
        mParentFragment.trackKMDown(item);
    }

    @Override
    public void trackPlay(ProgramDetailModel item) {
        mParentFragment.trackKMPlay(item);
    }
}
