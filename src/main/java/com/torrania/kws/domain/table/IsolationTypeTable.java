/*
 * Lists only isolation type rows whose it_visible is 1, as a model array ordered by it_order
 * ascending, through the shared table base.
 */
package com.torrania.kws.domain.table;

import com.torrania.kws.domain.model.IsolationTypeModel;
import com.torrania.restafari.database.DatabaseTableModel;

public class IsolationTypeTable extends DatabaseTableModel<IsolationTypeModel> {

    public IsolationTypeTable() {
        super(IsolationTypeModel.class);
    }

    public IsolationTypeModel[] getAll() {
        return getAllToModelArray("it_visible = 1", null, "it_order ASC");
    }

}
