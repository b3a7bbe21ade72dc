/*
 * Shows EvolutionaryStageModel items in a spinner dropdown through HolderAdapter, which creates
 * one EvolutionaryStageHolder for each inflated row.
 */
package com.torrania.kws.ui.adapter;

import android.content.Context;

import com.torrania.kws.domain.model.EvolutionaryStageModel;
import com.torrania.kws.ui.holder.EvolutionaryStageHolder;

public class EvolutionaryStageAdapter extends HolderAdapter<EvolutionaryStageModel> {

    public EvolutionaryStageAdapter(Context context, EvolutionaryStageModel[] items){
        super(context,android.R.layout.simple_spinner_dropdown_item,items, EvolutionaryStageHolder.class);
    }

}
