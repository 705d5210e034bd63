/*
 * Keeps two tables with the same columns in one SQLite file: servers, replaced as a whole on each
 * load, and bookmarks, written one at a time. Every read goes through query(), which maps columns
 * into Server by position. Every write goes through insert(), which replaces any row with the same
 * IP. BaseActivity's static field holds one instance at a time.
 */
package com.brivofen.earthvpn.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brivofen.earthvpn.model.Server;

import java.util.ArrayList;
import java.util.List;

/**
 * The server list as the API last sent it, and the bookmarked servers. Bookmarks are whole
 * copies, so they outlast a reload of the server list.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * The column order must match the positions that query() reads and the order of the Server
     * constructor, since reads use SELECT *. Because ip is the key, each table holds at most one
     * row per IP.
     */
    private static final String COLUMNS = " (ip TEXT PRIMARY KEY, city TEXT, country_short TEXT, country_long TEXT, speed TEXT, quality INTEGER)";

    public DBHelper(Context context) {
        super(context, "earthvpn.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE servers" + COLUMNS);
        db.execSQL("CREATE TABLE bookmarks" + COLUMNS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Replaces the whole server list.
     */
    public void putServers(List<Server> servers) {
        SQLiteDatabase db = getWritableDatabase();
        // Delete and inserts share one transaction. If an insert throws, endTransaction runs
        // without setTransactionSuccessful, rolls back, and the old list survives; an empty list
        // leaves the table empty.
        db.beginTransaction();
        try {
            db.delete("servers", null, null);
            for (Server server : servers) {
                insert(db, "servers", server);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public long getCount() {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "servers");
    }

    /**
     * One server per country, ordered by the country's long name.
     */
    public List<Server> getUniqueCountries() {
        // SQLite's GROUP BY returns one row per code and takes the other columns from some row of
        // that group, so each result's city, IP and speed are not fixed by the query. Countries
        // with the same long name are ordered by code.
        return query("SELECT * FROM servers GROUP BY country_short ORDER BY country_long, country_short");
    }

    public List<Server> getServersByCountryCode(String countryShort) {
        return query("SELECT * FROM servers WHERE country_short = ? ORDER BY city, ip", countryShort);
    }

    /**
     * A random server of quality 3, from the country with this long name unless it is null; null
     * when there is none.
     */
    public Server getGoodRandomServer(String countryLong) {
        // RANDOM() orders the matching rows afresh on each call and LIMIT keeps the first, so
        // repeated calls can return different servers.
        List<Server> servers = countryLong == null
                ? query("SELECT * FROM servers WHERE quality = 3 ORDER BY RANDOM() LIMIT 1")
                : query("SELECT * FROM servers WHERE quality = 3 AND country_long = ? ORDER BY RANDOM() LIMIT 1", countryLong);
        return servers.isEmpty() ? null : servers.get(0);
    }

    public void addBookmark(Server server) {
        // Bookmarking a server that is already bookmarked replaces its row, which refreshes the
        // copy instead of adding a second one.
        insert(getWritableDatabase(), "bookmarks", server);
    }

    public void delBookmark(Server server) {
        getWritableDatabase().delete("bookmarks", "ip = ?", new String[]{server.getIp()});
    }

    public boolean checkBookmark(Server server) {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "bookmarks", "ip = ?", new String[]{server.getIp()}) > 0;
    }

    public List<Server> getBookmarks() {
        return query("SELECT * FROM bookmarks ORDER BY country_long, city, ip");
    }

    private void insert(SQLiteDatabase db, String table, Server server) {
        ContentValues values = new ContentValues();
        values.put("ip", server.getIp());
        values.put("city", server.getCity());
        values.put("country_short", server.getCountryShort());
        values.put("country_long", server.getCountryLong());
        values.put("speed", server.getSpeed());
        values.put("quality", server.getQuality());
        // CONFLICT_REPLACE drops any row with the same IP first, so in putServers a list holding
        // one IP twice keeps the later entry.
        db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private List<Server> query(String sql, String... args) {
        List<Server> servers = new ArrayList<>();
        // try-with-resources closes the cursor even if building a Server throws; column 5 is read
        // as an integer for quality.
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                servers.add(new Server(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getInt(5)));
            }
        }
        return servers;
    }
}
