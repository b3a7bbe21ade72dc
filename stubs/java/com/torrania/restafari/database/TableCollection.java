// Stand-in written for this project: replaces the maker's restafari library, which cannot be had.
package com.torrania.restafari.database;

import java.util.ArrayList;
import java.util.List;

/**
 * The database file name, its schema version and the tables it holds.
 */
public class TableCollection {

    protected final String name;
    protected final int version;
    protected final List<DatabaseTableModel<?>> tables = new ArrayList<>();

    public TableCollection(String name, int version) {
        this.name = name;
        this.version = version;
    }

    public void add(DatabaseTableModel<?> table) {
        tables.add(table);
    }

    public String getName() {
        return name;
    }

    public int getVersion() {
        return version;
    }

    public List<DatabaseTableModel<?>> getTables() {
        return tables;
    }
}
