/*
 * Defines one input field of a treatment type: its step, order, type code and two unit type
 * strings, indexed by treatment type id. TreatmentFieldTempModel's constructor copies its id into
 * ttfId, and cleanPassesKeepFirst compares that ttfId with 1. There are no setters, so values come
 * only from the database or JSON.
 */
package com.torrania.kws.domain.model;

import com.torrania.restafari.database.annotations.DbField;
import com.torrania.restafari.database.annotations.DbIndex;
import com.torrania.restafari.database.annotations.DbPrimaryKey;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TreatmentTypeFieldModel extends BaseModel implements Serializable {
    @DbField
    @DbPrimaryKey
    @SerializedName("ttf_id")
    protected long id;

    @DbField
    @DbIndex
    @SerializedName("ttf_tt_id")
    protected long ttId;

    @DbField
    @SerializedName("ttf_name")
    protected String name;

    @DbField
    @SerializedName("ttf_step")
    protected int step;

    @DbField
    @SerializedName("ttf_order")
    protected int order;

    @DbField
    @SerializedName("ttf_type")
    protected int type;

    @DbField
    @SerializedName("ttf_unit_type")
    protected String unitType;

    @DbField
    @SerializedName("ttf_input_unit_type")
    protected String inputUnitType;

    @Override
    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getTtId() {
        return ttId;
    }

    public int getStep() {
        return step;
    }

    public int getOrder() {
        return order;
    }

    public int getType() {
        return type;
    }

    public String getUnitType() {
        return unitType;
    }

    public String getInputUnitType() {
        return inputUnitType;
    }
}
