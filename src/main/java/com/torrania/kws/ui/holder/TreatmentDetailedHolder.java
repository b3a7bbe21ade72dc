package com.torrania.kws.ui.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.torrania.kws.App;
import com.torrania.kws.R;
import com.torrania.kws.domain.datatype.TreatmentType;
import com.torrania.kws.domain.model.TreatmentExtendedModel;

/**
 * Adds plot name, hybrid and female phenology status to the basic treatment row.
 */
public class TreatmentDetailedHolder extends TreatmentHolder {
    protected AppCompatTextView plotName;
    protected AppCompatTextView plotHybrid;
    protected AppCompatTextView plotStatus;
    protected AppCompatTextView evaluationTypeName;

    public TreatmentDetailedHolder(View itemView) {
        super(itemView);
        plotName = itemView.findViewById(R.id.treatment_plot_name);
        plotHybrid = itemView.findViewById(R.id.treatment_plot_hybrid);
        plotStatus = itemView.findViewById(R.id.evaluation_type_status);
        evaluationTypeName = itemView.findViewById(R.id.evaluation_type_name);
    }

    @Override
    public void setData(Context context, TreatmentExtendedModel data) {
        // Base binding runs first, so the label and colours it sets apply before the subclass
        // repeats its soy label.
        super.setData(context, data);
        plotName.setText(data.getPlotName());
        plotHybrid.setText(data.getPlotHybrid());

        // Repeats the base lookup for soy; this subclass keeps its own label field for the same
        // view id.
        if (data.getTtId() == TreatmentType.Soy) {
            evaluationTypeName.setText(App.getInstance().getTreatmentStepService().getName(data.getTtId(), data.getType()));
        }

        // Empty status and the "-" placeholder both hide the status view.
        if (!TextUtils.isEmpty(data.getPhenologyFemaleState()) && !"-".equals(data.getPhenologyFemaleState())) {
            plotStatus.setVisibility(View.VISIBLE);
            plotStatus.setText(data.getPhenologyFemaleState());
        } else {
            plotStatus.setVisibility(View.GONE);
        }
    }
}
