/*
 * Edits one treatment field as a decimal number without showing a unit. The field's data container
 * is cast to the listener that both supplies the stored value and receives edits. Binding sets the
 * name, swaps the watcher's callback to the new model, then fills the box.
 */
package com.torrania.kws.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrania.kws.R;
import com.torrania.kws.domain.model.TreatmentTypeFieldModel;
import com.torrania.kws.infrastructure.helper.StringHelper;
import com.torrania.kws.infrastructure.helper.TextFormatHelper;
import com.torrania.kws.infrastructure.service.ui.DecimalInputTextWatcher;
import com.torrania.kws.ui.listener.TreatmentFieldEventListener;

public class TreatmentTypeFieldHolder extends RecyclerView.ViewHolder {

  protected TextView name;
  protected EditText numberPick;

  protected DecimalInputTextWatcher textWatcher;

  public TreatmentTypeFieldHolder(View itemView) {
    super(itemView);

    name = itemView.findViewById(R.id.field_name);
    numberPick = itemView.findViewById(R.id.number_pick);

    // A single watcher is added once per holder, and each bind only replaces its callback, so
    // recycled rows don't collect duplicates.
    textWatcher = TextFormatHelper.decimalValueWatcher(numberPick);
    numberPick.addTextChangedListener(textWatcher);

  }

  public void setData(Context context, TreatmentTypeFieldModel data) {
    TreatmentFieldEventListener treatmentFieldEventListener = (TreatmentFieldEventListener) data.getDataContainer();

    name.setText(data.getName());


    double value =  treatmentFieldEventListener.getTreatmentFieldValue(data);
    textWatcher.setOnValueChange(s -> {
      // Blank or unparsable text reports -1, and "3,25" is read as 3.25 because the comma becomes
      // a dot.
      double newValue = -1;
      if(s != null && !s.isEmpty()){
        try {
          newValue = Double.parseDouble(s.replace(',', '.'));
        } catch (Exception e) {
          // do nothing
        }
      }
      ((TreatmentFieldEventListener) data.getDataContainer()).onTreatmentFieldValueChange(data, newValue);
    });

    // Filling the box after swapping the callback means any echo from the watcher goes to this
    // row's model.
    numberPick.setText(StringHelper.toString(value));
  }
}
