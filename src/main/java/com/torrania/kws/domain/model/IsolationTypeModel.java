package com.torrania.kws.domain.model;

import com.torrania.restafari.database.annotations.DbField;
import com.torrania.restafari.database.annotations.DbPrimaryKey;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IsolationTypeModel extends BaseModel implements Serializable {

    @SerializedName("it_id")
    @DbField
    @DbPrimaryKey
    protected long id;

    @SerializedName("it_name")
    @DbField
    protected String name;

    @SerializedName("it_visible")
    @DbField
    protected int visible;

    @SerializedName("it_order")
    @DbField
    protected int order;

    @Override
    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
