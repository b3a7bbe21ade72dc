/*
 * Lists TreatmentExtendedModel items through HolderAdapter, using the caller's row layout and
 * creating one TreatmentHolder for each inflated row.
 */
package com.torrania.kws.ui.adapter;

import android.content.Context;

import com.torrania.kws.domain.model.TreatmentExtendedModel;
import com.torrania.kws.ui.holder.TreatmentHolder;

public  class TreatmentAdapter extends HolderAdapter<TreatmentExtendedModel> {

    public TreatmentAdapter(Context context, int layout, TreatmentExtendedModel[] items){
        super(context, layout, items, TreatmentHolder.class);
    }
}
