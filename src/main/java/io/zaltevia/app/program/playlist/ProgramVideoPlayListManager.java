/*
 * Keeps one shared list of playable video programs for one album. loadPlayList fetches the album's
 * programs on the io scheduler and delivers them on the main thread, where it records the album id
 * and purchase flag and passes the converted programs to setPlayList. setPlayList keeps only
 * programs that are bought or free and have a nonzero video fragment id. The next and previous
 * lookups match a numeric resource id against those video fragment ids. A local "album_bought"
 * broadcast for the current album forces a reload, so newly bought programs join the list.
 */
package io.zaltevia.app.program.playlist;

import io.zaltevia.baselibrary.utils.ModelUtils;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.zaltevia.app.program.api.ProgramApiService;
import io.zaltevia.baselibrary.base.bean.AlbumProgramModel;
import io.zaltevia.baselibrary.bean.common.AlbumProgramListModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 节目视频管理器
 */
public class ProgramVideoPlayListManager implements IPlayList<AlbumProgramModel> {

    public static final String TAG = "ProgramVideoPlayListManager---";
    //播放列表
    private List<AlbumProgramModel> mPlayList = new ArrayList<>();
    /**
     * Created lazily by getInstance; all callers share this one list and its album state.
     */
    private static ProgramVideoPlayListManager nInstance;

    /**
     * Album whose programs are in mPlayList. It is 0 after cleanPlayList, and it decides both the
     * reload short-circuit and which purchase broadcasts are acted on.
     */
    private long mAlbumId;
    /**
     * Purchase flag from the last successful load. It must be set before setPlayList runs, since
     * it widens the filter from free programs to all programs.
     */
    private boolean mIsBuyed;

    private ProgramVideoPlayListManager() {
        LocalBroadcastManager.getInstance(BaseLibApplication.getApplication())
                .registerReceiver(
                        new BroadcastReceiver() {
                            @Override
                            public void onReceive(Context context, Intent intent) {
                                // The -1 default means an intent without an albumId fails the
                                // albumId > 0 test and is ignored.
                                long albumId = intent.getLongExtra("albumId", -1);
                                if (albumId > 0 && mAlbumId == albumId) {
                                    // If the album is already bought, the list already holds every
                                    // program with a video, so a reload would change nothing.
                                    if (mIsBuyed) {
                                        return;
                                    }
                                    ProjectResourceIdModel projectResourceIdModel =
                                            new ProjectResourceIdModel.Builder().setAlbumId(albumId).create();
                                    // Passing true for forReplay bypasses the same-album
                                    // short-circuit in loadPlayList, forcing a fresh fetch with
                                    // the updated purchase state.
                                    loadPlayList(context, projectResourceIdModel, true);
                                }
                            }
                        },
                        new IntentFilter("album_bought"));
    }

    /**
     * No locking. The first caller creates the instance and registers the purchase receiver once.
     */
    public static ProgramVideoPlayListManager getInstance() {
        if (nInstance == null) {
            nInstance = new ProgramVideoPlayListManager();
        }
        return nInstance;
    }

    @Override
    public void cleanPlayList() {
        // Resetting the album id makes the next load fetch again even for the same album. mIsBuyed
        // keeps its value until the next successful load.
        mAlbumId = 0;
        mPlayList.clear();
    }

    @Override
    public List<AlbumProgramModel> getPlayList() {
        // Returns the live list, not a copy, so callers see later clears and refills.
        return mPlayList;
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadPlayList(
            final Context context,
            final ProjectResourceIdModel projectResourceModel,
            boolean forReplay) {
        //如果播放的专辑一致 且不是重播 则不重新刷新
        if (!forReplay
                && mAlbumId == projectResourceModel.albumId
                && !mPlayList.isEmpty()) {
            // The same album is already loaded and no reload was forced, so the existing list is
            // kept.
            return;
        }
        // A failed request goes to the empty error consumer and leaves the previous list and album
        // id unchanged.
        Observable.just(projectResourceModel.albumId)
                .subscribeOn(Schedulers.io())
                .flatMap(
                        new Function<Long, Observable<AlbumProgramListModel>>() {
                            @Override
                            public Observable<AlbumProgramListModel> apply(@NonNull Long albumId)
                                    throws Exception {
                                // The user token is read on the io thread at request time.
                                return ProgramApiService.getAlbumPlayList(
                                        context,
                                        UserService.getInstance().getUserBean().getToken(),
                                        albumId,
                                        1,
                                        1000);
                            }
                        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<AlbumProgramListModel>() {
                            @Override
                            public void accept(@NonNull AlbumProgramListModel result) throws Exception {
                                // A null result or a null program list leaves all state untouched.
                                if (result != null && result.programs != null) {
                                    mAlbumId = projectResourceModel.albumId;
                                    // Assigned before setPlayList because its filter reads this
                                    // flag.
                                    mIsBuyed = result.isBuyed;
                                    setPlayList(ModelUtils.convertListA2ListB(result.programs, AlbumProgramModel.class));
                                }
                            }
                        },
                        Functions.emptyConsumer());
    }

    @Override
    public void setPlayList(List<AlbumProgramModel> resourceList) {
        mPlayList.clear();
        // For example, with mIsBuyed false and programs (free, video 5), (paid, video 6), (free,
        // video 0), only the first is kept.
        for (AlbumProgramModel albumProgramModel : resourceList) {
            //已购买或免费的节目才可播放
            if (mIsBuyed || albumProgramModel.isFree()) {
                //如果有视频才加入视频播放列表
                if (albumProgramModel.getVideoFragmentId() != 0) {
                    mPlayList.add(albumProgramModel);
                }
            }
        }
        LogUtil.e(TAG,"mPlayList.size() "+mPlayList.size());
    }

    @Override
    public AlbumProgramModel getMediaByPosition(int index) {
        // Only the empty case is guarded; an index outside the list still throws from List.get.
        if (mPlayList.size() == 0) {
            return null;
        }
        return mPlayList.get(index);
    }

    @Override
    public AlbumProgramModel getNextMediaByResourceId(String resourceId) {
        if (mPlayList.size() == 0 || StringUtil.isNullOrEmpty(resourceId)) {
            return null;
        }
        // A non-numeric id throws NumberFormatException. The id is compared with
        // getVideoFragmentId, not with any other program id.
        long projectId = Long.parseLong(resourceId);
        // Starting at size means an unmatched id also ends past the end. For videos [5, 7, 9], "7"
        // gives 9, while "9" or "4" gives null.
        int index = mPlayList.size();
        for (int i = 0; i < mPlayList.size(); i++) {
            if (mPlayList.get(i).getVideoFragmentId() == projectId) {
                index = i;
                break;
            }
        }

        index++;
        if (index >= mPlayList.size()) {
            return null;
        }

        return mPlayList.get(index);
    }

    @Override
    public AlbumProgramModel getPreviousMediaByResourceId(String resourceId) {
        if (mPlayList.size() == 0 || StringUtil.isNullOrEmpty(resourceId)) {
            return null;
        }
        long projectId = Long.parseLong(resourceId);
        // Starting at 0 means an unmatched id steps to -1 and returns null. For videos [5, 7, 9],
        // "7" gives 5 and "5" gives null.
        int index = 0;
        for (int i = 0; i < mPlayList.size(); i++) {
            if (mPlayList.get(i).getVideoFragmentId() == projectId) {
                index = i;
                break;
            }
        }

        index--;
        if (index < 0) {
            return null;
        }

        return mPlayList.get(index);
    }

    @Override
    public int getAudioType() {
        // Always 0; this manager keeps no audio type.
        return 0;
    }

    /**
     * The value is ignored, so getAudioType is unaffected.
     */
    @Override
    public void setAudioType(int mediaType) {
    }
}
