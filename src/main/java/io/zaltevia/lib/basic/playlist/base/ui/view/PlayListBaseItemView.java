/*
 * Base list-row view for a playlist: it draws one item's name, duration or summary, selection box,
 * play indicator and download state, and turns row, checkbox, download and long-press taps into
 * actions. Play and download taps record a pending target in mTargetCode and call onRequestItem
 * with the item's resource id. The detail handlers onResponseDetail, onErrorDetail and
 * onEmptyDetail read that target, act on it and reset it to 0. Subclasses supply the presenter in
 * initPresenter. bindParent must run before getItemView because nearly every path reads
 * mParentFragment, and row-level results go out through OnItemViewListener.
 */
package io.zaltevia.lib.basic.playlist.base.ui.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.bean.common.DetailBaseModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StorageUtils;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.lib.basic.AudioServiceMultiIntent;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.dao.DownloadV3PermissionHelper;
import io.zaltevia.lib.basic.databinding.ItemBasePlayListBinding;
import io.zaltevia.lib.basic.detail.base.detail.mvp.IDetailBaseView;
import io.zaltevia.lib.basic.event.UpdateContentActivityEvent;
import io.zaltevia.lib.basic.manager.MediaPlayRecorderManager;
import io.zaltevia.lib.basic.media.downloader.DownloadManager;
import io.zaltevia.lib.basic.permission.PermissionsActivity;
import io.zaltevia.lib.basic.playlist.base.PlayListsManager;
import io.zaltevia.lib.basic.playlist.base.interfaces.IPlayListItemFunc;
import io.zaltevia.lib.basic.playlist.base.model.PlayListBaseItemModel;
import io.zaltevia.lib.basic.playlist.base.ui.fragment.PlayListBaseFragment;
import io.zaltevia.lib.basic.playlist.fdteach.DetailBasePresenter;
import io.zaltevia.lib.basic.service.AudioService;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;

import org.greenrobot.eventbus.EventBus;

/**
 * P is the presenter attached in bindParent, M the row model drawn by getItemView, and DM the
 * detail model delivered to onResponseDetail and passed to the play and download paths.
 */
public abstract class PlayListBaseItemView<P extends DetailBasePresenter, M extends PlayListBaseItemModel, DM extends DetailBaseModel> extends FrameLayout
        implements IPlayListItemFunc<M, DM>, IDetailBaseView<DM>
{
    /**
     * 处理点击播放
     */
    public static final int TARGET_CODE_CLICK_PLAY = 1000;
    /**
     * 处理点击下载
     */
    public static final int TARGET_CODE_CLICK_DOWN = 1001;
    /**
     * Set by the subclass inside initPresenter; if it stays null, bindParent and onDestroyView
     * skip attach and detach.
     */
    public P mPresenter;
    /**
     * Host fragment, null until bindParent; drawing, click and detail callbacks all read it, so
     * they must not run before binding.
     */
    public PlayListBaseFragment mParentFragment;
    private Context mContext;
    private ItemBasePlayListBinding mBinding;
    /**
     * Last model drawn by getItemView; onEmptyDetail uses its resource id to find the item to play
     * next.
     */
    private M mItem;
    private OnItemViewListener mListener;
    /**
     * Pending action for the next detail callback: TARGET_CODE_CLICK_PLAY, TARGET_CODE_CLICK_DOWN,
     * or 0 when idle. Each of the three detail handlers sets it back to 0, so one request leads to
     * at most one action.
     */
    private int mTargetCode;

    public PlayListBaseItemView(@NonNull Context context) {
        this(context, null);
    }

    public PlayListBaseItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayListBaseItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflates the row layout and attaches it as this FrameLayout's child; all later view
        // access goes through mBinding.
        mBinding = ItemBasePlayListBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    /**
     * 初始化presenter对象
     */
    public abstract void initPresenter();

    /**
     * Sets the host, asks the subclass for its presenter, then attaches this view to it;
     * onDestroyView is the matching detach.
     */
    public void bindParent(PlayListBaseFragment parent) {
        mParentFragment = parent;
        initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    /**
     * 点击播放之后回调
     */
    public void trackClickPlay(M model) {

    }

    /**
     * In multi-select mode a row tap only toggles the checkbox and reports the new state. On the
     * item the host reports as playing, states 3 and 1 pause and any other state resumes, with no
     * detail request. Any other row marks a play request and asks for that item's detail.
     */
    private void onItemClick(PlayListBaseItemModel model, View v) {
        if (mParentFragment.getMultiSelectOpen()) {
            mBinding.ivSelect.setSelected(!mBinding.ivSelect.isSelected());
            if (mListener != null) {
                mListener.updateSelectMediaList(mBinding.ivSelect.isSelected());
            }
            return;
        }
        if (mParentFragment.isCurrentPlayItem(model.getUniqueId())) {
            if (model.getPlayerState() == 3 || model.getPlayerState() == 1) {
                AudioService.pauseAudio();
            } else {
                AudioService.resumeAudio();
            }
            // The click-tracking hook fires only on this pause/resume path; starting a different
            // item is tracked by trackPlay once its detail has arrived.
            trackClickPlay((M) model);
            return;
        }
        mTargetCode = TARGET_CODE_CLICK_PLAY;
        onRequestItem(model.getPrIdModel());
    }

    /**
     * Same toggle as the multi-select branch of onItemClick, for a direct tap on the checkbox.
     */
    private void onSelectClick(View v) {
        mBinding.ivSelect.setSelected(!mBinding.ivSelect.isSelected());
        if (mListener != null) {
            mListener.updateSelectMediaList(mBinding.ivSelect.isSelected());
        }
    }

    /**
     * Stores the ALLOW_4G_DOWNLOAD_AUDIO flag before downloading, so later calls to handleDown
     * skip the mobile-network prompt.
     */
    private void confirm4GDownload(DM model, DialogInterface dialog, int which) {
        AppConfigManager.getInstance().setConfig("ALLOW_4G_DOWNLOAD_AUDIO", true);
        //允许4G网络下载
        trackDown(model);
        onStartDown(model);
        UBT.netDownloadTipsOKClick();
        dialog.dismiss();
    }

    /**
     * Checks run in a fixed order and stop at the first failure: storage present, write permission
     * (requested through PermissionsActivity with code 2006), the subclass's
     * checkUserDownPermission, and not already completed for this user. A network type of 2
     * without the stored allowance shows a confirm dialog; otherwise tracking and the download
     * start at once.
     */
    private void handleDown(DM model) {
        //判断SD卡是否存在
        if (!StorageUtils.externalMemoryAvailable()) {
            ShowToast.Short(mParentFragment.getActivity(), R.string.download_no_sdcard);
            return;
        }
        //判断文件读写权限
        if (PermissionUtils.lacksPermissions(mParentFragment.getActivity(), PermissionUtils.PERMISSION_WRITE)) {
            PermissionsActivity.startActivityForResult(mParentFragment, 2006, PermissionUtils.PERMISSION_WRITE);
            return;
        }
        //判断用户权限
        if (!checkUserDownPermission(model)) {
            return;
        }
        //是否已下载
        if (DownloadManager.getInstance().isDownloadCompleted(UserService.getUserId(), model.getPrIdModel())) {
            ShowToast.Short(mParentFragment.getActivity(), "已经下载过了哦");
            return;
        }
        //判断网络类型
        if (NetWorkUtils.getNetworkType(mParentFragment.getActivity()) == 2
                && !AppConfigManager.getInstance().getBoolean("ALLOW_4G_DOWNLOAD_AUDIO", false)) {
            DialogUtils.showConfirmDialog(mParentFragment.getActivity(), "当前为2G/3G/4G/5G网络，您是否确定下载？",
                    "确定", (dialog, which) -> {
                        confirm4GDownload(model, dialog, which);
                    }, "取消", (dialog, which) -> {
                        UBT.netDownloadTipsCancelClick();
                        dialog.dismiss();
                    });
        } else {
            trackDown(model);
            onStartDown(model);
        }
    }

    /**
     * 点击下载之后的埋点
     */
    public void trackDown(DM model) {

    }

    /**
     * 处理下载点击
     */
    private void onDownClick(PlayListBaseItemModel model, View v) {
        // Logged-out users get the login prompt, and no detail request is made.
        if (!UserService.getInstance().isLoggedIn()) {
            showLoginDialog();
            return;
        }
        // The target is set before the request so onResponseDetail routes the answer to
        // handleDown.
        mTargetCode = TARGET_CODE_CLICK_DOWN;
        onRequestItem(model.getPrIdModel());
    }

    /**
     * 处理切换到继续下载
     */
    private void onDownProgressClick(PlayListBaseItemModel model, View v) {
        // Tap target for the progress or failure text; it hands the row's model to onResumeDown
        // without a detail request.
        M item = (M) model;
        onResumeDown(item);
    }

    /**
     * 处理长按事件
     */
    private boolean onItemLongClick(View v) {
        // In multi-select mode the long press is not consumed and no menu appears.
        if (mParentFragment.getMultiSelectOpen()) {
            return false;
        }
        // Choice 0 is the delete entry; "取消" at index 1 falls through to no action in
        // onDeleteChoice.
        DialogUtils.showSingleChoiceListDialog(mParentFragment.getActivity(), null, new String[]{"删除", "取消"}, (dialog, which) -> {
            onDeleteChoice(dialog, which);
        });
        return true;
    }

    /**
     * 点击删除操作
     */
    private void onDeleteChoice(DialogInterface dialog, int which) {
        // Only index 0 acts, leaving removal of the row to the listener.
        switch (which) {
            case 0:
                if (mListener != null) {
                    mListener.deleteItem();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 从mBinding获取一个ItemView
     *
     * @param model  当前的child item model数据
     * @param select 当前的child item是否被选中
     */
    public void getItemView(M model, boolean select) {
        // Called on each bind. It caches the model for onEmptyDetail and re-registers click
        // listeners so they capture this model.
        mItem = model;
        mBinding.tvMediaName.setText(model.getPlayerMediaName());
        // A nonzero duration is multiplied by 1000 before formatting, for example 90 becomes 90000
        // milliseconds; a zero duration shows the summary text instead.
        mBinding.tvMediaHint.setText(model.getDuration() != 0 ? TimeUtils.millsecondsToStr((int) model.getDuration() * 1000) : model.getMediaSummary());
        // The checkbox appears only in multi-select mode, and the download area (below) only
        // outside it.
        mBinding.ivSelect.setVisibility(mParentFragment.getMultiSelectOpen() ? VISIBLE : GONE);
        mBinding.pbLoading.setVisibility(model.getPlayerState() == 1 ? VISIBLE : GONE);
        mBinding.ivSelect.setSelected(select);
        if (mParentFragment.getMultiSelectOpen()) {
            mBinding.downRoot.setVisibility(View.GONE);
        } else {
            mBinding.downRoot.setVisibility(View.VISIBLE);
            setItemDownView(model);
        }
        setItemPlayView(model);
        setClickListener(model);
    }

    /**
     * 修改下载View状态
     */
    private void setItemDownView(M model) {
        // For the item the host is currently downloading, the host's live model for that download
        // is used. Any other row reads its stored DownloadV3 record, and no record means the plain
        // download icon. Status -1 shows failure text, 1 the pending icon, and 3 the finished icon
        // only if showDownStatusPermission passes. Any other status shows a percentage.
        boolean currentDown = mParentFragment.isCurrentDownItem(model.getUniqueId());
        boolean isFailed = false;
        boolean isDownProgress = false;
        int drawId = R.mipmap.download;
        if (!currentDown) {
            DownloadV3 downloadV3 = DownloadV3PermissionHelper.getInstance().getDataByResourceId(UserService.getUserId(), model.getPrIdModel());
            if (downloadV3 == null) {
                mBinding.ivDown.setVisibility(VISIBLE);
                mBinding.tvDownloadProgress.setVisibility(GONE);
                mBinding.ivDown.setImageResource(R.mipmap.download);
                return;
            }
            // Copies the stored status into the row model so the switch below reads it.
            model.setDownloadedStatus(downloadV3.getStatus());
        } else {
            // Replaces the local model with the host's entry for the current download, so status
            // and byte counts come from that entry.
            model = (M) mParentFragment.getChildItemModel(mParentFragment.getCurrentDownItem());
        }

        switch (model.getDownloadedStatus()) {
            case -1:
                //下载失败
                isFailed = true;
                isDownProgress = true;
                break;
            case 1:
                //等待下载
                drawId = R.mipmap.download_pending;
                break;
            case 3:
                //下载完成，检查权限
                if (showDownStatusPermission(model)) {
                    drawId = R.mipmap.download_finished;
                }
                break;
            default:
                //其余状态显示下载进度
                isDownProgress = true;
                break;
        }

        if (isDownProgress) {
            mBinding.ivDown.setVisibility(GONE);
            mBinding.tvDownloadProgress.setVisibility(VISIBLE);
            if (isFailed) {
                mBinding.tvDownloadProgress.setText("下载失败");
                // After one second showDownIcon makes the download icon visible again; it does not
                // hide the failure text.
                new Handler().postDelayed(this::showDownIcon, 1000);
            } else {
                int downPrgress;
                // A zero file size shows 0% and avoids dividing by zero. Otherwise the percentage
                // is rounded and capped at 100, for example 512 of 2048 bytes gives 25%.
                if (model.getDownloadedFileSize() == 0) {
                    downPrgress = 0;
                } else {
                    downPrgress = Math.min(100, (int) Math.round(model.getDownloadedSize() * 100.0 / model.getDownloadedFileSize()));
                }
                mBinding.tvDownloadProgress.setText(downPrgress + "%");
            }
        } else {
            mBinding.ivDown.setVisibility(View.VISIBLE);
            mBinding.tvDownloadProgress.setVisibility(View.GONE);
            mBinding.ivDown.setImageResource(drawId);
        }
    }

    /**
     * The playing item shows the indicator, animated only in state 3 and stopped in any other
     * state. A row for which isPositionItem holds shows it without animation, and all other rows
     * hide it.
     */
    private void setItemPlayView(M model) {
        if (mParentFragment.isCurrentPlayItem(model.getUniqueId())) {
            mBinding.ivPlay.setVisibility(View.VISIBLE);
            AnimationDrawable animationDrawable;
            Drawable drawable = mBinding.ivPlay.getDrawable();
            // Start and stop apply only when the indicator's drawable is an AnimationDrawable;
            // other drawables are left as they are.
            if (drawable instanceof AnimationDrawable) {
                animationDrawable = (AnimationDrawable) drawable;
                if (model.getPlayerState() == 3) {
                    animationDrawable.start();
                } else {
                    animationDrawable.stop();
                }
            }
        } else if (mParentFragment.isPositionItem(model.getUniqueId())) {
            mBinding.ivPlay.setVisibility(View.VISIBLE);
            mBinding.ivPlay.clearAnimation();
        } else {
            mBinding.ivPlay.setVisibility(View.GONE);
            mBinding.ivPlay.clearAnimation();
        }
    }

    /**
     * Runs on every bind, replacing listeners set for an earlier model on this view.
     */
    private void setClickListener(M model) {
        mBinding.clRoot.setOnClickListener(v -> onItemClick(model, v));
        mBinding.ivSelect.setOnClickListener(this::onSelectClick);
        mBinding.ivDown.setOnClickListener(v -> onDownClick(model, v));
        mBinding.tvDownloadProgress.setOnClickListener(v -> onDownProgressClick(model, v));
        mBinding.clRoot.setOnLongClickListener(this::onItemLongClick);
    }

    /**
     * 获取audio-service是否为trial
     */
    public boolean getTrial(DM model) {
        // The default marks every start request as trial; subclasses override this to decide per
        // model.
        return true;
    }

    /**
     * 构造音频播放service
     */
    public void fillTargetStartActionIntent(AudioServiceMultiIntent.Builder builder, DM model) {
        // Fills a start request with the item's id, URL, name, cover, duration, trial flag and
        // category names. The start position is whatever MediaPlayRecorderManager has recorded for
        // this id.
        builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.START)
                .putProjectResourceIdModel(model.getPrIdModel())
                .putAudioUrl(model.getFinalMediaUrl())
                .putAudioName(model.getPlayerMediaName())
                .putStartPosition(MediaPlayRecorderManager.getInstance().getRecordedPosition(model.getPrIdModel()))
                .putPlayerCoverUrl(model.getPlayerCover())
                .putDuration(model.getDuration())
                .putTrial(getTrial(model))
                .putOneClass(model.getOneClassifyName())
                .putTwoClass(model.getTwoClassifyName())
                .putParentClassifyName(model.getParentClassifyName());
    }

    /**
     * 播放操作
     */
    private void startMedia(DM model) {
        // Stops if the host's network check fails. If the host has no bound service, the audio
        // service is bound through the Application with the start intent and the host's
        // connection. Otherwise the same extras go out as a broadcast. Afterwards the listener is
        // told to dismiss, and an UpdateContentActivityEvent is posted for the item.
        if (!mParentFragment.checkNetwork(true)) {
            return;
        }
        if (!mParentFragment.getServiceBound()) {
            //构造Service
            Application application = BaseLibApplication.getApplication();
            AudioServiceMultiIntent.Builder intent = new AudioServiceMultiIntent.Builder(application, AudioService.class);
            fillTargetStartActionIntent(intent, model);
            application.bindService(intent.createIntent(), mParentFragment.getServiceConnection(), Context.BIND_AUTO_CREATE);
        } else {
            AudioServiceMultiIntent.Builder intent = new AudioServiceMultiIntent.Builder("android.intent.action.audio.request");
            fillTargetStartActionIntent(intent, model);
            mParentFragment.getActivity().sendBroadcast(intent.createIntent());
        }
        if (mListener != null) {
            mListener.dismissAfterClickPlay();
        }
        //发送更新ContentActivity当前的ContentModel数据
        EventBus.getDefault().post(new UpdateContentActivityEvent(model.getPrIdModel(), "TARGET_UPDATE_CONTENT"));
    }

    /**
     * DetailBaseModel
     */
    @CallSuper
    @Override
    public void onResponseDetail(DM model) {
        // Play runs the subclass's permission check before startMedia and trackPlay; download runs
        // handleDown. Overrides must call super, because the target reset happens here.
        switch (mTargetCode) {
            case TARGET_CODE_CLICK_PLAY:
                if (checkUserPlayPermission(model)) {
                    startMedia(model);
                    trackPlay(model);
                }
                break;
            case TARGET_CODE_CLICK_DOWN:
                handleDown(model);
                break;
            default:
                break;
        }
        mTargetCode = 0;
    }

    public void trackPlay(DM model) {

    }

    @CallSuper
    @Override
    public void onErrorDetail(Throwable throwable) {
        // Shows the error message and clears the pending target, so a later detail answer triggers
        // nothing.
        ShowToast.Short(mParentFragment.getActivity(), throwable.getMessage());
        mTargetCode = 0;
    }

    @CallSuper
    @Override
    public void onEmptyDetail(Throwable throwable) {
        // For a play request, an empty detail skips ahead. The id after this row in
        // PlayListsManager's order is started with AudioService.startAudioRequireDetail, the row
        // is deleted and the list dismissed. A download request only clears the target.
        ShowToast.Short(mParentFragment.getActivity(), throwable.getMessage());
        if (mTargetCode == TARGET_CODE_CLICK_PLAY) {
            mTargetCode = 0;
            ProjectResourceIdModel idModel = PlayListsManager.getNextPrIdModelBySort(mItem.getPrIdModel());
            if (idModel != null) {
                AudioService.startAudioRequireDetail(idModel, true);
            }
            if (mListener != null) {
                mListener.deleteItem();
                mListener.dismissAfterClickPlay();
            }
        } else {
            mTargetCode = 0;
        }
    }

    /**
     * 操作列表的实现回调
     */
    public interface OnItemViewListener {
        /**
         * 删除当前的一个item
         */
        void deleteItem();

        /**
         * 更新选中的line数据
         */
        void updateSelectMediaList(boolean addOrRemove);

        /**
         * 点击播放之后dismiss
         */
        void dismissAfterClickPlay();
    }

    /**
     * Without a listener, selection changes, deletion and dismissal are not reported.
     */
    public void setOnItemViewListener(OnItemViewListener listener) {
        mListener = listener;
    }

    /**
     * 重新显示下载图标
     */
    private void showDownIcon() {
        // Shows only the icon; the progress text's visibility is untouched.
        mBinding.ivDown.setVisibility(View.VISIBLE);
    }

    /**
     * 解绑view
     */
    public void onDestroyView() {
        // Counterpart of bindParent; detaches this view from the presenter when one was created.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /**
     * The message and dialog methods of IDetailBaseView are empty here, so presenter calls to them
     * show nothing.
     */
    @Override
    public void longShow(@NonNull String message) {

    }

    @Override
    public void longShow(int messageRes) {

    }

    @Override
    public void shortShow(@NonNull String message) {

    }

    @Override
    public void shortShow(@NonNull int messageRes) {

    }


    @Override
    public void customShow(@NonNull String message, @NonNull int duration) {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void showDialog(String message) {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    @Deprecated
    public Activity getActivityContext() {
        // Returns null, so no activity can be obtained through this view.
        return null;
    }

    /**
     * 登录确认
     */
    private void onLoginConfirmed(DialogInterface dialog, int which) {
        // Dismisses the prompt and opens the registration guide from the host activity with
        // request code 999.
        dialog.dismiss();
        //去登录
        LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivity(mParentFragment.getActivity(), 999);
    }

    /**
     * 显示登录Activity的消息框
     */
    private void showLoginDialog() {
        // Confirming leads to onLoginConfirmed; "以后再说" only dismisses.
        DialogUtils.showConfirmDialog(mParentFragment.getActivity(),
                "登录后才能使用下载功能，请您先登录。",
                "我要登录", (dialog, which) -> {
                    onLoginConfirmed(dialog, which);
                },
                "以后再说", (dialog, which) -> {
                    dialog.dismiss();
                });
    }
}
