/*
 * Reads area type rows through the shared table base, returning every row as a model array ordered
 * by at_id ascending.
 */
package com.torrania.kws.domain.table;

import com.torrania.kws.domain.model.AreaTypeModel;
import com.torrania.restafari.database.DatabaseTableModel;

public class AreaTypeTable extends DatabaseTableModel<AreaTypeModel> {

    public AreaTypeTable() {
        super(AreaTypeModel.class);
    }

    public AreaTypeModel[] getAll() {
        return getAllToModelArray(null, null, "at_id ASC");
    }

}
