/*
 * Links a treatment type field (ttfId) to an evaluation type id with a numeric trigger, indexed by
 * treatment type, and exposes only getters.
 */
package com.torrania.kws.domain.model;

import com.torrania.restafari.database.annotations.DbField;
import com.torrania.restafari.database.annotations.DbIndex;
import com.torrania.restafari.database.annotations.DbPrimaryKey;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TreatmentTypeFieldEvaluationModel extends BaseModel implements Serializable {
    @DbField
    @DbPrimaryKey
    @SerializedName("ttfe_id")
    protected long id;

    @DbField
    @SerializedName("ttfe_ttf_id")
    protected long ttfId;

    @DbField
    @SerializedName("ttfe_et_id")
    protected int etId;

    @DbField
    @SerializedName("ttfe_trigger")
    protected double trigger;

    /**
     * Declared double, while other models hold ttId as long. Comparing the two widens the long to
     * double.
     */
    @DbField
    @DbIndex
    @SerializedName("ttfe_tt_id")
    protected double ttId;

    @Override
    public long getId() {
        return id;
    }

    public long getTtfId() {
        return ttfId;
    }

    public int getEtId() {
        return etId;
    }

    public double getTrigger() {
        return trigger;
    }

    public double getTtId() {
        return ttId;
    }
}
