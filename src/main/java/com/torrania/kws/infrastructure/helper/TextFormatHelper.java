/*
 * Locale-aware decimal input. The decimal separator is read from the default locale's
 * DecimalFormatSymbols. decimalValueWatcher sets up an EditText for numeric entry and returns a
 * DecimalInputTextWatcher built with that separator.
 */
package com.torrania.kws.infrastructure.helper;

import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

import com.torrania.kws.infrastructure.service.ui.DecimalInputTextWatcher;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class TextFormatHelper {
    public static DecimalFormatSymbols getLocalDecimalFormatSymbols() {
        return new DecimalFormatSymbols(Locale.getDefault());
    }

    public static String getSeparatorSymbol() {
        // getDecimalSeparator returns a char, wrapped here as a one-character string, such as ","
        // in locales that write decimals with a comma.
        return String.valueOf(getLocalDecimalFormatSymbols().getDecimalSeparator());
    }

    public static DecimalInputTextWatcher decimalValueWatcher(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        // Both ',' and '.' are accepted as keys, so either separator can be typed whatever the
        // locale. Input is capped at 13 characters.
        editText.setKeyListener(DigitsKeyListener.getInstance("0123456789,."));

        return new DecimalInputTextWatcher(editText, 2, getSeparatorSymbol());
    }
}
