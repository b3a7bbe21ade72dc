/*
 * Describes a plot within a field, with its hybrid, male and female counts, date, status and
 * treatment type, loaded from JSON and stored in the database. The info column holds a JSON
 * document. getPlotConfig and getSoyPlotConfig both parse that same text, into the standard and
 * the soy config shapes. Parsing runs afresh on every call, so a change made through setInfo shows
 * up on the next read.
 */
package com.torrania.kws.domain.model;

import com.torrania.restafari.database.annotations.DbField;
import com.torrania.restafari.database.annotations.DbIndex;
import com.torrania.restafari.database.annotations.DbPrimaryKey;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlotModel extends BaseModel implements Serializable {

    @SerializedName("plot_id")
    @DbField
    @DbPrimaryKey
    protected long id;

    @SerializedName("plot_name")
    @DbField
    protected String name;

    /**
     * Indexed so a field's plots can be queried by field id.
     */
    @SerializedName("plot_field_id")
    @DbField
    @DbIndex
    protected long fieldId;

    /**
     * Indexed so plots can be filtered by treatment type.
     */
    @SerializedName("plot_treatment_type")
    @DbField
    @DbIndex
    long treatmentType;

    @SerializedName("plot_hybrid")
    @DbField
    protected String hybrid;

    @SerializedName("plot_male_count")
    @DbField
    protected long maleCount;

    @SerializedName("plot_female_count")
    @DbField
    protected long femaleCount;

    @SerializedName("plot_date")
    @DbField
    protected String date;

    /**
     * Raw JSON text that both config getters read; it is stored as is and never parsed on write.
     */
    @SerializedName("plot_info")
    @DbField
    protected String info;

    @SerializedName("plot_status")
    @DbField
    protected int status;

    @Override
    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getFieldId() {
        return fieldId;
    }

    public String getHybrid() {
        return hybrid;
    }

    public long getMaleCount() {
        return maleCount;
    }

    public long getFemaleCount() {
        return femaleCount;
    }

    public String getDate() {
        return date;
    }

    public String getInfo() {
        return info;
    }

    /**
     * Parses info with a new Gson on each call and returns a new object each time; null or empty
     * info gives null. Keys that belong to the soy shape are ignored, leaving absent fields at
     * their defaults.
     */
    public PlotConfigModel getPlotConfig() {
        if (info != null && info.length() > 0) {
            return new Gson().fromJson(info, PlotConfigModel.class);
        } else {
            return null;
        }
    }

    /**
     * Same parsing as getPlotConfig, but into the soy shape. Nothing here checks which shape the
     * info text holds.
     */
    public SoyPlotConfigModel getSoyPlotConfig() {
        if (info != null && info.length() > 0) {
            return new Gson().fromJson(info, SoyPlotConfigModel.class);
        } else {
            return null;
        }
    }

    public int getStatus() {
        return status;
    }

    /**
     * Replaces the stored JSON; later calls to the config getters parse the new text.
     */
    public void setInfo(String info) {
        this.info = info;
    }

    public long getTreatmentType() {
        return treatmentType;
    }
}
