// Stand-in written for this project: replaces the maker's restafari library, which cannot be had.
package com.torrania.restafari.database;

import android.database.Cursor;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Base of the stored models. The local row id is serialised by Gson as "_id", so a model sent to
 * the server carries it and the server can echo it back; it is Serializable so that the local id
 * also survives in intents and saved state of the Serializable models.
 */
public abstract class DatabaseModel implements Serializable {

    @SerializedName(ModelColumn.LOCAL_ID)
    protected long localId;

    public long getLocalId() {
        return localId;
    }

    /**
     * Fills every column of this model's class found in the cursor's current row, by column name;
     * columns the cursor lacks are left as they are.
     */
    public void fromCursor(Cursor cursor) {
        int index = cursor.getColumnIndex(ModelColumn.LOCAL_ID);
        if (index >= 0) localId = cursor.getLong(index);
        for (ModelColumn column : ModelColumn.of(getClass())) {
            index = cursor.getColumnIndex(column.name);
            if (index >= 0) column.read(cursor, index, this);
        }
    }

    /**
     * Saves through the registered table of this class (or of its nearest registered superclass).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void save() {
        DatabaseTableModel table = DatabaseService.getTable(getClass());
        table.save(this);
    }

    /**
     * The primary key value as text, or null when the model has no primary key or it is unset.
     */
    public String getPrimaryKeyValue() {
        ModelColumn pk = ModelColumn.primaryKey(getClass());
        Object value = pk != null ? pk.get(this) : null;
        return value != null ? String.valueOf(value) : null;
    }
}
