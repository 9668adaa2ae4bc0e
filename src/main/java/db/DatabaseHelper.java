/*
 * Keeps downloads and their byte-range chunks in a SQLite database with one row per download and
 * one row per chunk, linked by downloadInfoId. The constructor registers itself on the storage and
 * opens the writable database straight away, so onCreate runs then on first install. loadTasks
 * rebuilds every download together with its chunks in id order. saveInfo and saveChunk each write
 * a single row and are synchronized, so writes from several threads go through this helper one at
 * a time.
 */
package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import model.DownloadChunk;
import model.DownloadInfo;
import storage.DownloadStorage;

import java.util.ArrayList;

/**
 * The download database: download_info holds the downloads, download_thread_info their chunks.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
    /** Sets status to the first value on every download whose status is not the second. */
    public static final String updateSql = "UPDATE download_info SET status = ? WHERE status != ?";

    public final SQLiteDatabase database;

    public DatabaseHelper(Context context, DownloadStorage storage) {
        super(context, "download.db", null, 1);
        storage.helper = this;
        database = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE download_info (_id INTEGER PRIMARY KEY, url TEXT, path TEXT, size INTEGER, progress INTEGER, status INTEGER)");
        db.execSQL("CREATE TABLE download_thread_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, downloadInfoId INTEGER, start INTEGER, end INTEGER, progress INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The stored downloads, each with its chunks. */
    public ArrayList<DownloadInfo> loadTasks() {
        ArrayList<DownloadInfo> infos = new ArrayList<>();
        // A null column list returns every column in table order, so the indexes 0 to 5 read below
        // follow the CREATE TABLE statement.
        try (Cursor c = database.query("download_info", null, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                DownloadInfo info = new DownloadInfo(c.getInt(0), c.getString(1), c.getString(2));
                info.size = c.getLong(3);
                info.progress = c.getLong(4);
                info.status = c.getInt(5);
                infos.add(info);
            }
        }
        // Chunks are read in a second pass, one query per download, after the first cursor has
        // closed.
        for (DownloadInfo info : infos) {
            try (Cursor c = database.query("download_thread_info", null, "downloadInfoId=?",
                    new String[] {String.valueOf(info.id)}, null, null, "_id")) {
                while (c.moveToNext()) {
                    // Columns 2 and 3 are start and end; downloadInfoId is taken from info instead
                    // of column 1.
                    DownloadChunk chunk = new DownloadChunk(info.id, c.getLong(2), c.getLong(3));
                    chunk.id = c.getInt(0);
                    chunk.progress = c.getLong(4);
                    info.chunks.add(chunk);
                }
            }
        }
        return infos;
    }

    public synchronized void saveInfo(DownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put("_id", info.id);
        values.put("url", info.url);
        values.put("path", info.path);
        values.put("size", info.size);
        values.put("progress", info.progress);
        values.put("status", info.status);
        // CONFLICT_REPLACE deletes any row with the same _id and inserts this one, so saveInfo
        // serves for both the first save and every later update.
        database.insertWithOnConflict("download_info", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void saveChunk(DownloadChunk chunk) {
        ContentValues values = new ContentValues();
        values.put("downloadInfoId", chunk.downloadInfoId);
        values.put("start", chunk.start);
        values.put("end", chunk.end);
        values.put("progress", chunk.progress);
        // An id of 0 marks a chunk that has not been stored yet; the new rowid from insert becomes
        // its id, so every later save takes the update branch.
        if (chunk.id == 0) {
            chunk.id = (int) database.insert("download_thread_info", null, values);
        } else {
            database.update("download_thread_info", values, "_id=?", new String[] {String.valueOf(chunk.id)});
        }
    }
}
