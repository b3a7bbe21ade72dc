// Stand-in written for this project: replaces the maker's restafari library, which cannot be had.
package com.torrania.restafari.database;

import java.util.List;

/**
 * Column names of a table: the local id "_id" first, then the model's columns.
 */
public class TableColumns {

    protected final String[] names;

    TableColumns(List<ModelColumn> columns) {
        names = new String[columns.size() + 1];
        names[0] = ModelColumn.LOCAL_ID;
        for (int i = 0; i < columns.size(); i++) {
            names[i + 1] = columns.get(i).name;
        }
    }

    public String[] getAll() {
        return names.clone();
    }

    /**
     * The same names qualified as "prefix.column", for queries with a join.
     */
    public String[] getAll(String tablePrefix) {
        String[] all = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            all[i] = tablePrefix + "." + names[i];
        }
        return all;
    }
}
