/*
 * Gson shape of a treatment download: four arrays under singular JSON keys, which
 * TreatmentGetResponse saves to the treatment, field, treatment-file and file tables; a missing
 * key leaves its array null.
 */
package com.torrania.kws.infrastructure.service.responseDTO;

import com.torrania.kws.domain.model.FileModel;
import com.torrania.kws.domain.model.TreatmentFieldModel;
import com.torrania.kws.domain.model.TreatmentFileModel;
import com.torrania.kws.domain.model.TreatmentModel;
import com.google.gson.annotations.SerializedName;

public class TreatmentDTO {

    @SerializedName("file")
    public FileModel[] files;

    @SerializedName("treatment")
    public TreatmentModel[] treatments;

    @SerializedName("treatment_field")
    public TreatmentFieldModel[] treatmentFields;

    @SerializedName("treatment_file")
    public TreatmentFileModel[] treatmentFiles;
}
