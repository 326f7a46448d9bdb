package com.core.framework.store.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.core.framework.app.MyApplication;

/**
 * 按名称打开的SQLite数据库
 */
public class Database {

    public final SQLiteDatabase db;

    public Database(String name) {
        db = MyApplication.getInstance().openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
    }
}
