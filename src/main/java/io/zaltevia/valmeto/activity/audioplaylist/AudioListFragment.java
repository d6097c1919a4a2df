/*
 * Shows the shared audio play list in a recycler, marks the item that the audio service reports as
 * current, and lets the user play, pause, open, download or delete rows. A presenter delivers the
 * list through onResultAudioList and a chosen item through onResultAudio. onResultAudio stores
 * that item in mDetails, and onPlay either binds the audio service with an intent built by
 * fillPlayerActionIntent or, once bound, broadcasts the same extras. Broadcast receivers copy the
 * service's current resource and state into mProjectResourceIdModel and mPlayerState and trigger a
 * list reload. The download map that initData rebuilds from stored downloads, and that the
 * download callbacks update, drives each row's download badge. Receivers and the download observer
 * are registered in onCreateView and released in onDestroyView.
 */
package io.zaltevia.valmeto.activity.audioplaylist;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.bean.Json;
import io.zaltevia.valmeto.AudioServiceMultiIntent;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.valmeto.api.AudioResponseModel;
import io.zaltevia.valmeto.api.ProjectResourceIdModel;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.config.AppConfigManager;
import io.zaltevia.valmeto.dao.DownloadV3PermissionHelper;
import io.zaltevia.lib.basic.dao.JsonDaoHelper;
import io.zaltevia.valmeto.event.UpdateContentActivityEvent;
import io.zaltevia.valmeto.fragment.NetworkFragment;
import io.zaltevia.valmeto.handler.UserBeanHandler;
import io.zaltevia.valmeto.helper.PointHelper;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.helper.WebViewHelper;
import io.zaltevia.valmeto.media.MediaPlayerNetworkCompat;
import io.zaltevia.valmeto.module.base.detail.helper.DetailHelper;
import io.zaltevia.valmeto.service.AudioListManager;
import io.zaltevia.valmeto.service.AudioService;
import io.zaltevia.valmeto.service.DownloadManager;
import io.zaltevia.valmeto.service.DownloadReceiverManager;
import io.zaltevia.valmeto.service.MediaPlayRecorder;
import io.zaltevia.valmeto.service.PlayListManager;
import io.zaltevia.valmeto.service.SmallTargetRecordManager;
import io.zaltevia.valmeto.service.UserLastPlayedAudioManager;
import io.zaltevia.valmeto.service.user.UserBookPermissionService;
import io.zaltevia.valmeto.service.user.UserService;
import io.zaltevia.valmeto.view.ContentDetailMultiIntent;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AudioListFragment extends NetworkFragment implements AudioListManagerContract.AudioListManagerView, DownloadReceiverManager.DownloadListener {

    /**
     * Request code for the payment page that openVip opens with startActivityForResult.
     */
    private static final int REQUEST_CODE_OPEN_VIP = 5;
    private static final String TAG = "AudioListFragment";
    /**
     * Filled by the generated injector during onCreateView and set back to null by
     * ButterKnife.reset in onDestroyView.
     */
    @InjectView(R.id.recycler)
    RecyclerView mRecycler;
    private QuickAdapter<AudioResponseModel> mAudioAdapter;
    /**
     * Stored downloads keyed by getDownloadMapKey; initData rebuilds it, the download callbacks
     * change its entries in place, and convert reads it to draw each row's badge.
     */
    private Map<String, DownloadV3> mDownloads = new HashMap<>();
    /**
     * Last state code from the status broadcast; in rows, 3 gives the pause icon and runs the
     * animation, 1 gives the pause icon and the loading bar, and fillPlayerActionIntent maps the
     * code to resume, start or pause.
     */
    private int mPlayerState;
    /**
     * Item to act on; set by onResultAudio, or by onResultAudioList when a list entry matches the
     * current resource; null until one of these runs.
     */
    private AudioResponseModel mDetails;
    private AudioPlayerStateChange mAudioPlayerStateChange;
    private String mFrom;
    private AudioListManagerContract.AudioListManagerPresenter mPresenter;
    /**
     * The delete target is captured by a dialog-mode long press, and deleteAudio reads it.
     */
    private long mDeleteFragmentId;
    private long mDeleteBookId;
    /**
     * Fragment whose row shows the failure text; set by downloadStatusChanged on status -1 and
     * reset to -1 by the delayed task in convert.
     */
    private long mDownErrorFragmentId;
    private int mDeletePosition;
    private AudioListListener mAudioListListener;
    /**
     * Set and cleared by serviceConnection; decides bind versus broadcast in onPlay and onResume.
     */
    private boolean mServiceBound;
    /**
     * True when hosted by AudioPlayListDialogActivity; switches the row icon style, the
     * current-row click and the long-press flow.
     */
    private boolean mIsDialog;
    private int mDeleteProjectType;
    /**
     * Set by any play, open or long-press action on a row and read through getOperated.
     */
    private boolean mOperated = false;
    /**
     * After onResultAudioList this holds the presenter's list object itself; the download
     * callbacks loop over its size.
     */
    private List<AudioResponseModel> mAudios = new ArrayList<>();
    private boolean mPlayerHasSpeed = false;
    /**
     * Makes the status receiver scroll to the current item only on the first broadcast it accepts.
     */
    private boolean mFirstEntry = true;
    /**
     * Resource the service reports as current; it starts as an empty model so rows can compare
     * against it before any broadcast, and each accepted status broadcast replaces it.
     */
    private ProjectResourceIdModel mProjectResourceIdModel = new ProjectResourceIdModel();

    /**
     * Registered in registerReceiver and unregistered in onDestroyView.
     */
    private PlayerSpeedReceiver mPlayerSpeedReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onRegisterReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_audio_list, container, false);
        // Injection must come before initAudioAdapter, which calls setLayoutManager on mRecycler.
        ButterKnife.inject(this, rootView);
        // mIsDialog and mFrom are read here because the adapter and onResultAudio depend on them.
        mIsDialog = getActivity() instanceof AudioPlayListDialogActivity;
        mFrom = getActivity().getIntent().getStringExtra("SOURCE");
        // The presenter is created before registerReceiver because the status receiver calls
        // mPresenter.onRequestAudioList.
        initPresenter();
        initAudioList();
        registerReceiver();
        initAudioAdapter();
        return rootView;
    }

    /**
     * Builds the download map key, for example fragment 42 with project type 3 gives "42&3", so
     * the same fragment id under two project types stays in separate entries.
     */
    private String getDownloadMapKey(long fragmentId, int projectType) {
        return fragmentId + "&" + projectType;
    }

    /**
     * Needs a non-null mDetails. It builds a resource model from mDetails and picks the action
     * from mPlayerState: 2 or 102 resume, 0, 4 or 101 start with full metadata, and any other
     * code, 1 and 3 included, pauses.
     */
    private void fillPlayerActionIntent(AudioServiceMultiIntent.Builder builder) {
        // Play list type 0 is the only type AudioPlayerStateChange accepts, so this lets the
        // resulting status broadcasts through.
        PlayListManager.getInstance().setCurrentPlayListType(0);
        ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder()
                .setProjectType(mDetails.projectType).setBookId(mDetails.bookId).setFragmentId(mDetails.fragmentId).setSpeakerId(mDetails.speakerId).create();
        builder.putProjectResourceIdModel(projectResourceIdModel).putOneClass(mDetails.categoryName);
        Log.e(TAG, "fillPlayerActionIntent" + mPlayerState);
        // Example: after a status broadcast with state 3, tapping the current row falls to the
        // default branch and sends PAUSE.
        switch (mPlayerState) {
            case 2:
            case 102:
                builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.RESUME);
                CustomEventSender.savePlayclickEvent(getPlayTypeByModelData(), String.valueOf(mDetails.bookId), String.valueOf(mDetails.fragmentId), String.valueOf(0), String.valueOf(0), "5", null);
                SmallTargetRecordManager.getInstance().uploadPlayRecord(getActivity(),userBean!=null&&userBean.getToken()!=null? userBean.getToken():"",true,mDetails.bookId,mDetails.fragmentId);
                break;
            case 0:
            case 4:
            case 101:
                // A start carries the URL, name, cover art, trial flag and duration, and it begins
                // at the position MediaPlayRecorder recorded for this resource.
                builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.START)
                        .putAudioUrl(getMediaUrl())
                        .putAudioName(mDetails.title)
                        .putStartPosition(MediaPlayRecorder.getInstance().getRecordedPosition(projectResourceIdModel))
                        .putCoverUrl(mDetails.titleImageUrl)
                        .putBookCoverUrl(mDetails.bookCoverUrl)
                        .putTrial(mDetails.trial)
                        .putDuration(mDetails.duration);

                // The host is told about a new source only when the chosen item's fragment id
                // differs from the current one; the project type is not compared here.
                if (mProjectResourceIdModel.fragmentId != mDetails.fragmentId) {
                    mAudioListListener.updateSourceAudio(mDetails);
                }
                CustomEventSender.savePlayclickEvent(getPlayTypeByModelData(), String.valueOf(mDetails.bookId), String.valueOf(mDetails.fragmentId),String.valueOf(0), String.valueOf(0), "5", null);
                SmallTargetRecordManager.getInstance().uploadPlayRecord(getActivity(),userBean!=null&&userBean.getToken()!=null? userBean.getToken():"",true,mDetails.bookId,mDetails.fragmentId);
                break;
            default:
                builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.PAUSE);
                CustomEventSender.savePauseclickEvent(getPlayTypeByModelData(), String.valueOf(mDetails.bookId), String.valueOf(mDetails.fragmentId), String.valueOf(0), String.valueOf(0), "5", null);
                // The pause upload passes only the context and token, while start and resume also
                // pass the book and fragment ids.
                SmallTargetRecordManager.getInstance().uploadPlayRecord(getActivity(),userBean!=null&&userBean.getToken()!=null? userBean.getToken():"");
                break;
        }
    }

    /**
     * Refills the manager's list from getAudioListItemsFormUser only when the list exists, is
     * empty and its type is 1001; a null list is left as it is.
     */
    private void initAudioList() {
        if (AudioListManager.getInstance().getAudioList() != null && AudioListManager.getInstance().getAudioList().size() == 0 && AudioListManager.getInstance().getAudioListType() == 1001) {
            AudioListManager.getInstance().setAudioList(AudioListManager.getInstance().getAudioListItemsFormUser());
        }
    }

    private void initAudioAdapter() {
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // convert runs each time a row is bound, so every setting below is reapplied from the
        // fragment's current fields rather than kept per row.
        mAudioAdapter = new QuickAdapter<AudioResponseModel>(getActivity(), R.layout.item_audio_list) {
            @Override
            public void convert(final BaseAdapterHelper helper, final AudioResponseModel item) {
                // A row counts as current only when both fragment id and project type match the
                // resource the service reported.
                boolean sameFragment = DetailHelper.isSameFragment(item.fragmentId, mProjectResourceIdModel.fragmentId, item.projectType, mProjectResourceIdModel.projectType);
                helper.setText(R.id.txt_title, item.title == null ? "" : item.title)
                        .setText(R.id.txt_summary, item.duration != 0 ? TimeUtils.secondsToStr(item.duration) : item.summary)
                        .setTextColorRes(R.id.txt_title, sameFragment ? R.color.default_text : R.color.color_4A4A4A)
                        .setTextColorRes(R.id.txt_summary, !sameFragment ? R.color.color_9B9B9B : R.color.default_text)
                        .setVisible(R.id.audio_status, sameFragment && !mIsDialog)
                        .setImageResource(R.id.audio_status, mPlayerState == 3 || mPlayerState == 1 ? R.mipmap.pause_orange : R.mipmap.play_orange)
                        .setVisible(R.id.audio_status_anim, sameFragment && mIsDialog)
                        .setVisible(R.id.pb_loading, sameFragment && mPlayerState == 1);
                ImageView imageView = helper.getImageView(R.id.audio_status_anim);
                // Only a visible animated icon is touched: state 3 starts the animation and any
                // other state stops it, so a paused item does not keep animating.
                if (imageView.getVisibility() == View.VISIBLE) {
                    Drawable drawable = imageView.getDrawable();
                    if (drawable instanceof AnimationDrawable) {
                        final AnimationDrawable animation = (AnimationDrawable) drawable;
                        if (mPlayerState == 3) {
                            animation.start();
                        } else {
                            animation.stop();
                        }
                    }
                }
                DownloadV3 downloadV3 = mDownloads.get(getDownloadMapKey(item.fragmentId, item.projectType));
                // Rows are recycled, so the badge is first reset to the plain download icon with
                // no text; otherwise a reused row could keep another item's status.
                helper.setVisible(R.id.audio_download, true).setImageResource(R.id.audio_download, R.mipmap.download)
                        .setVisible(R.id.txt_download, false);
                if (downloadV3 != null) {
                    long fileSize = downloadV3.getFileSize();
                    long downloadedSize = downloadV3.getDownloadedSize();
                    int process;
                    // A zero file size would divide by zero, so it shows 0%. Example: 512 of 2048
                    // bytes gives 25; min caps the value at 100 if the downloaded size exceeds the
                    // file size.
                    if (fileSize == 0) {
                        process = 0;
                    } else {
                        process = (int) Math.round((double) downloadedSize * 100d / (double) fileSize);
                        process = Math.min(100, process);
                    }
                    // Baseline by status: the icon is hidden unless the status is 3, 1 or -1, and
                    // the text shows unless it is 2 or 0; the branches below then refine each of
                    // these statuses.
                    helper.setInvisible(R.id.audio_download, (downloadV3.getStatus() != 3 && downloadV3.getStatus() != 1 && downloadV3.getStatus() != -1))
                            .setVisible(R.id.txt_download, downloadV3.getStatus() != 2 && downloadV3.getStatus() != 0);
                    // Status 3 shows the finished-download icon only for free items; for other
                    // items the icon set above stays and the text is hidden.
                    if (downloadV3.getStatus() == 3) {
                        if (item.free) {
                            helper.setInvisible(R.id.audio_download, false)
                                    .setImageResource(R.id.audio_download, R.mipmap.download_finished)
                                    .setVisible(R.id.txt_download, false);
                        } else {
                            helper.setVisible(R.id.txt_download, false);
                        }
                    } else if (downloadV3.getStatus() == 2) {
                        helper.setInvisible(R.id.audio_download, true)
                                .setVisible(R.id.txt_download, true)
                                .setText(R.id.txt_download, process + "%");
                    } else if (downloadV3.getStatus() == 0) {
                        helper.setInvisible(R.id.audio_download, true)
                                .setVisible(R.id.txt_download, true)
                                .setText(R.id.txt_download, process + "%");
                    } else if (downloadV3.getStatus() == 1) {
                        helper.setInvisible(R.id.audio_download, false)
                                .setImageResource(R.id.audio_download, R.mipmap.download_pending)
                                .setVisible(R.id.txt_download, false);
                    } else if (downloadV3.getStatus() == -1) {
                        if (mDownErrorFragmentId == item.fragmentId) {
                            helper.setInvisible(R.id.audio_download, true)
                                    .setVisible(R.id.txt_download, true)
                                    .setText(R.id.txt_download, "下载失败");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    helper.setVisible(R.id.txt_download, false)
                                            .setInvisible(R.id.audio_download, false)
                                            .setImageResource(R.id.audio_download, R.mipmap.download);
                                    mDownErrorFragmentId = -1;
                                }
                            }, 1000);
                        } else {
                            helper.setVisible(R.id.txt_download, false)
                                    .setInvisible(R.id.audio_download, false)
                                    .setImageResource(R.id.audio_download, R.mipmap.download);
                        }
                    }
                }
                // The presenter answers the URL request through onResultAudio, which calls onPlay;
                // fillPlayerActionIntent then turns mPlayerState into resume, start or pause.
                helper.setOnClickListener(R.id.audio_status, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mOperated = true;
                                mPresenter.onRequestAudioUrl(item.fragmentId, item.projectType);
                                UBT.playListPlay(mPlayerState != 3, item.fragmentId);
                            }
                        }
                ).setOnClickListener(R.id.audio_download, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.onRequestDownLoadAudio(item.fragmentId, item.projectType);
                    }
                }).setOnClickListener(R.id.txt_download, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DownloadManager.getInstance().startDownload(getActivity(), 0L, item.fragmentId, item.projectType);
                    }
                }).setOnClickListener(R.id.layout_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOperated = true;
                        if (DetailHelper.isSameFragment(mProjectResourceIdModel.fragmentId, item.fragmentId, mProjectResourceIdModel.projectType, item.projectType)) {
                            if (mIsDialog) {
                                mPresenter.onRequestAudioUrl(item.fragmentId, item.projectType);
                            } else {
                                startActivity(new ContentDetailMultiIntent.Builder(getActivity())
                                        .putProjectType(item.projectType)
                                        .putFragmentId(item.fragmentId)
                                        .createIntent());
                                getActivity().finish();
                                UBT.playListContent(item.fragmentId);
                            }
                        } else {
                            // Resetting to 0 makes fillPlayerActionIntent choose START for the new
                            // item; with a leftover 3 it would send PAUSE.
                            mPlayerState = 0;
                            mPresenter.onRequestAudioUrl(item.fragmentId, item.projectType);
                        }
                    }
                }).setOnLongClickListener(R.id.layout_content, new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // For list type 1002, long press returns false, so the press is not
                        // consumed and nothing is deleted.
                        if (1002 == AudioListManager.getInstance().getAudioListType()) {
                            return false;
                        }
                        mOperated = true;
                        // In dialog mode the target and adapter position are stored and the host
                        // handles the prompt; deleteAudio later uses these fields.
                        if (mIsDialog) {
                            if (null != mAudioListListener) {
                                mDeleteFragmentId = item.fragmentId;
                                mDeleteBookId = item.bookId;
                                mDeletePosition = helper.getPosition();
                                mDeleteProjectType = item.projectType;
                                mAudioListListener.onLongClick();
                            }
                        } else {
                            DialogUtils.showSingleChoiceListDialog(getActivityContext(), null, new String[]{"删除", "取消"}, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Choice 0 is the first entry of the two-item list; any other
                                    // choice does nothing.
                                    if (which == 0) {//删除
                                        long fragmentId = item.fragmentId;
                                        long bookId = item.bookId;
                                        // Deleting the current item first stops playback and
                                        // removes it from the last-played records for this list
                                        // type.
                                        if (DetailHelper.isSameFragment(mProjectResourceIdModel.fragmentId, fragmentId, mProjectResourceIdModel.projectType, item.projectType)) {
                                            stopAudio();
                                            ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder().setFragmentId(fragmentId).create();
                                            // 并根据删除音频更新上次听过的音频
                                            UserLastPlayedAudioManager.getInstance().deleteDataInPlayListByResourceId(projectResourceIdModel, 0, AudioListManager.getInstance().getAudioListType());
                                        }

                                        CustomEventSender.savePlaylistDeleteEvent(StringUtil.makeSafe(bookId), StringUtil.makeSafe(fragmentId));
                                        UBT.playListDelete(fragmentId);
                                        // The manager entry is removed by adapter position, then
                                        // the list is reloaded through the presenter and the host
                                        // refreshes its display.
                                        AudioListManager.getInstance().delete(helper.getPosition());
                                        mPresenter.onRequestAudioList();
                                        mAudioListListener.updateActivityDisplay();
                                    }
                                }
                            });
                        }
                        return true;
                    }
                });
            }
        };
        mRecycler.setAdapter(mAudioAdapter);
    }

    /**
     * Clears and rebuilds the map from the current user's downloads of project types 0 and 3.
     * Records without a fragment id are skipped, and a later record with the same key replaces an
     * earlier one.
     */
    private void initData() {
        mDownloads.clear();
        List<DownloadV3> downloadV3List = new ArrayList<>();
        List<DownloadV3> bookDownloadList = DownloadV3PermissionHelper.getInstance().getAllDownloadsByProject(UserBeanHandler.getUserId(), 0);
        List<DownloadV3> toutiaoDownloadList = DownloadV3PermissionHelper.getInstance().getAllDownloadsByProject(UserBeanHandler.getUserId(), 3);
        downloadV3List.addAll(bookDownloadList);
        downloadV3List.addAll(toutiaoDownloadList);
        for (DownloadV3 downloadV3 : downloadV3List) {
            if (downloadV3.getFragmentId() != null) {
                mDownloads.put(getDownloadMapKey(downloadV3.getFragmentId(), downloadV3.getProjectType()), downloadV3);
            }
        }
    }

    private void initPresenter() {
        // The cast requires the host to be a SkeletonBaseActivity; any other host throws
        // ClassCastException here.
        mPresenter = new AudioListManagerPresenter(this, (SkeletonBaseActivity) getActivity());
    }

    private void onPlay() {
        // The flag passed to checkNetwork is false only when the stored player state is 3 and its
        // resource matches mDetails; otherwise it is true. Nothing is sent unless checkNetwork
        // returns true.
        if (checkNetwork(MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3 ? !DetailHelper.isSameFragment(mDetails.fragmentId, MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getFragmentId(), mDetails.projectType, MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getProjectType()) : true)) {
            // Before the service is bound, the action intent is used to bind it on the application
            // context; once bound, the same extras go out as a request broadcast.
            if (!mServiceBound) {
                Context applicationContext = getActivity().getApplicationContext();
                AudioServiceMultiIntent.Builder builder = new AudioServiceMultiIntent.Builder(applicationContext, AudioService.class);
                fillPlayerActionIntent(builder);
                applicationContext.bindService(builder.createIntent(), serviceConnection, Context.BIND_AUTO_CREATE);
            } else {
                AudioServiceMultiIntent.Builder builder = new AudioServiceMultiIntent.Builder("android.intent.action.audio.request");
                fillPlayerActionIntent(builder);
                getActivityContext().sendBroadcast(builder.createIntent());
            }
        }
    }

    private void openVip() {
        // A positive answer opens the payment page for result with REQUEST_CODE_OPEN_VIP; both
        // buttons dismiss the dialog.
        DialogUtils.showConfirmDialog(getActivity(), "成为VIP, 可下载全部200+音频", "开通VIP", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivityForResult(WebViewHelper.createIntentForPayment(getActivity(), AudioListFragment.class.getName(), AudioListFragment.class.getName()), REQUEST_CODE_OPEN_VIP);
                dialog.dismiss();
            }
        }, "以后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The speed receiver is registered before the speed request goes out, so the reply sets
     * mPlayerHasSpeed without waiting for a later change.
     */
    private void registerReceiver() {
        DownloadReceiverManager.registerObserver(this);
        mAudioPlayerStateChange = new AudioPlayerStateChange();
        getActivity().registerReceiver(mAudioPlayerStateChange, new IntentFilter("android.intent.action.audio.statuschange"));
        mPlayerSpeedReceiver = new PlayerSpeedReceiver();
        getActivity().registerReceiver(mPlayerSpeedReceiver, new IntentFilter("ACTION_RESPONSE_PLAYER_SPEED"));
        getActivity().sendBroadcast(new Intent("ACTION_REQUEST_PLAYER_SPEED"));
    }

    /**
     * Saves the item as Gson JSON under a data id derived from its fragment id, with its project
     * type and the current time in milliseconds as a string.
     */
    private void setCache(AudioResponseModel pbenRespModel) {
        Json json = new Json();
        json.setData_type(JsonDaoHelper.getInstance().getAudioDataId(pbenRespModel.fragmentId, null));
        json.setProjectType(pbenRespModel.projectType);
        json.setData(new Gson().toJson(pbenRespModel));
        json.setCreateTime(String.valueOf(System.currentTimeMillis()));
        JsonDaoHelper.getInstance().addData(json);
    }

    /**
     * Asks the service to broadcast its state, which arrives through AudioPlayerStateChange; it
     * returns early once the fragment has no activity.
     */
    private void syncWithService() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.audio.request");
        intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.REQUEST_STATE);
        activity.sendBroadcast(intent);
    }

    /**
     * After confirmation, stops playback when the current resource's fragment id equals mDetails'.
     * It then empties the manager, the local list and the adapter, refreshes the host and removes
     * last-played data for list type 1001.
     */
    public void clearAudioList() {
        DialogUtils.showConfirmDialog(getActivity(), null, "即将清空全部播放列表内容\n该操作不可恢复哦！", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (mDetails != null && mProjectResourceIdModel.fragmentId == mDetails.fragmentId) {
                    stopAudio();
                }
                AudioListManager.getInstance().deleteAll();
                mAudios.clear();
                mAudioAdapter.clear();
                mAudioListListener.updateActivityDisplay();
                UserLastPlayedAudioManager.getInstance().deleteAllDataByPlayList(null, 1001, 0);
                UBT.playListClear();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Uses the target stored by a dialog-mode long press and stops playback only when both project
     * type and fragment id match the current resource. It then logs the delete, removes the entry
     * by stored position, reloads the list and refreshes the host.
     */
    public void deleteAudio() {
        if (mProjectResourceIdModel.projectType == mDeleteProjectType && mProjectResourceIdModel.fragmentId == mDeleteFragmentId) {
            stopAudio();
            UserLastPlayedAudioManager.getInstance().deleteDataInPlayListByResourceId(mProjectResourceIdModel, 0, AudioListManager.getInstance().getAudioListType());
        }
        CustomEventSender.savePlaylistDeleteEvent(StringUtil.makeSafe(mDeleteBookId), StringUtil.makeSafe(mDeleteFragmentId));
        UBT.playListDelete(mDeleteFragmentId);
        AudioListManager.getInstance().delete(mDeletePosition);
        mPresenter.onRequestAudioList();
        mAudioListListener.updateActivityDisplay();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement AudioListListener, or this cast throws; the click
        // handlers and result callbacks call it without a null check.
        mAudioListListener = (AudioListListener) context;
    }

    /**
     * Each resume reloads the list and the download map. It then asks a bound service for its
     * state, or binds it, in which case onServiceConnected sends the same state request.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onRequestAudioList();
        initData();
        if (mServiceBound) {
            syncWithService();
        } else {
            Context applicationContext = getActivity().getApplicationContext();
            applicationContext.bindService(new Intent(applicationContext, AudioService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Replaces the list and adapter contents, then takes the first entry matching the current
     * resource as mDetails; when none matches, mDetails keeps its previous value.
     */
    @Override
    public void onResultAudioList(List<AudioResponseModel> pbenRespModels) {
        mAudios = pbenRespModels;
        mAudioAdapter.replaceAll(mAudios);
        for (AudioResponseModel pbenRespModel : mAudios) {
            if (DetailHelper.isSameFragment(mProjectResourceIdModel.fragmentId, pbenRespModel.fragmentId, mProjectResourceIdModel.projectType, pbenRespModel.projectType)) {
                mDetails = pbenRespModel;
                break;
            }
        }
        mAudioListListener.updateActivityDisplay();
    }

    @Override
    public void onResultAudio(AudioResponseModel pbenRespModel) {
        mDetails = pbenRespModel;
        onPlay();
        // Only when opened from the float view are the sensor events sent. The current item in
        // state 3 logs a play end; anything else logs a play start, first calling PointHelper when
        // the stored receiver state is 3.
        if ("FROM_FLOAT_VIEW".equals(mFrom)) {
            String isFanFan = (mDetails.projectType == ProjectResourceHelper.ProjectTypeValue.FEIFAN) ? "非凡" : "书籍";
            if (mDetails.fragmentId == mProjectResourceIdModel.fragmentId && mPlayerState == 3) {
                SensorDataWrapper.controlPlayEnd(isFanFan, "音频", mDetails.title, StringUtil.makeSafe(mDetails.bookId), mDetails.categoryName, null, null, "列表:悬浮控件");
            } else {
                if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
                    PointHelper.perFormBeforeMediaEnd();
                }
                SensorDataWrapper.controlPlayStart(isFanFan, "音频", mDetails.title, StringUtil.makeSafe(mDetails.bookId), mDetails.categoryName, null, null, "列表:悬浮控件", null);
            }
        }

        ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder()
                .setProjectType(mDetails.projectType).setBookId(mDetails.bookId).setFragmentId(mDetails.fragmentId).setSpeakerId(mDetails.speakerId).create();
        // Posts the chosen item on the default EventBus so content screens can switch to it.
        EventBus.getDefault().post(new UpdateContentActivityEvent(projectResourceIdModel, "TARGET_UPDATE_CONTENT", 0));
    }

    @Override
    public void onResultDownloadAudioStart(final AudioResponseModel pbenRespModel) {
        LogUtil.i("", pbenRespModel.toString());
        boolean canDownload = false;
        // VIP status makes only BOOK_365 items free; other types still need the book permission
        // check.
        boolean vipFreeBook = UserService.getInstance().isVip() && pbenRespModel.projectType == ProjectResourceHelper.ProjectTypeValue.BOOK_365;
        boolean permissionFreeBook = vipFreeBook || UserBookPermissionService.getInstance().isFreeBook(pbenRespModel.projectType, pbenRespModel.bookId);
        // BOOK_365 downloads when bought or free and otherwise opens the VIP prompt; FEIFAN needs
        // both book permission and a free item; any other type is refused. Example: a non-free
        // FEIFAN item sets false and returns without any message.
        switch (pbenRespModel.projectType) {
            case ProjectResourceHelper.ProjectTypeValue.BOOK_365:
                if (pbenRespModel.hasBought) {
                    canDownload = true;
                } else if (permissionFreeBook) {
                    canDownload = true;
                } else {
                    openVip();
                }
                break;
            case ProjectResourceHelper.ProjectTypeValue.FEIFAN:
                canDownload = permissionFreeBook && pbenRespModel.free;
                break;
            default:
                break;
        }
        if (!canDownload) {
            return;
        }
        // An existing completed download only shows a toast.
        if (DownloadManager.getInstance().isDownloadCompleted(UserBeanHandler.getUserId(), pbenRespModel.projectType, pbenRespModel.fragmentId, "")) {
            ShowToast.Short(getActivity(), R.string.have_downloaded);
        } else if (NetWorkUtils.getNetworkType(getActivityContext()) == 2
                && !AppConfigManager.getInstance().getBoolean("ALLOW_4G_DOWNLOAD_AUDIO", false)) {
            DialogUtils.showConfirmDialog(getActivityContext(), "是否允许使用移动流量下载？", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppConfigManager.getInstance().setConfig("ALLOW_4G_DOWNLOAD_AUDIO", true);
                    createDownload(pbenRespModel);
                    dialog.dismiss();
                }
            }, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            createDownload(pbenRespModel);
        }
    }

    /**
     * Queues the download for the item's type, caches its JSON and logs the event. After 1000 ms
     * it rebuilds mDownloads so rows bound afterwards find the new record.
     */
    private void createDownload(AudioResponseModel pbenRespModel) {
        ShowToast.Short(getActivityContext(), R.string.have_added_downloadlist);
        if (pbenRespModel.projectType == ProjectResourceHelper.ProjectTypeValue.BOOK_365) {
            // The media URL prefers a local file and otherwise the first remote URL, so it can be
            // null when neither exists; the value before the type depends on hasBought, 4 when
            // bought and 1 otherwise.
            DownloadManager.getInstance().createDownload(getActivityContext(), UserBeanHandler.getUserId(), 0, 0, pbenRespModel.fragmentId, pbenRespModel.bookId, pbenRespModel.duration, 0, 0, -1, "书籍解读", pbenRespModel.title, pbenRespModel.summary,
                    pbenRespModel.bookCoverUrl, pbenRespModel.titleImageUrl, getMediaUrl(pbenRespModel), pbenRespModel.memberOnly, pbenRespModel.hasBought ? 4 : 1, pbenRespModel.projectType);
        } else {
            DownloadManager.getInstance().createFeifanDownload(getActivityContext(), UserBeanHandler.getUserId(), pbenRespModel.speakerId, pbenRespModel.bookId, pbenRespModel.fragmentId, pbenRespModel.duration
                    , pbenRespModel.speakerName, pbenRespModel.speakerIcon, pbenRespModel.speakerSummary, pbenRespModel.title, pbenRespModel.summary, pbenRespModel.bookCoverUrl, getMediaUrl(pbenRespModel), !pbenRespModel.free, pbenRespModel.projectType);
        }
        setCache(pbenRespModel);
        CustomEventSender.saveDownloadEvent("1", StringUtil.makeSafe(pbenRespModel.bookId), StringUtil.makeSafe(pbenRespModel.fragmentId), StringUtil.makeSafe(0L), StringUtil.makeSafe(0L), "", "2");
        UBT.playListDownload(pbenRespModel.fragmentId);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }, 1000);
    }

    /**
     * Writes the new sizes onto the map entry for this resource. The match test does not depend on
     * i, so when an entry is found, notifyItemChanged runs for every row index and those rows
     * recompute their percentage.
     */
    @Override
    public void downloadProgressUpdated(ProjectResourceIdModel projectResourceIdModel, long fullSize, long downloadSize) {
        if (null == mDownloads) {
            return;
        }
        DownloadV3 download = mDownloads.get(getDownloadMapKey(projectResourceIdModel.fragmentId, projectResourceIdModel.projectType));
        for (int i = 0; i < mAudios.size(); i++) {
            if (download != null && download.getFragmentId() != null && download.getFragmentId() == projectResourceIdModel.fragmentId) {
                download.setDownloadedSize(downloadSize);
                download.setFileSize(fullSize);
                if (null != mAudioAdapter) {
                    mAudioAdapter.notifyItemChanged(i, downloadSize);
                }
            }
        }
    }

    /**
     * Rebuilds the map from storage first, then writes the status and message onto the fresh
     * entry. Status -1 records the fragment so that convert shows the failure text; as with
     * progress, every row index is notified when the entry exists.
     */
    @Override
    public void downloadStatusChanged(ProjectResourceIdModel projectResourceIdModel, int status, String msg) {
        if (null == mDownloads) {
            return;
        }
        initData();
        DownloadV3 download = mDownloads.get(getDownloadMapKey(projectResourceIdModel.fragmentId, projectResourceIdModel.projectType));
        for (int i = 0; i < mAudios.size(); i++) {
            if (download != null && download.getFragmentId() != null && download.getFragmentId() == projectResourceIdModel.fragmentId) {
                download.setStatus(status);
                download.setMessage(msg);
                if (null != mAudioAdapter) {
                    if (status == -1) {
                        mDownErrorFragmentId = projectResourceIdModel.fragmentId;
                    }
                    mAudioAdapter.notifyItemChanged(i, status);
                }
            }
        }
    }

    /**
     * An empty list only shows a toast; otherwise the manager sorts, the list reloads through the
     * presenter, and the view scrolls to the current resource's new position.
     */
    public void sortAudioList() {
        if (null == mAudios || mAudios.size() == 0) {
            ShowToast.Short(getActivity(), "播放列表是空的,不能排序哦～");
        } else {
            UBT.contentSortClick();
            AudioListManager.getInstance().sortAudioList();
            updateList();
            mRecycler.smoothScrollToPosition(AudioListManager.getInstance().getPositionByFragmentId(mProjectResourceIdModel.fragmentId, mProjectResourceIdModel.projectType));
        }
    }

    /**
     * Releases the receivers and the download observer registered in registerReceiver, then clears
     * the injected recycler field.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(mAudioPlayerStateChange);
        getActivity().unregisterReceiver(mPlayerSpeedReceiver);
        DownloadReceiverManager.unregisterObserver(this);
        ButterKnife.reset(this);
    }

    /**
     * Only the KNOWLEDGE project type pauses or resumes here, and resume plays only when the state
     * is not already 3.
     */
    @Override
    public void pauseMediaPlayer(int projectType) {
        if (projectType == ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE) {
            pauseAudio();
        }
    }

    @Override
    public void resumeMediaPlayer(int projectType) {
        if (projectType == ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE && mPlayerState != 3) {
            onPlay();
        }
    }

    public void updateList() {
        mPresenter.onRequestAudioList();
    }

    public List<AudioResponseModel> getAudioList() {
        return mAudios;
    }

    public long getFragmentId() {
        return mProjectResourceIdModel.fragmentId;
    }

    /**
     * Uses mDetails' size when it is nonzero, otherwise the size stored on
     * MediaPlayerStateReceiver.
     */
    @Override
    public long getMediaFileSize() {
        if (null != mDetails) {
            return mDetails.mediaFilesize == 0 ? MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaFilesize() : mDetails.mediaFilesize;
        }
        return MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaFilesize();
    }

    public boolean getOperated() {
        return mOperated;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onUnregisterReceiver();
    }

    /**
     * Returns "3" when there is no item or its book id is 0, and "1" otherwise.
     */
    public String getPlayTypeByModelData() {
        String playType;
        if (mDetails == null || mDetails.bookId == 0) {
            playType = "3";
        } else {
            playType = "1";
        }
        return playType;
    }

    public boolean getPlayerHasSpeed() {
        return mPlayerHasSpeed;
    }

    /**
     * True when a local file path exists for mDetails, whatever the listen permission.
     */
    @Override
    public boolean hasDownload() {
        return mDetails != null && DownloadManager.getInstance().getLocalFilePath(UserBeanHandler.getUserId(), null, mDetails.projectType, mDetails.fragmentId) != null;
    }

    /**
     * A local file comes first, then the first remote URL; the result can be null, and a null
     * model gives an empty string.
     */
    private String getMediaUrl(AudioResponseModel mAudioResponseModel) {
        if (mAudioResponseModel != null) {
            String localFilePath = DownloadManager.getInstance().getLocalFilePath(UserBeanHandler.getUserId(), null, mAudioResponseModel.projectType, mAudioResponseModel.fragmentId);
            if (localFilePath == null && mAudioResponseModel.mediaUrls != null && !mAudioResponseModel.mediaUrls.isEmpty()) {
                localFilePath = mAudioResponseModel.mediaUrls.get(0);
            }
            return localFilePath;
        } else
            return "";
    }

    /**
     * A local file is used only with listen permission and a non-empty path, otherwise the first
     * remote URL. Example: a downloaded item without permission plays from the remote URL; with no
     * URLs, the local path value, possibly null, is returned.
     */
    private String getMediaUrl() {
        if (mDetails == null) {
            return "";
        }
        String localFilePath = DownloadManager.getInstance().getLocalFilePath(UserBeanHandler.getUserId(), null, mDetails.projectType, mDetails.fragmentId);
        if (UserBookPermissionService.getInstance().hasListenPermission(mDetails.projectType, mDetails.memberOnly, mDetails.free) && StringUtil.isNotEmpty(localFilePath)) {
            return localFilePath;
        }
        if (mDetails.mediaUrls != null && !mDetails.mediaUrls.isEmpty()) {
            localFilePath = mDetails.mediaUrls.get(0);
        }
        return localFilePath;
    }

    /**
     * Callbacks the host activity implements: onLongClick starts the dialog-mode delete, and
     * updateActivityDisplay runs after list changes.
     */
    public interface AudioListListener {
        void onLongClick();

        void updateActivityDisplay();

        void updateSourceAudio(AudioResponseModel audioResponseModel);
    }

    /**
     * Ignores broadcasts unless the play list type is 0. It stores the resource and the state,
     * which defaults to 0, and on state 3 with a known size it copies the size and resource onto
     * MediaPlayerStateReceiver. It then reloads the list so rows redraw, scrolling to the current
     * item on the first accepted broadcast only.
     */
    class AudioPlayerStateChange extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (PlayListManager.getInstance().getCurrentPlayListType() != 0) {
                return;
            }

            ProjectResourceIdModel projectResourceIdModel = (ProjectResourceIdModel) intent.getSerializableExtra("projectResourceIdModel");
            mProjectResourceIdModel = projectResourceIdModel;
            mPlayerState = intent.getIntExtra("state", 0);
            Log.e(TAG, String.valueOf(mPlayerState));
            if (mPlayerState == 3 && getMediaFileSize() != 0) {
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaFilesize(getMediaFileSize());
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setFragmentId(null, mProjectResourceIdModel.fragmentId, mProjectResourceIdModel.projectType);
            }
            mPresenter.onRequestAudioList();
            if (mFirstEntry) {
                mRecycler.smoothScrollToPosition(AudioListManager.getInstance().getPositionByFragmentId(mProjectResourceIdModel.fragmentId, mProjectResourceIdModel.projectType));
                mFirstEntry = false;
            }
        }
    }

    /**
     * On connect it marks the service bound and requests its state; on disconnect onPlay and
     * onResume go back to binding.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mServiceBound = true;
            syncWithService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mServiceBound = false;
        }
    };

    /**
     * A missing extra reads as 1.0, and the flag is set only when the speed differs exactly from
     * 1.0.
     */
    private class PlayerSpeedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            float speed = intent.getFloatExtra("PLAYER_SPEED", 1.0f);
            mPlayerHasSpeed = speed != 1.0f;
        }
    }
}
