/*
 * Shows an array of treatment types in a list, handing HolderAdapter the row layout, the items and
 * TreatmentTypeHolder as the class used for each row.
 */
package com.torrania.kws.ui.adapter;

import android.content.Context;

import com.torrania.kws.domain.model.TreatmentTypeModel;
import com.torrania.kws.ui.holder.TreatmentTypeHolder;

public class TreatmentTypeAdapter extends HolderAdapter<TreatmentTypeModel> {

    public TreatmentTypeAdapter(Context context, int resource, TreatmentTypeModel[] objects) {
        super(context, resource, objects, TreatmentTypeHolder.class);
    }
}
