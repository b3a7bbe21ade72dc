/*
 * Shows PhenologyStateModel items in a spinner dropdown through HolderAdapter, which creates one
 * PhenologyStateHolder for each inflated row.
 */
package com.torrania.kws.ui.adapter;

import android.content.Context;

import com.torrania.kws.domain.model.PhenologyStateModel;
import com.torrania.kws.ui.holder.PhenologyStateHolder;

public class PhenologyStateAdapter extends HolderAdapter<PhenologyStateModel> {

    public PhenologyStateAdapter(Context context, PhenologyStateModel[] items){
        super(context, android.R.layout.simple_spinner_dropdown_item, items, PhenologyStateHolder.class);
    }
}
