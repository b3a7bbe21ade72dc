package com.torrania.kws.infrastructure.service.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.torrania.kws.infrastructure.helper.StringHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps an EditText limited to an optional minus sign, digits and one separator followed by at
 * most digitsAfterZero digits, rolling back any edit that breaks that shape.
 */
public class DecimalInputTextWatcher implements TextWatcher {

    private int digitsAfterZero;
    private EditText editText;
    private String previousValue;
    private int cursorPosition;
    private boolean restoringPreviousValueFlag;
    private String separator;
    private boolean sepIsComa;
    private OnValueChangeListener onValueChange;

    public OnValueChangeListener getOnValueChange() {
        return onValueChange;
    }

    public void setOnValueChange(OnValueChangeListener onValueChange) {
        this.onValueChange = onValueChange;
    }

    public DecimalInputTextWatcher(EditText editText, int digitsAfterZero, String separator) {
        this(editText, digitsAfterZero, separator, null);
    }
    public DecimalInputTextWatcher(EditText editText, int digitsAfterZero, String separator, OnValueChangeListener valueChanged) {
        this.digitsAfterZero = digitsAfterZero;
        this.editText = editText;
        previousValue = "";
        restoringPreviousValueFlag = false;
        this.separator = separator;
        // Only a comma is treated specially; any other separator is validated as a dot.
        this.sepIsComa = separator.equals(",");
        onValueChange = valueChanged;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!restoringPreviousValueFlag)//no need to remember anything if we are in the "restoring state" because in that case
            //you are going to return to "previousValue" and "cursorPosition" which is already saved
        {
            previousValue = s.toString();
            cursorPosition = editText.getSelectionStart();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //no need to use this callback. We need TWO callbacks only, so that
        //we remember the previous state , and then see what the new state is
    }

    @Override
    public void afterTextChanged(Editable s) {

        if (!restoringPreviousValueFlag)//this flag is to eliminate the recursive call
            //of this method 
        {
            String needFormatting = s.toString();
            if (!isValid(needFormatting)) {
                // The other separator is swapped for the configured one, so typing "1.5" with a
                // comma separator becomes "1,5".
                String value = needFormatting.replace(sepIsComa ? "." : ",", (sepIsComa ? "," : "."));
                // Counts separators by length difference: "1,2,3" is 5 long and 3 without commas,
                // giving 2.
                int idx = value.replace(this.separator, "").length();
                int count = value.length() - idx;
                if (!value.isEmpty() && count > 1) {
                    // With more than one separator the repeats are collapsed and the caret is
                    // moved to the end of the result.
                    value = StringHelper.removeRepeatedChar(value, this.separator.charAt(0));
                    previousValue = value;
                    cursorPosition = value.length();
                    restoringPreviousValueFlag = true;
                    restorePreviousValue();
                } else if (!isValid(value)) {
                    restoringPreviousValueFlag = true;//this flag is to eliminate the recursive
                    //call of this method
                    restorePreviousValue();
                } else {
                    // setText runs this method again; that pass sees a valid value and leaves it
                    // alone.
                    editText.setText(value);
                    editText.setSelection(cursorPosition);
                }
            }
        } else {
            // Consumes the single callback caused by restorePreviousValue, so the next user edit
            // is checked again.
            restoringPreviousValueFlag = false;
        }
        // The listener is called on every pass, including the one triggered by a restore, and gets
        // the current text (after a restore or swap, s still holds the replaced text).
        if (onValueChange != null) {
            onValueChange.onValueChange(editText.getText().toString());
        }
    }

    private void restorePreviousValue() {
        editText.setText(previousValue);
        editText.setSelection(cursorPosition);
    }

    /**
     * The trailing alternation also accepts an empty string or a lone separator, so clearing the
     * field or starting with the separator is allowed.
     */
    private boolean isValid(String s) {
        if (sepIsComa) {
            Pattern p = Pattern.compile("^-?[0-9]*((,[0-9]{0," + digitsAfterZero + "})?)||(,)?");
            Matcher m = p.matcher(s);
            return m.matches();
        } else {
            Pattern p = Pattern.compile("^-?[0-9]*((\\.[0-9]{0," + digitsAfterZero + "})?)||(\\.)?");
            Matcher m = p.matcher(s);
            return m.matches();
        }
    }

    public interface OnValueChangeListener {
        void onValueChange(String newValue);
    }
}
