/*
 * Lists finished downloads from DownloadManager2, newest first, and reloads them whenever a status
 * broadcast reports status 3. Tapping a row opens ReadDetailsActivity for its row id, and a long
 * press offers deletion. The audio-list button adds every listed download to the playlist: entries
 * that already have a summary are added at once, and for each of the others a
 * FinishDetailsListener receives the fetched details and adds the entry when the reply arrives. A
 * user who is not logged in is sent to login first, and onActivityResult calls the add again.
 */
package io.zaltevia.valmeto.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import io.zaltevia.bean.DownloadV2;
import io.zaltevia.common.utils.DialogHelper;
import io.zaltevia.baselibrary.utils.NetworkUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.LoginActivity;
import io.zaltevia.valmeto.activity.ReadDetailsActivity;
import io.zaltevia.valmeto.adapter.DownloadAdapter;
import io.zaltevia.valmeto.api.BaseResponseListener;
import io.zaltevia.valmeto.api.FragmentDetailsResponseModel;
import io.zaltevia.valmeto.base.BaseFragment;
import io.zaltevia.valmeto.data.DownloadManager2;
import io.zaltevia.valmeto.event.DownloadChangedEvent;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.valmeto.network.ApiRequest;
import io.zaltevia.valmeto.network.RequestManager;
import io.zaltevia.valmeto.service.DownloadController;
import io.zaltevia.valmeto.service.EventTracker;
import io.zaltevia.valmeto.service.PlaylistDao;
import io.zaltevia.valmeto.service.UserService;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class FinishDownloadFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private static final int REQUEST_LOGIN = 5;
    @InjectView(R.id.list_view)
    ListView mListView;
    private DownloadAdapter adapter;
    /**
     * Source of the finished list, and where a fetched summary is saved back through update.
     */
    private DownloadManager2 downloadManager;
    private FinishDownloadFragment.FinishStatusReceiver statusReceiver;

    public FinishDownloadFragment() {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_finish_download, container, false);
        ButterKnife.inject(this, view);
        this.downloadManager = DownloadManager2.getInstance();
        this.statusReceiver = new FinishDownloadFragment.FinishStatusReceiver();
        this.getHostActivity().registerReceiver(this.statusReceiver, new IntentFilter("android.intent.action.download.statuschanged"));
        this.setupList();
        return view;
    }

    private void setupList() {
        List downloads = this.loadDownloads();
        this.adapter = new DownloadAdapter(this.getHostActivity(), downloads);
        this.mListView.setAdapter(this.adapter);
        this.mListView.setOnItemClickListener(this);
        this.mListView.setOnItemLongClickListener(this);
    }

    /**
     * Needs setupList to have run; unlike the status receiver, it does not call
     * notifyDataSetChanged itself.
     */
    public void refresh() {
        this.adapter.setData(this.loadDownloads());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        this.getHostActivity().unregisterReceiver(this.statusReceiver);
    }

    @Override
    protected void onResponse(JSONObject jsonObject, int requestCode) {

    }

    @Override
    protected Map<String, String> getRequestParams(int tag) {
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the details by the adapter's row id, not by list position.
        this.startActivity(ReadDetailsActivity.createIntent(this.getHostActivity(), id));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, final long id) {
        // Only the first choice, index 0, deletes; any other choice does nothing.
        DialogHelper.showListDialog(this.getHostActivity(), null, new String[]{"删除", "取消"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(which == 0) {
                    DownloadController.getInstance().deleteDownload(FinishDownloadFragment.this.getHostActivity(), id);
                    // Removes the entry at the pressed position from the list that getData
                    // returns, then redraws and posts DownloadChangedEvent.
                    FinishDownloadFragment.this.adapter.getData().remove(position);
                    FinishDownloadFragment.this.adapter.notifyDataSetChanged();
                    EventBus.getDefault().post(DownloadChangedEvent.INSTANCE);
                }

            }
        });
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Retry adding to the playlist after returning from login
        if(resultCode == 7791 && requestCode == 5) {
            this.onAddToAudioList();
        }

    }

    @OnClick(R.id.layout_audio_list)
    void onAddToAudioList() {
        // Also reached from onActivityResult. When logged out it only starts login with request
        // code 5; when the list is null or empty it adds nothing, tracks no event and shows no
        // toast.
        if(!UserService.getInstance().isLoggedIn()) {
            this.startActivityForResult(new Intent(this.getActivity(), LoginActivity.class), 5);
        } else if(this.adapter.getData() != null && this.adapter.getData().size() != 0) {
            List<DownloadV2> downloads = this.adapter.getData();

            // Entries with a summary go straight into the playlist, and each one without a summary
            // starts its own request: with five entries of which two lack a summary, three are
            // added now and two requests go out.
            for(int i = 0; i < downloads.size(); ++i) {
                DownloadV2 download = downloads.get(i);
                // Items without a summary are fetched first and added once loaded
                if(download.getSummary() == null || download.getSummary().length() == 0) {
                    // The index i travels with the request so the reply can find the same entry
                    // again.
                    this.fetchSummary(download.getFragmentId().longValue(), i);
                } else {
                    PlaylistDao.getInstance().addToPlaylist(download.getFragmentId().longValue(), download.getName(), download.getSummary(), 1L);
                }
            }
            // The tracking event and the toast fire once per press, before any fetched entry has
            // been added.
            Map<String,Object> eventProperties = new HashMap<>();
            eventProperties.put("from","download");
            EventTracker.getInstance().track(this.getActivity(),"playlist.bulkadd",eventProperties);

            ToastUtils.show(this.getActivity(), "正在为您添加至播放列表");
        }
    }

    private void fetchSummary(long fragmentId, int position) {
        // With no network, shows a message and sends nothing, so that entry stays out of the
        // playlist for this press.
        if(NetworkUtils.isNetworkAvailable(this.getActivity())) {
            // One listener per request, built with the list position it is for and passed below as
            // both the success and the error listener.
            FinishDownloadFragment.FinishDetailsListener listener = new FinishDownloadFragment.FinishDetailsListener(position);
            Map map = this.getBaseParams();
            map.put("fragmentId", fragmentId);
            ApiRequest request = new ApiRequest<>(this.getActivity(), "https://api.audiobooks.example/fragment/content", map, FragmentDetailsResponseModel.class, listener, listener);
            RequestManager.getInstance().addRequest(request);
        } else {
            ToastUtils.show(this.getHostActivity(), R.string.isnot_network);
        }

    }

    // Newest first; entries without a creation time go last
    private List<DownloadV2> loadDownloads() {
        List downloads = this.downloadManager.getFinishedDownloads();
        Collections.sort(downloads, new Comparator<DownloadV2>() {
            @Override
            public int compare(DownloadV2 lhs, DownloadV2 rhs) {

                // Same null and equality handling as the ascending order in the current-download
                // list, but a null lhs returns 1 so nulls sort last, and the subtraction is
                // reversed: lhs 4000 and rhs 1000 give -3000 and so -1, putting the newer entry
                // first.
                return lhs.getCreateTime() == rhs.getCreateTime() ? 0 : (lhs.getCreateTime() == null ? 1 : (rhs.getCreateTime() == null ? -1 : (int)Math.signum(rhs.getCreateTime().longValue() - lhs.getCreateTime().longValue())));
            }
        });
        return downloads;
    }

    private class FinishStatusReceiver extends BroadcastReceiver {
        private FinishStatusReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing status reads as -1 and is ignored; the fragment id is not read, since a
            // finish of any download reloads the whole list.
            int status = intent.getIntExtra("status", -1);
            // Status 3: a download has finished, reload the list
            if(status == 3) {
                List downloads = FinishDownloadFragment.this.loadDownloads();
                FinishDownloadFragment.this.adapter.setData(downloads);
                FinishDownloadFragment.this.adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Handles the reply to one content request for one list position: success stores the summary
     * and adds the item to the playlist, and failure goes to the base listener's error handling.
     */
    public class FinishDetailsListener extends BaseResponseListener{
        private int position;

        public FinishDetailsListener(int position) {
            super(FinishDownloadFragment.this.getActivity());
            this.position = position;
        }

        @Override
        protected void onSuccess(Object response) {
            // The cast matches FragmentDetailsResponseModel, the class passed when the request was
            // built.
            FragmentDetailsResponseModel model = (FragmentDetailsResponseModel)response;
            this.onDetailsLoaded(model);
        }

        @Override
        protected void onError(Object response) {
            FragmentDetailsResponseModel model = (FragmentDetailsResponseModel)response;
            this.onDetailsFailed(model);
        }

        protected void onDetailsLoaded(FragmentDetailsResponseModel fragment) {
            List<DownloadV2> downloads = FinishDownloadFragment.this.adapter.getData();
            // The bounds and id checks cover a list that changed since the request; the playlist
            // add below runs either way.
            if(this.position >= 0 && downloads.size() > this.position
                    && downloads.get(this.position).getFragmentId().longValue() == fragment.fragmentId) {
                DownloadV2 download = downloads.get(this.position);
                // Storing and saving the summary lets a later press add this entry directly,
                // without another request.
                download.setSummary(fragment.summary);
                FinishDownloadFragment.this.downloadManager.update(download);
            }
            // Title and summary come from the response rather than from the list entry.
            PlaylistDao.getInstance().addToPlaylist(fragment.fragmentId,fragment.title,fragment.summary,1L);

        }

        protected void onDetailsFailed(FragmentDetailsResponseModel result) {
            // Calls the base onError directly; calling this.onError here would come straight back
            // into this method.
            super.onError(result);
        }
    }
}
