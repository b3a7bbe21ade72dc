/*
 * One entered field value, tied to a type field (ttfId), an owning treatment (trId), a pass number
 * and a stage. TreatmentPassesModel groups these per pass, and TreatmentStepsModel.setToStage
 * stamps their stage.
 */
package com.torrania.kws.domain.model;

import com.torrania.restafari.database.annotations.DbField;
import com.torrania.restafari.database.annotations.DbIndex;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TreatmentFieldTempModel extends BaseModel implements Serializable {
    @DbField
    @SerializedName("tf_ttf_id")
    protected long ttfId;

    @DbField
    @DbIndex
    @SerializedName("tf_tr_id")
    protected long trId;

    @DbField
    @SerializedName("tf_value")
    protected double value;

    @DbField
    @SerializedName("tf_pass")
    protected int pass;

    @DbField
    @SerializedName("tf_stage")
    protected int stage;

    public TreatmentFieldTempModel() {
    }

    /**
     * Starts from a type field definition: ttfId becomes that field's id and value becomes -1.
     * trId and stage stay 0 until they are set.
     */
    public TreatmentFieldTempModel(TreatmentTypeFieldModel fieldModel, int pass) {
        this.ttfId = fieldModel.getId();
        // cleanPassesKeepFirst writes the same -1 when it resets a field.
        this.value = -1;
        this.pass = pass;
    }

    public long getTtfId() {
        return ttfId;
    }

    public void setTtfId(long ttfId) {
        this.ttfId = ttfId;
    }

    public long getTrId() {
        return trId;
    }

    public void setTrId(long trId) {
        this.trId = trId;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    @Override
    public long getId() {
        return getLocalId();
    }

    public int getPass() {
        return pass;
    }

    public void setPass(int pass) {
        this.pass = pass;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    /**
     * Builds a new instance through the no-arg constructor and copies the five declared fields.
     * These assignments do not carry over anything held in BaseModel, such as the local id behind
     * getId.
     */
    public TreatmentFieldTempModel toTreatmentFieldTempModel() {
        TreatmentFieldTempModel t = new TreatmentFieldTempModel();
        t.trId = trId;
        t.ttfId = ttfId;
        t.value = value;
        t.pass = pass;
        t.stage = stage;
        return t;
    }
}
