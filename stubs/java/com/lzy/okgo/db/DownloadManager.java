// Stand-in for OkGo 3.x (not served by any registry here): saved download tasks in a small SQLite table.
package com.lzy.okgo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager {

    private static final String TABLE = "download";
    private static final DownloadManager INSTANCE = new DownloadManager();

    private Context context;
    private SQLiteOpenHelper helper;

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** Every saved task that has not finished. */
    public List<Progress> getDownloading() {
        return query("status<>?");
    }

    public List<Progress> getFinished() {
        return query("status=?");
    }

    public void delete(String tag) {
        database().delete(TABLE, "tag=?", new String[]{tag});
    }

    /** Saves the task, adding its row if there is none yet. */
    public void replace(Progress progress) {
        SQLiteDatabase db = database();
        if (db.update(TABLE, toValues(progress), "tag=?", new String[]{progress.tag}) == 0) {
            db.insert(TABLE, null, toValues(progress));
        }
    }

    /** Updates the task's row only if it was saved and not deleted since. */
    public void update(Progress progress) {
        database().update(TABLE, toValues(progress), "tag=?", new String[]{progress.tag});
    }

    private List<Progress> query(String selection) {
        List<Progress> list = new ArrayList<>();
        try (Cursor cursor = database().query(TABLE, null, selection,
                new String[]{String.valueOf(Progress.FINISH)}, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                Progress progress = new Progress();
                progress.tag = cursor.getString(cursor.getColumnIndexOrThrow("tag"));
                progress.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
                progress.folder = cursor.getString(cursor.getColumnIndexOrThrow("folder"));
                progress.fileName = cursor.getString(cursor.getColumnIndexOrThrow("fileName"));
                progress.filePath = cursor.getString(cursor.getColumnIndexOrThrow("filePath"));
                progress.fraction = cursor.getFloat(cursor.getColumnIndexOrThrow("fraction"));
                progress.totalSize = cursor.getLong(cursor.getColumnIndexOrThrow("totalSize"));
                progress.currentSize = cursor.getLong(cursor.getColumnIndexOrThrow("currentSize"));
                progress.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                progress.extra2 = fromBytes(cursor.getBlob(cursor.getColumnIndexOrThrow("extra2")));
                progress.extra3 = fromBytes(cursor.getBlob(cursor.getColumnIndexOrThrow("extra3")));
                list.add(progress);
            }
        }
        return list;
    }

    private static ContentValues toValues(Progress progress) {
        ContentValues values = new ContentValues();
        values.put("tag", progress.tag);
        values.put("url", progress.url);
        values.put("folder", progress.folder);
        values.put("fileName", progress.fileName);
        values.put("filePath", progress.filePath);
        values.put("fraction", progress.fraction);
        values.put("totalSize", progress.totalSize);
        values.put("currentSize", progress.currentSize);
        values.put("status", progress.status);
        values.put("extra2", toBytes(progress.extra2));
        values.put("extra3", toBytes(progress.extra3));
        return values;
    }

    private static byte[] toBytes(Serializable value) {
        if (value == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            return null;
        }
        return bytes.toByteArray();
    }

    private static Serializable fromBytes(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return (Serializable) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    // The database follows the context OkGo was initialised with.
    private synchronized SQLiteDatabase database() {
        Context current = OkGo.getInstance().getContext();
        if (helper == null || context != current) {
            context = current;
            helper = new SQLiteOpenHelper(current, "okgo_download.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE " + TABLE + " (tag TEXT PRIMARY KEY, url TEXT, folder TEXT,"
                            + " fileName TEXT, filePath TEXT, fraction REAL, totalSize INTEGER,"
                            + " currentSize INTEGER, status INTEGER, extra2 BLOB, extra3 BLOB)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }
}
