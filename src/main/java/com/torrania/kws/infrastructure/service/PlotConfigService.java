/*
 * Builds a plot's effective configuration by combining the plot's stored JSON info with a
 * treatment's JSON info, both parsed with Gson. The treatment is looked up by UUID in
 * TreatmentTable first, then in TreatmentTempTable. The plain and soy variants merge with opposite
 * precedence: the plot wins for populations, while the treatment wins for soy fields.
 */
package com.torrania.kws.infrastructure.service;

import com.torrania.kws.domain.model.PlotConfigModel;
import com.torrania.kws.domain.model.PlotModel;
import com.torrania.kws.domain.model.SoyPlotConfigModel;
import com.torrania.kws.domain.model.TreatmentBaseModel;
import com.torrania.kws.domain.model.TreatmentModel;
import com.torrania.kws.domain.table.PlotTable;
import com.torrania.kws.domain.table.TreatmentTable;
import com.torrania.kws.domain.table.TreatmentTempTable;
import com.google.gson.Gson;

public class PlotConfigService {

    public PlotConfigModel getPlotConfig(long plotId, String treatmentUUID) {

        PlotConfigModel plotConfigModel = new PlotConfigModel();
        // Without a plot row the result starts from a default PlotConfigModel. If the plot's info
        // is null, Gson returns null and the merge has to handle it.
        PlotModel plotModel = new PlotTable().getPlot(plotId);
        if (plotModel != null) {
            plotConfigModel = new Gson().fromJson(plotModel.getInfo(), PlotConfigModel.class);
        }

        // A UUID missing from the permanent table is looked up in the temporary table. If it is in
        // neither, the merge receives null and returns the plot config as it is.
        TreatmentModel treatmentModel = new TreatmentTable().getFromUUID(treatmentUUID);
        if (treatmentModel == null) {
            return mergePlotConfigModel(plotConfigModel, new TreatmentTempTable().getFromUUID(treatmentUUID));
        }

        return mergePlotConfigModel(plotConfigModel, treatmentModel);
    }

    /**
     * The result is the object parsed from the treatment info, with the plot's non-zero population
     * values copied over it. Example: plot populationFemale 40 and treatment 35 give 40; plot 0
     * and treatment 35 give 35.
     */
    private PlotConfigModel mergePlotConfigModel(PlotConfigModel plotConfigModel, TreatmentBaseModel treatmentModel) {
        if (treatmentModel != null) {
            PlotConfigModel plotConfigModelAlt = new Gson().fromJson(treatmentModel.getInfo(), PlotConfigModel.class);

            if (plotConfigModel != null && plotConfigModelAlt != null) {

                if (plotConfigModel.populationFemale != 0) {
                    plotConfigModelAlt.populationFemale = plotConfigModel.populationFemale;
                }

                if (plotConfigModel.populationMale1 != 0) {
                    plotConfigModelAlt.populationMale1 = plotConfigModel.populationMale1;
                }

                if (plotConfigModel.populationMale2 != 0) {
                    plotConfigModelAlt.populationMale2 = plotConfigModel.populationMale2;
                }

                if (plotConfigModel.populationMale3 != 0) {
                    plotConfigModelAlt.populationMale3 = plotConfigModel.populationMale3;
                }

                return plotConfigModelAlt;

            } else if (plotConfigModel == null && plotConfigModelAlt != null) {
                return plotConfigModelAlt;
            }
        }

        return plotConfigModel;
    }

    public SoyPlotConfigModel getSoyPlotConfig(long plotId, String treatmentUUID) {

        SoyPlotConfigModel plotConfigModel = new SoyPlotConfigModel();
        PlotModel plotModel = new PlotTable().getPlot(plotId);
        if (plotModel != null) {
            plotConfigModel = new Gson().fromJson(plotModel.getInfo(), SoyPlotConfigModel.class);
        }

        TreatmentModel treatmentModel = new TreatmentTable().getFromUUID(treatmentUUID);
        if (treatmentModel == null) {
            return mergePlotConfigModel(plotConfigModel, new TreatmentTempTable().getFromUUID(treatmentUUID));
        }

        return mergePlotConfigModel(plotConfigModel, treatmentModel);
    }

    /**
     * Reverse precedence to the population merge: plot values only fill fields the treatment
     * leaves at 0 or null. Example: treatment area 0 and plot area 2.5 give 2.5; treatment area 3
     * stays 3.
     */
    private SoyPlotConfigModel mergePlotConfigModel(SoyPlotConfigModel plotConfigModel, TreatmentBaseModel treatmentModel) {
        if (treatmentModel != null) {
            SoyPlotConfigModel plotConfigModelAlt = new Gson().fromJson(treatmentModel.getInfo(), SoyPlotConfigModel.class);

            if (plotConfigModel != null && plotConfigModelAlt != null) {

                if (plotConfigModel.area != 0 && plotConfigModelAlt.area == 0) {
                    plotConfigModelAlt.area = plotConfigModel.area;
                }

                if (plotConfigModel.latitude != 0 && plotConfigModelAlt.latitude == 0) {
                    plotConfigModelAlt.latitude = plotConfigModel.latitude;
                }

                if (plotConfigModel.longitude != 0 && plotConfigModelAlt.longitude == 0) {
                    plotConfigModelAlt.longitude = plotConfigModel.longitude;
                }

                if (plotConfigModel.altitude != 0 && plotConfigModelAlt.altitude == 0) {
                    plotConfigModelAlt.altitude = plotConfigModel.altitude;
                }

                // kind is compared against null rather than 0, so an empty but non-null kind on
                // the treatment still blocks the plot's value.
                if (plotConfigModel.kind != null && plotConfigModelAlt.kind == null) {
                    plotConfigModelAlt.kind = plotConfigModel.kind;
                }

                return plotConfigModelAlt;

            } else if (plotConfigModel == null && plotConfigModelAlt != null) {
                return plotConfigModelAlt;
            }
        }

        return plotConfigModel;
    }
}
