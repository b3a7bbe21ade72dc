/*
 * A treatment stored under its own tr_id primary key. Its field values and attached files come as
 * arrays from the "fields" and "files" JSON keys and carry no @DbField.
 */
package com.torrania.kws.domain.model;

import com.torrania.restafari.database.annotations.DbField;
import com.torrania.restafari.database.annotations.DbPrimaryKey;
import com.google.gson.annotations.SerializedName;

public class TreatmentModel extends TreatmentBaseModel {
    @DbField
    @DbPrimaryKey
    @SerializedName("tr_id")
    protected long id;

    @SerializedName("fields")
    protected TreatmentFieldModel[] fields;

    @SerializedName("files")
    protected TreatmentFileModel[] files;

    /**
     * Replaces the local-id lookup of TreatmentBaseModel with the tr_id key.
     */
    @Override
    public long getId() {
        return id;
    }

    public TreatmentFieldModel[] getFields() {
        return fields;
    }

    public void setFields(TreatmentFieldModel[] fields) {
        this.fields = fields;
    }

    public TreatmentFileModel[] getFiles() {
        return files;
    }

    public void setFiles(TreatmentFileModel[] files) {
        this.files = files;
    }
}
