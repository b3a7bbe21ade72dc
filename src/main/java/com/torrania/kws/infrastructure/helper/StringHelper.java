/*
 * String helpers: removeRepeatedChar keeps only the first occurrence of a character, and toString
 * turns a non-negative double into display text in the default locale.
 */
package com.torrania.kws.infrastructure.helper;

import java.util.Locale;

public class StringHelper {

    public static String removeRepeatedChar(String string, char character) {
        // Example: "a..b." with '.' keeps the first dot and drops the rest, giving "a.b". A string
        // without the character comes back unchanged.
        String ret = string;
        int pos = string.indexOf(character);
        if (pos != -1) {
            // remove any further occurrence
            ret = string.substring(0, pos + 1)
                    + string.substring(pos + 1).replace(Character.toString(character), "");
        }
        return ret;
    }

    public static String toString(double val) {
        if (val >= 0) {
            // Whole values print without decimals (3.0 gives "3"). Other values are rounded to two
            // places with the locale separator (3.456 gives "3.46" or "3,46"). Negative input
            // yields an empty string.
            if ((int) val == val) {
                return String.valueOf((int) val);
            }
            return String.format(Locale.getDefault(), "%.2f", val);
        }
        return "";
    }
}
