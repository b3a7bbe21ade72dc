/*
 * Lists the treatment fields of one step and fills each with a value computed from a treatment
 * history and a plot. onViewCreated reads the ids, the step and the history from the arguments,
 * then loads the plot. It fetches the step's field models from the table, registers this fragment
 * as each model's data container, and gives the array to a recycler adapter.
 * getTreatmentFieldValue asks TreatmentFieldValueService for the value with the step shifted down
 * by one, and value-change events are dropped.
 */
package com.torrania.kws.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrania.kws.R;
import com.torrania.kws.domain.model.PlotModel;
import com.torrania.kws.domain.model.TreatmentHistoryModel;
import com.torrania.kws.domain.model.TreatmentTypeFieldModel;
import com.torrania.kws.domain.table.PlotTable;
import com.torrania.kws.domain.table.TreatmentTypeFieldTable;
import com.torrania.kws.infrastructure.service.TreatmentFieldValueService;
import com.torrania.kws.ui.adapter.TreatmentTypeRecyclerAdapter;
import com.torrania.kws.ui.listener.TreatmentFieldEventListener;
import com.evernote.android.state.State;

@SuppressLint("Registered")
public class TreatmentStepViewFragment extends BaseFragment implements TreatmentFieldEventListener {

    /**
     * Treatment type id
     */
    @State protected long treatmentTypeId;

    @State protected PlotModel plot;

    @State protected long plotId;

    /**
     * Current step
     */
    @State protected int curStep;

    @State protected TreatmentHistoryModel stages;

    @State protected TreatmentTypeFieldModel[] fieldModels;

    @BindView(R.id.list_treatment_field) protected RecyclerView treatmentFieldList;

    protected TreatmentTypeRecyclerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_treatment_step, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            treatmentTypeId = bundle.getLong("treatmentTypeId");
            plotId = bundle.getLong("plotId");
            // A missing "curStep" argument reads as 0 from getInt.
            curStep = bundle.getInt("curStep");
            stages = (TreatmentHistoryModel) bundle.getSerializable("stages");
            PlotTable plotTable = new PlotTable();
            plot = plotTable.getPlot(plotId);
        }

        TreatmentTypeFieldTable table = new TreatmentTypeFieldTable();
        // The step passed to the table is curStep as is; only the value lookup below subtracts
        // one.
        fieldModels = table.getStep(treatmentTypeId, curStep);
        for (TreatmentTypeFieldModel model : fieldModels) {
            // Each model is tied to this fragment before the adapter receives the array.
            model.setDataContainer(this);
        }
        // Rows use the item_treatment_field layout.
        adapter = new TreatmentTypeRecyclerAdapter(this.getActivity(), R.layout.item_treatment_field, fieldModels);
        treatmentFieldList.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        treatmentFieldList.setAdapter(adapter);

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Empty: changes reported for a field are neither stored nor forwarded.
     */
    @Override
    public void onTreatmentFieldValueChange(TreatmentTypeFieldModel treatmentTypeFieldModel, double value) {

    }

    public double getTreatmentFieldValue(long treatmentTypeFieldId) {
        // Passes curStep - 1, so step 1 reaches the service as 0 and step 3 as 2, while a step of
        // 0 would reach it as -1. A new service is made per call and reads stages and plot as they
        // stand.
        return new TreatmentFieldValueService().getTreatmentFieldValue(treatmentTypeFieldId, stages, plot, curStep - 1);
    }

    @Override
    public double getTreatmentFieldValue(TreatmentTypeFieldModel treatmentTypeFieldModel) {
        // Delegates to the id overload using the model's id.
        return getTreatmentFieldValue(treatmentTypeFieldModel.getId());
    }
}
