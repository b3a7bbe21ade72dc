package com.torrania.kws.infrastructure.service;

import android.util.Log;

import com.torrania.kws.domain.model.PlotModel;
import com.torrania.kws.domain.model.TreatmentFieldTempModel;
import com.torrania.kws.domain.model.TreatmentHistoryModel;
import com.torrania.kws.domain.model.TreatmentPassesModel;
import com.torrania.kws.domain.model.TreatmentStepsModel;

import java.util.Map;

// GET MEDIA OF TREATMENTS TO LIST PAGE
public class TreatmentFieldValueService {

    /**
     * Averages the field over the passes of all stages and returns it as a percentage of the plot's
     * female count (curStep 0) or male count.
     */
    public double getTreatmentFieldValue(long treatmentTypeFieldModelId, TreatmentHistoryModel stages, PlotModel plot, int curStep) {
        double val = 0;
        // total and realPasses carry over between stages, so val is the mean of every filled pass
        // of every stage.
        double total = 0;
        int realPasses = 0;

        // each treatmentPasses values get media of selected value id
        for (Map.Entry<Integer, TreatmentStepsModel> stage : stages.entrySet()) {

            //call with type : 1  or 0 = male or female
            TreatmentPassesModel step = stage.getValue().getStep(curStep);

            if (step.passes.size() > 0) {
               // Get each passage
                for (int i = 0; i < step.passes.size(); i++) {
                    // Get treatmentField with current TreatmentTypeFieldID
                    TreatmentFieldTempModel model = step.passes.get(i).get(treatmentTypeFieldModelId);

                    if (model != null) {
                        // A value of -1 marks an unfilled pass and is left out of the average.
                        if (model.getValue() != -1){
                            total += model.getValue();
                            realPasses += 1;
                        }
                    } else {
                        // TODO: tratar nulo e notificar através do stacktrace
                        Log.e(TreatmentFieldValueService.class.getCanonicalName(), "TreatmentFieldTempModel " + treatmentTypeFieldModelId + " not found");
                    }

                }

                if (realPasses != 0) {
                    // E.g. values 4 and 6 over two passes give 5.
                    val = total / (realPasses);
                } else {
                    val = 0;
                }
            }

        }

        // Calculate percentage
        val = (val / (curStep == 0 ? plot.getFemaleCount() : plot.getMaleCount())) * 100;

        return val;
    }


    /**
     * Soy variant: always uses step 0 and returns the raw average, with no percentage.
     */
    public double getSoyTreatmentFieldValue(long treatmentTypeFieldModelId, TreatmentHistoryModel stages, PlotModel plot) {
        double val = 0;
        double total = 0;
        int realPasses = 0;

        // each treatmentPasses values get media of selected value id
        for (Map.Entry<Integer, TreatmentStepsModel> stage : stages.entrySet()) {
            TreatmentPassesModel step = stage.getValue().getStep(0);

            if (step.passes.size() > 0) {
                // Get each passage
                for (int i = 0; i < step.passes.size(); i++) {
                    // Get treatmentField with current TreatmentTypeFieldID
                    TreatmentFieldTempModel model = step.passes.get(i).get(treatmentTypeFieldModelId);

                    if (model != null) {
                        // This check comes before the -1 test, so a -1 in field 27 is returned as
                        // is.
                        if (treatmentTypeFieldModelId == 27) {
                            // Field 27 returns the first value found instead of an average
                            return model.getValue();
                        }

                        if (model.getValue() != -1){
                            total += model.getValue();
                            realPasses += 1;
                        }

                    } else {
                        // TODO: tratar nulo e notificar através do stacktrace
                        Log.e(TreatmentFieldValueService.class.getCanonicalName(), "TreatmentFieldTempModel " + treatmentTypeFieldModelId + " not found");
                    }

                }

                if (realPasses != 0) {
                    val = total / (realPasses);
                } else {
                    val = 0;
                }
            }

        }

        return val;
    }

}
