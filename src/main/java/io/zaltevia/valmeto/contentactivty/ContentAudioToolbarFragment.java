/*
 * Drives an audio toolbar. Its buttons open the speed and timer dialogs, add the current item to
 * the play list or ask the host to open that list, and request a download through the
 * ToolbarCallback the host must implement. setContentDetail supplies the item and refreshes the
 * list icon and the download label. Download progress arrives through DownloadReceiverManager,
 * timer changes through EventBus, and the current speed as a broadcast reply to a request sent
 * from onCreateView; all three subscriptions end in onDestroyView.
 */
package io.zaltevia.valmeto.contentactivty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.zaltevia.baselibrary.utils.StringUtils;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.common.utils.time.TimeFormatUtils;
import io.zaltevia.valmeto.AudioEventTracker;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.ContentDetailModel;
import io.zaltevia.valmeto.app.AppContextHolder;
import io.zaltevia.valmeto.base.SkeletonBaseFragment;
import io.zaltevia.valmeto.base.SkeletonUMBaseActivity;
import io.zaltevia.dao.DownloadDao;
import io.zaltevia.valmeto.event.TimerPowerOffEvent;
import io.zaltevia.valmeto.fragment.AudioPlayerSpeedFragment;
import io.zaltevia.valmeto.fragment.TimerSwitchFragment;
import io.zaltevia.valmeto.service.AudioListManager;
import io.zaltevia.valmeto.service.DownloadReceiverManager;
import io.zaltevia.valmeto.service.PowerOffOptions;
import io.zaltevia.valmeto.service.UserService;
import io.zaltevia.valmeto.utils.ToastUtils;

public class ContentAudioToolbarFragment extends SkeletonBaseFragment implements DownloadReceiverManager.DownloadProgressListener {

    @InjectView(R.id.text_power_off)
    TextView mTextPowerOff;
    @InjectView(R.id.text_player_rate)
    TextView mTextPlayerRate;
    @InjectView(R.id.iv_audio_list)
    ImageView mIvAudioList;
    @InjectView(R.id.tv_download)
    TextView mTvDownload;
    @InjectView(R.id.iv_download)
    ImageView mIvDownload;

    /**
     * Null until the first setContentDetail; updateDownloadButton, updateAudioListIcon and
     * isDownloaded read it without a check, so call them only after it is set.
     */
    private ContentDetailModel contentDetail;
    private ToolbarCallback callback;
    /**
     * True only while the list icon shows the add state; it decides whether the list button adds
     * the item or opens the list.
     */
    private boolean inAudioList = false;

    private BroadcastReceiver playerSpeedReceiver;

    @OnClick(R.id.layout_player_speed)
    public void onClickPlayerSpeed() {
        AudioPlayerSpeedFragment.show(getActivity());
    }

    @OnClick(R.id.ll_audio_list)
    public void onClickAudioList() {
        // Content with a bookId above 0 needs a logged-in user; otherwise the host, which must be
        // a SkeletonUMBaseActivity, shows login and nothing else happens.
        if (contentDetail != null && contentDetail.bookId > 0
                && !UserService.getInstance().isLoggedIn()) {
            ((SkeletonUMBaseActivity) getHostActivity()).showLogin();
        } else {
            if (inAudioList) {
                addToPlayList();
            } else {
                if (callback != null) {
                    callback.openAudioList();
                }
            }
        }
    }

    /**
     * An empty finalMediaUrl only shows a toast and leaves the icon and the flag unchanged.
     */
    private void addToPlayList() {
        if (TextUtils.isEmpty(contentDetail.finalMediaUrl)) {
            ToastUtils.show(getHostActivity(), "音频url为空！");
        } else {
            AudioListManager.getInstance().addData(contentDetail.fragmentId, contentDetail.bookId, contentDetail.title, contentDetail.summary, (int) contentDetail.duration, contentDetail.free, 0, null);
            // Resetting the flag and icon makes a second tap open the list instead of adding the
            // item again.
            inAudioList = false;
            mIvAudioList.setImageResource(R.mipmap.icon_audio_list);

            ToastUtils.show(getHostActivity(), "已加入播放列表");

            if (callback != null) {
                callback.onAddedToPlayList();
            }
        }
    }

    @OnClick(R.id.layout_time_power_off)
    public void onClickTimePowerOff() {
        AudioEventTracker.trackTimerClick();
        TimerSwitchFragment.show(getActivity());
    }

    @OnClick(R.id.layout_download)
    public void onClickDownload() {
        if (callback != null) {
            callback.requestDownload(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_content_audio_toolbar, container, false);
        ButterKnife.inject(this, view);
        // Unregistered in onDestroyView, together with the speed receiver registered below.
        EventBus.getDefault().register(this);
        GrowingIO.getInstance().ignoreFragment(getActivity(), this);

        registerPlayerSpeedReceiver();

        return view;
    }

    public void setContentDetail(ContentDetailModel contentInfo) {
        // Only a different item, as judged by isSameContent over resourceId and fragmentId,
        // replaces the stored one and refreshes the buttons; passing the same item again keeps the
        // current label, such as a progress percentage.
        if (this.contentDetail == null || !ContentIdentityUtils
                .isSameContent(this.contentDetail.resourceId, contentInfo.resourceId,
                        this.contentDetail.fragmentId, contentInfo.fragmentId)) {
            this.contentDetail = contentInfo;
            updateDownloadButton();
        }
    }

    private void updateDownloadButton() {

        updateAudioListIcon();

        // A downloaded item shows the downloaded state only for a logged-in user who is VIP, or
        // when the item is not memberOnly; otherwise the label and icon keep what they showed
        // before.
        if (isDownloaded()) {
            if (UserService.getInstance().isLoggedIn()) {
                if (UserService.getInstance().getUserBean().getIs_vip() || !contentDetail.memberOnly) {
                    mTvDownload.setText("已下载");
                    mIvDownload.setImageResource(R.mipmap.icon_has_download);
                }
            }

        } else {
            mTvDownload.setText("下载");
            mIvDownload.setImageResource(R.mipmap.icon_download);
        }
    }

    public void updateAudioListIcon() {
        // 更新音频列表的icon状态
        if (contentDetail.bookId > 0) {
            // The add icon appears only when the list type is 1001 and the fragment is not already
            // in the list; content with no positive bookId leaves the flag and icon as they were.
            if ((AudioListManager.getInstance().getAudioListType() == 1001)
                    && !AudioListManager.getInstance().existed(contentDetail.fragmentId, 0)) {
                inAudioList = true;
                mIvAudioList.setImageResource(R.mipmap.icon_add_audio_list);
            } else {
                inAudioList = false;
                mIvAudioList.setImageResource(R.mipmap.icon_audio_list);
            }
        }
    }

    public boolean isDownloaded() {
        DownloadV3 downloadItem = DownloadDao.getInstance().findDownload(AppContextHolder.getContext(),
                contentDetail.albumId, contentDetail.fragmentId, contentDetail.resourceId);
        // Counts as downloaded only when a record exists for the album, fragment and resource ids
        // and its status equals 3, the same state onDownloadStateChanged reacts to.
        return downloadItem != null && downloadItem.getStatus() == 3;
    }

    private void registerPlayerSpeedReceiver() {

        // Download progress is subscribed here too, so the listener and the speed receiver share
        // one lifetime that ends in onDestroyView.
        DownloadReceiverManager.addListener(this);
        playerSpeedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                VdsAgent.onBroadcastReceiver(this, context, intent);

                // A missing extra reads as 1.0f, which restores the plain label; any other rate
                // shows as the float followed by x, so 1.5f becomes 1.5x.
                float rate = intent.getFloatExtra("PLAYER_SPEED", 1.0f);
                if (rate == 1.0f) {
                    mTextPlayerRate.setText("倍速");
                } else {
                    mTextPlayerRate.setText(rate + "x");
                }
            }
        };
        getContext().registerReceiver(playerSpeedReceiver, new IntentFilter("ACTION_RESPONSE_PLAYER_SPEED"));
        getContext().sendBroadcast(new Intent("ACTION_REQUEST_PLAYER_SPEED"));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement ToolbarCallback, or this cast throws ClassCastException
        // during attach.
        this.callback = (ToolbarCallback) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DownloadReceiverManager.removeListener(this);
        // Each unsubscription pairs with a registration made in onCreateView, and
        // ButterKnife.reset runs last to null the view fields.
        getHostActivity().unregisterReceiver(playerSpeedReceiver);
        EventBus.getDefault().unregister(this);
        ButterKnife.reset(this);
    }

    @Subscribe
    public void onTimePowerOffManage(TimerPowerOffEvent timerPowerOffEvent) {
        int powerOffType = timerPowerOffEvent.getPowerOffType();
        long duration = timerPowerOffEvent.getDuration();
        // Values 0 and -1 set fixed labels, 1 and -2 show the event's duration, and any other
        // value leaves the text unchanged.
        PowerOffOptions.PowerOffOption option = PowerOffOptions.getOptions().get(powerOffType);
        if (option.getValue() == 0) {
            // 关闭定时状态
            mTextPowerOff.setText("定时");
        } else if (-1 == option.getValue()) {
            mTextPowerOff.setText("播完当前");
        } else if ((1 == option.getValue()) || (-2 == option.getValue())) {
            // Integer division by 1000 before formatting, so 90500 becomes 90.
            mTextPowerOff.setText(TimeFormatUtils.formatSeconds(duration / 1000));
        }
    }

    @Override
    public void onDownloadProgress(long fragmentId, String resourceId, long totalSize, long currentSize) {
        if (contentDetail != null) {
            // Matches by a positive fragmentId first, then falls back to a non-empty resourceId
            // equal to the current item's.
            if (fragmentId > 0 && fragmentId == contentDetail.fragmentId) {
                // Rounded and capped at 100, with 0 when the total is 0: 512 of 2048 gives 25%,
                // while 2100 of 2048 gives 102.5, which rounds to 103 and is capped to 100.
                int p = (totalSize == 0) ? 0 : Math.min(100, (int) Math.round((currentSize * 100.0 / totalSize)));
                this.mTvDownload.setText(p + "%");
            } else if (StringUtils.isNotEmpty(resourceId) && resourceId.equals(contentDetail.resourceId)) {
                int p = (totalSize == 0) ? 0 : Math.min(100, (int) Math.round((currentSize * 100.0 / totalSize)));
                this.mTvDownload.setText(p + "%");
            }
        }
    }

    @Override
    public void onDownloadStateChanged(long fragmentId, String resourceId, int state) {
        if (contentDetail != null) {
            // Uses the same two-step match as the progress callback; only state 3 changes the UI,
            // and other states leave the last percentage shown.
            if (contentDetail.fragmentId > 0 && contentDetail.fragmentId == fragmentId) {
                if (state == 3) {
                    this.mTvDownload.setText("已下载");
                    mIvDownload.setImageResource(R.mipmap.icon_has_download);
                }
            } else if (StringUtils.isNotEmpty(contentDetail.resourceId) &&
                    contentDetail.resourceId.equals(resourceId)) {

                if (state == 3) {
                    this.mTvDownload.setText("已下载");
                    mIvDownload.setImageResource(R.mipmap.icon_has_download);
                }
            }
        }
    }

    /**
     * Implemented by the host activity and stored in onAttach; the download button passes true to
     * requestDownload.
     */
    public interface ToolbarCallback {
        void requestDownload(boolean showErrorDialog);

        void openAudioList();

        void onAddedToPlayList();
    }

    public static ContentAudioToolbarFragment newInstance() {
        return new ContentAudioToolbarFragment();
    }
}
