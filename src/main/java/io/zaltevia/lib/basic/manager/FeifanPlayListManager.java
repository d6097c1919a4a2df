/*
 * Keeps the single Feifan book play queue in memory, with its play-list type (album or speaker),
 * its audio type (normal or download), the resource model naming its source and a forward/reverse
 * flag. setBookList replaces the queue with the entries that have an audio URL and reapplies
 * reverse order, resetting it to forward when the audio type changes. sortAudioList flips the flag
 * and the list together. Two builders turn download records into book items: one uses all
 * downloads, the other only completed downloads whose book id appears in a cached JSON string.
 * refreshListWithUserRole refetches the album or speaker list on an IO thread and feeds the result
 * back through setBookList on the main thread.
 */
package io.zaltevia.lib.basic.manager;

import android.text.TextUtils;

import io.zaltevia.app.feifan.expose.model.FeifanBookListItemModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.bean.Json;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.dao.DownloadV3PermissionHelper;
import io.zaltevia.lib.basic.dao.JsonDaoHelper;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 非凡书籍播放列表管理器
 * 1.设置整个播放列表
 * 2.提供正序/倒序播放选项
 * 3.提供从下载记录生成播放列表的方法
 */

public class FeifanPlayListManager {

    private static FeifanPlayListManager nInstance;
    private List<FeifanBookListItemModel> mPlayList = new ArrayList<>();
    /**
     * True means forward order; setBookList and sortAudioList keep it in step with mPlayList.
     */
    private boolean mDefaultOrder;
    private int mPlayListType;
    /**
     * Starts at 0, which matches neither AudioType constant, so the first setBookList always
     * resets the order to forward.
     */
    private int mAudioType;
    /**
     * The constructor sets an empty model, so the getter returns non-null until setBookList stores
     * whatever model the caller passes.
     */
    private ProjectResourceIdModel mProjectResourceIdModel;

    private FeifanPlayListManager() {
        mPlayList = new ArrayList<>();
        mDefaultOrder = true;
        mProjectResourceIdModel = new ProjectResourceIdModel();
    }

    public static FeifanPlayListManager getInstance() {
        if (nInstance == null) {
            nInstance = new FeifanPlayListManager();
        }
        return nInstance;
    }


    /**
     * 还原播放列表为正序状态
     */
    private void resetAudioListOrder() {
        mDefaultOrder = true;
    }

    /**
     * 根据对应的Id， 获取目前播放列表中指定的FeifanBookListItemModel 对象
     */
    public FeifanBookListItemModel getBookByFragmentId(long fragmentId) {
        // Returns null when no entry has this fragment id.
        FeifanBookListItemModel tb = null;
        for (FeifanBookListItemModel te : mPlayList) {
            if (fragmentId == te.getFragmentId()) {
                tb = te;
                break;
            }
        }
        return tb;
    }

    /**
     * 获取目前播放列表中指定的FeifanBookListItemModel 对象的位置
     *
     * @return position;
     */
    public int getPositionByFragmentId(long fragmentId) {
        // Stays 0 on a miss or an empty list, the same as a match on the first entry.
        int position = 0;
        for (int i = 0; i < mPlayList.size(); i++) {
            if (fragmentId == mPlayList.get(i).getFragmentId()) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * 是否开启正序播放
     *
     * @return boolean
     */
    public boolean getAudioListOrder() {
        return mDefaultOrder;
    }

    /**
     * @return 当前排序方式的文案：正序播放 / 倒序播放
     */
    public String getOrderText() {
        return mDefaultOrder ? "正序播放" : "倒序播放";
    }


    /**
     * FeifanPlayListManager 列表正序/倒序方法
     */
    public void sortAudioList() {
        // An empty list leaves the flag unchanged, so toggling with nothing loaded is a no-op.
        if (mPlayList == null || mPlayList.size() == 0) return;
        mDefaultOrder = !mDefaultOrder;
        Collections.reverse(mPlayList);
    }

    /**
     * 当前播放列表中是否存在 FeifanBookListItemModel
     *
     * @return 是否存在 FeifanBookListItemModel
     */
    public boolean existed(long fragmentId) {
        boolean flag = false;
        // An empty list returns false without scanning.
        if (mPlayList == null || mPlayList.size() == 0) return flag;
        for (FeifanBookListItemModel audioTB : mPlayList) {
            if (fragmentId == audioTB.getFragmentId()) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * 清空播放列表 方法
     */
    public void cleanPlayList() {
        mPlayList.clear();
    }

    /**
     * 设置音频播放列表
     *
     * @param list            书籍列表
     * @param playListType    播放列表类型
     * @param audioType       音频列表类型
     * @param resourceIdModel 播放列表对应的资源信息
     */
    public void setBookList(List<FeifanBookListItemModel> list, int playListType, int audioType, ProjectResourceIdModel resourceIdModel) {
        // The list is cleared, then copied, then filtered. The filter runs on mPlayList, so the
        // caller's list keeps its entries. A null list throws at addAll.
        cleanPlayList();
        mPlayList.addAll(list);
        Iterator<FeifanBookListItemModel> iterator = mPlayList.iterator();
        while (iterator.hasNext()) {
            FeifanBookListItemModel audio = iterator.next();
            if (TextUtils.isEmpty(audio.getAudioUrl())) {
                iterator.remove();
            }
        }
        mPlayListType = playListType;
        mProjectResourceIdModel = resourceIdModel;

        // Only a change of audio type resets the order. A refresh with the same type keeps a
        // reversed order, and the next line applies it to the new entries.
        if (mAudioType != audioType) resetAudioListOrder();
        mAudioType = audioType;

        // Example: the user reversed the list and the same audio type comes back, so the fresh
        // entries are reversed too.
        if (!mDefaultOrder) Collections.reverse(mPlayList);

    }

    public void updateBookList(List<FeifanBookListItemModel> list){
        // This filters the caller's list in place before copying, so the passed list must support
        // removal and loses its entries without audio URLs. Types, resource model and flag stay
        // untouched, and entries are added in the given order with no reversal.
        cleanPlayList();
        Iterator<FeifanBookListItemModel> iterator = list.iterator();
        while (iterator.hasNext()) {
            FeifanBookListItemModel audio = iterator.next();
            if (TextUtils.isEmpty(audio.getAudioUrl())) {
                iterator.remove();
            }
        }
        mPlayList.addAll(list);
    }

    public int getPlayListType() {
        return mPlayListType;
    }
    /**
     * 获取播放列表
     *
     * @return 播放列表
     */
    public List<FeifanBookListItemModel> getPlayList(){
        return mPlayList;
    }

    public int getAudioType() {
        return mAudioType;
    }

    public ProjectResourceIdModel getProjectResoureIdModel() {
        return mProjectResourceIdModel;
    }

    /**
     * 获取下载列表
     *
     * @return 全部下载记录对应的书籍列表
     */
    public List<FeifanBookListItemModel> getBookListFormDownload(ProjectResourceIdModel projectResourceIdModel) {
        long userId = UserService.getUserId();
        // All downloads of the current user in this classify are read, not only completed ones;
        // the loop expects a non-null result.
        List<DownloadV3> downloadTBS = DownloadV3PermissionHelper.getInstance().getAllDownloadsByClassify(userId, projectResourceIdModel);
        List<FeifanBookListItemModel> programList = new ArrayList<>();
        FeifanBookListItemModel programModel;
        for (DownloadV3 downloadV3TB : downloadTBS) {
            programModel = new FeifanBookListItemModel();
            // Null book and fragment ids become 0, so such items match fragment id 0 in the
            // lookups above.
            programModel.setBookId(downloadV3TB.getBookId() == null ? 0 : downloadV3TB.getBookId());
            programModel.setFragmentId(downloadV3TB.getFragmentId() == null ? 0 : downloadV3TB.getFragmentId());
            programModel.setBookName(downloadV3TB.getName());
            programModel.setCoverIcon(downloadV3TB.getCoverUrl());
            programModel.setSummary(downloadV3TB.getSummary());
            programModel.setSpeakerId(downloadV3TB.getSpeakerId());
            programModel.setDuration(downloadV3TB.getDuration() == null ? 0 : downloadV3TB.getDuration());
            // The audio URL is the download's getUrl value, not a local path.
            programModel.setAudioUrl(downloadV3TB.getUrl());
            // The file size is taken from the downloaded byte count, 0 when null.
            programModel.setMediaFilesize(downloadV3TB.getDownloadedSize() == null ? 0 : downloadV3TB.getDownloadedSize());
            programList.add(programModel);
        }
        return programList;
    }
    /**
     * 获取下载列表
     *
     * @return 已下载完成且在免费书籍数据中的书籍列表
     */
    public List<FeifanBookListItemModel> getBookListFormDownloadByFree(ProjectResourceIdModel projectResourceIdModel) {
        long userId = UserService.getUserId();
        List<DownloadV3> downloadTBS = DownloadV3PermissionHelper.getInstance().getCompletedDownloadsByClassify(userId, projectResourceIdModel);
        List<FeifanBookListItemModel> programList = new ArrayList<>();
        FeifanBookListItemModel programModel;

        String bookIdJson = "";
        // A cached JSON row is read by a fixed key. Its data string is used only as text for the
        // membership test below.
        Json json = JsonDaoHelper.getInstance().getDataById("DATA_506");
        if (json != null && StringUtil.isNotEmpty(json.getData())) {
            bookIdJson = json.getData();
        }


        // With no cached data the result is an empty list, even when completed downloads exist.
        if (StringUtil.isNullOrEmpty(bookIdJson)) {
            return programList;
        }


        for (DownloadV3 downloadV3TB : downloadTBS) {

            long bookId = downloadV3TB.getBookId() == null ? 0 : downloadV3TB.getBookId();
            // Membership is a search for the id's decimal text anywhere in the JSON string, with
            // no parsing. A null book id is searched as "0".
            if (!bookIdJson.contains(String.valueOf(bookId))) {
                continue;
            }

            programModel = new FeifanBookListItemModel();
            programModel.setBookId(bookId);
            programModel.setFragmentId(downloadV3TB.getFragmentId() == null ? 0 : downloadV3TB.getFragmentId());
            programModel.setBookName(downloadV3TB.getName());
            programModel.setCoverIcon(downloadV3TB.getCoverUrl());
            programModel.setSummary(downloadV3TB.getSummary());
            programModel.setSpeakerId(downloadV3TB.getSpeakerId());
            programModel.setDuration(downloadV3TB.getDuration() == null ? 0 : downloadV3TB.getDuration());
            programModel.setAudioUrl(downloadV3TB.getUrl());
            programModel.setMediaFilesize(downloadV3TB.getDownloadedSize() == null ? 0 : downloadV3TB.getDownloadedSize());

            programList.add(programModel);
        }
        return programList;
    }


    public void refreshListWithUserRole() {

        // A download-based queue is left as it is, so only normal lists are refetched.
        if (mAudioType == PlayListManager.AudioType.DOWNLOAD_LIST) {
            // 由于是下载列表，所以不进行刷新了
            return;
        }

        // just(1) only starts the chain on the IO scheduler; the emitted value is ignored.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<List<FeifanBookListItemModel>>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<List<FeifanBookListItemModel>>> apply(@NonNull Integer integer) throws Exception {

                        // FEIFAN_ALBUM fetches by albumId; every other play-list type fetches by
                        // speakerId.
                        if (mPlayListType == PlayListManager.PlayListType.FEIFAN_ALBUM) {
                            // The fields are read when apply runs on the IO thread, so a
                            // setBookList made in between changes which list is fetched.
                            return ApiService.getAlbumBookList(BaseLibApplication.getApplication().getApplicationContext(), mProjectResourceIdModel.albumId);
                        } else {
                            return ApiService.getSpeakerBookList(BaseLibApplication.getApplication().getApplicationContext(), mProjectResourceIdModel.speakerId);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<List<FeifanBookListItemModel>>>() {
                    @Override
                    public void accept(@NonNull BaseJavaResponseModel<List<FeifanBookListItemModel>> model) throws Exception {
                        // A response without data leaves the current queue untouched.
                        if (model.getData() == null) {
                            return;
                        }
                        // The current types and model are passed back, so the audio type is
                        // unchanged, the order flag survives, and a reversed order is reapplied to
                        // the fresh list.
                        FeifanPlayListManager.getInstance().setBookList(model.getData(), mPlayListType, mAudioType, mProjectResourceIdModel);
                    }
                }, new Consumer<Throwable>() {
                    // Failures are dropped silently and the existing queue stays in place.
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });
    }
}
