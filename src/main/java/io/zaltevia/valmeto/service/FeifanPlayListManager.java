/*
 * Keeps one shared in-memory playlist of FeifanBookListItemModel items, along with the list type,
 * audio type, resource ids and play direction that produced it. Lists arrive through setBookList
 * or updateBookList, and both drop items with an empty audio URL. refreshListWithUserRole also
 * calls setBookList after it fetches an album or speaker book list on an io thread and handles the
 * result on the main thread. Play direction lives in mDefaultOrder and is applied by reversing
 * mPlayList in place, so lookups by fragment id see the list in its current direction. Separate
 * helpers build new item lists from the current user's download records without touching the
 * stored playlist.
 */
package io.zaltevia.valmeto.service;

import android.text.TextUtils;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.bean.Json;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.api.ProjectResourceIdModel;
import io.zaltevia.valmeto.api.feifan.FeifanApi;
import io.zaltevia.valmeto.api.feifan.FeifanBookListItemModel;
import io.zaltevia.valmeto.dao.DownloadV3PermissionHelper;
import io.zaltevia.lib.basic.dao.JsonDaoHelper;
import io.zaltevia.valmeto.handler.UserBeanHandler;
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

public class FeifanPlayListManager {

    /**
     * setBookList compares this with the incoming value, and a change resets the play direction to
     * forward.
     */
    private int   mAudioType;
    /**
     * Chooses the source in refreshListWithUserRole: 3 fetches the album list, and any other value
     * fetches the speaker list.
     */
    private int   mPlayListType;

    private List<FeifanBookListItemModel> mPlayList;           //播放列表
    /**
     * When false, setBookList stores new lists reversed, and sortAudioList flips both this flag
     * and the list together.
     */
    private boolean                       mDefaultOrder = true;//默认正序， 逆序为false
    /**
     * setBookList replaces this with the caller's object itself, not a copy; its albumId and
     * speakerId drive refreshListWithUserRole.
     */
    private ProjectResourceIdModel        mProjectResourceIdModel;
    private static FeifanPlayListManager nInstance;


    private FeifanPlayListManager() {
        mPlayList = new ArrayList<>();
        mProjectResourceIdModel = new ProjectResourceIdModel();
    }

    /**
     * Creates the instance on the first call, so every caller shares the same list and flags.
     */
    public static FeifanPlayListManager getInstance() {
        if (nInstance == null) {
            nInstance = new FeifanPlayListManager();
        }
        return nInstance;
    }

    private void resetAudioListOrder(){
        mDefaultOrder = true;
    }

    /**
     * 清空列表
     */
    public void cleanPlayList(){
        mPlayList.clear();
    }

    /**
     * Scans the list in order by fragment id; an empty list gives false.
     */
    public boolean existed(long fragmentId){
        if (mPlayList == null || mPlayList.size() == 0)return false;
        for (FeifanBookListItemModel item : mPlayList){
            if (item.getFragmentId() == fragmentId){
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是正序播放
     */
    public boolean getAudioListOrder() {
        return mDefaultOrder;
    }

    public int getAudioType() {
        return mAudioType;
    }

    /**
     * Returns the first item whose fragment id matches, or null when none does.
     */
    public FeifanBookListItemModel getBookByFragmentId(long fragmentId){
        FeifanBookListItemModel itemModel = null;
        for (FeifanBookListItemModel item : mPlayList){
            if (fragmentId == item.getFragmentId()){
                itemModel = item;
                break;
            }
        }
        return itemModel;
    }


    /**
     * 从下载列表得到bookList
     */
    public List<FeifanBookListItemModel> getBookListFormDownload(ProjectResourceIdModel projectResourceIdModel){
        // Builds a fresh list from every download record of the current user for the given
        // resource ids; the stored playlist is not changed.
        List<DownloadV3> mDownloadList = DownloadV3PermissionHelper.getInstance().getAllDownloadsByClassify(UserBeanHandler.getUserId(), projectResourceIdModel);
        List<FeifanBookListItemModel> playList = new ArrayList<>();
        for (int i = 0 ; i < mDownloadList.size(); i ++){
            DownloadV3 downloadV3 = mDownloadList.get(i);
            FeifanBookListItemModel bookItemModel = new FeifanBookListItemModel();
            // Null ids, duration and downloaded size from the record become 0, and the downloaded
            // size is stored as the media file size.
            bookItemModel.setBookId(downloadV3.getBookId() == null ? 0 :downloadV3.getBookId());
            bookItemModel.setFragmentId(downloadV3.getFragmentId() == null ? 0 : downloadV3.getFragmentId());
            bookItemModel.setBookName(downloadV3.getName());
            bookItemModel.setCoverIcon(downloadV3.getCoverUrl());
            bookItemModel.setSummary(downloadV3.getSummary());
            bookItemModel.setSpeakerId(downloadV3.getSpeakerId());
            bookItemModel.setDuration(downloadV3.getDuration()== null ? 0:downloadV3.getDuration());
            bookItemModel.setAudioUrl(downloadV3.getUrl());
            bookItemModel.setMediaFilesize(downloadV3.getDownloadedSize() == null ? 0:downloadV3.getDownloadedSize());
            playList.add(bookItemModel);
        }
        return playList;
    }

    /**
     * 从下载列表得到bookList，过滤出免费的书
     */
    public List<FeifanBookListItemModel> getBookListFormDownloadByFree(ProjectResourceIdModel projectResourceIdModel){
        // Unlike getBookListFormDownload, this only considers completed downloads.
        List<DownloadV3> mDownloadList = DownloadV3PermissionHelper.getInstance().getCompletedDownloadsByClassify(UserBeanHandler.getUserId(), projectResourceIdModel);
        List<FeifanBookListItemModel> playList = new ArrayList<>();
        // The cached JSON text stored under this id serves as the free list; when it is absent or
        // empty, the method returns an empty list.
        Json tempJson = JsonDaoHelper.getInstance().getDataById("DATA_506");
        String  dataStr = "";
        if(tempJson != null && StringUtil.isNotEmpty(tempJson.getData())){
            dataStr = tempJson.getData();
        }
        if(StringUtil.isNullOrEmpty(dataStr)) {
            return playList;
        }
        for (int i = 0 ; i < mDownloadList.size(); i ++){
            DownloadV3 downloadV3 = mDownloadList.get(i);
            //过滤掉不免费的
            long id = downloadV3.getBookId() == null ? 0 :downloadV3.getBookId();
            // Membership is a substring test on the stored text: book id 42 is kept if "42"
            // appears anywhere in it, and a null book id is tested as "0".
            if(!dataStr.contains(String.valueOf(id))){
                continue;
            }
            FeifanBookListItemModel bookItemModel = new FeifanBookListItemModel();
            bookItemModel.setBookId(downloadV3.getBookId() == null ? 0 :downloadV3.getBookId());
            bookItemModel.setFragmentId(downloadV3.getFragmentId() == null ? 0 : downloadV3.getFragmentId());
            bookItemModel.setBookName(downloadV3.getName());
            bookItemModel.setCoverIcon(downloadV3.getCoverUrl());
            bookItemModel.setSummary(downloadV3.getSummary());
            bookItemModel.setSpeakerId(downloadV3.getSpeakerId());
            bookItemModel.setDuration(downloadV3.getDuration()== null ? 0:downloadV3.getDuration());
            bookItemModel.setAudioUrl(downloadV3.getUrl());
            bookItemModel.setMediaFilesize(downloadV3.getDownloadedSize() == null ? 0:downloadV3.getDownloadedSize());
            playList.add(bookItemModel);
        }
        return playList;
    }

    public String getOrderText() {
        return mDefaultOrder ? "正序播放" : "倒序播放";
    }

    /**
     * 获取播列表
     *
     * @return 返回播放列表
     */
    public List<FeifanBookListItemModel> getPlayList() {
        // Returns the live list rather than a copy, so callers see later setBookList,
        // sortAudioList and cleanPlayList changes, and their own edits change the manager's list.
        return mPlayList;
    }

    public int getPlayListType() {
        return mPlayListType;
    }

    public int getPositionByFragmentId(long fragmentId){
        // Starts at 0, so a fragment id that is not found gives the same result as a match at the
        // first item.
        int position = 0;
        for (int i = 0; i < mPlayList.size(); i ++){
            if (fragmentId == mPlayList.get(i).getFragmentId()) {
                position = i;
                break;
            }
        }
        return position;
    }

    public ProjectResourceIdModel getProjectResoureIdModel() {
        return mProjectResourceIdModel;
    }

    //重新请求当前专辑或主讲人的书单
    public void refreshListWithUserRole(){
        // With audio type 1002, no request is made and the current list stays.
        if (mAudioType == 1002)
            return;
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<List<FeifanBookListItemModel>>>>() {

                    @Override
                    public Observable<BaseJavaResponseModel<List<FeifanBookListItemModel>>> apply(@NonNull Integer integer) throws Exception {
                        // The fields are read when the request actually runs on the io thread, so
                        // a setBookList call made after subscribing can change which album or
                        // speaker is fetched.
                        if (mPlayListType == 3)
                            return FeifanApi.getAlbumBookList(MainApplication.getApplication().getApplicationContext(), mProjectResourceIdModel.albumId);
                        else
                            return FeifanApi.getSpeakerBookList(MainApplication.getApplication().getApplicationContext(), mProjectResourceIdModel.speakerId);

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<List<FeifanBookListItemModel>>>() {

                    @Override
                    public void accept(@NonNull BaseJavaResponseModel<List<FeifanBookListItemModel>> listBaseJavaResponseModel) throws Exception {
                        // A response without data leaves the playlist untouched, and so does a
                        // failed request, which goes to the empty error consumer below.
                        if (listBaseJavaResponseModel.getData() == null)
                            return;
                        // Passes the current type, audio type and ids back in, so only the items
                        // change; because the audio type is unchanged, the direction is kept and
                        // the new list is reversed when the order is reversed.
                        FeifanPlayListManager.getInstance().setBookList(listBaseJavaResponseModel.getData(), mPlayListType, mAudioType, mProjectResourceIdModel);
                    }},
                new Consumer<Throwable>() {

                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });

    }

    public void setBookList(List<FeifanBookListItemModel> bookLists, int type, int audioType, ProjectResourceIdModel projectResourceIdModel) {
        // Clears before adding, so the previous items are discarded even if every new item is
        // filtered out.
        cleanPlayList();
        mPlayList.addAll(bookLists);
        Iterator<FeifanBookListItemModel> it = mPlayList.iterator();
        while (it.hasNext()) {
            // Items with a null or empty audio URL are removed from the stored list only, not from
            // bookLists.
            if (TextUtils.isEmpty(it.next().getAudioUrl())) {
                it.remove();
            }
        }
        mPlayListType = type;
        mProjectResourceIdModel = projectResourceIdModel;
        //设置不同类型的播放列表时重置播放顺序
        if (mAudioType != audioType)
            resetAudioListOrder();
        // Assigned only after the comparison above, so that the comparison sees the previous audio
        // type.
        mAudioType = audioType;
        //倒序时反转新列表
        if (!mDefaultOrder) {
            // Example: with reverse order on and an unchanged audio type, [a, b, c] is stored as
            // [c, b, a]; a new audio type resets the order first, so the list stays as given.
            Collections.reverse(mPlayList);
        }
    }

    public void sortAudioList() {

        if (mPlayList != null && mPlayList.size() != 0) {
            // On an empty list neither the flag nor the list changes, so the direction only flips
            // when there is something to reverse.
            mDefaultOrder = !mDefaultOrder;
            Collections.reverse(mPlayList);
        }
    }

    public void updateBookList(List<FeifanBookListItemModel> bookLists)
    {
        cleanPlayList();
        // Filters the caller's own list in place, so bookLists must support Iterator.remove, and
        // the caller sees the removals.
        Iterator<FeifanBookListItemModel> it = bookLists.iterator();
        while (it.hasNext()) {
            if (TextUtils.isEmpty(it.next().getAudioUrl())) {
                it.remove();
            }
        }
        // Unlike setBookList, this keeps the type, audio type, ids and direction and never
        // reverses, so items are stored in the order given.
        mPlayList.addAll(bookLists);
    }
}
