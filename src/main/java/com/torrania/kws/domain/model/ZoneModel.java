/*
 * A zone with its zone_id primary key, a name, an admin value held as long and an integer status,
 * all exposed only through getters.
 */
package com.torrania.kws.domain.model;

import com.torrania.restafari.database.annotations.DbField;
import com.torrania.restafari.database.annotations.DbPrimaryKey;
import com.google.gson.annotations.SerializedName;

public class ZoneModel extends BaseModel {

    @DbField
    @DbPrimaryKey
    @SerializedName("zone_id")
    protected long id;

    @DbField
    @SerializedName("zone_name")
    protected String name;

    @DbField
    @SerializedName("zone_admin")
    protected long admin;

    @DbField
    @SerializedName("zone_status")
    protected int status;

    @Override
    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getAdmin() {
        return admin;
    }

    public int getStatus() {
        return status;
    }
}
