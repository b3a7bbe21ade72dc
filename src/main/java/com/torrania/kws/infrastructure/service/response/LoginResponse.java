/*
 * Persists a successful login reply in three stages: the user record, then each of the reference
 * lists carried by the DTO, then the user in preferences. Every list table is truncated before its
 * new rows are saved, so the previous login's rows are replaced rather than merged.
 * CheckTokenResponse inherits this same handling for its successful replies.
 */
package com.torrania.kws.infrastructure.service.response;

import android.content.Context;

import com.torrania.kws.App;
import com.torrania.kws.domain.table.AreaTypeTable;
import com.torrania.kws.domain.table.EvaluationTypeTable;
import com.torrania.kws.domain.table.EvolutionaryStageTable;
import com.torrania.kws.domain.table.FieldTable;
import com.torrania.kws.domain.table.IsolationTypeTable;
import com.torrania.kws.domain.table.PhenologyStateTable;
import com.torrania.kws.domain.table.PlagueTypeTable;
import com.torrania.kws.domain.table.PlotTable;
import com.torrania.kws.domain.table.TreatmentStepTable;
import com.torrania.kws.domain.table.TreatmentTypeFieldEvaluationTable;
import com.torrania.kws.domain.table.TreatmentTypeFieldTable;
import com.torrania.kws.domain.table.TreatmentTypeTable;
import com.torrania.kws.domain.table.UserTable;
import com.torrania.kws.domain.table.ZoneTable;
import com.torrania.kws.infrastructure.service.responseDTO.LoginDTO;
import com.torrania.restafari.network.processor.ResponseProcessor;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

public class LoginResponse extends ResponseProcessor<LoginDTO> {

    @Override
    public void handleResponse(Context context, RequestConfiguration requestConfiguration, LoginDTO loginDTO) {

        // The DTO extends the user model, so the same object is saved as the user row; this table
        // is written first and is not truncated here.
        new UserTable().save(loginDTO);

        // There is one table object per list, thirteen in all, matching the thirteen arrays
        // declared in LoginDTO.
        ZoneTable zoneTable = new ZoneTable();
        FieldTable fieldTable = new FieldTable();
        PlotTable plotTable = new PlotTable();
        AreaTypeTable areaTypeTable = new AreaTypeTable();
        EvaluationTypeTable evaluationTypeTable = new EvaluationTypeTable();
        TreatmentTypeTable treatmentTypeTable = new TreatmentTypeTable();
        TreatmentStepTable treatmentStepTable = new TreatmentStepTable();
        TreatmentTypeFieldTable treatmentTypeFieldTable = new TreatmentTypeFieldTable();
        TreatmentTypeFieldEvaluationTable treatmentTypeFieldEvaluationTable = new TreatmentTypeFieldEvaluationTable();
        PhenologyStateTable phenologyStateTable = new PhenologyStateTable();
        IsolationTypeTable isolationTypeTable = new IsolationTypeTable();
        EvolutionaryStageTable evolutionaryStageTable = new EvolutionaryStageTable();
        PlagueTypeTable plagueTypeTable = new PlagueTypeTable();

        // Truncate and save are paired table by table, so if a save throws partway through, the
        // tables handled earlier hold the new data and the later ones still hold the previous
        // rows.
        zoneTable.truncate();
        zoneTable.save(loginDTO.zones);

        fieldTable.truncate();
        fieldTable.save(loginDTO.fields);

        plotTable.truncate();
        plotTable.save(loginDTO.plots);

        areaTypeTable.truncate();
        areaTypeTable.save(loginDTO.areaType);

        plagueTypeTable.truncate();
        plagueTypeTable.save(loginDTO.plagueType);

        evolutionaryStageTable.truncate();
        evolutionaryStageTable.save(loginDTO.evolutionaryStage);

        evaluationTypeTable.truncate();
        evaluationTypeTable.save(loginDTO.evaluationType);

        treatmentTypeTable.truncate();
        treatmentTypeTable.save(loginDTO.treatmentType);

        treatmentStepTable.truncate();
        treatmentStepTable.save(loginDTO.treatmentStep);

        treatmentTypeFieldTable.truncate();
        treatmentTypeFieldTable.save(loginDTO.treatmentTypeField);

        treatmentTypeFieldEvaluationTable.truncate();
        treatmentTypeFieldEvaluationTable.save(loginDTO.treatmentTypeFieldEvaluation);

        phenologyStateTable.truncate();
        phenologyStateTable.save(loginDTO.phenologyState);

        isolationTypeTable.truncate();
        isolationTypeTable.save(loginDTO.isolationType);

        // Preferences are updated last, so the stored user changes only after every table has been
        // rewritten without an exception.
        App.getInstance().getPreferencesService().setUser(loginDTO);
    }
}
