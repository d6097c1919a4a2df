/*
 * Holds the album program queue for one album, together with the album id, a purchase flag, the
 * audio type and a forward/reverse flag. setProgramList replaces the queue, stamps the album id
 * onto each program that has an audio URL, drops the rest and reapplies reverse order. Unlike the
 * daily-recommend and Feifan managers, it never resets the order flag when the audio type changes.
 * getAlbumProgramsFormDownload builds programs from completed downloads of a KNOWLEDGE album.
 * updateProgramList tells callers whether an album id differs from the loaded one.
 */
package io.zaltevia.lib.basic.manager;

import android.text.TextUtils;

import io.zaltevia.baselibrary.api.AlbumProgramModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.lib.basic.dao.DownloadV3PermissionHelper;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;
import io.zaltevia.lib.basic.service.UserService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 专辑节目列表管理器
 * 1.提供获取当前播放列表是否包含 AlbumProgramModel 的方法
 * 2.提供根据 fragmentId 返回当前播放列表中 AlbumProgramModel 的方法
 * 3.提供是否正序/逆序播放选项
 * 4.提供设置专辑节目列表方法
 * 5.提供获取专辑节目列表方法
 * 6.提供重新排序播放列表方法
 */
public class ProgramListManager {

    private List<AlbumProgramModel> mAlbumPrograms;
    private long mAlbumId;
    private int mAudioListType;
    /**
     * The purchase state belongs to mAlbumId; setPurchased ignores any other album.
     */
    private boolean mPurchased;
    private boolean mDefaultOrder;

    private ProgramListManager() {
        mAlbumPrograms = new ArrayList<>();
        mAudioListType = PlayListManager.AudioType.NORMAL_LIST;
        mDefaultOrder = true;
    }

    private static ProgramListManager nInstance;

    public static ProgramListManager getInstance() {
        if (nInstance == null) {
            nInstance = new ProgramListManager();
        }
        return nInstance;
    }

    /**
     * 根据 fragmentId 返回当前播放列表中 AlbumProgramModel 的方法
     *
     * @return 当前播放列表中 AlbumProgramModel
     */
    public AlbumProgramModel getProgramByFragmentId(long fragmentId) {
        // Returns null when no program has this fragment id.
        AlbumProgramModel album = null;
        for (AlbumProgramModel m : mAlbumPrograms) {
            if (fragmentId == m.getFragmentId()) {
                album = m;
                break;
            }
        }
        return album;
    }

    public AlbumProgramModel getProgramById(long programId) {
        AlbumProgramModel album = null;
        for (AlbumProgramModel m : mAlbumPrograms) {
            // This lookup matches the program id, not the fragment id.
            if (programId == m.getId()) {
                album = m;
                break;
            }
        }
        return album;
    }

    /**
     * 获取当前音频列表中的position
     *
     * @return position
     */
    public int getPositionByFragmentId(long fragmentId) {
        // Stays 0 on a miss or an empty list, the same as a match on the first program.
        int position = 0;
        for (int i = 0; i < mAlbumPrograms.size(); i++) {
            if (fragmentId == mAlbumPrograms.get(i).getFragmentId()) {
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

    public int getAudioListType() {
        return mAudioListType;
    }

    /**
     * 当前播放列表中是否存在 AlbumProgramModel
     *
     * @return 是否存在 AlbumProgramModel
     */
    public boolean existed(long fragmentId) {
        boolean flag = false;
        // An empty list returns false without scanning.
        if (mAlbumPrograms == null || mAlbumPrograms.size() == 0) return flag;
        for (AlbumProgramModel audioTB : mAlbumPrograms) {
            if (fragmentId == audioTB.getFragmentId()) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * 设置专辑节目列表
     *
     * @param programList 专辑节目列表
     * @param audioType   音频类别
     */
    public void setProgramList(List<AlbumProgramModel> programList, long albumId, int audioType, boolean purchased) {
        // programList must be non-null and support removal. It is filtered in place, and the kept
        // objects get the album id written into them.
        cleanProgramList();
        Iterator<AlbumProgramModel> it = programList.iterator();
        while (it.hasNext()) {
            AlbumProgramModel tb = it.next();
            if (TextUtils.isEmpty(tb.getAudioUrl())) {
                it.remove();
            } else {
                tb.setAlbumId(albumId);
            }
        }
        mAlbumPrograms.addAll(programList);
        mAlbumId = albumId;
        // The audio type is stored without touching mDefaultOrder, so a reversed order carries
        // over even across a switch between normal and download lists.
        mAudioListType = audioType;
        mPurchased = purchased;
        // Example: the user reversed album 7 and then loads album 8, so album 8 also appears
        // reversed.
        if (!mDefaultOrder) Collections.reverse(mAlbumPrograms);
    }

    public boolean getPurchased(){

        return mPurchased;
    }


    public void setPurchased(long albumId, boolean purchased){
        // Example: with album 7 loaded, setPurchased(8, true) leaves mPurchased unchanged.
        if(albumId  == mAlbumId){
            mPurchased = purchased;
        }

    }

    /**
     * 从已完成的下载记录读取专辑课程播放列表
     *
     * @return 专辑节目列表
     */
    public List<AlbumProgramModel> getAlbumProgramsFormDownload(long albumId) {
        long userId = UserService.getUserId();
        ProjectResourceIdModel resourceIdModel = new ProjectResourceIdModel.Builder().setProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE)
                .setAlbumId(albumId).create();
        // Only completed downloads of this album for the current user are read, and the loop
        // expects a non-null result.
        List<DownloadV3> downloadTBS = DownloadV3PermissionHelper.getInstance().getCompletedDownloadsByClassify(userId,resourceIdModel);
        List<AlbumProgramModel> programList = new ArrayList<>();
        AlbumProgramModel programModel;
        for (DownloadV3 downloadV3TB : downloadTBS) {
            programModel = new AlbumProgramModel();
            // Every program rebuilt from a download is marked as not a trial.
            programModel.setTrial(false);
            // The local file path fills audioUrl, so these programs point at the downloaded copy.
            programModel.setAudioUrl(downloadV3TB.getLocalPath());
            programModel.setFragmentId(downloadV3TB.getFragmentId() == null ? 0 : downloadV3TB.getFragmentId());
            programModel.setId(downloadV3TB.getProgramId() == null ? 0 : downloadV3TB.getProgramId());
            programModel.setTitleImageUrl(downloadV3TB.getCoverUrl());
            programModel.setTitle(downloadV3TB.getName());
            programModel.setDuration(downloadV3TB.getDuration() == null ? 0 : downloadV3TB.getDuration());
            // The album id comes from the download record, with null as 0, not from the argument.
            programModel.setAlbumId(downloadV3TB.getAlbumId() == null ? 0 : downloadV3TB.getAlbumId());
            programList.add(programModel);
        }
        return programList;
    }

    /**
     * 列表正序/倒序方法
     */
    public void sortAudioList() {
        // An empty list leaves the flag unchanged, so toggling with nothing loaded is a no-op.
        if (mAlbumPrograms == null || mAlbumPrograms.size() == 0) return;
        mDefaultOrder = !mDefaultOrder;
        Collections.reverse(mAlbumPrograms);
    }

    public boolean updateProgramList(long albumId) {
        // True when the id differs from the loaded album. Before any setProgramList, mAlbumId is
        // 0, so every nonzero id gives true.
        return albumId != mAlbumId;
    }

    /**
     * 获取专辑节目列表
     *
     * @return 专辑节目列表
     */
    public List<AlbumProgramModel> getProgramList() {
        return mAlbumPrograms;
    }

    public long getAlbumId() {
        return mAlbumId;
    }

    /**
     * 清空播放列表
     */
    public void cleanProgramList() {
        // Only the programs are removed; album id, purchase flag, type and order flag remain, so
        // updateProgramList still compares against the previous album.
        mAlbumPrograms.clear();
    }
}
