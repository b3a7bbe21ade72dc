/*
 * Reads evaluation type rows through the shared table base; getAll applies no selection and orders
 * the resulting model array by et_id ascending.
 */
package com.torrania.kws.domain.table;

import com.torrania.kws.domain.model.EvaluationTypeModel;
import com.torrania.restafari.database.DatabaseTableModel;

public class EvaluationTypeTable extends DatabaseTableModel<EvaluationTypeModel> {

    public EvaluationTypeTable() {
        super(EvaluationTypeModel.class);
    }

    public EvaluationTypeModel[] getAll() {
        return getAllToModelArray(null, null, "et_id ASC");
    }

}
