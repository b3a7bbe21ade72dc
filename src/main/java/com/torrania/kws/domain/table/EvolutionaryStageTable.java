/*
 * Lists evolutionary stage rows through the shared table base, with no selection and no arguments,
 * as a model array sorted by es_id ascending.
 */
package com.torrania.kws.domain.table;

import com.torrania.kws.domain.model.EvolutionaryStageModel;
import com.torrania.restafari.database.DatabaseTableModel;

public class EvolutionaryStageTable extends DatabaseTableModel<EvolutionaryStageModel> {

    public EvolutionaryStageTable() {
        super(EvolutionaryStageModel.class);
    }

    public EvolutionaryStageModel[] getAll() {
        return getAllToModelArray(null, null, "es_id ASC");
    }

}
