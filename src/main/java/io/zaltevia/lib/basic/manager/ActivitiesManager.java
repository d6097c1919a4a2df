/*
 * Works out which phase of a marketing activity is running, from one shared config model that
 * setActivitiesConfig stores. Each window check compares the system time from TimeUtils against
 * one pair of start and end times in that model. isNeedRefreshHomePage keeps the last phase it saw
 * in shared preferences and reports each change of phase once. splitActivitiesUrl builds a
 * landing-page URL that carries the book id, the user's encrypted id and the entry source.
 */
package io.zaltevia.lib.basic.manager;

import android.content.Context;
import android.net.Uri;

import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.model.ActivitiesConfigDetailModel;
import io.zaltevia.lib.basic.model.ActivitiesConfigModel;
import io.zaltevia.lib.basic.presenter.ActivitiesConfigPresenter;
import io.zaltevia.lib.basic.service.UserService;

/**
 * 跟营销相关的管理者
 **/

public class ActivitiesManager
{
    /**
     * Phase codes. getActivitiesStep returns the server's activity type, which falls back to
     * DEFAULT (0) when no config is loaded.
     */
    public static final class ActivityStep
    {
        public static final int DEFAULT = 0;//default代表没有活动
        public static final int PREHEATING = 1;//预热期
        public static final int OFFICIAL = 2;//官方
        public static final int ENCORE = 3;//返场

        public static final int END = 4;//结束
    }

    /**
     * 活动落地页来源
     */
    public static final class PreheatingEnterType
    {
        //书籍详情页-分享弹窗
        public static final String BOOK_DETAIL_SHARE_POPUP = "bookDetailSharePopup";

        //书籍详情页-顶部banner
        public static final String BOOK_DETAIL_TOP = "bookDetailTop";
    }

    /**
     * Created lazily by getInstance on the first call. mConfigModel stays null until
     * setActivitiesConfig is called, and every window check answers false until then.
     */
    private static ActivitiesManager sInstance;
    private ActivitiesConfigModel mConfigModel;

    public static ActivitiesManager getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new ActivitiesManager();
        }
        return sInstance;
    }

    /**
     * True only when the system time lies inside the encore window, with both ends included. A
     * start or end of 0 means the window is not set. For example, with start 1000 and end 2000 the
     * check is true at 1000 and at 2000, and false at 2001.
     */
    private boolean justEncoreTime()
    {
        boolean ret = false;
        if( this.mConfigModel != null && this.mConfigModel.getActivitiesConfig() != null )
        {
            ActivitiesConfigDetailModel model = this.mConfigModel.getActivitiesConfig();
            long start = model.getEncoreStartTime();
            long end = model.getEncoreEndTime();
            long systemTime = TimeUtils.getSystemTime(BaseLibApplication.getApplication().getApplicationContext());
            if( start != 0 && end != 0 && systemTime >= start && systemTime <= end )
            {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Same test as the encore check, but on the official start and end times.
     */
    private boolean justOfficialTime()
    {
        boolean ret = false;
        if( this.mConfigModel != null && this.mConfigModel.getActivitiesConfig() != null )
        {
            ActivitiesConfigDetailModel model = this.mConfigModel.getActivitiesConfig();
            long start = model.getStartTime();
            long end = model.getEndTime();
            long systemTime = TimeUtils.getSystemTime(BaseLibApplication.getApplication().getApplicationContext());
            if( start != 0 && end != 0 && systemTime >= start && systemTime <= end )
            {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Same test again, on the preheating window.
     */
    private boolean justPreHeatingTime()
    {
        boolean ret = false;
        if( this.mConfigModel != null && mConfigModel.getActivitiesConfig() != null )
        {
            ActivitiesConfigDetailModel model = this.mConfigModel.getActivitiesConfig();
            long start = model.getPreStartTime();
            long end = model.getPreEndTime();
            long systemTime = TimeUtils.getSystemTime(BaseLibApplication.getApplication().getApplicationContext());
            if( start != 0 && end != 0 && systemTime >= start && systemTime <= end )
            {
                ret = true;
            }
        }
        return ret;
    }

    public boolean duringEncoreActivities()
    {
        return justEncoreTime();
    }

    public boolean duringOfficialActivities()
    {
        return justOfficialTime();
    }

    public boolean duringPreHeatingActivities()
    {
        return justPreHeatingTime();
    }

    public ActivitiesConfigModel getActivitiesConfig()
    {
        return mConfigModel;
    }

    /**
     * Returns the server-supplied activity type, or 0 when either the config or its detail is
     * missing.
     */
    public int getActivitiesStep()
    {
        int ret = 0;
        if( this.mConfigModel != null && this.mConfigModel.getActivitiesConfig() != null )
        {
            ret = this.mConfigModel.getActivitiesConfig().getActivityType();
        }

        return ret;
    }

    /**
     * 返回是否需要刷新首页
     */
    public boolean isNeedRefreshHomePage()
    {
        boolean ret = false;

        Context context = BaseLibApplication.getApplication();
        boolean justPreHeatingTime = duringPreHeatingActivities();
        boolean justOfficialTime = duringOfficialActivities();
        boolean justEncoreTime = duringEncoreActivities();

        // SP_47 holds the phase seen last time: 0 for preheating, 1 for official, 2 for encore and
        // -1 for none. Windows are checked in that order, so an overlap of preheating and official
        // counts as preheating. When the current phase differs from the stored code, the new code
        // is written and true is returned. For example, if 0 is stored and only the official
        // window matches, 1 is written and true returned; the next call returns false.
        int activityStep = SharePreferencesUtil.getInstance().getInt(context, "zaltevia_normal", "SP_47");
        if( justPreHeatingTime && activityStep != 0 )
        {
            SharePreferencesUtil.getInstance().putInt(context, "zaltevia_normal", "SP_47", 0);
            ret = true;
        }
        else if( !justPreHeatingTime && justOfficialTime && 1 != activityStep )
        {
            SharePreferencesUtil.getInstance().putInt(context, "zaltevia_normal", "SP_47", 1);
            ret = true;
        }
        else if( !justPreHeatingTime && !justOfficialTime && justEncoreTime && 2 != activityStep ) {
            SharePreferencesUtil.getInstance().putInt(context, "zaltevia_normal", "SP_47", 2);
            ret = true;
        }
        else if( !justPreHeatingTime && !justOfficialTime && !justEncoreTime && -1 != activityStep )
        {
            SharePreferencesUtil.getInstance().putInt(context, "zaltevia_normal", "SP_47", -1);
            ret = true;
        }

        return ret;
    }

    /**
     * Only starts the request through a new presenter. mConfigModel changes only when
     * setActivitiesConfig is called.
     */
    public void loadActivitiesConfig(Context context)
    {
        new ActivitiesConfigPresenter(context).onRequestActivitiesConfig();
    }

    public void setActivitiesConfig(ActivitiesConfigModel model)
    {
        this.mConfigModel = model;
    }

    /**
     * Adds bookId with '&' when the URL already has a query and with '?' otherwise, then always
     * appends encryptionId, withoutTitleBar=1 and enter=prefix. For example, a URL with no query,
     * book 5 and prefix bookDetailTop ends with
     * ?bookId=5&encryptionId=<id>&withoutTitleBar=1&enter=bookDetailTop. The result of
     * getUserBean() is dereferenced directly, so it must not be null here.
     */
    public String splitActivitiesUrl(String url, long bookId, String prefix)
    {
        if( StringUtil.isNotEmpty(Uri.parse(url).getQuery()) )
        {
            url += "&bookId=" + bookId;
        }
        else
        {
            url += "?bookId=" + bookId;
        }
        url += "&encryptionId=" + UserService.getInstance().getUserBean().getEncryptedUid() + "&withoutTitleBar=1&enter=" + prefix;
        return url;
    }
}
