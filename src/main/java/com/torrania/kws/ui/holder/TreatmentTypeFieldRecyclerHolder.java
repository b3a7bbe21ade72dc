/*
 * Shows one treatment field read-only. The value view is made unfocusable, and the field's data
 * container supplies the value as a listener. A plague type field shows the name of the plague
 * type whose id is the value; any other field shows the formatted number followed by its unit.
 */
package com.torrania.kws.ui.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrania.kws.R;
import com.torrania.kws.domain.datatype.TreatmentFieldType;
import com.torrania.kws.domain.model.PlagueTypeModel;
import com.torrania.kws.domain.model.TreatmentTypeFieldModel;
import com.torrania.kws.domain.table.PlagueTypeTable;
import com.torrania.kws.infrastructure.helper.StringHelper;
import com.torrania.kws.ui.listener.TreatmentFieldEventListener;

public class TreatmentTypeFieldRecyclerHolder extends RecyclerView.ViewHolder {

    protected TextView name;
    protected TextView numberPick;

    // Loaded once from the table on first lookup
    static PlagueTypeModel[] PLAGUE_TYPES;

    private String getPlagueTypeName(long id) {
        // The cache is static and shared by every holder, and it is filled from the table only
        // once, so rows added to the table later are not found.
        if (PLAGUE_TYPES == null)
            PLAGUE_TYPES = new PlagueTypeTable().getAll();

        for (PlagueTypeModel plagueType : PLAGUE_TYPES)
            if (plagueType.getId() == id)
                return plagueType.getName();

        // An id with no matching plague type shows as an empty name.
        return "";
    }

    public TreatmentTypeFieldRecyclerHolder(View itemView) {
        super(itemView);

        name = itemView.findViewById(R.id.field_name);
        numberPick = itemView.findViewById(R.id.number_pick);
        // Both focus flags are cleared so the value view cannot take focus and stays display-only.
        numberPick.setFocusable(false);
        numberPick.setFocusableInTouchMode(false);
    }

    public void setData(TreatmentTypeFieldModel data) {
        TreatmentFieldEventListener treatmentFieldEventListener = (TreatmentFieldEventListener) data.getDataContainer();

        name.setText(data.getName());
        // This label uses the field's unit type, while the editing holders use the input unit
        // type.
        if (!TextUtils.isEmpty(data.getUnitType()))
            name.setText(String.format("%s (%s)", data.getName(), data.getUnitType()));

        double value = treatmentFieldEventListener.getTreatmentFieldValue(data);

        // A plague type field stores a plague type id as the field value, which is truncated to
        // long for lookup.
        if (data.getType() == TreatmentFieldType.PLAGUE_TYPE) {
            numberPick.setText(getPlagueTypeName((long) value));
        } else {
            // The unit is appended with no space between it and the number; with no unit, only the
            // number text is shown.
            numberPick.setText(String.format("%s%s", StringHelper.toString(value), TextUtils.isEmpty(data.getUnitType()) ? "" : data.getUnitType()));
        }
    }
}
