package io.zaltevia.app.ebook.dao;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import io.zaltevia.dao.EBookDrawLineDao;
import io.zaltevia.dao.EBookShelfDao;
import io.zaltevia.dao.FBReaderDaoMaster;

public class FBReaderDaoOpenHelper extends FBReaderDaoMaster.OpenHelper {
    public FBReaderDaoOpenHelper(Context ctxt, String name, SQLiteDatabase.CursorFactory factory) {
        super(ctxt, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The draw-line table is created only if missing. The version steps below are cumulative,
        // so a version-1 database runs both in order. A table created here already has every column.
        boolean drawLineTableExisted = DatabaseUtils.queryNumEntries(db, "sqlite_master",
                "type='table' AND name=?", new String[]{"EBOOK_DRAW_LINE"}) > 0;
        EBookDrawLineDao.createTable(db, true);
        if (oldVersion < 2 && drawLineTableExisted) {
            db.execSQL("ALTER TABLE 'EBOOK_DRAW_LINE' ADD 'STYLE_TYPE' INTEGER;");
        }
        if (oldVersion < 3) {
            // Created without IF NOT EXISTS, so this table must not exist below version 3.
            EBookShelfDao.createTable(db, false);
            if (drawLineTableExisted) {
                db.execSQL("ALTER TABLE 'EBOOK_DRAW_LINE' ADD 'MARK_TYPE' INTEGER;");
            }
        }
    }
}
