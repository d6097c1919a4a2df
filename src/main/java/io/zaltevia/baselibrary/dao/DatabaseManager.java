/*
 * Keeps one process-wide greenDAO session for the "zaltevia-db" database and seeds the "appConfig"
 * settings row. initialize must run before the helpers are used. It opens the session, but only
 * when none exists yet or a different Context is passed, and then creates or repairs the settings
 * row. That repair reads other rows through helpers, which fetch this session from getDaoSession.
 * clearDao empties every table through a second open helper and keeps the same session, so helpers
 * that captured its DAOs stay valid.
 */
package io.zaltevia.baselibrary.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.baselibrary.appconfig.dao.ConfigDaoHelper;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.bean.Config;
import io.zaltevia.bean.Json;
import io.zaltevia.dao.DaoMaster;
import io.zaltevia.dao.DaoSession;

public final class DatabaseManager {
    private static final String LOG_TAG = DatabaseManager.class.getSimpleName();
    private static final String DATABASE_NAME = "zaltevia-db";
    private static final String APP_CONFIG_KEY = "appConfig";

    private static DatabaseManager sInstance;
    private DaoSession mDaoSession;
    /**
     * Compared by identity in initialize, so passing a different Context object opens a new
     * session.
     */
    private Context mContext;

    private DatabaseManager() {

    }

    public static DatabaseManager getInstance() {
        if (null == sInstance) {
            sInstance = new DatabaseManager();
        }

        return sInstance;
    }

    /**
     * Creates the settings row with defaults when it is absent, normalizes older or stale rows,
     * then writes the row back once through ConfigDaoHelper.addData.
     */
    private void initializeConfigs() {

        String configId = APP_CONFIG_KEY;
        ConfigDaoHelper configHelper = ConfigDaoHelper.getInstance();
        Config appConfig = configHelper.getDataById(configId);
        if (null == appConfig) {
            appConfig = new Config();
            appConfig.setConfig_type(configId);
            appConfig.setService(false);
            appConfig.setIs_guide(true);
            appConfig.setIs_login(false);
            //是否阅读政策条款：初始化
            appConfig.setIs_read(1);
            appConfig.setStatus_download(0);
            appConfig.setAudio_id(0L);
            //记事本相关初始化
            appConfig.setNote_is_add(0);
            appConfig.setNote_is_collet(0);
            appConfig.setNote_is_delete(0);
            appConfig.setNote_is_discard(0);
            appConfig.setNote_is_guide(1);
            appConfig.setNote_position(0);
            appConfig.setCollect_note_count(0);
            appConfig.setSign_status(0);
            appConfig.setSign_time(0L);
            appConfig.setIs_note_cache(0);
        }

        // A null sign time marks a row without the notebook fields, so all of them get their
        // defaults; after this step the sign time is never null.
        if (null == appConfig.getSign_time()){
            appConfig.setNote_is_add(0);
            appConfig.setNote_is_collet(0);
            appConfig.setNote_is_delete(0);
            appConfig.setNote_is_discard(0);
            appConfig.setNote_is_guide(1);
            appConfig.setNote_position(0);
            appConfig.setCollect_note_count(0);
            appConfig.setSign_status(0);
            appConfig.setSign_time(0L);
            appConfig.setIs_note_cache(0);//记事本相关初始化
        }


        // Sign status only lasts for the day: a row signed yesterday gets status 0 at this start,
        // while a row signed today keeps its status.
        if (null != appConfig.getSign_time() &&!CalendarUtils.isToday(appConfig.getSign_time())){
            appConfig.setSign_status(0);
        }

        //是否阅读协议新字段
        if (null == appConfig.getIs_read()){
            appConfig.setIs_read(1);
        }

        //获取记事本缓存key对应的缓存数据,用于处理异常
        if(appConfig.getIs_note_cache() != null && appConfig.getIs_note_cache() == 1){
            Json jsonData = JsonDaoHelper.getInstance().getDataById("NoteCacheList");
            if(jsonData != null && jsonData.getData() == null){
                appConfig.setIs_note_cache(0);
            }
        }

        // The audio service state never carries over into a new start: a true flag is reset
        // together with the audio id.
        if(appConfig.getService()){ //appConfig初始化时声音服务状态是false
            appConfig.setService(false);
            appConfig.setAudio_id(0L);//appConfig初始化时声音fragment_id 为0
        }


        configHelper.addData(appConfig);
    }

    private void initializeDaoSession(Context context) {
        AppDaoOpenHelper openHelper = new AppDaoOpenHelper(context, DATABASE_NAME, null);
        SQLiteDatabase db = openHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        mDaoSession = daoMaster.newSession();
    }

    private void initializeData() {
        // Any failure while seeding the settings row is logged and swallowed, so initialize still
        // returns with a usable session.
        try {
            initializeConfigs();
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error occurs when initializing configs.", e);
        }
    }

    /**
     * Drops and recreates every table through a separate open helper. mDaoSession is kept, with
     * its cached entities cleared.
     */
    public void clearDao(Context context) {

        AppDaoOpenHelper openHelper = new AppDaoOpenHelper(context, DATABASE_NAME, null);
        SQLiteDatabase db = openHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);

        // true drops only tables that exist, and the create below passes true to skip tables that
        // already exist.
        DaoMaster.dropAllTables(daoMaster.getDatabase(), true);

        DaoMaster.createAllTables(daoMaster.getDatabase(), true);
        openHelper.close();
        if (mDaoSession != null) {
            // Clearing the session's identity scopes stops it from handing back cached rows that
            // the drop removed.
            mDaoSession.clear();
        }
    }

    public Config getConfig() {
        return ConfigDaoHelper.getInstance().getDataById(APP_CONFIG_KEY);
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public void initialize(Context context) {
        // These flags turn off greenDAO's SQL and argument logging for every query builder.
        QueryBuilder.LOG_SQL = false;
        QueryBuilder.LOG_VALUES = false;
        // initApp runs again once the privacy policy is accepted; the DAO helpers already hold the
        // open session's DAOs, so the application keeps that session (a second one would cache
        // its own copy of each row, such as the signed-in user)
        if (mDaoSession == null || mContext != context) {
            mContext = context;
            initializeDaoSession(context);
        }
        initializeData();
    }
}
