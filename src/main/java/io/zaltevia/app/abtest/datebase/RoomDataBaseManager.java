/*
 * Keeps one process-wide AppDatabase, opened on the file named by DB_NAME and built the first time
 * it is requested.
 */
package io.zaltevia.app.abtest.datebase;

import android.app.Application;

import androidx.room.Room;

public class RoomDataBaseManager {

    private final static String DB_NAME = "fd_operation";
    /**
     * Volatile, so the unlocked null check in getInstance never sees a half-built database.
     */
    private volatile static AppDatabase mAppDatabase;

    /**
     * The Application is used only by the first call, which builds the database. Every later call
     * returns the cached instance, whatever argument is passed.
     */
    public static AppDatabase getInstance(Application app) {
        if (mAppDatabase == null) {
            synchronized (RoomDataBaseManager.class) {
                if (mAppDatabase == null) {
                    mAppDatabase = Room.databaseBuilder(app, AppDatabase.class, DB_NAME)
                            .addMigrations()
                            .build();
                }
            }
        }
        return mAppDatabase;
    }

}
