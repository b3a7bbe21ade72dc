/*
 * Handles the server's reply to uploading treatments. On success, each returned treatment and its
 * fields are removed from the temporary tables by local id, and the returned treatment, field and
 * file data is saved to the permanent tables. On failure the error message is logged and the whole
 * delivery is scheduled again after 30 seconds, so each failure leads to another attempt.
 */
package com.torrania.kws.infrastructure.service.response;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.torrania.kws.domain.model.TreatmentFieldModel;
import com.torrania.kws.domain.model.TreatmentModel;
import com.torrania.kws.domain.table.TreatmentFieldTable;
import com.torrania.kws.domain.table.TreatmentFieldTempTable;
import com.torrania.kws.domain.table.TreatmentFileTable;
import com.torrania.kws.domain.table.TreatmentTable;
import com.torrania.kws.domain.table.TreatmentTempTable;
import com.torrania.kws.infrastructure.service.TreatmentService;
import com.torrania.restafari.network.processor.ResponseProcessor;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

public class TreatmentPostResponse extends ResponseProcessor<TreatmentModel[]> {

    @Override
    public void handleResponse(Context context, RequestConfiguration requestConfiguration, TreatmentModel[] treatmentModels) {

        if(treatmentModels != null && treatmentModels.length > 0) {

            for(TreatmentModel treatmentModel : treatmentModels) {

                TreatmentTempTable treatmentTempTable = new TreatmentTempTable();
                // Temp rows are deleted using the local id carried by the returned model, so a row
                // is removed only when the reply carries the same local id as the uploaded one.
                treatmentTempTable.deleteLocalId(treatmentModel.getLocalId());

                TreatmentFieldTempTable treatmentFieldTempTable = new TreatmentFieldTempTable();
                if(treatmentModel.getFields() != null && treatmentModel.getFields().length > 0) {
                    for(TreatmentFieldModel treatmentFieldModel : treatmentModel.getFields()) {
                        treatmentFieldTempTable.deleteLocalId(treatmentFieldModel.getLocalId());
                    }
                }

                TreatmentTable treatmentTable = new TreatmentTable();
                treatmentTable.save(treatmentModel);

                TreatmentFieldTable treatmentFieldTable = new TreatmentFieldTable();
                treatmentFieldTable.save(treatmentModel.getFields());

                TreatmentFileTable treatmentFileTable = new TreatmentFileTable();
                treatmentFileTable.save(treatmentModel.getFiles());
            }
        }
    }

    @Override
    public void handleError(Context context, RequestConfiguration requestConfiguration, int errorCode, String errorMessage) {

        if(errorMessage != null) {
            Log.e(TreatmentPostResponse.class.getCanonicalName(), errorMessage);
        }

        // Posting through a Handler on the main looper lets the retry be scheduled from whichever
        // thread reports the error. The delay is 30000 ms, and each retry creates a new
        // TreatmentService.
        new Handler(Looper.getMainLooper()).postDelayed(() -> new TreatmentService().deliveryTreatments(context), 30000);
    }
}
