/*
 * Stores a downloaded batch of treatments. Each treatment first builds its field data, and then
 * treatments, treatment fields, treatment-file links and files are saved to their tables in that
 * order. Unlike the login handling, no table is truncated first.
 */
package com.torrania.kws.infrastructure.service.response;

import android.content.Context;

import com.torrania.kws.domain.model.TreatmentModel;
import com.torrania.kws.domain.table.FileTable;
import com.torrania.kws.domain.table.TreatmentFieldTable;
import com.torrania.kws.domain.table.TreatmentFileTable;
import com.torrania.kws.domain.table.TreatmentTable;
import com.torrania.kws.infrastructure.service.responseDTO.TreatmentDTO;
import com.torrania.restafari.network.processor.ResponseProcessor;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

public class TreatmentGetResponse extends ResponseProcessor<TreatmentDTO> {

    @Override
    public void handleResponse(Context context, RequestConfiguration requestConfiguration, TreatmentDTO treatmentDTO) {

        // The null and empty check guards only the loop; the save below still receives the array
        // even when it is null.
        if(treatmentDTO.treatments != null && treatmentDTO.treatments.length > 0) {
            for(TreatmentModel treatmentModel : treatmentDTO.treatments) {
                treatmentModel.generateFields();
            }
        }

        TreatmentTable treatmentTable = new TreatmentTable();
        treatmentTable.save(treatmentDTO.treatments);

        TreatmentFieldTable treatmentFieldTable = new TreatmentFieldTable();
        treatmentFieldTable.save(treatmentDTO.treatmentFields);

        TreatmentFileTable treatmentFileTable = new TreatmentFileTable();
        treatmentFileTable.save(treatmentDTO.treatmentFiles);

        FileTable fileTable = new FileTable();
        fileTable.save(treatmentDTO.files);
    }

    /**
     * This override only delegates to the parent, so errors get the processor's default behaviour.
     */
    @Override
    public void handleError(Context context, RequestConfiguration requestConfiguration, int errorCode, String errorMessage) {
        super.handleError(context, requestConfiguration, errorCode, errorMessage);
    }
}
