/*
 * Lists TreatmentExtendedModel items through HolderAdapter, using the caller's row layout and
 * creating one TreatmentDetailedHolder for each inflated row.
 */
package com.torrania.kws.ui.adapter;

import android.content.Context;

import com.torrania.kws.domain.model.TreatmentExtendedModel;
import com.torrania.kws.ui.holder.TreatmentDetailedHolder;

public  class TreatmentDetailedAdapter extends HolderAdapter<TreatmentExtendedModel> {

    public TreatmentDetailedAdapter(Context context, int layout, TreatmentExtendedModel[] items){
        super(context, layout, items, TreatmentDetailedHolder.class);
    }
}
