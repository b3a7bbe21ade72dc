/*
 * Builds a framework CursorLoader over zones sorted by zone_name: all of them when name is null,
 * or only those whose upper-cased name contains the upper-cased fragment.
 */
package com.torrania.kws.domain.table;

import android.content.CursorLoader;

import com.torrania.kws.domain.model.ZoneModel;
import com.torrania.restafari.database.DatabaseTableModel;

public class ZoneTable extends DatabaseTableModel<ZoneModel> {

    public ZoneTable() {
        super(ZoneModel.class);
    }

    public CursorLoader getAll(String name) {
        if(name!=null) {
            // For example "sur" becomes "%SUR%", which matches "Zona Sur" in any letter case.
            String search ="%"+name.toUpperCase()+"%";
            return new CursorLoader(getContext(), getContentUri(),
                    tableColumns.getAll(),
                    "UPPER(zone_name) LIKE ?",
                    new String[]{ search },
                    "zone_name ASC"
            );
        }
        else {
            return new CursorLoader(getContext(), getContentUri(),
                    tableColumns.getAll(),
                    null,
                    null,
                    "zone_name ASC"
            );
        }
    }

}
