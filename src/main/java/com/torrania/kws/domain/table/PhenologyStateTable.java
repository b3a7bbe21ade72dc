/*
 * Reads phenology state rows as model arrays, all sorted by ps_order ascending. getAll takes every
 * row, while the female and male variants keep only rows whose matching visibility flag equals 1,
 * so a state flagged for both appears in both lists.
 */
package com.torrania.kws.domain.table;

import com.torrania.kws.domain.model.PhenologyStateModel;
import com.torrania.restafari.database.DatabaseTableModel;

public class PhenologyStateTable extends DatabaseTableModel<PhenologyStateModel> {

    public PhenologyStateTable() {
        super(PhenologyStateModel.class);
    }

    public PhenologyStateModel[] getAll() {
        return getAllToModelArray(null, null, "ps_order ASC");
    }

    public PhenologyStateModel[] getAllFemale() {
        return getAllToModelArray("ps_visible_in_female = 1", null, "ps_order ASC");
    }

    public PhenologyStateModel[] getAllMale() {
        return getAllToModelArray("ps_visible_in_male = 1", null, "ps_order ASC");
    }

}
