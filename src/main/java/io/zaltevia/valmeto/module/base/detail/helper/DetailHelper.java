/*
 * Holds stateless checks for the detail screens. They test whether two playback items are the
 * same, find a tab in a DetailTabModel list by type or fragment id, compare media URLs, and
 * classify player state codes. They also decide whether a given detail activity is the one on
 * screen. That last check reads MainApplication's active-activity list and treats its last element
 * as the top of the stack.
 */
package io.zaltevia.valmeto.module.base.detail.helper;

import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.baselibrary.utils.ActivityUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.activity.LockScreenActivity;
import io.zaltevia.valmeto.activity.audioplaylist.AudioPlayListDialogActivity;
import io.zaltevia.valmeto.activity.feifan.FeifanPlayListDialogActivity;
import io.zaltevia.valmeto.contentactivty.DailyRecommendPlayListDialogActivity;
import io.zaltevia.valmeto.knowledgemarket.albumplaylist.AlbumPlayListDialogActivity;
import io.zaltevia.valmeto.module.base.detail.DetailBaseActivity;
import io.zaltevia.valmeto.module.base.detail.model.DetailTabModel;

import java.util.List;

public class DetailHelper {
    /**
     * A differing project type always gives false. When prevKey is non-empty, only the keys decide
     * and the ids are ignored: keys "a" and "a" with ids 1 and 2 give true. When prevKey is empty,
     * only the ids decide. A null currentKey against a non-empty prevKey gives false.
     */
    public static boolean isSameFragment(String prevKey,String currentKey,long prevFragmentId,long currentFragmentId,int prevProjectType,int currentProjectType){
        if(prevProjectType != currentProjectType){
            return false;
        }
        if(StringUtil.isNotEmpty(prevKey)){
            return prevKey.equals(currentKey);
        }else{
            return prevFragmentId == currentFragmentId;
        }
    }

    /**
     * This form has no key and compares only the project type and then the fragment id.
     */
    public static boolean isSameFragment(long prevFragmentId,long currentFragmentId,int prevProjectType,int currentProjectType){
        if(prevProjectType != currentProjectType){
            return false;
        }else{
            return prevFragmentId == currentFragmentId;
        }

    }

    /**
     * Returns the index of the first tab of type 3, or -1 for an empty list or when no such tab
     * exists.
     */
    public static int getVideoPosition(List<DetailTabModel> list){
        for (int i = 0; i < list.size(); i++) {
            // 3: 视频
            if(list.get(i).getType() == 3){
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the index of the first tab of type 2, or -1 when there is none.
     */
    public static int getAudioPosition(List<DetailTabModel> list){
        for (int i = 0; i < list.size(); i++) {
            // 2: 音频
            if(list.get(i).getType() == 2){
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns 0 when there is no audio tab. The fragment id is parsed as a decimal long, so a
     * non-numeric id on the first audio tab throws NumberFormatException.
     */
    public static long getAudioFragmentId(List<DetailTabModel> list){
        for (int i = 0; i < list.size(); i++) {
            if(list.get(i).getType() == 2){
                return Long.parseLong(list.get(i).getFragmentId());
            }
        }
        return 0;
    }
    /**
     * Ids are parsed in list order until one matches, so a non-numeric id before the match throws
     * instead of being skipped. With no match the result is -1.
     */
    public static int getFragmentIdPosition(long fragmentId,List<DetailTabModel> list){
        for (int i = 0; i < list.size(); i++) {
            if(fragmentId == Long.parseLong(list.get(i).getFragmentId())){
                return i;
            }
        }
        return -1;
    }


    /**
     * 应用处于前台且栈顶不是锁屏页面
     */
    public static boolean isAppOnForegroundForDetail(AppCompatActivity activity){
        boolean ret = ActivityUtil.isAppOnForeground(activity);
        if(ret){
            // This is checked only when the app is already in the foreground; the lock screen on
            // top turns the result to false.
            boolean topActivity = ActivityUtil.isTopActivity(activity,LockScreenActivity.class.getName());
            ret = !topActivity;
        }
        return ret;
    }

    public static boolean isSameMediaUrl(String ext1,String ext2){
        if(StringUtil.isNullOrEmpty(ext1) || StringUtil.isNullOrEmpty(ext2)){
            return false;
        }
        Uri uri1 = Uri.parse(ext1);
        Uri uri2 = Uri.parse(ext2);
        return uri1.getPath().equals(uri2.getPath());
    }

    /**
     * Only state codes 3 and 1 count as playing; every other value returns false.
     */
    public static boolean isMediaPlay(int currentState){
        if(currentState == 3 || currentState == 1){
            return true;
        }
        return false;
    }
    /**
     * Matches activityName against the simple class name, then checks by hashCode that the
     * activity is the same instance as the one passed in. If the top is a DetailBaseActivity, it
     * must match itself. If the top is one of the four play-list dialog activities, the activity
     * just beneath it must match instead. Any other top, or an empty list, gives false.
     */
    public static boolean isTopActivity(DetailBaseActivity activity, String activityName){
        if(StringUtil.isNullOrEmpty(activityName)){
            return false;
        }
        List<AppCompatActivity> list = MainApplication.getApplication().getActiveActivities();
        if(list.size() == 0){
            return false;
        }
        AppCompatActivity top = list.get(list.size()-1);   // 正在显示的那个
        // pre is null when only one activity is active; instanceof on null is false, so a dialog
        // with nothing beneath it gives false.
        AppCompatActivity pre = list.size() > 1 ? list.get(list.size()-2) : null;   // 前一个

        // 当前的一级页面
        if(top instanceof DetailBaseActivity){
            if(activityName.equals(top.getClass().getSimpleName()) && top.hashCode() == activity.hashCode()){
                return true;
            }
            return false;
        }else if(top instanceof AudioPlayListDialogActivity
                || top instanceof FeifanPlayListDialogActivity
                || top instanceof AlbumPlayListDialogActivity
                || top instanceof DailyRecommendPlayListDialogActivity
        ){
            // 当前是弹出层，则看前一个页面
            if(pre instanceof DetailBaseActivity){
                if(activityName.equals(pre.getClass().getSimpleName()) && pre.hashCode() == activity.hashCode()){
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;

    }
}
