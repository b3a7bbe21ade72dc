/*
 * Builds a treatment's history of field values and starts delivery of pending treatments to the
 * server. A UUID lookup tries the main treatment table first and falls back to the temp table.
 * Either way, the treatment and its field rows go to getHistory, which files each value by stage,
 * step and pass using the treatment type's field definitions. Delivery sends pending treatment
 * posts at once when the network is available. Otherwise it sets an alarm that later starts
 * NetworkSyncService with its treatment-sync action.
 */
package com.torrania.kws.infrastructure.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.torrania.kws.domain.model.TreatmentBaseModel;
import com.torrania.kws.domain.model.TreatmentFieldTempModel;
import com.torrania.kws.domain.model.TreatmentHistoryModel;
import com.torrania.kws.domain.model.TreatmentModel;
import com.torrania.kws.domain.model.TreatmentPassesModel;
import com.torrania.kws.domain.model.TreatmentTypeFieldModel;
import com.torrania.kws.domain.table.TreatmentFieldTable;
import com.torrania.kws.domain.table.TreatmentFieldTempTable;
import com.torrania.kws.domain.table.TreatmentTable;
import com.torrania.kws.domain.table.TreatmentTempTable;
import com.torrania.kws.domain.table.TreatmentTypeFieldTable;
import com.torrania.kws.infrastructure.service.network.NetworkSyncService;
import com.torrania.kws.infrastructure.service.request.TreatmentPostRequest;

import java.util.HashMap;

public class TreatmentService {

    /**
     * Returns null when the UUID is in neither table. A main-table row wins over a temp row with
     * the same UUID, and its fields are then read from TreatmentFieldTable, not the temp field
     * table.
     */
    public TreatmentHistoryModel getHistoryFromUUID(String treatmentUUID) {
        TreatmentBaseModel treatmentModel = new TreatmentTable().getFromUUID(treatmentUUID);

        if (treatmentModel == null) {
            TreatmentBaseModel treatmentTempModel = new TreatmentTempTable().getFromUUID(treatmentUUID);

            if (treatmentTempModel != null) {
                return getHistory(
                        treatmentTempModel,
                        new TreatmentFieldTempTable().getFromTreatmentId(treatmentTempModel.getId())
                );
            }
        } else {
            return getHistory(
                    treatmentModel,
                    new TreatmentFieldTable().getFromTreatmentId(treatmentModel.getId())
            );
        }

        return null;
    }

    public TreatmentHistoryModel getHistoryFromId(TreatmentModel treatmentModel) {

        if (treatmentModel != null) {
            return getHistory(
                    treatmentModel,
                    new TreatmentFieldTable().getFromTreatmentId(treatmentModel.getId())
            );
        }

        return null;
    }

    /**
     * A null field array gives an empty history, and fields whose ttfId has no type-field
     * definition are skipped. The step count from getNumSteps is passed to getSafeStage for each
     * field's stage.
     */
    private TreatmentHistoryModel getHistory(TreatmentBaseModel treatmentModel, TreatmentFieldTempModel[] treatmentFields) {
        treatmentModel.generateFields();

        int steps = new TreatmentTypeFieldTable().getNumSteps(treatmentModel.getTtId());

        TreatmentHistoryModel treatmentHistoryModel = new TreatmentHistoryModel();

        TreatmentTypeFieldTable treatmentTypeFieldTable = new TreatmentTypeFieldTable();

        // Fill history with treatment field values, grouped by stage, step and pass
        if (treatmentFields != null) {
            for (TreatmentFieldTempModel treatmentField : treatmentFields) {
                TreatmentTypeFieldModel treatmentTypeField = treatmentTypeFieldTable.getField(treatmentField.getTtfId());

                if (treatmentTypeField != null) {
                    // Type-field steps are 1-based and the stage's steps are indexed from 0, so a
                    // field defined at step 2 lands at index 1.
                    TreatmentPassesModel step = treatmentHistoryModel.getSafeStage(treatmentField.getStage(), steps)
                            .getStep(treatmentTypeField.getStep() - 1);

                    HashMap<Long, TreatmentFieldTempModel> tempFields = step.getSafePass(treatmentField.getPass());

                    // The map is keyed by ttfId, so a second value for the same type field in the
                    // same stage, step and pass replaces the first.
                    tempFields.put(treatmentField.getTtfId(), treatmentField);
                }
            }
        }

        return treatmentHistoryModel;
    }

    /**
     * Uses a retry delay of 1800 seconds, i.e. 30 minutes, when the network is down.
     */
    public void deliveryTreatments(Context context) {
        deliveryTreatments(context, 1800);
    }

    public void deliveryTreatments(Context context, int inTimeSecs) {
        if (new NetworkStatus(context).isAvailable()) {
            TreatmentPostRequest.sendPending();
        } else {
            // The request code is the current timestamp narrowed to int, so calls at different
            // timestamps get separate PendingIntents instead of matching one already registered.
            PendingIntent pendingIntent = PendingIntent.getService(
                    context,
                    (int) new DateService().getCurrentTimestamp(),
                    new Intent(context, NetworkSyncService.class).setAction(NetworkSyncService.SYNC_TREATMENTS),
                    0
            );

            new AlarmService().setAlarm(context, inTimeSecs, pendingIntent);
        }
    }
}
