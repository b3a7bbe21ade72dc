/*
 * Lists every treatment type row through the shared table base as a model array sorted
 * alphabetically by tt_name ascending.
 */
package com.torrania.kws.domain.table;

import com.torrania.kws.domain.model.TreatmentTypeModel;
import com.torrania.restafari.database.DatabaseTableModel;

public class TreatmentTypeTable extends DatabaseTableModel<TreatmentTypeModel> {

    public TreatmentTypeTable() {
        super(TreatmentTypeModel.class);
    }

    public TreatmentTypeModel[] getAll() {
        return getAllToModelArray(null, null, "tt_name ASC");
    }

}
