/*
 * Callback through which a checked item selection is reported as the chosen ItemModel.
 */
package com.torrania.kws.infrastructure.listener;

import com.torrania.kws.domain.model.ItemModel;

public interface OnItemCheckSelectedListener {
    void onItemCheckSelected(ItemModel item);
}
