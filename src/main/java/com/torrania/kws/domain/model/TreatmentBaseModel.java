/*
 * Holds the columns shared by every treatment record: treatment type, plot, description,
 * evaluation type, type, uuid, a text timestamp and its numeric form, and a free-form info string.
 * TreatmentModel, TreatmentTempModel and TreatmentExtendedModel extend it and add their own
 * fields. Each field maps to a database column through @DbField and to a JSON key through Gson's
 * @SerializedName.
 */
package com.torrania.kws.domain.model;

import com.torrania.kws.infrastructure.service.DateService;
import com.torrania.restafari.database.annotations.DbField;
import com.torrania.restafari.database.annotations.DbIndex;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TreatmentBaseModel extends BaseModel implements Serializable {
    @DbField
    @SerializedName("tr_tt_id")
    protected long ttId;

    @DbField
    @SerializedName("tr_plot_id")
    protected long plotId;

    @DbField
    @SerializedName("tr_description")
    protected String description;

    @DbField
    @SerializedName("tr_evaluation_type")
    protected long evaluationType;

    @DbField
    @SerializedName("tr_type")
    protected long type;

    @DbField
    @DbIndex
    @SerializedName("tr_uuid")
    protected String uuid;

    @DbField
    @SerializedName("tr_timestamp")
    protected String timestamp;

    /**
     * Besides being read from its own column or key, this value is recomputed from timestamp by
     * generateFields.
     */
    @DbField
    @DbIndex
    @SerializedName("tr_unix_timestamp")
    protected long unixTimestamp;

    /**
     * TreatmentExtendedModel parses this text with Gson into a PlotConfigModel.
     */
    @DbField
    @SerializedName("tr_info")
    protected String info;

    /**
     * Overwrites unixTimestamp from the text timestamp through DateService. setTimestamp alone
     * leaves the two values out of step, so call this after changing timestamp and before
     * getFormattedDate.
     */
    public void generateFields() {
        unixTimestamp = new DateService().fromStringToTimestamp(timestamp);
    }

    /**
     * There is no primary-key field here, so the id comes from BaseModel's getLocalId.
     * TreatmentModel overrides this with its tr_id key.
     */
    @Override
    public long getId() {
        return getLocalId();
    }

    public long getTtId() {
        return ttId;
    }

    public String getDescription() {
        return description;
    }

    public long getEvaluationType() {
        return evaluationType;
    }

    public long getPlotId() {
        return plotId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Formats unixTimestamp, not timestamp, so the result follows the last generateFields or
     * setUnixTimestamp call.
     */
    public String getFormattedDate() {
        return new DateService().getPrintableDate(unixTimestamp);
    }

    public String getInfo() {
        return info;
    }

    public void setTtId(long ttId) {
        this.ttId = ttId;
    }

    public void setDescription(String description){this.description = description;};

    public void setEvaluationType(long evaluationType){this.evaluationType = evaluationType;};

    public void setPlotId(long plotId) {
        this.plotId = plotId;
    }

    public void setTimestamp(String timestamp){this.timestamp = timestamp;};

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public long getUnixTimestamp() {
        return unixTimestamp;
    }

    public void setUnixTimestamp(long unixTimestamp) {
        this.unixTimestamp = unixTimestamp;
    }

    public void setType(long type) {
        this.type = type;
    }

    public long getType() {
        return type;
    }
}
