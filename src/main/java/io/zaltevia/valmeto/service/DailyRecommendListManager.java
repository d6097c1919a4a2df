/*
 * Holds the in-memory playlist of daily recommended audio, shared through one instance. Type 1001
 * loads rows from the DailyRecommendAudioDaoHelper table, and other types build rows from the
 * user's completed downloads in a classify. getDailyRecommendAudioList loads the list lazily when
 * it is empty, setDailyRecommendList replaces it, and cleanAudioList or setAudioType empties it to
 * force a reload. Play direction is kept by reversing the list in place and tracking that in
 * mDefaultOrder, so the list and the flag must change together.
 */
package io.zaltevia.valmeto.service;

import android.text.TextUtils;

import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.DailyRecommendAudioTB;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.valmeto.api.DailyRecommendModel;
import io.zaltevia.valmeto.api.ProjectResourceIdModel;
import io.zaltevia.lib.basic.dao.DailyRecommendAudioDaoHelper;
import io.zaltevia.valmeto.dao.DownloadV3PermissionHelper;
import io.zaltevia.valmeto.handler.UserBeanHandler;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DailyRecommendListManager {

    private static DailyRecommendListManager nInstance ;
    /**
     * Playlist in display order; an empty list means the next getDailyRecommendAudioList call
     * reloads it from its source.
     */
    private List<DailyRecommendAudioTB> mAudioTBS = new ArrayList<>() ;
    private int mAudioListType = 1001 ; // 1001 - 所有每日推荐，其他 - 下载列表

    /**
     * Records whether mAudioTBS is currently reversed relative to its source, so every in-place
     * reversal has to go with a matching flag value.
     */
    private boolean mDefaultOrder = true ; //true - 正序，false - 倒序 ；

    public static final String RESOURCE_ID = "resourceId" ;  // 以资源id做唯一标识



    private DailyRecommendListManager(){}

    public static DailyRecommendListManager getInstance(){
        if (null == nInstance){
            nInstance = new DailyRecommendListManager();
        }
        return nInstance ;
    }


    /**
     * Clearing forces a reload on the next getDailyRecommendAudioList call, while the order flag
     * is kept.
     */
    public void cleanAudioList(){
        mAudioTBS.clear();
    }

    /**
     * Linear scan of what is already loaded; an empty list or empty id gives false, and no load is
     * triggered.
     */
    public boolean existed(String resourceId){
        if (null == mAudioTBS || mAudioTBS.size() == 0 || StringUtil.isNullOrEmpty(resourceId)){
            return false;
        }
        for (DailyRecommendAudioTB audio:mAudioTBS ){
            if (resourceId.equals(audio.getResourceId())){
                return true ;
            }
        }
        return false;
    }

    public boolean getAudioListOrder(){
        return mDefaultOrder ;
    }

    public int getAudioListType(){
        return mAudioListType;
    }

    /**
     * 根据资源id从当前列表中获取音频
     * @param resourceId
     * @return
     */
    public DailyRecommendAudioTB getDailyRecommendAudioById(String resourceId){

        // Returns the first loaded entry whose resource id matches, or null when the id is empty
        // or nothing matches.
        if (StringUtil.isNullOrEmpty(resourceId)){
            return null;
        }
        DailyRecommendAudioTB model = null;
        for (DailyRecommendAudioTB audio : mAudioTBS){
            if (resourceId.equals(audio.getResourceId())){
                model = audio;
                break;
            }
        }
        return model;
    }

    /**
     * 获取该分类下已下载完成的每日推荐音频列表
     * @param classifyId
     * @return
     */
    public List<DailyRecommendAudioTB> getDailyRecommendAudioForDownload(String classifyId){
        //查询数据库，获取该分类下已下载完成的音频
        ProjectResourceIdModel model = new ProjectResourceIdModel.Builder()
                .setProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                .setClassifyId(classifyId)
                .create();
        // Completed FIND downloads of the current user in this classify are mapped field by field
        // into playlist rows, with the local file path used as the media URL.
        List<DownloadV3> downloadV3s = DownloadV3PermissionHelper.getInstance().getCompletedDownloadsByClassify(
                UserBeanHandler.getUserId(),
                model);
        List<DailyRecommendAudioTB> recommendAudioTBS = new ArrayList<>();
        if (downloadV3s != null && downloadV3s.size() > 0) {

            //赋值到播放列表
            for (DownloadV3 download : downloadV3s) {
                DailyRecommendAudioTB dailyRecommendAudioTB = new DailyRecommendAudioTB();
                dailyRecommendAudioTB.setResourceId(download.getResourceId());
                dailyRecommendAudioTB.setPublishTime(download.getProgramPublishTime());
                dailyRecommendAudioTB.setMediaUrl(download.getLocalPath());
                dailyRecommendAudioTB.setInfoTitle(download.getName());
                dailyRecommendAudioTB.setClassifyId(download.getClassifyId());
                // A null duration is stored as 0.
                dailyRecommendAudioTB.setInfoMediaLength(download.getDuration() == null ? 0 : download.getDuration());
                dailyRecommendAudioTB.setBigClassifyIcon(download.getCoverUrl());
                recommendAudioTBS.add(dailyRecommendAudioTB);
            }
        }
        return recommendAudioTBS;
    }

    /**
     * 根据类型决定获取每日推荐列表还是下载列表
     * @param classifyId
     * @return
     */
    public List<DailyRecommendAudioTB> getDailyRecommendAudioList(String classifyId){
        // Loads only when the list is empty, so classifyId is ignored while data is loaded;
        // switching to another classify needs cleanAudioList or setAudioType first.
        if (null == mAudioTBS || mAudioTBS.size()==0){
            if (mAudioListType == 1001) {
                mAudioTBS =  DailyRecommendAudioDaoHelper.getInstance().getAllData();
            } else {
                mAudioTBS = getDailyRecommendAudioForDownload(classifyId);
            }
            // Fresh data arrives in source order, so it is reversed once here when the stored
            // direction is descending.
            if (!mDefaultOrder && mAudioTBS != null){
                Collections.reverse(mAudioTBS);
            }
        }
        return mAudioTBS;
    }

    public String getOrderText(){
        return mDefaultOrder?"正序播放":"倒序播放";
    }

    /**
     * Returns the index of the first entry with this resource id, and 0 when none matches.
     */
    public int getPositionByResourceId(String resourceId){
        int position = 0;
        for (int i =0 ;i < mAudioTBS.size() ;i++){
            DailyRecommendAudioTB audioTB = mAudioTBS.get(i);
            if (audioTB.getResourceId().equals(resourceId)){// 用资源id做唯一标识
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Always empties the list so the next load uses the source picked by type; the order resets to
     * ascending only when the type actually changes.
     */
    public void setAudioType(int type){
        this.mAudioTBS.clear();
        if (this.mAudioListType != type){
            resetAudioListOrder(); //如果切换了每日推荐播放列表类型，重置audioList的顺序为正序。
        }
        this.mAudioListType = type;
    }

    public void setDailyRecommendList(List<DailyRecommendModel> dailyRecommendList,int type){
        if (null ==dailyRecommendList){
            return;
        }
        //       清理数据库和内存缓存部分。两边同步
        DailyRecommendAudioDaoHelper.getInstance().deleteAll();
        this.mAudioTBS.clear();
        //       添加数据。
        for (DailyRecommendModel model:dailyRecommendList){
            if (TextUtils.isEmpty(model.getMediaUrl())){ //如果在每日推荐里遇到没有音频链接的特殊情况，过滤
                continue;
            }
            DailyRecommendAudioTB audioTB = new DailyRecommendAudioTB();
            audioTB.setClassifyIcon(model.getClassifyIcon());
            audioTB.setClassifyId(model.getClassifyId());
            audioTB.setClassifyName(model.getClassifyName());
            audioTB.setInfoMediaLength((long) model.getInfoMediaLength());
            audioTB.setInfoTitle(model.getInfoTitle());
            audioTB.setMediaUrl(model.getMediaUrl());
            audioTB.setPublishTime(model.getPublishTime());
            audioTB.setResourceId(model.getResourceId());
            audioTB.setMediaFilesize(model.getInfoMediaSize());
            audioTB.setInfoSubTitle(model.getInfoSubTitle());
            audioTB.setBigClassifyIcon(model.getBigClassifyIcon());

            mAudioTBS.add(audioTB);
        }
        // Rows are stored before the reversal further down, so the table keeps the incoming order
        // whatever the display direction.
        DailyRecommendAudioDaoHelper.getInstance().addAll(mAudioTBS);
        if (this.mAudioListType != type){
            resetAudioListOrder(); //如果切换了每日推荐播放列表类型，重置audioList的顺序为正序。
        }
        this.mAudioListType = type;
        //按照当前显示的顺序重新调整列表顺序。
        if (!mDefaultOrder){
            Collections.reverse(mAudioTBS);
        }
    }

    /**
     * Flips the direction by reversing in place, for example [a,b,c] ascending becomes [c,b,a]
     * with mDefaultOrder false. An empty list returns early and leaves the flag unchanged.
     */
    public void sortAudioList(){
        if (null ==mAudioTBS || mAudioTBS.size()==0){
            return;
        }
        mDefaultOrder = !mDefaultOrder;
        Collections.reverse(mAudioTBS);
    }

    private void resetAudioListOrder(){
        mDefaultOrder = true ;
    }
}
