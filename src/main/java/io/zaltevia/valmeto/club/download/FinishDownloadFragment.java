/*
 * Shows completed downloads as a single list grouped by project type, with a header row before
 * each group except the first. initView clears mAlbums, queries the download playlist and
 * completed-download tables for types 0, 3, 1 and 2 in that order, and hands the flattened list to
 * a QuickAdapter with two view types. The list is rebuilt on every onResume, on a download status
 * of 3 reported through DownloadReceiverManager, and 1100 ms after a delete broadcast or an
 * in-list deletion. A long press on an album asks for confirmation, then removes all its
 * downloaded audio and stops playback if the current playlist matches that album.
 */
package io.zaltevia.valmeto.club.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.dao.JsonDaoHelper;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiItemTypeSupport;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.DownloadPlayListTB;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.bean.PlayListTB;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.dao.DownloadPlayListDaoHelper;
import io.zaltevia.lib.basic.dao.DownloadV3PermissionHelper;
import io.zaltevia.lib.basic.manager.DownloadReceiverManager;
import io.zaltevia.lib.basic.media.downloader.DownloadManager;
import io.zaltevia.lib.basic.model.DownloadAlbumParentModel;
import io.zaltevia.lib.basic.playlist.base.PlayListsManager;
import io.zaltevia.lib.basic.service.AudioService;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 已完成下载列表，按项目类型分组显示已下载的专辑
 */
public class FinishDownloadFragment extends SkeletonBaseFragment implements DownloadReceiverManager.DownloadListener {


    @BindView( R.id.mRecycler)
    public RecyclerView mRecycler;
    @BindView( R.id.mEmptyView)
    public EmptyView mEmptyView;
    @BindView( R.id.mHasDownload)
    public LinearLayoutCompat mHasDownload;
    /**
     * Created in initializeAdapter, which runs from onCreateView. initView dereferences it, so
     * initView must not run before the view is created.
     */
    private QuickAdapter<DownloadAlbumParentModel> mAdapter;
    //获取全部下载的数据 List<DownloadAlbumParentModel>
    private final List<DownloadAlbumParentModel> mAlbums = new ArrayList<>();

    /**
     * Header rows are added only for groups that have albums, so an empty mAlbums means no album
     * at all; in that case the empty view replaces the list container.
     */
    private void showNoDownload() {
        if (mAlbums.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mHasDownload.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mHasDownload.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Progress is ignored because this list holds only finished items.
     */
    @Override
    public void downloadProgressUpdated(ProjectResourceIdModel resourceId, long totalSize, long finishedSize) {
    }

    @Override
    public void downloadStatusChanged(ProjectResourceIdModel resourceId, int status, String localPath) {
        //只在下载完成时刷新
        if (status == 3) {
            initView();
        }
    }

    /**
     * Appends one group to mAlbums: an optional header row, then one row per album of the given
     * project type that has at least one completed download for the current user.
     */
    private void addAlbumChildList(int type) {
        String name = "";
        // Types without a case, including 0, keep an empty name; type 0 never gets a header, so
        // its name is never shown.
        switch (type) {
            case 3:
                name = "非凡精读馆";
                break;
            case 2:
                // Type 2's label comes from preferences and falls back to the built-in label when
                // the stored value is null or empty.
                name = SharePreferencesUtil.getInstance().get(getActivityContext(), "zaltevia_normal", "SP_14", String.class);
                if (StringUtil.isNullOrEmpty(name)) {
                    name = "每日荐听";
                }
                break;
            case 1:
                name = "智行学院";
                break;
        }
        //以下代码将DOWNLOAD_PLAY_LIST获得的数据全部显示
        int tempSum = 0;

        List<DownloadAlbumParentModel> tempModels = new ArrayList<>();
        List<DownloadPlayListTB> downloadPlayListTBList = DownloadPlayListDaoHelper.getInstance().getDataByProject(UserService.getUserId(), type);
        if (downloadPlayListTBList != null && downloadPlayListTBList.size() != 0) {
            // Walks the rows from last to first, so albums appear in the reverse of the order
            // getDataByProject returns them.
            for (int j = downloadPlayListTBList.size() - 1; j >= 0; j--) {
                DownloadPlayListTB downloadPlayListTB = downloadPlayListTBList.get(j);
                // Null album, speaker or classify ids become 0 or an empty string, so the key used
                // for the completed-download query has every part set.
                ProjectResourceIdModel temp = new ProjectResourceIdModel.Builder()
                        .setProjectType(type)
                        .setAlbumId(downloadPlayListTB.getAlbumId() == null ? 0 : downloadPlayListTB.getAlbumId())
                        .setSpeakerId(downloadPlayListTB.getSpeakerId() == null ? "" : downloadPlayListTB.getSpeakerId())
                        .setClassifyId(downloadPlayListTB.getClassifyId() == null ? "" : downloadPlayListTB.getClassifyId())
                        .create();
                List<DownloadV3> downloadV3List = DownloadV3PermissionHelper.getInstance().getCompletedDownloadsByClassify(UserService.getUserId(), temp, 0, true);
                // An album with no completed item gets no row here.
                if (downloadV3List.size() > 0) {
                    tempModels.add(new DownloadAlbumParentModel(downloadPlayListTB, downloadV3List));
                }

            }
        }

        tempSum = tempModels.size();
        if (tempSum > 0) {
            // Example: three albums for type 1 give a header row with parentConfirm set,
            // childCount 3 and the title name plus "（3）", followed by the three album rows. Type 0
            // adds its rows with no header.
            if (type != 0) {
                //label 标记
                DownloadAlbumParentModel temp = new DownloadAlbumParentModel();
                temp.setParentConfirm(true);
                temp.setChildCount(tempSum);
                temp.setTitle(name + "（" + tempSum + "）");
                mAlbums.add(temp);
            }
            mAlbums.addAll(tempModels);
        }
    }


    private void initView() {
        // Clearing first keeps repeated refreshes from duplicating rows; the call order below sets
        // the order of the groups on screen.
        mAlbums.clear();
        //非凡精读
        addAlbumChildList(0);
        //非凡精读馆
        addAlbumChildList(3);
        //智行学院
        addAlbumChildList(1);
        //每日荐听
        addAlbumChildList(2);

        // Rows are handed to the adapter before the empty-state toggle, which reads the size of
        // mAlbums.
        mAdapter.replaceAll(mAlbums);
        showNoDownload();
    }



    /**
     * Action the receiver registered in onCreateView listens for; a broadcast carrying it
     * schedules a list refresh.
     */
    public static final String DELETE_STATUS_CHANGED_BROADCAST = "android.intent.action.delete.statuschanged";
    private DeleteStatusChangedBroadcastReceiver mDeleteStatusChangedBroadcastReceiver;

    private void initializeAdapter() {
        // Header rows (parentConfirm true) are view type 0 and use the title layout, and album
        // rows are type 1 and use the album item layout. getLayoutId treats any type other than 1
        // as a header.
        MultiItemTypeSupport<DownloadAlbumParentModel> support = new MultiItemTypeSupport<DownloadAlbumParentModel>() {
            @Override
            public int getLayoutId(int ItemType) {
                return ItemType == 1 ? R.layout.item_finish_download_fragment : R.layout.item_finish_download_title;

            }

            @Override
            public int getItemViewType(int position, DownloadAlbumParentModel item) {
                return item.isParentConfirm() ? 0 : 1;
            }
        };

        mAdapter = new QuickAdapter<DownloadAlbumParentModel>(getActivity(), support) {

            // Only shows a confirmation dialog; deletion runs only from the positive button
            // callback. Returning true consumes the long press, so the normal click is not also
            // delivered.
            private boolean onDownloadLongClick(DownloadAlbumParentModel downloadAlbumParentModel, ProjectResourceIdModel projectResourceIdModel, View view) {
                DialogUtils.showConfirmDialog(getActivityContext(), null, "即将清空全部下载数据,该操作不可恢复，是否继续",
                        (dialog, which) -> deleteAlbumDownloads(downloadAlbumParentModel, projectResourceIdModel, dialog, which), null);
                return true;
            }

            // For each downloaded audio of the album, calls removeDownload twice, once plainly and
            // once with the extra argument 1, and deletes its cached JSON data. The ids used have
            // null parts replaced by 0 or an empty string.
            private void deleteAlbumDownloads(DownloadAlbumParentModel downloadAlbumParentModel, ProjectResourceIdModel projectResourceIdModel, DialogInterface dialog, int which) {
                for (DownloadV3 downloadV3 : downloadAlbumParentModel.getDownloadAudio()) {
                    int projectType = downloadV3.getProjectType();
                    String resourceId = downloadV3.getResourceId() == null ? "" : downloadV3.getResourceId();
                    long fragmentId = downloadV3.getFragmentId() == null ? 0 : downloadV3.getFragmentId();
                    long albumId = downloadV3.getAlbumId() == null ? 0 : downloadV3.getAlbumId();
                    ProjectResourceIdModel temp = new ProjectResourceIdModel.Builder()
                            .setProjectType(projectType)
                            .setResourceId(resourceId)
                            .setFragmentId(fragmentId)
                            .setAlbumId(albumId)
                            .create();
                    DownloadManager.getInstance().removeDownload(getActivityContext(), temp);
                    DownloadManager.getInstance().removeDownload(getActivityContext(), temp, 1);
                    JsonDaoHelper.getInstance().deleteAudioCacheData(temp);
                }
                // Both lists are read after the removals. The album's download playlist record is
                // deleted only when both lists are non-null and every download left for this
                // classify is complete: 4 of 4 complete deletes it, while 4 of 5 keeps it because
                // one is still downloading.
                List<DownloadV3> allDownloads = DownloadV3PermissionHelper.getInstance().getAllDownloadsByClassify(UserService.getUserId(), projectResourceIdModel);
                List<DownloadV3> finishDownloadList = DownloadV3PermissionHelper.getInstance().getCompletedDownloadsByClassify(UserService.getUserId(), projectResourceIdModel);
                //判断是否有下载中的任务
                if (allDownloads != null && finishDownloadList != null && allDownloads.size() == finishDownloadList.size()) {
                    DownloadPlayListDaoHelper.getInstance().deleteDataByClassify(UserService.getUserId(), projectResourceIdModel);
                }
                // Stops playback when the current playlist is the deleted album. Each project type
                // maps to a list type and an id to compare with the playlist; an unlisted type
                // keeps type 0 and an empty id.
                PlayListTB playListTB = PlayListsManager.getCurrentPlayListTB();
                String compareResourceId = "";
                int compareResourceType = 0;
                if (playListTB != null) {
                    switch (projectResourceIdModel.projectType) {
                        case ProjectResourceHelper.ProjectTypeValue.BOOK_365:
                            compareResourceId = "";
                            compareResourceType = 2;
                            break;
                        case ProjectResourceHelper.ProjectTypeValue.FIND:
                            compareResourceId = projectResourceIdModel.classifyId;
                            compareResourceType = 204;
                            break;
                        case ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE:
                            compareResourceId = String.valueOf(projectResourceIdModel.albumId);
                            compareResourceType = 102;
                            break;
                        case ProjectResourceHelper.ProjectTypeValue.FEIFAN:
                            compareResourceId = projectResourceIdModel.speakerId;
                            compareResourceType = 303;
                            break;
                    }
                    if (compareResourceType == playListTB.getListResType() && compareResourceId.equals(playListTB.getListResId())) {
                        AudioService.stopAudio();
                    }
                }
                // The refresh waits 1100 ms and rebuilds only while the fragment is visible; a
                // hidden fragment picks up the change on its next onResume.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //延迟刷新列表
                        if (isVisible()) {
                            initView();
                        }
                    }
                }, 1100);
            }




            @Override
            public void convert(BaseAdapterHelper helper, DownloadAlbumParentModel item) {
                // Header rows set only their title. Album rows rebuild the resource key from the
                // playlist record, fill the cover, badge, name, subtitle and count according to
                // project type, and attach both the click and the long click to R.id.layout.
                switch (helper.getItemViewType()) {
                    case 0:
                        helper.setText(R.id.tvTitle, item.getTitle());
                        break;
                    case 1:
                        DownloadPlayListTB playListTB = item.getDownloadAlbum();
                        int projectType = playListTB.getProjectType();
                        long albumId = (playListTB.getAlbumId() == null ? 0 : playListTB.getAlbumId());
                        String classifyId = (playListTB.getClassifyId() == null ? "" : playListTB.getClassifyId());
                        String speakerId = (playListTB.getSpeakerId() == null ? "" : playListTB.getSpeakerId());
                        final ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder()
                                .setProjectType(projectType)
                                .setAlbumId(albumId)
                                .setClassifyId(classifyId)
                                .setSpeakerId(speakerId)
                                .create();
                        String url = item.getDownloadAlbum().getBookCoverUrl();
                        switch (projectResourceIdModel.projectType) {
                            case ProjectResourceHelper.ProjectTypeValue.BOOK_365:
                                helper.getImageView(R.id.img_icon).setImageResource(R.mipmap.download_fragment_vip_bg);
                                helper.getImageView(R.id.img_tab).setVisibility(View.GONE);
                                helper.setText(R.id.txt_name, getResources().getString(R.string.fandeng_read));
                                helper.setText(R.id.txt_total_no, getResources().getString(R.string.fandeng_target));
                                helper.getTextView(R.id.txt_total_no).setVisibility(View.VISIBLE);
                                // In every case, the count shown is the number of completed audio
                                // items gathered by addAlbumChildList.
                                helper.setText(R.id.txt_download_num, String.valueOf(item.getDownloadAudio().size()));
                                break;
                            case ProjectResourceHelper.ProjectTypeValue.FIND:
                                // An empty cover URL shows the local icon without making a
                                // request; otherwise the same icon serves as the placeholder while
                                // Picasso loads.
                                if (StringUtil.isNullOrEmpty(url)) {
                                    helper.getImageView(R.id.img_icon).setImageResource(R.mipmap.daily_recommend_icon);
                                } else {
                                    Picasso.get().load(url).placeholder(R.mipmap.daily_recommend_icon).into(helper.getImageView(R.id.img_icon));
                                }
                                helper.getImageView(R.id.img_tab).setVisibility(View.GONE);
                                helper.setText(R.id.txt_name, item.getDownloadAlbum().getClassifyName());
                                helper.getTextView(R.id.txt_total_no).setVisibility(View.GONE);
                                helper.setText(R.id.txt_download_num, String.valueOf(item.getDownloadAudio().size()));
                                break;
                            case ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE:
                                // Picasso throws on an empty path but accepts null, so an empty
                                // URL is turned into null, which starts no request.
                                Picasso.get().load(StringUtil.isNullOrEmpty(url) ? null : url).into(helper.getImageView(R.id.img_icon));
                                // A getType() of 0 picks the album badge; any other value picks
                                // the course badge.
                                helper.getImageView(R.id.img_tab).setImageResource(item.getDownloadAlbum().getType() == 0 ? R.mipmap.album_tab_img : R.mipmap.course_tab_img);
                                helper.getImageView(R.id.img_tab).setVisibility(View.VISIBLE);
                                helper.setText(R.id.txt_name, item.getDownloadAlbum().getAlbumName());
                                // For example, a total of 12 reads "共12期".
                                helper.setText(R.id.txt_total_no, "共" + item.getDownloadAlbum().getTotalNo() + "期");
                                helper.getTextView(R.id.txt_total_no).setVisibility(View.VISIBLE);
                                helper.setText(R.id.txt_download_num, String.valueOf(item.getDownloadAudio().size()));
                                break;
                            case ProjectResourceHelper.ProjectTypeValue.FEIFAN:
                                Picasso.get().load(StringUtil.isNullOrEmpty(url) ? null : url).into(helper.getImageView(R.id.img_icon));
                                helper.getImageView(R.id.img_tab).setVisibility(View.GONE);
                                helper.setText(R.id.txt_name, item.getDownloadAlbum().getSpeakerName());
                                helper.setText(R.id.txt_total_no, item.getDownloadAlbum().getAlbumSummary());
                                helper.getTextView(R.id.txt_total_no).setVisibility(View.VISIBLE);
                                helper.setText(R.id.txt_download_num, String.valueOf(item.getDownloadAudio().size()));
                                break;
                        }
                        int resId = R.id.layout;
                        helper.setOnClickListener(resId, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The click first sends an analytics event with a per-type code
                                // (none for FEIFAN or unlisted types), then opens
                                // AlbumDownloadMainActivity for this album's key.
                                switch (projectResourceIdModel.projectType) {
                                    case ProjectResourceHelper.ProjectTypeValue.BOOK_365:
                                        CustomEventSender.ClickEvent("1", "u115");
                                        break;
                                    case ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE:
                                        CustomEventSender.ClickEvent("2", "u115");
                                        break;
                                    case ProjectResourceHelper.ProjectTypeValue.FIND:
                                        CustomEventSender.ClickEvent("3", "u115");
                                        break;
                                    case ProjectResourceHelper.ProjectTypeValue.FEIFAN:
                                        break;
                                }
                                AlbumDownloadMainActivity.launch(getActivity(), projectResourceIdModel);
                            }
                        }).setOnLongClickListener(resId, view -> onDownloadLongClick(item, projectResourceIdModel, view));
                        break;
                }
            }
        };
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * Refreshes the list 1100 ms after a delete broadcast and skips the rebuild when the fragment
     * is not visible. The private constructor leaves creation to onCreateView.
     */
    public class DeleteStatusChangedBroadcastReceiver extends BroadcastReceiver {
        private DeleteStatusChangedBroadcastReceiver() {
        }

        @Override
        public void onReceive(final Context context, Intent intent) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //延迟刷新列表
                    if (isVisible()) {
                        initView();
                    }
                }
            }, 1100);
        }

    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_finish_download, container, false);

        // Binding comes before initializeAdapter, which uses mRecycler. The observer and receiver
        // registered here are released in onDestroyView, so each view creation is paired with one
        // teardown.
        unbinder = ButterKnife.bind(this, view);
        DownloadReceiverManager.registerObserver(this);
        mDeleteStatusChangedBroadcastReceiver = new DeleteStatusChangedBroadcastReceiver();
        getActivityContext().registerReceiver(mDeleteStatusChangedBroadcastReceiver, new IntentFilter(DELETE_STATUS_CHANGED_BROADCAST));
        initializeAdapter();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the same receiver instance that onCreateView created.
        getActivityContext().unregisterReceiver(mDeleteStatusChangedBroadcastReceiver);
        DownloadReceiverManager.unregisterObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds from the stored download records on every resume, so deletions or completions
        // made on other screens appear; notifyDataSetChanged then rebinds the visible rows.
        initView();
        mAdapter.notifyDataSetChanged();
    }
}
