/*
 * Describes the JSON body of a login reply for Gson: the user's own properties come from the
 * inherited user model, and thirteen arrays hold the reference lists. The SerializedName
 * annotations map snake_case keys, several of them singular, onto the plural or camel-case Java
 * fields. A Java field can therefore be renamed without affecting parsing, but changing an
 * annotation value changes which key is read. A key missing from the JSON leaves its array null.
 */
package com.torrania.kws.infrastructure.service.responseDTO;

import com.torrania.kws.domain.model.AreaTypeModel;
import com.torrania.kws.domain.model.EvaluationTypeModel;
import com.torrania.kws.domain.model.EvolutionaryStageModel;
import com.torrania.kws.domain.model.FieldModel;
import com.torrania.kws.domain.model.IsolationTypeModel;
import com.torrania.kws.domain.model.PhenologyStateModel;
import com.torrania.kws.domain.model.PlagueTypeModel;
import com.torrania.kws.domain.model.PlotModel;
import com.torrania.kws.domain.model.TreatmentStepModel;
import com.torrania.kws.domain.model.TreatmentTypeFieldEvaluationModel;
import com.torrania.kws.domain.model.TreatmentTypeFieldModel;
import com.torrania.kws.domain.model.TreatmentTypeModel;
import com.torrania.kws.domain.model.UserModel;
import com.torrania.kws.domain.model.ZoneModel;
import com.google.gson.annotations.SerializedName;

public class LoginDTO extends UserModel {

    /**
     * The JSON key is singular while the field is plural; LoginResponse reads zones, fields and
     * plots by these Java names.
     */
    @SerializedName("zone")
    public ZoneModel[] zones;

    @SerializedName("field")
    public FieldModel[] fields;

    @SerializedName("plot")
    public PlotModel[] plots;

    @SerializedName("area_type")
    public AreaTypeModel[] areaType;

    @SerializedName("evaluation_type")
    public EvaluationTypeModel[] evaluationType;

    @SerializedName("treatment_type")
    public TreatmentTypeModel[] treatmentType;

    @SerializedName("treatment_step")
    public TreatmentStepModel[] treatmentStep;

    @SerializedName("treatment_type_field")
    public TreatmentTypeFieldModel[] treatmentTypeField;

    @SerializedName("treatment_type_field_evaluation")
    public TreatmentTypeFieldEvaluationModel[] treatmentTypeFieldEvaluation;

    @SerializedName("phenology_state")
    public PhenologyStateModel[] phenologyState;

    @SerializedName("isolation_type")
    public IsolationTypeModel[] isolationType;

    @SerializedName("evolutionary_stage")
    public EvolutionaryStageModel[] evolutionaryStage;

    @SerializedName("plague_type")
    public PlagueTypeModel[] plagueType;

}
