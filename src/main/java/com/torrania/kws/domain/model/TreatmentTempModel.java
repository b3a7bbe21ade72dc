/*
 * A treatment variant whose field values are TreatmentFieldTempModel entries. It has no
 * primary-key field, so getId comes from the local id in TreatmentBaseModel.
 */
package com.torrania.kws.domain.model;

import com.google.gson.annotations.SerializedName;

public class TreatmentTempModel extends TreatmentBaseModel {
    @SerializedName("fields")
    protected TreatmentFieldTempModel[] fields;

    @SerializedName("files")
    protected TreatmentFileModel[] files;

    public TreatmentFieldTempModel[] getFields() {
        return fields;
    }

    public void setFields(TreatmentFieldTempModel[] fields) {
        this.fields = fields;
    }

    public TreatmentFileModel[] getFiles() {
        return files;
    }

    public void setFiles(TreatmentFileModel[] files) {
        this.files = files;
    }
}
