/*
 * Holds the daily-recommend play queue in memory as a list of DailyRecommendAudioTB rows, together
 * with a list type and a forward/reverse flag. setDailyRecommendList turns server models into
 * rows, replaces the DAO's stored rows with them and reverses the memory list when reverse order
 * is active. getDailyRecommendAudioList refills an empty list, either from the DAO or from
 * completed downloads, and reapplies the reversal. The flag goes back to forward whenever the list
 * type changes, and sortAudioList flips the flag and the list together so the two always agree.
 */
package io.zaltevia.lib.basic.manager;

import android.text.TextUtils;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.DailyRecommendAudioTB;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.lib.basic.dao.DailyRecommendAudioDaoHelper;
import io.zaltevia.lib.basic.dao.DownloadV3PermissionHelper;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;
import io.zaltevia.lib.basic.model.DailyRecommendModel;
import io.zaltevia.lib.basic.service.UserService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 日推播放列表管理器
 * 1.提供获取当前播放列表是否包含 DailyRecommendAudioTB 的方法
 * 2.提供根据 resourceId 返回当前播放列表中 DailyRecommendAudioTB 的方法
 * 3.提供是否正序/逆序播放选项
 * 4.提供设置日推音频列表方法
 * 5.提供获取日推音频列表方法
 * 6.提供音频类别切换方法
 * 7.提供重新排序播放列表方法
 */
public class DailyRecommendListManager {

    public static final String RESOURCE_ID = "resourceId";

    //音频列表类型
    private int mAudioListType;
    /**
     * The current play queue, already in the order given by mDefaultOrder, so positions from
     * getPositionByResourceId index the list as it is now ordered.
     */
    private List<DailyRecommendAudioTB> mAudioTBS = new ArrayList<>();
    /**
     * True means forward order; every path that rebuilds or flips mAudioTBS reads or updates this
     * flag.
     */
    private boolean mDefaultOrder = true;

    private DailyRecommendListManager() {
        mAudioTBS = new ArrayList<>();
        mDefaultOrder = true;
        // Starting as NORMAL_LIST means a lazy refill made before any setAudioType reads the DAO
        // rows.
        mAudioListType = PlayListManager.AudioType.NORMAL_LIST;
    }

    private static DailyRecommendListManager nInstance;

    /**
     * The instance is created lazily on first call, with no locking.
     */
    public static DailyRecommendListManager getInstance() {
        if (nInstance == null) {
            nInstance = new DailyRecommendListManager();
        }
        return nInstance;
    }

    /**
     * 设置音频列表类型
     *
     * @param audioType 音频列表类型
     */
    public void setAudioType(int audioType) {
        //移除之前的播放列表内容
        mAudioTBS.clear();
        // Only a real type change resets the order. Setting the same type keeps a reversed order,
        // which getDailyRecommendAudioList reapplies when it refills the list just cleared above.
        if (mAudioListType != audioType) resetAudioListOrder();
        mAudioListType = audioType;
    }

    /**
     * 还原播放列表为正序状态
     */
    private void resetAudioListOrder() {
        mDefaultOrder = true;
    }

    /**
     * 根据 resourceId 返回当前播放列表中 DailyRecommendAudioTB 的方法
     *
     * @param resourceId 资源id
     * @return 当前播放列表中 DailyRecommendAudioTB
     */
    public DailyRecommendAudioTB getDailyRecommendAudioById(String resourceId) {
        // A null or empty id returns null without scanning the list.
        if (StringUtil.isNullOrEmpty(resourceId)) return null;
        for (DailyRecommendAudioTB audioTB : mAudioTBS) {
            // equals is called on the argument, so a row whose resourceId is null simply fails to
            // match.
            if (resourceId.equals(audioTB.getResourceId()))
                return audioTB;
        }
        return null;
    }

    /**
     * 获取当前音频列表中的position
     *
     * @param resourceId 资源id
     * @return position
     */
    public int getPositionByResourceId(String resourceId) {
        // Stays 0 when nothing matches or the list is empty, so a miss gives the same result as a
        // match on the first row.
        int position = 0;
        for (int i = 0; i < mAudioTBS.size(); i++) {
            if (mAudioTBS.get(i).getResourceId().equals(resourceId)) {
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
     * 设置日推音频列表
     *
     * @param audioList 日推音频列表
     * @param audioType 音频列表类型
     */
    public void setDailyRecommendList(List<DailyRecommendModel> audioList, int audioType) {
        // A null list returns at once, leaving both the DAO rows and the memory list as they were.
        if (audioList == null) return;

        //移除所有的日推音频数据
        DailyRecommendAudioDaoHelper.getInstance().deleteAll();
        //清空列表对象
        mAudioTBS.clear();

        // Models with an empty media URL are skipped, so the queue can be shorter than the input:
        // 5 models with one missing URL give 4 rows, both saved and queued.
        for (DailyRecommendModel audio : audioList) {
            //移除没有地址的音频
            if (TextUtils.isEmpty(audio.getMediaUrl())) continue;

            DailyRecommendAudioTB audioTB = new DailyRecommendAudioTB();
            audioTB.setClassifyIcon(audio.getClassifyIcon());
            audioTB.setClassifyId(audio.getClassifyId());
            audioTB.setClassifyName(audio.getClassifyName());
            audioTB.setInfoMediaLength((long) audio.getInfoMediaLength());
            audioTB.setInfoTitle(audio.getInfoTitle());
            audioTB.setMediaUrl(audio.getMediaUrl());
            audioTB.setPublishTime(audio.getPublishTime());
            audioTB.setResourceId(audio.getResourceId());
            audioTB.setMediaFilesize(audio.getInfoMediaSize());
            audioTB.setInfoSubTitle(audio.getInfoSubTitle());
            audioTB.setBigClassifyIcon(audio.getBigClassifyIcon());

            mAudioTBS.add(audioTB);
        }

        // 增加日推数据
        DailyRecommendAudioDaoHelper.getInstance().addAll(mAudioTBS);
        // The rows go to the DAO before the reversal below. A later refill reverses whatever the
        // DAO returns when the flag is off, so the flip is applied once per load.
        if (mAudioListType != audioType) resetAudioListOrder();
        mAudioListType = audioType;
        // Example: the flag is false and the type is unchanged, so the new rows are reversed. If
        // the type had changed, the flag would already be reset to true and the list would stay
        // forward.
        if (!mDefaultOrder) Collections.reverse(mAudioTBS);
    }

    /**
     * 获取日推音频列表
     *
     * @param classifyId 下载列表时使用的分类id
     * @return 日推音频列表
     */
    public List<DailyRecommendAudioTB> getDailyRecommendAudioList(String classifyId) {
        // Refills only when the list is empty. NORMAL_LIST reloads the rows saved by
        // setDailyRecommendList, and any other type rebuilds from completed downloads. classifyId
        // is used only in the download branch, and a reversed order is applied after either reload.
        if (mAudioTBS == null || mAudioTBS.size() == 0) {
            if (mAudioListType == PlayListManager.AudioType.NORMAL_LIST) {
                //获取所有日推音频
                mAudioTBS = DailyRecommendAudioDaoHelper.getInstance().getAllData();
            } else {
                mAudioTBS = getDailyRecommendAudioForDownload(classifyId);
            }
            // The DAO or the download builder replaces the list object here, and this code does
            // not assume the DAO result is non-null, hence the check before reversing.
            if (!mDefaultOrder && mAudioTBS != null) Collections.reverse(mAudioTBS);
        }
        return mAudioTBS;
    }

    /**
     * 获取日推列表中已下载的音频
     *
     * @param classifyId 分类id
     * @return list
     */
    public List<DailyRecommendAudioTB> getDailyRecommendAudioForDownload(String classifyId) {
        // The filter selects FIND-project resources in the given classify id.
        ProjectResourceIdModel model = new ProjectResourceIdModel.Builder().setProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                .setClassifyId(classifyId).create();

        long userId = UserService.getUserId();
        // Only downloads of the current user that are completed are read.
        List<DownloadV3> downloadV3List = DownloadV3PermissionHelper.getInstance().getCompletedDownloadsByClassify(userId,model);
        List<DailyRecommendAudioTB> dailyRecommendAudioTBS = new ArrayList<>();
        // A null or empty query result yields an empty list, never null.
        if(downloadV3List != null && downloadV3List.size()>0){
            for (DownloadV3 downloadV3:downloadV3List) {
                DailyRecommendAudioTB  audioTB = new DailyRecommendAudioTB();
                audioTB.setResourceId(downloadV3.getResourceId());
                audioTB.setPublishTime(downloadV3.getProgramPublishTime());
                // The download's local path fills the mediaUrl field, so rows built here point at
                // the downloaded copy and not at the server address.
                audioTB.setMediaUrl(downloadV3.getLocalPath());
                audioTB.setInfoTitle(downloadV3.getName());
                audioTB.setClassifyId(downloadV3.getClassifyId());
                // A null duration is stored as 0.
                audioTB.setInfoMediaLength(downloadV3.getDuration() == null ? 0L : downloadV3.getDuration().longValue());
                audioTB.setBigClassifyIcon(downloadV3.getCoverUrl());
                dailyRecommendAudioTBS.add(audioTB);
            }
        }
        return dailyRecommendAudioTBS;
    }

    /**
     * 列表正序/倒序方法
     */
    public void sortAudioList() {
        // On an empty list the flag is not toggled either, so pressing sort with nothing loaded
        // changes nothing.
        if (mAudioTBS == null || mAudioTBS.size() == 0) return;
        mDefaultOrder = !mDefaultOrder;
        Collections.reverse(mAudioTBS);
    }

    /**
     * 当前播放列表中是否存在 DailyRecommendAudioTB
     *
     * @param resourceId 资源id
     * @return 是否存在 DailyRecommendAudioTB
     */
    public boolean existed(String resourceId) {
        boolean flag = false;
        // An empty list or a blank id gives false without scanning.
        if (mAudioTBS == null || mAudioTBS.size() == 0 || StringUtil.isNullOrEmpty(resourceId))
            return flag;
        for (DailyRecommendAudioTB audioTB : mAudioTBS) {
            if (resourceId.equals(audioTB.getResourceId())) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * 清空日推播放列表
     */
    public void cleanAudioList() {
        // Only the rows are cleared; the type and the order flag stay, so the next
        // getDailyRecommendAudioList refills by the current type and reverses again if needed.
        mAudioTBS.clear();
    }
}
