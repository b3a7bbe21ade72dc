/*
 * Binds a treatment row: the formatted date, plus an evaluation label coloured by evaluation type.
 * The label text comes from the treatment step service for soy treatments and from the evaluation
 * type service for all others. The cursor overload builds a model from the current row, lets it
 * derive its fields, then hands it to the model overload, so both paths render the same way.
 */
package com.torrania.kws.ui.holder;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.torrania.kws.App;
import com.torrania.kws.R;
import com.torrania.kws.domain.datatype.TreatmentType;
import com.torrania.kws.domain.model.TreatmentExtendedModel;

public class TreatmentHolder extends BaseHolder<TreatmentExtendedModel> {
    protected AppCompatTextView treatmentDate;
    protected AppCompatTextView evaluationTypeName;

    public TreatmentHolder(View view) {
        super(view);

        // The evaluation label is looked up by the same view id that the detailed subclass also
        // binds.
        treatmentDate = view.findViewById(R.id.treatment_date);
        evaluationTypeName = view.findViewById(R.id.evaluation_type_name);
    }

    @Override
    public void setData(Context context, TreatmentExtendedModel data) {
        treatmentDate.setText(data.getFormattedDate());
        // Soy labels come from the step service by type; others come from the evaluation type
        // name.
        if (data.getTtId() == TreatmentType.Soy) {
            evaluationTypeName.setText(App.getInstance().getTreatmentStepService().getName(data.getTtId(), data.getType()));
        } else {
            evaluationTypeName.setText(App.getInstance().getEvaluationTypeService().getName(data.getEvaluationType()));
        }
        // Evaluation types 1 to 4 map to green, yellow, orange and red; other values get the plain
        // label of the layout.
        switch ((int) data.getEvaluationType()) {
            case 1:
                evaluationTypeName.setBackgroundColor(context.getResources().getColor(R.color.kws_green));
                evaluationTypeName.setTextColor(context.getResources().getColor(R.color.fontTitleColor));
                break;
            case 2:
                evaluationTypeName.setBackgroundColor(context.getResources().getColor(R.color.kws_yellow));
                evaluationTypeName.setTextColor(context.getResources().getColor(R.color.fontColor));
                break;
            case 3:
                evaluationTypeName.setBackgroundColor(context.getResources().getColor(R.color.kws_orange));
                evaluationTypeName.setTextColor(context.getResources().getColor(R.color.fontTitleColor));
                break;
            case 4:
                evaluationTypeName.setBackgroundColor(context.getResources().getColor(R.color.kws_red));
                evaluationTypeName.setTextColor(context.getResources().getColor(R.color.fontTitleColor));
                break;
            // The default sets both colours explicitly, so a recycled view drops the colour of an
            // earlier row.
            default:
                evaluationTypeName.setBackgroundColor(Color.TRANSPARENT);
                evaluationTypeName.setTextColor(context.getResources().getColor(R.color.fontColor));
                break;
        }
    }

    @Override
    public void setData(Context context, Cursor entity) {
        // A new model is made on each call, and fromCursor reads whatever row the cursor is
        // currently on, so the caller positions the cursor first.
        TreatmentExtendedModel modelEntity = new TreatmentExtendedModel();
        modelEntity.fromCursor(entity);
        // Fields are derived after reading and before binding, so anything they produce is ready
        // for the model overload.
        modelEntity.generateFields();

        setData(context, modelEntity);
    }
}
