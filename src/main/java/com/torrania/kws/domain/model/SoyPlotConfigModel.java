/*
 * Holds a soy plot's settings: sowing window, plant spacing, kind, coordinates and altitude, area,
 * and the ids of the evolutionary stage and area type. PlotModel.getSoyPlotConfig fills it from
 * the info JSON.
 */
package com.torrania.kws.domain.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SoyPlotConfigModel implements Serializable {

    @SerializedName("sowing_time_init")
    public String sowingTimeInit;

    @SerializedName("sowing_time_end")
    public String sowingTimeEnd;

    @SerializedName("space_between_plants")
    public double spaceBetweenPlants;

    @SerializedName("kind")
    public String kind;

    @SerializedName("latitude")
    public double latitude;

    @SerializedName("longitude")
    public double longitude;

    @SerializedName("altitude")
    public double altitude;

    @SerializedName("area")
    public double area;

    /**
     * Holds an id, which lines up with the numeric primary key of EvolutionaryStageModel.
     */
    @SerializedName("evolutionary_stage")
    public long evolutionaryStage;

    /**
     * Holds an id, which lines up with the numeric primary key of AreaTypeModel.
     */
    @SerializedName("area_type")
    public long areaType;

}
