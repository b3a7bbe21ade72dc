/*
 * Edits one treatment field as a decimal number. The field's data container is cast to the
 * listener that both supplies the stored value and receives edits. Binding labels the field, swaps
 * the watcher's callback to the new model, then writes the stored value into the edit box.
 */
package com.torrania.kws.ui.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torrania.kws.R;
import com.torrania.kws.domain.model.TreatmentTypeFieldModel;
import com.torrania.kws.infrastructure.helper.StringHelper;
import com.torrania.kws.infrastructure.helper.TextFormatHelper;
import com.torrania.kws.infrastructure.service.ui.DecimalInputTextWatcher;
import com.torrania.kws.ui.listener.TreatmentFieldEventListener;

public class TreatmentTypeFieldFloatHolder extends RecyclerBaseHolder<TreatmentTypeFieldModel> {

  protected TextView name;
  protected EditText numberPick;
  protected DecimalInputTextWatcher textWatcher;

  public TreatmentTypeFieldFloatHolder(View itemView) {
    super(itemView);

    name = itemView.findViewById(R.id.field_name);
    numberPick = itemView.findViewById(R.id.number_pick);
    // A single watcher is attached once per holder; later binds only replace its callback, so
    // recycled rows never stack extra watchers.
    textWatcher = TextFormatHelper.decimalValueWatcher(numberPick);
    numberPick.addTextChangedListener(textWatcher);
  }

  @Override
  public void setData(Context context, TreatmentTypeFieldModel data) {
    TreatmentFieldEventListener treatmentFieldEventListener = (TreatmentFieldEventListener) data.getDataContainer();

    name.setText(data.getName());
    // With a name "Dose" and an input unit "l/ha", the label becomes "Dose (l/ha)".
    if (!TextUtils.isEmpty(data.getInputUnitType()))
      name.setText(String.format("%s (%s)", data.getName(), data.getInputUnitType()));

    double value =  treatmentFieldEventListener.getTreatmentFieldValue(data);
    textWatcher.setOnValueChange(s -> {
      // Empty or unparsable text reports -1, and a comma is accepted as the decimal separator, so
      // "2,5" reports 2.5.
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

    // The text is set after the callback is swapped, so any change the watcher reports here
    // reaches the current model, not the previous row's model.
    numberPick.setText(StringHelper.toString(value));
  }
}
