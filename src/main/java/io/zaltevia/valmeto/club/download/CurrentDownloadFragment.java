package io.zaltevia.valmeto.club.download;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.StorageUtils;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.dao.DownloadV3PermissionHelper;
import io.zaltevia.lib.basic.detail.base.detail.helper.DetailHelper;
import io.zaltevia.lib.basic.manager.DownloadReceiverManager;
import io.zaltevia.lib.basic.media.downloader.DownloadManager;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.valmeto.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载中列表: the download manager's second page, the current user's unfinished downloads
 * (status other than 3). A tap pauses a queued or running download (1, 2) and starts any other;
 * a long press offers deletion. Status and progress broadcasts update the rows; a download that
 * reaches status 3 leaves the list (the completed page shows it).
 */
public class CurrentDownloadFragment extends SkeletonBaseFragment implements DownloadReceiverManager.DownloadListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private final List<DownloadV3> mDownloads = new ArrayList<>();
    private final DownloadAdapter mAdapter = new DownloadAdapter();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_current_download, container, false);
        ListView listView = view.findViewById(R.id.list_view);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        DownloadReceiverManager.registerObserver(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DownloadReceiverManager.unregisterObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        mDownloads.clear();
        mDownloads.addAll(DownloadV3PermissionHelper.getInstance().getIncompletedDownloads(UserService.getUserId()));
        mAdapter.notifyDataSetChanged();
    }

    private static long orZero(Long value) {
        return value == null ? 0 : value;
    }

    private static int mediaType(DownloadV3 download) {
        return download.getMediaType() == null ? 0 : download.getMediaType();
    }

    private int indexOf(ProjectResourceIdModel model) {
        for (int i = 0; i < mDownloads.size(); i++) {
            DownloadV3 download = mDownloads.get(i);
            if (DetailHelper.isSameFragment(download.getResourceId(), model.resourceId,
                    orZero(download.getFragmentId()), model.fragmentId, download.getProjectType(), model.projectType)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void downloadStatusChanged(ProjectResourceIdModel projectResourceIdModel, int status, String errorMessage) {
        int index = indexOf(projectResourceIdModel);
        if (index < 0) {
            return;
        }
        if (status == 3) {
            mDownloads.remove(index);
        } else {
            mDownloads.get(index).setStatus(status);
            mDownloads.get(index).setMessage(errorMessage);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void downloadProgressUpdated(ProjectResourceIdModel projectResourceIdModel, long fileSize, long downloadedSize) {
        int index = indexOf(projectResourceIdModel);
        if (index < 0) {
            return;
        }
        mDownloads.get(index).setFileSize(fileSize);
        mDownloads.get(index).setDownloadedSize(downloadedSize);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DownloadV3 download = mDownloads.get(position);
        int status = download.getStatus() == null ? 0 : download.getStatus();
        if (status == 1 || status == 2) {
            DownloadManager.getInstance().stopDownload(getActivityContext(), orZero(download.getAlbumId()),
                    orZero(download.getFragmentId()), download.getResourceId(), download.getProjectType(), mediaType(download));
        } else if (download.getClassifyId() != null && download.getResourceId() != null) {
            DownloadManager.getInstance().startDownload(getActivityContext(), download.getResourceId(),
                    download.getClassifyId(), download.getProjectType(), mediaType(download));
        } else {
            DownloadManager.getInstance().startDownload(getActivityContext(), orZero(download.getAlbumId()),
                    orZero(download.getFragmentId()), download.getProjectType(), mediaType(download));
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        DownloadV3 download = mDownloads.get(position);
        DialogUtils.showConfirmDialog(getActivityContext(), null, "确定删除该下载任务吗？", (dialog, which) -> {
            ProjectResourceIdModel model = new ProjectResourceIdModel.Builder()
                    .setProjectType(download.getProjectType())
                    .setResourceId(download.getResourceId() == null ? "" : download.getResourceId())
                    .setFragmentId(orZero(download.getFragmentId()))
                    .setAlbumId(orZero(download.getAlbumId()))
                    .create();
            DownloadManager.getInstance().removeDownload(getActivityContext(), model, mediaType(download));
            mDownloads.remove(download);
            mAdapter.notifyDataSetChanged();
        }, null);
        return true;
    }

    private static String statusText(DownloadV3 download) {
        int status = download.getStatus() == null ? 0 : download.getStatus();
        switch (status) {
            case 1:
                return "等待下载";
            case 2:
                long fileSize = orZero(download.getFileSize());
                return fileSize > 0
                        ? "下载中 " + StorageUtils.getSizeText(orZero(download.getDownloadedSize())) + "/" + StorageUtils.getSizeText(fileSize)
                        : "下载中";
            case -1:
                return download.getMessage() == null ? "下载失败" : "下载失败：" + download.getMessage();
            default:
                return "已暂停";
        }
    }

    private class DownloadAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mDownloads.size();
        }

        @Override
        public DownloadV3 getItem(int position) {
            return mDownloads.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            DownloadV3 download = getItem(position);
            ((TextView) view.findViewById(android.R.id.text1)).setText(download.getName());
            ((TextView) view.findViewById(android.R.id.text2)).setText(statusText(download));
            return view;
        }
    }
}
