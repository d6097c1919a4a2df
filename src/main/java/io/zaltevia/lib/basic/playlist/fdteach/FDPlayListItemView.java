/*
 * Plugs book-detail items into the shared play list row view. initPresenter builds a
 * NewBookDetailPresenter on the parent fragment's activity, and onRequestItem asks it for the
 * detail of a fragment id. The remaining overrides turn a BookDetailModel or a row model into
 * download rights, new or resumed downloads, and tracking calls on the parent fragment.
 * initPresenter has to run before onRequestItem, because that call dereferences mPresenter. Users
 * without download rights get a confirm dialog whose positive button opens the VIP payment page.
 */
package io.zaltevia.lib.basic.playlist.fdteach;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.dao.JsonDaoHelper;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.bean.Json;
import io.zaltevia.lib.basic.dao.DownloadV3PermissionHelper;
import io.zaltevia.lib.basic.helper.VipPagerHelper;
import io.zaltevia.lib.basic.media.downloader.DownloadManager;
import io.zaltevia.lib.basic.model.BookDetailModel;
import io.zaltevia.lib.basic.playlist.base.ui.fragment.PlayListBaseFragment;
import io.zaltevia.lib.basic.playlist.base.ui.view.PlayListBaseItemView;
import io.zaltevia.lib.basic.service.UserBookPermissionService;
import io.zaltevia.lib.basic.service.UserService;

public class FDPlayListItemView extends PlayListBaseItemView<NewBookDetailPresenter,FDPlayListItemModel,BookDetailModel> implements FDPlayListContract.IView {

    /**
     * Request code passed with the VIP payment launch in openVip.
     */
    private static final int REQUEST_CODE_OPEN_VIP = 1000;

    public FDPlayListItemView(@NonNull Context context) {
        this(context, null);
    }

    public FDPlayListItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FDPlayListItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
    }


    /**
     * Shows a two-button confirm dialog on the parent fragment's activity; the positive button
     * launches the VIP payment page and then dismisses, while the negative button only dismisses.
     */
    private void openVip(){

        DialogUtils.showConfirmDialog(mParentFragment.getActivity(),"下载权益仅对知行听书VIP开放", "开通VIP", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // getClass() runs inside the anonymous listener here, so the name passed is that
                // of the listener class rather than FDPlayListItemView. The cast requires the
                // parent fragment's activity to be an AppCompatActivity, otherwise a
                // ClassCastException is thrown when the button is pressed.
                VipPagerHelper.launchVipPayPage((AppCompatActivity) mParentFragment.getActivity(), getClass().getName(), getClass().getName(), "playList", REQUEST_CODE_OPEN_VIP);
                dialog.dismiss();
            }
        }, "以后再说",(dialog, which) -> {
            dialog.dismiss();
        });
    }
    /**
     * 把详情数据存入本地缓存
     */
    private void setCache(BookDetailModel bookDetailModel) {
        // The record key comes from getAudioDataId for the item's fragment id, the payload is the
        // whole model serialized by Gson, and createTime is the current epoch milliseconds as a
        // string.
        Json json = new Json();
        json.setData_type(JsonDaoHelper.getInstance().getAudioDataId(bookDetailModel.getFragmentId(), null));
        json.setProjectType(bookDetailModel.getProjectType());
        json.setData(new Gson().toJson(bookDetailModel));
        json.setCreateTime(String.valueOf(System.currentTimeMillis()));
        JsonDaoHelper.getInstance().addData(json);
    }

    @Override
    public void initPresenter() {
        mPresenter = new NewBookDetailPresenter(mParentFragment.getActivity(),true);
    }

    @Override
    public void onRequestItem(ProjectResourceIdModel projectResourceIdModel) {
        // Only the fragment id of the resource id model is passed on; its other fields are
        // ignored.
        mPresenter.onRequestDetail(projectResourceIdModel.fragmentId);
    }

    @Override
    public boolean checkUserDownPermission(BookDetailModel bean) {
        boolean flag = true;
        if (!UserService.getInstance().isVip()
                && !bean.isHasBought()
                && (!UserBookPermissionService
                .getInstance()
                .isFreeBook(
                        bean.getProjectType(),bean.getBookId()))) {
            flag = false;
        }
        if(!flag){
            openVip();
        }
        return flag;
    }

    @Override
    public boolean getTrial(BookDetailModel bean) {
        return bean.isTrial();
    }

    @Override
    public void onResumeDown(FDPlayListItemModel fdPlayListItemModel) {
        // Restarts an existing download identified only by the row's fragment id and project type.
        DownloadManager.getInstance().startDownload(mParentFragment.getActivity(),0,fdPlayListItemModel.getFragmentId(), fdPlayListItemModel.getProjectType());
    }

    @Override
    public void onStartDown(BookDetailModel bean) {
        // The toast goes up before the download record is created.
        ShowToast.Short(mParentFragment.getActivity(),"已加入下载列表");

        // Arguments are positional, with fixed zeros, -1 and a category label. The second-to-last
        // argument is 4 for a bought book and 1 otherwise, and 4 is also the resource type that
        // showDownStatusPermission accepts.
        DownloadManager.getInstance().createDownload(mParentFragment.getActivity(),
                UserService.getUserId(),
                0,
                0,
                bean.getFragmentId(),
                bean.getBookId(),
                bean.getDuration(),
                0,
                0,
                -1,
                "书籍解读",
                bean.getTitle(),
                bean.getSummary(),
                bean.getBookCoverUrl(),
                bean.getTitleImageUrl(),
                bean.getFinalMediaUrl(),
                bean.isMemberOnly(),
                bean.isHasBought()?4:1,
                bean.getProjectType()
                );

        // Once the download is queued, the detail is cached locally under its fragment id.
        setCache(bean);

    }

    @Override
    public boolean showDownStatusPermission(FDPlayListItemModel bean) {
        boolean flag = false;
        if(UserService.getInstance().isVip()|| UserBookPermissionService.getInstance().isFreeBook(bean.getProjectType(),bean.getBookId())){
            flag =true;
        }else {

            DownloadV3 download= DownloadV3PermissionHelper.getInstance().getDataByResourceId(UserService.getUserId(),bean.getPrIdModel());
            if(download!=null&&download.getResourceType() == 4){
                flag =true;
            }
        }
        return flag;
    }

    @Override
    public void trackClickPlay(FDPlayListItemModel fdPlayListItemModel) {
        // Hands both the clicked row and the parent fragment's current play item to the tracking
        // call.
        mParentFragment.trackFDClickPlay(fdPlayListItemModel,mParentFragment.getCurrentPlayItem());
    }

    @Override
    public void trackDown(BookDetailModel bookDetailModel) {
        mParentFragment.trackFDDown(bookDetailModel);
    }

    @Override
    public void trackPlay(BookDetailModel bookDetailModel) {
        mParentFragment.trackFDPlay(bookDetailModel);
    }
}
