/*
 * Describes a phenology state, with a name, a sort order and separate flags for whether it shows
 * for males and for females. The model is loaded from JSON and stored in the database with the id
 * as primary key.
 */
package com.torrania.kws.domain.model;

import com.torrania.restafari.database.annotations.DbField;
import com.torrania.restafari.database.annotations.DbPrimaryKey;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PhenologyStateModel extends BaseModel implements Serializable {

    @SerializedName("ps_id")
    @DbField
    @DbPrimaryKey
    protected long id;

    @SerializedName("ps_name")
    @DbField
    protected String name;

    /**
     * Stored as int; the accessors treat any nonzero value as visible.
     */
    @SerializedName("ps_visible_in_male")
    @DbField
    protected int visibleInMale;

    @SerializedName("ps_visible_in_female")
    @DbField
    protected int visibleInFemale;

    /**
     * Kept as a plain int; no sorting happens in this class.
     */
    @SerializedName("ps_order")
    @DbField
    protected int order;

    @Override
    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isVisibleInFemale() {
        return visibleInFemale != 0;
    }

    public boolean isVisibleInMale() {
        return visibleInMale != 0;
    }

    public int getOrder() {
        return order;
    }

}
