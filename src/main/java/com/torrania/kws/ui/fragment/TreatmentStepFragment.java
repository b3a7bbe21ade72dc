/*
 * Shows the treatment fields of one step and hands all value storage to the host activity.
 * onAttach casts the context to TreatmentFieldProvider and keeps it. onViewCreated reads the
 * treatment type id and step from the arguments, asks the provider for that step's field models,
 * sets this fragment as each model's data container, and fills the recycler. Reads and changes of
 * a field's value go to the provider with curStep added, so one provider can hold values for every
 * step. onNewPass redraws the list when called.
 */
package com.torrania.kws.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.torrania.kws.domain.model.TreatmentTypeFieldModel;
import com.torrania.kws.ui.adapter.TreatmentTypeFieldAdapter;
import com.torrania.kws.ui.listener.TreatmentFieldEventListener;
import com.torrania.kws.ui.listener.TreatmentFieldProvider;
import com.evernote.android.state.State;

@SuppressLint("Registered")
public class TreatmentStepFragment extends BaseFragment implements TreatmentFieldEventListener {

    /**
     * Treatment type id
     */
    @State protected long treatmentTypeId;

    /**
     * Current step
     */
    @State protected int curStep;

    @BindView(R.id.list_treatment_field) protected RecyclerView treatmentFieldList;

    protected TreatmentTypeFieldAdapter adapter;

    /**
     * Set in onAttach and used by onViewCreated and both value methods, so all of them need the
     * fragment attached.
     */
    protected TreatmentFieldProvider treatmentFieldProvider;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            treatmentFieldProvider = (TreatmentFieldProvider) context;
        } catch (ClassCastException e) {
            // Rethrows with a message naming the context, so a host that does not implement
            // TreatmentFieldProvider fails at attach time instead of on first use.
            throw new ClassCastException(context.toString() + " must implement TreatmentFieldProvider");
        }
    }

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
            curStep = bundle.getInt("curStep");
        }

        // Relies on onAttach having stored the provider. The returned array is iterated at once
        // and must not be null.
        TreatmentTypeFieldModel[] models = treatmentFieldProvider.getFieldModels(curStep);
        for (TreatmentTypeFieldModel model : models) {
            model.setDataContainer(this);
        }
        // Rows use the item_treatment_field layout with TreatmentTypeFieldAdapter.
        adapter = new TreatmentTypeFieldAdapter(this.getActivity(), R.layout.item_treatment_field, models);
        treatmentFieldList.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        treatmentFieldList.setAdapter(adapter);

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Event triggered when a new pass is added
     */
    public void onNewPass() {
        // The adapter exists only after onViewCreated, so a call made before the view is built
        // does nothing. notifyDataSetChanged rebinds every row.
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTreatmentFieldValueChange(TreatmentTypeFieldModel treatmentTypeFieldModel, double value) {
        // Passes curStep along so the provider can tell which step the value belongs to.
        treatmentFieldProvider.onTreatmentFieldValueChange(treatmentTypeFieldModel, curStep, value);
    }

    @Override
    public double getTreatmentFieldValue(TreatmentTypeFieldModel treatmentTypeFieldModel) {
        // Adds the same step to reads.
        return treatmentFieldProvider.getTreatmentFieldValue(treatmentTypeFieldModel, curStep);
    }
}
