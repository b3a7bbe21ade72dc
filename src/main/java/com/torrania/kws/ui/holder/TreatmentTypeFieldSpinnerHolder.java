package com.torrania.kws.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.torrania.kws.R;
import com.torrania.kws.domain.model.PlagueTypeModel;
import com.torrania.kws.domain.model.TreatmentTypeFieldModel;
import com.torrania.kws.domain.table.PlagueTypeTable;
import com.torrania.kws.ui.adapter.PlagueTypeAdapter;
import com.torrania.kws.ui.listener.TreatmentFieldEventListener;

/**
 * Plague type field row: a spinner of the plague types whose selected id is the field value.
 */
public class TreatmentTypeFieldSpinnerHolder extends RecyclerBaseHolder<TreatmentTypeFieldModel> {

    protected TextView name;
    protected Spinner spinner;
    protected PlagueTypeModel[] plagueTypes;

    public TreatmentTypeFieldSpinnerHolder(View itemView) {
        super(itemView);

        name = itemView.findViewById(R.id.field_name);
        spinner = itemView.findViewById(R.id.field_spinner);
        // Loaded once per holder, and recycled rows reuse this array.
        plagueTypes = new PlagueTypeTable().getAll();
        spinner.setAdapter(new PlagueTypeAdapter(itemView.getContext(), plagueTypes));
    }

    @Override
    public void setData(Context context, TreatmentTypeFieldModel data) {
        // The model's data container must implement TreatmentFieldEventListener, or this cast
        // throws.
        TreatmentFieldEventListener treatmentFieldEventListener = (TreatmentFieldEventListener) data.getDataContainer();

        name.setText(data.getName());

        double value = treatmentFieldEventListener.getTreatmentFieldValue(data);
        // The stored id is selected; an empty value (-1) or an unknown id shows the first type.
        int position = 0;
        for (int i = 0; i < plagueTypes.length; i++) {
            // The double value is truncated to an id, e.g. 4.0 matches id 4; if several types
            // match, the last one wins.
            if (plagueTypes[i].getId() == (long) value) {
                position = i;
            }
        }

        // The listener of the previous bind is removed first, so it cannot write this selection
        // into another model.
        spinner.setOnItemSelectedListener(null);
        // The selection is set while no listener is attached, so rebinding is not reported as an
        // edit.
        spinner.setSelection(position);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The container is read again at selection time, and the reported value is the type
            // id, not the position.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                ((TreatmentFieldEventListener) data.getDataContainer()).onTreatmentFieldValueChange(data, plagueTypes[pos].getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The spinner always shows a type, so the value is set to the one shown when it differs,
        // e.g. on a new pass.
        if (plagueTypes[position].getId() != (long) value) {
            treatmentFieldEventListener.onTreatmentFieldValueChange(data, plagueTypes[position].getId());
        }
    }
}
