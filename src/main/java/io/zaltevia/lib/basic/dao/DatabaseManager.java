package io.zaltevia.lib.basic.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.baselibrary.dao.AppDaoOpenHelper;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.bean.Config;
import io.zaltevia.bean.Json;
import io.zaltevia.dao.DaoMaster;
import io.zaltevia.dao.DaoSession;

/**
 * Manages the access to database.
 */
public final class DatabaseManager {
    private static final String LOG_TAG = "DatabaseManager";

    private static DatabaseManager sInstance;

    private static final String DATABASE_NAME = "zaltevia-db";
    private static final String APP_CONFIG_KEY = "appConfig";

    private DaoSession mDaoSession;

    public static DatabaseManager getInstance() {
        if (sInstance == null) {
            // Lazily created; initialize(Context) must still be called before getDaoSession()
            // returns a session.
            sInstance = new DatabaseManager();
        }
        return sInstance;
    }

    private DatabaseManager() {
    }


    /**
     * Initialize configurations for DatabaseManager
     *
     * @param context the context can be used
     */
    public void initialize(Context context) {

        // 关闭SQL日志打印
        QueryBuilder.LOG_SQL = false;
        QueryBuilder.LOG_VALUES = false;

        // Initialize connection to the database
        initializeDaoSession(context);

        // Initialize the default data
        initializeData();
    }

    /**
     * Initialize the connection to database, using the recommended
     * GreenDao helper classes.
     *
     * @param context the context can be used
     */
    private void initializeDaoSession(Context context) {
        AppDaoOpenHelper devOpenHelper = new AppDaoOpenHelper(context, DATABASE_NAME, null);
        SQLiteDatabase db = devOpenHelper.getWritableDatabase();
        mDaoSession = new DaoMaster(db).newSession();
    }

    /**
     * Initialize the default value.
     */
    private void initializeData() {
        // Failures while preparing configs are logged and swallowed so that database setup still
        // completes.
        try {
            initializeConfigs();
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error occurs when initializing configs.", e);
        }
    }

    /**
     * Drops and recreates all tables.
     *
     * @param context the context can be used
     */
    public void clearDao(Context context) {
        // Opens a separate helper and DaoMaster; the cached mDaoSession and the DAO helpers built
        // from it are not replaced, but the session's cached entities are cleared.
        AppDaoOpenHelper devOpenHelper = new AppDaoOpenHelper(context, DATABASE_NAME, null);
        SQLiteDatabase db = devOpenHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        DaoMaster.dropAllTables(daoMaster.getDatabase(), true);
        DaoMaster.createAllTables(daoMaster.getDatabase(), true);
        devOpenHelper.close();
        if (mDaoSession != null) {
            mDaoSession.clear();
        }
    }
    /**
     * Initialize AppConfig entries.
     */
    private void initializeConfigs() {
        // A new row gets its config type set to the same key used for this lookup.
        Config configs = ConfigDaoHelper.getInstance().getDataById(APP_CONFIG_KEY);
        if (configs == null) {
            // Initialize AppConfig, and add into database.
            configs = new Config();
            configs.setConfig_type(APP_CONFIG_KEY);
            configs.setService(false);
            configs.setIs_guide(true);
            configs.setIs_login(false);
            configs.setIs_read(1);
            configs.setStatus_download(0);
            configs.setAudio_id(0l);
            configs.setNote_is_add(0);
            configs.setNote_is_collet(0);
            configs.setNote_is_delete(0);
            configs.setNote_is_discard(0);
            configs.setNote_is_guide(1);
            configs.setNote_position(0);
            configs.setCollect_note_count(0);
            configs.setSign_status(0);
            configs.setSign_time(0l);
            configs.setIs_note_cache(0);
        }
        // A stored row with no sign time gets the same note and sign defaults as a new row.
        if (configs.getSign_time() == null) {
            configs.setNote_is_add(0);
            configs.setNote_is_collet(0);
            configs.setNote_is_delete(0);
            configs.setNote_is_discard(0);
            configs.setNote_is_guide(1);
            configs.setNote_position(0);
            configs.setCollect_note_count(0);
            configs.setSign_status(0);
            configs.setSign_time(0l);
            configs.setIs_note_cache(0);
        }

        // Sign status only holds for the day of the sign time; any other day resets it to 0.
        if ((configs.getSign_time() != null) && (!CalendarUtils.isToday(configs.getSign_time()))) {
            //更新签到状态
            configs.setSign_status(0);
        }
        if (configs.getIs_read() == null) {
            configs.setIs_read(1);
        }

        // Reset the note cache flag when the cached note list has no data
        if ((configs.getIs_note_cache() != null) && configs.getIs_note_cache() == 1) {
            // Only a NoteCacheList row that exists with null data clears the flag; if the row is
            // missing, the flag is kept.
            Json json = JsonDaoHelper.getInstance().getDataById("NoteCacheList");
            if ((json != null) && (json.getData() == null))
                configs.setIs_note_cache(0);
        }


        //应用启动的时候 状态为播放中 改为false
        if (configs.getService()) {
            // Playback cannot still be running at startup, so the service flag and the audio id
            // are cleared together.
            configs.setService(false);
            configs.setAudio_id(0l);
        }
        // Written back on every start, whether the row was new or only adjusted.
        ConfigDaoHelper.getInstance().addData(configs);
    }


    /**
     * Returns the application wise configurations.
     *
     * @return a {@link Config} object contains the configurations
     */
    public Config getConfig() {
        return ConfigDaoHelper.getInstance().getDataById(APP_CONFIG_KEY);
    }

    /**
     * @return the instance of DaoSession
     */
    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
