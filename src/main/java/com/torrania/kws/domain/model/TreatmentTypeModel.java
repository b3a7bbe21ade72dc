/*
 * A treatment type reduced to its tt_id primary key and a name, both exposed only through getters.
 */
package com.torrania.kws.domain.model;

import com.torrania.restafari.database.annotations.DbField;
import com.torrania.restafari.database.annotations.DbPrimaryKey;
import com.google.gson.annotations.SerializedName;

public class TreatmentTypeModel extends BaseModel {
    @DbField
    @DbPrimaryKey
    @SerializedName("tt_id")
    protected long id;

    @DbField
    @SerializedName("tt_name")
    protected String name;

    @Override
    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
