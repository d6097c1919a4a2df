/*
 * Static helpers for detail pages. They scan a list of DetailTabModel entries for the first audio
 * or video entry or for a given unit id, and check that the app is in the foreground without the
 * lock-screen activity on top. They also compare two playback targets or two media URLs for
 * sameness. Each list scan stops at the first match and falls back to -1, or 0L for the id, when
 * nothing matches.
 */
package io.zaltevia.lib.basic.detail.base.detail.helper;

import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.baselibrary.utils.ActivityUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailTabModel;

import java.util.List;

/**
 * 详情通用工具类
 */
public class DetailHelper
{
    /**
     * 获取音频类型内容的id
     *
     * @param accessModels 接口返回的目录信息
     */
    public static long getAudioFragmentId(List<DetailTabModel> accessModels)
    {
        // Returns 0L for an empty list or when no entry has type 2. A non-numeric unitId on the
        // matched entry makes Long.parseLong throw NumberFormatException.
        long fragmentId = 0L;
        for (int i = 0; i < accessModels.size(); i++)
        {
            // 2：音频类型
            if(accessModels.get(i).getType() == 2)
            {
                fragmentId = Long.parseLong(accessModels.get(i).getUnitId());
                break;
            }
        }
        return fragmentId;
    }

    /**
     * 获取音频的位置
     *
     * @param accessModels 接口返回的目录信息
     */
    public static int getAudioPosition(List<DetailTabModel> accessModels)
    {
        // Example: entry types [1, 3, 2, 2] give 2, the index of the first audio entry; no match
        // gives -1.
        int position = -1;
        for (int i = 0; i < accessModels.size(); i++)
        {
            // 2：音频类型
            if(accessModels.get(i).getType() == 2)
            {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * 获取视频的位置
     *
     * @param accessModels 接口返回的目录信息
     */
    public static int getVideoPosition(List<DetailTabModel> accessModels)
    {
        int position = -1;
        for (int i = 0; i < accessModels.size(); i++)
        {
            // 3：视频类型
            if(accessModels.get(i).getType() == 3)
            {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * 根据上一个听单id,获取应该显示的聴单
     *
     * @param fragmentId 上一个听单id
     * @param accessModels 接口返回的目录信息
     */
    public static int getFragmentIdPosition(long fragmentId, List<DetailTabModel> accessModels)
    {
        // The unitId of every entry is parsed until a match is found, so a non-numeric unitId
        // before the match throws NumberFormatException. Example: fragmentId 42 with unit ids
        // ["7", "42"] returns 1.
        int position = -1;
        for (int i = 0; i < accessModels.size(); i++)
        {
            if(fragmentId == Long.parseLong(accessModels.get(i).getUnitId()))
            {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * 判断App是否在前台展示，并且当前显示的活动不是锁屏界面
     */
    public static boolean isAppOnForegroundForDetail(AppCompatActivity activity)
    {
        if (ActivityUtil.isAppOnForeground(activity))
        {
            // Being in the foreground is not enough: if the top activity is the lock-screen
            // activity named by the app data provider, the page counts as not shown.
            if (ActivityUtil.isTopActivity(activity, AppProviderManager.getAppDatadProvider().getLockScreenActivityData().getName()))
            {
                return false;
            }
            else
            {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是同一个听单
     */
    public static boolean isSameFragment(String unitId, String unitId2,
                                         long fragmentId, long fragmentId2,
                                         int fragmentTypeId, int fragmentTypeId2)
    {
        if (fragmentTypeId != fragmentTypeId2)
        {
            return false;
        }

        // A unitId accepted by StringUtil.isNotEmpty decides the result alone, and the fragment
        // ids are ignored. Otherwise the fragment ids are compared. Example: equal types, unitId
        // "" and ids 5 and 5 return true.
        if (StringUtil.isNotEmpty(unitId))
        {
            if (unitId.equals(unitId2))
            {
                return true;
            }
            else
            {
                return false;
            }
        }

        if (fragmentId == fragmentId2)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * 判断是否是同一个听单
     */
    public static boolean isSameFragment(long fragmentId, long fragmentId2,
                                         int fragmentTypeId, int fragmentTypeId2)
    {
        if (fragmentTypeId != fragmentTypeId2)
        {
            return false;
        }

        if (fragmentId == fragmentId2)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public static boolean isSameMediaUrl(String url, String lastUrl)
    {
        // Null or empty on either side returns false, even when both are empty.
        if (StringUtil.isNullOrEmpty(url) || StringUtil.isNullOrEmpty(lastUrl))
        {
            return false;
        }
        Uri uri = Uri.parse(url);
        Uri uri2 = Uri.parse(lastUrl);
        // Only the URI paths are compared, so two URLs that share a path but differ in scheme,
        // host or query string count as the same media.
        return uri.getPath().equals(uri2.getPath());
    }

    public static boolean isMediaPlay(int playState)
    {
        return playState == 3 || playState == 1;
    }
}
