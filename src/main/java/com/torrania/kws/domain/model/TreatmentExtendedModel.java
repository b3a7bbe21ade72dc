package com.torrania.kws.domain.model;

import com.torrania.restafari.database.annotations.DbField;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Treatment joined with its plot's name and hybrid; plotConfigModel and phenologyFemaleState are
 * computed in memory and not stored.
 */
public class TreatmentExtendedModel extends TreatmentBaseModel {
    @DbField
    @SerializedName("plot_name")
    protected String plotName;

    @DbField
    @SerializedName("plot_hybrid")
    protected String plotHybrid;

    protected PlotConfigModel plotConfigModel;

    protected String phenologyFemaleState = "";

    /**
     * Parses info as a PlotConfigModel and resolves the female phenology state id to its name.
     * With a null or empty array, or a null or empty info, the name stays "".
     */
    public void generateFields(PhenologyStateModel[] phenologyStateModels) {
        super.generateFields();

        Gson gson = new Gson();

        plotConfigModel  = gson.fromJson(info, PlotConfigModel.class);

        // Resolve the female phenology state name only when states are supplied and info parsed
        if (
                plotConfigModel != null &&
                phenologyStateModels != null &&
                phenologyStateModels.length > 0
        ) {
            long phenoFemaleState = plotConfigModel.phenoFemaleState;

            // The first state whose id matches wins; with no match the previous name is kept.
            for (PhenologyStateModel phenologyStateModel : phenologyStateModels) {
                if (phenologyStateModel.getId() ==  phenoFemaleState) {
                    phenologyFemaleState =  phenologyStateModel.getName();
                    break;
                }
            }
        }
    }

    public String getPlotName() {
        return plotName;
    }

    public String getPlotHybrid() {
        return plotHybrid;
    }

    public PlotConfigModel getPlotConfigModel() {
        return plotConfigModel;
    }

    public String getPhenologyFemaleState() {
        return phenologyFemaleState;
    }
}
