/*
 * Tracks which activity and which fragment or view page is in the foreground, and turns them into
 * page names for behaviour records. Activity lifecycle callbacks update a weak reference to the
 * foreground activity. onFragmentResumed and onFragmentPaused log page enter and leave through
 * FDMessageHandler and pass events on to the registered ActivityStateListeners. Per-activity
 * WeakHashMaps hold the hash codes of tracked, ignored and custom fragments, plus a cache of
 * tracked fragments used to map a view back to its fragment. getInstance returns null until
 * initialize has run, and getPageName prefers a user alias, then a name read from a class field,
 * then the simple class name.
 */
package io.valmeto.sdk.ubt.collect;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import io.valmeto.sdk.ubt.utils.ClassExistHelper;
import io.valmeto.sdk.ubt.utils.EncryptionUtil;
import io.valmeto.sdk.ubt.utils.LUtils;
import io.valmeto.sdk.ubt.utils.StringUtils;
import io.valmeto.sdk.ubt.utils.ThreadUtils;
import io.valmeto.sdk.ubt.utils.Util;
import io.valmeto.sdk.ubt.utils.ViewHelper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.WeakHashMap;

public class FDState implements Application.ActivityLifecycleCallbacks {

    /**
     * Receives page transitions: resume, pause and deactivate for activities, and resume and pause
     * for fragments and for views treated as pages.
     */
    public interface ActivityStateListener {

        void onResumed(Activity activity);
        void onPaused(Activity activity);
        void onDeactivated(Activity activity);
        void onResumed(Fragment fragment);
        void onPaused(Fragment fragment);
        void onResumed(View view);
        void onPaused(View view);
    }

    private Context mGlobalContext;
    /**
     * The app's R class, loaded by reflection in getClassR; stays null while the class cannot be
     * found.
     */
    private Class classR;
    /**
     * Clearing is posted to the UI thread instead of done at once, so a later
     * setForegroundActivity with an activity can cancel it and keep the new reference.
     */
    private Runnable mClearForegroundActivityTask;
    private WeakReference<Activity> mForegroundActivity = new WeakReference<Activity>(null);
    private WeakReference<Object> mForegroundFragment = new WeakReference<Object>(null);
    /**
     * Weak keys let aliases drop out once their activity, fragment or view is garbage collected.
     */
    private WeakHashMap<Object,String> mPageAlias = new WeakHashMap<Object,String>();
    /**
     * The lists hold fragment hashCode values, not the fragments, so two objects with equal hash
     * codes count as one.
     */
    private WeakHashMap<Activity,List<Integer>> mActivitiesWithFragments = new WeakHashMap<Activity,List<Integer>>();
    private WeakHashMap<Activity,List<Integer>> mActivitiesWithIgnoredFragments = new WeakHashMap<Activity,List<Integer>>();
    private WeakHashMap<Activity,List<Integer>> mActivitiesWithCustomFragments = new WeakHashMap<Activity,List<Integer>>();
    /**
     * Ordered cache of tracked fragments per activity, filled by cacheTrackFragment and dropped in
     * onActivityStopped; getFragmentByView and isFragmentView search it.
     */
    private WeakHashMap<Activity,List<WeakReference<Object>>> mFragmentTrackCache = new WeakHashMap<Activity,List<WeakReference<Object>>>();
    private ArrayList<ActivityStateListener> mStateChangeListeners;
    private static FDState sInstance;
    private FDConfig mFDConfig;
    // 标记屏幕的状态 默认屏幕为亮
    private boolean screenOn = true;


    /***
     * 初始化
     *
     * @param contigure
     */
    public static void initialize(FDConfig contigure) {
        // Only the first call creates the instance; later calls, even with another config, are
        // ignored.
        if (sInstance == null) {
            sInstance = new FDState(contigure);
        }
    }

    public static FDState getInstance() {
        return sInstance;
    }

    public FDState(FDConfig configure) {
        this.mFDConfig = configure;
        // Keeps the application context rather than any activity passed in through the config.
        mGlobalContext = mFDConfig.getContext().getApplicationContext();
        mClearForegroundActivityTask = new Runnable() {
            @Override
            public void run() {
                if (mForegroundActivity != null) {
                    mForegroundActivity.clear();
                }
            }
        };
        // Failure is swallowed and classR stays null, so the next getClassR call tries again.
        getClassR();
        mStateChangeListeners = new ArrayList<ActivityStateListener>(2);
        IntentFilter filter=new IntentFilter();
        // 屏幕灭屏广播
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // 屏幕亮屏广播
        filter.addAction(Intent.ACTION_SCREEN_ON);
        //屏幕解锁广播
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // The receiver gets screen-off, screen-on and unlock broadcasts through the application
        // context.
        mGlobalContext.registerReceiver(new ScreenStatusRecevier(),
                filter);


    }


    public  void clearForegroundFragment(){
        if(mForegroundFragment != null){
            mForegroundFragment.clear();
        }
    }
    public Context getGlobalContext() {
        return  mGlobalContext;
    }

    public Class getClassR(){
        if(classR == null) {
            try {
                String rPackage = FDConfig.getInstance().getPackageName();
                // An empty package name in FDConfig falls back to the app's own package, so
                // "com.example.app" loads "com.example.app.R".
                rPackage = StringUtils.isEmpty(rPackage)?getGlobalContext().getPackageName():rPackage;
                classR = Class.forName(rPackage+".R");
            } catch (ClassNotFoundException e) {
            }

        }
        return classR;
    }
    public FDConfig getFDConfig() {
        return mFDConfig;
    }

    public Activity getForegroundActivity() {
        return mForegroundActivity.get();
    }

    public boolean addActivityStateChangeListener(
            ActivityStateListener listener) {
        // Null and duplicate listeners are rejected with false, so each listener gets an event
        // once.
        if (listener != null && !mStateChangeListeners.contains(listener)) {
            mStateChangeListeners.add(listener);
            return true;
        }
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LUtils.d(this,"onActivityCreated");
        // Set on creation as well, so the foreground activity is known before its first resume.
        setForegroundActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LUtils.d(this,"onActivityPaused");
        for (ActivityStateListener listener : mStateChangeListeners) {
            listener.onPaused(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LUtils.d(this,"onActivityResumed");
        setForegroundActivity(activity);
        // A resumed activity starts with no foreground fragment until a fragment or view reports
        // itself again through onFragmentResumed.
        mForegroundFragment.clear();
        for (ActivityStateListener listener : mStateChangeListeners) {
            listener.onResumed(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        LUtils.d(this,"onActivitySaveInstanceState");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LUtils.d(this,"onActivityStarted");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        LUtils.d(this,"onActivityStopped");
        // Only stopping the current foreground activity notifies listeners and clears it; stopping
        // any other activity just drops its fragment cache.
        if(activity == getForegroundActivity()){
            for (ActivityStateListener listener : mStateChangeListeners) {
                listener.onDeactivated(activity);
            }
            setForegroundActivity(null);
        }
        mFragmentTrackCache.remove(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LUtils.d(this,"onActivityDestroyed");
        // Tracked and ignored lists are dropped on destroy rather than on stop, so the hash codes
        // survive a stop and start.
        mActivitiesWithFragments.remove(activity);
        mActivitiesWithIgnoredFragments.remove(activity);
    }

    /**
     * 切换前台页面
     *
     * @param activity
     */
    public void setForegroundActivity(Activity activity) {
        // Null schedules a clear on the UI thread; an activity cancels any pending clear before
        // replacing the reference.
        if (activity == null) {
            ThreadUtils.postOnUiThread(mClearForegroundActivityTask);
        } else {
            ThreadUtils.cancelTaskOnUiThread(mClearForegroundActivityTask);
            mForegroundActivity = new WeakReference<Activity>(activity);
        }
    }

     public Object getForegroundFragment(){
        return mForegroundFragment.get();
     }
    public void setPageAlias(Object o, String name) {
        mPageAlias.put(o, name);
    }

    /**
     * 获取页面的info
     *
     * @param activity
     * @return
     */
    public String getPageName(Activity activity) {
        // With fragment F resumed inside activity A, this returns F's alias or else F's encoded
        // name; if F belongs to another activity or there is none, A's alias or else A's encoded
        // name is returned.
        Object fragment = mForegroundFragment.get();
        String pageName = "";
        if (checkFragmentActivity(fragment,activity)) {
            pageName = mPageAlias.get(fragment);
            if (pageName != null) {
                LUtils.d(this,"GET className from userSet :"+pageName);
                return pageName;
            }
            return getEndcodedName(fragment.getClass());
        } else {
            pageName = mPageAlias.get(activity);
            if (pageName == null) {
                return getEndcodedName(activity.getClass());
            }
        }
        return pageName;
    }


    /**
     * A View counts when ViewHelper reports it as the activity's content view; both fragment
     * branches compare the androidx Fragment's activity.
     */
    private boolean checkFragmentActivity(Object fragment,Activity activity){
        return fragment != null &&
                ((fragment instanceof Fragment && ((Fragment) fragment).getActivity() == activity )
                        || (ClassExistHelper.instanceOfSupportFragment(fragment) && ((Fragment) fragment).getActivity() == activity)
                        || (fragment instanceof View && ViewHelper.isContentView(activity,(View) fragment)));
    }

    private void cacheTrackFragment(Activity activity, Object fragment) {
        List<WeakReference<Object>> cacheTrackFragments = null;
        // Appends even when the fragment is already cached, so a fragment resumed several times
        // appears several times and lookups return the first live match.
        if (mFragmentTrackCache.containsKey(activity)) {
            cacheTrackFragments = mFragmentTrackCache.get(activity);
        }
        if (cacheTrackFragments == null) {
            cacheTrackFragments = new LinkedList<WeakReference<Object>>();
        }
        cacheTrackFragments.add(new WeakReference<Object>(fragment));
        mFragmentTrackCache.put(activity, cacheTrackFragments);
    }

    private boolean shouldTrackFragment(Object fragment) {
        Activity currentActivity =  mForegroundActivity.get();
        if (currentActivity != null) {
            return shouldTrackFragment(currentActivity,fragment);
        }
        return false;
    }

    /**
     * True only when the fragment belongs to the activity, its hash is not in the ignored list, no
     * view from its root up through its parents carries the marker tag, and its hash is in the
     * tracked list.
     */
    private boolean shouldTrackFragment(Activity currentActivity, Object fragment) {
        getFDConfig();
        if(!checkFragmentActivity(fragment,currentActivity)){
            return false;
        }
        List<Integer> ignoredFragments = mActivitiesWithIgnoredFragments.get(currentActivity);
        int fragmentHash = fragment.hashCode();
        if (ignoredFragments != null && ignoredFragments.contains(fragmentHash)) {
            return false;
        }
        // fragment 的视图或其父视图带有该标记时不统计
        Object  view = null;
        if(fragment instanceof Fragment){
            view = ((Fragment)fragment).getView();
        }else if(ClassExistHelper.instanceOfSupportFragment(fragment)){
            view = ((Fragment)fragment).getView();
        }
        // Climbs through getParent while the parent is a View; the loop ends at the top, where the
        // parent is not a View.
        while(view != null && view instanceof View){
            View viewTemp = (View)view;
            if(viewTemp.getTag(84159247) != null){
                return false;
            }
            view = viewTemp.getParent();
        }

        List<Integer> fragmentList = mActivitiesWithFragments.get(currentActivity);
        if (fragmentList != null && fragmentList.contains(fragmentHash)) {
            return true;
        }
        return false;
    }

    /**
     * Creates the list on first use for the activity and skips a hash already present.
     */
    private void trackFragment(Activity activity, int fragment) {
        List<Integer> fragmentList = mActivitiesWithFragments.get(activity);
        if (fragmentList == null) {
            fragmentList = new ArrayList<Integer>(1);
            mActivitiesWithFragments.put(activity, fragmentList);
        }
        if (!fragmentList.contains(fragment)) {
            fragmentList.add(fragment);
        }
    }

    /**
     * Looks in the ignored list of the current foreground activity, not of the fragment's own
     * activity.
     */
    private boolean isFragmentIgnore(Object fragment){
        if(fragment instanceof Fragment
                || fragment instanceof View) {
            List<Integer> ignoredFragments = mActivitiesWithIgnoredFragments.get(getForegroundActivity());
            if (ignoredFragments != null && ignoredFragments.contains(fragment.hashCode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the foreground fragment without the checks that onFragmentResumed applies.
     */
    public void fixForegroundFragment(Object fragment) {
        if (mForegroundFragment != null) {
            mForegroundFragment = new WeakReference<Object>(fragment);
        }
    }

    /**
     * Page entry is saved with code 1 for every resumed fragment. trackFragment runs before the
     * check, so shouldTrackFragment passes unless the fragment is ignored, tagged or outside the
     * foreground activity.
     */
    public void onFragmentResumed(final Fragment fragment) {
        LUtils.i("FDState_event", "进入页面:[" + fragment.getClass().getName() + "]");
        FDMessageHandler.getInstance().savePageRecord(1,fragment.getClass().getName());
        trackFragment(getForegroundActivity(), fragment.hashCode());
        if (shouldTrackFragment(fragment)) {
            mForegroundFragment = new WeakReference<Object>(fragment);
            cacheTrackFragment(getForegroundActivity(), fragment);

            for (ActivityStateListener listener : mStateChangeListeners) {
                listener.onResumed(fragment);
            }
        }
    }

    public void onFragmentResumed(final View fragment) {
        // View pages skip the tracking check. Registering the page here lets its pause reach the
        // listeners too.
        trackFragment(getForegroundActivity(), fragment.hashCode());
        // Becomes the foreground page even if another page was set.
        mForegroundFragment = new WeakReference<Object>(fragment);

        for (ActivityStateListener listener : mStateChangeListeners) {
            listener.onResumed(fragment);
        }
    }

    /**
     * True when trackCustomFragment has registered this ViewPager's hash for the activity.
     */
    @SuppressWarnings("rawtypes")
    public boolean isTrackCustomFragment(Activity activity,ViewPager viewPager){
        List<Integer> fragmentList = mActivitiesWithCustomFragments.get(activity);
        if(fragmentList != null && fragmentList.contains(viewPager.hashCode())){
            return true;
        }
        return false;
    }
    @SuppressWarnings("rawtypes")
    public void trackCustomFragment(Activity activity, ViewPager viewPager,View v,String name){
        List<Integer> fragmentList = mActivitiesWithCustomFragments.get(activity);
        if(fragmentList == null){
            fragmentList = new ArrayList<Integer>(1);
            mActivitiesWithCustomFragments.put(activity,fragmentList);
        }
        // No duplicate check, so registering a pager twice adds its hash twice;
        // isTrackCustomFragment answers the same either way.
        fragmentList.add(viewPager.hashCode());
        // The alias is keyed on v, which getPageName returns when v is the foreground page of the
        // activity.
        setPageAlias(v, name);
    }

    /**
     * Page leave is saved with code 2 whether or not the fragment is tracked. The foreground
     * fragment is cleared only if it is this one, so a pause that arrives after another page has
     * resumed keeps the newer page.
     */
    public void onFragmentPaused(final Fragment fragment) {
        LUtils.i("FDState_event", "离开页面:[" + fragment.getClass().getName() + "]");
        FDMessageHandler.getInstance().savePageRecord(2,fragment.getClass().getName());
        if (shouldTrackFragment(fragment)) {
            for (ActivityStateListener listener : mStateChangeListeners) {
                listener.onPaused(fragment);
            }
        }
        if(fragment == mForegroundFragment.get()){
            mForegroundFragment.clear();
        }
    }

    /**
     * A view is checked only against the tracked list of the foreground activity, not against the
     * ignored list or the marker tag.
     */
    public void onFragmentPaused(final View fragment) {
        List<Integer> fragmentList = mActivitiesWithFragments.get(getForegroundActivity());
        if (fragmentList != null && fragmentList.contains(fragment.hashCode())) {
            for (ActivityStateListener listener : mStateChangeListeners) {
                listener.onPaused(fragment);
            }
        }
        if (fragment == mForegroundFragment.get()) {
            mForegroundFragment.clear();
        }
    }


    public void onFragmentPaused(android.app.Fragment newFragment) {

    }

    /**
     * Reads a static String field named GROPVAL by reflection, passes it to
     * EncryptionUtil.AESDecode and prefixes a non-empty result with "giopid". A missing field, a
     * failed decode or an empty result falls back to Util.getSimpleClassName.
     */
    private static String getEndcodedName(Class<?> clazz) {
        String s = null;
        try {
            Field gropVal =  clazz.getDeclaredField("GROPVAL");
            gropVal.setAccessible(true);
            String pkey = (String) gropVal.get(null);
            s = EncryptionUtil.AESDecode(pkey);
            if (!TextUtils.isEmpty(s)) {
                s = "giopid" + s;
            } else {
                s = Util.getSimpleClassName(clazz);
            }
        } catch (Exception e) {
            s = Util.getSimpleClassName(clazz);
        }
        return s;
    }



    /**
     * 从view找到父级的fragment
     * @param activity
     * @param parent
     * @return
     */
    public Object getFragmentByView(Activity activity,View parent){
        // Returns the first cached, still reachable fragment whose root view is parent, or null;
        // collected references are skipped but stay in the list.
        List<WeakReference<Object>>  cacheTrackFragments = mFragmentTrackCache.get(activity);
        Object result = null;
        if(cacheTrackFragments != null){
            Iterator<WeakReference<Object>> list= cacheTrackFragments.iterator();
            while(list.hasNext()){
                WeakReference<Object> reference = list.next();
                Object ob = reference != null ? reference.get() : null;
                if(ob != null){
                    if(ob instanceof Fragment &&  ((Fragment)ob).getView() == parent){
                        return ob;
                    }
                    if(ob instanceof Fragment &&  ((Fragment)ob).getView() == parent){
                        return ob;
                    }
                }
            }
        }
        return result;
    }
    /***
     * 该view是否是 fragment的view
     * @return
     */
    public boolean isFragmentView(Activity activity,View parent) {
        // Searches the cache the same way getFragmentByView does and returns whether a match
        // exists.
        List<WeakReference<Object>>  cacheTrackFragments = mFragmentTrackCache.get(activity);
        if(cacheTrackFragments != null){
            Iterator<WeakReference<Object>> list= cacheTrackFragments.iterator();
            while(list.hasNext()) {
                WeakReference<Object> reference = list.next();
                Object ob = reference != null ? reference.get() : null;
                if (ob != null) {
                    if (ob instanceof Fragment && ((Fragment) ob).getView() == parent) {
                        return true;
                    }
                    if (ob instanceof Fragment && ((Fragment) ob).getView() == parent) {
                        return true;
                    }
                }
            }

        }

        return false;
    }


    public void chanageScreenStatus(boolean screenStatus){
        // 切换屏幕状态
        screenOn = screenStatus;
    }

    public String getVersion()  {
        // Returns an empty string when the package lookup throws NameNotFoundException.
        String versionName = "";
        try {
            PackageInfo info = getGlobalContext().getPackageManager()
                    .getPackageInfo(getGlobalContext().getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
           e.printStackTrace();
        }
        return versionName;
    }
}
