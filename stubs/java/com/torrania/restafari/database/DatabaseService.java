// Stand-in written for this project: replaces the maker's restafari library, which cannot be had.
package com.torrania.restafari.database;

import android.content.Context;

/**
 * Holds what the tables share: the context (its ContentResolver reaches the provider), the
 * registered tables and the provider's authority, which the provider sets when it opens the
 * database.
 */
public class DatabaseService {

    protected static Context context;
    protected static TableCollection tableCollection;
    protected static String authority;

    public static void init(Context context, TableCollection tableCollection) {
        DatabaseService.context = context;
        DatabaseService.tableCollection = tableCollection;
    }

    public static Context getContext() {
        return context;
    }

    public static TableCollection getTableCollection() {
        return tableCollection;
    }

    public static String getAuthority() {
        return authority;
    }

    static void setAuthority(String authority) {
        DatabaseService.authority = authority;
    }

    /**
     * The registered table of this model class, or of its nearest superclass that has one.
     */
    static DatabaseTableModel<?> getTable(Class<?> modelClass) {
        for (Class<?> c = modelClass; c != null; c = c.getSuperclass()) {
            for (DatabaseTableModel<?> table : tableCollection.getTables()) {
                if (table.modelClass == c) return table;
            }
        }
        return null;
    }
}
