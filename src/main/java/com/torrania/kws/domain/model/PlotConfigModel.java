/*
 * Holds one plot's settings as public fields: phenology states for the female and up to three male
 * lines, wind, isolation type, ear data, populations, and the male and female fdt strings. It has
 * no database annotations; PlotModel.getPlotConfig builds it by parsing the plot's info JSON with
 * Gson, using these key names.
 */
package com.torrania.kws.domain.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlotConfigModel implements Serializable {

    @SerializedName("pheno_female_state")
    public long phenoFemaleState;

    @SerializedName("pheno_male_1_state")
    public long phenoMale1State;

    @SerializedName("pheno_male_2_state")
    public long phenoMale2State;

    @SerializedName("pheno_male_3_state")
    public long phenoMale3State;

    @SerializedName("corn_wind")
    public long cornWind;

    @SerializedName("isolation_type")
    public long isolationType;

    /**
     * Kept as raw text; nothing in this class parses it further.
     */
    @SerializedName("plant_ears")
    public String plantEars;

    @SerializedName("population_male_1")
    public long populationMale1;

    @SerializedName("population_male_2")
    public long populationMale2;

    @SerializedName("population_male_3")
    public long populationMale3;

    @SerializedName("population_female")
    public long populationFemale;

    @SerializedName("fdt_male")
    public String fdtMale;

    @SerializedName("fdt_female")
    public String fdtFemale;
}
