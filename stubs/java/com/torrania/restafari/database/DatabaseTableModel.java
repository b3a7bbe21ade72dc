// Stand-in written for this project: replaces the maker's restafari library, which cannot be had.
package com.torrania.restafari.database;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Table of one model class, named after the class. Every query goes through the content
 * provider. A join is passed as the last projection element; with a join this table's columns
 * are qualified with the table name, since every table has its own "_id".
 */
public abstract class DatabaseTableModel<T extends DatabaseModel> {

    protected final Class<T> modelClass;
    private final List<ModelColumn> columns;
    private final ModelColumn primaryKey;
    protected final TableColumns tableColumns;

    public DatabaseTableModel(Class<T> modelClass) {
        this.modelClass = modelClass;
        this.columns = ModelColumn.of(modelClass);
        this.primaryKey = ModelColumn.primaryKey(modelClass);
        this.tableColumns = new TableColumns(columns);
    }

    public String getTableName() {
        return modelClass.getSimpleName();
    }

    public Context getContext() {
        return DatabaseService.getContext();
    }

    public ContentResolver getDatabaseResolver() {
        return getContext().getContentResolver();
    }

    public Uri getContentUri() {
        return Uri.parse("content://" + DatabaseService.getAuthority() + "/" + getTableName());
    }

    public Uri getRowContentUri(long localId) {
        return ContentUris.withAppendedId(getContentUri(), localId);
    }

    // ---------------------------------------------------------------------------------------------
    // Queries

    private String[] getProjectionWithJoin(String join) {
        if (TextUtils.isEmpty(join)) return tableColumns.getAll();
        String[] qualified = tableColumns.getAll(getTableName());
        String[] projection = Arrays.copyOf(qualified, qualified.length + 1);
        projection[qualified.length] = join.trim();
        return projection;
    }

    public Cursor getAll(String selection, String[] selectionArgs, String sortOrder) {
        return getDatabaseResolver().query(getContentUri(), tableColumns.getAll(), selection, selectionArgs, sortOrder);
    }

    /**
     * The row with this local id.
     */
    public Cursor getFromId(long localId) {
        return getDatabaseResolver().query(getRowContentUri(localId), tableColumns.getAll(), null, null, null);
    }

    /**
     * The first row of a fresh cursor as a model, or null when the cursor is null or empty. The
     * cursor is not closed.
     */
    public T toModel(Cursor cursor) {
        if (cursor == null || !cursor.moveToFirst()) return null;
        T model = newModel();
        model.fromCursor(cursor);
        return model;
    }

    /**
     * By primary key where the model has one, else by local id.
     */
    public T getModelFromId(long id) {
        Cursor cursor = primaryKey != null
                ? getAll(primaryKey.name + " = ?", new String[]{String.valueOf(id)}, null)
                : getFromId(id);
        T model = toModel(cursor);
        if (cursor != null) cursor.close();
        return model;
    }

    /**
     * Null when no row matches (the app's services reload a catalog that came back null).
     */
    public T[] getAllToModelArray(String selection, String[] selectionArgs, String sortOrder) {
        List<T> list = getAllToModelList(selection, selectionArgs, sortOrder);
        if (list.isEmpty()) return null;
        @SuppressWarnings("unchecked")
        T[] array = (T[]) Array.newInstance(modelClass, list.size());
        return list.toArray(array);
    }

    public List<T> getAllToModelList(String selection, String[] selectionArgs, String sortOrder) {
        List<T> list = new ArrayList<>();
        Cursor cursor = getAll(selection, selectionArgs, sortOrder);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                T model = newModel();
                model.fromCursor(cursor);
                list.add(model);
            }
            cursor.close();
        }
        return list;
    }

    public CursorLoader getAllLoader(String selection, String[] selectionArgs, String sortOrder) {
        return getAllLoader(selection, selectionArgs, sortOrder, null);
    }

    public CursorLoader getAllLoader(String selection, String[] selectionArgs, String sortOrder, String join) {
        return new CursorLoader(getContext(), getContentUri(), getProjectionWithJoin(join),
                selection, selectionArgs, sortOrder);
    }

    public androidx.loader.content.CursorLoader getAllSupportLoader(String selection, String[] selectionArgs, String sortOrder) {
        return getAllSupportLoader(selection, selectionArgs, sortOrder, null);
    }

    public androidx.loader.content.CursorLoader getAllSupportLoader(String selection, String[] selectionArgs, String sortOrder, String join) {
        return new androidx.loader.content.CursorLoader(getContext(), getContentUri(), getProjectionWithJoin(join),
                selection, selectionArgs, sortOrder);
    }

    public int getCount(String selection, String[] selectionArgs, String sortOrder, String join) {
        Cursor cursor = getDatabaseResolver().query(getContentUri(), getProjectionWithJoin(join),
                selection, selectionArgs, sortOrder);
        if (cursor == null) return 0;
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public boolean isEmpty() {
        return getCount(null, null, null, null) == 0;
    }

    // ---------------------------------------------------------------------------------------------
    // Writes

    public int truncate() {
        return getDatabaseResolver().delete(getContentUri(), null, null);
    }

    /**
     * Updates the row with the model's primary key (its local id for models without one) and
     * inserts a new row when none was updated. The model's own "_id" is never written.
     */
    public void save(T model) {
        ContentValues values = toContentValues(model);
        int updated = 0;
        if (primaryKey != null) {
            Object key = primaryKey.get(model);
            if (key != null) {
                updated = getDatabaseResolver().update(getContentUri(), values, primaryKey.name + " = ?",
                        new String[]{String.valueOf(key)});
            }
        } else if (model.localId > 0) {
            updated = getDatabaseResolver().update(getRowContentUri(model.localId), values, null, null);
        }
        if (updated == 0) {
            insert(model, values);
        }
    }

    /**
     * Saves each model; a null array saves nothing.
     */
    public void save(T[] models) {
        if (models == null) return;
        for (T model : models) {
            save(model);
        }
    }

    /**
     * Always a new row; the model's local id is set to it.
     */
    public void insert(T model) {
        insert(model, toContentValues(model));
    }

    protected void insert(T model, ContentValues values) {
        Uri uri = getDatabaseResolver().insert(getContentUri(), values);
        model.localId = ContentUris.parseId(uri);
    }

    protected ContentValues toContentValues(T model) {
        ContentValues values = new ContentValues();
        for (ModelColumn column : columns) {
            column.put(values, model);
        }
        return values;
    }

    protected T newModel() {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create " + modelClass.getName(), e);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Schema, used by DatabaseProvider

    List<String> getCreateStatements() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName())
                .append(" (").append(ModelColumn.LOCAL_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        List<String> statements = new ArrayList<>();
        for (ModelColumn column : columns) {
            sql.append(", ").append(column.name).append(' ').append(column.sqlType());
            if (column.primaryKey) sql.append(" UNIQUE");
            if (column.index) {
                statements.add("CREATE INDEX IF NOT EXISTS " + getTableName() + "_" + column.name
                        + " ON " + getTableName() + " (" + column.name + ")");
            }
        }
        statements.add(0, sql.append(")").toString());
        return statements;
    }

    String getDropStatement() {
        return "DROP TABLE IF EXISTS " + getTableName();
    }
}
