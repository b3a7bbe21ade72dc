package com.torrania.kws.domain.model;

import com.torrania.restafari.database.annotations.DbField;
import com.torrania.restafari.database.annotations.DbPrimaryKey;
import com.google.gson.annotations.SerializedName;

/**
 * Synced field value; its primary key is the server tf_id.
 */
public class TreatmentFieldModel extends TreatmentFieldTempModel {
    @DbField
    @DbPrimaryKey
    @SerializedName("tf_id")
    protected long id;

    @Override
    public long getId() {
        return id;
    }
}
