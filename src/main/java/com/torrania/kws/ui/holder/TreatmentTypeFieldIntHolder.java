/*
 * Edits one treatment field as a whole number while reusing the decimal watcher. The field's data
 * container is cast to the listener that supplies and receives values. Binding labels the field
 * with its input unit if it has one, swaps the callback, then shows the value truncated to int.
 */
package com.torrania.kws.ui.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torrania.kws.R;
import com.torrania.kws.domain.model.TreatmentTypeFieldModel;
import com.torrania.kws.infrastructure.helper.TextFormatHelper;
import com.torrania.kws.infrastructure.service.ui.DecimalInputTextWatcher;
import com.torrania.kws.ui.listener.TreatmentFieldEventListener;

public class TreatmentTypeFieldIntHolder extends RecyclerBaseHolder<TreatmentTypeFieldModel> {

  protected TextView name;
  protected EditText numberPick;
  protected DecimalInputTextWatcher textWatcher;

  public TreatmentTypeFieldIntHolder(View itemView) {
    super(itemView);

    name = itemView.findViewById(R.id.field_name);
    numberPick = itemView.findViewById(R.id.number_pick);
    textWatcher = TextFormatHelper.decimalValueWatcher(numberPick);
    // One watcher is attached per holder; binds only replace its callback, so recycled rows keep a
    // single watcher.
    numberPick.addTextChangedListener(textWatcher);
  }

  @Override
  public void setData(Context context, TreatmentTypeFieldModel data) {
    TreatmentFieldEventListener treatmentFieldEventListener = (TreatmentFieldEventListener) data.getDataContainer();

    name.setText(data.getName());
    if (!TextUtils.isEmpty(data.getInputUnitType()))
      name.setText(String.format("%s (%s)", data.getName(), data.getInputUnitType()));

    double value =  treatmentFieldEventListener.getTreatmentFieldValue(data);
    textWatcher.setOnValueChange(s -> {
      // Empty or unparsable input sends -1, and typed decimals still pass through, so "4,5" sends
      // 4.5.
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

    // Values are truncated for display, so 3.7 shows as 3, and any negative value, including the
    // -1 sent for empty input, shows an empty box.
    numberPick.setText(value >= 0 ? String.valueOf((int) value) : "");
  }
}
