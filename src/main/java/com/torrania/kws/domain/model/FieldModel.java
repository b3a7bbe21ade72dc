/*
 * Describes a field, with an id, a name, a status and the zone it belongs to, loaded from JSON and
 * stored in the database, and Serializable for passing as a whole.
 */
package com.torrania.kws.domain.model;

import com.torrania.restafari.database.annotations.DbField;
import com.torrania.restafari.database.annotations.DbIndex;
import com.torrania.restafari.database.annotations.DbPrimaryKey;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FieldModel extends BaseModel implements Serializable {

    @SerializedName("field_id")
    @DbField
    @DbPrimaryKey
    protected long id;

    /**
     * Indexed in the database so a zone's fields can be looked up by zone id.
     */
    @SerializedName("field_zone_id")
    @DbField
    @DbIndex
    protected long zoneId;

    @SerializedName("field_status")
    @DbField
    protected int status;

    @SerializedName("field_name")
    @DbField
    protected String name;

    @Override
    public long getId() {
        return id;
    }

    public String getName() {

        return name;
    }

    public long getZoneId() {
        return zoneId;
    }

    public int getStatus() {
        return status;
    }
}
