/*
 * Upgrades the schema without dropping data: it creates EBOOK_DRAW_LINE if it is missing, and adds
 * STYLE_TYPE to a table kept from a version below 2.
 */
package com.norronex.business.dao;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import io.zaltevia.dao.EBookDrawLineDao;
import io.zaltevia.dao.FBReaderDaoMaster;

public class FBReaderDaoOpenHelper extends FBReaderDaoMaster.OpenHelper {

    public FBReaderDaoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 表不存在时创建
        boolean drawLineTableExisted = DatabaseUtils.queryNumEntries(db, "sqlite_master",
                "type='table' AND name=?", new String[]{"EBOOK_DRAW_LINE"}) > 0;
        EBookDrawLineDao.createTable(db, true);

        // The existence check runs before createTable, so only a table carried over from an older
        // version gets the column, not one created just above.
        if (oldVersion < 2 && drawLineTableExisted) {
            // 旧版本的 EBOOK_DRAW_LINE 增加字段：STYLE_TYPE
            db.execSQL("ALTER TABLE 'EBOOK_DRAW_LINE' ADD 'STYLE_TYPE' INTEGER;");
        }
    }
}
