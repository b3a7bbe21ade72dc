/*
 * A step of a treatment type, exposed only through getters: its id, the indexed treatment type id,
 * the step number, a name and a maximum pass count.
 */
package com.torrania.kws.domain.model;

import com.torrania.restafari.database.annotations.DbField;
import com.torrania.restafari.database.annotations.DbIndex;
import com.torrania.restafari.database.annotations.DbPrimaryKey;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TreatmentStepModel extends BaseModel implements Serializable {
    @DbField
    @DbPrimaryKey
    @SerializedName("ts_id")
    protected long id;

    @DbField
    @DbIndex
    @SerializedName("ts_tt_id")
    protected long ttId;

    @DbField
    @SerializedName("ts_step")
    protected int step;

    @DbField
    @SerializedName("ts_name")
    protected String name;

    /**
     * Read as stored. This class does not check it against the number of passes in
     * TreatmentPassesModel.
     */
    @DbField
    @SerializedName("ts_max_passes")
    protected int maxPasses;

    @Override
    public long getId() {
        return id;
    }

    public long getTtId() {
        return ttId;
    }

    public int getStep() {
        return step;
    }

    public String getName() {
        return name;
    }

    public int getMaxPasses() {
        return maxPasses;
    }
}
