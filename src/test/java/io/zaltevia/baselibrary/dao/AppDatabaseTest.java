/*
 * Checks the app database through DatabaseManager and AppDaoOpenHelper under Robolectric. Two
 * tests call DatabaseManager.initialize before getConfig or getDaoSession. They expect a settings
 * row to exist afterwards, user rows to be stored and found by uid, and a second initialize to
 * keep the same session while resetting the stored audio service. The other two open the helper
 * directly. One writes and reads a play list and counts the other tables; the other drops a table
 * and calls onUpgrade to show that rows survive and the missing table returns.
 */
package io.zaltevia.baselibrary.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.zaltevia.baselibrary.appconfig.dao.ConfigDaoHelper;
import io.zaltevia.bean.Config;
import io.zaltevia.bean.PlayListTB;
import io.zaltevia.bean.UserBean;
import io.zaltevia.dao.DaoMaster;
import io.zaltevia.dao.DaoSession;
import io.zaltevia.dao.UserBeanDao;

/** The app database opens at startup with its settings row, and its tables store and find rows. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    /**
     * Opens the database through AppDaoOpenHelper directly, apart from DatabaseManager, and wraps
     * it in a new session so each table can be checked on its own.
     */
    private DaoSession openSession() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = new AppDaoOpenHelper(context, "zaltevia-db", null).getWritableDatabase();
        return new DaoMaster(db).newSession();
    }

    @Test
    public void startupCreatesTheSettingsRowAndStoresTheSignedInUser() {
        DatabaseManager manager = DatabaseManager.getInstance();
        manager.initialize(RuntimeEnvironment.getApplication());
        // A fresh initialize has to leave a settings row whose is_guide flag reads true.
        assertTrue(manager.getConfig().getIs_guide());
        DaoSession session = manager.getDaoSession();
        UserBean user = new UserBean();
        user.setIndex_id("1");
        user.setUid(42L);
        user.setToken("t-42");
        session.getUserBeanDao().insertOrReplace(user);
        // Clearing the session drops its cached entities, so the query below reads the row back
        // from the table instead of returning the object just inserted.
        session.clear();

        UserBean stored = session.getUserBeanDao().queryBuilder()
                .where(UserBeanDao.Properties.Uid.eq(42L)).unique();
        assertNotNull(stored);
        assertEquals("t-42", stored.getToken());
        // load takes a String key; only index_id "1" was stored, so "2" finds no row.
        assertNull(session.getUserBeanDao().load("2"));
    }

    @Test
    public void startupTurnsTheStoredAudioServiceOff() {
        DatabaseManager manager = DatabaseManager.getInstance();
        manager.initialize(RuntimeEnvironment.getApplication());
        Config config = manager.getConfig();
        config.setService(true);
        config.setAudio_id(99L);
        // Saves the changed settings row so the next initialize finds service on and audio id 99.
        ConfigDaoHelper.getInstance().addData(config);
        DaoSession session = manager.getDaoSession();

        // initApp runs again once the privacy policy is accepted: the session that the DAO
        // helpers hold stays the application's
        manager.initialize(RuntimeEnvironment.getApplication());
        assertSame(session, manager.getDaoSession());
        // Although the row was saved with service on and audio id 99, initialize turns them back
        // to false and 0.
        assertFalse(manager.getConfig().getService());
        assertEquals(Long.valueOf(0L), manager.getConfig().getAudio_id());
    }

    @Test
    public void everyTableOfTheSessionIsCreated() {
        DaoSession session = openSession();
        PlayListTB list = new PlayListTB();
        list.setListName("queue");
        list.setDataSourceChangeFlag(true);
        session.getPlayListTBDao().insert(list);
        assertNotNull(list.getId());
        PlayListTB stored = session.getPlayListTBDao().load(list.getId());
        assertEquals("queue", stored.getListName());
        assertEquals(true, stored.getDataSourceChangeFlag());
        // Counting runs a query on each table, and a query on a missing table fails, so these zero
        // counts show the schema created the tables.
        assertEquals(0, session.getListLastPlayedMediaTBDao().count());
        assertEquals(0, session.getGlobalLastPlayedMediaTBDao().count());
        assertEquals(0, session.getFeifanUserDao().count());
    }

    @Test
    public void upgradeKeepsRowsAndAddsMissingTables() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = new AppDaoOpenHelper(context, "upgrade-db", null).getWritableDatabase();
        // Dropping one table and adding a JSON row sets up a database with data to keep and a
        // table to restore.
        db.execSQL("DROP TABLE PLAY_LIST_TB");
        db.execSQL("INSERT INTO JSON (DATA_TYPE, DATA, PROJECT_TYPE) VALUES ('k', 'v', 0)");
        // onUpgrade runs on the already open handle, from version 32 to the current schema; the
        // second helper instance only serves to call it.
        new AppDaoOpenHelper(context, "upgrade-db", null).onUpgrade(db, 32, DaoMaster.SCHEMA_VERSION);
        DaoSession session = new DaoMaster(db).newSession();
        // The dropped table is back and empty, and the JSON row, loaded by its DATA_TYPE value,
        // still holds its data.
        assertEquals(0, session.getPlayListTBDao().count());
        assertEquals("v", session.getJsonDao().load("k").getData());
    }
}
