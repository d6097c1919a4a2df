/*
 * Shows playlist 1 and drives playback and downloads for its items. On resume it reloads the
 * playlist and downloads, rebuilds the adapter, and either binds the audio service or asks it for
 * status. The service answers with a broadcast that AudioStatusReceiver turns into the shared
 * playingAudioId and playState. Tapping an item loads its details from the JSON cache or the
 * network into the shared details field, and a handler message then builds a play request from
 * details and playState. That message is posted only after details is assigned, since
 * sendPlayRequest and getAudioUrl both read it.
 */
package io.zaltevia.valmeto.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.zaltevia.bean.AudioListItem;
import io.zaltevia.bean.DownloadV2;
import io.zaltevia.bean.Json;
import io.zaltevia.bean.UserLastPlayedAudio;
import io.zaltevia.common.util.ClickUtils;
import io.zaltevia.common.util.DialogHelper;
import io.zaltevia.baselibrary.utils.NetworkUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.adapter.AudioListAdapter;
import io.zaltevia.valmeto.api.BaseResponseListener;
import io.zaltevia.valmeto.api.FragmentDetailsResponseModel;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.cache.JsonCacheManager;
import io.zaltevia.valmeto.data.DownloadManager2;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.valmeto.network.ApiRequest;
import io.zaltevia.valmeto.network.RequestManager;
import io.zaltevia.valmeto.service.AudioService;
import io.zaltevia.valmeto.service.DownloadController;
import io.zaltevia.valmeto.service.EventTracker;
import io.zaltevia.valmeto.service.PlayProgressManager;
import io.zaltevia.valmeto.service.PlayerController;
import io.zaltevia.valmeto.service.PlaylistDao;
import io.zaltevia.valmeto.service.UserService;
import io.zaltevia.valmeto.view.TitleView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 播放队列显示界面
 */

public class AudioListActivity extends SkeletonBaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
        , AudioListAdapter.AudioItemCallback {
    private static final String EXTRA_SOURCE = "source";
    private static final int REQUEST_CODE_VIP_PAY = 5;
    private static final String EXTRA_PLAY_STATE = "playState";
    private static final String EXTRA_PLAYING_AUDIO_ID = "playingAudioId";

    /**
     * Codes passed as the action argument to playFragment and fetchFragment and compared with
     * playState; onDetailsLoaded treats ACTION_PAUSE (3) as a request to download rather than
     * play.
     */
    class PlayAction {
        public static final int ACTION_PLAY = 1;
        public static final int ACTION_STOP = 2;
        public static final int ACTION_PAUSE = 3;
    }

    /**
     * What codes for messageHandler; going through the handler lets callers delay the work, as the
     * 500 ms sends below do.
     */
    private static final int MESSAGE_SEND_PLAY_REQUEST = 1;
    private static final int MESSAGE_RELOAD_DOWNLOADS = 2;

    /**
     * Created in onCreate, so it runs on the main looper; callers post MESSAGE_SEND_PLAY_REQUEST
     * or MESSAGE_RELOAD_DOWNLOADS to it instead of acting directly.
     */
    Handler messageHandler;
    private ServiceConnection serviceConnection;
    /**
     * True only between onServiceConnected and onServiceDisconnected; decides whether a request
     * binds the service or is broadcast.
     */
    private boolean serviceBound;

    /**
     * Fragment id reported as current; 0 after the playlist is cleared or when no id was passed
     * in, -1 when a status broadcast lacks the id.
     */
    private long playingAudioId;
    /**
     * Last state from the service, or set locally: 4 before starting a new item so
     * putPlaybackExtras builds a full play request, 3 before a delete-time toggle, 0 when the
     * service URL disagrees with ours.
     */
    private int playState;
    /**
     * Details of the item most recently loaded from cache or network; read by the play request,
     * the URL lookup and the status check.
     */
    private FragmentDetailsResponseModel details;
    private String source;
    /**
     * Set once the user plays, opens, long-presses or navigates elsewhere; while still false,
     * closing the screen records playlist.close.
     */
    private boolean navigatingAway = false;

    private AudioListAdapter adapter;
    private List<AudioListItem> audioList;
    private List<DownloadV2> downloads;

    private AudioStatusReceiver audioStatusReceiver;
    private DownloadStatusReceiver downloadStatusReceiver;

    @InjectView(R.id.list_view)
    ListView mListView;
    @InjectView(R.id.layout_empty)
    ScrollView mLayoutEmpty;
    @InjectView(R.id.title_view)
    TitleView mTitleView;


    /**
     * Binds views, creates the handler and service connection, reads the launch extras, may start
     * playback, then registers both receivers that onDestroy unregisters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_list);
        ButterKnife.inject(this);

        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case MESSAGE_SEND_PLAY_REQUEST:
                        sendPlayRequest();
                        break;
                    // Re-reads the download list and hands it to the adapter; posted 500 ms after
                    // a download is started.
                    case MESSAGE_RELOAD_DOWNLOADS:
                        downloads = DownloadManager2.getInstance().getDownloads();
                        adapter.setDownloads(downloads);
                        break;
                }
            }
        };

        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Asks for status as soon as the connection exists so the list can mark the
                // playing item.
                serviceBound = true;
                requestAudioStatus();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                serviceBound = false;
            }
        };

        // Extras written by createIntent; absent values default to state 0 and id 0.
        playState = getIntent().getIntExtra(EXTRA_PLAY_STATE, 0);
        playingAudioId = getIntent().getLongExtra(EXTRA_PLAYING_AUDIO_ID, 0l);
        source = getIntent().getStringExtra(EXTRA_SOURCE);

        // Auto-plays only when opened from MainActivity with an id and a state other than 3; e.g.
        // id 42 with state 1 becomes state 4 and calls playFragment(42, 1).
        if (playingAudioId != 0l && playState != PlayAction.ACTION_PAUSE
                && source.equals(MainActivity.class.getName())) {
            playState = 4;
            playFragment(playingAudioId, 1);

            Map<String, Object> data = new HashMap<>();
            data.put("id", playingAudioId);
            data.put("from", "main");

            EventTracker.getInstance().track(this, "playlist.play", data);
        }


        // Both receivers stay registered until onDestroy, because status and download broadcasts
        // update shared fields and the adapter.
        audioStatusReceiver = new AudioStatusReceiver();
        registerReceiver(audioStatusReceiver, new IntentFilter("android.intent.action.audio.statuschange"));

        downloadStatusReceiver = new DownloadStatusReceiver();
        registerReceiver(downloadStatusReceiver, new IntentFilter("android.intent.action.download.statuschanged"));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Order matters: refreshTitle and setupAdapter both read audioList, which loadData
        // refreshes first; the adapter is rebuilt on each resume to pick up playlist changes.
        loadData();
        refreshTitle();
        setupAdapter();

        // Already bound: only ask for status. Otherwise bind through the application context; the
        // status request then comes from onServiceConnected.
        if (serviceBound) {
            requestAudioStatus();
        } else {
            Context context = getActivity().getApplicationContext();
            Intent intent = new Intent(context, AudioService.class);

            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @OnClick(R.id.layout_close)
    void onClickClose() {
        // Records playlist.close only if the user did nothing else on this screen.
        if (!navigatingAway) {
            EventTracker.getInstance().track(this, "playlist.close", null);
        }

        finish();
    }

    @OnClick(R.id.img_to_search)
    void onClickToSearch() {
        // Proceeds only when ClickUtils.canClick allows this view id.
        if (ClickUtils.canClick(R.id.img_to_search)) {
            navigatingAway = true;

            startActivity(SearchActivity.createIntent(getActivity(), 2));
        }

    }

    @OnClick(R.id.img_to_download)
    void onClickToDownload() {
        if (ClickUtils.canClick(R.id.img_to_download)) {
            navigatingAway = true;

            startActivity(new Intent(getActivity(), DownloadManagerActivity.class));
        }
    }

    /**
     * A null or empty list shows the empty layout and disables the clear button; otherwise the
     * title carries the count, e.g. three items end the title with （3）.
     */
    private void refreshTitle() {
        if (audioList == null || audioList.size() <= 0) {
            mTitleView.setTitleText("播放列表");
            mTitleView.setRightButtonText("");
            mTitleView.setRightButtonEnabled(false);

            mLayoutEmpty.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            mTitleView.setTitleText("播放列表（" + audioList.size() + "）");
            mTitleView.setRightButtonText("清空");
            mTitleView.setRightButtonEnabled(true);

            mListView.setVisibility(View.VISIBLE);
            mLayoutEmpty.setVisibility(View.GONE);
        }

    }

    /**
     * Playlist id 1 is the only one this screen reads or writes; the title's right button opens
     * the clear confirmation and returns true.
     */
    private void loadData() {
        audioList = PlaylistDao.getInstance().getAudioList(1l);
        downloads = DownloadManager2.getInstance().getDownloads();
        mTitleView.setListener(new TitleView.TitleClickListener() {
            @Override
            public boolean onRightClick() {
                showClearConfirm();
                return true;
            }
        });
    }

    private void showClearConfirm() {
        DialogHelper.showConfirmDialog(this, null, "即将清空全部播放列表内容\n该操作不可恢复哦！", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // With playState 3, onPlayClick for the current item reaches putPlaybackExtras'
                // default branch, which sends action 2, before anything is cleared; playingAudioId
                // is then zeroed so later taps no longer match it.
                if (playState == PlayAction.ACTION_PAUSE) {
                    onPlayClick(playingAudioId);
                }
                playingAudioId = 0l;

                // Clears storage and the last-played record, then the in-memory list, then
                // notifies the adapter and refreshes the title so the empty state shows.
                PlaylistDao.getInstance().clearAudioList(1l);
                PlayerController.getInstance().clearLastPlayed();
                audioList.clear();
                adapter.notifyDataSetChanged();
                refreshTitle();
                EventTracker.getInstance().track(AudioListActivity.this, "playlist.clear", null);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds a fresh adapter over the current lists and marks the playing item. It then scrolls to
     * the first row whose fragment id equals the last played one; with no last-played record, the
     * id compared is 0.
     */
    private void setupAdapter() {
        adapter = new AudioListAdapter(this, audioList, downloads, this);

        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);

        adapter.setPlayingState(playingAudioId, playState);

        UserLastPlayedAudio lastAudio = PlayerController.getInstance().getLastPlayedAudio();
        long audioId = lastAudio != null ? lastAudio.getFragmentId() : 0;
        for (int i = 0; i < audioList.size(); i++) {
            if (audioId == audioList.get(i).getFragmentId()) {
                mListView.setSelection(i);
                break;
            }
        }
    }

    /**
     * Counterpart of the extras read in onCreate; sourceName is compared there with MainActivity's
     * class name.
     */
    public static Intent createIntent(Context context, String sourceName, long playingAudioId, int state) {
        Intent intent = new Intent(context, AudioListActivity.class);
        intent.putExtra(EXTRA_SOURCE, sourceName);
        intent.putExtra(EXTRA_PLAYING_AUDIO_ID, playingAudioId);
        intent.putExtra(EXTRA_PLAY_STATE, state);
        return intent;
    }

    /**
     * 获取内容，并保存到播放队列
     */
    private void playFragment(long fragmentId, int action) {
        // Cache first; only a miss or an unparseable entry goes to the network, the only path that
        // uses action.
        if (!loadCachedFragment(fragmentId)) {
            fetchFragment(fragmentId, action);
        }
    }

    /**
     * 尝试在数据库缓存中查询指定内容的信息
     */
    private boolean loadCachedFragment(long fragmentId) {
        boolean loaded = false;

        // Entries are keyed by the fragment id as a string, the same key cacheFragment writes into
        // data_type.
        Json json = JsonCacheManager.getInstance().getJson(String.valueOf(fragmentId));
        if (json != null) {
            try {
                details = new Gson().fromJson(json.getData(), FragmentDetailsResponseModel.class);

                PlaylistDao.getInstance().addAudio(details.fragmentId, details.title, details.summary, 1l);

                // A cache hit always schedules a play 500 ms later, whatever action the caller
                // passed; playFragment is only called with 1 or 2, so downloads never take this
                // path.
                messageHandler.sendEmptyMessageDelayed(MESSAGE_SEND_PLAY_REQUEST, 500);

                loaded = true;
            } catch (JsonSyntaxException e) {
                e.printStackTrace();

                loaded = false;
            }
        }

        return loaded;
    }

    /**
     * 请求内容
     */
    private void fetchFragment(long fragmentId, int action) {
        // Without a network only a toast appears and nothing is queued.
        if (NetworkUtils.isNetworkAvailable(this)) {
            FragmentDetailsListener listener = new FragmentDetailsListener(action);

            // Base params from getAudioUrl2Params plus fragmentId; the listener serves as both
            // success and error callback and keeps action for onDetailsLoaded.
            Map<String, Object> params = getAudioUrl2Params();
            params.put("fragmentId", fragmentId);

            ApiRequest request = new ApiRequest<FragmentDetailsResponseModel>(
                    this,
                    "https://api.reader.example/fragment/content",
                    params,
                    FragmentDetailsResponseModel.class,
                    listener,
                    listener);
            RequestManager.getInstance().addRequest(request);
        } else {
            ToastUtils.show(getActivity(), R.string.isnot_network);
        }
    }

    /**
     * 向service请求状态详情
     */
    private void requestAudioStatus() {
        // Sends two request broadcasts limited to this package, with actions 7 and 6; skipped when
        // getActivity returns null.
        Activity activity = getActivity();

        if (activity != null) {
            Intent intent = new Intent("android.intent.action.audio.request");
            intent.setPackage(activity.getPackageName());
            intent.putExtra("action", 7);
            activity.sendBroadcast(intent);

            intent = new Intent("android.intent.action.audio.request");
            intent.setPackage(activity.getPackageName());
            intent.putExtra("action", 6);
            activity.sendBroadcast(intent);
        }
    }

    @Override
    public void onPlayClick(long fragmentId) {
        navigatingAway = true;

        // For the item whose details are loaded, the play request goes out at once and playState
        // picks its action; any other item is loaded first.
        if (details != null && fragmentId == details.fragmentId) {
            messageHandler.sendEmptyMessage(MESSAGE_SEND_PLAY_REQUEST);
        } else {
            playFragment(fragmentId, 1);
        }


        Map<String, Object> data = new HashMap<>();
        data.put("id", fragmentId);

        // Uses playState as it stands before the service replies: 3 logs playlist.pause, anything
        // else logs playlist.play with from=list.
        if (playState != PlayAction.ACTION_PAUSE) {
            data.put("from", "list");

            EventTracker.getInstance().track(this, "playlist.play", data);
        } else {

            EventTracker.getInstance().track(this, "playlist.pause", data);
        }
    }

    @Override
    public void onVipPlayClick(long fragmentId) {
        // Members get the item fetched with action 3, which onDetailsLoaded turns into a download;
        // others see the membership dialog.
        if (UserService.getInstance().getUser().getIs_vip()) {
            navigatingAway = true;
            fetchFragment(fragmentId, 3);
        } else {
            showVipDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 添加会员返回
        if (resultCode == 7790) {
            // Needs both result code 7790 and REQUEST_CODE_VIP_PAY; playingAudioId is then fetched
            // with ACTION_PLAY, so onDetailsLoaded posts a play request instead of downloading.
            if (requestCode == REQUEST_CODE_VIP_PAY) {
                fetchFragment(playingAudioId, PlayAction.ACTION_PLAY);
            }
        }
    }

    /**
     * 弹出是否申请下载会员内容对话框
     */
    private void showVipDialog() {
        // 设置dialog提示是否申请会员功能
        Dialog dialog = new AlertDialog.Builder(this)
                .setTitle(null)
                .setMessage("会员专属功能")
                .setPositiveButton("我要成为VIP",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // The result returns to onActivityResult under
                                // REQUEST_CODE_VIP_PAY.
                                startActivityForResult(PayForActivity
                                                .createIntent(AudioListActivity.this,
                                                        AudioListActivity.class.getName()),
                                        REQUEST_CODE_VIP_PAY);
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton("以后再说",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }).create();
        // 点击空白处是否被取消
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ClickUtils.canClick(R.id.list_view)) {
            navigatingAway = true;

            long fragmentId = audioList.get(position).getFragmentId();
            // Tapping the playing item opens its details and closes this screen.
            if (fragmentId == playingAudioId) {
                startActivity(ReadDetailsActivity.createIntent(this, fragmentId));
                EventTracker.getInstance().trackValue(this, "playlist.content", "id", fragmentId);
                finish();
            } else {
                // Any other item gets state 4 so putPlaybackExtras builds a full play request;
                // action 2 only matters on a network fetch, where it plays like 1.
                playState = 4;
                playFragment(fragmentId, 2);

                Map<String, Object> data = new HashMap<>();
                data.put("from", "list");
                data.put("id", fragmentId);
                EventTracker.getInstance().track(this, "playlist.play", data);
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Set before the dialog opens, so cancelling the deletion still suppresses playlist.close.
        navigatingAway = true;

        DialogHelper.showListDialog(getActivity(), null,
                new String[]{"删除", "取消"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is delete; any other choice changes nothing.
                        if (which == 0) {
                            long fragmentId = audioList.get(position).getFragmentId();
                            // Deleting the current item first sets state 3 and calls onPlayClick,
                            // which sends action 2 when its details are loaded; the last-played
                            // record is then cleared.
                            if (playingAudioId == fragmentId) {
                                playState = PlayAction.ACTION_PAUSE;
                                onPlayClick(fragmentId);

                                PlayerController.getInstance().clearLastPlayed();
                            }

                            EventTracker.getInstance().trackValue(AudioListActivity.this, "playlist.delete", "id", fragmentId);

                            // Removes by position, then reloads the list from storage, so the
                            // in-memory list matches the DAO.
                            PlaylistDao.getInstance().removeAudio(position, 1l);
                            audioList.clear();
                            audioList.addAll(PlaylistDao.getInstance().getAudioList(1l));
                            adapter.notifyDataSetChanged();
                            refreshTitle();
                        }
                    }
                });
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registrations in onCreate.
        unregisterReceiver(audioStatusReceiver);
        unregisterReceiver(downloadStatusReceiver);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The event is recorded only if the user did nothing else on this screen.
        if (!navigatingAway) {
            EventTracker.getInstance().track(this, "playlist.close", null);
        }
    }

    /**
     * Stores the details as JSON under the fragment id string so loadCachedFragment can find them;
     * called only when a download starts.
     */
    private void cacheFragment(FragmentDetailsResponseModel details) {
        Json json = new Json();
        json.setData_type(String.valueOf(details.fragmentId));
        json.setData(new Gson().toJson(details));
        json.setCreateTime(String.valueOf(System.currentTimeMillis()));

        JsonCacheManager.getInstance().saveJson(json);
    }

    /**
     * Copies the service status into the shared fields and the adapter, then reacts to the new
     * state.
     */
    class AudioStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            playState = intent.getIntExtra("state", 0);
            // Missing extras give state 0 and id -1.
            playingAudioId = intent.getLongExtra("fragmentId", -1l);
            String encodedUrl = intent.getStringExtra("unEncodedAudioUrl");

            // If the service reports our loaded item with a URL other than the one getAudioUrl now
            // returns, state is forced to 0 and action 4 is broadcast.
            if (details != null && (playingAudioId == details.fragmentId) && getAudioUrl() != null && (!getAudioUrl().equals(encodedUrl))) {
                playState = 0;

                Intent stopIntent = new Intent("android.intent.action.audio.request");
                stopIntent.setPackage(getActivity().getPackageName());
                stopIntent.putExtra("action", 4);
                getActivity().sendBroadcast(stopIntent);
            }

            adapter.setPlayingState(playingAudioId, playState);

            switch (playState) {
                // State 3 saves the loaded item as last played in playlist 1.
                case 3:
                    if (details != null) {
                        PlayerController.getInstance().saveLastPlayedAudio(details.fragmentId, details.titleImageUrl, 1l);
                    }

                    break;
                // State 4 plays the item after the one just reported; the size-1 bound keeps i+1
                // in range, so after the last item nothing starts.
                case 4:
                    // 播放完成后播放队列中的下一条
                    for (int i = 0; i < (audioList.size() - 1); i++) {
                        if (playingAudioId == audioList.get(i).getFragmentId()) {
                            playFragment(audioList.get(i + 1).getFragmentId(), 1);
                        }
                    }

                    break;
                default:
                    break;
            }
        }
    }

    private class DownloadStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            long fragmentId = intent.getLongExtra("fragmentId", 0l);
            int status = intent.getIntExtra("status", -1);
            String errorMessage = intent.getStringExtra("message");

            if (downloads != null) {
                for (int i = 0; i < downloads.size(); i++) {
                    DownloadV2 dl = downloads.get(i);
                    // Updates the first download with a matching fragment id in place, then
                    // refreshes the rows; unknown ids are ignored.
                    if (dl.getFragmentId() == fragmentId) {
                        dl.setStatus(status);
                        dl.setMessage(errorMessage);

                        adapter.notifyDataSetChanged();

                        break;
                    }
                }
            }
        }
    }

    /**
     * Carries the requested action from fetchFragment to the response; both callbacks cast the
     * response to FragmentDetailsResponseModel.
     */
    public class FragmentDetailsListener extends BaseResponseListener {
        private int action;

        public FragmentDetailsListener(int action) {
            super(AudioListActivity.this);

            this.action = action;
        }

        @Override
        protected void onError(Object o) {
            onDetailsError((FragmentDetailsResponseModel) o);
        }

        @Override
        protected void onSuccess(Object o) {
            onDetailsLoaded((FragmentDetailsResponseModel) o);
        }

        protected void onDetailsLoaded(FragmentDetailsResponseModel response) {
            // Assigned first because getAudioUrl and the play request read details; the item is
            // then added to playlist 1.
            details = response;

            PlaylistDao.getInstance().addAudio(details.fragmentId, details.title, details.summary, 1l);

            // Action 3 starts the download with the current URL, caches the details, tracks it and
            // reloads downloads after 500 ms; any other action posts the play request at once.
            if (action == PlayAction.ACTION_PAUSE) {
                DownloadController.getInstance().startDownload(
                        getActivity(),
                        details.fragmentId,
                        details.title,
                        details.summary,
                        getAudioUrl(),
                        details.memberOnly);

                cacheFragment(response);

                EventTracker.getInstance().trackValue(AudioListActivity.this, "playlist.download", "id", details.fragmentId);

                messageHandler.sendEmptyMessageDelayed(MESSAGE_RELOAD_DOWNLOADS, 500);
            } else {
                messageHandler.sendEmptyMessage(MESSAGE_SEND_PLAY_REQUEST);
            }
        }

        protected void onDetailsError(FragmentDetailsResponseModel response) {
            // Hands the error to BaseResponseListener's own handling.
            super.onError(response);
        }
    }

    /**
     * 播放控制
     */
    private void sendPlayRequest() {
        // Not bound: the play extras ride on the bind intent to AudioService. Bound: the same
        // extras go out as a request broadcast within this package.
        if (!serviceBound) {
            Context context = getActivity().getApplicationContext();
            Intent intent = new Intent(context, AudioService.class);

            putPlaybackExtras(intent);

            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            Intent intent = new Intent("android.intent.action.audio.request");
            intent.setPackage(getActivity().getPackageName());
            putPlaybackExtras(intent);
            getActivity().sendBroadcast(intent);
        }

    }

    private void putPlaybackExtras(Intent intent) {
        // Always carries details.fragmentId, and playState picks the rest. States 0 and 4 request
        // action 1 with the URL, the author name as audio name, the saved position and the cover.
        // State 2 requests action 3, and any other state, e.g. 1 or 3, requests action 2.
        intent.putExtra("fragmentId", details.fragmentId);

        switch (playState) {
            case 0:
            case 4:
                intent.putExtra("action", 1);
                intent.putExtra("audioUrl", getAudioUrl());
                intent.putExtra("audioName", details.authorName);
                intent.putExtra("position", PlayProgressManager.getInstance().getPosition(details.fragmentId));
                intent.putExtra("coverUrl", details.bookCoverUrl);

                break;
            case 2:
                intent.putExtra("action", 3);

                break;
            default:
                intent.putExtra("action", 2);

                break;
        }
    }

    /**
     * 获取播放地址
     */
    private String getAudioUrl() {
        // A downloaded file wins, then the first media URL; with neither it returns null, and
        // details must be non-null.
        String downloadPath = DownloadController.getInstance().getDownloadedPath(details.fragmentId);

        // 如果本地没有缓存，使用网络地址
        if (downloadPath == null && (details.mediaUrls != null && !details.mediaUrls.isEmpty())) {
            downloadPath = details.mediaUrls.get(0);
        }

        return downloadPath;
    }
}
