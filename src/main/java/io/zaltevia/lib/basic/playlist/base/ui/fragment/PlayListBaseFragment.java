/*
 * Shows one stored playlist as a scrollable list in a dialog, keeps its rows in step with audio
 * playback, download progress and list-change broadcasts, and writes edits back to the playlist
 * database. The playlist row arrives in the fragment arguments as JSON, and init restores the item
 * list and multi-select selection from that row's caches before it builds the adapter and
 * registers listeners. Every deletion, and closing multi-select, goes through updateLocalData to
 * persist both lists. Player callbacks move the play and position markers, and download callbacks
 * update each item's progress fields in place. Emptying the list deletes the playlist row and
 * dismisses the host dialog.
 */
package io.zaltevia.lib.basic.playlist.base.ui.fragment;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;

import io.zaltevia.baselibrary.bean.IProjectModelBaseField;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiItemTypeSupport;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.ModelUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.view.ShapeBuilder;
import io.zaltevia.bean.PlayListTB;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.base.fragment.NetworkDataBindingFragment;
import io.zaltevia.lib.basic.base.presenter.BasePresenter;
import io.zaltevia.lib.basic.dao.DownloadV3PermissionHelper;
import io.zaltevia.lib.basic.dao.PlayListDaoHelper;
import io.zaltevia.lib.basic.databinding.FragmentBasePlayListBinding;
import io.zaltevia.lib.basic.detail.base.audio.broadcastreceiver.GlobalAudioStateReceiver;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;
import io.zaltevia.lib.basic.manager.DownloadReceiverManager;
import io.zaltevia.lib.basic.manager.GlobalLastPlayedMediaManager;
import io.zaltevia.valmeto.media.MediaPlayerNetworkCompat.MediaPlayerStateReceiver;
import io.zaltevia.lib.basic.playlist.base.PlayListCreator;
import io.zaltevia.lib.basic.playlist.base.PlayListHelper;
import io.zaltevia.lib.basic.playlist.base.PlayListsManager;
import io.zaltevia.lib.basic.playlist.base.interfaces.IPlayListDialogInteract;
import io.zaltevia.lib.basic.playlist.base.interfaces.IPlayListTrack;
import io.zaltevia.lib.basic.playlist.base.model.PlayListBaseItemModel;
import io.zaltevia.lib.basic.playlist.base.model.PlayListFuncViewModel;
import io.zaltevia.lib.basic.playlist.base.model.PlayListParentFuncViewModel;
import io.zaltevia.lib.basic.playlist.base.ui.view.PlayListBaseItemView;
import io.zaltevia.lib.basic.playlist.base.ui.view.PlayListMultiSelectView;
import io.zaltevia.lib.basic.playlist.base.ui.view.PlayListSortView;
import io.zaltevia.lib.basic.playlist.fdteach.FDPlayListItemModel;
import io.zaltevia.lib.basic.playlist.feifan.FFPlayListItemModel;
import io.zaltevia.lib.basic.service.AudioService;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.widget.toolbar.ContentView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * P is the presenter type and M the item model stored in the list; the fragment acts as the
 * tracking hook, the audio-state listener and the download listener for its own rows.
 */
public abstract class PlayListBaseFragment<P extends BasePresenter,M extends PlayListBaseItemModel> extends NetworkDataBindingFragment<P, FragmentBasePlayListBinding>
        implements IPlayListTrack<M>, GlobalAudioStateReceiver.OnAudioStateChangedListener, DownloadReceiverManager.DownloadListener {

    public static final String TAG = "PlayListBaseFragment";

    /**
     * Argument key for the playlist row, which setArguments serializes to JSON and initData parses
     * back.
     */
    public final static String PLAY_LIST_TB_JSON = "PLAY_LIST_TB_JSON";
    /**
     * Argument key for the caller's origin string, which initData copies into mFrom.
     */
    public final static String FROM = "FROM";

    /**
     * Items ticked in multi-select mode. They are persisted as the row's multi-select cache, and
     * reorderSelectMediaList sorts them into list order before collect.
     */
    private List<M> mSelectMediaList = new ArrayList<>();
    /**
     * Item the audio service last reported for this list. It is set only by setCurrentPlayItem and
     * cleared when a state arrives with an invalid unit id.
     */
    private M mCurrentPlayItem;
    /**
     * Item named by the latest download callback. Its status and size fields are written in place,
     * and rows render them from the model.
     */
    private M mCurrentDownItem;
    /**
     * Item the list scrolls to and marks. It is set by player events, and on opening the
     * current-play list it is set to the globally last played media.
     */
    private M mPositionItem;
    /**
     * Backing list that the adapter is built on, so changes need an adapter notify or replaceAll
     * to show.
     */
    public final List<M> mMediaList = new ArrayList<>();
    /**
     * Toggled by the multi-select view; item views read it through getMultiSelectOpen.
     */
    private boolean mMultiSelectOpen;
    public QuickAdapter mAdapter;
    /**
     * Null once the playlist is destroyed or handed off on play. In that state isCurrentPlayList
     * returns true and updateLocalData does nothing.
     */
    private PlayListTB mPlayListTB;
    /**
     * Host dialog, which may be null. It is used to dismiss the dialog and to lock scrolling while
     * multi-select is open.
     */
    public IPlayListDialogInteract mIPlayListDialog;
    public String mFrom;
    /**
     * audio service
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
     * onResume reads this flag to choose between requesting state and binding the service again.
     */
    private boolean mServiceBound;
    /**
     * Activity-scoped, so a sort picked in one playlist fragment reaches every fragment observing
     * it.
     */
    private PlayListParentFuncViewModel mParentFuncVM;
    /**
     * Fragment-scoped; it carries whether item rows may be clicked.
     */
    private PlayListFuncViewModel mFuncVM;

    /**
     * Local receiver for "PLAY_LIST_CHANGE_ACTION". Action 1 removes the item whose unique id
     * matches UNIQUE_ID, and the removal persists and can destroy an emptied list.
     */
    private BroadcastReceiver mPlayListChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if(bundle == null) {
                return;
            }
            // getInt yields 0 when ACTION is absent, so no case matches and nothing happens.
            int action = bundle.getInt("ACTION");
            String uniqueId = bundle.getString("UNIQUE_ID");;
            switch (action) {
                // delete a single item
                case 1:
                    for (M item : mMediaList) {
                        if (item.getUniqueId().equals(uniqueId)) {
                            List<M> list = new ArrayList<>();
                            list.add(item);
                            deleteList(list);
                            // Leaving the loop right away is required, because deleteList has just
                            // removed from mMediaList and continuing the for-each would throw
                            // ConcurrentModificationException.
                            break;
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public ContentView initLayoutRes() {
        return new ContentView.Builder().setContentView(R.layout.fragment_base_play_list).build();
    }

    /**
     * Compares by unique id and is false before any download callback has matched an item.
     */
    public boolean isCurrentDownItem(String uniqueId) {
        return mCurrentDownItem != null && mCurrentDownItem.getUniqueId().equals(uniqueId);
    }

    public M getCurrentDownItem() {
        return mCurrentDownItem;
    }

    public boolean isCurrentPlayItem(String uniqueId) {
        return mCurrentPlayItem != null && mCurrentPlayItem.getUniqueId().equals(uniqueId);
    }

    public boolean isPositionItem(String uniqueId) {
        return mPositionItem != null && mPositionItem.getUniqueId().equals(uniqueId);
    }

    public M getCurrentPlayItem() {
        return mCurrentPlayItem;
    }

    public ServiceConnection getServiceConnection() {
        return serviceConnection;
    }

    public boolean getServiceBound() {
        return mServiceBound;
    }

    /**
     * Stores the playlist row as JSON, together with the origin string, in a new argument bundle
     * and returns the same fragment for chaining.
     */
    public static PlayListBaseFragment setArguments(PlayListBaseFragment fragment, PlayListTB playListTB, String from) {
        Bundle args = new Bundle();
        args.putString(PLAY_LIST_TB_JSON, new Gson().toJson(playListTB));
        args.putString(FROM, from);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Order matters here: initView reads the row and list that initData restores, listeners attach
     * to views that initView binds, and receivers come last so that callbacks find the adapter
     * already built.
     */
    @Override
    public void init() {
        initData();
        initViewModel();
        initView();
        initClickListener();
        registerReceiver();
    }

    /**
     * Parses the row from the arguments. Missing or empty JSON falls back to an empty PlayListTB
     * and empty lists, because Gson returns null for null input.
     */
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String ffPlayListJson = bundle.getString(PLAY_LIST_TB_JSON);
            mFrom = bundle.getString(FROM);
            mPlayListTB = new Gson().fromJson(ffPlayListJson, PlayListTB.class);
            if(mPlayListTB == null) {
                mPlayListTB = new PlayListTB();
            }
            // The Gson type is picked from the row's resource type so both caches deserialize into
            // the concrete model class.
            Type gsonType = PlayListHelper.getPlayListGsonType(mPlayListTB.getListResType());
            List<M> cacheMediaList = new Gson().fromJson(mPlayListTB.getListCache(), gsonType);
            List<M> cacheSelectMediaList = new Gson().fromJson(mPlayListTB.getMultiSelectCache(), gsonType);
            if (cacheMediaList == null) {
                cacheMediaList = new ArrayList<M>();
            }
            if(cacheSelectMediaList == null) {
                cacheSelectMediaList = new ArrayList<M>();
            }
            mMediaList.addAll(cacheMediaList);
            mSelectMediaList.addAll(cacheSelectMediaList);
        }
    }

    private void initViewModel() {
        mParentFuncVM = ViewModelProviders.of(requireActivity()).get(PlayListParentFuncViewModel.class);
        mFuncVM = ViewModelProviders.of(this).get(PlayListFuncViewModel.class);
        // Observing with the view lifecycle owner removes the observer when the view is destroyed,
        // so a recreated view does not register twice.
        ViewModelProviders.of(requireActivity()).get(PlayListParentFuncViewModel.class).getSort()
        .observe(getViewLifecycleOwner(), aInteger -> {
            onSortChanged(aInteger);
        });
    }

    private void initView() {
        mBinding.sortView.bindVM(this);
        mBinding.multiSelectView.bindVM(this);
        // Draws a white rounded rectangle with a 10dp radius behind the root layout.
        ShapeBuilder.builder()
                .type(GradientDrawable.RECTANGLE)
                .solid(getResources().getColor(R.color.white))
                .radius(DensityUtil.dpToPx(getContext(), 10))
                .into(mBinding.clRoot);

        mBinding.tvPlayListName.setText(mPlayListTB.getListName());
        mBinding.tvPlayListSourceName.setText(PlayListHelper.getPlayListSourceName(mPlayListTB.getListResType(), mPlayListTB.getListResName(), mPlayListTB.getDataSourceChangeFlag()));
        // For download-backed lists the source name is blanked when the count of completed
        // downloads in that classification differs from the list size; for example, 5 completed
        // against 4 items gives empty text.
        if (PlayListHelper.isDownloadResType(mPlayListTB.getListResType())) {
            List<?> prIdModels = DownloadV3PermissionHelper.getInstance().getCompletedDownloadsByClassify(UserService.getUserId(), PlayListsManager.getDownloadPrIdModelByListResId(mPlayListTB));
            if (prIdModels.size() != mMediaList.size()) {
                mBinding.tvPlayListSourceName.setText("");
            }
        }
        mBinding.sortView.setSort(mPlayListTB.getSort());
        setAdapter();
        // The collect buttons are always hidden in this base layout.
        mBinding.ivCollect.setVisibility(View.GONE);
        mBinding.tvCollect.setVisibility(View.GONE);

        // Only the current-play list jumps to the globally last played item when it opens.
        if (isCurrentPlayList()) {
            IProjectModelBaseField currentPlayingModel = GlobalLastPlayedMediaManager.getGlobalLastPlayedMediaModel();
            if (null != currentPlayingModel) {
                setPositionItem(currentPlayingModel.getUniqueId());
            }
        }
        // Child views of the root accept clicks only for the current-play list.
        setChildClickable(isCurrentPlayList());
    }

    /**
     * True when there is no row or when the list name equals the fixed current-play name. Because
     * null counts too, checks made after destroyPlaylist or dismissAfterClickPlay treat the
     * fragment as the current-play list.
     */
    private boolean isCurrentPlayList() {
        return mPlayListTB == null || "当前播放".equals(mPlayListTB.getListName());
    }

    private void initClickListener() {
        // The sort is saved through PlayListsManager and then pushed through the activity view
        // model, whose observer updates the sort view.
        mBinding.sortView.setOnPlayListSortListener(new PlayListSortView.OnPlayListSortListener() {
            @Override
            public void onClickSort(int sort) {
                PlayListsManager.updateSort(sort);
                mParentFuncVM.setSort(sort);
            }
        });
        mBinding.multiSelectView.setOnPlayListMultiSelectListener(new PlayListMultiSelectView.OnPlayListMultiSelectListener() {
            // Opening multi-select redraws every row, stops dialog scrolling and item clicks, and
            // closing it persists the lists.
            @Override
            public void onOpenMultiSelect(boolean b) {
                mMultiSelectOpen = b;
                mAdapter.notifyDataSetChanged();
                if(mIPlayListDialog != null) {
                    mIPlayListDialog.setScrollEnable(!b);
                }
                mFuncVM.setViewClickable(!b);
                if(!b) {
                    updateLocalData();
                }
            }

            @Override
            public void onSelectAll(boolean isAll) {
                mSelectMediaList.clear();
                if(isAll) {
                    mSelectMediaList.addAll(mMediaList);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        mBinding.ivCollect.setOnClickListener(v -> {
            onCollectIconClick(v);
        });
        mBinding.tvCollect.setOnClickListener(v -> {
            onCollectTextClick(v);
        });
        mBinding.ivDelete.setOnClickListener(v -> {
            onDeleteClick(v);
        });
        mBinding.tvClose.setOnClickListener(v -> {
            onCloseClick(v);
        });
    }

    private void onCollectIconClick(View v) {
        collect(reorderSelectMediaList());
    }

    private void onCollectTextClick(View v) {
        collect(reorderSelectMediaList());
    }

    /**
     * With nothing selected, or with every item selected, the user is asked to clear the whole
     * playlist. Otherwise only the selection is removed; for example, 3 of 5 selected deletes
     * those 3 and unchecks select-all.
     */
    private void onDeleteClick(View v) {
        if (mSelectMediaList.size() == 0 || mSelectMediaList.size() >= mMediaList.size()) {
            clearList();
        } else {
            deleteList(mSelectMediaList);
            mBinding.multiSelectView.setSelectAll(false);
        }
    }

    private void onCloseClick(View v) {
        if(mIPlayListDialog != null) {
            mIPlayListDialog.dismiss();
        }
    }

    /**
     * Puts the selection in list order: for list [A,B,C] and selection [C,A], retainAll on a copy
     * of the list gives [A,C]. It refills mSelectMediaList in place and returns that same list,
     * matching items by equals.
     */
    private List<M> reorderSelectMediaList() {
        List<M> reorderSelectMediaList = new ArrayList<>();
        reorderSelectMediaList.addAll(mMediaList);
        reorderSelectMediaList.retainAll(mSelectMediaList);
        mSelectMediaList.clear();
        mSelectMediaList.addAll(reorderSelectMediaList);
        return mSelectMediaList;
    }

    private void onSortChanged(Integer aInteger) {
        mBinding.sortView.setSort(aInteger);
    }

    /**
     * 收藏
     *
     * @param mediaList
     */
    @CallSuper
    public void collect(List<M> mediaList) {
        if(mSelectMediaList.size() == 0) {
            ShowToast.Short(getActivityContext(), "请先选择要收藏的内容");
        }
    }

    /**
     * Audio stops only when the playing item is among those removed and this is the current-play
     * list. Items leave both lists, the adapter refreshes, the caches persist, and an emptied list
     * is destroyed.
     */
    private void deleteList(List<M> mediaList) {
        if (mediaList.contains(mCurrentPlayItem) && isCurrentPlayList()) {
            AudioService.stopAudio();
        }
        mMediaList.removeAll(mediaList);
        mSelectMediaList.removeAll(mediaList);
        mAdapter.replaceAll(mMediaList);
        updateLocalData();
        checkList();
    }

    /**
     * 清空当前播放
     */
    private void clearList() {
        // Only the confirm button clears the list; cancel just closes the dialog.
        String tips = "确认要清空当前播放列表吗";
        DialogUtils.showConfirmDialog(getActivityContext(), tips, "确定", (dialog, which) -> {
            onClearConfirmed(dialog, which);
        }, "取消", (dialog, which) -> {
            dialog.dismiss();
        });
    }

    /**
     * Tracking runs before destroyPlaylist, while the row is still set.
     */
    private void onClearConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        trackClear();
        destroyPlaylist();
    }

    /**
     * The flag is captured before the row is nulled, because afterwards isCurrentPlayList would
     * always return true.
     */
    private void destroyPlaylist() {
        boolean tempCurrentPlayList = isCurrentPlayList();
        PlayListsManager.deletePlayList(getActivityContext(), mPlayListTB, tempCurrentPlayList);
        if (tempCurrentPlayList) {
            AudioService.stopAudio();
        }
        mPlayListTB = null;
        if (null != mIPlayListDialog) {
            mIPlayListDialog.dismiss();
        }
    }

    /**
     * Called after deletions, so removing the last item deletes the whole playlist and closes the
     * dialog.
     */
    public void checkList() {
        if (mMediaList.size() == 0) {
            destroyPlaylist();
        }
    }

    /**
     * Handles only media type 1, and resumes only when the current item is not already in the
     * playing state.
     */
    @Override
    public void resumeMediaPlayer(int mediaType) {
        if (1 == mediaType) {
            if (mCurrentPlayItem != null && mCurrentPlayItem.getPlayerState() != PlaybackStateCompat.STATE_PLAYING) {
                resumeAudio();
            }
        }
    }

    @Override
    public void pauseMediaPlayer(int mediaType) {
        if (1 == mediaType) {
            pauseAudio();
        }
    }


    @Override
    public long getMediaFileSize() {
        return MediaPlayerStateReceiver.getMediaFilesize();
    }

    /**
     * Asks the audio service, through a system broadcast carrying REQUEST_STATE, to report its
     * current state. It is skipped while the fragment is detached from an activity.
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

    @CallSuper
    @Override
    public void onAudioPlayerStateListener(ProjectResourceIdModel projectResourceIdModel, int globalState, String audioUrl) {
        LogUtil.e(TAG, "playListName：" + (mPlayListTB == null ? null : mPlayListTB.getListName()));
        LogUtil.e(TAG, "projectResourceIdModel：" + projectResourceIdModel.toString());
        LogUtil.e(TAG, "globalState：" + globalState);
        LogUtil.e(TAG, "audioUrl：" + audioUrl);
        // A state without a valid unit id clears the play marker and leaves item rows untouched.
        if (!projectResourceIdModel.isValidUnitId()) {
            if(mCurrentPlayItem != null) {
                mCurrentPlayItem = null;
            }
            return;
        }
        // While playing with a known nonzero file size, it records that size and the fragment id
        // on the receiver.
        if (globalState == PlaybackStateCompat.STATE_PLAYING && getMediaFileSize() != 0) {
            MediaPlayerStateReceiver.setMediaFilesize(getMediaFileSize());
            MediaPlayerStateReceiver.setFragmentId(null, projectResourceIdModel.fragmentId, projectResourceIdModel.projectType);
        }
        setCurrentPlayItem(projectResourceIdModel.getUniqueId(), globalState);
    }

    /**
     * Linear search by unique id: the first match becomes both the position and play item, takes
     * the new state, redraws and scrolls into view. An id not in this list changes nothing.
     */
    private void setCurrentPlayItem(String uniqueId, int playerState) {
        for (int i = 0; i < mMediaList.size(); i++) {
            M temp = mMediaList.get(i);
            if (temp.getUniqueId().equals(uniqueId)) {
                mPositionItem = temp;
                mCurrentPlayItem = temp;
                temp.setPlayerState(playerState);
                mAdapter.notifyItemChanged(i);
                mBinding.recyclerView.scrollToPosition(i);
                break;
            }
        }
    }

    /**
     * Moves only the position marker and scroll; no player state is written.
     */
    private void setPositionItem(String uniqueId) {
        for (int i = 0; i < mMediaList.size(); i++) {
            M temp = mMediaList.get(i);
            if (temp.getUniqueId().equals(uniqueId)) {
                mPositionItem = temp;
                mBinding.recyclerView.scrollToPosition(i);
                break;
            }
        }
    }

    @CallSuper
    @Override
    public void downloadStatusChanged(ProjectResourceIdModel pr, int downloadStatus, String downloadMsg) {
        for (int i = 0; i < mMediaList.size(); i++) {
            M temp = mMediaList.get(i);
            if (temp.getUniqueId().equals(pr.getUniqueId())) {
                if (!isCurrentDownItem(temp.getUniqueId())) {
                    mCurrentDownItem = temp;
                }
                mCurrentDownItem.setDownloadedStatus(downloadStatus);
                mCurrentDownItem.setDownloadedMessage(downloadMsg);
                if (mAdapter != null) {
                    mAdapter.notifyItemChanged(i);
                }
                break;
            }
        }
    }

    @CallSuper
    @Override
    public void downloadProgressUpdated(ProjectResourceIdModel pr, long downloadedFileSize, long downloadedSize) {
        for (int i = 0; i < mMediaList.size(); i++) {
            M temp = mMediaList.get(i);
            if (temp.getUniqueId().equals(pr.getUniqueId())) {
                if (!isCurrentDownItem(temp.getUniqueId())) {
                    mCurrentDownItem = temp;
                }
                mCurrentDownItem.setDownloadedSize(downloadedSize);
                mCurrentDownItem.setDownloadedFileSize(downloadedFileSize);
                if (mAdapter != null) {
                    mAdapter.notifyItemChanged(i);
                }
                break;
            }
        }
    }

    /**
     * For a list other than the current-play list, playing an item passes this list's type, id,
     * name and items to PlayListCreator.DEFAULT and drops the row so later persistence is skipped.
     * The dialog is then dismissed in both cases.
     */
    private void dismissAfterClickPlay() {
        if(!isCurrentPlayList()) {
            new PlayListCreator<M>(true, mPlayListTB.getDataSourceChangeFlag())
                    .DEFAULT(mPlayListTB.getListResType(), mPlayListTB.getListResId(), mPlayListTB.getListResName(), mMediaList);
            mPlayListTB = null;
        }
        if (null != mIPlayListDialog) {
            mIPlayListDialog.dismiss();
        }
    }

    /**
     * The row layout is picked by project type: 3, 2 and 1 have their own layouts, and every other
     * value uses the default one.
     */
    private void setAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivityContext());
        mBinding.recyclerView.setLayoutManager(linearLayoutManager);
        MultiItemTypeSupport<M> multiItemTypeSupport = new MultiItemTypeSupport<M>() {
            @Override
            public int getLayoutId(int itemType) {
                switch (itemType) {
                    case 3:
                        return R.layout.item_ff_play_list;
                    case 2:
                        return R.layout.item_find_play_list;
                    case 1:
                        return R.layout.item_km_play_list;
                }
                return R.layout.item_fd_play_list;
            }

            @Override
            public int getItemViewType(int position, M item) {
                return item.getProjectType();
            }
        };

        mAdapter = new QuickAdapter<M>(getActivityContext(), multiItemTypeSupport, mMediaList) {
            @Override
            public void convert(BaseAdapterHelper helper, M item) {
                if(item == null) {
                    return;
                }
                PlayListBaseItemView view = helper.getView(R.id.play_list_item_view);
                view.bindParent(PlayListBaseFragment.this);
                view.setOnItemViewListener(new PlayListBaseItemView.OnItemViewListener() {
                    @Override
                    public void deleteItem() {
                        trackDelete(item);
                        List<M> list = new ArrayList<>();
                        list.add(item);
                        deleteList(list);
                    }

                    @Override
                    public void dismissAfterClickPlay() {
                        PlayListBaseFragment.this.dismissAfterClickPlay();
                    }

                    @Override
                    public void updateSelectMediaList(boolean selected) {
                        PlayListBaseFragment.this.updateSelectMediaList(selected, item);
                    }
                });
                boolean selected = mSelectMediaList.contains(item);
                PlayListBaseItemModel model = getChildItemModel(item);
                view.getItemView(model, selected);
            }
        };
        // The item animator that follows has change animations turned off, so frequent
        // notifyItemChanged calls from progress updates redraw rows in place without a crossfade.
        mBinding.recyclerView.setAdapter(mAdapter);
        ((DefaultItemAnimator) mBinding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * KNOWLEDGE and FIND items are returned as they are, FEIFAN items are converted to
     * FFPlayListItemModel, and any other type is converted to FDPlayListItemModel.
     */
    public PlayListBaseItemModel getChildItemModel(M model) {
        switch (model.getProjectType()) {
            case ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE:
            case ProjectResourceHelper.ProjectTypeValue.FIND:
                return model;
            case ProjectResourceHelper.ProjectTypeValue.FEIFAN:
                return ModelUtils.convertA2B(model, FFPlayListItemModel.class);
        }
        return ModelUtils.convertA2B(model, FDPlayListItemModel.class);
    }

    /**
     * Adding skips an item that is already selected. Select-all follows whether the counts match;
     * for example, 4 selected of 4 checks it.
     */
    private void updateSelectMediaList(boolean selected, M saveModel) {
        if(selected) {
            if(!mSelectMediaList.contains(saveModel)) {
                mSelectMediaList.add(saveModel);
            }
        } else {
            mSelectMediaList.remove(saveModel);
        }
        mBinding.multiSelectView.setSelectAll(mSelectMediaList.size() == mMediaList.size());
    }

    public void setChildClickable(boolean clickable) {
        mBinding.clRoot.setChildClickable(clickable);
    }

    public void setOnPlayListInterface(IPlayListDialogInteract playListInterface) {
        this.mIPlayListDialog = playListInterface;
    }

    /**
     * The audio listener is added only for the current-play list, while download and list-change
     * listeners are added for every list. onDestroyView removes all three.
     */
    private void registerReceiver() {
        if(isCurrentPlayList()) {
            GlobalAudioStateReceiver.addAudioPlayerListener(this);
        }
        DownloadReceiverManager.registerObserver(this);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivityContext());
        localBroadcastManager.registerReceiver(mPlayListChangeReceiver, new IntentFilter("PLAY_LIST_CHANGE_ACTION"));
    }

    private void unRegisterReceiver() {
        GlobalAudioStateReceiver.removeAudioPlayerListener(this);
        DownloadReceiverManager.unregisterObserver(this);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivityContext());
        localBroadcastManager.unregisterReceiver(mPlayListChangeReceiver);
    }

    /**
     * Each resume either asks the bound service for fresh state or binds it with auto-create
     * through the application context.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (mServiceBound) {
            syncWithService();
        } else {
            Context context = getActivity().getApplicationContext();
            Intent intent = new Intent(context, AudioService.class);
            context.bindService(intent, serviceConnection, Service.BIND_AUTO_CREATE);
        }
    }

    /**
     * Receivers are removed before the view is torn down, and each attached row's item view gets
     * its own onDestroyView call.
     */
    @Override
    public void onDestroyView() {
        unRegisterReceiver();
        if(mAdapter != null) {
            for(int i = 0;i < mBinding.recyclerView.getChildCount();i ++) {
                Object view = mBinding.recyclerView.getChildAt(i).findViewById(R.id.play_list_item_view);
                if(view instanceof PlayListBaseItemView) {
                    ((PlayListBaseItemView) view).onDestroyView();
                }
            }
        }
        super.onDestroyView();
    }

    /**
     * Writes both lists as JSON into the row's caches and saves the row through PlayListDaoHelper.
     * It is a no-op once the row has been nulled.
     */
    public void updateLocalData() {
        if(mPlayListTB == null) {
            return;
        }
        mPlayListTB.setListCache(new Gson().toJson(mMediaList));
        mPlayListTB.setMultiSelectCache(new Gson().toJson(mSelectMediaList));
        PlayListDaoHelper.getInstance().addData(mPlayListTB);
    }

    /**
     * Read by item views to decide whether rows show selection controls.
     */
    public boolean getMultiSelectOpen() {
        return mMultiSelectOpen;
    }
}
