/*
 * Shows AreaTypeModel items in a spinner dropdown, reusing HolderAdapter's row recycling and
 * creating one AreaTypeHolder per inflated row.
 */
package com.torrania.kws.ui.adapter;

import android.content.Context;

import com.torrania.kws.domain.model.AreaTypeModel;
import com.torrania.kws.ui.holder.AreaTypeHolder;

public class AreaTypeAdapter extends HolderAdapter<AreaTypeModel> {

    public AreaTypeAdapter(Context context, AreaTypeModel[] items){
        super(context,android.R.layout.simple_spinner_dropdown_item,items, AreaTypeHolder.class);
    }
}
