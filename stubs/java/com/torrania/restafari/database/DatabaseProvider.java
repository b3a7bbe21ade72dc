// Stand-in written for this project: replaces the maker's restafari library, which cannot be had.
package com.torrania.restafari.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Content provider over the SQLite database of the tables registered in DatabaseService.
 * URIs: content://authority/Table and content://authority/Table/localId. A projection whose last
 * element starts with INNER, LEFT, CROSS or JOIN carries a join, which goes right after
 * "FROM Table"; selection and sort order go into the SQL as given (they may end in LIMIT), and
 * every value is bound as a parameter.
 */
public class DatabaseProvider extends ContentProvider {

    protected final String authority;
    protected SQLiteOpenHelper databaseHelper;

    public DatabaseProvider(String authority) {
        this.authority = authority;
    }

    @Override
    public boolean onCreate() {
        init();
        return true;
    }

    /**
     * Opens (and creates) the database of the tables given to DatabaseService.init, which must
     * run first. A new version drops and recreates every table.
     */
    protected void init() {
        DatabaseService.setAuthority(authority);
        final TableCollection tables = DatabaseService.getTableCollection();
        databaseHelper = new SQLiteOpenHelper(getContext(), tables.getName(), null, tables.getVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (DatabaseTableModel<?> table : tables.getTables()) {
                    for (String sql : table.getCreateStatements()) {
                        db.execSQL(sql);
                    }
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                for (DatabaseTableModel<?> table : tables.getTables()) {
                    db.execSQL(table.getDropStatement());
                }
                onCreate(db);
            }

            @Override
            public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                onUpgrade(db, oldVersion, newVersion);
            }
        };
        databaseHelper.getWritableDatabase();
    }

    protected static boolean isJoin(String element) {
        String s = element == null ? "" : element.trim().toUpperCase(Locale.US);
        return s.startsWith("INNER") || s.startsWith("LEFT") || s.startsWith("CROSS") || s.startsWith("JOIN");
    }

    protected Uri getTableUri(Uri uri) {
        return Uri.parse("content://" + authority + "/" + uri.getPathSegments().get(0));
    }

    /**
     * Adds the local id of a row URI to the selection, as a bound parameter.
     */
    protected String rowSelection(Uri uri, String table, String selection) {
        if (uri.getPathSegments().size() < 2) return selection;
        String byId = table + "." + ModelColumn.LOCAL_ID + " = ?";
        return TextUtils.isEmpty(selection) ? byId : byId + " AND (" + selection + ")";
    }

    protected String[] rowSelectionArgs(Uri uri, String[] selectionArgs) {
        if (uri.getPathSegments().size() < 2) return selectionArgs;
        String id = String.valueOf(ContentUris.parseId(uri));
        if (selectionArgs == null) return new String[]{id};
        String[] args = new String[selectionArgs.length + 1];
        args[0] = id;
        System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
        return args;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = uri.getPathSegments().get(0);
        String join = null;
        if (projection != null && projection.length > 0 && isJoin(projection[projection.length - 1])) {
            join = projection[projection.length - 1].trim();
            projection = Arrays.copyOf(projection, projection.length - 1);
        }
        selection = rowSelection(uri, table, selection);

        StringBuilder sql = new StringBuilder("SELECT ");
        sql.append(projection == null || projection.length == 0 ? table + ".*" : TextUtils.join(", ", projection));
        sql.append(" FROM ").append(table);
        if (join != null) sql.append(' ').append(join);
        if (!TextUtils.isEmpty(selection)) sql.append(" WHERE ").append(selection);
        if (!TextUtils.isEmpty(sortOrder)) sql.append(" ORDER BY ").append(sortOrder);

        Cursor cursor = databaseHelper.getReadableDatabase().rawQuery(sql.toString(), rowSelectionArgs(uri, selectionArgs));
        cursor.setNotificationUri(getContext().getContentResolver(), getTableUri(uri));
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return (segments.size() < 2 ? "vnd.android.cursor.dir/" : "vnd.android.cursor.item/")
                + authority + "." + segments.get(0);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = databaseHelper.getWritableDatabase().insertOrThrow(uri.getPathSegments().get(0), null, values);
        notifyChange(uri);
        return ContentUris.withAppendedId(getTableUri(uri), id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = uri.getPathSegments().get(0);
        int count = databaseHelper.getWritableDatabase().delete(table,
                rowSelection(uri, table, selection), rowSelectionArgs(uri, selectionArgs));
        if (count > 0) notifyChange(uri);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = uri.getPathSegments().get(0);
        int count = databaseHelper.getWritableDatabase().update(table, values,
                rowSelection(uri, table, selection), rowSelectionArgs(uri, selectionArgs));
        if (count > 0) notifyChange(uri);
        return count;
    }

    protected void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(getTableUri(uri), null);
    }
}
