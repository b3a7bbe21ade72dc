/*
 * Lists all plague type rows through the shared table base as a model array ordered by pt_id
 * ascending.
 */
package com.torrania.kws.domain.table;

import com.torrania.kws.domain.model.PlagueTypeModel;
import com.torrania.restafari.database.DatabaseTableModel;

public class PlagueTypeTable extends DatabaseTableModel<PlagueTypeModel> {

    public PlagueTypeTable() {
        super(PlagueTypeModel.class);
    }

    public PlagueTypeModel[] getAll() {
        return getAllToModelArray(null, null, "pt_id ASC");
    }

}
