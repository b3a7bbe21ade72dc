/*
 * Shows PlagueTypeModel items in a spinner dropdown through HolderAdapter, which creates one
 * PlagueTypeHolder for each inflated row.
 */
package com.torrania.kws.ui.adapter;

import android.content.Context;

import com.torrania.kws.domain.model.PlagueTypeModel;
import com.torrania.kws.ui.holder.PlagueTypeHolder;

public class PlagueTypeAdapter extends HolderAdapter<PlagueTypeModel> {

    public PlagueTypeAdapter(Context context, PlagueTypeModel[] items){
        super(context,android.R.layout.simple_spinner_dropdown_item,items, PlagueTypeHolder.class);
    }
}
