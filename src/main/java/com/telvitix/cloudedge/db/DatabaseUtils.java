/*
 * Stores objects in SQLite as JSON text: init records the application context, getHelper lazily
 * builds one shared Helper, and Helper converts objects to and from JSON, keyed by an id found
 * through reflection. Every operation creates its table on demand, so any class can be stored
 * without schema work. Helper operations lock on the helper; init and getHelper lock on the class.
 */
package com.telvitix.cloudedge.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 本地数据库：每个保存的类一张表（表名为类名），列 id 和 json（对象的 Gson JSON）。
 * 使用前须在 Application.onCreate 中调用 init(Context)。
 */
public class DatabaseUtils {
    private static Context appContext;
    private static Helper helper;

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
        // Clears the current helper so the next getHelper builds one bound to this context.
        helper = null;
    }

    /**
     * close() 之后再次使用时自动重新打开
     */
    public static synchronized Helper getHelper() {
        if (helper == null) {
            if (appContext == null) {
                throw new IllegalStateException("DatabaseUtils.init(Context) not called");
            }
            helper = new Helper(appContext);
        }
        return helper;
    }

    public static class Helper extends SQLiteOpenHelper {
        private final Gson gson = new Gson();

        Helper(Context context) {
            // Version 1 with empty onCreate and onUpgrade: the schema comes from table(), so
            // raising the version changes nothing by itself.
            super(context, "app.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        private SQLiteDatabase table(Class<?> cls) {
            SQLiteDatabase db = getWritableDatabase();
            // Runs on every call, so a class's first use creates its table; the simple class name
            // is the table name, so same-named classes from different packages share one table.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + cls.getSimpleName() + " (id TEXT PRIMARY KEY, json TEXT)");
            return db;
        }

        public synchronized <T> List<T> queryAll(Class<T> cls) {
            List<T> list = new ArrayList<>();
            // Ordered by rowid, which is insertion order; CONFLICT_REPLACE deletes and reinserts,
            // so re-saving an object moves it to the end.
            Cursor c = table(cls).query(cls.getSimpleName(), new String[]{"json"}, null, null, null, null, "rowid");
            try {
                while (c.moveToNext()) {
                    list.add(gson.fromJson(c.getString(0), cls));
                }
            } finally {
                c.close();
            }
            return list;
        }

        public synchronized <T> T queryById(Class<T> cls, String id) {
            Cursor c = table(cls).query(cls.getSimpleName(), new String[]{"json"}, "id = ?", new String[]{id}, null, null, null);
            try {
                // Null when no row has that id.
                return c.moveToFirst() ? gson.fromJson(c.getString(0), cls) : null;
            } finally {
                c.close();
            }
        }

        /**
         * 有 id 的对象按 id 插入或替换，否则新增一行
         */
        public synchronized void save(Object object) {
            String id = idOf(object);
            ContentValues values = new ContentValues();
            // Without an id field, or with a null one, the key is a fresh UUID, so such objects
            // are only ever appended, never replaced.
            values.put("id", id == null ? UUID.randomUUID().toString() : id);
            values.put("json", gson.toJson(object));
            table(object.getClass()).insertWithOnConflict(object.getClass().getSimpleName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

        public synchronized void clear(Class<?> cls) {
            // Deletes every row and keeps the table.
            table(cls).delete(cls.getSimpleName(), null, null);
        }

        private static String idOf(Object object) {
            for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
                try {
                    Field field = c.getDeclaredField("id");
                    field.setAccessible(true);
                    Object value = field.get(object);
                    // Non-string ids are stringified, e.g. a boxed 5 becomes "5".
                    return value == null ? null : String.valueOf(value);
                } catch (NoSuchFieldException e) {
                    // 看父类
                } catch (IllegalAccessException e) {
                    return null;
                }
            }
            return null;
        }
    }
}
