/*
 * Builds a framework CursorLoader over the field rows of one zone, optionally narrowed by a name
 * fragment, sorted by field_name ascending.
 */
package com.torrania.kws.domain.table;

import android.content.CursorLoader;

import com.torrania.kws.domain.model.FieldModel;
import com.torrania.restafari.database.DatabaseTableModel;

public class FieldTable extends DatabaseTableModel<FieldModel> {

    public FieldTable() { super(FieldModel.class); }

    public CursorLoader getAll(long idZone, String name) {
        if(name!=null) {
            // Upper-casing both sides makes the match ignore case, so "corn" becomes "%CORN%" and
            // matches "North Corn 2"; an empty name still takes this branch and becomes "%%".
            String search ="%"+name.toUpperCase()+"%";
            return new CursorLoader(getContext(), getContentUri(),
                    tableColumns.getAll(),
                    "field_zone_id = ? AND UPPER(field_name) LIKE ?",
                    new String[]{Long.toString(idZone), search},
                    "field_name ASC"
            );
        }
        else {
            return new CursorLoader(getContext(), getContentUri(),
                    tableColumns.getAll(),
                    "field_zone_id = ?",
                    new String[]{Long.toString(idZone)},
                    "field_name ASC"
            );
        }
    }

}
