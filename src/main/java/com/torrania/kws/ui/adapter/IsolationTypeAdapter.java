/*
 * Shows IsolationTypeModel items in a spinner dropdown through HolderAdapter, which creates one
 * IsolationTypeHolder for each inflated row.
 */
package com.torrania.kws.ui.adapter;

import android.content.Context;

import com.torrania.kws.domain.model.IsolationTypeModel;
import com.torrania.kws.ui.holder.IsolationTypeHolder;

public class IsolationTypeAdapter extends HolderAdapter<IsolationTypeModel> {

    public IsolationTypeAdapter(Context context, IsolationTypeModel[] items){
        super(context,android.R.layout.simple_spinner_dropdown_item,items, IsolationTypeHolder.class);
    }
}
