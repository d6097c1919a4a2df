/*
 * Shows the downloads the manager reports as incomplete, oldest first, and keeps the rows current
 * from two broadcasts, one for status changes and one for progress. onCreateView inflates and
 * binds the view, registers both receivers on the host activity and builds the list; onDestroyView
 * unregisters them, so the two must stay paired. The downloads field is the list handed to the
 * adapter: the receivers and the long-press delete change it and then call notifyDataSetChanged.
 * Tapping a row starts or pauses that download through DownloadController, depending on its
 * status.
 */
package io.zaltevia.valmeto.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.zaltevia.bean.DownloadV3;
import io.zaltevia.common.utils.DialogHelper;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.adapter.DownloadAdapter;
import io.zaltevia.valmeto.base.BaseFragment;
import io.zaltevia.valmeto.event.DownloadChangedEvent;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.valmeto.service.DownloadController;
import io.zaltevia.lib.basic.media.downloader.DownloadManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CurrentDownloadFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    @InjectView(R.id.list_view)
    ListView mListView;
    /**
     * List-view positions are used as indexes into this list, so it must hold the same entries in
     * the same order the adapter was given.
     */
    private List<DownloadV3> downloads;
    private DownloadAdapter adapter;
    private CurrentDownloadFragment.ProgressReceiver progressReceiver;
    private CurrentDownloadFragment.DownloadStatusReceiver statusReceiver;
    private DownloadManager downloadManager;

    public CurrentDownloadFragment() {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_current_download, container, false);
        ButterKnife.inject(this, view);
        this.downloadManager = DownloadManager.getInstance();
        this.statusReceiver = new CurrentDownloadFragment.DownloadStatusReceiver();
        // Both receivers are registered on the host activity, so onDestroyView must unregister
        // them from that same activity.
        this.getHostActivity().registerReceiver(this.statusReceiver, new IntentFilter("android.intent.action.download.statuschanged"));
        this.progressReceiver = new CurrentDownloadFragment.ProgressReceiver();
        this.getHostActivity().registerReceiver(this.progressReceiver, new IntentFilter("android.intent.action.download.progress"));
        // setupList has to follow ButterKnife.inject, since it uses mListView.
        this.setupList();
        return view;
    }

    private void setupList() {
        this.downloads = this.loadDownloads();
        this.adapter = new DownloadAdapter(this.getHostActivity(), this.downloads);
        this.mListView.setAdapter(this.adapter);
        this.mListView.setOnItemClickListener(this);
        this.mListView.setOnItemLongClickListener(this);
    }

    // Oldest first; entries without a creation time come first
    private List<DownloadV3> loadDownloads() {
        // Collections.sort orders the returned list in place, and that same list object is
        // returned.
        List downloads =  this.downloadManager.getIncompletedDownloads();
        Collections.sort(downloads, new Comparator<DownloadV3>() {
            @Override
            public int compare(DownloadV3 lhs, DownloadV3 rhs) {

                // The == test compares Long references, so two nulls give 0; equal values held in
                // separate objects fall through to the subtraction, which also gives 0.
                // Math.signum keeps only the sign before the int cast: lhs 1000 and rhs 4000 give
                // -3000 and so -1, whereas a plain (int) of a difference of 4294967296 would give
                // 0.
                return lhs.getCreateTime() == rhs.getCreateTime() ? 0 : (lhs.getCreateTime() == null ? -1 : (rhs.getCreateTime() == null ? 1 : (int)Math.signum(lhs.getCreateTime().longValue() - rhs.getCreateTime().longValue())));
            }
        });
        return downloads;
    }

    /**
     * Needs setupList to have run first, since it calls into the adapter created there.
     */
    public void refresh() {
        // The downloads field and the adapter both get the reloaded list.
        this.downloads = this.loadDownloads();
        this.adapter.setDownloadTasks(this.downloads);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DownloadV3 download = this.downloads.get(position);
        // Statuses -1 and 0 start the download and 1 and 2 pause it; any other status matches no
        // case and only redraws the list. The status field itself is not changed here.
        switch(download.getStatus()) {
            case -1:
            case 0:
                // getFragmentId is unboxed, so every entry needs a non-null fragment id.
                DownloadController.getInstance().startDownload(this.getHostActivity(), download.getFragmentId().longValue());
                break;
            case 1:
            case 2:
                DownloadController.getInstance().pauseDownload(this.getHostActivity(), download.getFragmentId().longValue());
        }

        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        this.getHostActivity().unregisterReceiver(this.statusReceiver);
        this.getHostActivity().unregisterReceiver(this.progressReceiver);
    }

    @Override
    protected void onResponse(JSONObject jsonObject, int requestCode) {

    }

    @Override
    protected Map<String, String> getRequestParams(int tag) {
        return null;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, final long id) {
        DialogHelper.showListDialog(this.getHostActivity(),null,new String[]{"删除","取消"},new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(which == 0) {
                    // Deletes through DownloadController with the adapter row id, then removes the
                    // entry at the pressed position from the local list before redrawing and
                    // posting DownloadChangedEvent.
                    DownloadController.getInstance().deleteDownload(CurrentDownloadFragment.this.getHostActivity(), id);
                    CurrentDownloadFragment.this.downloads.remove(position);
                    ToastUtils.show(CurrentDownloadFragment.this.getHostActivity(), "删除成功");
                        CurrentDownloadFragment.this.adapter.notifyDataSetChanged();
                        EventBus.getDefault().post(DownloadChangedEvent.INSTANCE);
                }

            }
        });

        // Returning true consumes the long press, so onItemClick is not also called for it.
        return true;
    }

    private class DownloadStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as fragment id 0 or status -1 and is then handled like a sent
            // value.
            long fragmentId = intent.getLongExtra("fragmentId", 0L);
            int status = intent.getIntExtra("status", -1);
            String message = intent.getStringExtra("message");
            Log.d("CurrentDownloadFragment", String.format("Download task status changed. #%d Status=%d", Long.valueOf(fragmentId), Integer.valueOf(status)));

            // Linear scan by fragment id; the break stops at the first match, so one broadcast
            // changes at most one entry.
            for (int i = 0; i < CurrentDownloadFragment.this.downloads.size(); ++i) {
                DownloadV3 download = CurrentDownloadFragment.this.downloads.get(i);
                if (download.getFragmentId().longValue() == fragmentId) {
                    // Status 3: the download has finished and leaves this list
                    if (status == 3) {
                        // The break after this removal keeps the loop from reading the shifted
                        // indexes.
                        CurrentDownloadFragment.this.downloads.remove(i);
                    } else {
                        download.setStatus(status);
                        download.setMessage(message);
                    }

                    CurrentDownloadFragment.this.adapter.notifyDataSetChanged();
                    EventBus.getDefault().post(DownloadChangedEvent.INSTANCE);
                    break;
                }
            }

        }
    }

    /**
     * Copies the downloaded and total byte counts onto the matching entry and redraws; unlike the
     * status receiver it posts no DownloadChangedEvent.
     */
    private class ProgressReceiver extends BroadcastReceiver {
        private ProgressReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            long fragmentId = intent.getLongExtra("fragmentId", 0L);
            long downloadedSize = intent.getLongExtra("downloadedSize", 0L);
            long fileSize = intent.getLongExtra("fileSize", 0L);

            for (int i = 0; i < CurrentDownloadFragment.this.downloads.size(); ++i) {
                DownloadV3 download = CurrentDownloadFragment.this.downloads.get(i);
                if (download.getFragmentId().longValue() == fragmentId) {
                    download.setDownloadedSize(downloadedSize);
                    download.setFileSize(fileSize);
                    CurrentDownloadFragment.this.adapter.notifyDataSetChanged();
                    break;
                }
            }

        }
    }
}
