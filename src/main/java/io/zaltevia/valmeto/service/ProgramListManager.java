/*
 * Holds the program list of one album for playback, together with the album id, audio list type,
 * purchase flag and play order. setProgramList replaces the list, drops items without an audio
 * URL, and reverses the list when reverse order is active, so the order choice carries over to the
 * next album. sortAudioList flips the order and reverses the stored list in place. Lookups by
 * fragment id or program id scan that list in its current order. getAlbumProgramsFormDownload is
 * separate from the held state: it builds models from the current user's completed downloads.
 */
package io.zaltevia.valmeto.service;

import android.text.TextUtils;

import io.zaltevia.bean.DownloadV3;
import io.zaltevia.baselibrary.base.bean.AlbumProgramModel;
import io.zaltevia.valmeto.api.ProjectResourceIdModel;
import io.zaltevia.valmeto.dao.DownloadV3PermissionHelper;
import io.zaltevia.valmeto.handler.UserBeanHandler;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * AlbumProgramModel  播放列表数据的管理者，
 * 包括 设置集合， 保存专辑id和购买状态，播放当前播放顺序的存储和修改（正序，倒序）
 */

public class ProgramListManager {

    private static ProgramListManager nInstance;
    /**
     * Stored in display order, reversed whenever mDefaultOrder is false.
     */
    private List<AlbumProgramModel> mAlbumPrograms = new ArrayList<>();
    /**
     * 0 until setProgramList is first called.
     */
    private long mAlbumId;
    private int mAudioListType = PlayListManager.AudioType.NORMAL_LIST;
    private boolean mPurchased;
    private boolean mDefaultOrder = true;//默认是正序排列

    private ProgramListManager(){

    }

    public static ProgramListManager getInstance(){
        if (nInstance == null){
            nInstance = new ProgramListManager();
        }
        return nInstance;
    }

    /**
     * 重置排序方式为正序播放
     */
    private void resetAudioListOrder(){
        mDefaultOrder = true;
    }

    /**
     * Only the list is cleared; album id, type, purchase flag and order stay, so updateProgramList
     * still compares against the old album.
     */
    public void cleanProgramList(){
        mAlbumPrograms.clear();
    }

    /**
     * 判断传入的片段id是否在列表中存在
     * @param fragmentId
     * @return true/false
     */
    public boolean existed(long fragmentId){
        if (mAlbumPrograms == null || mAlbumPrograms.size() == 0){
            return false;
        }
        for (AlbumProgramModel model : mAlbumPrograms){
            if (model.getFragmentId() == fragmentId){
                return true;
            }
        }
        return false;
    }

    public long getAlbumId(){
        return mAlbumId;
    }

    /**
     * 获取专辑已下载完成的节目列表
     * @param albumId
     */
    public List<AlbumProgramModel> getAlbumProgramsFormDownload(long albumId){
        ProjectResourceIdModel albumResourceId = new ProjectResourceIdModel.Builder()
                .setProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE)
                .setAlbumId(albumId)
                .create();
        // Completed downloads of the current user for this knowledge album. Null wrapper fields
        // below become 0, and audioUrl points at the local file.
        List<DownloadV3> downloadList = DownloadV3PermissionHelper.getInstance().getCompletedDownloadsByClassify(UserBeanHandler.getUserId(), albumResourceId);
        List<AlbumProgramModel> rs = new ArrayList<>();

        for(DownloadV3 item : downloadList){
            AlbumProgramModel model = new AlbumProgramModel();
            model.trial = false;
            model.audioUrl = item.getLocalPath();
            model.fragmentId = item.getFragmentId() == null ? 0 : item.getFragmentId();
            model.id = item.getProgramId() == null ? 0 : item.getProgramId();
            model.titleImageUrl = item.getCoverUrl();
            model.title = item.getName();
            model.duration = item.getDuration() == null ? 0 : item.getDuration();
            model.albumId = item.getAlbumId() == null ? 0 : item.getAlbumId();

            rs.add(model);
        }

        return rs;

    }

    public boolean getAudioListOrder(){
        return mDefaultOrder;
    }

    public int getAudioListType(){
        return mAudioListType;
    }

    /**
     * 获取可显示的正序或者倒序播放的文字
     * @return text
     */
    public String getOrderText(){
        return mDefaultOrder ? "正序播放" : "倒序播放";
    }

    /**
     * Returns 0 when the id is absent, which cannot be told apart from a match at index 0. For
     * example, with [f7, f9], asking for f5 gives 0.
     */
    public int getPositionByFragmentId(long fragmentId){
        int position = 0;
        for (int i = 0; i < mAlbumPrograms.size(); i++){
            if (fragmentId == mAlbumPrograms.get(i).fragmentId){
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * 根据传入的片段id查找
     * @param fragmentId
     * @return 未找到时为null
     */
    public AlbumProgramModel getProgramByFragmentId(long fragmentId){
        AlbumProgramModel program = null;
        for (AlbumProgramModel model : mAlbumPrograms){
            if (fragmentId == model.fragmentId){
                program = model;
                break;
            }
        }
        return program;
    }

    /**
     * Matches the program id, not the fragment id; the first match in current order wins, and null
     * is returned when nothing matches.
     */
    public AlbumProgramModel getProgramById(long id){
        AlbumProgramModel program = null;
        for (AlbumProgramModel model : mAlbumPrograms){
            if (id == model.id){
                program = model;
                break;
            }
        }
        return program;
    }

    /**
     * The internal list itself is returned, so changes by the caller alter the manager's state.
     */
    public List<AlbumProgramModel> getProgramList(){
        return mAlbumPrograms;
    }

    /**
     * 获取当前列表是否购买
     */
    public boolean getPurchased(){
        return mPurchased;
    }

    /**
     * programList must be non-null and modifiable: items with empty audioUrl are removed from the
     * caller's list too. Example: [a, b (no url), c] with reverse order active is stored as [c,
     * a].
     */
    public void setProgramList(List<AlbumProgramModel> programList, long albumId, int audioListType, boolean purchased){
        cleanProgramList();
        Iterator<AlbumProgramModel> it = programList.iterator();
        while (it.hasNext()){
            AlbumProgramModel model = it.next();
            if (TextUtils.isEmpty(model.audioUrl)){
                it.remove();
                continue;
            }
            model.albumId = albumId;
        }
        mAlbumPrograms.addAll(programList);
        mAlbumId = albumId;
        mAudioListType = audioListType;
        mPurchased = purchased;
        if (!mDefaultOrder){
            Collections.reverse(mAlbumPrograms);
        }
    }

    /**
     * 设置专辑购买状态，仅当id与当前专辑相同时生效
     * @param albumId
     * @param purchased
     */
    public void setPurchased(long albumId, boolean purchased){
        if (albumId == mAlbumId){
            mPurchased = purchased;
        }
    }

    /**
     * 切换正序/倒序，并反转列表
     */
    public void sortAudioList(){
        // With an empty list the order flag is not toggled.
        if (mAlbumPrograms == null || mAlbumPrograms.size() == 0){
            return;
        }
        mDefaultOrder = !mDefaultOrder;
        Collections.reverse(mAlbumPrograms);
    }

    /**
     * 是否需要更新专辑列表的方法
     * @param newAlbumId
     */
    public boolean updateProgramList(long newAlbumId){
        // True whenever the id differs from the held one, including the initial 0.
        if (newAlbumId != mAlbumId){
            return true;
        }
        return false;
    }
}
